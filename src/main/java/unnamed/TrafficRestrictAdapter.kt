/*
 * Backs a RecyclerView list of traffic-fence items with one header row at position 0, so each data
 * row sits at its adapter position minus one. Callers append items through setData, which
 * refreshes the whole list. Each item row shows the fence name and tip, plus a toggle bound to the
 * item's trafficRestrict flag (1 on, 0 off). Flipping the toggle writes straight back into the
 * dataSource list, the same list that getDataSource and getData hand to callers.
 */
package unnamed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO

class TrafficRestrictAdapter(private val context: Context, private var dataSource: MutableList<TrafficFenceVO>? = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    /**
     * A null list does nothing. New items are appended after the existing ones rather than
     * replacing them.
     */
    fun setData(list: List<TrafficFenceVO>?) {
        if (list != null) {
            dataSource?.apply {
                addAll(list)
            }
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 inflates the item layout and any other type inflates the header layout;
        // getItemViewType only yields 1 or 2.
        return if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(2131493274, viewGroup, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(2131493276, viewGroup, false)
            HeaderHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val type = getItemViewType(i)
        when (type) {
            2 -> {
                (viewHolder as HeaderHolder).apply {

                }
            }
            else -> {
                (viewHolder as ViewHolder).apply {
                    // Shifts by one for the header, so adapter position 3 binds dataSource[2].
                    bind(dataSource?.let { it[i - 1] })
                }
            }

        }
    }


    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the header (type 2).
        return if (position == 0) {
            2
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        // The +1 counts the header, so an empty or null dataSource still yields one row.
        return (dataSource?.let {
            it.size
        } ?: 0) + 1
    }


    fun getDataSource() = dataSource

    fun getData(): MutableList<TrafficFenceVO>? = this.dataSource


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        listener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(entity: TrafficFenceVO?)
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTrafficRestrictTitle = itemView.findViewById<TextView>(R.id.tv_traffic_restrict_title)!!
        private val tvTrafficRestrictTip = itemView.findViewById<TextView>(R.id.tv_traffic_restrict_tip)!!
        private val tbTrafficRestrict = itemView.findViewById<ToggleButton>(R.id.tb_traffic_restrict)!!


        fun bind(vo: TrafficFenceVO?) {
            if (vo != null) {
                tvTrafficRestrictTitle.text = vo.trafficFenceName
                tvTrafficRestrictTip.text = vo.trafficFenceTip
                // Any trafficRestrict value other than 1 shows as off.
                tbTrafficRestrict.isChecked = vo.trafficRestrict == 1
                tbTrafficRestrict.setOnCheckedChangeListener { _, isChecked ->
                    getDataSource()?.let {
                        // layoutPosition is read when the toggle changes, not at bind time, so the
                        // write lands on the item the row currently shows. The minus one skips the
                        // header.
                        val item = it[layoutPosition - 1]
                        if (item != null) {
                            item.trafficRestrict = if (isChecked) 1 else 0
                        }
                    }
                }
            }
        }
    }
}
