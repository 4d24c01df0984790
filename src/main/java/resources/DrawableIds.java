/*
 * Provides public static int fields set to fixed literals, split into an upper-case-named group
 * and a lower-case-named group. None of these values occurs in AttrIds or StyleIds.
 */
package resources;

public abstract class DrawableIds {
  /**
   * Values rise strictly from drawableUpperA to drawableUpperF, and each is greater than every
   * lower-case field. The fields are not final, so a reassignment by any code changes what every
   * later reader sees.
   */
  public static int drawableUpperA = 2131230895;

  public static int drawableUpperB = 2131230896;

  public static int drawableUpperC = 2131230899;

  public static int drawableUpperD = 2131230900;

  public static int drawableUpperE = 2131230901;

  public static int drawableUpperF = 2131230903;

  /**
   * The lower-case fields rise strictly from drawableLowerA to drawableLowerZ with gaps between
   * them, for example 2131230767 at F and 2131230771 at G.
   */
  public static int drawableLowerA = 2131230759;

  public static int drawableLowerB = 2131230760;

  public static int drawableLowerC = 2131230761;

  public static int drawableLowerD = 2131230764;

  public static int drawableLowerE = 2131230765;

  public static int drawableLowerF = 2131230767;

  public static int drawableLowerG = 2131230771;

  public static int drawableLowerH = 2131230773;

  public static int drawableLowerI = 2131230774;

  public static int drawableLowerJ = 2131230779;

  public static int drawableLowerK = 2131230786;

  public static int drawableLowerL = 2131230796;

  public static int drawableLowerM = 2131230797;

  public static int drawableLowerN = 2131230798;

  public static int drawableLowerO = 2131230799;

  public static int drawableLowerP = 2131230800;

  public static int drawableLowerQ = 2131230814;

  public static int drawableLowerR = 2131230829;

  public static int drawableLowerS = 2131230840;

  public static int drawableLowerT = 2131230849;

  public static int drawableLowerU = 2131230850;

  public static int drawableLowerV = 2131230851;

  public static int drawableLowerW = 2131230863;

  public static int drawableLowerX = 2131230867;

  public static int drawableLowerY = 2131230870;

  public static int drawableLowerZ = 2131230875;
}
