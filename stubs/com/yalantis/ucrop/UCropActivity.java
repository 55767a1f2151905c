// Stand-in for uCrop's crop screen (com.yalantis.ucrop, not served here): with no user gesture it takes
// the largest centred rectangle of the asked aspect ratio, scales it down to fit the max result size,
// writes it to the output Uri (PNG for a .png name, else JPEG at the asked quality) and returns RESULT_OK
// with that Uri, or UCrop.RESULT_ERROR with the exception.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * onCreate crops at once on the main thread and finishes, with no screen shown. The input is read
 * twice, once for its bounds and once at a power-of-two sample. For example, a 4000x3000 image
 * with a bitmap cap of 1500 gets a sample of 4 and decodes at 1000x750. A 1:1 ratio then takes 750
 * columns from left 125, and a 500x500 maximum scales that to 500x500.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(intent, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent intent, Uri output) throws IOException {
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        if (input == null || output == null) {
            throw new IllegalArgumentException("Both input and output Uri must be specified");
        }
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        int quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        int maxBitmapSize = intent.getIntExtra(UCrop.Options.EXTRA_MAX_BITMAP_SIZE, 0);

        // Decode, halving the sample while the larger side is over the bitmap size cap.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode " + input);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (maxBitmapSize > 0
                && Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > maxBitmapSize) {
            decode.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = open(input)) {
            source = BitmapFactory.decodeStream(in, null, decode);
        }
        if (source == null) {
            throw new IOException("Cannot decode " + input);
        }

        // The largest centred rectangle with the asked ratio (the whole image when no ratio is set).
        int width = source.getWidth();
        int height = source.getHeight();
        Rect area = new Rect(0, 0, width, height);
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width / (float) height > ratio) {
                int cropWidth = Math.max(1, Math.round(height * ratio));
                area.left = (width - cropWidth) / 2;
                area.right = area.left + cropWidth;
            } else {
                int cropHeight = Math.max(1, Math.round(width / ratio));
                area.top = (height - cropHeight) / 2;
                area.bottom = area.top + cropHeight;
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min(maxWidth / (float) area.width(), maxHeight / (float) area.height()));
        }
        Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        Bitmap result = scale < 1f
                ? Bitmap.createScaledBitmap(cropped,
                        Math.max(1, Math.round(area.width() * scale)),
                        Math.max(1, Math.round(area.height() * scale)), true)
                : cropped;

        String name = output.getLastPathSegment() == null ? "" : output.getLastPathSegment().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = write(output)) {
            if (!result.compress(format, quality, out)) {
                throw new IOException("Cannot write " + output);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private OutputStream write(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot open " + uri);
        }
        return out;
    }
}
