/*
 * Binds the footer row by putting the item's content into its text view, or an empty string when
 * the content is null.
 */
package app.article

import app.databinding.ArticleFooterItemBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

public class ArticleFooterHolder(val binding: ArticleFooterItemBinding) :
    ArticleViewHolder<ArticleFooterItemBinding>(binding) {

    override fun bind(data: ArticleItem) {
        binding.textView.text = data.content ?: ""
    }
}
