/*
 * Holds a single fixed table of known category names, reached through INSTANCE. getNames hands out
 * the same array on every call, so a change made by one caller is seen by all.
 */
package app.constants;

/**
 * The built-in event categories (English and French), lower case, as ThemeHelper knows them.
 * Any other category was typed in by the user.
 */
public final class KnownNames {
    public static final KnownNames INSTANCE = new KnownNames();

    private final String[] names = {
            "cadeaux", "caterer", "g\u00e2teau", "vendeurs", "r\u00e9union", "makeup", "photos",
            "musicians", "musiciens", "chaises", "dinner venue", "videos", "vid\u00e9os",
            "meeting", "reception", "wedding style", "website", "videographer", "transport",
            "d\u00e9coration", "invitation", "photographe", "robe et voile", "invit\u00e9s",
            "seating", "coiffure", "lieu du d\u00eener", "wedding licence", "music playlist",
            "wedding car", "officiant", "style de mariage", "cake", "f\u00eate", "lieu", "rsvp",
            "todo", "gifts", "d\u00eener", "party", "rings", "shoes", "venue", "t\u00e2che",
            "accommodation", "fleuriste", "save the date", "engagement", "photographer",
            "lune de miel", "fian\u00e7ailles", "jewellery", "site web", "honeymoon",
            "dress and veil", "r\u00e9ception", "florist", "flowers", "transportation",
            "h\u00e9bergement", "playlist musicale", "decoration", "hair style", "vid\u00e9aste",
            "traiteur", "permis de mariage", "maquillage", "voiture de mariage", "bagues",
            "bijoux", "budget", "vendors", "dinner", "fleurs", "chaussures", "guests"
    };

    /**
     * Private, so INSTANCE is the only instance.
     */
    private KnownNames() {
    }

    public final String[] getNames() {
        return names;
    }
}
