/*
 * Tests the plant help screens: an article list loaded from the server, the article detail opened
 * from a row, and the error view shown when either load fails, which reloads on tap. Both pages
 * show their content in a RecyclerView with the same id, so list() works on whichever fragment the
 * nav host shows. Rows only get view holders after an explicit measure and layout, so the tests
 * run one before looking up positions.
 */
package misc

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleAdapter
import app.pay.PayTestSupport
import com.telvotor.identify.R
import com.telvotor.identify.main.module.plant.PlantActivity
import com.telvotor.identify.main.module.plant.PlantDetailFragment
import network.ServerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PlantHelpTest {

    private lateinit var activity: PlantActivity

    @Before
    fun setUp() {
        val app = PayTestSupport.init()
        // A fixed ANDROID_ID gives every run the same device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    private fun open() {
        activity = Robolectric.buildActivity(PlantActivity::class.java).setup().get()
    }

    /**
     * The last fragment in the nav host's child manager is taken as the page on screen.
     */
    private fun current() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.last()

    private fun list() = current().requireView().findViewById<RecyclerView>(R.id.ai_rv)

    @Test
    fun listShowsTheServersArticlesAndATapOpensTheArticle() {
        open()
        PayTestSupport.waitFor { (list().adapter?.itemCount ?: 0) == 3 }
        // Measuring with unspecified specs and laying out at 1000 × 2000 px creates view holders
        // for the visible rows.
        list().measure(0, 0); list().layout(0, 0, 1000, 2000)
        val row = list().findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("识别结果不准怎么办", row.findViewById<TextView>(R.id.tv_help_title).text.toString())

        // The second row opens the article with id 2.
        row.performClick()
        PayTestSupport.waitFor { current() is PlantDetailFragment && ((list().adapter?.itemCount ?: 0) > 0) }
        val detail = current() as PlantDetailFragment
        assertEquals(2L, detail.detailId)
        val items = (list().adapter as ArticleAdapter).items.value
        // The detail holds text blocks (type 3) with content and images (type 2) whose content is
        // a URL under the server's /static/ path.
        assertTrue(items.any { it.type == 3 && !it.content.isNullOrEmpty() })
        assertTrue(items.any { it.type == 2 && it.content!!.startsWith(ServerSettings.baseUrl + "/static/") })
        // A taller layout of 4000 px lets the image row get a view holder too, and its item view
        // must be an ImageView.
        list().measure(0, 0); list().layout(0, 0, 1000, 4000)
        val imageRow = items.indexOfFirst { it.type == 2 }
        assertTrue(list().findViewHolderForAdapterPosition(imageRow)!!.itemView is ImageView)
    }

    @Test
    fun anArticleThatFailsToLoadShowsTheErrorView() {
        open()
        PayTestSupport.waitFor { (list().adapter?.itemCount ?: 0) == 3 }
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Id 99 is one the server cannot serve, so the detail shows the error view.
        nav.navigate(R.id.help_to_article_detail, Bundle().apply { putLong("extra_detail_id", 99) })
        PayTestSupport.waitFor { current() is PlantDetailFragment && current().view?.findViewById<View>(R.id.title) != null }
        assertEquals(activity.getString(R.string.error_view), current().requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aListThatFailsToLoadShowsTheErrorViewAndATapReloadsIt() {
        // Only the next request for the article list fails, so the first load shows the error view
        // and the reload succeeds.
        StubServer.ensureStarted().failNext("/api/member/plant/articles")
        open()
        PayTestSupport.waitFor { current().view?.findViewById<View>(R.id.title) != null }
        val error = current().requireView().findViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.error_view), error.text.toString())
        (error.parent as View).performClick()
        PayTestSupport.waitFor { (list().adapter?.itemCount ?: 0) == 3 }
        assertEquals(View.GONE, (error.parent as View).visibility)
    }
}
