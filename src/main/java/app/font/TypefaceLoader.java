/*
 * Loads typefaces from the app's assets and caches them at two levels: plain typefaces per family
 * in assetTypefaces, and styled typefaces in fontCache under the fontKey object. getTypeface first
 * checks fontCache. On a miss it loads the family through loadFromAsset, derives the requested
 * style with applyStyle, and stores the result. The AssetManager is taken from the hosting view's
 * context once, at construction.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import u1.i_2;

import B1.f_2;

public class TypefaceLoader {
    private final AssetManager assets;
    private final i_2 fontKey = new i_2();
    private final Map fontCache = new HashMap();
    private final Map assetTypefaces = new HashMap();
    /**
     * Appended to the family to build the asset path, so family "Roboto" is read from
     * "fonts/Roboto.ttf".
     */
    private String extension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, p1.a_2 delegate) {

        // Without a View there is no Context to get assets from, so assets is left null.
        if (!(callback instanceof View)) {
            f_2.c("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }

    public void setDelegate(p1.a_2 assetDelegate){
    }

    /**
     * Each family file is read from assets at most once and then reused for every style derived
     * from it.
     */
    private Typeface loadFromAsset(String fontFamily) {
        Typeface cachedTypeface = (Typeface) this.assetTypefaces.get(fontFamily);
        if (cachedTypeface != null) {
            return cachedTypeface;
        }
        Typeface typeface = Typeface.createFromAsset(this.assets, "fonts/" + fontFamily + this.extension);
        this.assetTypefaces.put(fontFamily, typeface);
        return typeface;
    }

    /**
     * The style string is matched by substring, so "SemiBold Italic" counts as both bold and
     * italic. The results 3, 2, 1 and 0 are Android's Typeface BOLD_ITALIC, ITALIC, BOLD and
     * NORMAL.
     */
    private Typeface applyStyle(Typeface typeface, String style) {
        int generalStyle;
        boolean styleContainsItalic = style.contains("Italic");
        boolean styleContainsBold = style.contains("Bold");
        if (styleContainsItalic && styleContainsBold) {
            generalStyle = 3;
        } else if (styleContainsItalic) {
            generalStyle = 2;
        } else {
            generalStyle = styleContainsBold ? 1 : 0;
        }
        // A new Typeface is derived only when the loaded one's style differs, so a file that is
        // already bold is returned as is for "Bold".
        if (typeface.getStyle() != generalStyle) {
            typeface = Typeface.create(typeface, generalStyle);
        }
        return typeface;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        this.fontKey.b(fontFamily, style);
        Typeface typeface = (Typeface) this.fontCache.get(this.fontKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface typeface2 = loadFromAsset(fontFamily);
        Typeface typeface3 = applyStyle(typeface2, style);
        this.fontCache.put(this.fontKey, typeface3);
        return typeface3;
    }
}
