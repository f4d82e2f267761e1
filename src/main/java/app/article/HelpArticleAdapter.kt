/*
 * Shows help articles in a RecyclerView, binding each article's title, summary and cover image
 * into an inflated item_plant_help row and reporting taps by article id. The caller assigns
 * articles directly, and nothing here notifies the adapter, so the caller must trigger a refresh
 * after replacing the list.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R
import com.bumptech.glide.Glide
import com.telvotor.identify.main.network.api.response.PlantHelpResponse

class HelpArticleAdapter(
    val onClickListener:(id:Long) -> Unit
) : RecyclerView.Adapter<HelpArticleAdapter.Holder>() {

    var articles: List<PlantHelpResponse.Article> = emptyList()

    override fun getItemCount() = articles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.apply {
            val article = articles[position]
            tvTitle.text = article.title
            tvSummary.text = article.summary
            // Glide ties the load to the row's view and replaces any pending load into a recycled
            // ivCover, so an old cover cannot land on a reused row.
            Glide.with(itemView)
                .load(article.cover)
                .into(ivCover)
            // Set again on every bind so a recycled row reports the id of its current article.
            itemView.setOnClickListener { onClickListener.invoke(article.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_plant_help,
                parent,
                false
            )
        )
    }

    class Holder(item: View) : RecyclerView.ViewHolder(item) {
        val tvSummary: TextView = itemView.findViewById(R.id.tv_help_summary)
        val ivCover: ImageView = itemView.findViewById(R.id.iv_help_cover)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_help_title)
    }

}
