/*
 * Holds small public static int fields and public static int arrays, none of them final, so any
 * code can reassign a field or overwrite an array element for every reader. The int fields fall
 * into runs keyed by name suffix that count up by one and often restart, and fields declared
 * without a value read as 0. Each array lists its values in strictly ascending order, and several
 * arrays share entries with each other and with AttrIds.
 */
package resources;

public abstract class StyleIds {
  /**
   * The plain upper-case fields run 2, 3, 4, 5 from A to D, restart at H = 1 and climb by one to N
   * = 7. Q to S and V to X each restart at 1 and count 1, 2, 3.
   */
  public static int styleUpperA = 2;

  /**
   * The 0-suffixed upper-case fields climb by one from C0 = 116 to M0 = 126. A0 = 1 and B0 = 86
   * stand apart, R0 to T0 and W0 to Y0 each run 1, 2, 3, and O0, Q0 and V0 read 0.
   */
  public static int styleUpperA0 = 1;

  /**
   * The 1-suffixed upper-case fields run from A1 = 4 up by one to S1 = 22 without a break.
   */
  public static int styleUpperA1 = 4;

  /**
   * The 2-suffixed upper-case fields form one unbroken run from A2 = 3 to Z2 = 28, and
   * styleLowerA3 = 29 continues it.
   */
  public static int styleUpperA2 = 3;

  /**
   * Equal values recur under different names, for example styleUpperB and styleUpperA2 are both 3,
   * so a value alone does not show which field it came from.
   */
  public static int styleUpperB = 3;

  public static int styleUpperB0 = 86;

  public static int styleUpperB1 = 5;

  public static int styleUpperB2 = 4;

  public static int styleUpperC = 4;

  public static int styleUpperC0 = 116;

  public static int styleUpperC1 = 6;

  public static int styleUpperC2 = 5;

  public static int styleUpperD = 5;

  public static int styleUpperD0 = 117;

  public static int styleUpperD1 = 7;

  public static int styleUpperD2 = 6;

  public static int styleUpperE0 = 118;

  public static int styleUpperE1 = 8;

  public static int styleUpperE2 = 7;

  public static int styleUpperF0 = 119;

  public static int styleUpperF1 = 9;

  public static int styleUpperF2 = 8;

  /**
   * styleUpperG has no initializer, so Java gives it 0. The same holds for every other field
   * declared without a value, such as styleUpperU, styleLowerB and styleLowerZ0.
   */
  public static int styleUpperG;

  public static int styleUpperG0 = 120;

  public static int styleUpperG1 = 10;

  public static int styleUpperG2 = 9;

  /**
   * styleUpperH restarts the plain upper-case run at 1, and styleUpperI = 2 through styleUpperN =
   * 7 follow at one step per letter.
   */
  public static int styleUpperH = 1;

  public static int styleUpperH0 = 121;

  public static int styleUpperH1 = 11;

  public static int styleUpperH2 = 10;

  public static int styleUpperI = 2;

  public static int styleUpperI0 = 122;

  public static int styleUpperI1 = 12;

  public static int styleUpperI2 = 11;

  public static int styleUpperJ = 3;

  public static int styleUpperJ0 = 123;

  public static int styleUpperJ1 = 13;

  public static int styleUpperJ2 = 12;

  public static int styleUpperK = 4;

  public static int styleUpperK0 = 124;

  public static int styleUpperK1 = 14;

  public static int styleUpperK2 = 13;

  public static int styleUpperL = 5;

  public static int styleUpperL0 = 125;

  public static int styleUpperL1 = 15;

  public static int styleUpperL2 = 14;

  public static int styleUpperM = 6;

  public static int styleUpperM0 = 126;

  public static int styleUpperM1 = 16;

  public static int styleUpperM2 = 15;

  public static int styleUpperN = 7;

  public static int styleUpperN1 = 17;

  public static int styleUpperN2 = 16;

  /**
   * Reads as 0, the default for an int field, and stays 0 unless some code assigns it.
   */
  public static int styleUpperO0;

  public static int styleUpperO1 = 18;

  public static int styleUpperO2 = 17;

  public static int styleUpperP1 = 19;

  public static int styleUpperP2 = 18;

  public static int styleUpperQ = 1;

  public static int styleUpperQ0;

  public static int styleUpperQ1 = 20;

  public static int styleUpperQ2 = 19;

  public static int styleUpperR = 2;

  public static int styleUpperR0 = 1;

  public static int styleUpperR1 = 21;

  public static int styleUpperR2 = 20;

  public static int styleUpperS = 3;

