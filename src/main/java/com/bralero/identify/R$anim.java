/*
 * Integer identifiers for animation resources, which Android animation-loading APIs accept by
 * number.
 */
package com.bralero.identify;

public final class R$anim {
  public static final int ai_dialog_zoom_in = 2130771980;

  public static final int ai_dialog_zoom_out = 2130771981;

  public static final int uploading_anim = 2130772025;
}
