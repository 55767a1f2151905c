/*
 * A Glide transformation that blurs by shrinking the bitmap and scaling it back up, then lays a
 * tint over it. Equality, hash and disk-cache key all depend only on the tint. So two instances
 * with the same tint share cached results, and a new tint makes Glide build a new bitmap.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs a background image and lays a tint colour over it: the image is shrunk eight times and
 * drawn back at full size with filtering, then the tint is drawn on top.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "transform.BlurTransformation";
    private static final int SCALE = 8;
    private final int tint;

    public BlurTransformation(int tint) {
        this.tint = tint;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Example: a 1080x1920 image becomes 135x240. Math.max keeps each side at least 1 pixel
        // for images under 8 pixels, because createScaledBitmap rejects a size of zero.
        Bitmap small = Bitmap.createScaledBitmap(toTransform,
                Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        // The result keeps the source's own size, and outWidth and outHeight are ignored. It comes
        // from the pool so Glide can reuse a freed bitmap.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Filtering smooths the 8x upscale into the full-size rect, and the detail lost in
        // shrinking shows as blur.
        canvas.drawBitmap(small, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        // drawColor blends the tint over the picture by its alpha, so a fully opaque tint would
        // hide the image.
        canvas.drawColor(tint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).tint == tint;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + tint;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key must change with every value that changes the output, and here that is only the
        // tint.
        messageDigest.update((ID + tint).getBytes(StandardCharsets.UTF_8));
    }
}
