/*
 * Holds 143 public int arrays of numeric ids, each filled once in the static block, plus int
 * constants that name positions within some of those arrays. A caller reads an id by pairing an
 * array with one of its position constants: ATTRS_11[ATTRS_11_INDEX_3] yields 2130969149. There
 * are no methods and no instance state, so every member is static and every reader of the loaded
 * class sees the same array objects. A constant named ATTRS_N_INDEX_k always holds k, so it only
 * means something while ATTRS_N keeps its current order. Only some arrays have constants, and
 * within those arrays some positions have none.
 */
package unnamed;

/** Styleable attribute id arrays, each followed by the indices of attributes within it. */
public abstract class AttributeIds2 {
  /**
   * Declared as a blank final and given its value once in the static block below. Java rejects
   * both a second assignment and a missing one, so every array field here is non-null once class
   * initialization completes. ATTRS_1 holds 29 ids and has no position constants, so code that
   * needs one of its entries must count the position itself.
   */
  public static final int[] ATTRS_1;
  public static final int[] ATTRS_2;
  public static final int[] ATTRS_3;
  public static final int[] ATTRS_4;
  public static final int[] ATTRS_5;
  /**
   * Like every array field, its reference cannot be reassigned after initialization, but final
   * does not stop code from writing into the array's elements.
   */
  public static final int[] ATTRS_6;
  public static final int[] ATTRS_7;
  public static final int[] ATTRS_8;
  public static final int[] ATTRS_9;
  public static final int[] ATTRS_10;
  /**
   * Nine entries, with constants 0 to 8 covering every one of them, so no position in this array
   * lacks a name.
   */
  public static final int[] ATTRS_11;
  /**
   * Each position constant is a compile-time constant. Java copies its value into each class that
   * reads it, and reading it does not start this class's static block. A changed value therefore
   * reaches already-compiled callers only once they are recompiled. Here ATTRS_11[0] is 16842964
   * and ATTRS_11[ATTRS_11_INDEX_8] is the last entry, 2130970013.
   */
  public static final int ATTRS_11_INDEX_0 = 0;
  public static final int ATTRS_11_INDEX_1 = 1;
  public static final int ATTRS_11_INDEX_2 = 2;
  public static final int ATTRS_11_INDEX_3 = 3;
  public static final int ATTRS_11_INDEX_4 = 4;
  public static final int ATTRS_11_INDEX_5 = 5;
  public static final int ATTRS_11_INDEX_6 = 6;
  public static final int ATTRS_11_INDEX_7 = 7;
  public static final int ATTRS_11_INDEX_8 = 8;
  public static final int[] ATTRS_12;
  public static final int[] ATTRS_13;
  /**
   * ATTRS_13 holds three consecutive ids, 2130969507 to 2130969509, at positions 0 to 2, so each
   * of these three constants reads one of them in order.
   */
  public static final int ATTRS_13_INDEX_0 = 0;
  public static final int ATTRS_13_INDEX_1 = 1;
  public static final int ATTRS_13_INDEX_2 = 2;
  /**
   * ATTRS_14 is assigned an empty array. Its length is 0, so a loop over it does nothing and any
   * index throws ArrayIndexOutOfBoundsException. It is a different object from the empty ATTRS_4
   * because each comes from its own new expression.
   */
  public static final int[] ATTRS_14;
  public static final int[] ATTRS_15;
  public static final int[] ATTRS_16;
  public static final int[] ATTRS_17;
  public static final int[] ATTRS_18;
  public static final int[] ATTRS_19;
  /**
   * Constants 0 to 26 cover all 27 entries of ATTRS_20. INDEX_0 reads 2130968670 and INDEX_26
   * reads the last entry, 2130970258.
   */
  public static final int[] ATTRS_20;
  public static final int ATTRS_20_INDEX_0 = 0;
  public static final int ATTRS_20_INDEX_1 = 1;
  public static final int ATTRS_20_INDEX_2 = 2;
  public static final int ATTRS_20_INDEX_3 = 3;
  public static final int ATTRS_20_INDEX_4 = 4;
  public static final int ATTRS_20_INDEX_5 = 5;
  public static final int ATTRS_20_INDEX_6 = 6;
  public static final int ATTRS_20_INDEX_7 = 7;
  public static final int ATTRS_20_INDEX_8 = 8;
  public static final int ATTRS_20_INDEX_9 = 9;
  public static final int ATTRS_20_INDEX_10 = 10;
  public static final int ATTRS_20_INDEX_11 = 11;
  public static final int ATTRS_20_INDEX_12 = 12;
  public static final int ATTRS_20_INDEX_13 = 13;
  public static final int ATTRS_20_INDEX_14 = 14;
  public static final int ATTRS_20_INDEX_15 = 15;
  public static final int ATTRS_20_INDEX_16 = 16;
  public static final int ATTRS_20_INDEX_17 = 17;
  public static final int ATTRS_20_INDEX_18 = 18;
  public static final int ATTRS_20_INDEX_19 = 19;
  public static final int ATTRS_20_INDEX_20 = 20;
  public static final int ATTRS_20_INDEX_21 = 21;
  public static final int ATTRS_20_INDEX_22 = 22;
  public static final int ATTRS_20_INDEX_23 = 23;
  public static final int ATTRS_20_INDEX_24 = 24;
  public static final int ATTRS_20_INDEX_25 = 25;
  public static final int ATTRS_20_INDEX_26 = 26;
  /**
   * ATTRS_21 has ten entries, and its constants start at 1. Position 0, which holds 16843065, has
   * no name, so INDEX_1 reads the second entry, 2130969324, and INDEX_9 reads the last one,
   * 2130970219.
   */
  public static final int[] ATTRS_21;
  public static final int ATTRS_21_INDEX_1 = 1;
  public static final int ATTRS_21_INDEX_2 = 2;
  public static final int ATTRS_21_INDEX_3 = 3;
  public static final int ATTRS_21_INDEX_4 = 4;
  public static final int ATTRS_21_INDEX_5 = 5;
  public static final int ATTRS_21_INDEX_6 = 6;
  public static final int ATTRS_21_INDEX_7 = 7;
  public static final int ATTRS_21_INDEX_8 = 8;
  public static final int ATTRS_21_INDEX_9 = 9;
  public static final int[] ATTRS_22;
  /**
   * ATTRS_23 holds five ids, but only positions 0 to 2 are named. Positions 3 and 4 hold
   * 2130969883 and 2130969891, a pair that sits side by side in many arrays here and that has no
   * constants in this one.
   */
  public static final int[] ATTRS_23;
  public static final int ATTRS_23_INDEX_0 = 0;
  public static final int ATTRS_23_INDEX_1 = 1;
  public static final int ATTRS_23_INDEX_2 = 2;
  /**
   * ATTRS_24 has 24 entries. Its constants cover positions 0 to 21 and then 23, and skip 22.
   */
  public static final int[] ATTRS_24;
  public static final int ATTRS_24_INDEX_0 = 0;
  public static final int ATTRS_24_INDEX_1 = 1;
  public static final int ATTRS_24_INDEX_2 = 2;
  public static final int ATTRS_24_INDEX_3 = 3;
  public static final int ATTRS_24_INDEX_4 = 4;
  public static final int ATTRS_24_INDEX_5 = 5;
  public static final int ATTRS_24_INDEX_6 = 6;
  public static final int ATTRS_24_INDEX_7 = 7;
  public static final int ATTRS_24_INDEX_8 = 8;
  public static final int ATTRS_24_INDEX_9 = 9;
  public static final int ATTRS_24_INDEX_10 = 10;
  public static final int ATTRS_24_INDEX_11 = 11;
  public static final int ATTRS_24_INDEX_12 = 12;
  public static final int ATTRS_24_INDEX_13 = 13;
  public static final int ATTRS_24_INDEX_14 = 14;
  public static final int ATTRS_24_INDEX_15 = 15;
  public static final int ATTRS_24_INDEX_16 = 16;
  public static final int ATTRS_24_INDEX_17 = 17;
  public static final int ATTRS_24_INDEX_18 = 18;
  public static final int ATTRS_24_INDEX_19 = 19;
  public static final int ATTRS_24_INDEX_20 = 20;
  /**
   * INDEX_21 reads 2130969883, the same id that sits at position 0 of ATTRS_84. A position is
   * therefore meaningful only together with its own array, and a constant from one array must not
   * be used to index another.
   */
  public static final int ATTRS_24_INDEX_21 = 21;
  /**
   * Position 22 holds 2130969891 and has no constant. INDEX_23 reads the last entry, 2130969922.
   */
  public static final int ATTRS_24_INDEX_23 = 23;
  public static final int[] ATTRS_25;
  public static final int[] ATTRS_26;
  /**
   * ATTRS_27 holds 13 ids but names only one position.
   */
  public static final int[] ATTRS_27;
  /**
   * Position 3 of ATTRS_27 holds 2130968837. The entries before it are 16843071, 16843072 and
   * 2130968836, so adding or removing any of those three would make this constant read a different
   * id.
   */
  public static final int ATTRS_27_INDEX_3 = 3;
  public static final int[] ATTRS_28;
  /**
   * ATTRS_28 has eleven consecutive-looking ids starting at 2130968844, and only its first
   * position is named. That constant reads 2130968844.
   */
  public static final int ATTRS_28_INDEX_0 = 0;
  public static final int[] ATTRS_29;
  /**
   * ATTRS_30 is 42 entries long. Its constants skip positions 2 and 38, and cover every other
   * position from 0 to 41.
   */
  public static final int[] ATTRS_30;
  public static final int ATTRS_30_INDEX_0 = 0;
  public static final int ATTRS_30_INDEX_1 = 1;
  /**
   * Position 2, which holds 16842904, has no constant, so the named run jumps from INDEX_1
   * (16842901) to INDEX_3 (16842923).
   */
  public static final int ATTRS_30_INDEX_3 = 3;
  public static final int ATTRS_30_INDEX_4 = 4;
  public static final int ATTRS_30_INDEX_5 = 5;
  public static final int ATTRS_30_INDEX_6 = 6;
  public static final int ATTRS_30_INDEX_7 = 7;
  public static final int ATTRS_30_INDEX_8 = 8;
  public static final int ATTRS_30_INDEX_9 = 9;
  public static final int ATTRS_30_INDEX_10 = 10;
  public static final int ATTRS_30_INDEX_11 = 11;
  public static final int ATTRS_30_INDEX_12 = 12;
  public static final int ATTRS_30_INDEX_13 = 13;
  public static final int ATTRS_30_INDEX_14 = 14;
  public static final int ATTRS_30_INDEX_15 = 15;
  public static final int ATTRS_30_INDEX_16 = 16;
  public static final int ATTRS_30_INDEX_17 = 17;
  public static final int ATTRS_30_INDEX_18 = 18;
  public static final int ATTRS_30_INDEX_19 = 19;
  public static final int ATTRS_30_INDEX_20 = 20;
  public static final int ATTRS_30_INDEX_21 = 21;
  public static final int ATTRS_30_INDEX_22 = 22;
  public static final int ATTRS_30_INDEX_23 = 23;
  public static final int ATTRS_30_INDEX_24 = 24;
  public static final int ATTRS_30_INDEX_25 = 25;
  public static final int ATTRS_30_INDEX_26 = 26;
  public static final int ATTRS_30_INDEX_27 = 27;
  public static final int ATTRS_30_INDEX_28 = 28;
  public static final int ATTRS_30_INDEX_29 = 29;
  public static final int ATTRS_30_INDEX_30 = 30;
  public static final int ATTRS_30_INDEX_31 = 31;
  public static final int ATTRS_30_INDEX_32 = 32;
  public static final int ATTRS_30_INDEX_33 = 33;
  public static final int ATTRS_30_INDEX_34 = 34;
  public static final int ATTRS_30_INDEX_35 = 35;
  public static final int ATTRS_30_INDEX_36 = 36;
  /**
   * INDEX_37 reads 2130969883. The next position, 38, holds 2130969891 and has no name.
   */
  public static final int ATTRS_30_INDEX_37 = 37;
  public static final int ATTRS_30_INDEX_39 = 39;
  public static final int ATTRS_30_INDEX_40 = 40;
  /**
   * INDEX_41 is the last position of ATTRS_30 and reads 2130970140.
   */
  public static final int ATTRS_30_INDEX_41 = 41;
  /**
   * ATTRS_31 has seven entries and no constants. Two of its ids, 2130969874 and 2130969957, also
   * occur in ATTRS_76, at positions 4 and 6 here but at 2 and 3 there.
   */
  public static final int[] ATTRS_31;
  public static final int[] ATTRS_32;
  /**
   * The three constants cover all of ATTRS_32: 2130969364, 2130969366 and 2130969367.
   */
  public static final int ATTRS_32_INDEX_0 = 0;
  public static final int ATTRS_32_INDEX_1 = 1;
  public static final int ATTRS_32_INDEX_2 = 2;
  public static final int[] ATTRS_33;
  /**
   * Both entries of ATTRS_33 are named: 2130968910 at 0 and 2130968913 at 1.
   */
  public static final int ATTRS_33_INDEX_0 = 0;
  public static final int ATTRS_33_INDEX_1 = 1;
  public static final int[] ATTRS_34;
  /**
   * ATTRS_34 is fully covered. Position 1 holds 2130969595, which is the only entry of ATTRS_108,
   * where it sits at position 0 instead.
   */
  public static final int ATTRS_34_INDEX_0 = 0;
  public static final int ATTRS_34_INDEX_1 = 1;
  public static final int ATTRS_34_INDEX_2 = 2;
  public static final int[] ATTRS_35;
  /**
   * Constants 0 to 23 name every one of the 24 entries of ATTRS_35. INDEX_23 reads 2130970195.
   */
  public static final int ATTRS_35_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_1 = 1;
  public static final int ATTRS_35_INDEX_2 = 2;
  public static final int ATTRS_35_INDEX_3 = 3;
  public static final int ATTRS_35_INDEX_4 = 4;
  public static final int ATTRS_35_INDEX_5 = 5;
  public static final int ATTRS_35_INDEX_6 = 6;
  public static final int ATTRS_35_INDEX_7 = 7;
  public static final int ATTRS_35_INDEX_8 = 8;
  public static final int ATTRS_35_INDEX_9 = 9;
  public static final int ATTRS_35_INDEX_10 = 10;
  public static final int ATTRS_35_INDEX_11 = 11;
  public static final int ATTRS_35_INDEX_12 = 12;
  public static final int ATTRS_35_INDEX_13 = 13;
  public static final int ATTRS_35_INDEX_14 = 14;
  public static final int ATTRS_35_INDEX_15 = 15;
  public static final int ATTRS_35_INDEX_16 = 16;
  public static final int ATTRS_35_INDEX_17 = 17;
  public static final int ATTRS_35_INDEX_18 = 18;
  public static final int ATTRS_35_INDEX_19 = 19;
  public static final int ATTRS_35_INDEX_20 = 20;
  public static final int ATTRS_35_INDEX_21 = 21;
  public static final int ATTRS_35_INDEX_22 = 22;
  public static final int ATTRS_35_INDEX_23 = 23;
  public static final int[] ATTRS_36;
  /**
   * ATTRS_36 holds 2130969434 and 2130969435, and both have names.
   */
  public static final int ATTRS_36_INDEX_0 = 0;
  public static final int ATTRS_36_INDEX_1 = 1;
  public static final int[] ATTRS_37;
  public static final int[] ATTRS_38;
  /**
   * ATTRS_39, ATTRS_40 and ATTRS_42 each run to over a hundred ids with no position constants.
   * They share long runs such as 2130969262 to 2130969280, but at different positions in each
   * array, so an offset counted in one does not carry over to another.
   */
  public static final int[] ATTRS_39;
  public static final int[] ATTRS_40;
  public static final int[] ATTRS_41;
  public static final int[] ATTRS_42;
  public static final int[] ATTRS_43;
  public static final int[] ATTRS_44;
  public static final int[] ATTRS_45;
  public static final int[] ATTRS_46;
  /**
   * ATTRS_47 holds the single id 2130969149. The same id is at position 3 of ATTRS_11 and position
   * 4 of ATTRS_50.
   */
  public static final int[] ATTRS_47;
  public static final int[] ATTRS_48;
  public static final int[] ATTRS_49;
  /**
   * ATTRS_49 holds 2130968717 and 2130968718. ATTRS_51 holds only 2130968717, so ATTRS_49_INDEX_0
   * and ATTRS_51_INDEX_0 read the same id from different arrays.
   */
  public static final int ATTRS_49_INDEX_0 = 0;
  public static final int ATTRS_49_INDEX_1 = 1;
  /**
   * ATTRS_50 has 17 entries. Its constants cover 0 to 12, skip 13 and 14, and resume at 15 and 16.
   */
  public static final int[] ATTRS_50;
  public static final int ATTRS_50_INDEX_0 = 0;
  public static final int ATTRS_50_INDEX_1 = 1;
  public static final int ATTRS_50_INDEX_2 = 2;
  public static final int ATTRS_50_INDEX_3 = 3;
  public static final int ATTRS_50_INDEX_4 = 4;
  public static final int ATTRS_50_INDEX_5 = 5;
  public static final int ATTRS_50_INDEX_6 = 6;
  public static final int ATTRS_50_INDEX_7 = 7;
  public static final int ATTRS_50_INDEX_8 = 8;
  public static final int ATTRS_50_INDEX_9 = 9;
  public static final int ATTRS_50_INDEX_10 = 10;
  public static final int ATTRS_50_INDEX_11 = 11;
  /**
   * Positions 13 and 14 hold 2130969883 and 2130969891 and have no names. INDEX_15 reads
   * 2130969931 and INDEX_16 reads the last id, 2130970250.
   */
  public static final int ATTRS_50_INDEX_12 = 12;
  public static final int ATTRS_50_INDEX_15 = 15;
  public static final int ATTRS_50_INDEX_16 = 16;
  public static final int[] ATTRS_51;
  public static final int ATTRS_51_INDEX_0 = 0;
  public static final int[] ATTRS_52;
  public static final int[] ATTRS_53;
  public static final int[] ATTRS_54;
  public static final int[] ATTRS_55;
  /**
   * All three entries of ATTRS_55 are named: 16843017, 16843264 and 2130969297.
   */
  public static final int ATTRS_55_INDEX_0 = 0;
  public static final int ATTRS_55_INDEX_1 = 1;
  public static final int ATTRS_55_INDEX_2 = 2;
  public static final int[] ATTRS_56;
  /**
   * ATTRS_57 is ATTRS_56 without its middle id, 16842960. As a result 16842961 sits at position 2
   * in ATTRS_56 but at position 1 here.
   */
  public static final int[] ATTRS_57;
  public static final int[] ATTRS_58;
  public static final int[] ATTRS_59;
  public static final int[] ATTRS_60;
  public static final int[] ATTRS_61;
  public static final int[] ATTRS_62;
  /**
   * ATTRS_63 and ATTRS_65 both hold 21 ids and share their first 16 entries. Only their final five
   * ids differ.
   */
  public static final int[] ATTRS_63;
  public static final int[] ATTRS_64;
  public static final int[] ATTRS_65;
  public static final int[] ATTRS_66;
  public static final int[] ATTRS_67;
  public static final int[] ATTRS_68;
  public static final int[] ATTRS_69;
  public static final int[] ATTRS_70;
  public static final int[] ATTRS_71;
  public static final int[] ATTRS_72;
  public static final int[] ATTRS_73;
  public static final int[] ATTRS_74;
  /**
   * Constants 0 to 6 cover the seven entries of ATTRS_74, from 16843296 at position 0 to
   * 2130969953 at position 6.
   */
  public static final int ATTRS_74_INDEX_0 = 0;
  public static final int ATTRS_74_INDEX_1 = 1;
  public static final int ATTRS_74_INDEX_2 = 2;
  public static final int ATTRS_74_INDEX_3 = 3;
  public static final int ATTRS_74_INDEX_4 = 4;
  public static final int ATTRS_74_INDEX_5 = 5;
  public static final int ATTRS_74_INDEX_6 = 6;
  /**
   * ATTRS_75 has 22 entries. Its constants cover 0 to 16 and 19 to 21.
   */
  public static final int[] ATTRS_75;
  public static final int ATTRS_75_INDEX_0 = 0;
  public static final int ATTRS_75_INDEX_1 = 1;
  public static final int ATTRS_75_INDEX_2 = 2;
  public static final int ATTRS_75_INDEX_3 = 3;
  public static final int ATTRS_75_INDEX_4 = 4;
  public static final int ATTRS_75_INDEX_5 = 5;
  public static final int ATTRS_75_INDEX_6 = 6;
  public static final int ATTRS_75_INDEX_7 = 7;
  public static final int ATTRS_75_INDEX_8 = 8;
  public static final int ATTRS_75_INDEX_9 = 9;
  public static final int ATTRS_75_INDEX_10 = 10;
  public static final int ATTRS_75_INDEX_11 = 11;
  public static final int ATTRS_75_INDEX_12 = 12;
  public static final int ATTRS_75_INDEX_13 = 13;
  public static final int ATTRS_75_INDEX_14 = 14;
  public static final int ATTRS_75_INDEX_15 = 15;
  public static final int ATTRS_75_INDEX_16 = 16;
  /**
   * Positions 17 and 18 hold 2130969883 and 2130969891 and have no names. INDEX_19 reads
   * 2130970015 and INDEX_21 reads the last entry, 2130970194.
   */
  public static final int ATTRS_75_INDEX_19 = 19;
  public static final int ATTRS_75_INDEX_20 = 20;
  public static final int ATTRS_75_INDEX_21 = 21;
  public static final int[] ATTRS_76;
  /**
   * ATTRS_76 is fully named: 16842766, 2130968862, 2130969874 and 2130969957 at positions 0 to 3.
   */
  public static final int ATTRS_76_INDEX_0 = 0;
  public static final int ATTRS_76_INDEX_1 = 1;
  public static final int ATTRS_76_INDEX_2 = 2;
  public static final int ATTRS_76_INDEX_3 = 3;
  public static final int[] ATTRS_77;
  /**
   * ATTRS_77 has eleven entries. Position 0 (16843277) and position 6 (2130969707) have no
   * constants. INDEX_5 reads 2130969083 and INDEX_7 reads 2130969801.
   */
  public static final int ATTRS_77_INDEX_1 = 1;
  public static final int ATTRS_77_INDEX_2 = 2;
  public static final int ATTRS_77_INDEX_3 = 3;
  public static final int ATTRS_77_INDEX_4 = 4;
  public static final int ATTRS_77_INDEX_5 = 5;
  public static final int ATTRS_77_INDEX_7 = 7;
  public static final int ATTRS_77_INDEX_8 = 8;
  public static final int ATTRS_77_INDEX_9 = 9;
  public static final int ATTRS_77_INDEX_10 = 10;
  public static final int[] ATTRS_78;
  /**
   * Constants 0 to 9 cover all ten entries of ATTRS_78. INDEX_9 reads 2130969409, which is also
   * the id at position 13 of ATTRS_100.
   */
  public static final int ATTRS_78_INDEX_0 = 0;
  public static final int ATTRS_78_INDEX_1 = 1;
  public static final int ATTRS_78_INDEX_2 = 2;
  public static final int ATTRS_78_INDEX_3 = 3;
  public static final int ATTRS_78_INDEX_4 = 4;
  public static final int ATTRS_78_INDEX_5 = 5;
  public static final int ATTRS_78_INDEX_6 = 6;
  public static final int ATTRS_78_INDEX_7 = 7;
  public static final int ATTRS_78_INDEX_8 = 8;
  public static final int ATTRS_78_INDEX_9 = 9;
  /**
   * ATTRS_79 has 13 entries. Its constants stop at 7 and resume at 11, leaving 8, 9 and 10
   * unnamed.
   */
  public static final int[] ATTRS_79;
  public static final int ATTRS_79_INDEX_0 = 0;
  public static final int ATTRS_79_INDEX_1 = 1;
  public static final int ATTRS_79_INDEX_2 = 2;
  public static final int ATTRS_79_INDEX_3 = 3;
  public static final int ATTRS_79_INDEX_4 = 4;
  public static final int ATTRS_79_INDEX_5 = 5;
  public static final int ATTRS_79_INDEX_6 = 6;
  public static final int ATTRS_79_INDEX_7 = 7;
  /**
   * Positions 8 to 10 hold 2130969883, 2130969891 and 2130970006. INDEX_11 reads 2130970015 and
   * INDEX_12 reads the last id, 2130970016.
   */
  public static final int ATTRS_79_INDEX_11 = 11;
  public static final int ATTRS_79_INDEX_12 = 12;
  /**
   * ATTRS_80 has eleven entries, and every position except 5 is named.
   */
  public static final int[] ATTRS_80;
  public static final int ATTRS_80_INDEX_0 = 0;
  public static final int ATTRS_80_INDEX_1 = 1;
  public static final int ATTRS_80_INDEX_2 = 2;
  public static final int ATTRS_80_INDEX_3 = 3;
  public static final int ATTRS_80_INDEX_4 = 4;
  /**
   * Position 5 holds 2130968772 and has no constant here, but the same id is reachable as
   * ATTRS_83[ATTRS_83_INDEX_0]. INDEX_6 reads 2130968855 and INDEX_10 reads 2130970252.
   */
  public static final int ATTRS_80_INDEX_6 = 6;
  public static final int ATTRS_80_INDEX_7 = 7;
  public static final int ATTRS_80_INDEX_8 = 8;
  public static final int ATTRS_80_INDEX_9 = 9;
  public static final int ATTRS_80_INDEX_10 = 10;
  public static final int[] ATTRS_81;
  public static final int[] ATTRS_82;
  public static final int[] ATTRS_83;
  /**
   * ATTRS_83 holds 2130968772 and 2130970252, which are entries 5 and 10 of ATTRS_80.
   */
  public static final int ATTRS_83_INDEX_0 = 0;
  public static final int ATTRS_83_INDEX_1 = 1;
  public static final int[] ATTRS_84;
  /**
   * In ATTRS_84 the frequently paired ids 2130969883 and 2130969891 are the whole array, and both
   * have names, at 0 and 1.
   */
  public static final int ATTRS_84_INDEX_0 = 0;
  public static final int ATTRS_84_INDEX_1 = 1;
  public static final int[] ATTRS_85;
  public static final int[] ATTRS_86;
  /**
   * ATTRS_86 and ATTRS_87 differ only at position 0: 16843958 here and 16842804 there. INDEX_1 and
   * INDEX_2 read the same ids, 16844159 and 2130969517, in both arrays.
   */
  public static final int ATTRS_86_INDEX_0 = 0;
  public static final int ATTRS_86_INDEX_1 = 1;
  public static final int ATTRS_86_INDEX_2 = 2;
  public static final int[] ATTRS_87;
  public static final int ATTRS_87_INDEX_0 = 0;
  public static final int ATTRS_87_INDEX_1 = 1;
  public static final int ATTRS_87_INDEX_2 = 2;
  public static final int[] ATTRS_88;
  /**
   * The three constants cover ATTRS_88: 2130968692, 2130968912 and 2130969416.
   */
  public static final int ATTRS_88_INDEX_0 = 0;
  public static final int ATTRS_88_INDEX_1 = 1;
  public static final int ATTRS_88_INDEX_2 = 2;
  public static final int[] ATTRS_89;
  /**
   * Constants 0 to 4 cover the five entries of ATTRS_89, from 2130969538 to 2130970180.
   */
  public static final int ATTRS_89_INDEX_0 = 0;
  public static final int ATTRS_89_INDEX_1 = 1;
  public static final int ATTRS_89_INDEX_2 = 2;
  public static final int ATTRS_89_INDEX_3 = 3;
  public static final int ATTRS_89_INDEX_4 = 4;
  public static final int[] ATTRS_90;
  public static final int[] ATTRS_91;
  public static final int[] ATTRS_92;
  public static final int[] ATTRS_93;
  public static final int[] ATTRS_94;
  public static final int[] ATTRS_95;
  public static final int[] ATTRS_96;
  public static final int[] ATTRS_97;
  public static final int[] ATTRS_98;
  public static final int[] ATTRS_99;
  /**
   * ATTRS_99 is fully named. INDEX_4 reads 2130969883, its last entry.
   */
  public static final int ATTRS_99_INDEX_0 = 0;
  public static final int ATTRS_99_INDEX_1 = 1;
  public static final int ATTRS_99_INDEX_2 = 2;
  public static final int ATTRS_99_INDEX_3 = 3;
  public static final int ATTRS_99_INDEX_4 = 4;
  public static final int[] ATTRS_100;
  /**
   * Constants 0 to 15 cover all 16 entries of ATTRS_100. INDEX_1 reads 2130968692 and INDEX_15
   * reads 2130969629.
   */
  public static final int ATTRS_100_INDEX_0 = 0;
  public static final int ATTRS_100_INDEX_1 = 1;
  public static final int ATTRS_100_INDEX_2 = 2;
  public static final int ATTRS_100_INDEX_3 = 3;
  public static final int ATTRS_100_INDEX_4 = 4;
  public static final int ATTRS_100_INDEX_5 = 5;
  public static final int ATTRS_100_INDEX_6 = 6;
  public static final int ATTRS_100_INDEX_7 = 7;
  public static final int ATTRS_100_INDEX_8 = 8;
  public static final int ATTRS_100_INDEX_9 = 9;
  public static final int ATTRS_100_INDEX_10 = 10;
  public static final int ATTRS_100_INDEX_11 = 11;
  public static final int ATTRS_100_INDEX_12 = 12;
  public static final int ATTRS_100_INDEX_13 = 13;
  public static final int ATTRS_100_INDEX_14 = 14;
  public static final int ATTRS_100_INDEX_15 = 15;
  public static final int[] ATTRS_101;
  public static final int[] ATTRS_102;
  public static final int[] ATTRS_103;
  public static final int[] ATTRS_104;
  public static final int[] ATTRS_105;
  /**
   * ATTRS_106 holds a single id, 2130970003, and has no constant, so its only valid index is 0.
   */
  public static final int[] ATTRS_106;
  public static final int[] ATTRS_107;
  public static final int[] ATTRS_108;
  /**
   * ATTRS_108 has one entry, 2130969595, the same id found at position 1 of ATTRS_34.
   */
  public static final int ATTRS_108_INDEX_0 = 0;
  public static final int[] ATTRS_109;
  public static final int[] ATTRS_110;
  public static final int[] ATTRS_111;
  /**
   * ATTRS_111 has twelve entries, but only position 0 is named. That constant reads 16842948, and
   * the other eleven ids must be reached by counted positions.
   */
  public static final int ATTRS_111_INDEX_0 = 0;
  public static final int[] ATTRS_112;
  public static final int[] ATTRS_113;
  /**
   * ATTRS_113 holds only 2130968724, so this constant is its sole valid position.
   */
  public static final int ATTRS_113_INDEX_0 = 0;
  public static final int[] ATTRS_114;
  public static final int[] ATTRS_115;
  public static final int[] ATTRS_116;
  /**
   * Constants 0 to 9 cover the ten entries of ATTRS_116, from 2130969027 to 2130969037. Its ids
   * skip 2130969032, so position 5 reads 2130969033.
   */
  public static final int ATTRS_116_INDEX_0 = 0;
  public static final int ATTRS_116_INDEX_1 = 1;
  public static final int ATTRS_116_INDEX_2 = 2;
  public static final int ATTRS_116_INDEX_3 = 3;
  public static final int ATTRS_116_INDEX_4 = 4;
  public static final int ATTRS_116_INDEX_5 = 5;
  public static final int ATTRS_116_INDEX_6 = 6;
  public static final int ATTRS_116_INDEX_7 = 7;
  public static final int ATTRS_116_INDEX_8 = 8;
  public static final int ATTRS_116_INDEX_9 = 9;
  public static final int[] ATTRS_117;
  /**
   * ATTRS_117 has eleven entries. Its constants cover 0 to 6, 9 and 10.
   */
  public static final int ATTRS_117_INDEX_0 = 0;
  public static final int ATTRS_117_INDEX_1 = 1;
  public static final int ATTRS_117_INDEX_2 = 2;
  public static final int ATTRS_117_INDEX_3 = 3;
  public static final int ATTRS_117_INDEX_4 = 4;
  public static final int ATTRS_117_INDEX_5 = 5;
  public static final int ATTRS_117_INDEX_6 = 6;
  /**
   * Positions 7 and 8 hold 2130969883 and 2130969891 and have no names. INDEX_9 and INDEX_10 read
   * 2130970015 and 2130970016.
   */
  public static final int ATTRS_117_INDEX_9 = 9;
  public static final int ATTRS_117_INDEX_10 = 10;
  public static final int[] ATTRS_118;
  /**
   * ATTRS_118 has eight entries, but only positions 2 to 6 are named. INDEX_2 reads 16843840, and
   * INDEX_6 reads 2130969883. Positions 0, 1 and 7 (16843039, 16843040 and 2130969891) have no
   * constants.
   */
  public static final int ATTRS_118_INDEX_2 = 2;
  public static final int ATTRS_118_INDEX_3 = 3;
  public static final int ATTRS_118_INDEX_4 = 4;
  public static final int ATTRS_118_INDEX_5 = 5;
  public static final int ATTRS_118_INDEX_6 = 6;
  public static final int[] ATTRS_119;
  public static final int[] ATTRS_120;
  public static final int[] ATTRS_121;
  /**
   * Unlike most arrays holding the pair, ATTRS_121 names all ten positions. INDEX_8 reads
   * 2130969883 and INDEX_9 reads 2130969891.
   */
  public static final int ATTRS_121_INDEX_0 = 0;
  public static final int ATTRS_121_INDEX_1 = 1;
  public static final int ATTRS_121_INDEX_2 = 2;
  public static final int ATTRS_121_INDEX_3 = 3;
  public static final int ATTRS_121_INDEX_4 = 4;
  public static final int ATTRS_121_INDEX_5 = 5;
  public static final int ATTRS_121_INDEX_6 = 6;
  public static final int ATTRS_121_INDEX_7 = 7;
  public static final int ATTRS_121_INDEX_8 = 8;
  public static final int ATTRS_121_INDEX_9 = 9;
  public static final int[] ATTRS_122;
  public static final int[] ATTRS_123;
  public static final int[] ATTRS_124;
  public static final int[] ATTRS_125;
  public static final int[] ATTRS_126;
  public static final int[] ATTRS_127;
  public static final int[] ATTRS_128;
  /**
   * ATTRS_128 holds only 2130970252. That id also ends ATTRS_80 at position 10 and ATTRS_83 at
   * position 1.
   */
  public static final int ATTRS_128_INDEX_0 = 0;
  public static final int[] ATTRS_129;
  public static final int[] ATTRS_130;
  /**
   * Constants 0 to 26 cover the 27 entries of ATTRS_130. The ids skip 2130970068 and 2130970071,
   * so INDEX_22 reads 2130970069 and INDEX_26 reads 2130970074.
   */
  public static final int ATTRS_130_INDEX_0 = 0;
  public static final int ATTRS_130_INDEX_1 = 1;
  public static final int ATTRS_130_INDEX_2 = 2;
  public static final int ATTRS_130_INDEX_3 = 3;
  public static final int ATTRS_130_INDEX_4 = 4;
  public static final int ATTRS_130_INDEX_5 = 5;
  public static final int ATTRS_130_INDEX_6 = 6;
  public static final int ATTRS_130_INDEX_7 = 7;
  public static final int ATTRS_130_INDEX_8 = 8;
  public static final int ATTRS_130_INDEX_9 = 9;
  public static final int ATTRS_130_INDEX_10 = 10;
  public static final int ATTRS_130_INDEX_11 = 11;
  public static final int ATTRS_130_INDEX_12 = 12;
  public static final int ATTRS_130_INDEX_13 = 13;
  public static final int ATTRS_130_INDEX_14 = 14;
  public static final int ATTRS_130_INDEX_15 = 15;
  public static final int ATTRS_130_INDEX_16 = 16;
  public static final int ATTRS_130_INDEX_17 = 17;
  public static final int ATTRS_130_INDEX_18 = 18;
  public static final int ATTRS_130_INDEX_19 = 19;
  public static final int ATTRS_130_INDEX_20 = 20;
  public static final int ATTRS_130_INDEX_21 = 21;
  public static final int ATTRS_130_INDEX_22 = 22;
  public static final int ATTRS_130_INDEX_23 = 23;
  public static final int ATTRS_130_INDEX_24 = 24;
  public static final int ATTRS_130_INDEX_25 = 25;
  public static final int ATTRS_130_INDEX_26 = 26;
  public static final int[] ATTRS_131;
  /**
   * ATTRS_131 has 16 entries. Positions 0 to 10 are named, then only 12 and 14.
   */
  public static final int ATTRS_131_INDEX_0 = 0;
  public static final int ATTRS_131_INDEX_1 = 1;
  public static final int ATTRS_131_INDEX_2 = 2;
  public static final int ATTRS_131_INDEX_3 = 3;
  public static final int ATTRS_131_INDEX_4 = 4;
  public static final int ATTRS_131_INDEX_5 = 5;
  public static final int ATTRS_131_INDEX_6 = 6;
  public static final int ATTRS_131_INDEX_7 = 7;
  public static final int ATTRS_131_INDEX_8 = 8;
  public static final int ATTRS_131_INDEX_9 = 9;
  public static final int ATTRS_131_INDEX_10 = 10;
  public static final int ATTRS_131_INDEX_12 = 12;
  /**
   * Position 11 (16844165), position 13 (2130969293) and position 15 (2130970135) have no
   * constants. INDEX_12 reads 2130969282 and INDEX_14 reads 2130970080.
   */
  public static final int ATTRS_131_INDEX_14 = 14;
  public static final int[] ATTRS_132;
  /**
   * ATTRS_132 holds only 2130970130.
   */
  public static final int ATTRS_132_INDEX_0 = 0;
  public static final int[] ATTRS_133;
  /**
   * ATTRS_133 is 74 entries long. Its constants cover 0 to 61 and 64 to 73.
   */
  public static final int ATTRS_133_INDEX_0 = 0;
  public static final int ATTRS_133_INDEX_1 = 1;
  public static final int ATTRS_133_INDEX_2 = 2;
  public static final int ATTRS_133_INDEX_3 = 3;
  public static final int ATTRS_133_INDEX_4 = 4;
  public static final int ATTRS_133_INDEX_5 = 5;
  public static final int ATTRS_133_INDEX_6 = 6;
  public static final int ATTRS_133_INDEX_7 = 7;
  public static final int ATTRS_133_INDEX_8 = 8;
  public static final int ATTRS_133_INDEX_9 = 9;
  public static final int ATTRS_133_INDEX_10 = 10;
  public static final int ATTRS_133_INDEX_11 = 11;
  public static final int ATTRS_133_INDEX_12 = 12;
  public static final int ATTRS_133_INDEX_13 = 13;
  public static final int ATTRS_133_INDEX_14 = 14;
  public static final int ATTRS_133_INDEX_15 = 15;
  public static final int ATTRS_133_INDEX_16 = 16;
  public static final int ATTRS_133_INDEX_17 = 17;
  public static final int ATTRS_133_INDEX_18 = 18;
  public static final int ATTRS_133_INDEX_19 = 19;
  public static final int ATTRS_133_INDEX_20 = 20;
  public static final int ATTRS_133_INDEX_21 = 21;
  public static final int ATTRS_133_INDEX_22 = 22;
  public static final int ATTRS_133_INDEX_23 = 23;
  public static final int ATTRS_133_INDEX_24 = 24;
  public static final int ATTRS_133_INDEX_25 = 25;
  public static final int ATTRS_133_INDEX_26 = 26;
  public static final int ATTRS_133_INDEX_27 = 27;
  public static final int ATTRS_133_INDEX_28 = 28;
  public static final int ATTRS_133_INDEX_29 = 29;
  public static final int ATTRS_133_INDEX_30 = 30;
  public static final int ATTRS_133_INDEX_31 = 31;
  public static final int ATTRS_133_INDEX_32 = 32;
  public static final int ATTRS_133_INDEX_33 = 33;
  public static final int ATTRS_133_INDEX_34 = 34;
  public static final int ATTRS_133_INDEX_35 = 35;
  public static final int ATTRS_133_INDEX_36 = 36;
  public static final int ATTRS_133_INDEX_37 = 37;
  public static final int ATTRS_133_INDEX_38 = 38;
  public static final int ATTRS_133_INDEX_39 = 39;
  public static final int ATTRS_133_INDEX_40 = 40;
  public static final int ATTRS_133_INDEX_41 = 41;
  public static final int ATTRS_133_INDEX_42 = 42;
  public static final int ATTRS_133_INDEX_43 = 43;
  public static final int ATTRS_133_INDEX_44 = 44;
  public static final int ATTRS_133_INDEX_45 = 45;
  public static final int ATTRS_133_INDEX_46 = 46;
  public static final int ATTRS_133_INDEX_47 = 47;
  public static final int ATTRS_133_INDEX_48 = 48;
  public static final int ATTRS_133_INDEX_49 = 49;
  public static final int ATTRS_133_INDEX_50 = 50;
  public static final int ATTRS_133_INDEX_51 = 51;
  public static final int ATTRS_133_INDEX_52 = 52;
  public static final int ATTRS_133_INDEX_53 = 53;
  public static final int ATTRS_133_INDEX_54 = 54;
  public static final int ATTRS_133_INDEX_55 = 55;
  public static final int ATTRS_133_INDEX_56 = 56;
  public static final int ATTRS_133_INDEX_57 = 57;
  public static final int ATTRS_133_INDEX_58 = 58;
  public static final int ATTRS_133_INDEX_59 = 59;
  public static final int ATTRS_133_INDEX_60 = 60;
  public static final int ATTRS_133_INDEX_61 = 61;
  /**
   * Positions 62 and 63 hold 2130969883 and 2130969891 and have no names. INDEX_64 reads
   * 2130969995 and INDEX_73 reads the last id, 2130970030.
   */
  public static final int ATTRS_133_INDEX_64 = 64;
  public static final int ATTRS_133_INDEX_65 = 65;
  public static final int ATTRS_133_INDEX_66 = 66;
  public static final int ATTRS_133_INDEX_67 = 67;
  public static final int ATTRS_133_INDEX_68 = 68;
  public static final int ATTRS_133_INDEX_69 = 69;
  public static final int ATTRS_133_INDEX_70 = 70;
  public static final int ATTRS_133_INDEX_71 = 71;
  public static final int ATTRS_133_INDEX_72 = 72;
  public static final int ATTRS_133_INDEX_73 = 73;
  public static final int[] ATTRS_134;
  /**
   * All three entries of ATTRS_134 are named: 16842804, 2130969165 and 2130969166.
   */
  public static final int ATTRS_134_INDEX_0 = 0;
  public static final int ATTRS_134_INDEX_1 = 1;
  public static final int ATTRS_134_INDEX_2 = 2;
  public static final int[] ATTRS_135;
  public static final int[] ATTRS_136;
  public static final int[] ATTRS_137;
  public static final int[] ATTRS_138;
  public static final int[] ATTRS_139;
  public static final int[] ATTRS_140;
  /**
   * ATTRS_135 to ATTRS_143 have no position constants, so each of their entries is reached by a
   * counted index.
   */
  public static final int[] ATTRS_141;
  public static final int[] ATTRS_142;
  public static final int[] ATTRS_143;

