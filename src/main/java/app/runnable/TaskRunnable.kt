package app.runnable

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import cameracompat.CloseHelper
import cameracompat.ResourceTracker
import cameraimpl.SurfaceRef
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import common.ActionRunnable
import fontprovider.FontInfo
import refresh.RefreshController
import tracing.Tracer
import typeface.TypefaceFactory
import typeface.TypefaceUtil
import java.nio.MappedByteBuffer

// Runs one of several deferred actions, chosen by [type], on [target].
class TaskRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        // Each type expects one target class, and a mismatched pair throws ClassCastException
        // here. Type 6 has no branch, so it falls to the else case, which casts to
        // PictureRangingFragment.
        when (type) {
            0 -> (target as ResultHolder).surfaces.forEach { it.release() }
            1 -> CloseHelper.close((target as ResourceTracker.Entry).resource)
            2 -> (target as androidx.camera.core.k_2).m()
            3 -> (target as androidx.camera.core.o_2).d.cancel(true)
            4 -> (target as SurfaceRef).close()
            5 -> {
                val helper = target as androidx.emoji2.text.l_2.b_2
                // Stops before any work when helper.h is null; the check runs under the monitor of
                // helper.d.
                synchronized(helper.d) { if (helper.h == null) return }
                try {
                    val requestResult: FontInfo = helper.d()
                    val resultCode = requestResult.resultCode
                    if (resultCode == 2) {
                        synchronized(helper.d) {}
                    }

                    // Any code other than 0 aborts. The catch below routes that exception to
                    // helper.h as a failure.
                    if (resultCode != 0) throw RuntimeException("fetchFonts result is not OK. ($resultCode)")

                    // Each Tracer.Section.begin has an end in a finally block, so sections close
                    // even when building the typeface or repo throws.
                    val config = try {
                        Tracer.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface: Typeface? = TypefaceFactory.impl.createFromFontInfo(
                            helper.a, arrayOf(requestResult), Typeface.NORMAL
                        )
                        val fontFileBuffer: MappedByteBuffer? = TypefaceUtil.mmap(helper.a, requestResult.uri)
                        if (fontFileBuffer == null || typeface == null)
                            throw RuntimeException("Unable to open file.")
                        try {
                            Tracer.Section.begin("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(fontFileBuffer))
                        } finally {
                            Tracer.Section.end()
                        }
                    } finally {
                        Tracer.Section.end()
                    }

                    // The result is delivered under the same monitor that guarded the null check.
                    // helper.b() runs after both success and failure.
                    synchronized(helper.d) {
                        helper.h?.b(config)
                    }
                    helper.b()
                } catch (t: Throwable) {
                    synchronized(helper.d) {
                        helper.h?.a(t)
                    }
                    helper.b()
                }
            }
            7 -> (target as RefreshController).refresh(true)
            8 -> (target as Function0<*>).invoke()
            else -> {
                val fragment = target as PictureRangingFragment
                fragment.binding.container.run {
                    foreground = ColorDrawable(Color.WHITE)
                    // The white foreground is applied first, and the follow-up action is posted 50
                    // ms later.
                    postDelayed(ActionRunnable(7, fragment), 50)
                }
            }
        }
    }
}
