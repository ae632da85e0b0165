/*
 * Holds, for each styleable, an array of attribute resource ids plus one int constant per array
 * position, so code that reads attribute values by position can name the slot instead of writing a
 * bare number. Each array is named from the hexadecimal form of its first id; for example 16842964
 * is 0x010100d4 and 2130969173 is 0x7f040255. Where two arrays would share a first id, an Of
 * length suffix or an And second id tells them apart. Each index constant equals the position it
 * names, so attrIndexX_N is N and is meaningful only against attrIdsX.
 */
package app.styles;

/**
 * Attribute id arrays of styleables, each followed by the indices of its attributes within that array.
 */
public final class StyleableAttrs {

	/**
	 * Eight ids in ascending order, with the smaller 168… ids ahead of the 2130… ids, as in every
	 * array here. The array shares its first id with attrIds010100d4Of21, which is why both carry
	 * an Of length suffix. Position 3 holds 2130968920, the slot that attrIndex010100d4Of8_3
	 * names.
	 */
	public static final int[] attrIds010100d4Of8 = { 16842964, 16843919, 16844096, 2130968920, 2130968943, 2130969177, 2130969178, 2130969486 };

	/**
	 * These index fields are compile-time constants, so Java copies their values into each class
	 * that reads them. Editing a value here changes nothing in those classes until they are
	 * recompiled.
	 */
	public static final int attrIndex010100d4Of8_0 = 0;

	public static final int attrIndex010100d4Of8_1 = 1;

	public static final int attrIndex010100d4Of8_2 = 2;

	public static final int attrIndex010100d4Of8_3 = 3;

	public static final int attrIndex010100d4Of8_4 = 4;

	public static final int attrIndex010100d4Of8_5 = 5;

	public static final int attrIndex010100d4Of8_6 = 6;

	public static final int attrIndex010100d4Of8_7 = 7;

	/**
	 * Name check: 0x7f040000 is 2130968576, and adding 0x255 (597) gives 2130969173, the first
	 * element.
	 */
	public static final int[] attrIds7f040255 = { 2130969173, 2130969174 };

	public static final int attrIndex7f040255_0 = 0;

	public static final int attrIndex7f040255_1 = 1;

	/**
	 * Seven ids, indices 0 to 6. Each constant below must stay below the array length of 7, or a
	 * lookup by it runs past the end.
	 */
	public static final int[] attrIds7f040049 = { 2130968649, 2130968659, 2130968661, 2130969030, 2130969231, 2130969295, 2130969672 };

	public static final int attrIndex7f040049_0 = 0;

	public static final int attrIndex7f040049_1 = 1;

	public static final int attrIndex7f040049_2 = 2;

	public static final int attrIndex7f040049_3 = 3;

	public static final int attrIndex7f040049_4 = 4;

	public static final int attrIndex7f040049_5 = 5;

	public static final int attrIndex7f040049_6 = 6;

	/**
	 * Eighteen ids (8 + 8 + 2), the count that the Of18 suffix records. Constants cover positions
	 * 0 to 16; position 17, which holds 2130969406, has no named index.
	 */
	public static final int[] attrIds0101011fOf18 = { 16843039, 16843840, 2130968657, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674,
			2130968676, 2130968677, 2130968678, 2130969007, 2130969307, 2130969309, 2130969310, 2130969313,
			2130969403, 2130969406 };

	/**
	 * The same id can sit at different positions in different arrays. 16843039 is at 0 here, at 4
	 * in attrIds01010034Of42 and at 2 in attrIds0101000e, so an index must never be applied to any
	 * array but its own.
	 */
	public static final int attrIndex0101011fOf18_0 = 0;

	public static final int attrIndex0101011fOf18_1 = 1;

	public static final int attrIndex0101011fOf18_2 = 2;

	public static final int attrIndex0101011fOf18_3 = 3;

	public static final int attrIndex0101011fOf18_4 = 4;

	public static final int attrIndex0101011fOf18_5 = 5;

	public static final int attrIndex0101011fOf18_6 = 6;

	public static final int attrIndex0101011fOf18_7 = 7;

	public static final int attrIndex0101011fOf18_8 = 8;

	public static final int attrIndex0101011fOf18_9 = 9;

	public static final int attrIndex0101011fOf18_10 = 10;