  static {
    // Runs once, when the JVM initializes the class on first use of a non-constant member such as
    // ATTRS_1. Reading only an index constant does not start it. The fields are assigned from
    // ATTRS_1 to ATTRS_143 in order, and no assignment reads another field, so the order of these
    // statements does not change any value. Each new expression creates a separate array even
    // where contents match.
    ATTRS_1 = new int[] {
        2130968683, 2130968690, 2130968691, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
        2130969013, 2130969073, 2130969110, 2130969111, 2130969149, 2130969319, 2130969328, 2130969336,
        2130969337, 2130969341, 2130969362, 2130969390, 2130969537, 2130969701, 2130969770, 2130969790,
        2130969791, 2130970023, 2130970027, 2130970179, 2130970193
    };
    // ATTRS_2 holds only 16842931. The same id also opens ATTRS_44, ATTRS_69 and ATTRS_102 at
    // position 0.
    ATTRS_2 = new int[] {
        16842931
    };
    // ATTRS_3 holds only 16843071, which is also position 0 of ATTRS_27.
    ATTRS_3 = new int[] {
        16843071
    };
    // ATTRS_4 is empty, so its length is 0 and it has no valid index.
    ATTRS_4 = new int[] {};
    ATTRS_5 = new int[] {
        2130968683, 2130968690, 2130968921, 2130969319, 2130970027, 2130970193
    };
    ATTRS_6 = new int[] {
        2130969182, 2130969369
    };
    ATTRS_7 = new int[] {
        16842994, 2130968765, 2130968768, 2130969525, 2130969526, 2130969696, 2130969936, 2130969954
    };
    // The contents of ATTRS_8 match ATTRS_124 entry for entry, but the two are distinct objects.
    // As a result, ATTRS_8 == ATTRS_124 is false while java.util.Arrays.equals on them is true,
    // and a write into one leaves the other unchanged.
    ATTRS_8 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    // ATTRS_9 holds 16842960 and 16843161. 16843161 is also the sole entry of ATTRS_125 and
    // position 0 of ATTRS_10.
    ATTRS_9 = new int[] {
        16842960, 16843161
    };
    ATTRS_10 = new int[] {
        16843161, 16843849, 16843850, 16843851
    };
    // With the constants declared above, ATTRS_11[ATTRS_11_INDEX_3] evaluates to 2130969149, the
    // first id of the 2130... range in this array. ATTRS_11_INDEX_2 reads 16844096.
    ATTRS_11 = new int[] {
        16842964, 16843919, 16844096, 2130969149, 2130969201, 2130969512, 2130969513, 2130969514,
        2130970013
    };
    ATTRS_12 = new int[] {
        2130970004, 2130970005, 2130970009, 2130970010
    };
    ATTRS_13 = new int[] {
        2130969507, 2130969508, 2130969509
    };
    ATTRS_14 = new int[] {};
    ATTRS_15 = new int[] {
        16843033, 2130969991, 2130970176, 2130970177
    };
    ATTRS_16 = new int[] {
        16843074, 2130970166, 2130970167, 2130970168
    };
    ATTRS_17 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    ATTRS_18 = new int[] {
        16842804, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130969127, 2130969128,
        2130969129, 2130969130, 2130969132, 2130969133, 2130969134, 2130969135, 2130969153, 2130969242,
        2130969282, 2130969293, 2130969423, 2130969517, 2130970080, 2130970135
    };
    ATTRS_19 = new int[] {
        16842839, 16842926, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968607,
        2130968608, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616,
        2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624,
        2130968625, 2130968626, 2130968632, 2130968638, 2130968639, 2130968640, 2130968641, 2130968672,
        2130968737, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968770, 2130968771,
        2130968861, 2130968872, 2130968935, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942,
        2130968943, 2130968968, 2130968970, 2130968992, 2130969023, 2130969099, 2130969104, 2130969105,
        2130969116, 2130969121, 2130969140, 2130969141, 2130969145, 2130969146, 2130969148, 2130969336,
        2130969355, 2130969521, 2130969522, 2130969523, 2130969524, 2130969527, 2130969528, 2130969529,
        2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969735, 2130969736,
        2130969737, 2130969769, 2130969771, 2130969800, 2130969802, 2130969803, 2130969804, 2130969862,
        2130969867, 2130969869, 2130969870, 2130969979, 2130969980, 2130970042, 2130970103, 2130970105,
        2130970106, 2130970107, 2130970109, 2130970110, 2130970111, 2130970112, 2130970123, 2130970124,
        2130970196, 2130970197, 2130970199, 2130970200, 2130970259, 2130970282, 2130970283, 2130970284,
        2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291
    };
    // Each of the 27 ids here has a constant of the same position number, so INDEX_18 reads
    // 2130969338, the first entry after the run that ends at 2130968710.
    ATTRS_20 = new int[] {
        2130968670, 2130968684, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968700,
        2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708,
        2130968709, 2130968710, 2130969338, 2130969339, 2130969422, 2130969617, 2130969623, 2130969709,
        2130969712, 2130970257, 2130970258
    };
    // With position 0 unnamed, ATTRS_21_INDEX_1 reads 2130969324, not 16843065.
    ATTRS_21 = new int[] {
        16843065, 2130969324, 2130969363, 2130969368, 2130969637, 2130969923, 2130969925, 2130970209,
        2130970212, 2130970219
    };
    ATTRS_22 = new int[] {
        2130968636, 2130968692, 2130969149, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
        2130969224, 2130969225, 2130969329, 2130969630, 2130969700, 2130969726, 2130969728, 2130969729,
        2130969817
    };
    ATTRS_23 = new int[] {
        16843072, 2130968998, 2130969384, 2130969883, 2130969891
    };
    // Traced position by position: 0 to 2 are 16843039, 16843040 and 16843840, and 13 is
    // 2130969301. Positions 21 and 22 are 2130969883 and 2130969891, and 23 is 2130969922.
    ATTRS_24 = new int[] {
        16843039, 16843040, 16843840, 2130968692, 2130968719, 2130968720, 2130968721, 2130968722,
        2130968723, 2130968725, 2130968726, 2130968727, 2130968728, 2130969301, 2130969564, 2130969565,
        2130969566, 2130969726, 2130969728, 2130969729, 2130969733, 2130969883, 2130969891, 2130969922
    };
    ATTRS_25 = new int[] {
        2130968647
    };
    ATTRS_26 = new int[] {
        2130969799, 2130969920
    };
    ATTRS_27 = new int[] {
        16843071, 16843072, 2130968836, 2130968837, 2130968838, 2130968840, 2130968841, 2130968842,
        2130969014, 2130969015, 2130969017, 2130969018, 2130969020
    };
    ATTRS_28 = new int[] {
        2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851,
        2130968852, 2130968853, 2130968854
    };
    ATTRS_29 = new int[] {
        16843016, 2130968858, 2130968859, 2130968860
    };
    // Positions 0 to 6 hold the seven ids below 2130968864, so INDEX_7 reads 2130968864. Position
    // 36 holds 2130969823.
    ATTRS_30 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968864, 2130968865,
        2130968869, 2130968870, 2130968873, 2130968874, 2130968875, 2130968877, 2130968878, 2130968879,
        2130968880, 2130968881, 2130968882, 2130968883, 2130968888, 2130968889, 2130968890, 2130968892,
        2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969167,
        2130969326, 2130969342, 2130969347, 2130969823, 2130969883, 2130969891, 2130969931, 2130970125,
        2130970140
    };
    ATTRS_31 = new int[] {
        2130968863, 2130968884, 2130968885, 2130968886, 2130969874, 2130969955, 2130969957
    };
    ATTRS_32 = new int[] {
        2130969364, 2130969366, 2130969367
    };
    ATTRS_33 = new int[] {
        2130968910, 2130968913
    };
    ATTRS_34 = new int[] {
        2130968911, 2130969595, 2130969876
    };
    ATTRS_35 = new int[] {
        2130968926, 2130968927, 2130968928, 2130969021, 2130969203, 2130969204, 2130969205, 2130969206,
        2130969207, 2130969208, 2130969209, 2130969210, 2130969218, 2130969295, 2130969622, 2130969851,
        2130969853, 2130970014, 2130970179, 2130970181, 2130970182, 2130970189, 2130970192, 2130970195
    };
    ATTRS_36 = new int[] {
        2130969434, 2130969435
    };
    ATTRS_37 = new int[] {
        16843173, 16843551, 16844359, 2130968648, 2130969418
    };
    ATTRS_38 = new int[] {
        16843015, 2130968762, 2130968772, 2130968773
    };
    // Counted across its lines, ATTRS_39 holds 124 ids. Any code reading it by position must keep
    // its own offsets in step with this list, because no constant here will move with it.
    ATTRS_39 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968654, 2130968657,
        2130968714, 2130968715, 2130968716, 2130968856, 2130969003, 2130969004, 2130969126, 2130969262,
        2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
        2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279,
        2130969280, 2130969315, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441,
        2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
        2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
        2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
        2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
        2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481,
        2130969486, 2130969487, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496,
        2130969497, 2130969500, 2130969511, 2130969690, 2130969691, 2130969743, 2130969753, 2130969762,
        2130969794, 2130969795, 2130969796, 2130970222, 2130970238, 2130970240, 2130970265
    };
    ATTRS_40 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968714, 2130968715, 2130968716,
        2130968856, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130969000, 2130969003,
        2130969004, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
        2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277,
        2130969278, 2130969279, 2130969280, 2130969315, 2130969427, 2130969436, 2130969437, 2130969438,
        2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
        2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454,
        2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
        2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470,
        2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478,
        2130969479, 2130969480, 2130969481, 2130969486, 2130969487, 2130969491, 2130969492, 2130969493,
        2130969494, 2130969495, 2130969496, 2130969497, 2130969500, 2130969505, 2130969511
    };
    ATTRS_41 = new int[] {
        2130969006, 2130969758
    };
    ATTRS_42 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968654, 2130968657, 2130968714, 2130968715, 2130968716, 2130968856, 2130968999, 2130969003,
        2130969004, 2130969096, 2130969126, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
        2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
        2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969315, 2130969436, 2130969437,
        2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445,
        2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453,
        2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
        2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470,
        2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969478, 2130969479,
        2130969480, 2130969481, 2130969486, 2130969487, 2130969491, 2130969492, 2130969493, 2130969494,
        2130969495, 2130969496, 2130969497, 2130969500, 2130969511, 2130969690, 2130969691, 2130969743,
        2130969753, 2130969762, 2130969796, 2130970002, 2130970238, 2130970240
    };
    ATTRS_43 = new int[] {
        2130969417, 2130970012
    };
    ATTRS_44 = new int[] {
        16842931, 2130969431, 2130969432, 2130969433, 2130969482, 2130969498, 2130969499
    };
    ATTRS_45 = new int[] {
        2130968669, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969074,
        2130969075, 2130969076, 2130969632
    };
    ATTRS_46 = new int[] {
        2130968665, 2130968666, 2130968711, 2130968934, 2130969131, 2130969300, 2130969978, 2130970147
    };
    ATTRS_47 = new int[] {
        2130969149
    };
    ATTRS_48 = new int[] {
        2130968925, 2130969149, 2130969211, 2130969212, 2130969326, 2130969931, 2130969946
    };
    ATTRS_49 = new int[] {
        2130968717, 2130968718
    };
    // Position 0 is 16842766 and position 4 is 2130969149, so ATTRS_50[ATTRS_50_INDEX_4] yields
    // the same id as ATTRS_47[0].
    ATTRS_50 = new int[] {
        16842766, 2130968692, 2130968693, 2130968736, 2130969149, 2130969167, 2130969226, 2130969227,
        2130969326, 2130969340, 2130969620, 2130969788, 2130969823, 2130969883, 2130969891, 2130969931,
        2130970250
    };
    ATTRS_51 = new int[] {
        2130968717
    };
    ATTRS_52 = new int[] {
        2130969402, 2130969518
    };
    ATTRS_53 = new int[] {
        2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291
    };
    ATTRS_54 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969281, 2130969292, 2130969293, 2130969294,
        2130970245
    };
    ATTRS_55 = new int[] {
        16843017, 16843264, 2130969297
    };
    ATTRS_56 = new int[] {
        16842755, 16842960, 16842961
    };
    ATTRS_57 = new int[] {
        16842755, 16842961
    };
    ATTRS_58 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    ATTRS_59 = new int[] {
        16843173, 16844052
    };
    ATTRS_60 = new int[] {
        2130968650, 2130968729, 2130968755, 2130969022, 2130969061, 2130969356, 2130969357, 2130969358,
        2130969359, 2130969724, 2130969825, 2130969826, 2130969846, 2130970274
    };
    ATTRS_61 = new int[] {
        2130969564, 2130969565, 2130969566, 2130969726, 2130969728, 2130969729, 2130969731, 2130969733
    };
    ATTRS_62 = new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130969066, 2130969299, 2130969690, 2130969692, 2130970222, 2130970238,
        2130970240
    };
    ATTRS_63 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969066, 2130969299, 2130969690, 2130969692, 2130970238, 2130970240, 2130970276,
        2130970277, 2130970278, 2130970279, 2130970280
    };
    ATTRS_64 = new int[] {
        2130969066, 2130969126, 2130969299, 2130969415, 2130969692, 2130969743, 2130969745, 2130969746,
        2130969747, 2130969748, 2130969958, 2130970238
    };
    // ATTRS_65 ends with 2130970275 to 2130970279, and ATTRS_63 ends with 2130970276 to
    // 2130970280. So 2130970276 sits at position 16 in ATTRS_63 but at 17 here, and one counted
    // offset cannot serve both arrays.
    ATTRS_65 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969066, 2130969299, 2130969690, 2130969692, 2130970238, 2130970240, 2130970275,
        2130970276, 2130970277, 2130970278, 2130970279
    };
    ATTRS_66 = new int[] {
        2130969299, 2130969692, 2130969693, 2130969694, 2130969713, 2130969715, 2130969716, 2130970242,
        2130970243, 2130970244, 2130970261, 2130970262, 2130970263
    };
    ATTRS_67 = new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968714, 2130968715, 2130968716, 2130968856, 2130969003, 2130969004, 2130969315, 2130969436,
        2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444,
        2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452,
        2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460,
        2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468,
        2130969469, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477,
        2130969478, 2130969479, 2130969480, 2130969481, 2130969486, 2130969487, 2130969491, 2130969492,
        2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969500, 2130969511, 2130969619,
        2130969626, 2130969636, 2130969642
    };
    ATTRS_68 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969111, 2130969119, 2130969628, 2130969929
    };
    ATTRS_69 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    ATTRS_70 = new int[] {
        2130969361, 2130969365, 2130970218
    };
    ATTRS_71 = new int[] {
        16843436, 16843437
    };
    ATTRS_72 = new int[] {
        2130968685, 2130968686, 2130968687, 2130968688, 2130968692
    };
    ATTRS_73 = new int[] {
        2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572
    };
    // Reading from position 0 to 6: 16843296, 16843916, 2130969139, 2130969950, 2130969951,
    // 2130969952 and 2130969953, matching ATTRS_74_INDEX_0 to ATTRS_74_INDEX_6 in order.
    ATTRS_74 = new int[] {
        16843296, 16843916, 2130969139, 2130969950, 2130969951, 2130969952, 2130969953
    };
    ATTRS_75 = new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968692, 2130968693, 2130969032,
        2130969149, 2130969341, 2130969343, 2130969344, 2130969345, 2130969348, 2130969349, 2130969823,
        2130969883, 2130969891, 2130970015, 2130970016, 2130970194
    };
    ATTRS_76 = new int[] {
        16842766, 2130968862, 2130969874, 2130969957
    };
    ATTRS_77 = new int[] {
        16843277, 2130968692, 2130969080, 2130969081, 2130969082, 2130969083, 2130969707, 2130969801,
        2130970293, 2130970294, 2130970295
    };
    ATTRS_78 = new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969381, 2130969395, 2130969396, 2130969403,
        2130969404, 2130969409
    };
    ATTRS_79 = new int[] {
        16843237, 2130968839, 2130968864, 2130968866, 2130968867, 2130968868, 2130968869, 2130969823,
        2130969883, 2130969891, 2130970006, 2130970015, 2130970016
    };
    ATTRS_80 = new int[] {
        16843015, 2130968762, 2130968764, 2130968766, 2130968767, 2130968772, 2130968855, 2130968871,
        2130969171, 2130969178, 2130970252
    };
    ATTRS_81 = new int[] {
        2130970007, 2130970008
    };
    ATTRS_82 = new int[] {
        2130969112, 2130969117, 2130969118, 2130969120, 2130969424
    };
    ATTRS_83 = new int[] {
        2130968772, 2130970252
    };
    ATTRS_84 = new int[] {
        2130969883, 2130969891
    };
    ATTRS_85 = new int[] {
        2130970151, 2130970152, 2130970153, 2130970154, 2130970213, 2130970214, 2130970215
    };
    ATTRS_86 = new int[] {
        16843958, 16844159, 2130969517
    };
    ATTRS_87 = new int[] {
        16842804, 16844159, 2130969517
    };
    ATTRS_88 = new int[] {
        2130968692, 2130968912, 2130969416
    };
    ATTRS_89 = new int[] {
        2130969538, 2130969540, 2130969700, 2130970024, 2130970180
    };
    ATTRS_90 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    ATTRS_91 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968606, 2130968627, 2130968629, 2130968649, 2130969007,
        2130969348, 2130969349, 2130969711, 2130969924, 2130970202
    };
    ATTRS_92 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969787, 2130970017
    };
    ATTRS_93 = new int[] {
        2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649
    };
    ATTRS_94 = new int[] {
        2130968654, 2130968657, 2130969126, 2130969689, 2130969691, 2130969743, 2130969794, 2130969795,
        2130969796, 2130970238
    };
    ATTRS_95 = new int[] {
        2130969714, 2130969717
    };
    ATTRS_96 = new int[] {
        2130968662, 2130969062, 2130969427, 2130969650, 2130969690, 2130969932
    };
    ATTRS_97 = new int[] {
        2130969085, 2130969428
    };
    ATTRS_98 = new int[] {
        2130970077, 2130970078, 2130970079
    };
    ATTRS_99 = new int[] {
        16843093, 16843097, 16843173, 2130969563, 2130969883
    };
    ATTRS_100 = new int[] {
        2130968630, 2130968692, 2130969149, 2130969378, 2130969379, 2130969386, 2130969387, 2130969391,
        2130969392, 2130969394, 2130969406, 2130969407, 2130969408, 2130969409, 2130969421, 2130969629
    };
    ATTRS_101 = new int[] {
        2130969318, 2130969389, 2130969631, 2130969726, 2130969731, 2130969733, 2130969883, 2130969891
    };
    ATTRS_102 = new int[] {
        16842931, 16842964, 16842973, 16843039, 2130968739, 2130969117, 2130969118, 2130969137,
        2130969149, 2130969318, 2130969379, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388,
        2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
        2130969405, 2130969407, 2130969409, 2130969410, 2130969629, 2130969883, 2130969891, 2130970018,
        2130970019, 2130970020, 2130970021, 2130970203
    };
    ATTRS_103 = new int[] {
        2130968909, 2130970075
    };
    ATTRS_104 = new int[] {
        2130968671, 2130969122, 2130969123, 2130969124, 2130969515, 2130969614, 2130969625, 2130969695,
        2130969705, 2130969719, 2130969824, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990,
        2130970204, 2130970205, 2130970206
    };
    ATTRS_105 = new int[] {
        16843126, 16843465, 2130969723
    };
    ATTRS_106 = new int[] {
        2130970003
    };
    ATTRS_107 = new int[] {
        16842972, 16843551, 2130969470, 2130969690, 2130970265
    };
    ATTRS_108 = new int[] {
        2130969595
    };
    ATTRS_109 = new int[] {
        2130969638, 2130970256
    };
    ATTRS_110 = new int[] {
        2130969725, 2130969732
    };
    ATTRS_111 = new int[] {
        16842948, 16842987, 16842993, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
        2130969429, 2130969822, 2130969968, 2130969992
    };
    ATTRS_112 = new int[] {
        2130969372
    };
    ATTRS_113 = new int[] {
        2130968724
    };
    ATTRS_114 = new int[] {
        16842804, 16843087, 16843088, 2130968692, 2130969086, 2130969089, 2130969149, 2130969296,
        2130969327, 2130969700, 2130970015, 2130970016, 2130970178
    };
    ATTRS_115 = new int[] {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968655, 2130968656,
        2130968673, 2130968682, 2130968692, 2130968914, 2130968997, 2130969088, 2130969302, 2130969318,
        2130969327, 2130969350, 2130969426, 2130969797, 2130969798, 2130969859, 2130969860, 2130969861,
        2130970022, 2130970031, 2130970251, 2130970266
    };
    ATTRS_116 = new int[] {
        2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969033, 2130969034, 2130969035,
        2130969036, 2130969037
    };
    ATTRS_117 = new int[] {
        2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969883,
        2130969891, 2130970015, 2130970016
    };
    ATTRS_118 = new int[] {
        16843039, 16843040, 16843840, 2130968692, 2130968719, 2130969026, 2130969883, 2130969891
    };
    ATTRS_119 = new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969316, 2130969317, 2130969419, 2130969420,
        2130969639, 2130970148, 2130970149, 2130970150, 2130970155, 2130970156, 2130970157, 2130970161,
        2130970162, 2130970163, 2130970164, 2130970165, 2130970169, 2130970170, 2130970171, 2130970209,
        2130970210, 2130970211, 2130970216, 2130970217, 2130970218
    };
    ATTRS_120 = new int[] {
        2130969965, 2130969966, 2130969967
    };
    ATTRS_121 = new int[] {
        16843039, 2130968628, 2130968658, 2130968689, 2130968692, 2130968693, 2130969149, 2130969615,
        2130969883, 2130969891
    };
    ATTRS_122 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969770
    };
    ATTRS_123 = new int[] {
        16842960, 2130969005
    };
    // ATTRS_124 has the same six ids in the same order as ATTRS_8, so any ATTRS_8 position also
    // finds the same id here.
    ATTRS_124 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    // ATTRS_125 holds only 16843161, so its single valid index is 0.
    ATTRS_125 = new int[] {
        16843161
    };
    ATTRS_126 = new int[] {
        2130969090
    };
    ATTRS_127 = new int[] {
        16843044, 16843045, 16843074, 2130969935, 2130969985, 2130970037, 2130970038, 2130970043,
        2130970158, 2130970159, 2130970160, 2130970208, 2130970220, 2130970221
    };
    ATTRS_128 = new int[] {
        2130970252
    };
    ATTRS_129 = new int[] {
        16842754, 16842994, 16843087
    };
    ATTRS_130 = new int[] {
        2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053,
        2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061,
        2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970069, 2130970070,
        2130970072, 2130970073, 2130970074
    };
    ATTRS_131 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969282, 2130969293, 2130970080, 2130970135
    };
    ATTRS_132 = new int[] {
        2130970130
    };
    // The 74 ids of ATTRS_133 rise from 16842766 to 2130970030. Inserting an id anywhere but the
    // end would shift every later entry and make each later constant read the id that used to sit
    // one place before.
    ATTRS_133 = new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968744, 2130968745,
        2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753,
        2130968754, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969063,
        2130969064, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
        2130969164, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969179,
        2130969180, 2130969202, 2130969320, 2130969321, 2130969322, 2130969323, 2130969332, 2130969333,
        2130969334, 2130969335, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969755,
        2130969756, 2130969757, 2130969784, 2130969785, 2130969786, 2130969883, 2130969891, 2130969995,
        2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970028, 2130970029,
        2130970030
    };
    ATTRS_134 = new int[] {
        16842804, 2130969165, 2130969166
    };
    ATTRS_135 = new int[] {
        16842927, 16843072, 2130968763, 2130968922, 2130968923, 2130969008, 2130969009, 2130969010,
        2130969011, 2130969012, 2130969013, 2130969537, 2130969539, 2130969616, 2130969629, 2130969698,
        2130969699, 2130969770, 2130970023, 2130970025, 2130970026, 2130970179, 2130970183, 2130970184,
        2130970185, 2130970186, 2130970187, 2130970188, 2130970190, 2130970191
    };
    ATTRS_136 = new int[] {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968692, 2130969930
    };
    ATTRS_137 = new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130970222
    };
    ATTRS_138 = new int[] {
        16842960, 2130968679, 2130969001, 2130969002, 2130969143, 2130969428, 2130969687, 2130969743,
        2130969993, 2130970237, 2130970239
    };
    ATTRS_139 = new int[] {
        2130969005, 2130969813, 2130969814, 2130969815, 2130969816
    };
    ATTRS_140 = new int[] {
        16842752, 16842970, 2130969727, 2130969730, 2130970146
    };
    ATTRS_141 = new int[] {
        16842964, 2130968692, 2130968693
    };
    ATTRS_142 = new int[] {
        16842948
    };
    // ATTRS_143 holds 16842960, 16842994 and 16842995. 16842960 is also at position 0 of ATTRS_9,
    // ATTRS_123 and ATTRS_138, and 16842994 is position 0 of ATTRS_7.
    ATTRS_143 = new int[] {
        16842960, 16842994, 16842995
    };
  }
}
