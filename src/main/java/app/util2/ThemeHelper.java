/*
 * Turns a theme color string into resources: a drawable, theme, accent and icon drawable ids, a
 * triple of colors and a lighter hex tint. Each theme lookup accepts the same ten hex strings,
 * matched exactly and case-sensitively. Null or unknown input falls back to the values used for
 * "#0000FE". A separate lookup maps category names, in English and French, to icon ids. Small
 * helpers convert dp to pixels, draw a drawable into a bitmap and test a lower-cased name against
 * a known list. The static methods are called on the class and the others through INSTANCE; none
 * of them shares state with another.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.constants.KnownNames;
import app.res.DimenIds;
import app.res.DrawableIds;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.ArraysKt;

/** Reads theme-related colors and drawables for the app based on a theme color. */
public final class ThemeHelper {
    /**
     * Sole instance. The constructor is private; the lookups that are not static go through
     * INSTANCE.
     */
    public static final ThemeHelper INSTANCE = new ThemeHelper();
    private static final Hashtable cache = new Hashtable();

    private ThemeHelper() {
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is multiplied by the screen density and the int
     * cast truncates. For example, 10 dp at density 2.75 gives 27.5, which becomes 27 px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static Drawable getColorDrawable(Context context, String str) {
        // The fallback is loaded before the switch, even when a case later returns another
        // drawable. It is the same resource as the "#0000FE" case.
        Drawable defaultDrawable = ContextCompat.getDrawable(context, DrawableIds.q);
        if (str != null) {
            // The hash only narrows the case, and equals confirms it. Another string with the same
            // hash reaches break and gets the fallback, and "#0000fe" in lower case matches
            // nothing.
            switch (str.hashCode()) {
                case -1877103645:
                    if (str.equals("#000000")) {
                        return ContextCompat.getDrawable(context, DrawableIds.o);
                    }
                    break;
                case -1877102942:
                    if (str.equals("#0000FE")) {
                        return ContextCompat.getDrawable(context, DrawableIds.q);
                    }
                    break;
                case -1846040247:
                    if (str.equals("#12CF13")) {
                        return ContextCompat.getDrawable(context, DrawableIds.r);
                    }
                    break;
                case -1819258448:
                    if (str.equals("#20CEF3")) {
                        return ContextCompat.getDrawable(context, DrawableIds.v);
                    }
                    break;
                case -1670108348:
                    if (str.equals("#7747FD")) {
                        return ContextCompat.getDrawable(context, DrawableIds.w);
                    }
                    break;
                case -1385622094:
                    if (str.equals("#A55D6B")) {
                        return ContextCompat.getDrawable(context, DrawableIds.p);
                    }
                    break;
                case -1227699677:
                    if (str.equals("#FE5DA3")) {
                        return ContextCompat.getDrawable(context, DrawableIds.t);
                    }
                    break;
                case -1226716064:
                    if (str.equals("#FF7E2A")) {
                        return ContextCompat.getDrawable(context, DrawableIds.s);
                    }
                    break;
                case -1226375948:
                    if (str.equals("#FFC301")) {
                        return ContextCompat.getDrawable(context, DrawableIds.x);
                    }
                    break;
                case -352278045:
                    // This key is written in lower case, unlike the other nine, so "#E8334A" falls
                    // through to the fallback.
                    if (str.equals("#e8334a")) {
                        return ContextCompat.getDrawable(context, DrawableIds.u);
                    }
                    break;
            }
        }
        return defaultDrawable;
    }

    /**
     * Same ten keys as getColorDrawable, but it returns a resource id without loading anything, so
     * it needs no Context. Unknown input yields C, the "#0000FE" entry.
     */
    public final int getThemeResId(String str) {
        if (str != null) {
            switch (str.hashCode()) {
                case -1877103645:
                    if (str.equals("#000000")) {
                        // The ids follow the same theme order in every lookup here, such as
                        // "#000000" giving A here, W in getAccentResId and z in getIconResId. A
                        // new theme must therefore be added to every method.
                        return DrawableIds.A;
                    }
                    break;
                case -1877102942:
                    if (str.equals("#0000FE")) {
                        return DrawableIds.C;
                    }
                    break;
                case -1846040247:
                    if (str.equals("#12CF13")) {
                        return DrawableIds.D;
                    }
                    break;
                case -1819258448:
                    if (str.equals("#20CEF3")) {
                        return DrawableIds.H;
                    }
                    break;
                case -1670108348:
                    if (str.equals("#7747FD")) {
                        return DrawableIds.I;
                    }
                    break;
                case -1385622094:
                    if (str.equals("#A55D6B")) {
                        return DrawableIds.B;
                    }
                    break;
                case -1227699677:
                    if (str.equals("#FE5DA3")) {
                        return DrawableIds.F;
                    }
                    break;
                case -1226716064:
                    if (str.equals("#FF7E2A")) {
                        return DrawableIds.E;
                    }
                    break;
                case -1226375948:
                    if (str.equals("#FFC301")) {
                        return DrawableIds.J;
                    }
                    break;
                case -352278045:
                    if (str.equals("#e8334a")) {
                        return DrawableIds.G;
                    }
                    break;
            }
        }
        return DrawableIds.C;
    }

    public static Bitmap drawableToBitmap(int drawableResId, Context context) {
        Drawable icon = ContextCompat.getDrawable(context, drawableResId);
        // An id that does not resolve to a drawable stops here with a NullPointerException rather
        // than failing later inside createBitmap.
        Objects.requireNonNull(icon);
        // mutate gives the wrapped drawable its own state, so setting its bounds does not change
        // other users of the same resource.
        Drawable wrapped = DrawableCompat.wrap(icon).mutate();
        // The bitmap uses the drawable's intrinsic size. Drawables that report no intrinsic size
        // (-1), such as a plain color, make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(wrapped.getIntrinsicWidth(), wrapped.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable fills the bitmap at its natural size
        // before it is drawn.
        wrapped.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        wrapped.draw(canvas);
        return bitmap;
    }

    /** Get the accent drawable resource ID for a theme. */
    public final int getAccentResId(String str) {
        // Same hash-then-equals matching as the other theme lookups; null skips straight to the
        // "#0000FE" accent, Y.
        if (str != null) {
            switch (str.hashCode()) {
                case -1877103645:
                    if (str.equals("#000000")) {
                        return DrawableIds.W;
                    }
                    break;
                case -1877102942:
                    if (str.equals("#0000FE")) {
                        return DrawableIds.Y;
                    }
                    break;
                case -1846040247:
                    if (str.equals("#12CF13")) {
                        return DrawableIds.Z;
                    }
                    break;
                case -1819258448:
                    if (str.equals("#20CEF3")) {
                        return DrawableIds.d0;
                    }
                    break;
                case -1670108348:
                    if (str.equals("#7747FD")) {
                        return DrawableIds.e0;
                    }
                    break;
                case -1385622094:
                    if (str.equals("#A55D6B")) {
                        return DrawableIds.X;
                    }
                    break;
                case -1227699677:
                    if (str.equals("#FE5DA3")) {
                        return DrawableIds.b0;
                    }
                    break;
                case -1226716064:
                    if (str.equals("#FF7E2A")) {
                        return DrawableIds.a0;
                    }
                    break;
                case -1226375948:
                    if (str.equals("#FFC301")) {
                        return DrawableIds.f0;
                    }
                    break;
                case -352278045:
                    if (str.equals("#e8334a")) {
                        return DrawableIds.c0;
                    }
                    break;
            }
        }
        return DrawableIds.Y;
    }

    /** Category icon drawable resource ID for a category name. */
    public static Integer getCategoryIconRes(String str) {
        if (str != null) {
            switch (str) {
                case "Cadeaux":
                    return DrawableIds.t0;
                case "Caterer":
                    return DrawableIds.l0;
                // Accented names are written as Unicode escapes and must arrive in the same
                // precomposed form; an "a" followed by a combining circumflex will not match.
                case "G\u00e2teau":
                    return DrawableIds.k0;
                case "Vendeurs":
                    return DrawableIds.P0;
                case "R\u00e9union":
                    return DrawableIds.A0;
                case "Makeup":
                    return DrawableIds.z0;
                case "Photos":
                    return DrawableIds.G0;
                case "Musicians":
                    return DrawableIds.C0;
                case "Musiciens":
                    // English "Musicians" and French "Musiciens" both map to C0.
                    return DrawableIds.C0;
                case "Chaises":
                    return DrawableIds.L0;
                case "Dinner Venue":
                    return DrawableIds.o0;
                case "Videos":
                    return DrawableIds.S0;
                case "Vid\u00e9os":
                    return DrawableIds.S0;
                case "Meeting":
                    return DrawableIds.A0;
                case "Reception":
                    return DrawableIds.H0;
                case "Wedding Style":
                    return DrawableIds.W0;
                case "Website":
                    return DrawableIds.T0;
                case "Videographer":
                    return DrawableIds.R0;
                case "Transport":
                    return DrawableIds.O0;
                case "D\u00e9coration":
                    return DrawableIds.m0;
                case "Invitation":
                    return DrawableIds.x0;
                case "Photographe":
                    return DrawableIds.F0;
                case "Robe et voile":
                    return DrawableIds.p0;
                case "Invit\u00e9s":
                    return DrawableIds.u0;
                case "Seating":
                    // "Seating" shares L0 with "Chaises".
                    return DrawableIds.L0;
                case "Coiffure":
                    return DrawableIds.v0;
                case "Lieu du d\u00eener":
                    return DrawableIds.o0;
                case "Wedding Licence":
                    return DrawableIds.V0;
                case "Music Playlist":
                    return DrawableIds.B0;
                case "Wedding Car":
                    return DrawableIds.U0;
                case "Officiant":
                    return DrawableIds.D0;
                case "Style de mariage":
                    return DrawableIds.W0;
                case "Cake":
                    return DrawableIds.k0;
                case "F\u00eate":
                    return DrawableIds.E0;
                case "Lieu":
                    return DrawableIds.Q0;
                case "RSVP":
                    return DrawableIds.J0;
                case "Todo":
                    return DrawableIds.N0;
                case "Gifts":
                    return DrawableIds.t0;
                case "D\u00eener":
                    return DrawableIds.n0;
                case "Party":
                    return DrawableIds.E0;
                case "Rings":
                    return DrawableIds.I0;
                case "Shoes":
                    return DrawableIds.M0;
                case "Venue":
                    return DrawableIds.Q0;
                case "T\u00e2che":
                    return DrawableIds.N0;
                case "Accommodation":
                    return DrawableIds.i0;
                case "Fleuriste":
                    return DrawableIds.r0;
                case "Save The Date":
                    return DrawableIds.K0;
                case "Engagement":
                    return DrawableIds.q0;
                case "Photographer":
                    return DrawableIds.F0;
                case "Lune de miel":
                    return DrawableIds.w0;
                case "Fian\u00e7ailles":
                    return DrawableIds.q0;
                case "Jewellery":
                    return DrawableIds.y0;
                case "Site web":
                    return DrawableIds.T0;
                case "Honeymoon":
                    return DrawableIds.w0;
                case "Dress And Veil":
                    return DrawableIds.p0;
                case "R\u00e9ception":
                    return DrawableIds.H0;
                case "Florist":
                    return DrawableIds.r0;
                case "Flowers":
                    // "Flowers" and "Florist" are separate entries: s0 here and r0 for "Florist",
                    // with the French "Fleurs" and "Fleuriste" matching them.
                    return DrawableIds.s0;
                case "Transportation":
                    return DrawableIds.O0;
                case "H\u00e9bergement":
                    return DrawableIds.i0;
                case "Playlist musicale":
                    return DrawableIds.B0;
                case "Decoration":
                    return DrawableIds.m0;
                case "Hair Style":
                    return DrawableIds.v0;
                case "Vid\u00e9aste":
                    return DrawableIds.R0;
                case "Traiteur":
                    return DrawableIds.l0;
                case "Permis de mariage":
                    return DrawableIds.V0;
                case "Maquillage":
                    return DrawableIds.z0;
                case "Voiture de mariage":
                    return DrawableIds.U0;
                case "Bagues":
                    return DrawableIds.I0;
                case "Bijoux":
                    return DrawableIds.y0;
                case "Budget":
                    // "Budget" has a single entry that serves both languages.
                    return DrawableIds.j0;
                case "Vendors":
                    return DrawableIds.P0;
                case "Dinner":
                    return DrawableIds.n0;
                case "Fleurs":
                    return DrawableIds.s0;
                case "Chaussures":
                    return DrawableIds.M0;
                case "Guests":
                    return DrawableIds.u0;
                default:
                    break;
            }
        }
        return DrawableIds.N0;
    }

    /** Get the three colors for a theme. */
    public final int[] getColorTriple(Context context, String str) {
        // The three defaults, the "#0000FE" colors, are read before the switch. A matched key then
        // reads its own three, so a known theme costs six getColor calls.
        int color1 = ContextCompat.getColor(context, DimenIds.l);
        int color2 = ContextCompat.getColor(context, DimenIds.j);
        int color3 = ContextCompat.getColor(context, DimenIds.k);
        if (str != null) {
            switch (str.hashCode()) {
                case -1877103645:
                    if (str.equals("#000000")) {
                        color1 = ContextCompat.getColor(context, DimenIds.c);
                        color2 = ContextCompat.getColor(context, DimenIds.a);
                        color3 = ContextCompat.getColor(context, DimenIds.b);
                    }
                    break;
                case -1877102942:
                    if (str.equals("#0000FE")) {
                        // This case reads the same three ids as the defaults, so "#0000FE" and
                        // unknown input give identical arrays.
                        color1 = ContextCompat.getColor(context, DimenIds.l);
                        color2 = ContextCompat.getColor(context, DimenIds.j);
                        color3 = ContextCompat.getColor(context, DimenIds.k);
                    }
                    break;
                case -1846040247:
                    // Each case reads ids in the pattern third, first, second of its group; here
                    // o, m and n become color1, color2 and color3.
                    if (str.equals("#12CF13")) {
                        color1 = ContextCompat.getColor(context, DimenIds.o);
                        color2 = ContextCompat.getColor(context, DimenIds.m);
                        color3 = ContextCompat.getColor(context, DimenIds.n);
                    }
                    break;
                case -1819258448:
                    if (str.equals("#20CEF3")) {
                        color1 = ContextCompat.getColor(context, DimenIds.C);
                        color2 = ContextCompat.getColor(context, DimenIds.A);
                        color3 = ContextCompat.getColor(context, DimenIds.B);
                    }
                    break;
                case -1670108348:
                    if (str.equals("#7747FD")) {
                        color1 = ContextCompat.getColor(context, DimenIds.L);
                        color2 = ContextCompat.getColor(context, DimenIds.J);
                        color3 = ContextCompat.getColor(context, DimenIds.K);
                    }
                    break;
                case -1385622094:
                    if (str.equals("#A55D6B")) {
                        color1 = ContextCompat.getColor(context, DimenIds.i);
                        color2 = ContextCompat.getColor(context, DimenIds.g);
                        color3 = ContextCompat.getColor(context, DimenIds.h);
                    }
                    break;
                case -1227699677:
                    if (str.equals("#FE5DA3")) {
                        color1 = ContextCompat.getColor(context, DimenIds.v);
                        color2 = ContextCompat.getColor(context, DimenIds.t);
                        color3 = ContextCompat.getColor(context, DimenIds.u);
                    }
                    break;
                case -1226716064:
                    if (str.equals("#FF7E2A")) {
                        color1 = ContextCompat.getColor(context, DimenIds.s);
                        color2 = ContextCompat.getColor(context, DimenIds.q);
                        color3 = ContextCompat.getColor(context, DimenIds.r);
                    }
                    break;
                case -1226375948:
                    if (str.equals("#FFC301")) {
                        color1 = ContextCompat.getColor(context, DimenIds.O);
                        color2 = ContextCompat.getColor(context, DimenIds.M);
                        color3 = ContextCompat.getColor(context, DimenIds.N);
                    }
                    break;
                case -352278045:
                    if (str.equals("#e8334a")) {
                        color1 = ContextCompat.getColor(context, DimenIds.z);
                        color2 = ContextCompat.getColor(context, DimenIds.x);
                        color3 = ContextCompat.getColor(context, DimenIds.y);
                    }
                    break;
            }
        }
        // A new array is built on every call, so a caller may change it without affecting later
        // results.
        return new int[]{color1, color2, color3};
    }

    /** Same as getColorTriple. */
    public final int[] getGradientColors(Context context, String str) {
        // Delegates to getColorTriple, so both methods return the same three colors in the same
        // order.
        return getColorTriple(context, str);
    }

    /** Same as getBackgroundHex. */
    public final String getColorHex(String str) {
        // Delegates to getBackgroundHex, so both methods return the same string for the same
        // input.
        return getBackgroundHex(str);
    }

    /** Get the hex tint color for a theme. */
    public final String getBackgroundHex(String str) {
        // The strings are returned as written, in mixed case. Two themes, "#A55D6B" and "#e8334a",
        // map to the same "#fbe9e7".
        if (str != null) {
            switch (str.hashCode()) {
                case -1877103645:
                    if (str.equals("#000000")) {
                        return "#676767";
                    }
                    break;
                case -1877102942:
                    if (str.equals("#0000FE")) {
                        return "#bacbd8";
                    }
                    break;
                case -1846040247:
                    if (str.equals("#12CF13")) {
                        return "#91CF91";
                    }
                    break;
                case -1819258448:
                    if (str.equals("#20CEF3")) {
                        return "#9FE2F1";
                    }
                    break;
                case -1670108348:
                    if (str.equals("#7747FD")) {
                        return "#B9A1FB";
                    }
                    break;
                case -1385622094:
                    if (str.equals("#A55D6B")) {
                        return "#fbe9e7";
                    }
                    break;
                case -1227699677:
                    if (str.equals("#FE5DA3")) {
                        return "#FBB1D1";
                    }
                    break;
                case -1226716064:
                    if (str.equals("#FF7E2A")) {
                        return "#ffcdd2";
                    }
                    break;
                case -1226375948:
                    if (str.equals("#FFC301")) {
                        return "#FAE7AB";
                    }
                    break;
                case -352278045:
                    if (str.equals("#e8334a")) {
                        return "#fbe9e7";
                    }
                    break;
            }
        }
        // The fallback equals the "#0000FE" tint, in line with the other theme lookups.
        return "#bacbd8";
    }

    /** Get icon drawable resource ID for a theme (DrawableIds). */
    public final int getIconResId(String str) {
        // Same ten keys and matching as the other theme lookups, returning the icon set from z to
        // S. Unknown input gets L, the "#0000FE" icon.
        if (str != null) {
            switch (str.hashCode()) {
                case -1877103645:
                    if (str.equals("#000000")) {
                        return DrawableIds.z;
                    }
                    break;
                case -1877102942:
                    if (str.equals("#0000FE")) {
                        return DrawableIds.L;
                    }
                    break;
                case -1846040247:
                    if (str.equals("#12CF13")) {
                        return DrawableIds.M;
                    }
                    break;
                case -1819258448:
                    if (str.equals("#20CEF3")) {
                        return DrawableIds.Q;
                    }
                    break;
                case -1670108348:
                    if (str.equals("#7747FD")) {
                        return DrawableIds.R;
                    }
                    break;
                case -1385622094:
                    if (str.equals("#A55D6B")) {
                        return DrawableIds.K;
                    }
                    break;
                case -1227699677:
                    if (str.equals("#FE5DA3")) {
                        return DrawableIds.O;
                    }
                    break;
                case -1226716064:
                    if (str.equals("#FF7E2A")) {
                        return DrawableIds.N;
                    }
                    break;
                case -1226375948:
                    if (str.equals("#FFC301")) {
                        return DrawableIds.S;
                    }
                    break;
                case -352278045:
                    if (str.equals("#e8334a")) {
                        return DrawableIds.P;
                    }
                    break;
            }
        }
        return DrawableIds.L;
    }

    /** Check if a value, lower-cased, is not in the known names list. */
    public static boolean isUnlisted(String str) {
        String[] names = KnownNames.INSTANCE.getNames();
        String lowerCase = null;
        if (str != null) {
            Locale locale = Locale.getDefault();
            // Lower-casing uses the device's default locale, so results vary by locale; under a
            // Turkish locale, for instance, "I" becomes a dotless i. Entries in the names list can
            // only match if they are stored in lower case.
            lowerCase = str.toLowerCase(locale);
        }
        // A null input stays null, so the result is false only when the names array itself holds a
        // null entry.
        return !ArraysKt.contains(names, lowerCase);
    }
}
