/*
 * Integer identifiers shared by views, navigation destinations, navigation actions and graphs,
 * used to find views in inflated layouts and to drive the navigation component. Within this class
 * each name maps to a distinct number, but the same name can exist in another resource class with
 * a different value, so which class a constant comes from matters at every call site.
 */
package com.bralero.identify;

public final class R$id {
  /**
   * Passing an action identifier to NavController.navigate works only when the current destination
   * has an action with that identifier, otherwise the navigation library throws
   * IllegalArgumentException; these constants alone do not say where an action leads.
   */
  public static final int action_cropFragment_to_commonClassifyFragment = 2131230783;

  public static final int action_cropFragment_to_multiClassifyFragment = 2131230784;

  public static final int action_cropFragment_to_objectClassifyFragment = 2131230785;

  /**
   * The numbers skip between entries (2131230785 to 2131230788 just above), so identifiers are not
   * contiguous and must never be computed from a neighbour's value.
   */
  public static final int action_mainMenuFragment_to_nav_classify = 2131230788;

  public static final int action_mainMenuFragment_to_nav_plant = 2131230789;

  public static final int action_mainMenuFragment_to_nav_range = 2131230790;

  public static final int action_pictureTakeFragment_to_cropFragment = 2131230796;

  public static final int action_rangeFragment_to_rangeResultFragment = 2131230797;

  /**
   * ai_animal_classify here (2131230804) is an id-type identifier, distinct from
   * R$string.ai_animal_classify (2131886109); passing this one to getString, or the string one to
   * findViewById, fails to reach the intended resource.
   */
  public static final int ai_animal_classify = 2131230804;

  public static final int ai_animal_desc = 2131230805;

  public static final int ai_animal_text = 2131230806;

  public static final int ai_camera_permission = 2131230807;

  public static final int ai_cancel = 2131230808;

  public static final int ai_confirm = 2131230809;

  public static final int ai_container = 2131230810;

  public static final int ai_crop_completed = 2131230811;

  public static final int ai_debug_page = 2131230812;

  public static final int ai_desc = 2131230813;

  public static final int ai_dishes_classify = 2131230814;

  public static final int ai_dishes_desc = 2131230815;

  public static final int ai_dishes_text = 2131230816;

  public static final int ai_empty_img = 2131230817;

  public static final int ai_empty_txt = 2131230818;

  public static final int ai_feed_page = 2131230819;

  public static final int ai_fruits = 2131230820;

  public static final int ai_image = 2131230821;

  public static final int ai_mc_desc = 2131230822;

  public static final int ai_mc_text = 2131230823;

  public static final int ai_menu_about_us = 2131230824;

  public static final int ai_msg_content = 2131230825;

  public static final int ai_msg_time = 2131230826;

  public static final int ai_msg_title = 2131230827;

  public static final int ai_multi_classify = 2131230828;

  public static final int ai_object_classify = 2131230829;

  public static final int ai_object_ranging = 2131230830;

  public static final int ai_oc_desc = 2131230831;

  public static final int ai_oc_text = 2131230832;

  public static final int ai_pay_desc = 2131230833;

  public static final int ai_pay_text = 2131230834;

  public static final int ai_plant_classify = 2131230835;

  public static final int ai_plant_desc = 2131230836;

  public static final int ai_plant_help = 2131230837;

  public static final int ai_plant_help_desc = 2131230838;

  public static final int ai_plant_help_text = 2131230839;

  public static final int ai_plant_text = 2131230840;

  public static final int ai_preview = 2131230841;

  public static final int ai_ranging_desc = 2131230842;

  public static final int ai_ranging_text = 2131230843;

  public static final int ai_result = 2131230844;

  public static final int ai_result_statement = 2131230845;

  public static final int ai_rv = 2131230846;

  public static final int ai_select_photo = 2131230847;

  public static final int ai_switch_camera = 2131230848;

  public static final int ai_switch_flash = 2131230849;

  public static final int ai_take_photo = 2131230850;

  public static final int ai_title = 2131230851;

  public static final int ai_toolbar = 2131230852;

  public static final int app_copyright = 2131230864;

  public static final int app_filing = 2131230865;

  public static final int app_link = 2131230867;

  public static final int app_name = 2131230868;

  public static final int app_version = 2131230869;

  /**
   * Where one of these entries identifies a navigation destination, NavController.navigate accepts
   * it directly, and NavController.getCurrentDestination().getId() can be compared against it to
   * see where navigation currently stands.
   */
  public static final int articleDetailFragment = 2131230871;

  public static final int authorize = 2131230874;

  public static final int bg = 2131230906;

  public static final int btn_ok = 2131230918;

  public static final int cac_privacy_cancel = 2131230920;

  public static final int cac_privacy_confirm = 2131230921;

  public static final int cac_privacy_message = 2131230922;

  public static final int cac_privacy_title = 2131230923;

  public static final int center = 2131230930;

  public static final int classifyActivity = 2131230942;

  public static final int commonClassifyFragment = 2131230951;

  public static final int count_result_frame = 2131230969;

  public static final int cover = 2131230971;

  public static final int cropFragment = 2131230973;

  public static final int crop_view = 2131230974;

  public static final int description_tv = 2131230999;

  public static final int dialog_cancel_btn = 2131231006;

  public static final int dialog_desc = 2131231007;

  public static final int dialog_height_picker = 2131231008;

  public static final int dialog_ok_btn = 2131231009;

  public static final int dialog_title = 2131231010;

  public static final int dirNameTv = 2131231012;

  public static final int email_address = 2131231035;

  public static final int fail_layout_stub = 2131231049;

