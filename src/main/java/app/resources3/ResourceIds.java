/*
 * Holds fixed tables of integer attribute ids. Each int array lists its ids in strictly ascending
 * order, and the int constants after an array give positions inside it. No method runs: the class
 * is abstract, so it is never instantiated, and every member is public static final, read through
 * the class name. Each position constant named ARRAY_N holds N and selects element N of ARRAY, so
 * an array and its constants must change together, because inserting one id shifts every later
 * position. Ids fall in a low band (16842754 to 16844159) and a high band (2130968613 to
 * 2130970473), and in every array all low ids come before all high ones.
 */
package app.resources3;

/**
 * Styleable attribute arrays, each followed by the indices of its entries.
 * Arrays are named after their first and last attribute id.
 */
public abstract class ResourceIds
{
    /**
     * Nine ids from 16842964 to 2130970132. The name's hex matches both ends: 0x010100D4 is
     * 16842752 + 212 = 16842964, and 0x7F040614 is 2130968576 + 1556 = 2130970132. The constants
     * below run from 0 to 8, so _8 selects the last id and any index above 8 is out of range.
     */
    public static final int[] ATTRS_010100D4_7F040614 = new int[] {
          16842964, 16843919, 16844096, 2130969130, 2130969169, 2130969546, 2130969547, 2130969548, 2130970132
    };
    /**
     * These constants hold positions, not ids. _3 picks 2130969130, which is at index 2 in both
     * ATTRS_7F04002C_7F04051F and ATTRS_7F040028_7F04045C, so an index taken from one array cannot
     * be reused for another.
     */
    public static final int ATTRS_010100D4_7F040614_0 = 0;
    public static final int ATTRS_010100D4_7F040614_1 = 1;
    public static final int ATTRS_010100D4_7F040614_2 = 2;
    public static final int ATTRS_010100D4_7F040614_3 = 3;
    public static final int ATTRS_010100D4_7F040614_4 = 4;
    public static final int ATTRS_010100D4_7F040614_5 = 5;
    public static final int ATTRS_010100D4_7F040614_6 = 6;
    public static final int ATTRS_010100D4_7F040614_7 = 7;
    public static final int ATTRS_010100D4_7F040614_8 = 8;

    /**
     * Four ids, from 0x7F04060A (2130970122) to 0x7F040611 (2130970129). The two ends differ by 7,
     * but the array has only four entries, so the hex range in a name says nothing about the
     * array's length.
     */
    public static final int[] ATTRS_7F04060A_7F040611 = new int[] {
          2130970122, 2130970123, 2130970128, 2130970129
    };

    /**
     * Three consecutive ids, 2130969540 to 2130969542. Here a position equals the id minus
     * 2130969540, so index 2 holds 2130969542.
     */
    public static final int[] ATTRS_7F0403C4_7F0403C6 = new int[] {
          2130969540, 2130969541, 2130969542
    };
    public static final int ATTRS_7F0403C4_7F0403C6_0 = 0;
    public static final int ATTRS_7F0403C4_7F0403C6_1 = 1;
    public static final int ATTRS_7F0403C4_7F0403C6_2 = 2;

    /**
     * Twenty-eight high ids. Indices 2 to 18 run from 2130968683 to 2130968700 with only
     * 2130968689 absent, so from index 8 on, a position no longer equals the id minus 2130968681.
     * The last entry, at index 27, is 2130970434 (0x7F040742).
     */
    public static final int[] ATTRS_7F040051_7F040742 = new int[] {
          2130968657, 2130968672, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688,
          2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697,
          2130968698, 2130968699, 2130968700, 2130969320, 2130969321, 2130969452, 2130969670, 2130969675,
          2130969778, 2130969780, 2130970433, 2130970434
    };

    /**
     * Sixteen ids: one low id (16843065) at index 0, then fifteen high ones. 2130969368 at index 3
     * is also at index 3 of ATTRS_7F040187_7F04031C.
     */
    public static final int[] ATTRS_01010139_7F040755 = new int[] {
          16843065, 2130969305, 2130969365, 2130969368, 2130969373, 2130969702, 2130969989, 2130969991,
          2130970381, 2130970384, 2130970402, 2130970443, 2130970449, 2130970451, 2130970452, 2130970453
    };

    /**
     * Seventeen high ids. 2130968680 at index 1 is 0x7F040068; it also opens
     * ATTRS_7F040068_7F0404CA and ends ATTRS_7F040061_7F040068, at a different position in each.
     */
    public static final int[] ATTRS_7F04002C_7F04051F = new int[] {
          2130968620, 2130968680, 2130969130, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
          2130969208, 2130969209, 2130969309, 2130969693, 2130969769, 2130969795, 2130969797, 2130969798,
          2130969887
    };

    /**
     * Five ids: 16843072 at index 0, then four high ids ending in 2130969934 and 2130969945 at
     * indices 3 and 4. That same pair recurs in many arrays below.
     */
    public static final int[] ATTRS_01010140_7F040559 = new int[] {
          16843072, 2130968958, 2130969410, 2130969934, 2130969945
    };

    /**
     * Twenty-five ids: indices 0 to 2 hold low ids and indices 3 onward hold high ones. 2130969601
     * to 2130969603 sit at 15 to 17 here but at 2 to 4 in ATTRS_7F040068_7F040403.
     */
    public static final int[] ATTRS_0101011F_7F040584 = new int[] {
          16843039, 16843040, 16843840, 2130968680, 2130968713, 2130968714, 2130968715, 2130968716,
          2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968723, 2130969282, 2130969601,
          2130969602, 2130969603, 2130969795, 2130969797, 2130969798, 2130969802, 2130969934, 2130969945,
          2130969988
    };
    /**
     * Each constant's value is its own suffix. For example, _14 picks 2130969282 and _22 picks
     * 2130969934.
     */
    public static final int ATTRS_0101011F_7F040584_0 = 0;
    public static final int ATTRS_0101011F_7F040584_1 = 1;
    public static final int ATTRS_0101011F_7F040584_2 = 2;
    public static final int ATTRS_0101011F_7F040584_3 = 3;
    public static final int ATTRS_0101011F_7F040584_4 = 4;
    public static final int ATTRS_0101011F_7F040584_5 = 5;
    public static final int ATTRS_0101011F_7F040584_6 = 6;
    public static final int ATTRS_0101011F_7F040584_7 = 7;
    public static final int ATTRS_0101011F_7F040584_8 = 8;
    public static final int ATTRS_0101011F_7F040584_9 = 9;
    public static final int ATTRS_0101011F_7F040584_10 = 10;
    public static final int ATTRS_0101011F_7F040584_11 = 11;
    public static final int ATTRS_0101011F_7F040584_12 = 12;
    public static final int ATTRS_0101011F_7F040584_13 = 13;
    public static final int ATTRS_0101011F_7F040584_14 = 14;
    public static final int ATTRS_0101011F_7F040584_15 = 15;
    public static final int ATTRS_0101011F_7F040584_16 = 16;
    public static final int ATTRS_0101011F_7F040584_17 = 17;
    public static final int ATTRS_0101011F_7F040584_18 = 18;
    public static final int ATTRS_0101011F_7F040584_19 = 19;
    public static final int ATTRS_0101011F_7F040584_20 = 20;
    public static final int ATTRS_0101011F_7F040584_21 = 21;
    public static final int ATTRS_0101011F_7F040584_22 = 22;
    /**
     * _24 is the last valid position. It selects 2130969988, which is 0x7F040584, the id the array
     * name ends with.
     */
    public static final int ATTRS_0101011F_7F040584_24 = 24;

