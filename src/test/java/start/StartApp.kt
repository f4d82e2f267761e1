/*
 * Drives the app through Robolectric in two steps. show builds and resumes the activity an intent
 * names, runs pending main-thread work, then collects its window plus the latest dialog's window
 * if that dialog is showing. printTexts walks each visible view tree, and save paints the windows
 * into one PNG. Between the steps, start taps the dialog's agree button, lets three seconds of
 * main-thread time pass, then shows the activity the splash screen started.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvotor.identify.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the stand-in server, then the Application and the manifest's
 * launcher activity as Android does, prints the texts on screen and saves a screenshot of each
 * screen in target/screenshots; taps Agree in the privacy dialog and shows the main screen the same
 * way. Skipped by the normal test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        stubserver.StubServer.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        // Null when the package has no launcher activity, so this throws NullPointerException.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = show("1-splash", launch)

        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.privacy_agree)?.performClick()
        // Runs main-looper tasks due within three seconds, delayed ones included, so an activity
        // started after a delay is recorded before nextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        show("2-main", shadowOf(splash).nextStartedActivity)
    }

    private fun show(name: String, intent: Intent): Activity {
        // The intent needs an explicit component, and asSubclass throws ClassCastException if that
        // class is not an Activity.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() runs create, start, postCreate and resume and makes the activity visible, so its
        // views are laid out and can be drawn.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val windows = mutableListOf(activity.window.decorView)
        // The latest dialog may be an older or dismissed one, so only a showing dialog is added,
        // and at most one is captured.
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog?.isShowing == true) windows += dialog.window!!.decorView
        println("== $name: ${cls.simpleName}")
        windows.forEach { printTexts(it) }
        save(name, windows)
        return activity
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    private fun save(name: String, windows: List<View>) {
        val screen = windows[0]
        // The activity's window sets the size; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        windows.drop(1).forEach {
            // Alpha 0x99 is 153 of 255, dimming everything drawn so far before each dialog is
            // drawn.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0))
            canvas.save()
            // Centers the dialog: a 960x600 dialog on a 1080x1920 screen is drawn from (60, 660).
            canvas.translate((screen.width - it.width) / 2f, (screen.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screenshots/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }
}
