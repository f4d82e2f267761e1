/*
 * Integer identifiers for color resources, which Android code turns into actual colors by looking
 * them up through the app's resources. Each field is a static final int set from a literal, so
 * Java copies the value into every class that reads it, and a changed value takes effect only
 * where those callers are rebuilt.
 */
package com.bralero.identify;

public final class R$color {
  public static final int colorBlack = 2131034167;

  public static final int colorPrimary = 2131034168;

  public static final int colorPrimaryVariant = 2131034169;

  public static final int colorTransl = 2131034170;

  public static final int colorTransparent = 2131034172;

  public static final int colorWhite = 2131034173;

  /**
   * Hex-like digits in names such as this one are only part of the name; the field holds an
   * identifier (2131034175), not an ARGB color, so it must be resolved through the resources
   * before it goes anywhere that expects a color value.
   */
  public static final int color_1D242F = 2131034175;

  public static final int color_212121 = 2131034176;

  public static final int color_23c68d = 2131034177;

  public static final int color_2CBD8E = 2131034179;

  public static final int color_31a1f2 = 2131034181;

  public static final int color_32c5ff = 2131034182;

  public static final int color_333333 = 2131034183;

  public static final int color_33ffc31a = 2131034184;

  public static final int color_5A5A5A = 2131034185;

  public static final int color_5fc291 = 2131034186;

  public static final int color_71ff3d = 2131034187;

  public static final int color_7eba95 = 2131034188;

  public static final int color_83D199 = 2131034192;

  public static final int color_888 = 2131034193;

  public static final int color_919191 = 2131034194;

  public static final int color_979797 = 2131034195;

  public static final int color_99000000 = 2131034196;

  public static final int color_FA2323 = 2131034200;

  public static final int color_FF564B = 2131034202;

  public static final int color_ab6bff = 2131034205;

  public static final int color_bfbfbf = 2131034208;

  public static final int color_ccd3ff = 2131034209;

  public static final int color_e36300 = 2131034213;

  public static final int color_ededed = 2131034214;

  public static final int color_eff1f0 = 2131034215;

  public static final int color_f5c549 = 2131034216;

  public static final int color_ff534b = 2131034217;

  public static final int color_ff723d = 2131034218;

  public static final int color_ffa032 = 2131034219;

  public static final int color_ffa640 = 2131034220;

  public static final int color_ffc31a = 2131034221;

  public static final int color_ffd04b = 2131034222;

  public static final int color_ffeb70 = 2131034223;
}