    /**
     * Eleven consecutive ids from 2130968794 (0x7F0400DA) to 2130968804 (0x7F0400E4), so element i
     * equals 2130968794 + i. Inserting any other id would break that relation and shift later
     * positions.
     */
    public static final int[] ATTRS_7F0400DA_7F0400E4 = new int[] {
          2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801,
          2130968802, 2130968803, 2130968804
    };
    /**
     * _0 selects 2130968794, the first and lowest id.
     */
    public static final int ATTRS_7F0400DA_7F0400E4_0 = 0;

    /**
     * Forty-two ids: seven low ones at indices 0 to 6 (16842804 up to 16843237), then 35 high
     * ones. The last, at index 41, holds 2130970303, which is 0x7F0406BF.
     */
    public static final int[] ATTRS_01010034_7F0406BF = new int[] {
          16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968815, 2130968816,
          2130968820, 2130968821, 2130968832, 2130968833, 2130968834, 2130968836, 2130968837, 2130968838,
          2130968839, 2130968840, 2130968841, 2130968842, 2130968847, 2130968848, 2130968849, 2130968851,
          2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969154,
          2130969306, 2130969330, 2130969337, 2130969893, 2130969934, 2130969945, 2130969997, 2130970268,
          2130970303
    };
    /**
     * _0 picks 16842804, which is 0x01010034 since 0x01010000 is 16842752 and 0x34 is 52. The same
     * id is at index 0 of the five other arrays whose names start with 01010034.
     */
    public static final int ATTRS_01010034_7F0406BF_0 = 0;
    public static final int ATTRS_01010034_7F0406BF_1 = 1;
    public static final int ATTRS_01010034_7F0406BF_3 = 3;
    public static final int ATTRS_01010034_7F0406BF_4 = 4;
    public static final int ATTRS_01010034_7F0406BF_5 = 5;
    public static final int ATTRS_01010034_7F0406BF_6 = 6;
    public static final int ATTRS_01010034_7F0406BF_7 = 7;
    public static final int ATTRS_01010034_7F0406BF_8 = 8;
    public static final int ATTRS_01010034_7F0406BF_9 = 9;
    /**
     * _10 picks 2130968821, and _27 through _31 walk the consecutive run 2130968871 to 2130968875.
     */
    public static final int ATTRS_01010034_7F0406BF_10 = 10;
    public static final int ATTRS_01010034_7F0406BF_11 = 11;
    public static final int ATTRS_01010034_7F0406BF_12 = 12;
    public static final int ATTRS_01010034_7F0406BF_13 = 13;
    public static final int ATTRS_01010034_7F0406BF_14 = 14;
    public static final int ATTRS_01010034_7F0406BF_15 = 15;
    public static final int ATTRS_01010034_7F0406BF_16 = 16;
    public static final int ATTRS_01010034_7F0406BF_17 = 17;
    public static final int ATTRS_01010034_7F0406BF_18 = 18;
    public static final int ATTRS_01010034_7F0406BF_19 = 19;
    public static final int ATTRS_01010034_7F0406BF_20 = 20;
    public static final int ATTRS_01010034_7F0406BF_21 = 21;
    public static final int ATTRS_01010034_7F0406BF_22 = 22;
    public static final int ATTRS_01010034_7F0406BF_23 = 23;
    public static final int ATTRS_01010034_7F0406BF_24 = 24;
    public static final int ATTRS_01010034_7F0406BF_25 = 25;
    public static final int ATTRS_01010034_7F0406BF_26 = 26;
    public static final int ATTRS_01010034_7F0406BF_27 = 27;
    public static final int ATTRS_01010034_7F0406BF_28 = 28;
    public static final int ATTRS_01010034_7F0406BF_29 = 29;
    public static final int ATTRS_01010034_7F0406BF_30 = 30;
    public static final int ATTRS_01010034_7F0406BF_31 = 31;
    public static final int ATTRS_01010034_7F0406BF_32 = 32;
    public static final int ATTRS_01010034_7F0406BF_33 = 33;
    public static final int ATTRS_01010034_7F0406BF_34 = 34;
    public static final int ATTRS_01010034_7F0406BF_35 = 35;
    public static final int ATTRS_01010034_7F0406BF_36 = 36;
    public static final int ATTRS_01010034_7F0406BF_37 = 37;
    /**
     * _39 and _40 pick 2130969997 and 2130970268. _37, above, picks 2130969934.
     */
    public static final int ATTRS_01010034_7F0406BF_39 = 39;
    public static final int ATTRS_01010034_7F0406BF_40 = 40;
    public static final int ATTRS_01010034_7F0406BF_41 = 41;

    /**
     * Seven high ids. 2130969930 and 2130970020, at indices 4 and 6 here, also appear in
     * ATTRS_0101000E_7F0405A4 at indices 4 and 7.
     */
    public static final int[] ATTRS_7F0400EE_7F0405A4 = new int[] {
          2130968814, 2130968843, 2130968844, 2130968845, 2130969930, 2130970018, 2130970020
    };

    /**
     * Five high ids: 2130969364, 2130969367, 2130969369, 2130969371 and 2130969372. 2130969368 and
     * 2130969370 are not among them, though both appear in other arrays.
     */
    public static final int[] ATTRS_7F040314_7F04031C = new int[] {
          2130969364, 2130969367, 2130969369, 2130969371, 2130969372
    };

    /**
     * Two ids, 2130968865 and 2130968868, which _0 and _1 select. 2130968866, which lies between
     * them in value, belongs to the next array instead.
     */
    public static final int[] ATTRS_7F040121_7F040124 = new int[] {
          2130968865, 2130968868
    };
    public static final int ATTRS_7F040121_7F040124_0 = 0;
    public static final int ATTRS_7F040121_7F040124_1 = 1;

    /**
     * Three ids led by 2130968866 (0x7F040122). _1 picks 2130969642, the only id of
     * ATTRS_7F04042A.
     */
    public static final int[] ATTRS_7F040122_7F04054B = new int[] {
          2130968866, 2130969642, 2130969931
    };
    public static final int ATTRS_7F040122_7F04054B_0 = 0;
    public static final int ATTRS_7F040122_7F04054B_1 = 1;
    public static final int ATTRS_7F040122_7F04054B_2 = 2;

