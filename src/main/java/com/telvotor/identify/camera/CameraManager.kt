/*
 * Drives a CameraX preview and still capture for one PreviewView, tied to a lifecycle that it
 * observes. Construction posts provider setup to the view, and CameraTask receives the provider
 * future on the main thread. bindUseCases then unbinds everything and binds preview and capture as
 * one group, cropped to the view's viewport. takePhoto writes a timestamped .tmp file into a
 * lazily resolved directory, using a single background executor. A failed bind sets cameraError,
 * and the next onResume repeats provider setup once. onCreate must run before binding, because it
 * supplies the lifecycle owner.
 */
package com.telvotor.identify.camera

import android.content.Context
import android.net.Uri
import android.util.Log
import android.util.Size
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.camera.CacheDirProvider
import app.camera.CameraStateHandler
import app.camera.ObserverDispatcher
import app.runnable.CameraTask
import config.AppBuildConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraManager(val context: Context, private val previewView: PreviewView) : DefaultLifecycleObserver {
    lateinit var cameraProvider: ProcessCameraProvider
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private lateinit var lifecycleOwner: LifecycleOwner
    private var camera: Camera? = null
    /**
     * Set when binding throws; read and cleared by restartCameraIfNeeded.
     */
    var cameraError = false
    private var isActive = false
    /**
     * Read both for the camera selector and for mirroring saved front-camera photos.
     */
    var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    val outputDirName = "camera"
    /** Whether the flash fires on the next capture. */
    var flashEnabled = false
    private val tag = "braleRo"
    /**
     * One thread, so saves and their callbacks run one at a time, in capture order.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Resolved on first capture, not at construction.
     */
    private val outputDirectory: File by lazy { CacheDirProvider(this).invoke() }

    init {
        // Posting defers provider setup to the view's message queue on the main thread, so it
        // never runs inside the constructor.
        previewView.post { initCameraProvider(context) }
    }

    fun initCameraProvider(context: Context) {
        val future = ProcessCameraProvider.getInstance(context)
        val executor = ContextCompat.getMainExecutor(context)
        // The listener runs on the main executor once the provider future completes; what happens
        // with the provider is up to CameraTask.
        future.addListener(CameraTask(5, this, future), executor)
    }

    // 封装回调类处理拍照结果
    class PhotoSaveCallback(
        private val outputFile: File,
        private val onSaved: ((File, Uri) -> Unit)?
    ) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            // savedUri can be null for file-based output, so a URI is built from the file path
            // instead.
            val savedUri = output.savedUri ?: Uri.fromFile(outputFile)
            Log.d("Camera", "Photo capture succeeded: $savedUri")
            onSaved?.invoke(outputFile, savedUri)
        }

        override fun onError(exc: ImageCaptureException) {
            // Failures are only logged; onSaved is not called in this case.
            Log.e("Camera", "Photo capture failed: ${exc.message}", exc)
        }
    }

    fun takePhoto(
        onTake: () -> Boolean,    // 同步回调
        onSaved: ((File, Uri) -> Unit)? // 照片保存后的回调
    ) {
        // While no capture use case has been built, the call does nothing and neither callback
        // runs.
        imageCapture?.let { imageCapture ->
            val timeStamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis())
            val photoFile = File(outputDirectory, "$timeStamp.tmp") // 使用临时扩展名

            // 创建输出选项，前置摄像头时水平镜像
            val metadata = ImageCapture.Metadata().apply {
                isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
            }
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build()

            val saveCallback = PhotoSaveCallback(photoFile, onSaved)

            // 执行拍照
            imageCapture.takePicture(
                outputOptions,
                cameraExecutor,
                saveCallback
            )

            // onTake runs as soon as the capture is queued, before the file exists; its Boolean
            // result is ignored.
            onTake()
        }
    }

    /** Turns the flash for the next captures on or off; onChanged(on, the camera has a flash). */
    fun switchFlashLight(onChanged: (Boolean, Boolean) -> Unit) {
        // The flag flips even while imageCapture is null, and hasFlashUnit is reported as false
        // while camera is null.
        flashEnabled = !flashEnabled
        imageCapture?.flashMode = if (flashEnabled) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        onChanged(flashEnabled, camera?.cameraInfo?.hasFlashUnit() == true)
    }

    fun bindUseCases() {
        // With no attached display there is no rotation, so binding is skipped and cameraError
        // stays unchanged.
        val rotation = previewView.display?.rotation ?: return
        val provider = cameraProvider

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // An existing ImageCapture is reused, so its target rotation stays the one from the first
        // bind; 1080x1920 is a portrait target that CameraX matches to a supported size.
        imageCapture =
            imageCapture ?: ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetResolution(Size(1080, 1920))
                .setTargetRotation(rotation)
                .build()

        // 解绑所有用例
        try {
            // Unbinding first lets the same capture use case be bound again after a restart; an
            // error here is ignored so that binding still proceeds.
            provider.unbindAll()
        } catch (e0: Exception) {
        }

        // 准备预览用例
        preview = Preview.Builder()
            .setTargetResolution(Size(1080, 1920))
            .setTargetRotation(rotation)
            .build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }
        // Sharing the view's viewport makes preview and capture crop the same region; with no
        // viewport the group is null, nothing is bound and camera becomes null.
        val useCaseGroup = previewView.viewPort?.let { viewPort ->
            UseCaseGroup.Builder()
                .addUseCase(preview!!)
                .addUseCase(imageCapture!!)
                .setViewPort(viewPort)
                .build()
        }

        // 绑定用例到相机
        try {
            camera = useCaseGroup?.let {
                // lifecycleOwner is lateinit and set in onCreate; if it is still unset, reading it
                // throws and the catch below sets cameraError.
                provider.bindToLifecycle(lifecycleOwner, cameraSelector, it)
            }
            camera?.let {
                it.cameraInfo.cameraState.observe(lifecycleOwner, ObserverDispatcher(0, CameraStateHandler(this)))
                // 重置状态
                isActive = false
            }
        } catch (e: Exception) {
            // A failed bind is retried on the next resume, as a camera error is.
            cameraError = true
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        isActive = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Queued saves still finish after shutdown, but the executor takes no new work.
        cameraExecutor.shutdown()
    }

    override fun onResume(owner: LifecycleOwner) {
        restartCameraIfNeeded()
    }

    fun restartCameraIfNeeded() {
        if (cameraError) {
            if (AppBuildConfig.DEBUG_LOG) {
                Toast.makeText(context, "restartCameraIfNeed", Toast.LENGTH_SHORT).show()
            }
            try {
                // 尝试重新初始化
                initCameraProvider(context)

            } catch (e: Exception) {
            }

            // Cleared right after the asynchronous setup starts, before its outcome is known; a
            // new bind failure sets it again.
            cameraError = false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // bindUseCases binds to this owner and observes camera state against it.
        this.lifecycleOwner = owner
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }
}
