/*
 * Writes a remaining-seconds count into a TextView through the fragment's retry string, so an
 * instance can be passed as an (Int) -> Unit countdown callback.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * 封装倒计时文本更新逻辑的类
 */
internal class CountdownTextUpdater(
    private val textView: AppCompatTextView,
    private val frag: PlVerifyInputFrag
) : (Int) -> Unit {
    /**
     * 更新TextView上的倒计时文本
     * @param time 剩余的秒数
     */
    override fun invoke(time: Int) {
        // Falls back to the default reset string when the fragment gives no custom retry text id.
        val retryTextResId =
            frag.retryTextId ?: R.string.str_pl_count_time_reset
        textView.text = frag.getString(
            retryTextResId,
            time.toString()
        )
    }
}
