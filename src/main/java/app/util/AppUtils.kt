/*
 * Static helpers for window keyboard-height detection, dp-to-pixel conversion, screen size, string
 * resources, a device id, MD5 hashing and AES encoding. Keyboard detection works as a pair:
 * addKeyboardListener registers a KeyboardHeightListener on the content view's tree observer and
 * stores it as a view tag, and removeKeyboardListener reads that tag back to unregister it.
 * getDecorViewInvisibleHeight keeps lastVisibleHeight across calls as its baseline for system
 * bars. dpToPx and getResString read PhoneLoginHelper.application, so it must be set before they
 * run.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.login.HeightChangeListener
import app.login.KeyboardHeightListener

import com.callaren.phonelogin.PhoneLoginHelper
import device.DeviceIdUtils

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.math.abs

abstract class AppUtils {
    companion object {
        /**
         * The last invisible height small enough to be system bars only;
         * getDecorViewInvisibleHeight subtracts it from later readings. It is one value in the
         * companion, shared by every window.
         */
        @JvmField
        var lastVisibleHeight = 0

        // Display name, language code and region code of each selectable language
        @JvmField
        val LANGUAGES = arrayOf(
            arrayOf("Az\u0259rbaycan", "az", ""), arrayOf("Bahasa Indonesia", "in", ""),
            arrayOf("Bahasa Melayu", "ms", ""), arrayOf("\u010de\u0161tina", "cs", ""),
            arrayOf("Deutsch", "de", ""), arrayOf("English", "en", ""),
            arrayOf("Espa\u00f1ol", "es", ""), arrayOf("Filipino", "fil", ""),
            arrayOf("Fran\u00e7ais", "fr", ""), arrayOf("Italiano", "it", ""),
            arrayOf("Magyar", "hu", ""), arrayOf("Nederlands", "nl", ""),
            arrayOf("Polski", "pl", ""), arrayOf("Portugu\u00eas", "pt", ""),
            arrayOf("Rom\u00e2n\u0103", "ro", ""), arrayOf("Ti\u1ebfng Vi\u1ec7t", "vi", ""),
            arrayOf("T\u00fcrk\u00e7e", "tr", ""),
            arrayOf("\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", ""),
            arrayOf("\u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439", "ru", ""),
            arrayOf("\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "uk", ""),
            arrayOf("\u0641\u0627\u0631\u0633\u06cc", "fa", ""), arrayOf("\u0939\u093f\u0928\u094d\u0926\u0940", "hi", ""),
            arrayOf("\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22", "th", ""), arrayOf("\u09ac\u09be\u0982\u09b2\u09be", "bn", ""),
            arrayOf("\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "ar", ""), arrayOf("\ud55c\uad6d\uc5b4", "ko", ""),
            arrayOf("\u65e5\u672c\u8a9e", "ja", ""), arrayOf("\u7b80\u4f53\u4e2d\u6587", "zh", "cn"),
            arrayOf("\u7e41\u9ad4\u4e2d\u6587", "zh", "tw")
        )

        /**
         * Returns the gap between the decor view's bottom and the visible frame's bottom, less the
         * system-bar baseline. A gap no larger than navigation plus status bar height counts as no
         * keyboard: it becomes the new baseline and 0 is returned. Example: navigation 126 and
         * status 72 give a limit of 198, so a gap of 126 stores 126 and returns 0, and a later gap
         * of 926 returns 800.
         */
        @JvmStatic
        fun getDecorViewInvisibleHeight(window: Window?): Int {
            if (window == null) return 0

            val decorView = window.decorView
            val outRect = Rect()
            decorView.getWindowVisibleDisplayFrame(outRect)
            Log.d(
                "ZooKeyboardUtils", "getDecorViewInvisibleHeight: "
                        + (decorView.bottom - outRect.bottom)
            )
            val diff: Int = abs(decorView.bottom - outRect.bottom)
            // Taking the absolute value of bottom minus top covers insets on either edge; with no
            // root insets yet, the navigation height counts as 0.
            val navigationHeight = ViewCompat.getRootWindowInsets(decorView)?.let {
                val insets = it.getInsets(WindowInsetsCompat.Type.navigationBars())
                abs(insets.bottom - insets.top)
            } ?: 0
            // Status bar height from the platform dimen resource, or 0 when that resource id is
            // not found.
            val statusBarHeight = run {
                val resId = decorView.context.resources
                    .getIdentifier("status_bar_height", "dimen", "android")
                if (resId > 0) decorView.context.resources.getDimensionPixelSize(resId) else 0
            }
            if (diff <= navigationHeight + statusBarHeight) {
                lastVisibleHeight = diff
                return 0
            }
            return diff - lastVisibleHeight
        }

        /**
         * Undoes addKeyboardListener: it clears FLAG_LAYOUT_NO_LIMITS and unregisters the listener
         * stored under tag -8, and does nothing more when no listener is found there.
         */
        @JvmStatic
        fun removeKeyboardListener(window: Window?) {
            if (window == null) return

            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }

            // The cast throws if the content view is not a FrameLayout.
            val rootView = window.findViewById<View?>(android.R.id.content) as FrameLayout
            val listener = rootView.getTag(-8)
            if (listener is ViewTreeObserver.OnGlobalLayoutListener) {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
        @JvmStatic
        /** The device's OAID, or a random id on a device without one. */
        fun getOaid(app: Application): String = DeviceIdUtils.oaid(app) ?: UUID.randomUUID().toString()

        /**
         * Adding 0.5 before truncating rounds positive results to the nearest pixel: 1.5 dp at
         * density 3 is 4.5, plus 0.5 gives 5.
         */
        fun dpToPx(dp: Float): Int {
            return (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                PhoneLoginHelper.application.resources.displayMetrics
            ) + 0.5f).toInt()
        }

        @JvmStatic
        fun intDpToPx(dp: Int): Int = dpToPx(dp.toFloat())

        /**
         * Width comes from activity.display on API 30 and up, otherwise from the WindowManager's
         * default display. The result is 0 when no WindowManager is returned and -1 when no
         * display is found.
         */
        @JvmStatic
        fun getScreenWidth(activity: Activity): Int {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.let {
                    val displayMetrics = DisplayMetrics().apply {
                        it.getMetrics(this)
                    }
                    return displayMetrics.widthPixels
                }
            } else {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    ?: return 0
                windowManager.defaultDisplay?.let {
                    return DisplayMetrics().apply {
                        it.getMetrics(this)
                    }.widthPixels
                }
            }
            return -1
        }

        /**
         * Uses the same lookup as getScreenWidth, returning heightPixels with the same 0 and -1
         * results.
         */
        @JvmStatic
        fun getScreenHeight(activity: Activity): Int {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.let {
                    val displayMetrics = DisplayMetrics().apply {
                        it.getMetrics(this)
                    }
                    return displayMetrics.heightPixels
                }
            } else {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    ?: return 0
                windowManager.defaultDisplay?.let {
                    return DisplayMetrics().apply {
                        it.getMetrics(this)
                    }.heightPixels
                }
            }
            return -1
        }
        @JvmStatic
        fun getResString(res: Int): String {
            return PhoneLoginHelper.application.getString(res)
        }
        /**
         * Returns the uppercase hex MD5 of data's UTF-8 bytes; if MD5 is unavailable, the input is
         * returned unchanged.
         */
        @JvmStatic
        fun md5(data: String): String {
            try {
                val digest = MessageDigest.getInstance("MD5")
                val bs = digest.digest(data.toByteArray())
                val sb = StringBuffer()

                for (b in bs) {
                    // Masking with 255 turns a signed byte such as -1 into 255. Values under 16
                    // get a leading zero so each byte is two digits, so 10 becomes 0A.
                    var value = b.toInt() and 255
                    if (value < 16) {
                        sb.append("0")
                    }
                    sb.append(Integer.toHexString(value))
                }
                return sb.toString().uppercase(Locale.ROOT)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return data
            }
        }
        /**
         * Calling this twice without removeKeyboardListener leaves two listeners registered, but
         * the tag keeps only the latest, so only that one can be removed.
         */
        @JvmStatic
        fun addKeyboardListener(window: Window?, l: HeightChangeListener) {
            if (window == null) return

            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }

            val rootView = window.findViewById<View?>(android.R.id.content) as FrameLayout
            // A one-element array seeded with the current invisible height. Computing it also
            // resets lastVisibleHeight when no keyboard is shown.
            val lastValue = intArrayOf(getDecorViewInvisibleHeight(window))
            val listener = KeyboardHeightListener(window, lastValue, l)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Kept on the content view so removeKeyboardListener can find it again
            rootView.setTag(-8, listener)
        }

        /**
         * Encrypts phoneNum's UTF-8 bytes with AES in ECB mode with PKCS5 padding and returns the
         * result as single-line Base64. Any exception is printed and yields null.
         */
        @JvmStatic
        fun encryptAes(phoneNum: String): String? {
            try {
                val mode = "AES/ECB/PKCS5Padding"
                val cipher = Cipher.getInstance(mode);
                val key = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                val encodedBytes = Base64.encodeToString(cipher.doFinal(phoneNum.toByteArray(Charset.forName("UTF-8"))), Base64.NO_WRAP);
                //最终结果
                return encodedBytes;
            } catch (e: Exception) {
                System.out.println("Error encode: " + e);
            }
            return null;
        }
    }

    abstract fun findView(id: Int): View

    abstract fun isReady(): Boolean
}
