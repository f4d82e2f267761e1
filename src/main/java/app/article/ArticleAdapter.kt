package app.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleBodyItemBinding
import app.databinding.ArticleFooterItemBinding
import app.databinding.ArticleImageItemBinding
import app.databinding.ArticleTextItemBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

/**
 * Shows the items of articles, one row per item, with the row layout chosen by each item's type.
 */
public class ArticleAdapter : RecyclerView.Adapter<ArticleViewHolder<*>>() {

    // 文章内容，图文混排
    override fun getItemViewType(i: Int): Int = articles.value[i].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder<*> {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Type 0 is a footer, 2 an image, 3 a text row; any other type, 1 included, is a body row.
        return  when (viewType) {
            0 -> {
                    val b = ArticleFooterItemBinding.inflate(layoutInflater, parent, false)
                    val v_r = ArticleFooterHolder(b)
                    v_r
            }
            2 -> {
                val b = ArticleImageItemBinding.inflate(layoutInflater, parent, false)
                val v_r = ArticleImageHolder(b)
                v_r
            }
            3 -> {
                val b = ArticleTextItemBinding.inflate(layoutInflater, parent, false)
                val v_r = ArticleTextHolder(b)
                v_r
            }
            else -> {
                val b = ArticleBodyItemBinding.inflate(layoutInflater, parent, false)
                val v_r = ArticleBodyHolder(b)
                v_r
            }
        }
    }

    override fun getItemCount(): Int = articles.value.size

    /**
     * The holder's class picks the bind; every holder gets the item at the same position.
     */
    override fun onBindViewHolder(holder: ArticleViewHolder<*>, i: Int) {
        when (holder) {
            is ArticleFooterHolder -> holder.bind(articles.value[i])
            is ArticleBodyHolder -> holder.bind(articles.value[i])
            is ArticleImageHolder -> holder.bind(articles.value[i])
            is ArticleTextHolder -> holder.bind(articles.value[i])
        }
    }
    /**
     * Created empty on first access; callers change it and must notify the adapter themselves.
     */
    val articles:Lazy<MutableList<ArticleItem>> = lazy { mutableListOf<ArticleItem>() }
    /**
     * Ids equal positions, so an item's id changes when items are inserted or removed before it.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

}
