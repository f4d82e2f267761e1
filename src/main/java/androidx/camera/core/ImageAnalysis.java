/*
 * A camera use case, built on p_2, that sets up the image readers feeding frames for analysis. Its
 * Builder wraps a mutable config, stamps it with this class as the target and a random unique
 * name, and builds a q0_2. Defaults supplies a 640x480 size and other preset options that f merges
 * in when asked. When a resolution is suggested, t picks an executor and a queue depth from the
 * config, creates the main reader and, when output conversion or the rotation check asks for one,
 * a second reader with possibly swapped dimensions, then replaces the deferrable surface and hands
 * a new session config to y.
 */
package androidx.camera.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ImageReader;
import android.util.Size;

import androidx.appcompat.widget.q1_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.runnable.u_2;

import app.dispatch.a0_2;
import app.dispatch.l0_2;

import w.b1_2;
import w.c1_2;
import w.g0_2;
import w.g1_2;
import w.i0_2;
import w.m1_2;
import w.p1_2;
import w.q0_2;
import w.u0_2;
import w.v0_2;
import w.v1_2;
import w.w0_2;
import w.w1_2;
import w.x_2;
import w.y_2;

public final class ImageAnalysis extends p_2
{

    /**
     * p holds one Defaults instance; the default config itself lives in the static field below,
     * built once when Defaults is loaded.
     */
    public static final Defaults p = new Defaults();