  public static int styleUpperS0 = 2;

  public static int styleUpperS1 = 22;

  public static int styleUpperS2 = 21;

  /**
   * styleUpperT0 reaches 3 after R0 = 1 and S0 = 2.
   */
  public static int styleUpperT0 = 3;

  public static int styleUpperT2 = 22;

  public static int styleUpperU;

  /**
   * After S1 = 22, the 1-suffixed upper-case values step unevenly: U1 = 1, V1 = 5, W1 = 7, X1 = 8,
   * and Z1 reads 0.
   */
  public static int styleUpperU1 = 1;

  public static int styleUpperU2 = 23;

  public static int styleUpperV = 1;

  public static int styleUpperV0;

  public static int styleUpperV1 = 5;

  public static int styleUpperV2 = 24;

  public static int styleUpperW = 2;

  public static int styleUpperW0 = 1;

  public static int styleUpperW1 = 7;

  public static int styleUpperW2 = 25;

  public static int styleUpperX = 3;

  public static int styleUpperX0 = 2;

  public static int styleUpperX1 = 8;

  public static int styleUpperX2 = 26;

  public static int styleUpperY0 = 3;

  public static int styleUpperY2 = 27;

  public static int styleUpperZ;

  public static int styleUpperZ1;

  public static int styleUpperZ2 = 28;

  /**
   * The lower-case 0-suffixed fields count A0 = 1 to F0 = 6, restart at H0 = 1 and climb by one to
   * V0 = 15, then jump to W0 = 18 and X0 = 19, while Z0 reads 0.
   */
  public static int styleLowerA0 = 1;

  /**
   * The lower-case 2-suffixed values restart often: A2 = 2, E2 = 1, then I2 = 1 to L2 = 4, P2 = 1,
   * Q2 = 2, then R2 = 10 climbing by one to W2 = 15, and Z2 = 2. D2, H2, O2 and Y2 read 0.
   */
  public static int styleLowerA2 = 2;

  /**
   * styleLowerA3 = 29 sits one past styleUpperZ2 = 28. The other lower-case 3-suffixed fields stay
   * small: D3 = 4, G3 = 1, H3 = 2, K3 = 1 and L3 = 2, while C3, F3 and J3 read 0.
   */
  public static int styleLowerA3 = 29;

  public static int styleLowerB;

  public static int styleLowerB0 = 2;

  public static int styleLowerB1;

  /**
   * The plain lower-case fields run C = 1, D = 2, E = 3, then climb with gaps: F = 7, G = 9, H =
   * 10, I = 12 through L = 15, M = 17, N = 20, O = 22, and P = 25 through S = 28. B, U, W and Z
   * read 0.
   */
  public static int styleLowerC = 1;

  public static int styleLowerC0 = 3;

  /**
   * The 1-suffixed lower-case fields count C1 = 1 to J1 = 8, then restart at N1 = 1, at Q1 = 1 up
   * to U1 = 5, and at X1 = 1, Y1 = 2, Z1 = 3. B1, M1, P1 and W1 read 0.
   */
  public static int styleLowerC1 = 1;

  public static int styleLowerC3;

  public static int styleLowerD = 2;

  public static int styleLowerD0 = 4;

  public static int styleLowerD1 = 2;

  public static int styleLowerD2;

  public static int styleLowerD3 = 4;

  public static int styleLowerE = 3;

  public static int styleLowerE0 = 5;

  public static int styleLowerE1 = 3;

  public static int styleLowerE2 = 1;

  public static int styleLowerF = 7;

  public static int styleLowerF0 = 6;

  public static int styleLowerF1 = 4;

  public static int styleLowerF3;

  public static int styleLowerG = 9;

  public static int styleLowerG1 = 5;

  public static int styleLowerG3 = 1;

  public static int styleLowerH = 10;

  public static int styleLowerH0 = 1;

  public static int styleLowerH1 = 6;

  public static int styleLowerH2;

  public static int styleLowerH3 = 2;

  public static int styleLowerI = 12;

  public static int styleLowerI0 = 2;

  public static int styleLowerI1 = 7;

  public static int styleLowerI2 = 1;

  public static int styleLowerJ = 13;

  public static int styleLowerJ0 = 3;

  public static int styleLowerJ1 = 8;

  public static int styleLowerJ2 = 2;

  public static int styleLowerJ3;

  public static int styleLowerK = 14;

  public static int styleLowerK0 = 4;

  public static int styleLowerK2 = 3;

  public static int styleLowerK3 = 1;

  public static int styleLowerL = 15;

  public static int styleLowerL0 = 5;