    /**
     * Thirty-three high ids. Indices 0 to 5 hold the consecutive run 2130968881 to 2130968886, and
     * indices 7 to 17 hold the run 2130969180 to 2130969190.
     */
    public static final int[] ATTRS_7F040131_7F0406F8 = new int[] {
          2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969002, 2130969180,
          2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
          2130969189, 2130969190, 2130969202, 2130969274, 2130969674, 2130969901, 2130969903, 2130970133,
          2130970148, 2130970150, 2130970340, 2130970343, 2130970344, 2130970351, 2130970352, 2130970355,
          2130970360
    };
    /**
     * _6 picks 2130969002, the single id between those two runs. _32 picks 2130970360, which is
     * 0x7F0406F8.
     */
    public static final int ATTRS_7F040131_7F0406F8_0 = 0;
    public static final int ATTRS_7F040131_7F0406F8_1 = 1;
    public static final int ATTRS_7F040131_7F0406F8_2 = 2;
    public static final int ATTRS_7F040131_7F0406F8_3 = 3;
    public static final int ATTRS_7F040131_7F0406F8_4 = 4;
    public static final int ATTRS_7F040131_7F0406F8_5 = 5;
    public static final int ATTRS_7F040131_7F0406F8_6 = 6;
    public static final int ATTRS_7F040131_7F0406F8_7 = 7;
    public static final int ATTRS_7F040131_7F0406F8_8 = 8;
    public static final int ATTRS_7F040131_7F0406F8_9 = 9;
    public static final int ATTRS_7F040131_7F0406F8_10 = 10;
    public static final int ATTRS_7F040131_7F0406F8_11 = 11;
    public static final int ATTRS_7F040131_7F0406F8_12 = 12;
    public static final int ATTRS_7F040131_7F0406F8_13 = 13;
    public static final int ATTRS_7F040131_7F0406F8_14 = 14;
    public static final int ATTRS_7F040131_7F0406F8_15 = 15;
    public static final int ATTRS_7F040131_7F0406F8_16 = 16;
    public static final int ATTRS_7F040131_7F0406F8_17 = 17;
    public static final int ATTRS_7F040131_7F0406F8_18 = 18;
    public static final int ATTRS_7F040131_7F0406F8_19 = 19;
    public static final int ATTRS_7F040131_7F0406F8_20 = 20;
    public static final int ATTRS_7F040131_7F0406F8_21 = 21;
    public static final int ATTRS_7F040131_7F0406F8_22 = 22;
    public static final int ATTRS_7F040131_7F0406F8_23 = 23;
    public static final int ATTRS_7F040131_7F0406F8_24 = 24;
    public static final int ATTRS_7F040131_7F0406F8_25 = 25;
    public static final int ATTRS_7F040131_7F0406F8_26 = 26;
    public static final int ATTRS_7F040131_7F0406F8_27 = 27;
    public static final int ATTRS_7F040131_7F0406F8_28 = 28;
    public static final int ATTRS_7F040131_7F0406F8_29 = 29;
    public static final int ATTRS_7F040131_7F0406F8_30 = 30;
    public static final int ATTRS_7F040131_7F0406F8_31 = 31;
    public static final int ATTRS_7F040131_7F0406F8_32 = 32;

    /**
     * Two consecutive ids, 2130969470 and 2130969471 (0x7F04037E and 0x7F04037F), which _0 and _1
     * select in that order.
     */
    public static final int[] ATTRS_7F04037E_7F04037F = new int[] {
          2130969470, 2130969471
    };
    public static final int ATTRS_7F04037E_7F04037F_0 = 0;
    public static final int ATTRS_7F04037E_7F04037F_1 = 1;

    /**
     * Three high ids: 2130968680, 2130969795 and 2130969802. All three also occur in
     * ATTRS_0101011F_7F040584, at indices 3, 18 and 21.
     */
    public static final int[] ATTRS_7F040068_7F0404CA = new int[] {
          2130968680, 2130969795, 2130969802
    };

    /**
     * Seven ids opening with 2130968880 (0x7F040130), one below the 2130968881 that opens
     * ATTRS_7F040131_7F0406F8. Indices 5 and 6 hold 2130969997 and 2130970004.
     */
    public static final int[] ATTRS_7F040130_7F040594 = new int[] {
          2130968880, 2130969130, 2130969192, 2130969193, 2130969306, 2130969997, 2130970004
    };

    /**
     * Two ids, 2130968711 and 2130968712, which _0 and _1 pick. ATTRS_7F040087, further down,
     * holds only the first of these, also at index 0.
     */
    public static final int[] ATTRS_7F040087_7F040088 = new int[] {
          2130968711, 2130968712
    };
    public static final int ATTRS_7F040087_7F040088_0 = 0;
    public static final int ATTRS_7F040087_7F040088_1 = 1;

    /**
     * Seventeen ids: one low id (16842766, which is 0x0101000E), then sixteen high ones ending in
     * 2130970425 (0x7F040739).
     */
    public static final int[] ATTRS_0101000E_7F040739 = new int[] {
          16842766, 2130968680, 2130968681, 2130968727, 2130969130, 2130969154, 2130969210, 2130969211,
          2130969306, 2130969322, 2130969672, 2130969859, 2130969893, 2130969934, 2130969945, 2130969997,
          2130970425
    };

    /**
     * A one-entry array: its only valid index is 0, which _0 states. Its name carries a single hex
     * id because the first and last entries coincide.
     */
    public static final int[] ATTRS_7F040087 = new int[] {
          2130968711
    };
    public static final int ATTRS_7F040087_0 = 0;

    /**
     * Five ids: 2130968680, then 2130969599, 2130969601, 2130969602 and 2130969603. The last four
     * reappear at indices 0 to 3 of ATTRS_7F0403FF_7F0404CA.
     */
    public static final int[] ATTRS_7F040068_7F040403 = new int[] {
          2130968680, 2130969599, 2130969601, 2130969602, 2130969603
    };

    /**
     * Two ids, 2130969317 (0x7F0402E5) and 2130969551 (0x7F0403CF).
     */
    public static final int[] ATTRS_7F0402E5_7F0403CF = new int[] {
          2130969317, 2130969551
    };

    /**
     * Three ids, two low and then one high. _2 picks 2130969276, which is 0x7F0402BC.
     */
    public static final int[] ATTRS_01010109_7F0402BC = new int[] {
          16843017, 16843264, 2130969276
    };
    public static final int ATTRS_01010109_7F0402BC_0 = 0;
    public static final int ATTRS_01010109_7F0402BC_1 = 1;
    public static final int ATTRS_01010109_7F0402BC_2 = 2;

    /**
     * Nine high ids. 2130969795, 2130969797 and 2130969798 sit at indices 4 to 6 here but at 18 to
     * 20 in ATTRS_0101011F_7F040584, so the same id has a different position in each array.
     */
    public static final int[] ATTRS_7F0403FF_7F0404CA = new int[] {
          2130969599, 2130969601, 2130969602, 2130969603, 2130969795, 2130969797, 2130969798, 2130969800,
          2130969802
    };

    /**
     * Five high ids ending in 2130970401 (0x7F040721), the same id that closes
     * ATTRS_0101000E_7F040721 at index 40.
     */
    public static final int[] ATTRS_7F040313_7F040721 = new int[] {
          2130969363, 2130969370, 2130970398, 2130970400, 2130970401
    };

    /**
     * Five ids starting with the consecutive pair 2130968967 and 2130968968. 2130969372 is the
     * last entry here and in ATTRS_7F040314_7F04031C, at index 4 in both.
     */
    public static final int[] ATTRS_7F040187_7F04031C = new int[] {
          2130968967, 2130968968, 2130968985, 2130969368, 2130969372
    };

    /**
     * Five ids: the run 2130968673 to 2130968676, then 2130968680. _0 to _4 cover every entry, and
     * _4 selects 0x7F040068.
     */
    public static final int[] ATTRS_7F040061_7F040068 = new int[] {
          2130968673, 2130968674, 2130968675, 2130968676, 2130968680
    };
    public static final int ATTRS_7F040061_7F040068_0 = 0;
    public static final int ATTRS_7F040061_7F040068_1 = 1;
    public static final int ATTRS_7F040061_7F040068_2 = 2;
    public static final int ATTRS_7F040061_7F040068_3 = 3;
    public static final int ATTRS_7F040061_7F040068_4 = 4;

    /**
     * Six consecutive ids, 2130969611 to 2130969616, so element i is 2130969611 + i and index 5 is
     * the last.
     */
    public static final int[] ATTRS_7F04040B_7F040410 = new int[] {
          2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616
    };

