/*
 * Holds 140 public static int arrays of ids, ATTRS_1 to ATTRS_140, plus 393 int fields named
 * ATTRS_n_INDEX_k that give position k inside array ATTRS_n. One static initializer fills both
 * groups. It first assigns each index field whose k is nonzero the value k, then builds every
 * array. The 38 fields ending in INDEX_0 get no assignment and keep Java's default of 0, which
 * matches their names. Reading ATTRS_n[ATTRS_n_INDEX_k] yields the k-th id of set n. Nothing here
 * is final, so these reads happen after class initialization instead of being folded in as
 * compile-time constants.
 */
package app.resources;

// Attribute id sets and the indices of single attributes within those sets.
public abstract class ResourceIds {
    /**
     * Index into ATTRS_29. The static block sets it to 4, so ATTRS_29[ATTRS_29_INDEX_4] reads
     * 16843039, the fifth id of that set. Every field in this group is public, static and not
     * final. Its value is stored when the class initializes, and any later reassignment would
     * change what every reader sees. The declarations interleave fields of many sets, and that
     * order has no effect on the values; only the static block decides them.
     */
    public static int ATTRS_29_INDEX_4;
    public static int ATTRS_34_INDEX_5;
    public static int ATTRS_49_INDEX_16;
    public static int ATTRS_74_INDEX_12;
    public static int ATTRS_101_INDEX_9;
    public static int ATTRS_128_INDEX_3;
    public static int ATTRS_130_INDEX_39;
    public static int ATTRS_29_INDEX_5;
    public static int ATTRS_34_INDEX_6;
    public static int ATTRS_74_INDEX_13;
    public static int ATTRS_101_INDEX_10;
    public static int ATTRS_128_INDEX_4;
    public static int ATTRS_130_INDEX_40;
    public static int ATTRS_29_INDEX_6;
    public static int ATTRS_34_INDEX_7;
    /**
     * Not assigned in the static block, so it holds the int default 0. ATTRS_50 has one entry, so
     * 0 is its only in-range index and reads 2130968664. That same id is position 0 of ATTRS_48,
     * whose ATTRS_48_INDEX_0 is likewise left at 0.
     */
    public static int ATTRS_50_INDEX_0;
    public static int ATTRS_74_INDEX_14;
    /**
     * Left at the default 0. ATTRS_85 and ATTRS_86 share their last two ids, 16844159 and
     * 2130969232, at positions 1 and 2, so their INDEX_1 and INDEX_2 fields name the same ids. The
     * two sets differ only at position 0: 16843958 here against 16842804 in ATTRS_86.
     */
    public static int ATTRS_85_INDEX_0;
    public static int ATTRS_101_INDEX_11;
    public static int ATTRS_118_INDEX_0;
    public static int ATTRS_128_INDEX_5;
    public static int ATTRS_130_INDEX_41;
    public static int ATTRS_29_INDEX_7;
    public static int ATTRS_34_INDEX_8;
    public static int ATTRS_74_INDEX_15;
    public static int ATTRS_85_INDEX_1;
    public static int ATTRS_101_INDEX_12;
    public static int ATTRS_118_INDEX_1;
    public static int ATTRS_128_INDEX_6;
    public static int ATTRS_130_INDEX_42;
    public static int ATTRS_29_INDEX_8;
    public static int ATTRS_34_INDEX_9;
    public static int ATTRS_74_INDEX_16;
    public static int ATTRS_85_INDEX_2;
    public static int ATTRS_101_INDEX_13;
    public static int ATTRS_118_INDEX_2;
    public static int ATTRS_128_INDEX_7;
    public static int ATTRS_130_INDEX_43;
    /**
     * Default 0, since the static block never sets it. ATTRS_20 has 12 ids, and a field exists for
     * every position from 0 through 11. Position 11, the last valid slot, reads 2130969772.
     */
    public static int ATTRS_20_INDEX_0;
    public static int ATTRS_29_INDEX_9;
    public static int ATTRS_34_INDEX_10;
    /**
     * Set to 19. ATTRS_74 has 22 ids, and its index fields jump from 16 to 19, so positions 17 and
     * 18 have no name. Those slots hold 2130969495 and 2130969503, the same pair that makes up all
     * of ATTRS_83.
     */
    public static int ATTRS_74_INDEX_19;
    public static int ATTRS_101_INDEX_14;
    public static int ATTRS_118_INDEX_3;
    public static int ATTRS_128_INDEX_8;
    public static int ATTRS_130_INDEX_44;
    public static int ATTRS_20_INDEX_1;
    public static int ATTRS_29_INDEX_10;
    public static int ATTRS_34_INDEX_11;
    public static int ATTRS_74_INDEX_20;
    public static int ATTRS_86_INDEX_0;
    public static int ATTRS_101_INDEX_15;
    public static int ATTRS_118_INDEX_4;
    public static int ATTRS_128_INDEX_9;
    public static int ATTRS_130_INDEX_45;
    public static int ATTRS_20_INDEX_2;
    public static int ATTRS_29_INDEX_11;
    public static int ATTRS_34_INDEX_12;
    public static int ATTRS_54_INDEX_0;
    public static int ATTRS_74_INDEX_21;
    public static int ATTRS_86_INDEX_1;
    public static int ATTRS_101_INDEX_16;
    public static int ATTRS_118_INDEX_5;
    public static int ATTRS_128_INDEX_10;
    public static int ATTRS_130_INDEX_46;
    public static int ATTRS_20_INDEX_3;
    public static int ATTRS_29_INDEX_12;
    public static int ATTRS_34_INDEX_13;
    public static int ATTRS_54_INDEX_1;
    public static int ATTRS_86_INDEX_2;
    public static int ATTRS_101_INDEX_17;
    public static int ATTRS_118_INDEX_6;
    /**
     * Set to 12, the first position in ATTRS_128 after its twelve smaller ids at positions 0 to
     * 11. It reads 2130969046. ATTRS_128 has 16 entries, and positions 11, 13 and 15 have no
     * field.
     */
    public static int ATTRS_128_INDEX_12;
    public static int ATTRS_130_INDEX_47;
    public static int ATTRS_20_INDEX_4;
    public static int ATTRS_29_INDEX_13;
    public static int ATTRS_34_INDEX_14;
    public static int ATTRS_54_INDEX_2;
    public static int ATTRS_75_INDEX_0;
    public static int ATTRS_101_INDEX_18;
    public static int ATTRS_118_INDEX_7;
    public static int ATTRS_128_INDEX_14;
    public static int ATTRS_130_INDEX_48;
    public static int ATTRS_20_INDEX_5;
    public static int ATTRS_29_INDEX_14;
    public static int ATTRS_34_INDEX_15;
    public static int ATTRS_75_INDEX_1;
    public static int ATTRS_101_INDEX_19;
    public static int ATTRS_118_INDEX_8;
    public static int ATTRS_130_INDEX_49;
    public static int ATTRS_20_INDEX_6;
    public static int ATTRS_29_INDEX_15;
    public static int ATTRS_34_INDEX_16;
    public static int ATTRS_75_INDEX_2;
    public static int ATTRS_101_INDEX_20;
    public static int ATTRS_118_INDEX_9;
    /**
     * Default 0. ATTRS_129 holds a single id, 2130969662, so 0 is its only in-range index; reading
     * index 1 would throw ArrayIndexOutOfBoundsException.
     */
    public static int ATTRS_129_INDEX_0;
    public static int ATTRS_130_INDEX_50;
    public static int ATTRS_20_INDEX_7;
    public static int ATTRS_29_INDEX_16;
    public static int ATTRS_34_INDEX_17;
    public static int ATTRS_101_INDEX_21;
    public static int ATTRS_130_INDEX_51;
    public static int ATTRS_20_INDEX_8;
    public static int ATTRS_29_INDEX_17;
    public static int ATTRS_34_INDEX_18;
    /**
     * Set to 1. No ATTRS_76_INDEX_0 field is declared, so position 0 of ATTRS_76, which holds
     * 16843277, has no name. Positions 1 to 4 and 6 to 9 are named. Position 5, holding
     * 2130969400, is unnamed as well.
     */
    public static int ATTRS_76_INDEX_1;
    public static int ATTRS_101_INDEX_22;
    /**
     * Left at the default 0. ATTRS_130 has more index fields than any other set here: 0 to 56 and
     * 59 to 66. Its 67 entries end at position 66, which reads 2130969573.
     */
    public static int ATTRS_130_INDEX_0;
    public static int ATTRS_130_INDEX_52;
    public static int ATTRS_20_INDEX_9;
    public static int ATTRS_29_INDEX_18;
    public static int ATTRS_34_INDEX_19;
    public static int ATTRS_76_INDEX_2;
    public static int ATTRS_101_INDEX_23;
    public static int ATTRS_130_INDEX_1;
    public static int ATTRS_130_INDEX_53;
    public static int ATTRS_20_INDEX_10;
    public static int ATTRS_29_INDEX_19;
    public static int ATTRS_34_INDEX_20;
    public static int ATTRS_76_INDEX_3;
    public static int ATTRS_101_INDEX_24;
    public static int ATTRS_130_INDEX_2;
    public static int ATTRS_130_INDEX_54;
    public static int ATTRS_20_INDEX_11;
    public static int ATTRS_29_INDEX_20;
    public static int ATTRS_34_INDEX_21;
    public static int ATTRS_76_INDEX_4;
    public static int ATTRS_101_INDEX_25;
    public static int ATTRS_130_INDEX_3;
    public static int ATTRS_130_INDEX_55;
    public static int ATTRS_29_INDEX_21;
    public static int ATTRS_34_INDEX_22;
    public static int ATTRS_76_INDEX_6;
    public static int ATTRS_101_INDEX_26;
    public static int ATTRS_130_INDEX_4;
    public static int ATTRS_130_INDEX_56;
    public static int ATTRS_29_INDEX_22;
    public static int ATTRS_34_INDEX_23;
    public static int ATTRS_76_INDEX_7;
    public static int ATTRS_101_INDEX_27;
    public static int ATTRS_130_INDEX_5;
    /**
     * Set to 59. Positions 57 and 58 of ATTRS_130 hold 2130969495 and 2130969503 and have no
     * field, so the named indices jump from 56 to 59.
     */
    public static int ATTRS_130_INDEX_59;
    public static int ATTRS_29_INDEX_23;
    public static int ATTRS_76_INDEX_8;
    /**
     * Set to 30. In ATTRS_101, positions 28 and 29 hold 2130969495 and 2130969503 and have no
     * field, so the named indices skip from 27 to 30. Position 30 reads 2130969561.
     */
    public static int ATTRS_101_INDEX_30;
    public static int ATTRS_125_INDEX_0;
    public static int ATTRS_130_INDEX_6;
    public static int ATTRS_130_INDEX_60;
    /**
     * Default 0, with no assignment. It reads 16843072, the first of ATTRS_23's two ids;
     * ATTRS_23_INDEX_1 names the second, 2130969122.
     */
    public static int ATTRS_23_INDEX_0;
    public static int ATTRS_29_INDEX_24;
    public static int ATTRS_35_INDEX_0;
    public static int ATTRS_76_INDEX_9;
    public static int ATTRS_101_INDEX_31;
    public static int ATTRS_130_INDEX_7;
    public static int ATTRS_130_INDEX_61;
    public static int ATTRS_23_INDEX_1;
    public static int ATTRS_29_INDEX_25;
    public static int ATTRS_35_INDEX_1;
    public static int ATTRS_98_INDEX_0;
    public static int ATTRS_101_INDEX_32;
    public static int ATTRS_130_INDEX_8;
    public static int ATTRS_130_INDEX_62;
    public static int ATTRS_29_INDEX_26;
    public static int ATTRS_77_INDEX_0;
    public static int ATTRS_98_INDEX_1;
    public static int ATTRS_101_INDEX_33;
    public static int ATTRS_127_INDEX_0;
    public static int ATTRS_130_INDEX_9;
    public static int ATTRS_130_INDEX_63;
    public static int ATTRS_24_INDEX_0;
    public static int ATTRS_29_INDEX_27;
    public static int ATTRS_77_INDEX_1;
    public static int ATTRS_98_INDEX_2;
    public static int ATTRS_101_INDEX_34;
    public static int ATTRS_127_INDEX_1;
    public static int ATTRS_130_INDEX_10;
    public static int ATTRS_130_INDEX_64;
    public static int ATTRS_24_INDEX_1;
    public static int ATTRS_29_INDEX_28;
    public static int ATTRS_77_INDEX_2;
    public static int ATTRS_98_INDEX_3;
    public static int ATTRS_127_INDEX_2;
    public static int ATTRS_130_INDEX_11;
    public static int ATTRS_130_INDEX_65;
    public static int ATTRS_24_INDEX_2;
    public static int ATTRS_29_INDEX_29;
    public static int ATTRS_77_INDEX_3;
    public static int ATTRS_98_INDEX_4;
    public static int ATTRS_127_INDEX_3;
    public static int ATTRS_130_INDEX_12;
    public static int ATTRS_130_INDEX_66;
    public static int ATTRS_24_INDEX_3;
    public static int ATTRS_29_INDEX_30;
    public static int ATTRS_77_INDEX_4;
    public static int ATTRS_127_INDEX_4;
    public static int ATTRS_130_INDEX_13;
    public static int ATTRS_24_INDEX_4;
    public static int ATTRS_29_INDEX_31;
    public static int ATTRS_71_INDEX_0;
    public static int ATTRS_77_INDEX_5;
    public static int ATTRS_99_INDEX_0;
    public static int ATTRS_127_INDEX_5;
    public static int ATTRS_130_INDEX_14;
    public static int ATTRS_131_INDEX_0;
    public static int ATTRS_24_INDEX_5;
    public static int ATTRS_29_INDEX_32;
    public static int ATTRS_71_INDEX_1;
    public static int ATTRS_77_INDEX_6;
    public static int ATTRS_99_INDEX_1;
    public static int ATTRS_127_INDEX_6;
    public static int ATTRS_130_INDEX_15;
    public static int ATTRS_131_INDEX_1;
    public static int ATTRS_24_INDEX_6;
    public static int ATTRS_29_INDEX_33;
    public static int ATTRS_71_INDEX_2;
    public static int ATTRS_77_INDEX_7;
    public static int ATTRS_99_INDEX_2;
    public static int ATTRS_127_INDEX_7;
    public static int ATTRS_130_INDEX_16;
    public static int ATTRS_131_INDEX_2;
    public static int ATTRS_24_INDEX_7;
    public static int ATTRS_29_INDEX_34;
    public static int ATTRS_71_INDEX_3;
    public static int ATTRS_77_INDEX_8;
    public static int ATTRS_99_INDEX_3;
    public static int ATTRS_107_INDEX_0;
    public static int ATTRS_127_INDEX_8;
    public static int ATTRS_130_INDEX_17;
    public static int ATTRS_24_INDEX_8;
    public static int ATTRS_29_INDEX_35;
    public static int ATTRS_77_INDEX_9;
    public static int ATTRS_99_INDEX_4;
    public static int ATTRS_127_INDEX_9;
    public static int ATTRS_130_INDEX_18;
    public static int ATTRS_24_INDEX_9;
    public static int ATTRS_29_INDEX_36;
    public static int ATTRS_99_INDEX_5;
    public static int ATTRS_127_INDEX_10;
    public static int ATTRS_130_INDEX_19;
    public static int ATTRS_24_INDEX_10;
    public static int ATTRS_29_INDEX_37;
    public static int ATTRS_73_INDEX_0;
    public static int ATTRS_99_INDEX_6;
    public static int ATTRS_127_INDEX_11;
    public static int ATTRS_130_INDEX_20;
    public static int ATTRS_24_INDEX_11;
    /**
     * Set to 39, which reads 2130969511. ATTRS_29 has 42 ids, and its fields skip 38. Position 37,
     * holding 2130969495, is named, but the 2130969503 that follows it at 38 is not.
     */
    public static int ATTRS_29_INDEX_39;
    public static int ATTRS_73_INDEX_1;
    public static int ATTRS_79_INDEX_0;
    public static int ATTRS_99_INDEX_7;
    public static int ATTRS_127_INDEX_12;
    public static int ATTRS_130_INDEX_21;
    public static int ATTRS_24_INDEX_12;
    public static int ATTRS_29_INDEX_40;
    public static int ATTRS_48_INDEX_0;
    public static int ATTRS_73_INDEX_2;
    public static int ATTRS_79_INDEX_1;
    public static int ATTRS_99_INDEX_8;
    public static int ATTRS_111_INDEX_0;
    public static int ATTRS_127_INDEX_13;
    public static int ATTRS_130_INDEX_22;
    public static int ATTRS_24_INDEX_13;
    public static int ATTRS_29_INDEX_41;
    public static int ATTRS_48_INDEX_1;
    public static int ATTRS_73_INDEX_3;
    public static int ATTRS_79_INDEX_2;
    public static int ATTRS_99_INDEX_9;
    public static int ATTRS_127_INDEX_14;
    public static int ATTRS_130_INDEX_23;
    /**
     * Default 0. ATTRS_11 has 8 ids and a field for every position from 0 to 7. Position 0 reads
     * 16842964, which is also position 0 of ATTRS_74 and ATTRS_138. Each of those sets still needs
     * its own index field.
     */
    public static int ATTRS_11_INDEX_0;
    public static int ATTRS_24_INDEX_14;
    public static int ATTRS_73_INDEX_4;
    public static int ATTRS_79_INDEX_3;
    public static int ATTRS_99_INDEX_10;
    public static int ATTRS_112_INDEX_0;
    public static int ATTRS_127_INDEX_15;
    public static int ATTRS_130_INDEX_24;
    public static int ATTRS_11_INDEX_1;
    public static int ATTRS_24_INDEX_15;
    public static int ATTRS_49_INDEX_0;
    public static int ATTRS_73_INDEX_5;
    public static int ATTRS_79_INDEX_4;
    public static int ATTRS_99_INDEX_11;
    public static int ATTRS_127_INDEX_16;
    public static int ATTRS_130_INDEX_25;
    public static int ATTRS_11_INDEX_2;
    public static int ATTRS_24_INDEX_16;
    public static int ATTRS_49_INDEX_1;
    /**
     * Set to 6. ATTRS_79 has no field for position 5, which holds 2130968713, so its names run 0
     * to 4 and then 6 to 10. Position 10 is the last slot and reads 2130969769.
     */
    public static int ATTRS_79_INDEX_6;
    public static int ATTRS_99_INDEX_12;
    public static int ATTRS_127_INDEX_17;
    public static int ATTRS_130_INDEX_26;
    public static int ATTRS_11_INDEX_3;
    public static int ATTRS_24_INDEX_17;
    public static int ATTRS_32_INDEX_0;
    public static int ATTRS_49_INDEX_2;
    public static int ATTRS_74_INDEX_0;
    public static int ATTRS_79_INDEX_7;
    public static int ATTRS_99_INDEX_13;
    public static int ATTRS_114_INDEX_0;
    public static int ATTRS_127_INDEX_18;
    public static int ATTRS_130_INDEX_27;
    public static int ATTRS_11_INDEX_4;
    public static int ATTRS_24_INDEX_18;
    public static int ATTRS_32_INDEX_1;
    public static int ATTRS_49_INDEX_3;
    public static int ATTRS_74_INDEX_1;
    public static int ATTRS_79_INDEX_8;
    public static int ATTRS_114_INDEX_1;
    public static int ATTRS_127_INDEX_19;
    public static int ATTRS_130_INDEX_28;
    public static int ATTRS_11_INDEX_5;
    public static int ATTRS_24_INDEX_19;
    public static int ATTRS_49_INDEX_4;
    public static int ATTRS_74_INDEX_2;
    public static int ATTRS_79_INDEX_9;
    public static int ATTRS_114_INDEX_2;
    public static int ATTRS_127_INDEX_20;
    public static int ATTRS_130_INDEX_29;
    public static int ATTRS_11_INDEX_6;
    public static int ATTRS_24_INDEX_20;
    public static int ATTRS_33_INDEX_0;
    public static int ATTRS_49_INDEX_5;
    public static int ATTRS_74_INDEX_3;
    public static int ATTRS_79_INDEX_10;
    /**
     * Default 0, reading 16842931. That id is also the sole entry of ATTRS_2 and position 0 of
     * ATTRS_43 and ATTRS_68. An index constant identifies an id only together with the set in its
     * name.
     */
    public static int ATTRS_101_INDEX_0;
    public static int ATTRS_114_INDEX_3;
    public static int ATTRS_127_INDEX_21;
    public static int ATTRS_130_INDEX_30;
    public static int ATTRS_11_INDEX_7;
    public static int ATTRS_33_INDEX_1;
    public static int ATTRS_49_INDEX_6;
    public static int ATTRS_74_INDEX_4;
    public static int ATTRS_101_INDEX_1;
    public static int ATTRS_114_INDEX_4;
    public static int ATTRS_127_INDEX_22;
    public static int ATTRS_130_INDEX_31;
    public static int ATTRS_33_INDEX_2;
    public static int ATTRS_49_INDEX_7;
    public static int ATTRS_74_INDEX_5;
    public static int ATTRS_101_INDEX_2;
    public static int ATTRS_114_INDEX_5;
    public static int ATTRS_127_INDEX_23;
    public static int ATTRS_130_INDEX_32;
    public static int ATTRS_49_INDEX_8;
    public static int ATTRS_74_INDEX_6;
    public static int ATTRS_101_INDEX_3;
    public static int ATTRS_114_INDEX_6;
    public static int ATTRS_127_INDEX_24;
    public static int ATTRS_130_INDEX_33;
    public static int ATTRS_13_INDEX_0;
    public static int ATTRS_34_INDEX_0;
    public static int ATTRS_49_INDEX_9;
    public static int ATTRS_74_INDEX_7;
    public static int ATTRS_82_INDEX_0;
    public static int ATTRS_101_INDEX_4;
    public static int ATTRS_114_INDEX_7;
    public static int ATTRS_127_INDEX_25;
    public static int ATTRS_130_INDEX_34;
    public static int ATTRS_13_INDEX_1;
    public static int ATTRS_34_INDEX_1;
    public static int ATTRS_49_INDEX_10;
    public static int ATTRS_74_INDEX_8;
    public static int ATTRS_82_INDEX_1;
    public static int ATTRS_101_INDEX_5;
    public static int ATTRS_114_INDEX_8;
    public static int ATTRS_130_INDEX_35;
    public static int ATTRS_13_INDEX_2;
    /**
     * Default 0. ATTRS_29 has fields for 0 and 1 and then for 3 upward. Position 2, which holds
     * 16842904, has no field.
     */
    public static int ATTRS_29_INDEX_0;
    public static int ATTRS_34_INDEX_2;
    public static int ATTRS_49_INDEX_11;
    public static int ATTRS_74_INDEX_9;
    public static int ATTRS_101_INDEX_6;
    public static int ATTRS_114_INDEX_9;
    public static int ATTRS_128_INDEX_0;
    public static int ATTRS_130_INDEX_36;
    public static int ATTRS_29_INDEX_1;
    public static int ATTRS_34_INDEX_3;
    public static int ATTRS_49_INDEX_12;
    public static int ATTRS_74_INDEX_10;
    /**
     * Default 0, and ATTRS_83_INDEX_1 is 1. Using these on another set gives an unrelated id. For
     * example, ATTRS_29[ATTRS_83_INDEX_1] is 16842901, while the id they name in ATTRS_83,
     * 2130969503, sits at position 38 in ATTRS_29.
     */
    public static int ATTRS_83_INDEX_0;
    public static int ATTRS_101_INDEX_7;
    public static int ATTRS_128_INDEX_1;
    public static int ATTRS_130_INDEX_37;
    public static int ATTRS_29_INDEX_3;
    public static int ATTRS_34_INDEX_4;
    /**
     * Set to 15. ATTRS_49 has 17 ids and no fields for positions 13 and 14, where 2130969495 and
     * 2130969503 sit. Its names jump from 12 to 15 and end at 16.
     */
    public static int ATTRS_49_INDEX_15;
    public static int ATTRS_74_INDEX_11;
    public static int ATTRS_83_INDEX_1;
    public static int ATTRS_101_INDEX_8;
    public static int ATTRS_128_INDEX_2;
    public static int ATTRS_130_INDEX_38;
    /**
     * The id sets themselves. Each array is created once in the static initializer and held by a
     * static field, so a write to an element through any reference is seen by every reader of that
     * field. Only the shared number n in the names links an array to its index fields; the order
     * of the index declarations above has no bearing on array contents.
     */
    public static int[] ATTRS_1;
    public static int[] ATTRS_2;
    public static int[] ATTRS_3;
    public static int[] ATTRS_4;
    public static int[] ATTRS_5;
    public static int[] ATTRS_6;
    public static int[] ATTRS_7;
    public static int[] ATTRS_8;
    public static int[] ATTRS_9;
    public static int[] ATTRS_10;
    public static int[] ATTRS_11;
    public static int[] ATTRS_12;
    public static int[] ATTRS_13;
    public static int[] ATTRS_14;
    public static int[] ATTRS_15;
    public static int[] ATTRS_16;
    public static int[] ATTRS_17;
    public static int[] ATTRS_18;
    public static int[] ATTRS_19;
    public static int[] ATTRS_20;
    public static int[] ATTRS_21;
    public static int[] ATTRS_22;
    public static int[] ATTRS_23;
    public static int[] ATTRS_24;
    public static int[] ATTRS_25;
    public static int[] ATTRS_26;
    public static int[] ATTRS_27;
    public static int[] ATTRS_28;
    public static int[] ATTRS_29;
    public static int[] ATTRS_30;
    public static int[] ATTRS_31;
    public static int[] ATTRS_32;
    public static int[] ATTRS_33;
    public static int[] ATTRS_34;
    public static int[] ATTRS_35;
    public static int[] ATTRS_36;
    public static int[] ATTRS_37;
    public static int[] ATTRS_38;
    public static int[] ATTRS_39;
    public static int[] ATTRS_40;
    public static int[] ATTRS_41;
    public static int[] ATTRS_42;
    public static int[] ATTRS_43;
    public static int[] ATTRS_44;
    public static int[] ATTRS_45;
    public static int[] ATTRS_46;
    public static int[] ATTRS_47;
    public static int[] ATTRS_48;
    public static int[] ATTRS_49;
    public static int[] ATTRS_50;
    public static int[] ATTRS_51;
    public static int[] ATTRS_52;
    public static int[] ATTRS_53;
    public static int[] ATTRS_54;
    public static int[] ATTRS_55;
    public static int[] ATTRS_56;
    public static int[] ATTRS_57;
    public static int[] ATTRS_58;
    public static int[] ATTRS_59;
    public static int[] ATTRS_60;
    public static int[] ATTRS_61;
    public static int[] ATTRS_62;
    public static int[] ATTRS_63;
    public static int[] ATTRS_64;
    public static int[] ATTRS_65;
    public static int[] ATTRS_66;
    public static int[] ATTRS_67;
    public static int[] ATTRS_68;
    public static int[] ATTRS_69;
    public static int[] ATTRS_70;
    public static int[] ATTRS_71;
    public static int[] ATTRS_72;
    public static int[] ATTRS_73;
    public static int[] ATTRS_74;
    public static int[] ATTRS_75;
    public static int[] ATTRS_76;
    public static int[] ATTRS_77;
    public static int[] ATTRS_78;
    public static int[] ATTRS_79;
    public static int[] ATTRS_80;
    public static int[] ATTRS_81;
    public static int[] ATTRS_82;
    public static int[] ATTRS_83;
    public static int[] ATTRS_84;
    public static int[] ATTRS_85;
    public static int[] ATTRS_86;
    public static int[] ATTRS_87;
    public static int[] ATTRS_88;
    public static int[] ATTRS_89;
    public static int[] ATTRS_90;
    public static int[] ATTRS_91;
    public static int[] ATTRS_92;
    public static int[] ATTRS_93;
    public static int[] ATTRS_94;
    public static int[] ATTRS_95;
    public static int[] ATTRS_96;
    public static int[] ATTRS_97;
    public static int[] ATTRS_98;
    public static int[] ATTRS_99;
    public static int[] ATTRS_100;
    public static int[] ATTRS_101;
    public static int[] ATTRS_102;
    public static int[] ATTRS_103;
    public static int[] ATTRS_104;
    public static int[] ATTRS_105;
    public static int[] ATTRS_106;
    public static int[] ATTRS_107;
    public static int[] ATTRS_108;
    public static int[] ATTRS_109;
    public static int[] ATTRS_110;
    public static int[] ATTRS_111;
    public static int[] ATTRS_112;
    public static int[] ATTRS_113;
    public static int[] ATTRS_114;
    public static int[] ATTRS_115;
    public static int[] ATTRS_116;
    public static int[] ATTRS_117;
    public static int[] ATTRS_118;
    public static int[] ATTRS_119;
    public static int[] ATTRS_120;
    public static int[] ATTRS_121;
    public static int[] ATTRS_122;
    public static int[] ATTRS_123;
    public static int[] ATTRS_124;
    public static int[] ATTRS_125;
    public static int[] ATTRS_126;
    public static int[] ATTRS_127;
    public static int[] ATTRS_128;
    public static int[] ATTRS_129;
    public static int[] ATTRS_130;
    public static int[] ATTRS_131;
    public static int[] ATTRS_132;
    public static int[] ATTRS_133;
    public static int[] ATTRS_134;
    public static int[] ATTRS_135;
    public static int[] ATTRS_136;
    public static int[] ATTRS_137;
    public static int[] ATTRS_138;
    public static int[] ATTRS_139;
    /**
     * Last of the 140 sets. It holds three ids, and no index field names any of its positions.
     */
    public static int[] ATTRS_140;