  public static int styleLowerL2 = 4;

  public static int styleLowerL3 = 2;

  public static int styleLowerM = 17;

  public static int styleLowerM0 = 6;

  public static int styleLowerM1;

  public static int styleLowerN = 20;

  public static int styleLowerN0 = 7;

  public static int styleLowerN1 = 1;

  public static int styleLowerO = 22;

  public static int styleLowerO0 = 8;

  public static int styleLowerO2;

  public static int styleLowerP = 25;

  public static int styleLowerP0 = 9;

  public static int styleLowerP1;

  public static int styleLowerP2 = 1;

  public static int styleLowerQ = 26;

  public static int styleLowerQ0 = 10;

  public static int styleLowerQ1 = 1;

  public static int styleLowerQ2 = 2;

  public static int styleLowerR = 27;

  public static int styleLowerR0 = 11;

  public static int styleLowerR1 = 2;

  public static int styleLowerR2 = 10;

  public static int styleLowerS = 28;

  public static int styleLowerS0 = 12;

  public static int styleLowerS1 = 3;

  public static int styleLowerS2 = 11;

  public static int styleLowerT0 = 13;

  public static int styleLowerT1 = 4;

  public static int styleLowerT2 = 12;

  public static int styleLowerU;

  public static int styleLowerU0 = 14;

  public static int styleLowerU1 = 5;

  public static int styleLowerU2 = 13;

  public static int styleLowerV0 = 15;

  public static int styleLowerV2 = 14;

  public static int styleLowerW;

  public static int styleLowerW0 = 18;

  public static int styleLowerW1;

  public static int styleLowerW2 = 15;

  public static int styleLowerX0 = 19;

  public static int styleLowerX1 = 1;

  public static int styleLowerY1 = 2;

  public static int styleLowerY2;

  public static int styleLowerZ;

  public static int styleLowerZ0;

  public static int styleLowerZ1 = 3;

  public static int styleLowerZ2 = 2;

  /**
   * idsArrayA holds 29 ascending values. Ten of them also appear in idsArrayX2 and five in
   * idsArrayY. Because every array here is sorted, java.util.Arrays.binarySearch gives correct
   * results on them only while that order holds.
   */
  public static int[] idsArrayA = new int[] {
    2130903091,
    2130903092,
    2130903093,
    2130903133,
    2130903134,
    2130903135,
    2130903136,
    2130903137,
    2130903138,
    2130903141,
    2130903146,
    2130903147,
    2130903166,
    2130903185,
    2130903186,
    2130903187,
    2130903188,
    2130903189,
    2130903194,
    2130903197,
    2130903224,
    2130903232,
    2130903244,
    2130903248,
    2130903249,
    2130903279,
    2130903282,
    2130903310,
    2130903319,
  };

  /**
   * idsArrayT and idsArrayV each hold one value, and the 16842931 in idsArrayT is also the first
   * entry of idsArrayK1.
   */
  public static int[] idsArrayT = new int[] {
    16842931,
  };

  public static int[] idsArrayV = new int[] {
    16843071,
  };

  /**
   * idsArrayX has length 0, so a loop over it runs no times and any index into it throws
   * ArrayIndexOutOfBoundsException. idsArrayUpperO is also empty.
   */
  public static int[] idsArrayX = new int[] {
  };

  /**
   * Five of the six values in idsArrayY also appear in idsArrayA, and 2130903117 is the one that
   * does not.
   */
  public static int[] idsArrayY = new int[] {
    2130903091,
    2130903092,
    2130903117,
    2130903185,
    2130903282,
    2130903319,
  };

  public static int[] idsArrayUpperE = new int[] {
    2130903168,
    2130903195,
  };

  /**
   * idsArrayUpperF starts with 16842994, an entry it shares with idsArrayI3, and its larger values
   * come in pairs such as 2130903105 and 2130903106.
   */
  public static int[] idsArrayUpperF = new int[] {
    16842994,
    2130903105,
    2130903106,
    2130903213,
    2130903214,
    2130903229,
    2130903267,
    2130903268,
  };

  public static int[] idsArrayUpperO = new int[] {
  };

  /**
   * idsArrayUpperP and idsArrayUpperT each lead with one value under 17,000,000 followed by three
   * larger ones. The 16843074 in idsArrayUpperT also appears in idsArrayM2.
   */
  public static int[] idsArrayUpperP = new int[] {
    16843033,
    2130903274,
    2130903308,
    2130903309,
  };

  public static int[] idsArrayUpperT = new int[] {
    16843074,
    2130903305,
    2130903306,
    2130903307,
  };