    /**
     * Seven ids: 16843296 and 16843916 are low, and the rest are high. Indices 3 to 6 hold the
     * consecutive run 2130970013 to 2130970016, so _6 picks 0x7F0405A0.
     */
    public static final int[] ATTRS_01010220_7F0405A0 = new int[] {
          16843296, 16843916, 2130969116, 2130970013, 2130970014, 2130970015, 2130970016
    };
    public static final int ATTRS_01010220_7F0405A0_0 = 0;
    public static final int ATTRS_01010220_7F0405A0_1 = 1;
    public static final int ATTRS_01010220_7F0405A0_2 = 2;
    public static final int ATTRS_01010220_7F0405A0_3 = 3;
    public static final int ATTRS_01010220_7F0405A0_4 = 4;
    public static final int ATTRS_01010220_7F0405A0_5 = 5;
    public static final int ATTRS_01010220_7F0405A0_6 = 6;

    /**
     * Twenty-four ids. Indices 2 to 5 hold the low run 16843191 to 16843194, the same four ids
     * that fill indices 0 to 3 of ATTRS_010101B7_7F04035C.
     */
    public static final int[] ATTRS_010100D4_7F0406F6 = new int[] {
          16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968680, 2130968681,
          2130969013, 2130969130, 2130969326, 2130969331, 2130969333, 2130969334, 2130969338, 2130969339,
          2130969789, 2130969893, 2130969934, 2130969945, 2130970139, 2130970140, 2130970358
    };
    /**
     * _9 picks 2130969013, _19 picks 2130969934, and _23 picks 2130970358 (0x7F0406F6), the last
     * entry.
     */
    public static final int ATTRS_010100D4_7F0406F6_0 = 0;
    public static final int ATTRS_010100D4_7F0406F6_1 = 1;
    public static final int ATTRS_010100D4_7F0406F6_2 = 2;
    public static final int ATTRS_010100D4_7F0406F6_3 = 3;
    public static final int ATTRS_010100D4_7F0406F6_4 = 4;
    public static final int ATTRS_010100D4_7F0406F6_5 = 5;
    public static final int ATTRS_010100D4_7F0406F6_6 = 6;
    public static final int ATTRS_010100D4_7F0406F6_7 = 7;
    public static final int ATTRS_010100D4_7F0406F6_8 = 8;
    public static final int ATTRS_010100D4_7F0406F6_9 = 9;
    public static final int ATTRS_010100D4_7F0406F6_10 = 10;
    public static final int ATTRS_010100D4_7F0406F6_11 = 11;
    public static final int ATTRS_010100D4_7F0406F6_12 = 12;
    public static final int ATTRS_010100D4_7F0406F6_13 = 13;
    public static final int ATTRS_010100D4_7F0406F6_14 = 14;
    public static final int ATTRS_010100D4_7F0406F6_15 = 15;
    public static final int ATTRS_010100D4_7F0406F6_16 = 16;
    public static final int ATTRS_010100D4_7F0406F6_17 = 17;
    public static final int ATTRS_010100D4_7F0406F6_18 = 18;
    public static final int ATTRS_010100D4_7F0406F6_19 = 19;
    public static final int ATTRS_010100D4_7F0406F6_21 = 21;
    public static final int ATTRS_010100D4_7F0406F6_22 = 22;
    public static final int ATTRS_010100D4_7F0406F6_23 = 23;

    /**
     * Six ids. _4 and _5 pick 2130969934 and 2130969945; the same two ids are at indices 0 and 1
     * of ATTRS_7F04054E_7F040559 and at 63 and 64 of ATTRS_0101000E_7F04062C.
     */
    public static final int[] ATTRS_0101000E_7F040559 = new int[] {
          16842766, 16843027, 2130968764, 2130969395, 2130969934, 2130969945
    };
    public static final int ATTRS_0101000E_7F040559_0 = 0;
    public static final int ATTRS_0101000E_7F040559_1 = 1;
    public static final int ATTRS_0101000E_7F040559_2 = 2;
    public static final int ATTRS_0101000E_7F040559_3 = 3;
    public static final int ATTRS_0101000E_7F040559_4 = 4;
    public static final int ATTRS_0101000E_7F040559_5 = 5;

    /**
     * Eight ids whose first two, 16842766 and 16843027, match the array above. The third differs
     * (2130968813 here, 2130968764 above), so the two arrays diverge from index 2.
     */
    public static final int[] ATTRS_0101000E_7F0405A4 = new int[] {
          16842766, 16843027, 2130968813, 2130969395, 2130969930, 2130969934, 2130969945, 2130970020
    };
    /**
     * _7 picks 2130970020, which is 0x7F0405A4, the last id.
     */
    public static final int ATTRS_0101000E_7F0405A4_0 = 0;
    public static final int ATTRS_0101000E_7F0405A4_2 = 2;
    public static final int ATTRS_0101000E_7F0405A4_4 = 4;
    public static final int ATTRS_0101000E_7F0405A4_7 = 7;

    /**
     * Eleven ids: one low id (16843277, which is 0x0101020D), then ten high ones. Indices 2 to 5
     * hold 2130969048, 2130969050, 2130969051 and 2130969052.
     */
    public static final int[] ATTRS_0101020D_7F040769 = new int[] {
          16843277, 2130968680, 2130969048, 2130969050, 2130969051, 2130969052, 2130969776, 2130969873,
          2130970471, 2130970472, 2130970473
    };
    /**
     * _1 picks 2130968680, and _10 picks 2130970473 (0x7F040769), the last entry.
     */
    public static final int ATTRS_0101020D_7F040769_1 = 1;
    public static final int ATTRS_0101020D_7F040769_2 = 2;
    public static final int ATTRS_0101020D_7F040769_3 = 3;
    public static final int ATTRS_0101020D_7F040769_4 = 4;
    public static final int ATTRS_0101020D_7F040769_5 = 5;
    public static final int ATTRS_0101020D_7F040769_7 = 7;
    public static final int ATTRS_0101020D_7F040769_8 = 8;
    public static final int ATTRS_0101020D_7F040769_9 = 9;
    public static final int ATTRS_0101020D_7F040769_10 = 10;

    /**
     * Ten ids: the consecutive low ids 16843191 to 16843194 at indices 0 to 3, then six high ids
     * up to 2130969436 (0x7F04035C).
     */
    public static final int[] ATTRS_010101B7_7F04035C = new int[] {
          16843191, 16843192, 16843193, 16843194, 2130969407, 2130969422, 2130969423, 2130969430,
          2130969431, 2130969436
    };
    /**
     * 2130969422 and 2130969423, at _5 and _6 here, sit at indices 18 and 19 of
     * ATTRS_010100B3_7F040702. 2130969436, at _9 here, sits at index 27 there.
     */
    public static final int ATTRS_010101B7_7F04035C_0 = 0;
    public static final int ATTRS_010101B7_7F04035C_1 = 1;
    public static final int ATTRS_010101B7_7F04035C_2 = 2;
    public static final int ATTRS_010101B7_7F04035C_3 = 3;
    public static final int ATTRS_010101B7_7F04035C_4 = 4;
    public static final int ATTRS_010101B7_7F04035C_5 = 5;
    public static final int ATTRS_010101B7_7F04035C_6 = 6;
    public static final int ATTRS_010101B7_7F04035C_7 = 7;
    public static final int ATTRS_010101B7_7F04035C_8 = 8;
    public static final int ATTRS_010101B7_7F04035C_9 = 9;

