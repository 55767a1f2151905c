// Stand-in for the Leonids particle library (com.plattysoft.leonids, not served here): a field view laid
// over the activity's content that emits the given drawable from a point, moves, rotates, scales and fades
// each particle and drops it after its time to live; the field removes itself when the last one is gone.
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * One frame runnable on the main handler drives everything, about every 16 ms from the first emit
 * until emitting has stopped and no particle is left, and then the field view is removed. Each
 * frame ages particles by the measured elapsed time, drops those at their time to live, adds whole
 * particles from a fractional carry-over, and invalidates the field. For example, 30 particles per
 * second over a 16 ms frame adds 0.48, so a particle appears about every other frame. Position and
 * rotation are worked out from age at draw time rather than stored.
 */
public class ParticleSystem {

    private static final long FRAME_MS = 16;

    private final ViewGroup parent;
    private final int maxParticles;
    private final long timeToLive;
    private final Drawable drawable;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    private ParticleField field;
    private int emitterX, emitterY;
    private int particlesPerSecond;
    private boolean emitting;
    private long lastFrame;
    private float pending;

    /** Speeds are in pixels per millisecond, rotation speeds in degrees per second. */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.parent = activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.drawable = activity.getResources().getDrawable(drawableRedId, activity.getTheme()).mutate();
        int fallback = (int) (16 * activity.getResources().getDisplayMetrics().density);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.minSpeed = speedMin;
        this.maxSpeed = speedMax;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long milisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutDuration = milisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits from (emitterX, emitterY), in the content view's coordinates, until stopEmitting. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        this.emitterX = emitterX;
        this.emitterY = emitterY;
        this.particlesPerSecond = particlesPerSecond;
        this.emitting = true;
        if (field == null) {
            field = new ParticleField(parent.getContext());
            parent.addView(field, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    public void updateEmitPoint(int emitterX, int emitterY) {
        this.emitterX = emitterX;
        this.emitterY = emitterY;
    }

    /** New particles stop; those alive run out their time to live. */
    public void stopEmitting() {
        emitting = false;
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - lastFrame;
            lastFrame = now;
            Iterator<Particle> it = particles.iterator();
            while (it.hasNext()) {
                Particle p = it.next();
                p.age += elapsed;
                if (p.age >= timeToLive) {
                    it.remove();
                }
            }
            if (emitting) {
                pending += particlesPerSecond * elapsed / 1000f;
                while (pending >= 1f && particles.size() < maxParticles) {
                    particles.add(newParticle());
                    pending -= 1f;
                }
                if (particles.size() >= maxParticles) {
                    pending = 0f;
                }
            }
            field.invalidate();
            if (emitting || !particles.isEmpty()) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                parent.removeView(field);
                field = null;
            }
        }
    };

    private Particle newParticle() {
        Particle p = new Particle();
        p.x = emitterX;
        p.y = emitterY;
        double angle = random.nextDouble() * 2 * Math.PI;
        float speed = between(minSpeed, maxSpeed);
        p.speedX = (float) (speed * Math.cos(angle));
        p.speedY = (float) (speed * Math.sin(angle));
        p.scale = between(minScale, maxScale);
        p.initialRotation = random.nextFloat() * 360f;
        p.rotationSpeed = between(minRotationSpeed, maxRotationSpeed);
        return p;
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private static class Particle {
        float x, y, speedX, speedY, scale, initialRotation, rotationSpeed;
        long age;
    }

    private class ParticleField extends View {

        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                float alpha = 1f;
                long left = timeToLive - p.age;
                if (fadeOutDuration > 0 && left < fadeOutDuration) {
                    alpha = 1f - fadeOutInterpolator.getInterpolation(1f - left / (float) fadeOutDuration);
                }
                canvas.save();
                canvas.translate(p.x + p.speedX * p.age, p.y + p.speedY * p.age);
                canvas.rotate(p.initialRotation + p.rotationSpeed * p.age / 1000f);
                canvas.scale(p.scale, p.scale);
                drawable.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