  /**
   * idsArrayUpperY holds seven values, all under 17,000,000. Its first, 16842804, is also the
   * first entry of idsArrayG0.
   */
  public static int[] idsArrayUpperY = new int[] {
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667,
  };

  /**
   * idsArrayG0 shares its last four values, 2130903171, 2130903181, 2130903288 and 2130903299,
   * with the tail of idsArrayN2.
   */
  public static int[] idsArrayG0 = new int[] {
    16842804,
    2130903086,
    2130903087,
    2130903088,
    2130903089,
    2130903090,
    2130903151,
    2130903152,
    2130903153,
    2130903154,
    2130903156,
    2130903157,
    2130903158,
    2130903159,
    2130903167,
    2130903169,
    2130903171,
    2130903181,
    2130903200,
    2130903208,
    2130903288,
    2130903299,
  };

  /**
   * idsArrayY0 is the longest array here. It contains every value held by the AttrIds fields, for
   * example attrLowerA = 2130903042 and attrUpperH = 2130903321.
   */
  public static int[] idsArrayY0 = new int[] {
    16842839,
    16842926,
    2130903040,
    2130903041,
    2130903042,
    2130903043,
    2130903044,
    2130903045,
    2130903046,
    2130903047,
    2130903048,
    2130903049,
    2130903050,
    2130903051,
    2130903052,
    2130903054,
    2130903055,
    2130903056,
    2130903057,
    2130903058,
    2130903059,
    2130903060,
    2130903061,
    2130903062,
    2130903063,
    2130903064,
    2130903065,
    2130903066,
    2130903067,
    2130903068,
    2130903069,
    2130903070,
    2130903071,
    2130903072,
    2130903075,
    2130903076,
    2130903077,
    2130903078,
    2130903079,
    2130903085,
    2130903097,
    2130903098,
    2130903099,
    2130903100,
    2130903101,
    2130903102,
    2130903107,
    2130903108,
    2130903114,
    2130903115,
    2130903121,
    2130903122,
    2130903123,
    2130903124,
    2130903125,
    2130903126,
    2130903127,
    2130903128,
    2130903129,
    2130903130,
    2130903139,
    2130903143,
    2130903144,
    2130903145,
    2130903148,
    2130903150,
    2130903161,
    2130903162,
    2130903163,
    2130903164,
    2130903165,
    2130903187,
    2130903193,
    2130903209,
    2130903210,
    2130903211,
    2130903212,
    2130903215,
    2130903216,
    2130903217,
    2130903218,
    2130903219,
    2130903220,
    2130903221,
    2130903222,
    2130903223,
    2130903240,
    2130903241,
    2130903242,
    2130903243,
    2130903245,
    2130903253,
    2130903254,
    2130903255,
    2130903256,
    2130903259,
    2130903260,
    2130903261,
    2130903262,
    2130903270,
    2130903271,
    2130903286,
    2130903289,
    2130903290,
    2130903291,
    2130903292,
    2130903293,
    2130903294,
    2130903295,
    2130903296,
    2130903297,
    2130903298,
    2130903320,
    2130903321,
    2130903322,
    2130903323,
    2130903329,
    2130903331,
    2130903332,
    2130903333,
    2130903334,
    2130903335,
    2130903336,
    2130903337,
    2130903338,
    2130903339,
    2130903340,
  };

  /**
   * idsArrayN0 holds a single value.
   */
  public static int[] idsArrayN0 = new int[] {
    2130903080,
  };

  /**
   * idsArrayP0 and idsArrayU0 each have four entries, one under 17,000,000 and three larger. In
   * idsArrayP0 those three are consecutive, 2130903111 to 2130903113.
   */
  public static int[] idsArrayP0 = new int[] {
    16843016,
    2130903111,
    2130903112,
    2130903113,
  };

  public static int[] idsArrayU0 = new int[] {
    16843015,
    2130903103,
    2130903109,
    2130903110,
  };

  /**
   * idsArrayZ0 holds eight values, none of them under 17,000,000.
   */
  public static int[] idsArrayZ0 = new int[] {
    2130903083,
    2130903084,
    2130903096,
    2130903120,
    2130903155,
    2130903183,
    2130903269,
    2130903301,
  };

  /**
   * idsArrayA1 shares 2130903147 with idsArrayA and 16842927 with idsArrayX2.
   */
  public static int[] idsArrayA1 = new int[] {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130903147,
    2130903149,
    2130903227,
    2130903265,
  };

