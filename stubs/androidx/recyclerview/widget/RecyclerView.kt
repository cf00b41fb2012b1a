// Stand-in for androidx.recyclerview (not served here): a GridView of the layout manager's span count,
// whose recycled cells go back to their holders for rebinding.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView

open class RecyclerView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    var layoutManager: GridLayoutManager? = null
        set(value) {
            field = value
            numColumns = value?.spanCount ?: 1
        }

    abstract class ViewHolder(@JvmField val itemView: View)

    abstract class Adapter<VH : ViewHolder> : BaseAdapter() {
        private val holders = HashMap<View, VH>() // not in View.tag: Glide owns it

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int

        override fun getCount() = getItemCount()
        override fun getItem(position: Int): Any = position
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder = convertView?.let { holders[it] } ?: onCreateViewHolder(parent, 0).also { holders[it.itemView] = it }
            onBindViewHolder(holder, position)
            return holder.itemView
        }
    }
}

class GridLayoutManager(context: Context, val spanCount: Int)
