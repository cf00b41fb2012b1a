/*
 * Shows one image chosen by a resource name passed in the launching intent, and on a tap of the
 * bottom bar asks for confirmation before setting that image as the device wallpaper. The resource
 * id is resolved in onCreate and kept in rsImage for the dialog's confirm action. Setting the
 * wallpaper runs on a worker thread, and the progress bar and toast updates are posted back to the
 * main thread through handler.
 */
package dratalor.vn.underlord

import android.app.AlertDialog
import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import java.io.IOException

class ItemDetail : AppCompatActivity() {
    /**
     * Created in onCreate on the main thread, so anything posted to it runs where views may be
     * changed.
     */
    private var handler: Handler? = null
    /**
     * Stays 0 when the activity was started without extras or the name matches no mipmap resource.
     */
    private var rsImage: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_detail_activity)
        handler = Handler()
        val bundle = intent.extras
        if (bundle != null) {
            val uri = bundle.getString("uri")
            // For example, "underlord_5" resolves to the id of mipmap/underlord_5 in this package,
            // or to 0 if there is none.
            rsImage = resources.getIdentifier(uri, "mipmap", packageName)
            Glide.with(this)
                .load(rsImage).into(findViewById<ImageView>(R.id.imvDratalor))
        }
        val bottom = findViewById<RelativeLayout>(R.id.bottom)
        bottom.setOnClickListener {
            // The Material alert theme is used only from API 21 upward; older devices get the
            // default dialog theme.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            else
                AlertDialog.Builder(this)
            builder.setTitle("Wallapper")
                .setMessage("Are you sure you want to change Desktop mobile?")
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    findViewById<ProgressBar>(R.id.prLoading).visibility = View.VISIBLE
                    // The progress bar stays visible until the worker thread posts its result.
                    setWallpaper(rsImage)
                }
                .setNegativeButton(android.R.string.no) { dialog, _ ->
                    findViewById<ProgressBar>(R.id.prLoading).visibility = View.GONE
                    dialog.cancel()
                }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }
    }

    /**
     * Decoding the resource and handing the bitmap to WallpaperManager happen off the main thread.
     * Each call starts a new thread.
     */
    fun setWallpaper(imageId: Int) {
        object : Thread() {
            override fun run() {
                val wallpaperManager = WallpaperManager.getInstance(this@ItemDetail)
                try {
                    val drawable = this@ItemDetail.resources.getDrawable(imageId) as BitmapDrawable
                    // setBitmap declares IOException, which the catch below reports with a toast.
                    wallpaperManager.setBitmap(drawable.bitmap)
                    // Views and toasts must be touched on the main thread, so the result is posted
                    // through handler.
                    handler!!.post {
                        findViewById<ProgressBar>(R.id.prLoading).visibility = View.GONE
                        Toast.makeText(this@ItemDetail, "Wallpaper set success", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    handler!!.post {
                        findViewById<ProgressBar>(R.id.prLoading).visibility = View.GONE
                        Toast.makeText(this@ItemDetail, "An Error occurred", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }.start()
    }
}
