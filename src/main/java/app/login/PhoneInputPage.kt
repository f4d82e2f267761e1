package app.login

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/** The views of pl_frag_input_phone_layout (the phone page); the root is a PlHideBordView. */
class PhoneInputPage(
    val rootPlLayout: FrameLayout,
    val agreeInfo: AppCompatTextView,
    val btnGetPhone: AppCompatTextView,
    val close: AppCompatImageView,
    val etInputPhone: AppCompatEditText,
    val flAli: FrameLayout,
    val ivClearInput: AppCompatImageView,
    val ivGoAliLogin: AppCompatImageView,
    val llGoAliLogin: LinearLayout,
    val llPhone: LinearLayout,
    val llPhoneParent: LinearLayout,
    val multipleIvAgree: AppCompatImageView,
    val root: FrameLayout,
    val tvGoAliLogin: AppCompatTextView,
    val tvPhoneInfo: AppCompatTextView,
    val tvPrefix: AppCompatTextView,
    val tvTitle: AppCompatTextView
)
