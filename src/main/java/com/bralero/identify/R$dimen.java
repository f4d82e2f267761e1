/*
 * Integer identifiers for dimension resources; each number is a key that Android resolves to a
 * size through the app's resources, not a size itself.
 */
package com.bralero.identify;

public final class R$dimen {
  public static final int ai_dimen_0 = 2131099729;

  /**
   * Digits in names such as ai_dimen_0_33 are only part of the name: the stored value is
   * 2131099730, an identifier, and the actual size must be read through the resources, for example
   * with getDimension or getDimensionPixelSize.
   */
  public static final int ai_dimen_0_33 = 2131099730;

  public static final int ai_dimen_10 = 2131099731;

  public static final int ai_dimen_11 = 2131099732;

  public static final int ai_dimen_12 = 2131099733;

  public static final int ai_dimen_13_3 = 2131099734;

  public static final int ai_dimen_14 = 2131099735;

  public static final int ai_dimen_15 = 2131099736;

  public static final int ai_dimen_150 = 2131099737;

  public static final int ai_dimen_16 = 2131099738;

  public static final int ai_dimen_18 = 2131099739;

  public static final int ai_dimen_194 = 2131099740;

  public static final int ai_dimen_2 = 2131099741;

  public static final int ai_dimen_20 = 2131099742;

  public static final int ai_dimen_21 = 2131099743;

  public static final int ai_dimen_23 = 2131099744;

  public static final int ai_dimen_24 = 2131099745;

  public static final int ai_dimen_26 = 2131099746;

  /**
   * Each field is a compile-time constant, so code that reads it receives the number itself, and
   * renaming or renumbering a field here requires every caller to be rebuilt.
   */
  public static final int ai_dimen_266_7 = 2131099747;

  public static final int ai_dimen_29 = 2131099748;

  public static final int ai_dimen_30 = 2131099749;

  public static final int ai_dimen_32 = 2131099750;

  public static final int ai_dimen_33_3 = 2131099751;

  public static final int ai_dimen_34 = 2131099752;

  public static final int ai_dimen_4 = 2131099753;

  public static final int ai_dimen_42 = 2131099754;

  public static final int ai_dimen_46 = 2131099755;

  public static final int ai_dimen_48 = 2131099756;

  public static final int ai_dimen_49 = 2131099757;

  public static final int ai_dimen_4_67 = 2131099758;

  public static final int ai_dimen_5 = 2131099759;

  public static final int ai_dimen_50 = 2131099760;

  public static final int ai_dimen_52 = 2131099761;

  public static final int ai_dimen_55 = 2131099762;

  public static final int ai_dimen_64 = 2131099763;

  public static final int ai_dimen_7 = 2131099764;

  public static final int ai_dimen_8 = 2131099765;
}
