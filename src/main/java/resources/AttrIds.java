/*
 * Provides public static int fields set to fixed literals, and the upper-case-named fields hold
 * larger values than the lower-case-named ones. Every value here also appears in
 * StyleIds.idsArrayY0.
 */
package resources;

public abstract class AttrIds {
  /**
   * From attrUpperA to attrUpperH the values rise strictly in declaration order. The fields are
   * not final, so any code may reassign them at run time and later readers see the new value.
   */
  public static int attrUpperA = 2130903215;

  public static int attrUpperB = 2130903241;

  public static int attrUpperC = 2130903253;

  public static int attrUpperD = 2130903254;

  public static int attrUpperE = 2130903260;

  public static int attrUpperF = 2130903271;

  public static int attrUpperG = 2130903320;

  public static int attrUpperH = 2130903321;

  /**
   * The lower-case group also rises strictly, from attrLowerA to attrLowerZ, and each of its
   * values is below attrUpperA.
   */
  public static int attrLowerA = 2130903042;

  public static int attrLowerB = 2130903043;

  public static int attrLowerC = 2130903045;

  public static int attrLowerD = 2130903049;

  public static int attrLowerE = 2130903050;

  public static int attrLowerF = 2130903064;

  public static int attrLowerG = 2130903068;

  public static int attrLowerH = 2130903071;

  public static int attrLowerI = 2130903072;

  public static int attrLowerJ = 2130903077;

  public static int attrLowerK = 2130903078;

  public static int attrLowerL = 2130903079;

  public static int attrLowerM = 2130903085;

  public static int attrLowerN = 2130903107;

  public static int attrLowerO = 2130903114;

  public static int attrLowerP = 2130903115;

  public static int attrLowerQ = 2130903121;

  public static int attrLowerR = 2130903123;

  public static int attrLowerS = 2130903124;

  public static int attrLowerT = 2130903125;

  public static int attrLowerU = 2130903126;

  public static int attrLowerV = 2130903130;

  public static int attrLowerW = 2130903145;

  public static int attrLowerX = 2130903161;

  public static int attrLowerY = 2130903165;

  public static int attrLowerZ = 2130903193;
}
