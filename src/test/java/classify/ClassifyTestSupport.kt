/*
 * Prepares a device for the classify tests and drives their screens. init resets the stub server,
 * grants camera and image-read permissions, clears the identify_config prefs and fixes ANDROID_ID.
 * photo writes a striped JPEG and publishes its path through ImageCapture.PHOTO_PROPERTY. The
 * navigation helpers find the current destination and fragment. serverAnswer sends the classify
 * request itself to get the answer a test expects.
 */
package classify

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.Settings
import androidx.camera.core.ImageCapture
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telvotor.identify.R
import imaging.ImageStringEncoder
import network.ServerSettings
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** A clean device with camera permission, the stand-in server, and helpers to drive the screens. */
object ClassifyTestSupport {
    fun init() {
        StubServer.ensureStarted().reset()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // Clearing identify_config drops whatever an earlier test wrote there, such as a cached
        // token.
        app.getSharedPreferences("identify_config", 0).edit().clear().commit()
        // A fixed ANDROID_ID gives every test the same device identity.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    /** A JPEG of vertical stripes in colors, which the camera stand-in's next captures write. */
    fun photo(vararg colors: Int): File {
        val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        colors.forEachIndexed { i, c ->
            paint.color = c
            // Stripe i spans from 480·i/n to 480·(i+1)/n px, so two colors fill 0 to 240 and 240
            // to 480.
            canvas.drawRect(480f * i / colors.size, 0f, 480f * (i + 1) / colors.size, 480f, paint)
        }
        val file = File.createTempFile("photo", ".jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The path travels as a system property read by the ImageCapture used in the tests, and
        // stays set until the next photo call.
        System.setProperty(ImageCapture.PHOTO_PROPERTY, file.path)
        return file
    }

    fun classifyIntent(menu: Int) =
        Intent(RuntimeEnvironment.getApplication(), com.telvotor.identify.main.ClassifyActivity::class.java).putExtra("menu", menu)

    /** Idles the main looper until cond holds, waiting for the camera, crop and network threads. */
    fun waitFor(cond: () -> Boolean) {
        // Each round idleFor moves the main looper's clock 20 ms, so delayed posts run, and the
        // sleep gives the camera, crop and network threads time. After 15 s, check fails the test
        // with "timed out".
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun navHost(activity: androidx.fragment.app.FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    /**
     * The child fragment manager's primary navigation fragment is the one shown for the current
     * destination.
     */
    fun currentFragment(activity: androidx.fragment.app.FragmentActivity): Fragment? =
        navHost(activity).childFragmentManager.primaryNavigationFragment

    /**
     * null when the controller has no current destination yet.
     */
    fun destination(activity: androidx.fragment.app.FragmentActivity) = navHost(activity).navController.currentDestination?.id

    /** What the server answers for the picture at path: the objects' JSON. */
    fun serverAnswer(type: String, path: String): List<JsonObject> {
        val client = OkHttpClient()
        fun call(request: Request) = JsonParser.parseString(client.newCall(request).execute().body!!.string()).asJsonObject
        val base = ServerSettings.baseUrl
        // A fresh token is fetched first, then posted in the form with the picture re-encoded by
        // ImageStringEncoder as Base64 JPEG.
        val token = call(Request.Builder().url("$base/api/member/token?tk=").build())["result"].asJsonObject["token"].asString
        val body = FormBody.Builder().add("token", token).add("img", ImageStringEncoder.encode(BitmapFactory.decodeFile(path))).build()
        // Returns the answer's objectList entries, in server order; a missing objectList makes the
        // call throw.
        return call(Request.Builder().url("$base/api/member/classify/$type?tk=").post(body).build())["objectList"].asJsonArray.map { it.asJsonObject }
    }

    /**
     * Strongly different colors, so stripes of RED and BLUE stay distinct after JPEG compression.
     */
    val RED = Color.rgb(230, 20, 20)
    val BLUE = Color.rgb(20, 40, 230)
}
