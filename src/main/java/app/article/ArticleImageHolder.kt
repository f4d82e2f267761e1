/*
 * Binds an image row by treating the item's content as the image URL and loading it into the image
 * view with Glide.
 */
package app.article

import app.databinding.ArticleImageItemBinding
import com.bumptech.glide.Glide
import com.telvotor.identify.main.network.api.response.ArticleItem

public class ArticleImageHolder(val binding: ArticleImageItemBinding) :
    ArticleViewHolder<ArticleImageItemBinding>(binding) {

    override fun bind(data: ArticleItem) {
        val url = data.content
        // Glide is tied to the image view itself, so it can manage the load for that view.
        Glide.with(binding.imageView).load(url).centerCrop().dontAnimate().fitCenter().into(binding.imageView)
    }
}
