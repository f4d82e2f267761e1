/*
 * Integer identifiers for mipmap resources, from which Android picks a density-specific image
 * whenever one of them is loaded.
 */
package com.bralero.identify;

public final class R$mipmap {
  public static final int ic_launcher = 2131623936;

  public static final int ic_launcher_round = 2131623937;

  public static final int icon_down_arrow = 2131623938;

  public static final int icon_folder_selected = 2131623939;
}
