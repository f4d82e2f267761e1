/*
 * Binds a plain-text row by putting the item's content into its text view, or an empty string when
 * content is null.
 */
package app.article

import app.databinding.ArticleTextItemBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

public class ArticleTextHolder(val binding: ArticleTextItemBinding) :
    ArticleViewHolder<ArticleTextItemBinding>(binding) {

    override fun bind(data: ArticleItem) {
        binding.textView.text = data.content ?: ""
    }
}
