/*
 * Backs the grid with a list of image names, loading the mipmap resource for each name into a cell
 * with Glide. A tapped cell passes its name to the OnClickItem listener.
 */
package dratalor.vn.underlord

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

class UnderLordAdapter(
    val context: Context,
    val arrImage: ArrayList<String>,
    var listener: OnClickItem
) : RecyclerView.Adapter<UnderLordAdapter.WallpaperViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        return WallpaperViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false))
    }

    override fun getItemCount(): Int {
        return arrImage.size
    }

    /**
     * The name at position is turned into a resource id and loaded into the cell's ImageView.
     */
    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        Glide.with(context).load(getImage(arrImage[position])).into(holder.imvData)
        // The listener receives the name itself, not the resource id, so the receiver resolves it
        // again.
        holder.imvData.setOnClickListener { listener.onItemClick(arrImage[position]) }
    }


    /**
     * Looks the name up among this package's mipmap resources and returns 0 when nothing matches.
     */
    fun getImage(imageName: String): Int {
        return context.resources.getIdentifier(imageName, "mipmap", context.packageName)
    }


    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imvData: ImageView = itemView.findViewById(R.id.imv)
    }

    interface OnClickItem {
        fun onItemClick(uri: String)
    }
}
