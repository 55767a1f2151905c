/*
 * Draws a single string bent along a circle. XML attributes set the radius, center angle, size,
 * color and text, and the font comes from the asset named by ThemeConfig.bottomFont, held in a
 * cache shared by all instances. On attach, the view sizes itself to the circle plus padding. Each
 * draw turns the measured text width into an arc angle centred on centerAngle and lays the string
 * on that arc. Every setter stores its value and invalidates.
 */
package com.dallatro.app.customview;

import app.backup.ThemeConfig;

import com.dallatro.app.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Hashtable;

public class ArcTextView extends View {
    /**
     * Maps a font name to its Typeface so each asset is read once. All access goes through its own
     * monitor, so views on different threads share it.
     */
    private static final Hashtable typefaceCache = new Hashtable();

    private float padding;
    private Paint paint = new Paint(1);
    /**
     * Degrees in Canvas arc terms, where 0 is three o'clock and angles grow clockwise, so the
     * default of -90 centres the text at the top.
     */
    private int centerAngle = -90;
    private int radius = 320;
    private int textColor = Color.WHITE;
    /**
     * The default is 16dp converted to pixels. The density is read while fields are initialised,
     * before the attributes override it.
     */
    private float textSize = getResources().getDisplayMetrics().density * 16;

    private String text = "";
    private Typeface fontFamily;

    public ArcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = 0;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArcTextView);

        radius = a.getDimensionPixelSize(R.styleable.ArcTextView_radius, radius);
        centerAngle = a.getInteger(R.styleable.ArcTextView_centerAngle, centerAngle);
        textSize = a.getDimensionPixelSize(R.styleable.ArcTextView_textSize, (int) textSize);
        final String text1 = a.getString(R.styleable.ArcTextView_text);
        if (text1 != null) {
            text = text1;
        }

        int textColorId = a.getColor(R.styleable.ArcTextView_textColor, Color.WHITE);
        if (textColorId != Color.WHITE) {
            textColor = textColorId;
        }

        String bottomFont = ThemeConfig.bottomFont;
        if (bottomFont != null)
            this.fontFamily = loadTypeface(bottomFont, context);

        a.recycle();
    }

    private static Typeface loadTypeface(final String fName, Context context) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(fName)) {
                // The asset path is the name plus ".ttf". For example, a bottomFont of "Serif"
                // loads Serif.ttf from the assets root.
                final Typeface font = Typeface.createFromAsset(context.getAssets(), String.format("%s.ttf", new Object[]{fName}));
                typefaceCache.put(fName, font);
            }

            return (Typeface) typefaceCache.get(fName);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Padding and view size are only computed on attach, so a later setTextSize or setRadius
        // redraws without resizing. For example, textSize 48px and radius 320 give padding 36 and
        // a square of 2*36+640 = 712px.
        padding = 0.75F * textSize;

        ViewGroup.LayoutParams params = getLayoutParams();
        // A radius of zero or below collapses the view to 0x0.
        params.width = (radius > 0) ? (int) (padding * 2.0F + (radius * 2)) : 0;
        params.height = (radius > 0) ? (int) (padding * 2.0F + (radius * 2)) : 0;
        requestLayout();

        paint.setColor(textColor);
        paint.setTypeface(fontFamily);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(textColor);
        paint.setTypeface(fontFamily);
        paint.setTextSize(textSize);

        float textWidth = paint.measureText(text);
        // Despite the name, this value is in degrees: the text width over the circumference, times
        // 360. For example, text 200px wide on radius 320 spans 360*200/(2π*320) ≈ 35.8°, so with
        // centerAngle -90 the arc starts near -107.9°.
        float radians = 360F * textWidth / (float) (radius * 2 * Math.PI);
        float startAngle = (float) centerAngle - radians / 2.0F;
        float innerPadding = padding;
        // The circle's bounding box is shifted in by the padding so the text drawn on it has room
        // inside the view.
        RectF oval = new RectF(innerPadding, innerPadding, innerPadding + (radius * 2), innerPadding + (radius * 2));
        Path orbit = new Path();
        // The path runs 350° clockwise, far past the text's end. The string ends up centred only
        // because it starts half its span before centerAngle.
        orbit.addArc(oval, startAngle, 350);
        canvas.drawTextOnPath(text, orbit, 0.0F, 0.0F, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // doing nothing but capturing the method call here.
    }

    public void setCenterAngle(int centerAngle) {
        this.centerAngle = centerAngle;
        invalidate();
    }

    public void setFontFamily(Typeface fontFamily) {
        this.fontFamily = fontFamily;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setTextSize(int sizePx) {
        this.textSize = sizePx;
        invalidate();
    }
}
