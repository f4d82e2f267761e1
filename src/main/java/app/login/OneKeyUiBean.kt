/*
 * Holds the look of the one-key login screen and its second confirmation dialog: colors as hex
 * strings, icons and backgrounds as names such as ic_one_key_login_selected, texts, and two
 * drawables.
 */
package app.login

import android.graphics.drawable.Drawable

/**
 * Properties without defaults (the texts, the protocol names and both drawables) must be given at
 * construction. Every property is var so OneKeyLoginUi can overwrite it afterwards.
 */
data class OneKeyUiBean(
    // 以下参数用于视图自定义
    var phoneNumberColor: String = "#303233",
    var phoneAuthColor: String = "#808080",
    var selectedIconPath: String = "ic_one_key_login_selected",
    var unselectedIconPath: String = "ic_one_key_login_unselect",
    var userProtocolName: String,
    var privacyProtocolName: String,
    var protocolContentColor: String = "#808080",
    var protocolColor: String = "#2782FF",
    var loginBtnColorBackgroundFilePath: String = "shape_one_key_login_btn_normal",
    var loginBtnText: String,
    var loginBtnTextColor: String = "#FFFFFF",
    var smsLoginContentText: String,
    var smsLoginContentColor: String = "#808080",
    var smsIcon: Drawable,
    var secondDialogTitleText: String,
    var secondDialogTitleColor: String = "#000000",
    var secondDialogContentColor: String = "#000000",
    var secondDialogBtnDoneText: String,
    var secondDialogBtnDoneTextColor: String = "#FFFFFF",
    var secondDialogBtnDoneBackgroundFilePath: String = "shape_second_dialog_done_btn",
    var secondDialogBtnCancelBackground: Drawable,
    var secondDialogBtnCancelText: String,
    var secondDialogBtnCancelTextColor: String = "#999999",
)
