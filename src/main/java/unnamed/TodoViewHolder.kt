/*
 * Binds a TextItem into a list row and forwards row clicks to an optional listener with the
 * holder's adapter position. Each bind first makes the arrow visible, then passes extra1 and four
 * callbacks to iteratorVerify, and those callbacks may hide the arrow and recolor the description.
 */
package unnamed

import android.support.annotation.ColorRes
import android.support.annotation.LayoutRes
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.ixratia.ucar.models.entry.TextItem

class TodoViewHolder(view: ViewGroup, @LayoutRes layout: Int) : BaseViewHolder<TextItem>(view, layout) {

    private val title: TextView = itemView.findViewById(R.id.tv_title)
    val desc: TextView = itemView.findViewById(R.id.tv_desc)
    val arrow: ImageView = itemView.findViewById(R.id.arrow)
    var onItemClickListener: RecyclerArrayAdapter.OnItemClickListener? = null

    init {
        // The click handler is set once per holder, so the listener is read at click time, and a
        // null listener ignores the click.
        itemView.setOnClickListener {
            onItemClickListener?.run {
                onItemClick(adapterPosition)
            }
        }
    }

    override fun setData(data: TextItem) {
        bindData(data)
    }

    fun bindData(item: TextItem) {
        title.text = item.title
        desc.text = item.desc
        // Holders are recycled and only two callbacks hide the arrow, so without this reset an
        // arrow hidden for one item would stay hidden for the next.
        arrow.visibility = View.VISIBLE
        // One of the callbacks is run depending on the value of extra1
        iteratorVerify(item.extra1, {
            arrow.visibility = View.GONE
            applyTextColor(desc, R.color.app_color_red)
        }, {
            arrow.visibility = View.GONE
            applyTextColor(desc, R.color.status_yellow)
        }, {
            applyTextColor(desc, R.color.status_green)
        }, {
            applyTextColor(desc, R.color.app_color_red)
        })
    }

    /**
     * The color argument is a resource id resolved against the context's theme, not an ARGB value.
     */
    private fun applyTextColor(view: TextView, @ColorRes color: Int) {
        with(context) {
            view.setTextColor(ResourcesCompat.getColor(
                resources, color, theme
            ))
        }
    }
}