	public static final int attrIndex0101011fOf18_11 = 11;

	public static final int attrIndex0101011fOf18_12 = 12;

	public static final int attrIndex0101011fOf18_13 = 13;

	public static final int attrIndex0101011fOf18_14 = 14;

	public static final int attrIndex0101011fOf18_15 = 15;

	public static final int attrIndex0101011fOf18_16 = 16;

	/**
	 * Thirteen ids, but only position 3 (2130968715) has a named index below. Reordering or
	 * inserting ids ahead of it would silently move that slot.
	 */
	public static final int[] attrIds0101013f = { 16843071, 16843072, 2130968714, 2130968715, 2130968716, 2130968718, 2130968719, 2130968720,
			2130968828, 2130968829, 2130968831, 2130968832, 2130968834 };

	public static final int attrIndex0101013f_3 = 3;

	/**
	 * Forty-two ids (9 + 8 × 4 + 1). 2130969403 sits at position 37 here but at 16 in
	 * attrIds0101011fOf18, another case where the same id has a different index per array.
	 */
	public static final int[] attrIds01010034Of42 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968736, 2130968737,
			2130968740, 2130968741, 2130968743, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749,
			2130968750, 2130968751, 2130968752, 2130968753, 2130968758, 2130968759, 2130968760, 2130968762,
			2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968932,
			2130969019, 2130969033, 2130969037, 2130969379, 2130969403, 2130969406, 2130969436, 2130969569,
			2130969578 };

	public static final int attrIndex01010034Of42_0 = 0;

	public static final int attrIndex01010034Of42_1 = 1;

	public static final int attrIndex01010034Of42_2 = 2;

	public static final int attrIndex01010034Of42_3 = 3;

	public static final int attrIndex01010034Of42_4 = 4;

	public static final int attrIndex01010034Of42_5 = 5;

	public static final int attrIndex01010034Of42_6 = 6;

	public static final int attrIndex01010034Of42_7 = 7;

	public static final int attrIndex01010034Of42_8 = 8;

	public static final int attrIndex01010034Of42_9 = 9;

	public static final int attrIndex01010034Of42_10 = 10;

	public static final int attrIndex01010034Of42_11 = 11;

	public static final int attrIndex01010034Of42_12 = 12;

	public static final int attrIndex01010034Of42_13 = 13;

	public static final int attrIndex01010034Of42_14 = 14;

	public static final int attrIndex01010034Of42_15 = 15;

	public static final int attrIndex01010034Of42_16 = 16;

	public static final int attrIndex01010034Of42_17 = 17;

	public static final int attrIndex01010034Of42_18 = 18;

	public static final int attrIndex01010034Of42_19 = 19;

	public static final int attrIndex01010034Of42_20 = 20;

	public static final int attrIndex01010034Of42_21 = 21;

	public static final int attrIndex01010034Of42_22 = 22;

	public static final int attrIndex01010034Of42_23 = 23;

	public static final int attrIndex01010034Of42_24 = 24;

	public static final int attrIndex01010034Of42_25 = 25;

	public static final int attrIndex01010034Of42_26 = 26;

	public static final int attrIndex01010034Of42_27 = 27;

	public static final int attrIndex01010034Of42_28 = 28;

	public static final int attrIndex01010034Of42_29 = 29;

	public static final int attrIndex01010034Of42_30 = 30;

	public static final int attrIndex01010034Of42_31 = 31;

	public static final int attrIndex01010034Of42_32 = 32;

	public static final int attrIndex01010034Of42_33 = 33;

	public static final int attrIndex01010034Of42_34 = 34;

	public static final int attrIndex01010034Of42_35 = 35;

	public static final int attrIndex01010034Of42_36 = 36;

	public static final int attrIndex01010034Of42_37 = 37;

	/**
	 * The constants jump from 37 to 39; position 38, holding 2130969406, has no named index. Any
	 * constant added for it must be 38 so that the later ones keep their values.
	 */
	public static final int attrIndex01010034Of42_39 = 39;

	public static final int attrIndex01010034Of42_40 = 40;

	public static final int attrIndex01010034Of42_41 = 41;

	/**
	 * Shares 2130969400 and 2130969453 with attrIds7f04009e, where they sit at positions 1 and 2
	 * instead of 4 and 6 here.
	 */
	public static final int[] attrIds7f04009f = { 2130968735, 2130968754, 2130968755, 2130968756, 2130969400, 2130969452, 2130969453 };

	public static final int attrIndex7f04009f_0 = 0;

	public static final int attrIndex7f04009f_1 = 1;

	public static final int attrIndex7f04009f_2 = 2;

	public static final int attrIndex7f04009f_3 = 3;

	public static final int attrIndex7f04009f_4 = 4;

	public static final int attrIndex7f04009f_5 = 5;

	public static final int attrIndex7f04009f_6 = 6;

	public static final int[] attrIds7f0400c4 = { 2130968772, 2130968775 };

	public static final int attrIndex7f0400c4_0 = 0;

	public static final int attrIndex7f0400c4_1 = 1;

	/**
	 * Position 1, 2130969223, is also the only element of attrIds7f040287, where its index is 0.
	 */
	public static final int[] attrIds7f0400c5 = { 2130968773, 2130969223, 2130969401 };

	public static final int attrIndex7f0400c5_0 = 0;

	public static final int attrIndex7f0400c5_1 = 1;

	public static final int attrIndex7f0400c5_2 = 2;

	/**
	 * Twenty ids with a constant for every position 0 to 19, so the last valid index is one less
	 * than the length.
	 */
	public static final int[] attrIds7f0400d3 = { 2130968787, 2130968788, 2130968835, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
			2130968950, 2130968951, 2130968954, 2130969003, 2130969235, 2130969386, 2130969388, 2130969487,
			2130969604, 2130969606, 2130969607, 2130969617 };

	public static final int attrIndex7f0400d3_0 = 0;

	public static final int attrIndex7f0400d3_1 = 1;

	public static final int attrIndex7f0400d3_2 = 2;

	public static final int attrIndex7f0400d3_3 = 3;

	public static final int attrIndex7f0400d3_4 = 4;

	public static final int attrIndex7f0400d3_5 = 5;

	public static final int attrIndex7f0400d3_6 = 6;

	public static final int attrIndex7f0400d3_7 = 7;

	public static final int attrIndex7f0400d3_8 = 8;

	public static final int attrIndex7f0400d3_9 = 9;

	public static final int attrIndex7f0400d3_10 = 10;

	public static final int attrIndex7f0400d3_11 = 11;

	public static final int attrIndex7f0400d3_12 = 12;

	public static final int attrIndex7f0400d3_13 = 13;

	public static final int attrIndex7f0400d3_14 = 14;

	public static final int attrIndex7f0400d3_15 = 15;

	public static final int attrIndex7f0400d3_16 = 16;

	public static final int attrIndex7f0400d3_17 = 17;

	public static final int attrIndex7f0400d3_18 = 18;

	public static final int attrIndex7f0400d3_19 = 19;

	/**
	 * Two consecutive ids, 2130969103 and 2130969104, so the index equals each id minus the first.
	 */
	public static final int[] attrIds7f04020f = { 2130969103, 2130969104 };

	public static final int attrIndex7f04020f_0 = 0;

	public static final int attrIndex7f04020f_1 = 1;

	/**
	 * Both this array and attrIds7f04005cOf1 start with 2130968668; the Of suffix carries the
	 * length that separates their names.
	 */
	public static final int[] attrIds7f04005cOf2 = { 2130968668, 2130968669 };

	public static final int attrIndex7f04005cOf2_0 = 0;

	public static final int attrIndex7f04005cOf2_1 = 1;

	/**
	 * A one-element array whose single id is also position 0 of attrIds7f04005cOf2, so index 0
	 * means the same id in both.
	 */
	public static final int[] attrIds7f04005cOf1 = { 2130968668 };

	public static final int attrIndex7f04005cOf1_0 = 0;

	public static final int[] attrIds7f0401f5 = { 2130969077, 2130969181 };

	public static final int attrIndex7f0401f5_0 = 0;

	public static final int attrIndex7f0401f5_1 = 1;

	/**
	 * Mixes two 168… ids with one 2130… id; ascending order puts 2130969004 last, at index 2.
	 */
	public static final int[] attrIds01010109 = { 16843017, 16843264, 2130969004 };

	public static final int attrIndex01010109_0 = 0;

	public static final int attrIndex01010109_1 = 1;

	public static final int attrIndex01010109_2 = 2;

	public static final int[] attrIds01010220 = { 16843296 };

	public static final int attrIndex01010220_0 = 0;

	/**
	 * Twenty-one ids (9 + 8 + 4). Positions 17 and 18, holding 2130969403 and 2130969406, have no
	 * named index, and the constants jump from 16 to 19.
	 */
	public static final int[] attrIds010100d4Of21 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968845,
			2130968920, 2130969032, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969379,
			2130969403, 2130969406, 2130969488, 2130969489 };

	public static final int attrIndex010100d4Of21_0 = 0;

	public static final int attrIndex010100d4Of21_1 = 1;

	public static final int attrIndex010100d4Of21_2 = 2;

	public static final int attrIndex010100d4Of21_3 = 3;

	public static final int attrIndex010100d4Of21_4 = 4;

	public static final int attrIndex010100d4Of21_5 = 5;

	public static final int attrIndex010100d4Of21_6 = 6;

	public static final int attrIndex010100d4Of21_7 = 7;

	public static final int attrIndex010100d4Of21_8 = 8;

	public static final int attrIndex010100d4Of21_9 = 9;

	public static final int attrIndex010100d4Of21_10 = 10;

	public static final int attrIndex010100d4Of21_11 = 11;

	public static final int attrIndex010100d4Of21_12 = 12;

	public static final int attrIndex010100d4Of21_13 = 13;

	public static final int attrIndex010100d4Of21_14 = 14;

	public static final int attrIndex010100d4Of21_15 = 15;

	public static final int attrIndex010100d4Of21_16 = 16;

	public static final int attrIndex010100d4Of21_19 = 19;

	public static final int attrIndex010100d4Of21_20 = 20;

	public static final int[] attrIds7f04009e = { 2130968734, 2130969400, 2130969453 };

	public static final int attrIndex7f04009e_0 = 0;

	public static final int attrIndex7f04009e_1 = 1;

	public static final int attrIndex7f04009e_2 = 2;

	/**
	 * Named from 16843277, which is 0x0101020d. Positions 0 and 5 have no constant; the named
	 * indices are 1 to 4 and 6 to 9.
	 */
	public static final int[] attrIds0101020d = { 16843277, 2130968872, 2130968873, 2130968874, 2130968875, 2130969293, 2130969362, 2130969717,
			2130969718, 2130969719 };

	public static final int attrIndex0101020d_1 = 1;

	public static final int attrIndex0101020d_2 = 2;

	public static final int attrIndex0101020d_3 = 3;

	public static final int attrIndex0101020d_4 = 4;

	public static final int attrIndex0101020d_6 = 6;

	public static final int attrIndex0101020d_7 = 7;

	public static final int attrIndex0101020d_8 = 8;

	public static final int attrIndex0101020d_9 = 9;

	/**
	 * The first four ids, 16843191 to 16843194, also appear at positions 1 to 4 of
	 * attrIds010100d4Of21, so the same four attributes sit one slot lower here.
	 */
	public static final int[] attrIds010101b7 = { 16843191, 16843192, 16843193, 16843194, 2130969061, 2130969070, 2130969071, 2130969078,
			2130969079, 2130969083 };

	public static final int attrIndex010101b7_0 = 0;

	public static final int attrIndex010101b7_1 = 1;

	public static final int attrIndex010101b7_2 = 2;

	public static final int attrIndex010101b7_3 = 3;

	public static final int attrIndex010101b7_4 = 4;

	public static final int attrIndex010101b7_5 = 5;

	public static final int attrIndex010101b7_6 = 6;

	public static final int attrIndex010101b7_7 = 7;

	public static final int attrIndex010101b7_8 = 8;

	public static final int attrIndex010101b7_9 = 9;

	/**
	 * Twelve ids. Positions 7, 8 and 9 have no constant, so the named indices run 0 to 6, then 10
	 * and 11.
	 */
	public static final int[] attrIds010101e5 = { 16843237, 2130968717, 2130968736, 2130968738, 2130968739, 2130968740, 2130969379, 2130969403,
			2130969406, 2130969482, 2130969488, 2130969489 };

	public static final int attrIndex010101e5_0 = 0;

	public static final int attrIndex010101e5_1 = 1;

	public static final int attrIndex010101e5_2 = 2;

	public static final int attrIndex010101e5_3 = 3;

	public static final int attrIndex010101e5_4 = 4;

	public static final int attrIndex010101e5_5 = 5;

	public static final int attrIndex010101e5_6 = 6;

	public static final int attrIndex010101e5_10 = 10;

	public static final int attrIndex010101e5_11 = 11;

	/**
	 * Two ids whose exact contents are repeated in attrIds7f040088Copy.
	 */
	public static final int[] attrIds7f040088 = { 2130968712, 2130969668 };

	public static final int attrIndex7f040088_0 = 0;

	public static final int attrIndex7f040088_1 = 1;

	// Same attributes as attrIds7f040088, declared for another styleable.
	public static final int[] attrIds7f040088Copy = { 2130968712, 2130969668 };

	/**
	 * These constants carry the same values as attrIndex7f040088_0 and _1, because the two arrays
	 * hold the same ids in the same order.
	 */
	public static final int attrIndex7f040088Copy_0 = 0;

	public static final int attrIndex7f040088Copy_1 = 1;

	/**
	 * This pair, 2130969403 and 2130969406, also appears as adjacent elements inside several
	 * larger arrays here, for example at positions 55 and 56 of attrIds0101000e.
	 */
	public static final int[] attrIds7f04033b = { 2130969403, 2130969406 };

	public static final int attrIndex7f04033b_0 = 0;

	public static final int attrIndex7f04033b_1 = 1;

	/**
	 * Shares its last two ids, 16844159 and 2130969180, with attrIds01010034And0101057f; only the
	 * first id differs.
	 */
	public static final int[] attrIds010104b6 = { 16843958, 16844159, 2130969180 };

	public static final int attrIndex010104b6_0 = 0;

	public static final int attrIndex010104b6_1 = 1;

	public static final int attrIndex010104b6_2 = 2;

	/**
	 * The first id 16842804 (0x01010034) is also the first id of attrIds01010034Of42 and
	 * attrIds01010034And7f040162, so the name adds the second id, 16844159 (0x0101057f), to stay
	 * unique.
	 */
	public static final int[] attrIds01010034And0101057f = { 16842804, 16844159, 2130969180 };

	public static final int attrIndex01010034And0101057f_0 = 0;

	public static final int attrIndex01010034And0101057f_1 = 1;

	public static final int attrIndex01010034And0101057f_2 = 2;

	public static final int[] attrIds7f0402c7 = { 2130969287, 2130969493, 2130969605 };

	public static final int attrIndex7f0402c7_0 = 0;

	public static final int attrIndex7f0402c7_1 = 1;

	public static final int attrIndex7f0402c7_2 = 2;

	public static final int[] attrIds7f040287 = { 2130969223 };

	public static final int attrIndex7f040287_0 = 0;

	public static final int[] attrIds7f040063 = { 2130968675 };

	public static final int attrIndex7f040063_0 = 0;

	/**
	 * The ids run from 2130968840 to 2130968850 but skip 2130968845. The offset from the first id
	 * therefore matches the index only up to position 4; position 5 holds 2130968846, not
	 * 2130968845.
	 */
	public static final int[] attrIds7f040108 = { 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848,
			2130968849, 2130968850 };

	public static final int attrIndex7f040108_0 = 0;

	public static final int attrIndex7f040108_1 = 1;

	public static final int attrIndex7f040108_2 = 2;

	public static final int attrIndex7f040108_3 = 3;

	public static final int attrIndex7f040108_4 = 4;

	public static final int attrIndex7f040108_5 = 5;

	public static final int attrIndex7f040108_6 = 6;

	public static final int attrIndex7f040108_7 = 7;

	public static final int attrIndex7f040108_8 = 8;

	public static final int attrIndex7f040108_9 = 9;

	/**
	 * Starts with the same id as attrIds0101011fOf18, hence the Of8 length suffix.
	 */
	public static final int[] attrIds0101011fOf8 = { 16843039, 2130968613, 2130968630, 2130968654, 2130968657, 2130968658, 2130968920, 2130969229 };

	public static final int attrIndex0101011fOf8_0 = 0;

	public static final int attrIndex0101011fOf8_1 = 1;

	public static final int attrIndex0101011fOf8_2 = 2;

	public static final int attrIndex0101011fOf8_3 = 3;

	public static final int attrIndex0101011fOf8_4 = 4;

	public static final int attrIndex0101011fOf8_5 = 5;

	public static final int attrIndex0101011fOf8_6 = 6;

	public static final int attrIndex0101011fOf8_7 = 7;

	/**
	 * Three ids, each named by the constants 0 to 2 below.
	 */
	public static final int[] attrIds01010002 = { 16842754, 16842994, 16843087 };

	public static final int attrIndex01010002_0 = 0;

	public static final int attrIndex01010002_1 = 1;

	public static final int attrIndex01010002_2 = 2;

	/**
	 * Twenty-six ids, mostly consecutive from 2130969506, so index 22 holds 2130969506 + 22 =
	 * 2130969528. The sequence skips 2130969529, so index 23 holds 2130969530, and from there on
	 * the index can no longer be computed from the id.
	 */
	public static final int[] attrIds7f0403a2 = { 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513,
			2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
			2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969530,
			2130969531, 2130969532 };

	public static final int attrIndex7f0403a2_0 = 0;

	public static final int attrIndex7f0403a2_1 = 1;

	public static final int attrIndex7f0403a2_2 = 2;

	public static final int attrIndex7f0403a2_3 = 3;

	public static final int attrIndex7f0403a2_4 = 4;

	public static final int attrIndex7f0403a2_5 = 5;

	public static final int attrIndex7f0403a2_6 = 6;

	public static final int attrIndex7f0403a2_7 = 7;

	public static final int attrIndex7f0403a2_8 = 8;

	public static final int attrIndex7f0403a2_9 = 9;

	public static final int attrIndex7f0403a2_10 = 10;

	public static final int attrIndex7f0403a2_11 = 11;

	public static final int attrIndex7f0403a2_12 = 12;

	public static final int attrIndex7f0403a2_13 = 13;

	public static final int attrIndex7f0403a2_14 = 14;

	public static final int attrIndex7f0403a2_15 = 15;

	public static final int attrIndex7f0403a2_16 = 16;

	public static final int attrIndex7f0403a2_17 = 17;

	public static final int attrIndex7f0403a2_18 = 18;

	public static final int attrIndex7f0403a2_19 = 19;

	public static final int attrIndex7f0403a2_20 = 20;

	public static final int attrIndex7f0403a2_21 = 21;

	public static final int attrIndex7f0403a2_22 = 22;

	public static final int attrIndex7f0403a2_23 = 23;

	public static final int attrIndex7f0403a2_24 = 24;

	public static final int attrIndex7f0403a2_25 = 25;

	/**
	 * Sixteen ids. Positions 11, 13 and 15 have no constant, so the named indices are 0 to 10, 12
	 * and 14.
	 */
	public static final int[] attrIds01010095 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130968991, 2130969001, 2130969539, 2130969573 };

	public static final int attrIndex01010095_0 = 0;

	public static final int attrIndex01010095_1 = 1;

	public static final int attrIndex01010095_2 = 2;

	public static final int attrIndex01010095_3 = 3;

	public static final int attrIndex01010095_4 = 4;

	public static final int attrIndex01010095_5 = 5;

	public static final int attrIndex01010095_6 = 6;

	public static final int attrIndex01010095_7 = 7;

	public static final int attrIndex01010095_8 = 8;

	public static final int attrIndex01010095_9 = 9;

	public static final int attrIndex01010095_10 = 10;

	public static final int attrIndex01010095_12 = 12;

	public static final int attrIndex01010095_14 = 14;

	/**
	 * One id, so index 0 is its only valid position.
	 */
	public static final int[] attrIds7f0403e3 = { 2130969571 };

	public static final int attrIndex7f0403e3_0 = 0;

	/**
	 * The largest array: sixty-five ids (9 + 8 × 7), indices 0 to 64. Positions 55 and 56 hold
	 * 2130969403 and 2130969406 and have no named index.
	 */
	public static final int[] attrIds0101000e = { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968688, 2130968689, 2130968690, 2130968691,
			2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968851,
			2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968924, 2130968925, 2130968926,
			2130968927, 2130968928, 2130968929, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938,
			2130968939, 2130968940, 2130968944, 2130969014, 2130969015, 2130969016, 2130969017, 2130969024,
			2130969025, 2130969026, 2130969027, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
			2130969330, 2130969331, 2130969332, 2130969347, 2130969348, 2130969349, 2130969403, 2130969406,
			2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969497, 2130969498, 2130969499 };

	public static final int attrIndex0101000e_0 = 0;

	public static final int attrIndex0101000e_1 = 1;

	public static final int attrIndex0101000e_2 = 2;

	public static final int attrIndex0101000e_3 = 3;

	public static final int attrIndex0101000e_4 = 4;

	public static final int attrIndex0101000e_5 = 5;

	public static final int attrIndex0101000e_6 = 6;

	public static final int attrIndex0101000e_7 = 7;

	public static final int attrIndex0101000e_8 = 8;

	public static final int attrIndex0101000e_9 = 9;

	public static final int attrIndex0101000e_10 = 10;

	public static final int attrIndex0101000e_11 = 11;

	public static final int attrIndex0101000e_12 = 12;

	public static final int attrIndex0101000e_13 = 13;

	public static final int attrIndex0101000e_14 = 14;

	public static final int attrIndex0101000e_15 = 15;

	public static final int attrIndex0101000e_16 = 16;

	public static final int attrIndex0101000e_17 = 17;

	public static final int attrIndex0101000e_18 = 18;

	public static final int attrIndex0101000e_19 = 19;

	public static final int attrIndex0101000e_20 = 20;

	public static final int attrIndex0101000e_21 = 21;

	public static final int attrIndex0101000e_22 = 22;

	public static final int attrIndex0101000e_23 = 23;

	public static final int attrIndex0101000e_24 = 24;

	public static final int attrIndex0101000e_25 = 25;

	public static final int attrIndex0101000e_26 = 26;

	public static final int attrIndex0101000e_27 = 27;

	public static final int attrIndex0101000e_28 = 28;

	public static final int attrIndex0101000e_29 = 29;

	public static final int attrIndex0101000e_30 = 30;

	public static final int attrIndex0101000e_31 = 31;

	public static final int attrIndex0101000e_32 = 32;

	public static final int attrIndex0101000e_33 = 33;

	public static final int attrIndex0101000e_34 = 34;

	public static final int attrIndex0101000e_35 = 35;

	public static final int attrIndex0101000e_36 = 36;

	public static final int attrIndex0101000e_37 = 37;

	public static final int attrIndex0101000e_38 = 38;

	public static final int attrIndex0101000e_39 = 39;

	public static final int attrIndex0101000e_40 = 40;

	public static final int attrIndex0101000e_41 = 41;

	public static final int attrIndex0101000e_42 = 42;

	public static final int attrIndex0101000e_43 = 43;

	public static final int attrIndex0101000e_44 = 44;

	public static final int attrIndex0101000e_45 = 45;

	public static final int attrIndex0101000e_46 = 46;

	public static final int attrIndex0101000e_47 = 47;

	public static final int attrIndex0101000e_48 = 48;

	public static final int attrIndex0101000e_49 = 49;

	public static final int attrIndex0101000e_50 = 50;

	public static final int attrIndex0101000e_51 = 51;

	public static final int attrIndex0101000e_52 = 52;

	public static final int attrIndex0101000e_53 = 53;

	public static final int attrIndex0101000e_54 = 54;

	/**
	 * The constants jump from 54 to 57, skipping the two positions noted above. Values after the
	 * gap still equal their position, not their count in this list.
	 */
	public static final int attrIndex0101000e_57 = 57;

	public static final int attrIndex0101000e_58 = 58;

	public static final int attrIndex0101000e_59 = 59;

	public static final int attrIndex0101000e_60 = 60;

	public static final int attrIndex0101000e_61 = 61;

	public static final int attrIndex0101000e_62 = 62;

	public static final int attrIndex0101000e_63 = 63;

	public static final int attrIndex0101000e_64 = 64;

	/**
	 * The second id, 2130968930, is 0x7f040162, which the name adds so that it does not clash with
	 * the other arrays that also start with 16842804.
	 */
	public static final int[] attrIds01010034And7f040162 = { 16842804, 2130968930, 2130968931 };

	public static final int attrIndex01010034And7f040162_0 = 0;

	public static final int attrIndex01010034And7f040162_1 = 1;

	/**
	 * The last position of this three-element array; any value of 3 or more would run past the
	 * end.
	 */
	public static final int attrIndex01010034And7f040162_2 = 2;

}
