/*
 * Base holder for every article row: it keeps the binding's root as the item view, and each
 * subclass fills its views in bind.
 */
package app.article

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

public abstract class ArticleViewHolder<T : ViewBinding> constructor(itemBinding: T) :
    RecyclerView.ViewHolder(itemBinding.root) {

    abstract fun bind(data: ArticleItem)

}