    static {
        // Runs once, when the class is first initialized, and completes before any read of these
        // fields returns. Index fields are set before the arrays are built, but neither group
        // reads the other, so that order has no effect. Each value assigned equals the number at
        // the end of its field's name. The INDEX_0 fields get no line here and rely on Java
        // zeroing static ints.
        ATTRS_29_INDEX_4 = 4;
        ATTRS_34_INDEX_5 = 5;
        ATTRS_49_INDEX_16 = 16;
        ATTRS_74_INDEX_12 = 12;
        ATTRS_101_INDEX_9 = 9;
        ATTRS_128_INDEX_3 = 3;
        ATTRS_130_INDEX_39 = 39;
        ATTRS_29_INDEX_5 = 5;
        ATTRS_34_INDEX_6 = 6;
        ATTRS_74_INDEX_13 = 13;
        ATTRS_101_INDEX_10 = 10;
        ATTRS_128_INDEX_4 = 4;
        ATTRS_130_INDEX_40 = 40;
        ATTRS_29_INDEX_6 = 6;
        ATTRS_34_INDEX_7 = 7;
        ATTRS_74_INDEX_14 = 14;
        ATTRS_101_INDEX_11 = 11;
        ATTRS_128_INDEX_5 = 5;
        ATTRS_130_INDEX_41 = 41;
        ATTRS_29_INDEX_7 = 7;
        ATTRS_34_INDEX_8 = 8;
        ATTRS_74_INDEX_15 = 15;
        ATTRS_85_INDEX_1 = 1;
        ATTRS_101_INDEX_12 = 12;
        ATTRS_118_INDEX_1 = 1;
        ATTRS_128_INDEX_6 = 6;
        ATTRS_130_INDEX_42 = 42;
        ATTRS_29_INDEX_8 = 8;
        ATTRS_34_INDEX_9 = 9;
        ATTRS_74_INDEX_16 = 16;
        ATTRS_85_INDEX_2 = 2;
        ATTRS_101_INDEX_13 = 13;
        ATTRS_118_INDEX_2 = 2;
        ATTRS_128_INDEX_7 = 7;
        ATTRS_130_INDEX_43 = 43;
        ATTRS_29_INDEX_9 = 9;
        ATTRS_34_INDEX_10 = 10;
        ATTRS_74_INDEX_19 = 19;
        ATTRS_101_INDEX_14 = 14;
        ATTRS_118_INDEX_3 = 3;
        ATTRS_128_INDEX_8 = 8;
        ATTRS_130_INDEX_44 = 44;
        // ATTRS_20's assignments start at 1, because its index 0 is the default. The eleven lines
        // for this set, 1 to 11, are spread through the block in step with the declaration order
        // rather than grouped together.
        ATTRS_20_INDEX_1 = 1;
        ATTRS_29_INDEX_10 = 10;
        ATTRS_34_INDEX_11 = 11;
        ATTRS_74_INDEX_20 = 20;
        ATTRS_101_INDEX_15 = 15;
        ATTRS_118_INDEX_4 = 4;
        ATTRS_128_INDEX_9 = 9;
        ATTRS_130_INDEX_45 = 45;
        ATTRS_20_INDEX_2 = 2;
        ATTRS_29_INDEX_11 = 11;
        ATTRS_34_INDEX_12 = 12;
        ATTRS_74_INDEX_21 = 21;
        ATTRS_86_INDEX_1 = 1;
        ATTRS_101_INDEX_16 = 16;
        ATTRS_118_INDEX_5 = 5;
        ATTRS_128_INDEX_10 = 10;
        ATTRS_130_INDEX_46 = 46;
        ATTRS_20_INDEX_3 = 3;
        ATTRS_29_INDEX_12 = 12;
        ATTRS_34_INDEX_13 = 13;
        ATTRS_54_INDEX_1 = 1;
        ATTRS_86_INDEX_2 = 2;
        ATTRS_101_INDEX_17 = 17;
        ATTRS_118_INDEX_6 = 6;
        ATTRS_128_INDEX_12 = 12;
        ATTRS_130_INDEX_47 = 47;
        ATTRS_20_INDEX_4 = 4;
        ATTRS_29_INDEX_13 = 13;
        ATTRS_34_INDEX_14 = 14;
        ATTRS_54_INDEX_2 = 2;
        ATTRS_101_INDEX_18 = 18;
        ATTRS_118_INDEX_7 = 7;
        ATTRS_128_INDEX_14 = 14;
        ATTRS_130_INDEX_48 = 48;
        ATTRS_20_INDEX_5 = 5;
        ATTRS_29_INDEX_14 = 14;
        ATTRS_34_INDEX_15 = 15;
        ATTRS_75_INDEX_1 = 1;
        ATTRS_101_INDEX_19 = 19;
        ATTRS_118_INDEX_8 = 8;
        ATTRS_130_INDEX_49 = 49;
        ATTRS_20_INDEX_6 = 6;
        ATTRS_29_INDEX_15 = 15;
        ATTRS_34_INDEX_16 = 16;
        ATTRS_75_INDEX_2 = 2;
        ATTRS_101_INDEX_20 = 20;
        ATTRS_118_INDEX_9 = 9;
        ATTRS_130_INDEX_50 = 50;
        ATTRS_20_INDEX_7 = 7;
        ATTRS_29_INDEX_16 = 16;
        ATTRS_34_INDEX_17 = 17;
        ATTRS_101_INDEX_21 = 21;
        ATTRS_130_INDEX_51 = 51;
        ATTRS_20_INDEX_8 = 8;
        ATTRS_29_INDEX_17 = 17;
        ATTRS_34_INDEX_18 = 18;
        ATTRS_76_INDEX_1 = 1;
        ATTRS_101_INDEX_22 = 22;
        ATTRS_130_INDEX_52 = 52;
        ATTRS_20_INDEX_9 = 9;
        ATTRS_29_INDEX_18 = 18;
        ATTRS_34_INDEX_19 = 19;
        ATTRS_76_INDEX_2 = 2;
        ATTRS_101_INDEX_23 = 23;
        // ATTRS_130's assignments run in two streams through this block, one from 39 upward and
        // one from 1 upward, following the declaration order. Every position from 1 to 66 except
        // 57 and 58 is set somewhere in the block.
        ATTRS_130_INDEX_1 = 1;
        ATTRS_130_INDEX_53 = 53;
        ATTRS_20_INDEX_10 = 10;
        ATTRS_29_INDEX_19 = 19;
        ATTRS_34_INDEX_20 = 20;
        ATTRS_76_INDEX_3 = 3;
        ATTRS_101_INDEX_24 = 24;
        ATTRS_130_INDEX_2 = 2;
        ATTRS_130_INDEX_54 = 54;
        ATTRS_20_INDEX_11 = 11;
        ATTRS_29_INDEX_20 = 20;
        ATTRS_34_INDEX_21 = 21;
        ATTRS_76_INDEX_4 = 4;
        ATTRS_101_INDEX_25 = 25;
        ATTRS_130_INDEX_3 = 3;
        ATTRS_130_INDEX_55 = 55;
        ATTRS_29_INDEX_21 = 21;
        ATTRS_34_INDEX_22 = 22;
        ATTRS_76_INDEX_6 = 6;
        ATTRS_101_INDEX_26 = 26;
        ATTRS_130_INDEX_4 = 4;
        ATTRS_130_INDEX_56 = 56;
        ATTRS_29_INDEX_22 = 22;
        ATTRS_34_INDEX_23 = 23;
        ATTRS_76_INDEX_7 = 7;
        ATTRS_101_INDEX_27 = 27;
        ATTRS_130_INDEX_5 = 5;
        ATTRS_130_INDEX_59 = 59;
        ATTRS_29_INDEX_23 = 23;
        ATTRS_76_INDEX_8 = 8;
        ATTRS_101_INDEX_30 = 30;
        ATTRS_130_INDEX_6 = 6;
        ATTRS_130_INDEX_60 = 60;
        ATTRS_29_INDEX_24 = 24;
        ATTRS_76_INDEX_9 = 9;
        ATTRS_101_INDEX_31 = 31;
        ATTRS_130_INDEX_7 = 7;
        ATTRS_130_INDEX_61 = 61;
        ATTRS_23_INDEX_1 = 1;
        ATTRS_29_INDEX_25 = 25;
        ATTRS_35_INDEX_1 = 1;
        ATTRS_101_INDEX_32 = 32;
        ATTRS_130_INDEX_8 = 8;
        ATTRS_130_INDEX_62 = 62;
        ATTRS_29_INDEX_26 = 26;
        ATTRS_98_INDEX_1 = 1;
        ATTRS_101_INDEX_33 = 33;
        ATTRS_130_INDEX_9 = 9;
        ATTRS_130_INDEX_63 = 63;
        ATTRS_29_INDEX_27 = 27;
        ATTRS_77_INDEX_1 = 1;
        ATTRS_98_INDEX_2 = 2;
        ATTRS_101_INDEX_34 = 34;
        ATTRS_127_INDEX_1 = 1;
        ATTRS_130_INDEX_10 = 10;
        ATTRS_130_INDEX_64 = 64;
        ATTRS_24_INDEX_1 = 1;
        ATTRS_29_INDEX_28 = 28;
        ATTRS_77_INDEX_2 = 2;
        ATTRS_98_INDEX_3 = 3;
        ATTRS_127_INDEX_2 = 2;
        ATTRS_130_INDEX_11 = 11;
        ATTRS_130_INDEX_65 = 65;
        ATTRS_24_INDEX_2 = 2;
        ATTRS_29_INDEX_29 = 29;
        ATTRS_77_INDEX_3 = 3;
        ATTRS_98_INDEX_4 = 4;
        ATTRS_127_INDEX_3 = 3;
        ATTRS_130_INDEX_12 = 12;
        ATTRS_130_INDEX_66 = 66;
        ATTRS_24_INDEX_3 = 3;
        ATTRS_29_INDEX_30 = 30;
        ATTRS_77_INDEX_4 = 4;
        ATTRS_127_INDEX_4 = 4;
        ATTRS_130_INDEX_13 = 13;
        ATTRS_24_INDEX_4 = 4;
        ATTRS_29_INDEX_31 = 31;
        ATTRS_77_INDEX_5 = 5;
        ATTRS_127_INDEX_5 = 5;
        ATTRS_130_INDEX_14 = 14;
        ATTRS_24_INDEX_5 = 5;
        ATTRS_29_INDEX_32 = 32;
        ATTRS_71_INDEX_1 = 1;
        ATTRS_77_INDEX_6 = 6;
        ATTRS_99_INDEX_1 = 1;
        ATTRS_127_INDEX_6 = 6;
        ATTRS_130_INDEX_15 = 15;
        ATTRS_131_INDEX_1 = 1;
        ATTRS_24_INDEX_6 = 6;
        ATTRS_29_INDEX_33 = 33;
        ATTRS_71_INDEX_2 = 2;
        ATTRS_77_INDEX_7 = 7;
        ATTRS_99_INDEX_2 = 2;
        ATTRS_127_INDEX_7 = 7;
        ATTRS_130_INDEX_16 = 16;
        ATTRS_131_INDEX_2 = 2;
        ATTRS_24_INDEX_7 = 7;
        ATTRS_29_INDEX_34 = 34;
        ATTRS_71_INDEX_3 = 3;
        ATTRS_77_INDEX_8 = 8;
        ATTRS_99_INDEX_3 = 3;
        ATTRS_127_INDEX_8 = 8;
        ATTRS_130_INDEX_17 = 17;
        ATTRS_24_INDEX_8 = 8;
        ATTRS_29_INDEX_35 = 35;
        ATTRS_77_INDEX_9 = 9;
        ATTRS_99_INDEX_4 = 4;
        ATTRS_127_INDEX_9 = 9;
        ATTRS_130_INDEX_18 = 18;
        ATTRS_24_INDEX_9 = 9;
        ATTRS_29_INDEX_36 = 36;
        ATTRS_99_INDEX_5 = 5;
        ATTRS_127_INDEX_10 = 10;
        ATTRS_130_INDEX_19 = 19;
        ATTRS_24_INDEX_10 = 10;
        ATTRS_29_INDEX_37 = 37;
        ATTRS_99_INDEX_6 = 6;
        ATTRS_127_INDEX_11 = 11;
        ATTRS_130_INDEX_20 = 20;
        ATTRS_24_INDEX_11 = 11;
        ATTRS_29_INDEX_39 = 39;
        ATTRS_73_INDEX_1 = 1;
        ATTRS_99_INDEX_7 = 7;
        ATTRS_127_INDEX_12 = 12;
        ATTRS_130_INDEX_21 = 21;
        ATTRS_24_INDEX_12 = 12;
        ATTRS_29_INDEX_40 = 40;
        ATTRS_73_INDEX_2 = 2;
        ATTRS_79_INDEX_1 = 1;
        ATTRS_99_INDEX_8 = 8;
        ATTRS_127_INDEX_13 = 13;
        ATTRS_130_INDEX_22 = 22;
        ATTRS_24_INDEX_13 = 13;
        ATTRS_29_INDEX_41 = 41;
        ATTRS_48_INDEX_1 = 1;
        ATTRS_73_INDEX_3 = 3;
        ATTRS_79_INDEX_2 = 2;
        ATTRS_99_INDEX_9 = 9;
        ATTRS_127_INDEX_14 = 14;
        ATTRS_130_INDEX_23 = 23;
        ATTRS_24_INDEX_14 = 14;
        ATTRS_73_INDEX_4 = 4;
        ATTRS_79_INDEX_3 = 3;
        ATTRS_99_INDEX_10 = 10;
        ATTRS_127_INDEX_15 = 15;
        ATTRS_130_INDEX_24 = 24;
        ATTRS_11_INDEX_1 = 1;
        ATTRS_24_INDEX_15 = 15;
        ATTRS_73_INDEX_5 = 5;
        ATTRS_79_INDEX_4 = 4;
        ATTRS_99_INDEX_11 = 11;
        ATTRS_127_INDEX_16 = 16;
        ATTRS_130_INDEX_25 = 25;
        ATTRS_11_INDEX_2 = 2;
        ATTRS_24_INDEX_16 = 16;
        ATTRS_49_INDEX_1 = 1;
        ATTRS_79_INDEX_6 = 6;
        ATTRS_99_INDEX_12 = 12;
        ATTRS_127_INDEX_17 = 17;
        ATTRS_130_INDEX_26 = 26;
        ATTRS_11_INDEX_3 = 3;
        ATTRS_24_INDEX_17 = 17;
        ATTRS_49_INDEX_2 = 2;
        ATTRS_79_INDEX_7 = 7;
        ATTRS_99_INDEX_13 = 13;
        ATTRS_127_INDEX_18 = 18;
        ATTRS_130_INDEX_27 = 27;
        ATTRS_11_INDEX_4 = 4;
        ATTRS_24_INDEX_18 = 18;
        ATTRS_32_INDEX_1 = 1;
        ATTRS_49_INDEX_3 = 3;
        ATTRS_74_INDEX_1 = 1;
        ATTRS_79_INDEX_8 = 8;
        ATTRS_114_INDEX_1 = 1;
        ATTRS_127_INDEX_19 = 19;
        ATTRS_130_INDEX_28 = 28;
        ATTRS_11_INDEX_5 = 5;
        ATTRS_24_INDEX_19 = 19;
        ATTRS_49_INDEX_4 = 4;
        ATTRS_74_INDEX_2 = 2;
        ATTRS_79_INDEX_9 = 9;
        ATTRS_114_INDEX_2 = 2;
        ATTRS_127_INDEX_20 = 20;
        ATTRS_130_INDEX_29 = 29;
        ATTRS_11_INDEX_6 = 6;
        ATTRS_24_INDEX_20 = 20;
        ATTRS_49_INDEX_5 = 5;
        ATTRS_74_INDEX_3 = 3;
        ATTRS_79_INDEX_10 = 10;
        ATTRS_114_INDEX_3 = 3;
        ATTRS_127_INDEX_21 = 21;
        ATTRS_130_INDEX_30 = 30;
        ATTRS_11_INDEX_7 = 7;
        ATTRS_33_INDEX_1 = 1;
        ATTRS_49_INDEX_6 = 6;
        ATTRS_74_INDEX_4 = 4;
        ATTRS_101_INDEX_1 = 1;
        ATTRS_114_INDEX_4 = 4;
        ATTRS_127_INDEX_22 = 22;
        ATTRS_130_INDEX_31 = 31;
        ATTRS_33_INDEX_2 = 2;
        ATTRS_49_INDEX_7 = 7;
        ATTRS_74_INDEX_5 = 5;
        ATTRS_101_INDEX_2 = 2;
        ATTRS_114_INDEX_5 = 5;
        ATTRS_127_INDEX_23 = 23;
        ATTRS_130_INDEX_32 = 32;
        ATTRS_49_INDEX_8 = 8;
        ATTRS_74_INDEX_6 = 6;
        ATTRS_101_INDEX_3 = 3;
        ATTRS_114_INDEX_6 = 6;
        ATTRS_127_INDEX_24 = 24;
        ATTRS_130_INDEX_33 = 33;
        ATTRS_49_INDEX_9 = 9;
        ATTRS_74_INDEX_7 = 7;
        ATTRS_101_INDEX_4 = 4;
        ATTRS_114_INDEX_7 = 7;
        ATTRS_127_INDEX_25 = 25;
        ATTRS_130_INDEX_34 = 34;
        ATTRS_13_INDEX_1 = 1;
        ATTRS_34_INDEX_1 = 1;
        ATTRS_49_INDEX_10 = 10;
        ATTRS_74_INDEX_8 = 8;
        ATTRS_82_INDEX_1 = 1;
        ATTRS_101_INDEX_5 = 5;
        ATTRS_114_INDEX_8 = 8;
        ATTRS_130_INDEX_35 = 35;
        ATTRS_13_INDEX_2 = 2;
        ATTRS_34_INDEX_2 = 2;
        ATTRS_49_INDEX_11 = 11;
        ATTRS_74_INDEX_9 = 9;
        ATTRS_101_INDEX_6 = 6;
        ATTRS_114_INDEX_9 = 9;
        ATTRS_130_INDEX_36 = 36;
        // Sets position 1 of ATTRS_29, which reads 16842901. No line sets an index 2 for this set,
        // since no such field is declared.
        ATTRS_29_INDEX_1 = 1;
        ATTRS_34_INDEX_3 = 3;
        ATTRS_49_INDEX_12 = 12;
        ATTRS_74_INDEX_10 = 10;
        ATTRS_101_INDEX_7 = 7;
        ATTRS_128_INDEX_1 = 1;
        ATTRS_130_INDEX_37 = 37;
        ATTRS_29_INDEX_3 = 3;
        ATTRS_34_INDEX_4 = 4;
        ATTRS_49_INDEX_15 = 15;
        ATTRS_74_INDEX_11 = 11;
        ATTRS_83_INDEX_1 = 1;
        ATTRS_101_INDEX_8 = 8;
        ATTRS_128_INDEX_2 = 2;
        // Last index assignment. After it, every index field holds its final value and the block
        // goes on to build the arrays.
        ATTRS_130_INDEX_38 = 38;

        // Holds 29 ids in ascending order. The first two, 2130968643 and 2130968650, are also the
        // first two of ATTRS_5. No index field names any position in this set.
        ATTRS_1 = new int[]{2130968643, 2130968650, 2130968651, 2130968862, 2130968863, 2130968864, 2130968865,
                2130968866, 2130968867, 2130968905, 2130968922, 2130968923, 2130968954, 2130969069, 2130969076, 2130969082,
                2130969083, 2130969087, 2130969106, 2130969128, 2130969250, 2130969395, 2130969444, 2130969451, 2130969452,
                2130969566, 2130969570, 2130969701, 2130969715};
        // A one-element set. Its only id, 16842931, reappears at position 0 of ATTRS_43, ATTRS_68
        // and ATTRS_101.
        ATTRS_2 = new int[]{16842931};
        ATTRS_3 = new int[]{16843071};
        // An empty set of length 0: any indexed read throws ArrayIndexOutOfBoundsException, and a
        // loop over it runs zero times. ATTRS_14 is built the same way, as a separate empty array
        // object.
        ATTRS_4 = new int[0];
        ATTRS_5 = new int[]{2130968643, 2130968650, 2130968792, 2130969069, 2130969570, 2130969715};
        ATTRS_6 = new int[]{2130968978, 2130969112};
        ATTRS_7 = new int[]{16842994, 2130968706, 2130968709, 2130969239, 2130969240, 2130969391, 2130969514,
                2130969520};
        // Holds the same six ids in the same order as ATTRS_121, but as a distinct array. ATTRS_8
        // == ATTRS_121 is false, a change to one leaves the other as it was, and Arrays.equals on
        // the two returns true.
        ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_9 = new int[]{16842960, 16843161};
        ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
        ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130968954, 2130968979, 2130969229, 2130969230, 2130969556};
        ATTRS_12 = new int[]{2130969547, 2130969548, 2130969552, 2130969553};
        ATTRS_13 = new int[]{2130969225, 2130969226, 2130969227};
        ATTRS_14 = new int[0];
        ATTRS_15 = new int[]{16843033, 2130969538, 2130969699, 2130969700};
        ATTRS_16 = new int[]{16843074, 2130969695, 2130969696, 2130969697};
        ATTRS_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        ATTRS_18 = new int[]{16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968935,
                2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130968943, 2130968958, 2130969010,
                2130969046, 2130969056, 2130969154, 2130969232, 2130969612, 2130969667};
        // No ATTRS_19_INDEX field exists, so nothing here names a position in this set. It opens
        // with two smaller ids, 16842839 and 16842926, followed by long runs of consecutive larger
        // values starting at 2130968578.
        ATTRS_19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593,
                2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
                2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614,
                2130968618, 2130968619, 2130968620, 2130968621, 2130968636, 2130968679, 2130968698, 2130968699, 2130968700,
                2130968701, 2130968702, 2130968711, 2130968712, 2130968739, 2130968750, 2130968805, 2130968806, 2130968807,
                2130968809, 2130968810, 2130968811, 2130968812, 2130968830, 2130968832, 2130968843, 2130968877, 2130968919,
                2130968920, 2130968921, 2130968925, 2130968930, 2130968947, 2130968948, 2130968951, 2130968952, 2130968953,
                2130969082, 2130969100, 2130969235, 2130969236, 2130969237, 2130969238, 2130969241, 2130969242, 2130969243,
                2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969420, 2130969421, 2130969422,
                2130969443, 2130969445, 2130969459, 2130969462, 2130969463, 2130969464, 2130969488, 2130969489, 2130969490,
                2130969491, 2130969530, 2130969531, 2130969577, 2130969635, 2130969637, 2130969638, 2130969639, 2130969641,
                2130969642, 2130969643, 2130969644, 2130969655, 2130969656, 2130969718, 2130969719, 2130969721, 2130969722,
                2130969773, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794,
                2130969795, 2130969796};
        // Holds twelve ids, each with an index field. For example, ATTRS_20[ATTRS_20_INDEX_6]
        // reads 2130969084.
        ATTRS_20 = new int[]{2130968644, 2130968654, 2130968655, 2130968657, 2130968658, 2130968659, 2130969084,
                2130969085, 2130969321, 2130969401, 2130969771, 2130969772};
        ATTRS_21 = new int[]{16843065, 2130969074, 2130969107, 2130969335, 2130969507, 2130969509, 2130969730,
                2130969733, 2130969738};
        ATTRS_22 = new int[]{2130968652, 2130968954, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000,
                2130969001, 2130969002, 2130969077, 2130969329, 2130969394, 2130969413, 2130969415, 2130969416, 2130969474};
        ATTRS_23 = new int[]{16843072, 2130969122};
        ATTRS_24 = new int[]{16843039, 16843040, 16843840, 2130968652, 2130968666, 2130968667, 2130968668, 2130968669,
                2130968670, 2130968672, 2130968673, 2130968674, 2130969063, 2130969273, 2130969274, 2130969275, 2130969413,
                2130969415, 2130969416, 2130969419, 2130969495, 2130969503};
        ATTRS_25 = new int[]{2130968622};
        ATTRS_26 = new int[]{2130969458, 2130969506};
        ATTRS_27 = new int[]{16843071, 16843072, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720,
                2130968721, 2130968868, 2130968869, 2130968871, 2130968872, 2130968874};
        ATTRS_28 = new int[]{16843016, 2130968736, 2130968737, 2130968738};
        // Holds 42 ids: seven smaller ones at positions 0 to 6, then larger ones from position 7
        // (2130968742) to position 41 (2130969672). ATTRS_29_INDEX_41 is therefore the last
        // in-range index; an index of 42 would overrun.
        ATTRS_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968742,
                2130968743, 2130968747, 2130968748, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757,
                2130968758, 2130968759, 2130968760, 2130968761, 2130968766, 2130968767, 2130968768, 2130968770, 2130968785,
                2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968968, 2130969075, 2130969088,
                2130969092, 2130969476, 2130969495, 2130969503, 2130969511, 2130969657, 2130969672};
        ATTRS_30 = new int[]{2130968741, 2130968762, 2130968763, 2130968764, 2130969492, 2130969521, 2130969522};
        ATTRS_31 = new int[]{2130969108, 2130969110, 2130969111};
        ATTRS_32 = new int[]{2130968781, 2130968784};
        ATTRS_33 = new int[]{2130968782, 2130969304, 2130969493};
        // Holds 24 ids, with index fields for every position from 0 to 23. For example,
        // ATTRS_34_INDEX_12 is 12 and reads 2130968995.
        ATTRS_34 = new int[]{2130968796, 2130968797, 2130968798, 2130968875, 2130968981, 2130968982, 2130968983,
                2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968995, 2130969059, 2130969324, 2130969483,
                2130969485, 2130969557, 2130969701, 2130969703, 2130969704, 2130969711, 2130969714, 2130969717};
        ATTRS_35 = new int[]{2130969163, 2130969164};
        ATTRS_36 = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969150};
        ATTRS_37 = new int[]{16843015, 2130968703, 2130968713, 2130968714};
        ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968627,
                2130968661, 2130968662, 2130968663, 2130968735, 2130968857, 2130968858, 2130968934, 2130969026, 2130969027,
                2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
                2130969037, 2130969038, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969065, 2130969165,
                2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
                2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
                2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
                2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
                2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
                2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
                2130969223, 2130969228, 2130969385, 2130969386, 2130969429, 2130969436, 2130969441, 2130969453, 2130969454,
                2130969455, 2130969741, 2130969743, 2130969745, 2130969778};
        ATTRS_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968661, 2130968662, 2130968663, 2130968735,
                2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968854, 2130968857, 2130968858, 2130969026,
                2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
                2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969065,
                2130969157, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
                2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
                2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
                2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
                2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                2130969219, 2130969220, 2130969223, 2130969224, 2130969228};
        ATTRS_40 = new int[]{2130968860, 2130969440};
        ATTRS_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968626, 2130968627, 2130968661, 2130968662, 2130968663, 2130968735, 2130968853, 2130968857, 2130968858,
                2130968918, 2130968934, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032,
                2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969040, 2130969041, 2130969042,
                2130969043, 2130969044, 2130969065, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
                2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
                2130969180, 2130969181, 2130969182, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
                2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
                2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                2130969219, 2130969220, 2130969223, 2130969228, 2130969385, 2130969386, 2130969429, 2130969436, 2130969441,
                2130969455, 2130969743, 2130969745};
        ATTRS_42 = new int[]{2130969149, 2130969555};
        ATTRS_43 = new int[]{16842931, 2130969160, 2130969161, 2130969162, 2130969211, 2130969221, 2130969222};
        ATTRS_44 = new int[]{2130968634, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904,
                2130968906, 2130968907, 2130968908, 2130969333};
        ATTRS_45 = new int[]{2130968632, 2130968633, 2130968660, 2130968804, 2130968939, 2130969062, 2130969529,
                2130969680};
        // A one-element set whose id, 2130968954, appears at different positions elsewhere: 4 in
        // ATTRS_49, 9 in ATTRS_74, 8 in ATTRS_101 and 6 in ATTRS_118. Each of those positions is
        // reached through that set's own index field.
        ATTRS_46 = new int[]{2130968954};
        ATTRS_47 = new int[]{2130968795, 2130968954, 2130968989, 2130969075, 2130969511, 2130969515};
        ATTRS_48 = new int[]{2130968664, 2130968665};
        // Holds 17 ids. ATTRS_49_INDEX_16 is the last slot and reads 2130969768.
        ATTRS_49 = new int[]{16842766, 2130968652, 2130968653, 2130968678, 2130968954, 2130968968, 2130969003,
                2130969004, 2130969075, 2130969086, 2130969323, 2130969450, 2130969476, 2130969495, 2130969503, 2130969511,
                2130969768};
        ATTRS_50 = new int[]{2130968664};
        ATTRS_51 = new int[]{2130969139, 2130969233};
        ATTRS_52 = new int[]{2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054};
        ATTRS_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969045, 2130969055, 2130969056,
                2130969057, 2130969750};
        ATTRS_54 = new int[]{16843017, 16843264, 2130969060};
        // ATTRS_56, built next, is this set with 16842960 removed. Index 1 therefore means
        // 16842960 here but 16842961 there.
        ATTRS_55 = new int[]{16842755, 16842960, 16842961};
        ATTRS_56 = new int[]{16842755, 16842961};
        ATTRS_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ATTRS_58 = new int[]{16843173, 16844052};
        ATTRS_59 = new int[]{2130968625, 2130968675, 2130968697, 2130968876, 2130968896, 2130969101, 2130969102,
                2130969103, 2130969104, 2130969411, 2130969478, 2130969479, 2130969480, 2130969780};
        ATTRS_60 = new int[]{2130969273, 2130969274, 2130969275, 2130969413, 2130969415, 2130969416, 2130969419};
        ATTRS_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968898, 2130969061, 2130969385, 2130969387, 2130969741, 2130969743,
                2130969745};
        ATTRS_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968898, 2130969061, 2130969385, 2130969387, 2130969743, 2130969745, 2130969782, 2130969783,
                2130969784, 2130969785, 2130969786};
        ATTRS_63 = new int[]{2130968898, 2130968934, 2130969061, 2130969147, 2130969387, 2130969429, 2130969431,
                2130969432, 2130969433, 2130969434, 2130969523, 2130969743};
        // Matches ATTRS_62 in its first 16 ids. The tails differ by one step: 2130969781 to
        // 2130969785 here against 2130969782 to 2130969786 there, so position 16 names different
        // ids in the two sets.
        ATTRS_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968898, 2130969061, 2130969385, 2130969387, 2130969743, 2130969745, 2130969781, 2130969782,
                2130969783, 2130969784, 2130969785};
        ATTRS_65 = new int[]{2130969061, 2130969387, 2130969388, 2130969389, 2130969403, 2130969405, 2130969406,
                2130969747, 2130969748, 2130969749, 2130969775, 2130969776, 2130969777};
        ATTRS_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968661, 2130968662, 2130968663, 2130968735, 2130968857, 2130968858, 2130969065, 2130969165, 2130969166,
                2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
                2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
                2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
                2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203,
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969212, 2130969213,
                2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969223, 2130969228,
                2130969322, 2130969326, 2130969334, 2130969338};
        ATTRS_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968923, 2130968928, 2130969327,
                2130969510};
        ATTRS_68 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_69 = new int[]{2130969105, 2130969109};
        ATTRS_70 = new int[]{16843436, 16843437};
        // Holds four consecutive ids, 2130968645 to 2130968648, each named by an ATTRS_71 index
        // field from 0 to 3.
        ATTRS_71 = new int[]{2130968645, 2130968646, 2130968647, 2130968648};
        ATTRS_72 = new int[]{2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281};
        ATTRS_73 = new int[]{16843296, 16843916, 2130969516, 2130969517, 2130969518, 2130969519};
        // Holds 22 ids. Positions 17 and 18 are the unnamed 2130969495 and 2130969503, and
        // ATTRS_74_INDEX_21 reads the last one, 2130969716.
        ATTRS_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653,
                2130968884, 2130968954, 2130969087, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969476,
                2130969495, 2130969503, 2130969558, 2130969559, 2130969716};
        ATTRS_75 = new int[]{2130968740, 2130969492, 2130969522};
        ATTRS_76 = new int[]{16843277, 2130968909, 2130968910, 2130968911, 2130968912, 2130969400, 2130969461,
                2130969797, 2130969798, 2130969799};
        ATTRS_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969120, 2130969132, 2130969133, 2130969140,
                2130969141, 2130969145};
        ATTRS_78 = new int[]{16843237, 2130968718, 2130968742, 2130968744, 2130968745, 2130968746, 2130968747,
                2130969476, 2130969495, 2130969503, 2130969549, 2130969558, 2130969559};
        ATTRS_79 = new int[]{16843015, 2130968703, 2130968705, 2130968707, 2130968708, 2130968713, 2130968733,
                2130968749, 2130968969, 2130968975, 2130969769};
        ATTRS_80 = new int[]{2130969550, 2130969551};
        ATTRS_81 = new int[]{2130968924, 2130968926, 2130968927, 2130968929, 2130969155};
        ATTRS_82 = new int[]{2130968713, 2130969769};
        // Holds two ids, 2130969495 and 2130969503, that also occur together in many larger sets
        // here, for example at positions 57 and 58 of ATTRS_130 and at 28 and 29 of ATTRS_101.
        ATTRS_83 = new int[]{2130969495, 2130969503};
        ATTRS_84 = new int[]{2130969683, 2130969684, 2130969685, 2130969734, 2130969735, 2130969736};
        ATTRS_85 = new int[]{16843958, 16844159, 2130969232};
        ATTRS_86 = new int[]{16842804, 16844159, 2130969232};
        ATTRS_87 = new int[]{2130968783, 2130969148};
        ATTRS_88 = new int[]{2130969251, 2130969253, 2130969394, 2130969567, 2130969702};
        ATTRS_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        ATTRS_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968861,
                2130969093, 2130969094, 2130969402, 2130969508, 2130969724};
        ATTRS_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969449,
                2130969560};
        ATTRS_92 = new int[]{2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344};
        ATTRS_93 = new int[]{2130968626, 2130968627, 2130968934, 2130969384, 2130969386, 2130969429, 2130969453,
                2130969454, 2130969455, 2130969743};
        ATTRS_94 = new int[]{2130969404, 2130969407};
        ATTRS_95 = new int[]{2130968630, 2130968897, 2130969157, 2130969345, 2130969385, 2130969512};
        ATTRS_96 = new int[]{2130968913, 2130969158};
        ATTRS_97 = new int[]{2130969608, 2130969609, 2130969610};
        ATTRS_98 = new int[]{16843093, 16843097, 16843173, 2130969272, 2130969495};
        // Holds 14 ids, all named by index fields 0 to 13. ATTRS_99_INDEX_13 reads the last one,
        // 2130969328.
        ATTRS_99 = new int[]{2130968652, 2130968954, 2130969118, 2130969119, 2130969124, 2130969125, 2130969129,
                2130969130, 2130969131, 2130969143, 2130969144, 2130969145, 2130969153, 2130969328};
        ATTRS_100 = new int[]{2130969068, 2130969127, 2130969330, 2130969413, 2130969419};
        // Holds 35 ids. Every position from 0 to 34 except 28 and 29 has an index field, and
        // ATTRS_101_INDEX_34 reads the last one, 2130969725.
        ATTRS_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968681, 2130968926, 2130968927, 2130968945,
                2130968954, 2130969068, 2130969119, 2130969121, 2130969123, 2130969124, 2130969125, 2130969126, 2130969131,
                2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969142, 2130969145,
                2130969146, 2130969328, 2130969495, 2130969503, 2130969561, 2130969562, 2130969563, 2130969564, 2130969725};
        ATTRS_102 = new int[]{2130968780, 2130969607};
        ATTRS_103 = new int[]{2130968635, 2130968931, 2130968932, 2130968933, 2130969231, 2130969318, 2130969325,
                2130969390, 2130969398, 2130969409, 2130969477, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537,
                2130969726, 2130969727, 2130969728};
        ATTRS_104 = new int[]{16843126, 16843465, 2130969410};
        ATTRS_105 = new int[]{2130969546};
        ATTRS_106 = new int[]{16842972, 16843551, 2130969199, 2130969385, 2130969778};
        // Holds one id, 2130969304, which is also position 1 of ATTRS_33. ATTRS_107_INDEX_0 stays
        // at the default 0 and selects it.
        ATTRS_107 = new int[]{2130969304};
        ATTRS_108 = new int[]{2130969336, 2130969770};
        ATTRS_109 = new int[]{2130969412, 2130969418};
        ATTRS_110 = new int[]{16842948, 16842987, 16842993, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009,
                2130969159, 2130969475, 2130969528, 2130969539};
        ATTRS_111 = new int[]{2130969113};
        ATTRS_112 = new int[]{2130968671};
        ATTRS_113 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968785, 2130968852, 2130968914, 2130969064,
                2130969095, 2130969156, 2130969456, 2130969457, 2130969486, 2130969487, 2130969565, 2130969574, 2130969779};
        // Holds ten ids, all named. The run skips 2130968884, so ATTRS_114_INDEX_5 reads
        // 2130968885 rather than 2130968884.
        ATTRS_114 = new int[]{2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968885, 2130968886,
                2130968887, 2130968888, 2130968889};
        ATTRS_115 = new int[]{2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874,
                2130969495, 2130969503, 2130969558, 2130969559};
        ATTRS_116 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969066, 2130969067, 2130969151,
                2130969152, 2130969681, 2130969682, 2130969686, 2130969687, 2130969688, 2130969692, 2130969693, 2130969694,
                2130969698, 2130969730, 2130969731, 2130969732, 2130969737};
        ATTRS_117 = new int[]{2130969525, 2130969526, 2130969527};
        // Holds ten ids, all named. Unlike ATTRS_74 or ATTRS_130, this set names 2130969495 and
        // 2130969503, through ATTRS_118_INDEX_8 and ATTRS_118_INDEX_9.
        ATTRS_118 = new int[]{16843039, 2130968612, 2130968628, 2130968649, 2130968652, 2130968653, 2130968954,
                2130969319, 2130969495, 2130969503};
        ATTRS_119 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969444};
        ATTRS_120 = new int[]{16842960, 2130968859};
        // Equal in content to ATTRS_8. Comparing the two needs Arrays.equals, because == compares
        // references and is false for these two arrays.
        ATTRS_121 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // Its only id, 16843161, is also the last entry of ATTRS_9 and the first of ATTRS_10.
        ATTRS_122 = new int[]{16843161};
        ATTRS_123 = new int[]{2130968915};
        ATTRS_124 = new int[]{16843044, 16843045, 16843074, 2130969513, 2130969532, 2130969575, 2130969576, 2130969578,
                2130969689, 2130969690, 2130969691, 2130969729, 2130969739, 2130969740};
        // Holds 2130969769, the same id as position 1 of ATTRS_82 and position 10 of ATTRS_79.
        // ATTRS_125_INDEX_0 is 0 by default.
        ATTRS_125 = new int[]{2130969769};
        ATTRS_126 = new int[]{16842754, 16842994, 16843087};
        // Holds 26 ids, all named by index fields 0 to 25. They run consecutively from 2130969579
        // to 2130969600, then continue with 2130969602, 2130969604, 2130969605 and 2130969606.
        ATTRS_127 = new int[]{2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585,
                2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594,
                2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969602, 2130969604, 2130969605,
                2130969606};
        // Holds 16 ids: twelve smaller ones at positions 0 to 11, then four larger ones. Index
        // fields cover only positions 0 to 10, 12 and 14.
        ATTRS_128 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969046, 2130969056, 2130969612, 2130969667};
        ATTRS_129 = new int[]{2130969662};
        // Holds 67 ids, the last at position 66 (2130969573). Index fields cover every position
        // except 57 and 58.
        ATTRS_130 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968686,
                2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
                2130968696, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968960, 2130968961,
                2130968962, 2130968963, 2130968964, 2130968965, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974,
                2130968976, 2130968977, 2130968980, 2130969070, 2130969071, 2130969072, 2130969073, 2130969078, 2130969079,
                2130969080, 2130969081, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969437, 2130969438,
                2130969439, 2130969446, 2130969447, 2130969448, 2130969495, 2130969503, 2130969541, 2130969542, 2130969543,
                2130969544, 2130969545, 2130969571, 2130969572, 2130969573};
        // Holds three ids, all named; ATTRS_131_INDEX_2 reads 2130968967.
        ATTRS_131 = new int[]{16842804, 2130968966, 2130968967};
        ATTRS_132 = new int[]{16842927, 16843072, 2130968704, 2130968793, 2130968794, 2130968862, 2130968863,
                2130968864, 2130968865, 2130968866, 2130968867, 2130969250, 2130969252, 2130969320, 2130969328, 2130969392,
                2130969393, 2130969444, 2130969566, 2130969568, 2130969569, 2130969701, 2130969705, 2130969706, 2130969707,
                2130969708, 2130969709, 2130969710, 2130969712, 2130969713};
        ATTRS_133 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968652};
        // Holds ATTRS_61's entries at positions 1 to 11, from 16843552 to 16843840, followed by
        // 2130969741, which is position 16 there. Matching ids therefore sit one or more places
        // lower here than in ATTRS_61.
        ATTRS_134 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130969741};
        ATTRS_135 = new int[]{16842960, 2130968642, 2130968855, 2130968856, 2130968949, 2130969158, 2130969382,
                2130969429, 2130969540, 2130969742, 2130969744};
        ATTRS_136 = new int[]{2130968859, 2130969470, 2130969471, 2130969472, 2130969473};
        ATTRS_137 = new int[]{16842752, 16842970, 2130969414, 2130969417, 2130969679};
        ATTRS_138 = new int[]{16842964, 2130968652, 2130968653};
        // A single id, 16842948, which also opens ATTRS_38, ATTRS_39, ATTRS_41, ATTRS_66 and
        // ATTRS_110.
        ATTRS_139 = new int[]{16842948};
        // Last array built. Once this line runs, class initialization is complete, and every field
        // keeps the value set here unless something reassigns it.
        ATTRS_140 = new int[]{16842960, 16842994, 16842995};
    }
}
