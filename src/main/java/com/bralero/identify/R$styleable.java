/*
 * Attribute arrays and index constants for obtainStyledAttributes: each array lists R$attr
 * identifiers, and each index names a position in the TypedArray that call returns.
 */
package com.bralero.identify;

public final class R$styleable {
  public static final int[] AIToolBar = new int[] {
    2130904289
  };

  public static final int AIToolBar_toolbar_bg = 0;

  public static final int[] FontTextView = new int[] {
    2130904340
  };

  public static final int FontTextView_useFontName = 0;

  /**
   * WheelView lists seven R$attr ids from dividerColor to textSize; index 3, for example, is
   * 2130904362, R$attr.wheelview_lineSpacingMultiplier, so every pickerview_wheelview_* constant
   * must equal its attribute's position or the read returns the wrong attribute.
   */
  public static final int[] WheelView = new int[] {
    2130904359, 2130904360, 2130904361, 2130904362, 2130904363, 2130904364, 2130904365
  };

  public static final int pickerview_wheelview_dividerColor = 0;

  public static final int pickerview_wheelview_dividerWidth = 1;

  public static final int pickerview_wheelview_gravity = 2;

  public static final int pickerview_wheelview_lineSpacingMultiplier = 3;

  public static final int pickerview_wheelview_textColorCenter = 4;

  public static final int pickerview_wheelview_textColorOut = 5;

  public static final int pickerview_wheelview_textSize = 6;
}
