/*
 * Provides a FrameLayout that hides the soft keyboard when a press lands outside every EditText
 * among its direct children. On each ACTION_DOWN in an Activity context, it compares the press's
 * screen coordinates with each EditText's on-screen bounds. When the press hits none of them and
 * the keyboard appears to be showing, it asks the InputMethodManager to hide the keyboard from the
 * focused view. The event is always passed on to the normal dispatch, so children still receive
 * the touch.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import app.login.LogUtil
import app.util.AppUtils

internal class PlHideBordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val tag = "PlHideBordView"

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val ct = context

        LogUtil.log(tag, "context is activity?:${ct is Activity}")

        // In any non-Activity context there is no window or focused view to use, so the event goes
        // straight through.
        if (ct !is Activity) return super.dispatchTouchEvent(ev)

        if (ev?.action == MotionEvent.ACTION_DOWN) { //判断是否为点击动作。输入框区域不处理，其他区域自动隐藏输入法

            var hideKeyboard = true

            // Only direct children are examined, so an EditText nested inside a child layout is
            // never matched.
            for (index in 0 until childCount) {
                getChildAt(index).run {
                    if (this is EditText) {
                        // getLocationOnScreen gives screen coordinates, which match rawX and rawY.
                        // For example, an EditText at left 100 with width 200 spans up to 300. A
                        // press at x 150 counts as inside, while x 100 or 300 counts as outside,
                        // because both edges are excluded.
                        val position = intArrayOf(0, 0)
                        this.getLocationOnScreen(position)//获取输入框当前的位置
                        val left = position[0]
                        val top = position[1]
                        val bottom = top + this.height
                        val right = left + this.width

                        if (ev.rawX <= left || ev.rawX >= right || ev.rawY <= top || ev.rawY >= bottom) {
                            //点击位置为非输入框
                        } else {
                            //点击位置为输入框
                            hideKeyboard = false
                        }
                    }
                }
            }

            LogUtil.log(tag, "isHideBoard:${hideKeyboard}")

            if (hideKeyboard) {
                // A decor view invisible height above 0 is taken to mean the keyboard is covering
                // part of the window.
                if (AppUtils.getDecorViewInvisibleHeight(ct.window) > 0) {  //键盘正常显示才处理
                    //隐藏键盘
                    (ct.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.run {
                        // With no focused view there is no window token, so nothing is hidden.
                        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED in
                        // place.
                        ct.currentFocus?.let { focus ->
                            this.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
            }
        }

        // The touch is never consumed here, so taps on any child, EditText or not, behave
        // normally.
        return super.dispatchTouchEvent(ev)
    }
}
