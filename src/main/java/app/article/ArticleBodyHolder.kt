/*
 * Binds a body row by putting the item's content into its text view, or an empty string when
 * content is null.
 */
package app.article

import app.databinding.ArticleBodyItemBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

public class ArticleBodyHolder(val binding: ArticleBodyItemBinding) :
    ArticleViewHolder<ArticleBodyItemBinding>(binding) {

    override fun bind(data: ArticleItem) {
        binding.textView.text = data.content ?: ""
    }
}
