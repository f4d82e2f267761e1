/*
 * Handles a click on a help article by passing the id of the article held in the reference to the
 * adapter's onClickListener.
 */
package app.article

import android.view.View
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import kotlin.jvm.internal.Ref

class ArticleClickListener(val adapter: HelpArticleAdapter, val article: Ref.ObjectRef<PlantHelpResponse.Article>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The reference is read at click time, so this sends whatever article it holds then.
        adapter.onClickListener(article.element.id)
    }
}
