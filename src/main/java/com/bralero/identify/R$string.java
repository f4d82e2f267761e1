/*
 * Integer identifiers for string resources, which Android resolves with getString or getText to
 * text chosen for the device's current locale. Only the number lives here; the text, including any
 * format placeholders a caller fills via getString(id, args), comes from the resources at runtime.
 */
package com.bralero.identify;

public final class R$string {
  public static final int ai_about_us = 2131886107;

  public static final int ai_agree = 2131886108;

  public static final int ai_animal_classify = 2131886109;

  public static final int ai_animal_classify_desc = 2131886110;

  public static final int ai_article_text = 2131886111;

  public static final int ai_cancel = 2131886112;

  public static final int ai_checkout = 2131886113;

  public static final int ai_classify_failure = 2131886114;

  public static final int ai_confirm = 2131886115;

  /**
   * Entries such as ai_contact_customer_service and ai_current_language are looked up only by
   * identifier; the displayed wording can differ per locale without any change here.
   */
  public static final int ai_contact_customer_service = 2131886116;

  public static final int ai_current_language = 2131886117;

  public static final int ai_disagree = 2131886118;

  public static final int ai_dishes_classify = 2131886119;

  public static final int ai_dishes_classify_desc = 2131886120;

  public static final int ai_falling_object = 2131886121;

  public static final int ai_fruits_classify = 2131886122;

  public static final int ai_fruits_classify_desc = 2131886123;

  public static final int ai_height = 2131886124;

  public static final int ai_height_dialog_desc = 2131886125;

  public static final int ai_height_dialog_title = 2131886126;

  public static final int ai_img_identify = 2131886127;

  public static final int ai_message_center = 2131886128;

  public static final int ai_msg_title = 2131886129;

  public static final int ai_multi_classify = 2131886130;

  public static final int ai_multi_classify_desc = 2131886131;

  public static final int ai_network_exception = 2131886132;

  public static final int ai_no_data = 2131886133;

  public static final int ai_non_landing_objects = 2131886134;

  public static final int ai_notification_permission_desc = 2131886135;

  public static final int ai_notification_switch = 2131886136;

  public static final int ai_object_classify = 2131886137;

  public static final int ai_object_classify_desc = 2131886138;

  public static final int ai_object_ranging = 2131886139;

  public static final int ai_object_ranging_desc = 2131886140;

  public static final int ai_open = 2131886141;

  public static final int ai_pay = 2131886142;

  public static final int ai_pay_desc = 2131886143;

  public static final int ai_permission_camera_desc = 2131886144;

  public static final int ai_permission_camera_title = 2131886145;

  /**
   * ai_piece_unit and the other strings are fetched the same way; where a text contains
   * placeholders, the number and types of arguments passed to getString must match them, or
   * formatting throws at runtime.
   */
  public static final int ai_piece_unit = 2131886146;

  public static final int ai_plant_classify = 2131886147;

  public static final int ai_plant_classify_desc = 2131886148;

  public static final int ai_plant_help = 2131886149;

  public static final int ai_plant_help_desc = 2131886150;

  public static final int ai_privacy_message = 2131886151;

  /**
   * ai_privacy_policy_uac, ai_user_agreement_privacy_policy and ai_user_agreement_uac are three
   * different keys; each call site must pick the one whose text it needs.
   */
  public static final int ai_privacy_policy_uac = 2131886152;

  public static final int ai_range_tips_1 = 2131886153;

  public static final int ai_range_tips_2 = 2131886154;

  public static final int ai_range_tips_3 = 2131886155;

  public static final int ai_ranging_object_height = 2131886156;

  public static final int ai_ranging_object_ranging_h = 2131886157;

  public static final int ai_ranging_result_tips = 2131886158;

  public static final int ai_ranging_result_title = 2131886159;

  public static final int ai_request_permission = 2131886160;

  public static final int ai_result_statement = 2131886161;

  public static final int ai_settings = 2131886162;

  public static final int ai_start_identify = 2131886163;

  public static final int ai_user_agreement_privacy_policy = 2131886164;

  public static final int ai_user_agreement_uac = 2131886165;

  public static final int all_picture = 2131886166;

  /**
   * app_name here (2131886168) differs from R$id.app_name (2131230868); using the id constant with
   * getString makes the lookup fail.
   */
  public static final int app_name = 2131886168;

  /**
   * The run breaks after app_name: the entries jump to 2131886179, then 2131886190 and onward to
   * 2131886435, so no identifier can be reached by adding to another.
   */
  public static final int authorize = 2131886179;

  public static final int cancel = 2131886190;

  public static final int contact_phone = 2131886196;

  public static final int copyright = 2131886197;

  /**
   * customer_service_applet_id, privacy_policy_url and user_agreement_url are ordinary string
   * resources as well: code reads their values with getString, so any change to a value is made in
   * the resource, not in this field.
   */
  public static final int customer_service_applet_id = 2131886198;

  public static final int email_address = 2131886199;

  public static final int feedback = 2131886205;

  public static final int feedback_message = 2131886206;

  public static final int feedback_title = 2131886207;

  public static final int filing_num = 2131886208;

  public static final int local_pic = 2131886214;

  public static final int not_have_conent = 2131886321;

  public static final int open_applet_error = 2131886325;

  public static final int picture_permission = 2131886378;

  public static final int privacy_policy_url = 2131886381;

  public static final int sure = 2131886426;

  public static final int user_agreement_url = 2131886435;
}
