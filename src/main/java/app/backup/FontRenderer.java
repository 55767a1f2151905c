package app.backup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dallatro.app.customview.ArcTextView;
import com.dallatro.app.customview.SlantingTextView;

import styles.TextStyleConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Fonts from assets ("<name>.ttf"), dp/sp to px conversion, and text drawn into bitmaps for the
 * widget's RemoteViews in the TextStyleConfig font and colour.
 */
public class FontRenderer {
    private static FontRenderer instance;

    private final Context context;
    private final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    private FontRenderer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FontRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new FontRenderer(context);
        }
        return instance;
    }

    public float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public float spToPx(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The view must be a SlantingTextView; bold sets the bold style on its current typeface.
     */
    public SlantingTextView applySlantingTypeface(View view, boolean bold) {
        SlantingTextView slantingView = (SlantingTextView) view;
        if (bold) {
            slantingView.setTypeface(slantingView.getTypeface(), Typeface.BOLD);
        }
        return slantingView;
    }

    public SlantingTextView wrapSlanting(View view, boolean bold) {
        return applySlantingTypeface(view, bold);
    }

    public void applyFont(SlantingTextView view, String font, int size, Context context) {
        ThemeConfig.applyFont(view, font, size, context);
    }

    public void applyArcFont(ArcTextView view, String font, int size, Context context) {
        ThemeConfig.applyArcFont(view, font, size, context);
    }

    public void applyPrimaryFonts(ArrayList<TextView> views, Context context) {
        ThemeConfig.applyDigitFonts(views, context);
    }

    public void applySecondaryFonts(ArrayList<TextView> views, Context context) {
        ThemeConfig.applyDigitLabelFonts(views, context);
    }

    /**
     * One line of text centred in a width x height bitmap, at sizeSp.
     */
    public Bitmap createTextBitmap(String text, Context context, int sizeSp, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = textPaint(context, spToPx(sizeSp, context));
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, width / 2f, baseline, paint);
        return bitmap;
    }

    /**
     * The lines share the height equally, at the TextStyleConfig size or smaller if a line would not
     * fit. gravity's horizontal part places each line (left, right, else centre).
     */
    public Bitmap createMultiLineBitmap(String[] lines, Context context, int gravity, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float lineHeight = height / (float) Math.max(lines.length, 1);
        Paint paint = textPaint(context, Math.min(spToPx(TextStyleConfig.textSize, context), lineHeight * 0.8f));
        // A line's ink may reach past its advance, so it is shrunk until its drawn bounds, centred,
        // leave the first and last pixel columns clear.
        Rect bounds = new Rect();
        for (String line : lines) {
            while (line != null && paint.getTextSize() > 1) {
                paint.getTextBounds(line, 0, line.length(), bounds);
                float advance = paint.measureText(line);
                if (Math.max(advance - 2 * bounds.left, 2 * bounds.right - advance) <= width - 2) break;
                paint.setTextSize(paint.getTextSize() - 1);
            }
        }
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x;
        if (horizontal == Gravity.LEFT) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = 0;
        } else if (horizontal == Gravity.RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = width;
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = width / 2f;
        }
        for (int i = 0; i < lines.length; i++) {
            float baseline = lineHeight * i + lineHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(lines[i] == null ? "" : lines[i], x, baseline, paint);
        }
        return bitmap;
    }

    /**
     * Draws the laid-out view into a PNG named "<name>.png" in the app data directory and returns
     * its path, or null if it cannot be written.
     */
    public String captureViewToFile(View view, String name) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(StorageManager.getInstance().getAppDataDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Paint textPaint(Context context, float sizePx) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(sizePx);
        String alpha = (TextStyleConfig.textAlpha == null || TextStyleConfig.textAlpha.equals("")) ? "FF" : TextStyleConfig.textAlpha;
        paint.setColor(Color.parseColor("#" + alpha + TextStyleConfig.textColor.replace("#", "")));
        if (TextStyleConfig.fontName != null && !TextStyleConfig.fontName.trim().equals("")) {
            paint.setTypeface(loadTypeface(TextStyleConfig.fontName, context));
        }
        return paint;
    }

    private Typeface loadTypeface(String font, Context context) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(font)) {
                typefaceCache.put(font, Typeface.createFromAsset(context.getAssets(), font + ".ttf"));
            }
            return typefaceCache.get(font);
        }
    }
}
