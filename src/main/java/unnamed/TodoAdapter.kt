package unnamed

import android.content.Context
import android.view.ViewGroup
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.ixratia.ucar.models.entry.TextItem

class TodoAdapter(context: Context) : RecyclerArrayAdapter<TextItem>(context) {

    /**
     * Every view type gets the same layout and the same click listener.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewHolder {
        return TodoViewHolder(parent, R.layout.item_todo_layout).apply {
            onItemClickListener = aqk
        }
    }
}
