/*
 * Integer identifiers for styles and themes, passed to setTheme, dialog constructors or window
 * animation settings; a theme takes effect only on views inflated after it is applied.
 */
package com.bralero.identify;

public final class R$style {
  public static final int AppTheme = 2131951625;

  public static final int CommonDialogAnim = 2131951902;

  public static final int CustomDialog = 2131951903;

  public static final int PermissionXDefaultDialog = 2131951927;

  public static final int Theme_AppCompat_Translucent = 2131952156;

  public static final int Theme_AppCompat_Translucent_Splash = 2131952157;

  public static final int Theme_CustomDialog = 2131952158;
}
