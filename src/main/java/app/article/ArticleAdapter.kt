/*
 * Shows an article as a RecyclerView list, one row per ArticleItem, with a layout picked by the
 * item's type. getItemViewType passes that type to onCreateViewHolder, which inflates the matching
 * binding and holder. onBindViewHolder then gives the same list entry to that holder's bind.
 * Counts, types and binds all read the one items list, so callers change that list and then notify
 * the adapter.
 */
package app.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleBodyItemBinding
import app.databinding.ArticleFooterItemBinding
import app.databinding.ArticleImageItemBinding
import app.databinding.ArticleTextItemBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

public class ArticleAdapter : RecyclerView.Adapter<ArticleViewHolder<*>>() {

    // 文章内容，图文混排
    override fun getItemViewType(position: Int): Int = items.value[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder<*> {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Type 0 is the footer, 2 an image and 3 plain text. Any other value, 1 included, falls to
        // the body layout, so an unknown type still gets a row.
        return  when (viewType) {
            0 -> {
                    val binding = ArticleFooterItemBinding.inflate(layoutInflater, parent, false)
                    ArticleFooterHolder(binding)
            }
            2 -> {
                val binding = ArticleImageItemBinding.inflate(layoutInflater, parent, false)
                ArticleImageHolder(binding)
            }
            3 -> {
                val binding = ArticleTextItemBinding.inflate(layoutInflater, parent, false)
                ArticleTextHolder(binding)
            }
            else -> {
                val binding = ArticleBodyItemBinding.inflate(layoutInflater, parent, false)
                ArticleBodyHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = items.value.size

    override fun onBindViewHolder(holder: ArticleViewHolder<*>, position: Int) {
        when (holder) {
            is ArticleFooterHolder -> holder.bind(items.value[position])
            is ArticleBodyHolder -> holder.bind(items.value[position])
            is ArticleImageHolder -> holder.bind(items.value[position])
            is ArticleTextHolder -> holder.bind(items.value[position])
        }
    }
    /**
     * Built on first access. Callers clear and fill this list in place, because it can't be
     * swapped.
     */
    val items:Lazy<MutableList<ArticleItem>> = lazy { mutableListOf<ArticleItem>() }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
