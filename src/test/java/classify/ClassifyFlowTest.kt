package classify

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassifyFlowTest {
    @Before
    fun setUp() = ClassifyTestSupport.init()

    private fun open(menu: Int) =
        Robolectric.buildActivity(ClassifyActivity::class.java, ClassifyTestSupport.classifyIntent(menu)).setup().visible()

    /** Takes the stand-in camera's photo on menu's screen, crops it, and returns the result screen. */
    private fun shootAndCrop(menu: Int): ClassifyFragment {
        val activity = open(menu).get()
        activity.findViewById<View>(R.id.ai_take_photo).performClick()
        return crop(activity)
    }

    private fun crop(activity: ClassifyActivity): ClassifyFragment {
        waitFor { destination(activity) == R.id.cropFragment && (currentFragment(activity)?.view?.width ?: 0) > 0 }
        activity.findViewById<View>(R.id.ai_crop_completed).performClick()
        waitFor { (currentFragment(activity) as? ClassifyFragment)?.view != null }
        return currentFragment(activity) as ClassifyFragment
    }

    private fun shown(fragment: ClassifyFragment): List<ClassifyFragment.ClassifyResult> {
        waitFor { fragment.binding.aiResult.visibility == View.VISIBLE }
        return (fragment.binding.aiResult.adapter as ClassifyFragment.ResultAdapter).items
    }

    @Test
    fun objectResultShowsTheServersNamesAndScores() {
        ClassifyTestSupport.photo(RED)
        val fragment = shootAndCrop(0)
        val answer = ClassifyTestSupport.serverAnswer("object", fragment.savedPath)
        assertEquals(answer.map { it["objName"].asString }, shown(fragment).map { it.keyword })
        assertEquals(answer.map { it["objScore"].asDouble }, shown(fragment).map { it.confidence })
    }

    @Test
    fun multiResultCountsEachNameAndFramesTheObjects() {
        ClassifyTestSupport.photo(RED, BLUE)
        val fragment = shootAndCrop(1)
        val names = ClassifyTestSupport.serverAnswer("multi", fragment.savedPath).map { it["objName"].asString }
        assertEquals(names.distinct(), shown(fragment).map { it.keyword })
        assertEquals(names.distinct().map { n -> names.count { it == n } }, shown(fragment).map { it.count })
        assertEquals(View.VISIBLE, fragment.binding.resultPanel.visibility)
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
        assertEquals(answer.map { "${it["objName"].asString}(${it["calorie"].asString}cal/100g)" }, shown(fragment).map { it.keyword })
    }

    @Test
    fun aRefusedTokenShowsTheServersErrorCode() {
        val config = IdentifyConfig(RuntimeEnvironment.getApplication())
        config.prefs.edit().putString(config.tokenKey, "expired").putLong(config.expiryKey, System.currentTimeMillis() + 3_600_000).commit()
        ClassifyTestSupport.photo(RED)
        val fragment = shootAndCrop(3)
        val failure = fragment.getString(R.string.identify_wait_failed_with_code, "401")
        waitFor { ShadowToast.getTextOfLatestToast() == failure }
        assertEquals(View.GONE, fragment.binding.aiResult.visibility)
    }

    @Test
    fun aPictureFromTheAlbumIsCroppedAndIdentified() {
        val photo = ClassifyTestSupport.photo(RED)
        val app = RuntimeEnvironment.getApplication()
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
                addRow(arrayOf(7L, photo.path, "photo.jpg", photo.length(), "image/jpeg", 1L, 480, 480))
            }
            override fun getType(u: Uri): String? = null
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
        val controller = open(2)
        val activity = controller.get()
        activity.findViewById<View>(R.id.ai_select_photo).performClick()
        controller.pause()
        val pickerController = Robolectric.buildActivity(MediaPickerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible()
        val picker = pickerController.get()
        waitFor { picker.viewBinding.recyclerView.childCount == 1 }
        picker.viewBinding.recyclerView.getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
        pickerController.pause().stop().destroy()
        controller.resume()
        waitFor { destination(activity) == R.id.cropFragment }
        assertEquals(uri, currentFragment(activity)!!.requireArguments().getParcelable<Uri>("image_uri"))
        val fragment = crop(activity)
        assertEquals("album", fragment.source)
        val answer = ClassifyTestSupport.serverAnswer("fruit", fragment.savedPath)
        assertEquals(answer.map { it["objName"].asString }, shown(fragment).map { it.keyword })
    }
}