    /**
     * Thirteen ids: 16843237 at index 0, then 2130968789, 2130968815, the run 2130968817 to
     * 2130968820, and five more high ids ending in 2130970140 (0x7F04061C).
     */
    public static final int[] ATTRS_010101E5_7F04061C = new int[] {
          16843237, 2130968789, 2130968815, 2130968817, 2130968818, 2130968819, 2130968820, 2130969893,
          2130969934, 2130969945, 2130970124, 2130970139, 2130970140
    };
    public static final int ATTRS_010101E5_7F04061C_0 = 0;
    public static final int ATTRS_010101E5_7F04061C_1 = 1;
    public static final int ATTRS_010101E5_7F04061C_2 = 2;
    public static final int ATTRS_010101E5_7F04061C_3 = 3;
    public static final int ATTRS_010101E5_7F04061C_4 = 4;
    public static final int ATTRS_010101E5_7F04061C_5 = 5;
    public static final int ATTRS_010101E5_7F04061C_6 = 6;
    public static final int ATTRS_010101E5_7F04061C_7 = 7;
    /**
     * _11 and _12 pick 2130970139 and 2130970140, the same pair found at indices 9 and 10 of
     * ATTRS_7F0401A3_7F04061C.
     */
    public static final int ATTRS_010101E5_7F04061C_11 = 11;
    public static final int ATTRS_010101E5_7F04061C_12 = 12;

    /**
     * Eleven ids, with 16843015 (0x01010107) first and 2130970428 (0x7F04073C) last. That last id
     * is also at index 1 of ATTRS_7F0400C1_7F04073C and is the only entry of ATTRS_7F04073C.
     */
    public static final int[] ATTRS_01010107_7F04073C = new int[] {
          16843015, 2130968756, 2130968758, 2130968760, 2130968761, 2130968769, 2130968805, 2130968822,
          2130969158, 2130969165, 2130970428
    };
    /**
     * _6 picks 2130968805, and _10 picks 2130970428.
     */
    public static final int ATTRS_01010107_7F04073C_0 = 0;
    public static final int ATTRS_01010107_7F04073C_1 = 1;
    public static final int ATTRS_01010107_7F04073C_2 = 2;
    public static final int ATTRS_01010107_7F04073C_3 = 3;
    public static final int ATTRS_01010107_7F04073C_4 = 4;
    public static final int ATTRS_01010107_7F04073C_6 = 6;
    public static final int ATTRS_01010107_7F04073C_7 = 7;
    public static final int ATTRS_01010107_7F04073C_8 = 8;
    public static final int ATTRS_01010107_7F04073C_9 = 9;
    public static final int ATTRS_01010107_7F04073C_10 = 10;

    /**
     * Two consecutive ids, 2130970125 and 2130970126.
     */
    public static final int[] ATTRS_7F04060D_7F04060E = new int[] {
          2130970125, 2130970126
    };

    /**
     * Five ids. _0 to _3 cover 2130969085, 2130969090, 2130969091 and 2130969093, and 2130969454
     * (0x7F04036E) stands at index 4.
     */
    public static final int[] ATTRS_7F0401FD_7F04036E = new int[] {
          2130969085, 2130969090, 2130969091, 2130969093, 2130969454
    };
    public static final int ATTRS_7F0401FD_7F04036E_0 = 0;
    public static final int ATTRS_7F0401FD_7F04036E_1 = 1;
    public static final int ATTRS_7F0401FD_7F04036E_2 = 2;
    public static final int ATTRS_7F0401FD_7F04036E_3 = 3;

    /**
     * Two ids, 2130968769 and 2130970428. They also appear at indices 5 and 10 of
     * ATTRS_01010107_7F04073C, so _0 and _1 here cannot stand in for positions there.
     */
    public static final int[] ATTRS_7F0400C1_7F04073C = new int[] {
          2130968769, 2130970428
    };
    public static final int ATTRS_7F0400C1_7F04073C_0 = 0;
    public static final int ATTRS_7F0400C1_7F04073C_1 = 1;

    /**
     * Only the pair 2130969934 (0x7F04054E) and 2130969945 (0x7F040559), in ascending order, which
     * _0 and _1 pick.
     */
    public static final int[] ATTRS_7F04054E_7F040559 = new int[] {
          2130969934, 2130969945
    };
    public static final int ATTRS_7F04054E_7F040559_0 = 0;
    public static final int ATTRS_7F04054E_7F040559_1 = 1;

    /**
     * Two ids, 2130969043 (0x7F0401D3) and 2130970135 (0x7F040617).
     */
    public static final int[] ATTRS_7F0401D3_7F040617 = new int[] {
          2130969043, 2130970135
    };
    public static final int ATTRS_7F0401D3_7F040617_0 = 0;
    public static final int ATTRS_7F0401D3_7F040617_1 = 1;

    /**
     * Seven ids in two consecutive runs: 2130970315 to 2130970318, then 2130970386 to 2130970388.
     */
    public static final int[] ATTRS_7F0406CB_7F040714 = new int[] {
          2130970315, 2130970316, 2130970317, 2130970318, 2130970386, 2130970387, 2130970388
    };

    /**
     * Five ids: three low ones (16843958, 16844144 and 16844159), then two high ones. _0 to _4
     * cover every position.
     */
    public static final int[] ATTRS_010104B6_7F0403CE = new int[] {
          16843958, 16844144, 16844159, 2130969272, 2130969550
    };
    public static final int ATTRS_010104B6_7F0403CE_0 = 0;
    public static final int ATTRS_010104B6_7F0403CE_1 = 1;
    public static final int ATTRS_010104B6_7F0403CE_2 = 2;
    public static final int ATTRS_010104B6_7F0403CE_3 = 3;
    public static final int ATTRS_010104B6_7F0403CE_4 = 4;

    /**
     * Three ids, two of which also occur in the array above: 16844159 is at index 2 there and 1
     * here, and 2130969550 is at index 4 there and 2 here.
     */
    public static final int[] ATTRS_01010034_7F0403CE = new int[] {
          16842804, 16844159, 2130969550
    };
    public static final int ATTRS_01010034_7F0403CE_0 = 0;
    public static final int ATTRS_01010034_7F0403CE_1 = 1;
    public static final int ATTRS_01010034_7F0403CE_2 = 2;

    /**
     * Three high ids: 2130968680, 2130968867 and 2130969442 (0x7F040362).
     */
    public static final int[] ATTRS_7F040068_7F040362 = new int[] {
          2130968680, 2130968867, 2130969442
    };

    /**
     * Five ids. _0 to _4 pick 2130969573, 2130969575, 2130969769, 2130970149 and 2130970342, in
     * that order.
     */
    public static final int[] ATTRS_7F0403E5_7F0406E6 = new int[] {
          2130969573, 2130969575, 2130969769, 2130970149, 2130970342
    };
    public static final int ATTRS_7F0403E5_7F0406E6_0 = 0;
    public static final int ATTRS_7F0403E5_7F0406E6_1 = 1;
    public static final int ATTRS_7F0403E5_7F0406E6_2 = 2;
    public static final int ATTRS_7F0403E5_7F0406E6_3 = 3;
    public static final int ATTRS_7F0403E5_7F0406E6_4 = 4;

    /**
     * Twelve ids, three low and then nine high, ending in 2130969934. Unlike most arrays that hold
     * that id, this one does not follow it with 2130969945.
     */
    public static final int[] ATTRS_01010155_7F04054E = new int[] {
          16843093, 16843097, 16843173, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
          2130969177, 2130969191, 2130969600, 2130969934
    };

    /**
     * Twenty-four high ids, opening with 2130968616 (0x7F040028) and ending with 2130969692
     * (0x7F04045C). 2130969436 sits at index 18.
     */
    public static final int[] ATTRS_7F040028_7F04045C = new int[] {
          2130968616, 2130968680, 2130969130, 2130969318, 2130969319, 2130969332, 2130969405, 2130969406,
          2130969408, 2130969411, 2130969413, 2130969414, 2130969418, 2130969419, 2130969420, 2130969433,
          2130969434, 2130969435, 2130969436, 2130969447, 2130969448, 2130969451, 2130969690, 2130969692
    };