  public static final int focus = 2131231066;

  public static final int folderNameView = 2131231067;

  public static final int folderNameViewCard = 2131231068;

  public static final int folderPopLocation = 2131231069;

  public static final int height = 2131231088;

  public static final int help_to_article_detail = 2131231089;

  public static final int image_view = 2131231103;

  public static final int item_divide = 2131231117;

  public static final int item_switch = 2131231118;

  public static final int item_title = 2131231119;

  public static final int land_thing = 2131231133;

  public static final int left = 2131231138;

  public static final int loading_bg = 2131231153;

  public static final int loading_pre = 2131231154;

  public static final int logo = 2131231156;

  public static final int mainMenuFragment = 2131231160;

  /**
   * main_menu, mainMenuFragment and R$layout.ai_main_menu are three different constants
   * (2131231161, 2131231160, 2131427399), so near-identical names never mean interchangeable
   * values.
   */
  public static final int main_menu = 2131231161;

  public static final int media_thumb = 2131231187;

  public static final int message = 2131231190;

  public static final int messageContent = 2131231191;

  public static final int messageTitle = 2131231192;

  public static final int multiClassifyFragment = 2131231225;

  public static final int name = 2131231228;

  /**
   * nav_classify and nav_range here (2131231229, 2131231234) are id-type values, not the graph
   * resources R$navigation.nav_classify (2131689472) and R$navigation.nav_range (2131689475); an
   * API expecting a navigation resource needs the R$navigation constant, while one expecting an id
   * needs these.
   */
  public static final int nav_classify = 2131231229;

  /**
   * The same split holds for nav_graph: 2131231231 here versus 2131689473 in R$navigation.
   */
  public static final int nav_graph = 2131231231;

  /**
   * When code passes nav_host_fragment to Navigation.findNavController or
   * FragmentManager.findFragmentById, the lookup succeeds only if the current layout contains a
   * view or fragment carrying this id.
   */
  public static final int nav_host_fragment = 2131231232;

  public static final int nav_range = 2131231234;

  public static final int negativeBtn = 2131231243;

  /**
   * no_data_* and no_permission_* form parallel groups of four (bg, group, img, tips); all eight
   * numbers are distinct, so code that shows or hides one group must name that group's own
   * members.
   */
  public static final int no_data_bg = 2131231261;

  public static final int no_data_group = 2131231262;

  public static final int no_data_img = 2131231263;

  public static final int no_data_tips = 2131231264;

  public static final int no_permission_bg = 2131231265;

  public static final int no_permission_group = 2131231266;

  public static final int no_permission_img = 2131231267;

  public static final int no_permission_tips = 2131231268;

  public static final int non_landing = 2131231269;

  public static final int objectClassifyFragment = 2131231276;

  public static final int person_height = 2131231312;

  public static final int pictureTakeFragment = 2131231313;

  public static final int plantActivity = 2131231317;

  public static final int plantHelpFragment = 2131231318;

  public static final int positiveBtn = 2131231326;

  public static final int rangeActivity = 2131231340;

  public static final int rangeFragment = 2131231341;

  public static final int rangeResultFragment = 2131231342;

  public static final int recyclerView = 2131231345;

  public static final int res_view = 2131231349;

  /**
   * Each result_* entry is a separate view identifier; findViewById returns null for any of them
   * that the inflated layout does not contain, so every caller has to match its layout.
   */
  public static final int result_height_icon = 2131231351;

  public static final int result_height_label = 2131231352;

  public static final int result_object_height = 2131231353;

  public static final int result_object_height_unit = 2131231354;

  public static final int result_object_ranging = 2131231355;

  public static final int result_object_ranging_unit = 2131231356;

  public static final int result_ranging_icon = 2131231357;

  public static final int result_ranging_label = 2131231358;

  public static final int result_ranging_result_tips = 2131231359;

  public static final int result_ranging_result_tips_icon = 2131231360;

  public static final int result_title = 2131231361;

  public static final int right = 2131231364;

  public static final int rubik_medium = 2131231374;

  public static final int rubik_regular = 2131231375;

  public static final int scan = 2131231381;

  public static final int score = 2131231382;

  public static final int select = 2131231413;

  public static final int selectedIvFlag = 2131231416;

  public static final int settings_rv = 2131231418;

  public static final int space_statusbar = 2131231437;

  public static final int subtitle_view = 2131231469;

  public static final int text_view = 2131231497;

  public static final int time = 2131231507;

  public static final int tips = 2131231515;

  public static final int title = 2131231516;

  /**
   * The title_bar_* identifiers name separate views; findViewById searches only below the view it
   * is called on, so each lookup works only from a parent whose hierarchy includes that view.
   */
  public static final int title_bar = 2131231518;

  public static final int title_bar_back = 2131231519;

  public static final int title_bar_btn = 2131231520;

  public static final int title_bar_btn_more = 2131231521;

  public static final int title_bar_btn_msg = 2131231522;

  public static final int title_bar_title = 2131231523;

  public static final int title_flag = 2131231524;

  public static final int title_right_btn_container = 2131231525;

  public static final int title_view = 2131231527;

  public static final int toolbar = 2131231530;

  public static final int unread_flag = 2131231564;

  public static final int update_dlg = 2131231566;

  public static final int vip_debug_switch = 2131231594;

  /**
   * webView is the largest value here (2131231600) and
   * action_cropFragment_to_commonClassifyFragment the smallest (2131230783); that whole range lies
   * apart from every other resource class in this package, so an id value never coincides with a
   * layout, string or drawable value.
   */
  public static final int webView = 2131231600;
}