  /**
   * idsArrayK1 holds four values under 17,000,000, two of them consecutive, 16842996 and 16842997.
   */
  public static int[] idsArrayK1 = new int[] {
    16842931,
    16842996,
    16842997,
    16843137,
  };

  /**
   * idsArrayL1 holds the two consecutive values 16843436 and 16843437.
   */
  public static int[] idsArrayL1 = new int[] {
    16843436,
    16843437,
  };

  /**
   * Five of the six values in idsArrayO1 also appear in idsArrayV1. The sixth, 16843232, appears
   * in no other array.
   */
  public static int[] idsArrayO1 = new int[] {
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232,
  };

  /**
   * idsArrayV1 has 23 entries: 13 under 17,000,000 followed by 10 larger ones.
   */
  public static int[] idsArrayV1 = new int[] {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    2130903053,
    2130903073,
    2130903074,
    2130903082,
    2130903132,
    2130903190,
    2130903191,
    2130903234,
    2130903264,
    2130903324,
  };

  /**
   * idsArrayT1 shares its first value, 16842926, with idsArrayY0, and then runs from 16843052 to
   * 16843057 without gaps.
   */
  public static int[] idsArrayT1 = new int[] {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130903247,
    2130903277,
  };

  /**
   * The 16843126 in idsArrayY1 also appears in idsArrayG2.
   */
  public static int[] idsArrayY1 = new int[] {
    16843126,
    16843465,
    2130903235,
  };

  /**
   * idsArrayB2 holds one value, and idsArrayC2 below holds two.
   */
  public static int[] idsArrayB2 = new int[] {
    2130903275,
  };

  public static int[] idsArrayC2 = new int[] {
    2130903236,
    2130903239,
  };

  /**
   * idsArrayF2 begins with 16842970, which idsArrayB3 also holds.
   */
  public static int[] idsArrayF2 = new int[] {
    16842970,
    16843039,
    16843296,
    16843364,
    2130903116,
    2130903131,
    2130903142,
    2130903184,
    2130903192,
    2130903201,
    2130903250,
    2130903251,
    2130903257,
    2130903258,
    2130903278,
    2130903283,
    2130903330,
  };

  /**
   * idsArrayG2 ends with 2130903244, a value also found in idsArrayA and idsArrayX2.
   */
  public static int[] idsArrayG2 = new int[] {
    16842930,
    16843126,
    16843131,
    16843362,
    2130903244,
  };

  /**
   * idsArrayM2 has 14 entries: three under 17,000,000, then eleven larger ones ending in the run
   * 2130903325 to 2130903327.
   */
  public static int[] idsArrayM2 = new int[] {
    16843044,
    16843045,
    16843074,
    2130903266,
    2130903273,
    2130903284,
    2130903285,
    2130903287,
    2130903302,
    2130903303,
    2130903304,
    2130903325,
    2130903326,
    2130903327,
  };

  /**
   * idsArrayN2 has 16 entries. Among its smaller values, 16842905 is skipped between 16842904 and
   * 16842906.
   */
  public static int[] idsArrayN2 = new int[] {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    2130903171,
    2130903181,
    2130903288,
    2130903299,
  };

  /**
   * idsArrayX2 has 30 entries: two under 17,000,000, then 28 larger ones, including the unbroken
   * run 2130903310 to 2130903318.
   */
  public static int[] idsArrayX2 = new int[] {
    16842927,
    16843072,
    2130903104,
    2130903118,
    2130903119,
    2130903133,
    2130903134,
    2130903135,
    2130903136,
    2130903137,
    2130903138,
    2130903224,
    2130903225,
    2130903226,
    2130903228,
    2130903230,
    2130903231,
    2130903244,
    2130903279,
    2130903280,
    2130903281,
    2130903310,
    2130903311,
    2130903312,
    2130903313,
    2130903314,
    2130903315,
    2130903316,
    2130903317,
    2130903318,
  };

  /**
   * idsArrayB3 starts with 16842752, the smallest value in any array here, followed by 16842970,
   * which it shares with idsArrayF2.
   */
  public static int[] idsArrayB3 = new int[] {
    16842752,
    16842970,
    2130903237,
    2130903238,
    2130903300,
  };

  /**
   * idsArrayE3 holds three values, the last two consecutive.
   */
  public static int[] idsArrayE3 = new int[] {
    16842964,
    2130903094,
    2130903095,
  };

  /**
   * idsArrayI3 combines 16842960, which is also in idsArrayO1 and idsArrayV1, with 16842994, which
   * is also in idsArrayUpperF.
   */
  public static int[] idsArrayI3 = new int[] {
    16842960,
    16842994,
    16842995,
  };
}