    /**
     * Eighteen high ids. 2130969934 and 2130969945 sit at indices 15 and 16, just before the last
     * id, 2130970146.
     */
    public static final int[] ATTRS_7F04012F_7F040622 = new int[] {
          2130968879, 2130968994, 2130969169, 2130969176, 2130969178, 2130969179, 2130969298, 2130969299,
          2130969416, 2130969429, 2130969695, 2130969795, 2130969800, 2130969802, 2130969904, 2130969934,
          2130969945, 2130970146
    };

    /**
     * Thirty-eight ids: four low ones at indices 0 to 3, then 34 high ones. 2130969934 and
     * 2130969945 sit at 30 and 31, and the last entry, 2130970370, sits at 37.
     */
    public static final int[] ATTRS_010100B3_7F040702 = new int[] {
          16842931, 16842964, 16842973, 16843039, 2130968733, 2130969090, 2130969091, 2130969114,
          2130969130, 2130969151, 2130969298, 2130969406, 2130969409, 2130969412, 2130969413, 2130969414,
          2130969415, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427,
          2130969428, 2130969432, 2130969434, 2130969436, 2130969437, 2130969692, 2130969934, 2130969945,
          2130970118, 2130970142, 2130970143, 2130970144, 2130970145, 2130970370
    };

    /**
     * A one-entry array holding 2130969642 (0x7F04042A); _0 is its only valid index.
     */
    public static final int[] ATTRS_7F04042A = new int[] {
          2130969642
    };
    public static final int ATTRS_7F04042A_0 = 0;

    /**
     * Two ids, 2130969703 (0x7F040467) and 2130970432 (0x7F040740).
     */
    public static final int[] ATTRS_7F040467_7F040740 = new int[] {
          2130969703, 2130970432
    };

    /**
     * A single id, 2130969396 (0x7F040334), so index 0 is the only valid position.
     */
    public static final int[] ATTRS_7F040334 = new int[] {
          2130969396
    };

    /**
     * A single id, 2130968719 (0x7F04008F), selected by _0.
     */
    public static final int[] ATTRS_7F04008F = new int[] {
          2130968719
    };
    public static final int ATTRS_7F04008F_0 = 0;

    /**
     * Seventeen ids: four low ones (16842804 to 16843088), then thirteen high ones ending at
     * 2130970339 (0x7F0406E3).
     */
    public static final int[] ATTRS_01010034_7F0406E3 = new int[] {
          16842804, 16843039, 16843087, 16843088, 2130968680, 2130969054, 2130969056, 2130969130,
          2130969275, 2130969307, 2130969546, 2130969547, 2130969769, 2130970139, 2130970140, 2130970264,
          2130970339
    };

    /**
     * Twenty-nine ids: seven low and 22 high. It shares 16842804, 16843039, 16843087 and 16843088
     * with the array above, at indices 0, 2, 3 and 4 here and 0 to 3 there.
     */
    public static final int[] ATTRS_01010034_7F040749 = new int[] {
          16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968642, 2130968643,
          2130968660, 2130968668, 2130968680, 2130968869, 2130968957, 2130969055, 2130969283, 2130969298,
          2130969307, 2130969343, 2130969460, 2130969869, 2130969870, 2130969910, 2130969911, 2130969912,
          2130970147, 2130970157, 2130970427, 2130970441
    };

    /**
     * Ten ids from 2130969008 to 2130969018, with 2130969013 left out. For indices 0 to 4 the
     * position is the id minus 2130969008; for indices 5 to 9 it is one less than that, so _5
     * picks 2130969014.
     */
    public static final int[] ATTRS_7F0401B0_7F0401BA = new int[] {
          2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015, 2130969016,
          2130969017, 2130969018
    };
    public static final int ATTRS_7F0401B0_7F0401BA_0 = 0;
    public static final int ATTRS_7F0401B0_7F0401BA_1 = 1;
    public static final int ATTRS_7F0401B0_7F0401BA_2 = 2;
    public static final int ATTRS_7F0401B0_7F0401BA_3 = 3;
    public static final int ATTRS_7F0401B0_7F0401BA_4 = 4;
    public static final int ATTRS_7F0401B0_7F0401BA_5 = 5;
    public static final int ATTRS_7F0401B0_7F0401BA_6 = 6;
    public static final int ATTRS_7F0401B0_7F0401BA_7 = 7;
    public static final int ATTRS_7F0401B0_7F0401BA_8 = 8;
    public static final int ATTRS_7F0401B0_7F0401BA_9 = 9;

    /**
     * Eleven ids: the consecutive run 2130968995 to 2130969001 at indices 0 to 6, then 2130969934,
     * 2130969945, 2130970139 and 2130970140.
     */
    public static final int[] ATTRS_7F0401A3_7F04061C = new int[] {
          2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969934,
          2130969945, 2130970139, 2130970140
    };
    public static final int ATTRS_7F0401A3_7F04061C_0 = 0;
    public static final int ATTRS_7F0401A3_7F04061C_1 = 1;
    public static final int ATTRS_7F0401A3_7F04061C_2 = 2;
    public static final int ATTRS_7F0401A3_7F04061C_3 = 3;
    public static final int ATTRS_7F0401A3_7F04061C_4 = 4;
    public static final int ATTRS_7F0401A3_7F04061C_5 = 5;
    public static final int ATTRS_7F0401A3_7F04061C_6 = 6;
    public static final int ATTRS_7F0401A3_7F04061C_9 = 9;
    public static final int ATTRS_7F0401A3_7F04061C_10 = 10;

    /**
     * The 8 after ATTRS matches the array's eight entries. It keeps this name apart from
     * ATTRS10_0101011F_7F040559, which has the same first and last ids, 16843039 and 2130969945.
     */
    public static final int[] ATTRS8_0101011F_7F040559 = new int[] {
          16843039, 16843040, 16843840, 2130968680, 2130968713, 2130969007, 2130969934, 2130969945
    };
    /**
     * _3 picks 2130968680, and _6 picks 2130969934. The first three entries equal those of
     * ATTRS_0101011F_7F040584.
     */
    public static final int ATTRS8_0101011F_7F040559_2 = 2;
    public static final int ATTRS8_0101011F_7F040559_3 = 3;
    public static final int ATTRS8_0101011F_7F040559_4 = 4;
    public static final int ATTRS8_0101011F_7F040559_5 = 5;
    public static final int ATTRS8_0101011F_7F040559_6 = 6;

