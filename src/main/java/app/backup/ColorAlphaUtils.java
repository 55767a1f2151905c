/*
 * Converts colour strings and opacity percentages: the alpha pair can be stripped from a
 * "#AARRGGBB" string, and fixed percentage steps can be mapped to two-digit hex alpha values and
 * back.
 */
package app.backup;

import java.util.HashMap;
import java.util.Map;

public abstract class ColorAlphaUtils {
    // Drops the leading "#" and the alpha pair of a "#AARRGGBB" colour string.
    public static String toOpaqueHex(String str) {
        // Empty input, or input with no "#", returns opaque black.
        String str2 = "#000000";
        // The "#" may appear anywhere; the first three characters are always dropped, so
        // "#80FF0000" gives "#FF0000". Input must be at least three characters long.
        if (!str.isEmpty() && str.contains("#")) {
            StringBuilder sb = new StringBuilder();
            sb.append("#");
            sb.append(str.substring(3));
            str2 = sb.toString();
        }
        return str2;
    }

    /**
     * Only exact multiples of ten from "0" to "100" are keys; "55", "100%" or " 50" return null.
     * The map is rebuilt on every call.
     */
    public static String percentToHexAlpha(String str) {
        Map hashMap = new HashMap();
        hashMap.put("0", "00");
        hashMap.put("10", "1A");
        hashMap.put("20", "33");
        hashMap.put("30", "4D");
        hashMap.put("40", "66");
        hashMap.put("50", "80");
        hashMap.put("60", "99");
        hashMap.put("70", "B3");
        hashMap.put("80", "CC");
        hashMap.put("90", "E6");
        hashMap.put("100", "FF");
        return (String) hashMap.get(str);
    }

    public static String hexAlphaToPercent(String str) {
        // Keys are upper-case hex, so "1A" gives "10" while "1a" returns null, as does any value
        // not in the table.
        Map hashMap = new HashMap();
        hashMap.put("00", "0");
        hashMap.put("1A", "10");
        hashMap.put("33", "20");
        hashMap.put("4D", "30");
        hashMap.put("66", "40");
        hashMap.put("80", "50");
        hashMap.put("99", "60");
        hashMap.put("B3", "70");
        hashMap.put("CC", "80");
        hashMap.put("E6", "90");
        hashMap.put("FF", "100");
        return (String) hashMap.get(str);
    }
}
