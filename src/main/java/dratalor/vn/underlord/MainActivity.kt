/*
 * Fills a list with the names underlord_1 through underlord_80 and shows them in a three-column
 * grid. Tapping an item opens ItemDetail with that name in the "uri" extra.
 */
package dratalor.vn.underlord

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MainActivity : AppCompatActivity(), UnderLordAdapter.OnClickItem {
    override fun onItemClick(uri: String) {
        val intent = Intent(this, ItemDetail::class.java)
        intent.putExtra("uri", uri)
        startActivity(intent)
    }

    val MAX_LEN = 80
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val arr = arrayListOf<String>()
        val adapter = UnderLordAdapter(this, arr, this)
        // The adapter holds this same list, so names added after its creation still appear once it
        // is attached below.
        for (i in 1..MAX_LEN) {
            arr.add("underlord_$i")
        }
        findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        findViewById<RecyclerView>(R.id.rvItem).layoutManager = GridLayoutManager(this, 3)
    }
}
