/*
 * Integer identifiers for drawable resources, handed to Android APIs that load images or set
 * backgrounds by resource ID. The numbers increase in declaration order but skip values, so one
 * identifier can never be derived from another by arithmetic.
 */
package com.bralero.identify;

public final class R$drawable {
  public static final int ai_back = 2131165303;

  public static final int ai_bg_animal = 2131165304;

  public static final int ai_bg_count = 2131165305;

  public static final int ai_bg_dishes = 2131165306;

  public static final int ai_bg_fruit = 2131165307;

  public static final int ai_bg_height = 2131165308;

  public static final int ai_bg_photo = 2131165309;

  public static final int ai_bg_plant = 2131165310;

  public static final int ai_bg_plant_help_root = 2131165311;

  public static final int ai_bg_radio_switch = 2131165312;

  public static final int ai_bg_range = 2131165313;

  public static final int ai_bg_range_select = 2131165314;

  public static final int ai_bg_ranging = 2131165315;

  public static final int ai_bg_result = 2131165316;

  public static final int ai_bg_tips = 2131165317;

  public static final int ai_bg_white_round = 2131165318;

  public static final int ai_black_back = 2131165319;

  public static final int ai_black_bg_btn = 2131165320;

  public static final int ai_count_result_frame = 2131165321;

  /**
   * ai_focus_green, ai_focus_red and ai_focus_yellow are three separate identifiers (2131165322,
   * 2131165323, 2131165324); code that chooses one is choosing among distinct drawables, and only
   * the resources they point to decide how each looks.
   */
  public static final int ai_focus_green = 2131165322;

  public static final int ai_focus_red = 2131165323;

  public static final int ai_focus_yellow = 2131165324;

  public static final int ai_gray_color_bg_btn = 2131165325;

  public static final int ai_height_tips = 2131165326;

  public static final int ai_icon_about_us = 2131165327;

  public static final int ai_icon_flash_off = 2131165328;

  /**
   * The flash pair consists of two unrelated constants; nothing here links off to on, so code that
   * swaps them on a toggle must track which one matches the current state itself.
   */
  public static final int ai_icon_flash_on = 2131165329;

  public static final int ai_icon_gallery = 2131165330;

  public static final int ai_icon_knowledge = 2131165331;

  public static final int ai_icon_left_arraw = 2131165332;

  public static final int ai_icon_logo = 2131165333;

  public static final int ai_icon_more = 2131165334;

  public static final int ai_icon_msg = 2131165335;

  public static final int ai_icon_photo_count = 2131165336;

  /**
   * ai_icon_photo_count and its two _fore_ variants are three independent constants to Java; any
   * layering of them is done by the code that loads them.
   */
  public static final int ai_icon_photo_count_fore_1 = 2131165337;

  public static final int ai_icon_photo_count_fore_2 = 2131165338;

  public static final int ai_icon_ranging_result = 2131165339;

  public static final int ai_icon_right_arraw = 2131165340;

  public static final int ai_icon_splash_logo = 2131165341;

  public static final int ai_icon_storage_permission = 2131165342;

  public static final int ai_icon_sub_me = 2131165343;

  public static final int ai_icon_sub_vip = 2131165344;

  public static final int ai_icon_switch_camera = 2131165345;

  public static final int ai_icon_take_photo = 2131165346;

  public static final int ai_identify_bg_btn = 2131165347;

  public static final int ai_loading_bg = 2131165348;

  public static final int ai_loading_pre = 2131165349;

  public static final int ai_no_message_data = 2131165350;

  public static final int ai_permissionx_default_dialog_bg = 2131165351;

  public static final int ai_plant_help = 2131165352;

  public static final int ai_primary_color_bg_btn = 2131165353;

  public static final int ai_radio_switch_off = 2131165354;

  public static final int ai_radio_switch_on = 2131165355;

  public static final int ai_red_dot = 2131165356;

  public static final int ai_splash_bg = 2131165357;

  public static final int ai_sure = 2131165358;

  public static final int ai_toolbar_pop_menu_bg = 2131165359;

  public static final int ai_transparent = 2131165360;

  public static final int ai_unread_dot = 2131165361;

  public static final int ai_white_bg_btn = 2131165362;

  /**
   * icon_empty and link break the consecutive run that ends at 2131165362, jumping to 2131165439
   * and 2131165453, so each drawable must be referenced by its field name rather than by an
   * offset.
   */
  public static final int icon_empty = 2131165439;

  public static final int link = 2131165453;
}