    /**
     * Forty-one ids: six low ones at indices 0 to 5, then 35 high ones. _40, further down, picks
     * the last id, 2130970401.
     */
    public static final int[] ATTRS_0101000E_7F040721 = new int[] {
          16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968806, 2130969296, 2130969297,
          2130969446, 2130969449, 2130969704, 2130970312, 2130970313, 2130970314, 2130970319, 2130970320,
          2130970321, 2130970325, 2130970326, 2130970327, 2130970328, 2130970329, 2130970333, 2130970334,
          2130970335, 2130970336, 2130970381, 2130970382, 2130970383, 2130970385, 2130970390, 2130970391,
          2130970392, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970399, 2130970401
    };
    /**
     * _6 picks 2130968806, the first high id, and _12 picks 2130970312.
     */
    public static final int ATTRS_0101000E_7F040721_0 = 0;
    public static final int ATTRS_0101000E_7F040721_2 = 2;
    public static final int ATTRS_0101000E_7F040721_3 = 3;
    public static final int ATTRS_0101000E_7F040721_4 = 4;
    public static final int ATTRS_0101000E_7F040721_5 = 5;
    public static final int ATTRS_0101000E_7F040721_6 = 6;
    public static final int ATTRS_0101000E_7F040721_7 = 7;
    public static final int ATTRS_0101000E_7F040721_8 = 8;
    public static final int ATTRS_0101000E_7F040721_9 = 9;
    public static final int ATTRS_0101000E_7F040721_10 = 10;
    public static final int ATTRS_0101000E_7F040721_11 = 11;
    public static final int ATTRS_0101000E_7F040721_12 = 12;
    public static final int ATTRS_0101000E_7F040721_13 = 13;
    public static final int ATTRS_0101000E_7F040721_14 = 14;
    public static final int ATTRS_0101000E_7F040721_15 = 15;
    public static final int ATTRS_0101000E_7F040721_16 = 16;
    public static final int ATTRS_0101000E_7F040721_17 = 17;
    public static final int ATTRS_0101000E_7F040721_18 = 18;
    public static final int ATTRS_0101000E_7F040721_19 = 19;
    public static final int ATTRS_0101000E_7F040721_20 = 20;
    public static final int ATTRS_0101000E_7F040721_21 = 21;
    public static final int ATTRS_0101000E_7F040721_22 = 22;
    public static final int ATTRS_0101000E_7F040721_23 = 23;
    public static final int ATTRS_0101000E_7F040721_24 = 24;
    public static final int ATTRS_0101000E_7F040721_25 = 25;
    public static final int ATTRS_0101000E_7F040721_26 = 26;
    public static final int ATTRS_0101000E_7F040721_27 = 27;
    public static final int ATTRS_0101000E_7F040721_28 = 28;
    public static final int ATTRS_0101000E_7F040721_29 = 29;
    public static final int ATTRS_0101000E_7F040721_30 = 30;
    public static final int ATTRS_0101000E_7F040721_31 = 31;
    public static final int ATTRS_0101000E_7F040721_32 = 32;
    public static final int ATTRS_0101000E_7F040721_33 = 33;
    public static final int ATTRS_0101000E_7F040721_34 = 34;
    public static final int ATTRS_0101000E_7F040721_35 = 35;
    public static final int ATTRS_0101000E_7F040721_36 = 36;
    public static final int ATTRS_0101000E_7F040721_37 = 37;
    public static final int ATTRS_0101000E_7F040721_38 = 38;
    public static final int ATTRS_0101000E_7F040721_39 = 39;
    public static final int ATTRS_0101000E_7F040721_40 = 40;

    /**
     * Three consecutive ids, 2130970028 to 2130970030 (0x7F0405AC to 0x7F0405AE).
     */
    public static final int[] ATTRS_7F0405AC_7F0405AE = new int[] {
          2130970028, 2130970029, 2130970030
    };

    /**
     * Ten ids, matching the 10 after ATTRS: one low id, 16843039, then nine high ones ending in
     * 2130969934 and 2130969945.
     */
    public static final int[] ATTRS10_0101011F_7F040559 = new int[] {
          16843039, 2130968613, 2130968647, 2130968677, 2130968680, 2130968681, 2130969130, 2130969668,
          2130969934, 2130969945
    };
    /**
     * _4 picks 2130968680, which ATTRS8_0101011F_7F040559 holds at index 3, so constants from the
     * two similarly named arrays are not interchangeable.
     */
    public static final int ATTRS10_0101011F_7F040559_0 = 0;
    public static final int ATTRS10_0101011F_7F040559_1 = 1;
    public static final int ATTRS10_0101011F_7F040559_2 = 2;
    public static final int ATTRS10_0101011F_7F040559_3 = 3;
    public static final int ATTRS10_0101011F_7F040559_4 = 4;
    public static final int ATTRS10_0101011F_7F040559_5 = 5;
    public static final int ATTRS10_0101011F_7F040559_6 = 6;
    public static final int ATTRS10_0101011F_7F040559_7 = 7;
    public static final int ATTRS10_0101011F_7F040559_8 = 8;
    public static final int ATTRS10_0101011F_7F040559_9 = 9;

    /**
     * A single id, 2130970455 (0x7F040757); _0 is the only valid index.
     */
    public static final int[] ATTRS_7F040757 = new int[] {
          2130970455
    };
    public static final int ATTRS_7F040757_0 = 0;

    /**
     * A single id, 2130970428, the same id that ends ATTRS_01010107_7F04073C and
     * ATTRS_7F0400C1_7F04073C.
     */
    public static final int[] ATTRS_7F04073C = new int[] {
          2130970428
    };

    /**
     * Three ids, all in the low band: 16842754 (0x01010002), 16842994 and 16843087 (0x0101014F).
     * It is the only array here with no high id.
     */
    public static final int[] ATTRS_01010002_0101014F = new int[] {
          16842754, 16842994, 16843087
    };

    /**
     * Twenty-seven ids spanning 2130970172 to 2130970200, with 2130970194 and 2130970197 not among
     * them. Index i equals the id minus 2130970172 up to i = 21, then trails it by one at indices
     * 22 and 23 and by two at indices 24 to 26.
     */
    public static final int[] ATTRS_7F04063C_7F040658 = new int[] {
          2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179,
          2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970185, 2130970186, 2130970187,
          2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970195, 2130970196,
          2130970198, 2130970199, 2130970200
    };
    /**
     * _21 picks 2130970193, and _26 picks 2130970200 (0x7F040658).
     */
    public static final int ATTRS_7F04063C_7F040658_0 = 0;
    public static final int ATTRS_7F04063C_7F040658_1 = 1;
    public static final int ATTRS_7F04063C_7F040658_2 = 2;
    public static final int ATTRS_7F04063C_7F040658_3 = 3;
    public static final int ATTRS_7F04063C_7F040658_4 = 4;
    public static final int ATTRS_7F04063C_7F040658_5 = 5;
    public static final int ATTRS_7F04063C_7F040658_6 = 6;
    public static final int ATTRS_7F04063C_7F040658_7 = 7;
    public static final int ATTRS_7F04063C_7F040658_8 = 8;
    public static final int ATTRS_7F04063C_7F040658_9 = 9;
    public static final int ATTRS_7F04063C_7F040658_10 = 10;
    public static final int ATTRS_7F04063C_7F040658_11 = 11;
    public static final int ATTRS_7F04063C_7F040658_12 = 12;
    public static final int ATTRS_7F04063C_7F040658_13 = 13;
    public static final int ATTRS_7F04063C_7F040658_14 = 14;
    public static final int ATTRS_7F04063C_7F040658_15 = 15;
    public static final int ATTRS_7F04063C_7F040658_16 = 16;
    public static final int ATTRS_7F04063C_7F040658_17 = 17;
    public static final int ATTRS_7F04063C_7F040658_18 = 18;
    public static final int ATTRS_7F04063C_7F040658_19 = 19;
    public static final int ATTRS_7F04063C_7F040658_20 = 20;
    public static final int ATTRS_7F04063C_7F040658_21 = 21;
    public static final int ATTRS_7F04063C_7F040658_22 = 22;
    public static final int ATTRS_7F04063C_7F040658_23 = 23;
    public static final int ATTRS_7F04063C_7F040658_24 = 24;
    public static final int ATTRS_7F04063C_7F040658_25 = 25;
    public static final int ATTRS_7F04063C_7F040658_26 = 26;

    /**
     * A single id, 2130970293 (0x7F0406B5); _0 is its only position.
     */
    public static final int[] ATTRS_7F0406B5 = new int[] {
          2130970293
    };
    public static final int ATTRS_7F0406B5_0 = 0;