    protected ImageAnalysis()
    {
        super(null);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface d_2 {}

    public static final class Defaults
    {

        public static final q0_2 DEFAULT_CONFIG;
        static {
            Builder builder = new Builder(c1_2.G());
            // The default target size is 640 by 480, stored under u0_2.n.
            builder.a.I(u0_2.n,
                          new Size(640, 480));
            builder.a.I(v1_2.w_3, 1);
            builder.a.I(u0_2.j, 0);
            // b() wraps the builder's current config in a q0_2 through g1_2.F.
            DEFAULT_CONFIG = (q0_2) builder.b();
        }
    }

    public static final class Builder implements v1_2.a_2 {

        public final c1_2 a;

        /**
         * The constructor both checks and writes. If the config already names a target class other
         * than ImageAnalysis, it throws IllegalArgumentException; otherwise it sets the target
         * class. When no target name is present, it adds one of the form canonical class name,
         * dash, random UUID, so each builder without an explicit name gets a distinct one.
         */
        public Builder(c1_2 mutableConfig)
        {
            a = mutableConfig;
            Object oldConfigValue = null;
            try {
                oldConfigValue = mutableConfig.b(a0.i_2.c);
            } catch (IllegalArgumentException e) {
                // option not set
            }
            Class oldConfigClass = (Class) oldConfigValue;
            if (oldConfigClass != null
                    && !oldConfigClass.equals(ImageAnalysis.class)) {
                throw new IllegalArgumentException(
                        "Invalid target class configuration for "
                                + Builder.this
                                + ": "
                                + oldConfigClass);
            }

            mutableConfig.I(a0.i_2.c,
                                ImageAnalysis.class);
            Object targetName = null;
            try {
                targetName = mutableConfig.b(a0.i_2.b);
            } catch (IllegalArgumentException e) {
                // option not set
            }
            if (targetName == null) {
                mutableConfig.I(a0.i_2.b,
                                    ImageAnalysis.class.getCanonicalName()
                                            + "-"
                                            + UUID.randomUUID().toString());
            }
        }

        @Override
        public final b1_2 a()
        {
            // Hands out the live mutable config, so edits made through it change what later b()
            // calls build.
            return a;
        }

        @Override
        public final v1_2 b()
        {
            // Each call builds a new q0_2 from the current state of the mutable config.
            return new q0_2(g1_2.F(a));
        }
    }

    /**
     * Surface of the current main reader; t calls a() on the previous one before replacing it, and
     * u does the same before clearing the field.
     */
    public w0_2 deferrableSurface;

    /**
     * Gets the IMAGE_ANALYSIS config from the factory and, when asked, merges DEFAULT_CONFIG into
     * it through q1_2.f. It returns null when that result is null; otherwise it rebuilds the
     * config through j and Builder.b, which also applies the Builder constructor's target class
     * and name rules.
     */
    @Override
    public final v1_2<?> f(boolean applyDefaults, w1_2 factory)
    {
        g0_2 captureConfig =
                factory.a(w1_2.b_2.IMAGE_ANALYSIS, 1);
        if (applyDefaults) {
            captureConfig =
                    q1_2.f(captureConfig,
                                       Defaults.DEFAULT_CONFIG);
        }
        return captureConfig == null
                ? null
                : ((Builder) j(captureConfig)).b();
    }

    @Override
    public final v1_2.a_2<?, ?, ?> j(g0_2 mutableConfig)
    {
        // Wraps the given config through c1_2.H and runs it through the Builder constructor, so a
        // config naming a different target class is rejected here.
        return new Builder(c1_2.H(mutableConfig));
    }

    @Override
    public final void o()
    {
        throw null;
    }

    @Override
    public final v1_2<?> q(x_2 cameraInfo, v1_2.a_2<?, ?, ?> builder)
    {
        q0_2 config = (q0_2) f;
        Boolean processingRequested =
                (Boolean) ((g1_2) config.d()).a(q0_2.G, null);
        cameraInfo.j().a(c0.e_2.class);
        if (processingRequested != null) {
            processingRequested.booleanValue();
        }
        throw null;
    }

    /**
     * Rebuilds the reader pipeline for the suggested resolution and returns that same resolution
     * unchanged.
     */
    @Override
    public final p1_2 t(p1_2 suggestedResolution)
    {

        q0_2 config = (q0_2) f;
        String cameraId = e();
        x.m_2.a();
        Size resolution = suggestedResolution.b();
        // lazily created shared default executor
        y.c_2 defaultExecutor;
        if (y.c_2.b != null) {
            defaultExecutor = y.c_2.b;
        } else {
            // The unsynchronized read above is a fast path; the second null check inside the lock
            // stops two threads from each creating an executor.
            synchronized (y.c_2.class) {
                if (y.c_2.b == null) {
                    y.c_2.b = new y.c_2();
                }
            }
            defaultExecutor = y.c_2.b;
        }
        // An executor under a0.j_2.d in the config overrides the shared default; requireNonNull
        // fails fast if the config maps the option to null.
        Executor userBackgroundExecutor =
                (Executor) config.a(a0.j_2.d,
                defaultExecutor);
        Objects.requireNonNull(userBackgroundExecutor);
        int imageReaderImageQueueDepth;
        // With q0_2.C equal to 1, the depth comes from q0_2.D, or 6 if that is absent; any other
        // value, including the default 0, gives 4. For example, C=1 with no D gives 6, and C unset
        // gives 4.
        if (((Integer) ((g1_2) config.d()).a(
                        q0_2.C, 0))
                .intValue() == 1) {
            imageReaderImageQueueDepth =
                    (Integer) ((g1_2) config.d()).a(
                            q0_2.D, 6);
        } else {
            imageReaderImageQueueDepth = 4;
        }
        l_2 imageReaderProxy;

        l_2 metadataImageReader;
        // When the config supplies an l0_2 under q0_2.E, its reader is used and the computed queue
        // depth is ignored. Otherwise a platform ImageReader is created at the suggested size,
        // with the format from g() and the computed depth.
        if ((l0_2) ((g1_2) config.d()).a(q0_2.E, null) != null) {
            l0_2 imageReaderProvider =
                    (l0_2) ((g1_2) config.d()).a(q0_2.E, null);
            resolution.getWidth();
            resolution.getHeight();
            g();
            v0_2 imageReader = imageReaderProvider.a();
            imageReaderProxy = new l_2(imageReader);
        } else {
            ImageReader imageReader =
                    ImageReader.newInstance(
                            resolution.getWidth(),
                            resolution.getHeight(),
                            g(),
                            imageReaderImageQueueDepth);
            imageReaderProxy =
                    new l_2(new u.b_2(imageReader));
        }

        // width and height swap when the output is rotated by 90 or 270 degrees
        boolean swapDimensions;
        // Swapping also needs q0_2.H to be true, and with no camera attached there is never a
        // swap. For example, 640x480 at rotation 90 gives a target of 480 wide by 640 high, while
        // rotation 180 keeps 640x480.
        if (c() != null) {
            y_2 camera = c();
            swapDimensions = (Boolean) ((g1_2) config.d()).a(
                            q0_2.H, Boolean.FALSE)
                    && i(camera, false) % 180 != 0;
        } else {
            swapDimensions = false;
        }
        int targetWidth = swapDimensions
                ? resolution.getHeight()
                : resolution.getWidth();
        int targetHeight = swapDimensions
                ? resolution.getWidth()
                : resolution.getHeight();
        // q0_2.F equal to 2 selects reader format 1; any other value, including the default 1,
        // selects 35.
        int imageReaderFormat =
                ((Integer) ((g1_2) config.d()).a(
                        q0_2.F, 1))
                .intValue() == 2 ? 1 : 35;
        // Conversion is needed only when the main reader's format g() is 35 and q0_2.F is 2.
        boolean convertOutput =
                g() == 35
                        && ((Integer) ((g1_2) config.d()).a(
                                        q0_2.F, 1))
                                .intValue()
                                        == 2;
        boolean depthImageEnabled;
        // This flag is set only when the main format is 35. With no camera or a rotation of 0, it
        // follows q0_2.G being exactly TRUE, where an absent value counts as false. Any non-zero
        // rotation sets it regardless of G.
        if (g() == 35) {
            if (c() == null || i(c(), false) == 0) {
                depthImageEnabled = Boolean.TRUE
                        .equals((Boolean) ((g1_2) config.d()).a(
                                q0_2.G,
                                null));
            } else {
                depthImageEnabled = true;
            }
        } else {
            depthImageEnabled = false;
        }
        // The second reader exists only if one of the two flags is set. It uses the possibly
        // swapped target size, the format chosen above, and imageReaderProxy.h() as its image
        // count.
        if (!convertOutput && !depthImageEnabled) {
            metadataImageReader = null;
        } else {
            ImageReader imageReader =
                    ImageReader.newInstance(targetWidth,
                                            targetHeight,
                                            imageReaderFormat,
                                            imageReaderProxy.h());
            metadataImageReader =
                    new l_2(new u.b_2(imageReader));
        }
        if (metadataImageReader != null) {
            throw null;
        }

        y_2 camera = c();
        if (camera != null) {
            i(camera, false);
            throw null;
        }

        imageReaderProxy.e(null,
                                    userBackgroundExecutor);

        m1_2.b_2 sessionConfigBuilder =
                m1_2.b_2.d(config);
        // The previous surface gets a() before the field is replaced. The new surface wraps the
        // main reader's surface at the suggested, unswapped resolution.
        i0_2 currentSurface = deferrableSurface;
        if (currentSurface != null) {
            currentSurface.a();
        }
        deferrableSurface =
                new w0_2(imageReaderProxy.getSurface(),
                                     resolution,
                                     g());

        // Registers a u_2 built from both readers on the new surface's d() result, run on the
        // executor from f3.c_2.B().
        deferrableSurface.d().c(new u_2(1, imageReaderProxy, metadataImageReader),
                                             f3.c_2.B());
        sessionConfigBuilder.b(deferrableSurface);

        a0_2 mSessionCameraCaptureCallback =
                new a0_2(this,
                                                    cameraId,
                                                    config,
                                                    suggestedResolution,
                                                    0);
        // The capture callback carries this use case, the camera id, the config and the suggested
        // resolution.
        sessionConfigBuilder.e.add(
                        mSessionCameraCaptureCallback);
        // The surface and the callback must be added before c() builds the session config, or the
        // config passed to y would lack them.
        y(sessionConfigBuilder.c());
        return suggestedResolution;
    }

    @Override
    public final void u()
    {
        x.m_2.a();
        i0_2 currentSurface = deferrableSurface;
        // The field is nulled after a() so a later t does not call a() on the same surface again.
        if (currentSurface != null) {
            currentSurface.a();
            deferrableSurface = null;
        }
        throw null;
    }

    @Override
    public final void v(Matrix matrix)
    {
        super.v(matrix);
        throw null;
    }

    @Override
    public final void w(Rect viewPortCropRect)
    {
        this.i = viewPortCropRect;
        throw null;
    }

    @Override
    public final String toString()
    {
        // The text is "ImageAnalysis:" followed by whatever h() returns.
        return "ImageAnalysis:".concat(h());
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface a_2 {}
}
