/*
 * Navigation action for help_to_article_detail that hands the article id to the destination as a
 * Long under key extra_detail_id, which the receiver must read.
 */
package app.article

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

data class HelpToArticleDetail(
    val extraDetailId: Long,
) : NavDirections {

    override fun getActionId(): Int {
        return R.id.help_to_article_detail
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("extra_detail_id", this.extraDetailId)
        return result
    }
}