    /**
     * Seventy-five ids: seven low and 68 high. The last, 2130970156 (0x7F04062C), sits at index
     * 74, and the shared pair 2130969934 and 2130969945 sits at 63 and 64.
     */
    public static final int[] ATTRS_0101000E_7F04062C = new int[] {
          16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968738, 2130968739,
          2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747,
          2130968748, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969029,
          2130969030, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969148, 2130969149,
          2130969150, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969166,
          2130969167, 2130969175, 2130969301, 2130969302, 2130969303, 2130969304, 2130969310, 2130969311,
          2130969312, 2130969313, 2130969314, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811,
          2130969832, 2130969833, 2130969834, 2130969855, 2130969856, 2130969857, 2130969934, 2130969945,
          2130970109, 2130970110, 2130970111, 2130970112, 2130970114, 2130970116, 2130970117, 2130970154,
          2130970155, 2130970156
    };
    /**
     * _7 picks 2130968738, the first high id, and _8 to _17 continue that run up to 2130968748.
     */
    public static final int ATTRS_0101000E_7F04062C_0 = 0;
    public static final int ATTRS_0101000E_7F04062C_1 = 1;
    public static final int ATTRS_0101000E_7F04062C_2 = 2;
    public static final int ATTRS_0101000E_7F04062C_3 = 3;
    public static final int ATTRS_0101000E_7F04062C_4 = 4;
    public static final int ATTRS_0101000E_7F04062C_5 = 5;
    public static final int ATTRS_0101000E_7F04062C_6 = 6;
    public static final int ATTRS_0101000E_7F04062C_7 = 7;
    public static final int ATTRS_0101000E_7F04062C_8 = 8;
    public static final int ATTRS_0101000E_7F04062C_9 = 9;
    public static final int ATTRS_0101000E_7F04062C_10 = 10;
    public static final int ATTRS_0101000E_7F04062C_11 = 11;
    public static final int ATTRS_0101000E_7F04062C_12 = 12;
    public static final int ATTRS_0101000E_7F04062C_13 = 13;
    public static final int ATTRS_0101000E_7F04062C_14 = 14;
    public static final int ATTRS_0101000E_7F04062C_15 = 15;
    public static final int ATTRS_0101000E_7F04062C_16 = 16;
    public static final int ATTRS_0101000E_7F04062C_17 = 17;
    public static final int ATTRS_0101000E_7F04062C_18 = 18;
    public static final int ATTRS_0101000E_7F04062C_19 = 19;
    public static final int ATTRS_0101000E_7F04062C_20 = 20;
    public static final int ATTRS_0101000E_7F04062C_21 = 21;
    public static final int ATTRS_0101000E_7F04062C_22 = 22;
    public static final int ATTRS_0101000E_7F04062C_23 = 23;
    public static final int ATTRS_0101000E_7F04062C_24 = 24;
    public static final int ATTRS_0101000E_7F04062C_25 = 25;
    public static final int ATTRS_0101000E_7F04062C_26 = 26;
    public static final int ATTRS_0101000E_7F04062C_27 = 27;
    public static final int ATTRS_0101000E_7F04062C_28 = 28;
    public static final int ATTRS_0101000E_7F04062C_29 = 29;
    public static final int ATTRS_0101000E_7F04062C_30 = 30;
    public static final int ATTRS_0101000E_7F04062C_31 = 31;
    public static final int ATTRS_0101000E_7F04062C_32 = 32;
    public static final int ATTRS_0101000E_7F04062C_33 = 33;
    public static final int ATTRS_0101000E_7F04062C_34 = 34;
    public static final int ATTRS_0101000E_7F04062C_35 = 35;
    public static final int ATTRS_0101000E_7F04062C_36 = 36;
    public static final int ATTRS_0101000E_7F04062C_37 = 37;
    public static final int ATTRS_0101000E_7F04062C_38 = 38;
    public static final int ATTRS_0101000E_7F04062C_39 = 39;
    public static final int ATTRS_0101000E_7F04062C_40 = 40;
    public static final int ATTRS_0101000E_7F04062C_41 = 41;
    public static final int ATTRS_0101000E_7F04062C_42 = 42;
    public static final int ATTRS_0101000E_7F04062C_43 = 43;
    public static final int ATTRS_0101000E_7F04062C_44 = 44;
    public static final int ATTRS_0101000E_7F04062C_45 = 45;
    public static final int ATTRS_0101000E_7F04062C_46 = 46;
    public static final int ATTRS_0101000E_7F04062C_47 = 47;
    public static final int ATTRS_0101000E_7F04062C_48 = 48;
    public static final int ATTRS_0101000E_7F04062C_49 = 49;
    public static final int ATTRS_0101000E_7F04062C_50 = 50;
    public static final int ATTRS_0101000E_7F04062C_51 = 51;
    public static final int ATTRS_0101000E_7F04062C_52 = 52;
    public static final int ATTRS_0101000E_7F04062C_53 = 53;
    public static final int ATTRS_0101000E_7F04062C_54 = 54;
    public static final int ATTRS_0101000E_7F04062C_55 = 55;
    public static final int ATTRS_0101000E_7F04062C_56 = 56;
    public static final int ATTRS_0101000E_7F04062C_57 = 57;
    public static final int ATTRS_0101000E_7F04062C_58 = 58;
    public static final int ATTRS_0101000E_7F04062C_59 = 59;
    public static final int ATTRS_0101000E_7F04062C_60 = 60;
    public static final int ATTRS_0101000E_7F04062C_61 = 61;
    public static final int ATTRS_0101000E_7F04062C_62 = 62;
    /**
     * _65 picks 2130970109, and _74 picks 2130970156, the last entry.
     */
    public static final int ATTRS_0101000E_7F04062C_65 = 65;
    public static final int ATTRS_0101000E_7F04062C_66 = 66;
    public static final int ATTRS_0101000E_7F04062C_67 = 67;
    public static final int ATTRS_0101000E_7F04062C_68 = 68;
    public static final int ATTRS_0101000E_7F04062C_69 = 69;
    public static final int ATTRS_0101000E_7F04062C_70 = 70;
    public static final int ATTRS_0101000E_7F04062C_71 = 71;
    public static final int ATTRS_0101000E_7F04062C_72 = 72;
    public static final int ATTRS_0101000E_7F04062C_73 = 73;
    public static final int ATTRS_0101000E_7F04062C_74 = 74;

    /**
     * Three ids: 16842804, then the consecutive pair 2130969152 and 2130969153 (0x7F040241). _0 to
     * _2 select them.
     */
    public static final int[] ATTRS_01010034_7F040241 = new int[] {
          16842804, 2130969152, 2130969153
    };
    public static final int ATTRS_01010034_7F040241_0 = 0;
    public static final int ATTRS_01010034_7F040241_1 = 1;
    public static final int ATTRS_01010034_7F040241_2 = 2;

    /**
     * Nine ids: seven low ones, then 2130968680 and 2130969996 (0x7F04058C). _7 picks 2130968680,
     * and _8 picks the last entry.
     */
    public static final int[] ATTRS_01010034_7F04058C = new int[] {
          16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968680, 2130969996
    };
    public static final int ATTRS_01010034_7F04058C_0 = 0;
    public static final int ATTRS_01010034_7F04058C_1 = 1;
    public static final int ATTRS_01010034_7F04058C_2 = 2;
    public static final int ATTRS_01010034_7F04058C_3 = 3;
    public static final int ATTRS_01010034_7F04058C_4 = 4;
    public static final int ATTRS_01010034_7F04058C_5 = 5;
    public static final int ATTRS_01010034_7F04058C_6 = 6;
    public static final int ATTRS_01010034_7F04058C_7 = 7;
    public static final int ATTRS_01010034_7F04058C_8 = 8;
}
