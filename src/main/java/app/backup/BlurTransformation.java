/*
 * Blurs bitmaps as a Glide transformation using the RenderScript intrinsic blur. The constructor
 * creates one RenderScript context and stores the radius. Each transform call copies the bitmap,
 * blurs it into a second allocation, copies the pixels back into the copy and frees the per-call
 * objects. The radius is also written into the cache key.
 */
package app.backup;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    /**
     * The constructor always overwrites this default; ScriptIntrinsicBlur only accepts radii above
     * 0 and up to 25.
     */
    private float blurRadius = 10.5f;
    private RenderScript renderScript;

    public BlurTransformation(Context context, float f) {
        this.renderScript = RenderScript.create(context);
        this.blurRadius = f;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Adding the radius keeps blurs with different radii from sharing one cached result.
        messageDigest.update(("blur transformation" + this.blurRadius).getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i2) {
        // The copy is ARGB_8888 to match the four-byte U8_4 element, and mutable so copyTo can
        // write into it; the source bitmap is left unchanged and the output keeps its size.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Allocation createFromBitmap = Allocation.createFromBitmap(this.renderScript, copy, Allocation.MipmapControl.MIPMAP_FULL, 128);
        // The blur reads one allocation and writes another of the same type, so the output needs
        // its own buffer.
        Allocation createTyped = Allocation.createTyped(this.renderScript, createFromBitmap.getType());
        ScriptIntrinsicBlur create = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
        create.setInput(createFromBitmap);
        create.setRadius(this.blurRadius);
        create.forEach(createTyped);
        createTyped.copyTo(copy);
        // Native RenderScript objects are released on every call.
        createFromBitmap.destroy();
        createTyped.destroy();
        create.destroy();
        return copy;
    }
}
