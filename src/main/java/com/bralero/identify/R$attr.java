/*
 * Integer identifiers for custom view attributes; the R$styleable arrays repeat these same
 * numbers, so any attribute read through those arrays relies on the values here matching them
 * exactly.
 */
package com.bralero.identify;

public final class R$attr {
  public static final int toolbar_bg = 2130904289;

  public static final int useFontName = 2130904340;

  public static final int wheelview_dividerColor = 2130904359;

  public static final int wheelview_dividerWidth = 2130904360;

  public static final int wheelview_gravity = 2130904361;

  public static final int wheelview_lineSpacingMultiplier = 2130904362;

  public static final int wheelview_textColorCenter = 2130904363;

  public static final int wheelview_textColorOut = 2130904364;

  public static final int wheelview_textSize = 2130904365;
}
