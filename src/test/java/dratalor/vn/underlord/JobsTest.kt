/*
 * Robolectric tests check the gallery screen and the detail screen from start to finish. Each test
 * builds an activity through its lifecycle and clicks its views. It then idles the main looper
 * with idleUntil, so image loads and background work can post their results before the assertions
 * run. The detail tests share two helpers: answer opens the confirmation dialog from the bottom
 * bar and presses one button, and wallpaper reads back the bitmap that the shadowed
 * WallpaperManager recorded.
 */
package dratalor.vn.underlord

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JobsTest {
    /**
     * setup runs create, start and resume, so the returned activity already has its view tree.
     */
    private fun detail(intent: Intent) = buildActivity(ItemDetail::class.java, intent).setup().get()

    /** Taps the bottom bar, then the dialog's button, and returns the dialog. */
    private fun answer(detail: ItemDetail, button: Int): AlertDialog {
        detail.findViewById<View>(R.id.bottom).performClick()
        return ShadowAlertDialog.getLatestAlertDialog().apply {
            getButton(button).performClick()
            // Idling runs the work that the button posted to the main thread, so the caller sees
            // the dialog's state after the click.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * FLAG_SYSTEM asks for the home-screen wallpaper, which is null if nothing was set.
     */
    private fun wallpaper(detail: ItemDetail) =
        shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM)

    @Test
    fun galleryLoadsTheEightyMipmapsInThreeColumns() {
        val grid = buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvItem)
        val adapter = grid.adapter as UnderLordAdapter
        assertEquals((1..80).map { "underlord_$it" }, adapter.arrImage)
        assertEquals(3, grid.layoutManager!!.spanCount)
        assertEquals(R.mipmap.underlord_80, adapter.getImage("underlord_80"))
        // A name outside the list gives 0 instead of throwing, and this test fixes that behaviour.
        assertEquals(0, adapter.getImage("underlord_81"))
        assertTrue(idleUntil { grid.childCount > 0 && (grid.getChildAt(0) as ImageView).drawable != null })
    }

    @Test
    fun tappingACellOpensItsPicture() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.rvItem)
        assertTrue(idleUntil { grid.childCount > 4 })
        grid.getChildAt(4).performClick()
        // The click only records the intent and starts nothing, so the detail screen is then built
        // by hand from that recorded intent.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ItemDetail::class.java.name, started.component!!.className)
        assertEquals("underlord_5", started.getStringExtra("uri"))
        val picture = detail(started).findViewById<ImageView>(R.id.imvDratalor)
        assertTrue(idleUntil { picture.drawable != null })
    }

    @Test
    fun yesSetsThePictureAsWallpaperAndNoLeavesIt() {
        val no = detail(Intent().putExtra("uri", "underlord_3"))
        assertFalse(answer(no, AlertDialog.BUTTON_NEGATIVE).isShowing)
        val yes = detail(Intent().putExtra("uri", "underlord_3"))
        assertEquals("Wallapper", shadowOf(answer(yes, AlertDialog.BUTTON_POSITIVE)).title)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Wallpaper set success" })
        assertEquals(1, ShadowToast.shownToastCount())
        for (detail in listOf(no, yes)) assertEquals(View.GONE, detail.findViewById<View>(R.id.prLoading).visibility)
        val picked = BitmapFactory.decodeResource(yes.resources, R.mipmap.underlord_3)
        // Only the top-left pixel is compared, between the decoded mipmap and the stored
        // wallpaper.
        assertEquals(picked.getPixel(0, 0), wallpaper(yes)?.getPixel(0, 0))
    }

    @Test
    fun detailWithoutExtrasOpensWithNoPicture() {
        assertNull(detail(Intent()).findViewById<ImageView>(R.id.imvDratalor).drawable)
    }
}
