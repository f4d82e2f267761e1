/*
 * Runs the classify flow of ClassifyActivity end to end under Robolectric. A JPEG painted by
 * ClassifyTestSupport.photo is taken by the camera or picked from a faked media store, then
 * cropped and sent to the stub server, and the result list is checked. Each test asks the server
 * itself, through serverAnswer with the saved crop, for the expected objects, so the assertions
 * follow whatever the server answers for that picture. The menu extra picks the screen, paired
 * here with the object, multi, fruit and dishes endpoints for 0, 1, 2 and 5.
 */
package classify

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import classify.ClassifyTestSupport.BLUE
import classify.ClassifyTestSupport.RED
import classify.ClassifyTestSupport.currentFragment
import classify.ClassifyTestSupport.destination
import classify.ClassifyTestSupport.waitFor
import com.telvotor.identify.R
import com.telvotor.identify.main.ClassifyActivity
import com.telvotor.identify.main.module.classify.ClassifyFragment
import com.telvotor.identify.picker.MediaPickerActivity
import config.IdentifyConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics gives decoded pictures real pixels and sizes for the crop and the bounds checks.
 * The qualifiers fix a phone-sized window for the within-window asserts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class ClassifyFlowTest {
    @Before
    fun setUp() = ClassifyTestSupport.init()

    /**
     * setup takes the activity through create, start and resume, and visible attaches its window,
     * so views are laid out and have window positions.
     */
    private fun open(menu: Int) =
        Robolectric.buildActivity(ClassifyActivity::class.java, ClassifyTestSupport.classifyIntent(menu)).setup().visible()

    /** Takes the stand-in camera's photo on menu's screen, crops it, and returns the result screen. */
    private fun shootAndCrop(menu: Int): ClassifyFragment {
        val activity = open(menu).get()
        activity.findViewById<View>(R.id.ai_take_photo).performClick()
        // On a phone the live preview keeps a redraw pending, so the crop screen is laid out before
        // the toolbar's post sizes the crop to it, as when it opens from the album: the same here.
        ClassifyTestSupport.navHost(activity).navController.addOnDestinationChangedListener { _, to, _ ->
            if (to.id == R.id.cropFragment) activity.window.decorView.requestLayout()
        }
        return crop(activity)
    }

    private fun crop(activity: ClassifyActivity): ClassifyFragment {
        // Waits both for the crop destination and for its completed button to be laid out with a
        // non-zero width before tapping it.
        waitFor { destination(activity) == R.id.cropFragment && (activity.findViewById<View>(R.id.ai_crop_completed)?.width ?: 0) > 0 }
        activity.findViewById<View>(R.id.ai_crop_completed).performClick()
        // The result fragment is returned only once its view exists, since the tests read its
        // binding.
        waitFor { (currentFragment(activity) as? ClassifyFragment)?.view != null }
        return currentFragment(activity) as ClassifyFragment
    }

    /** The rows of the result list, once the title and a drawn row for each lie within the window. */
    private fun shown(fragment: ClassifyFragment): List<ClassifyFragment.ClassifyResult> {
        val list = fragment.binding.aiResult
        // Waiting until no layout is pending makes childCount and the row positions final before
        // they are checked.
        waitFor { list.visibility == View.VISIBLE && !list.isLayoutRequested }
        val items = (list.adapter as ClassifyFragment.ResultAdapter).items
        // childCount equal to the item count means every result row is bound and none is scrolled
        // out of the list.
        assertEquals(items.size, list.childCount)
        val window = fragment.requireView().rootView.height
        (listOf<View>(fragment.binding.resultTitle) + list.children).forEach { row ->
            val (_, top, _, bottom) = bounds(row)
            // The title and each row must lie inside the root view's height. For example, with a
            // 1000 px window a row spanning 950 to 1010 fails.
            assertTrue("$top-$bottom outside 0-$window", top >= 0 && bottom > top && bottom <= window)
        }
        return items
    }

    @Test
    fun objectResultShowsTheServersNamesAndScores() {
        ClassifyTestSupport.photo(RED)
        val fragment = shootAndCrop(0)
        val answer = ClassifyTestSupport.serverAnswer("object", fragment.savedPath)
        assertEquals(answer.map { it["objName"].asString }, shown(fragment).map { it.keyword })
        assertEquals(answer.map { it["objScore"].asDouble }, shown(fragment).map { it.confidence })
    }

    /** The view's bounds in its window: left, top, right, bottom. */
    private fun bounds(view: View): List<Int> {
        // getLocationInWindow gives the top-left corner, and the view's size gives the rest. A 100
        // by 40 view at (10, 20) yields 10, 20, 110, 60.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return listOf(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    @Test
    fun multiResultCountsEachNameAndFramesTheObjects() {
        ClassifyTestSupport.photo(RED, BLUE)
        val fragment = shootAndCrop(1)
        val answer = ClassifyTestSupport.serverAnswer("multi", fragment.savedPath)
        val names = answer.map { it["objName"].asString }
        assertEquals(names.distinct(), shown(fragment).map { it.keyword })
        // Counts follow the distinct names in first-seen order: names cat, cat, dog give keywords
        // cat, dog and counts 2, 1.
        assertEquals(names.distinct().map { n -> names.count { it == n } }, shown(fragment).map { it.count })
        assertEquals(View.VISIBLE, fragment.binding.resultPanel.visibility)

        // The picture keeps its proportions, and the frame encloses the objects where they lie in it.
        val saved = BitmapFactory.decodeFile(fragment.savedPath)
        val (left, top, right, bottom) = bounds(fragment.binding.image)
        // The shown image's height-to-width ratio must match the saved crop's to within 0.01.
        assertEquals(saved.height.toDouble() / saved.width, (bottom - top).toDouble() / (right - left), 0.01)
        val boxes = answer.map { it["location"].asJsonObject }.map { l ->
            listOf(l["left"].asInt, l["top"].asInt, l["left"].asInt + l["width"].asInt, l["top"].asInt + l["height"].asInt)
        }
        // The expected frame is the union of all server boxes, scaled from picture pixels to view
        // pixels and offset by the image's position. With a 480 px picture shown 240 px wide at
        // left 60, a box from x 100 to 300 maps to 110 to 210.
        val scale = (right - left).toDouble() / saved.width
        val expected = listOf(
            left + boxes.minOf { it[0] } * scale, top + boxes.minOf { it[1] } * scale,
            left + boxes.maxOf { it[2] } * scale, top + boxes.maxOf { it[3] } * scale
        )
        // A 2 px tolerance absorbs rounding of the frame's view bounds.
        bounds(fragment.requireView().findViewById(R.id.card_view)).zip(expected).forEach { (shown, box) ->
            assertEquals(box, shown.toDouble(), 2.0)
        }
    }

    @Test
    fun reportTextJoinsTheResultsAndIsEmptyWithNone() {
        val results = listOf(ClassifyFragment.ClassifyResult("cat", 0.923, 3), ClassifyFragment.ClassifyResult("dog", 0.05, 1))
        // As asserted, each result becomes name,percent with the confidence as a whole percent
        // (0.923 gives 92%), and results are joined by semicolons. Passing true lists counts
        // instead, and an empty list gives an empty string.
        assertEquals("cat,92%;dog,5%", ClassifyFragment.formatResult(results))
        assertEquals("cat,3;dog,1", ClassifyFragment.formatResult(results, true))
        assertEquals("", ClassifyFragment.formatResult(emptyList()))
    }

    @Test
    fun fruitResultComesFromTheFruitEndpoint() {
        ClassifyTestSupport.photo(BLUE)
        val fragment = shootAndCrop(2)
        val answer = ClassifyTestSupport.serverAnswer("fruit", fragment.savedPath)
        assertEquals(answer.map { it["objName"].asString }, shown(fragment).map { it.keyword })
    }

    @Test
    fun dishesShowTheirCalories() {
        ClassifyTestSupport.photo(RED)
        val fragment = shootAndCrop(5)
        val answer = ClassifyTestSupport.serverAnswer("dishes", fragment.savedPath)
        // A dish row's keyword carries its calories per 100 g from the server, built from objName
        // and calorie.
        assertEquals(answer.map { "${it["objName"].asString}(${it["calorie"].asString}cal/100g)" }, shown(fragment).map { it.keyword })
    }

    @Test
    fun aRefusedTokenShowsTheServersErrorCode() {
        val config = IdentifyConfig(RuntimeEnvironment.getApplication())
        // A cached token named expired, with an expiry an hour ahead, is expected to be refused;
        // the toast must then carry the server's code 401.
        config.prefs.edit().putString(config.tokenKey, "expired").putLong(config.expiryKey, System.currentTimeMillis() + 3_600_000).commit()
        ClassifyTestSupport.photo(RED)
        val fragment = shootAndCrop(3)
        val failure = fragment.getString(R.string.identify_wait_failed_with_code, "401")
        waitFor { ShadowToast.getTextOfLatestToast() == failure }
        // After the refusal, the result list stays hidden.
        assertEquals(View.GONE, fragment.binding.aiResult.visibility)
    }

    @Test
    fun aPictureFromTheAlbumIsCroppedAndIdentified() {
        val photo = ClassifyTestSupport.photo(RED)
        val app = RuntimeEnvironment.getApplication()
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)
        // Fakes the media provider. Only the main images table gets one row, for id 7, pointing at
        // the photo file, and its values must line up with the projection the picker queries.
        // Other tables get an empty cursor.
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
                if (u != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) return@apply // no thumbnails table
                addRow(arrayOf(7L, photo.path, "photo.jpg", photo.length(), "image/jpeg", 1L, 480, 480))
            }
            override fun getType(u: Uri): String? = null
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // Lets reads of the album uri return the photo file's bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
        val controller = open(2)
        val activity = controller.get()
        activity.findViewById<View>(R.id.ai_select_photo).performClick()
        // The classify activity is paused, as it would be behind the picker.
        controller.pause()
        val pickerController = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible()
        val picker = pickerController.get()
        waitFor { picker.viewBinding.recyclerView.childCount == 1 }
        // A tap on the middle of the cell, which is laid out and shows its thumbnail.
        val cell = picker.viewBinding.recyclerView.getChildAt(0)
        // The tap waits for the cell's thumbnail. A real DOWN then UP at the cell's centre, in
        // window coordinates, goes through the picker's own touch handling.
        waitFor { ((cell as ViewGroup).getChildAt(0) as ImageView).drawable != null }
        val (left, top, right, bottom) = bounds(cell)
        assertTrue(bottom > top)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, (left + right) / 2f, (top + bottom) / 2f, 0)
            picker.window.decorView.dispatchTouchEvent(event)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isFinishing)
        // The picker is torn down and the classify activity resumed, as when returning from it.
        // The crop screen must then open with the picked uri as image_uri.
        pickerController.pause().stop().destroy()
        controller.resume()
        waitFor { destination(activity) == R.id.cropFragment }
        assertEquals(uri, currentFragment(activity)!!.requireArguments().getParcelable<Uri>("image_uri"))
        val fragment = crop(activity)
        // A crop started from the picker records album as its source.
        assertEquals("album", fragment.source)
        val answer = ClassifyTestSupport.serverAnswer("fruit", fragment.savedPath)
        assertEquals(answer.map { it["objName"].asString }, shown(fragment).map { it.keyword })
    }
}
