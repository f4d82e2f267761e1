/*
 * Shows a camera preview for taking a photo, with picks from the album also routed to the crop
 * screen. onViewCreated ties a CameraManager to the preview and to the view lifecycle, attaches
 * the click listeners and reads menuType from the navigation destination. It also asks for the
 * camera permission when it is missing. onResume then reports a page-show event chosen by menuType
 * and refreshes the permission hint. When an album result is pending, onResume also forwards it
 * once to the crop screen through navigateToCrop. onStop resets the flash icon.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.NavHostFragment
import app.classify.ActionPictureTakeFragmentToCropFragment
import app.classify.ClassifyClickListener
import app.classify.ConsumeClickListener
import app.classify.FragmentClickDispatch
import base.BaseFragment
import app.classify.OpenCameraAction
import app.click.ContextClickListener
import config.IdentifyConfig
import app.databinding.PictureTakeBinding
import app.error.ChainedException
import app.classify.LensSwitchListener
import app.media.picker.PickerInfo
import app.camera.CameraPermissions
import app.report.ReportManager
import com.telvotor.identify.camera.CameraManager
import com.telvotor.identify.R
import com.tencent.bugly.crashreport.CrashReport
import com.telvotor.identify.IdentifyConfigFactory
import androidx.navigation.fragment.findNavController

class PictureTakeFragment : BaseFragment() {
    lateinit var binding: PictureTakeBinding
    /**
     * Stays null when the fragment had no context in onViewCreated; it is registered as an
     * observer of the view lifecycle, not the fragment lifecycle.
     */
    var cameraManager: CameraManager? = null
    /**
     * Source type, overwritten from the navigation arguments in onViewCreated; it selects the
     * onResume report and is passed on to the crop action.
     */
    var menuType: Int = 0
    var identifyConfig: IdentifyConfig = IdentifyConfigFactory()

    // 图库选择结果：回到页面后据此跳转裁剪页
    var selectedPickerInfo: PickerInfo? = null
    /**
     * When true, the next onResume navigates to crop with selectedPickerInfo and clears the flag,
     * so each result is forwarded once.
     */
    var pendingAlbumResult: Boolean = false

    companion object {
        @JvmField
        val TAG: String = Companion::class.java.simpleName

        // 页面来源类型转为上报用的名称
        @JvmStatic
        fun menuName(type: Int): String {
            return when (type) {
                0 -> "identify"
                1 -> "numeracy"
                2 -> "fruit"
                3 -> "animal"
                4 -> "plant"
                5 -> "dishes"
                else -> "unknown"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PictureTakeBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // 统计页面显示（根据来源区分）
        // Types 0 and 1 send their own event names; every other type shares classify_page_show and
        // differs only by source name.
        when (menuType) {
            0 -> ReportManager.report("identify_pe_sw", null, ReportManager.ReportType.ALL)
            1 -> ReportManager.report("numeracy_pe_sw", null, ReportManager.ReportType.ALL)
            2 -> ReportManager.reportSingle("show", "classify_page_show", "fruit")
            else -> ReportManager.reportSingle("show", "classify_page_show", menuName(menuType))
        }
        // 配置项为关闭时刷新权限提示区
        if (!identifyConfig.preferences().getBoolean(identifyConfig.permissionHintKey, true)) {
            updatePermissionHint()
        }
        // 处理图库回调：回到页面后跳转裁剪页
        if (pendingAlbumResult) {
            // A null selectedPickerInfo still navigates, with an empty path and Uri.EMPTY.
            val path = selectedPickerInfo?.path ?: ""
            val uri = selectedPickerInfo?.uri ?: Uri.EMPTY
            navigateToCrop(uri, path, "album")
            // navigateToCrop catches its own exceptions, so this line is reached and the flag is
            // cleared even when navigation fails.
            pendingAlbumResult = false
        }
    }

    // 页面不可见时重置闪光灯图标
    override fun onStop() {
        updateFlashIcon(flashOn = false, enabled = true)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no context, cameraManager stays null and every later use is skipped.
        cameraManager = context?.let {
            CameraManager(it, binding.aiPreview)
        }
        cameraManager?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
        binding.btnPermission.setOnClickListener(ConsumeClickListener())
        binding.icClose.setOnClickListener(ContextClickListener(this, 2))
        binding.btnTake.setOnClickListener(OpenCameraAction(this))
        binding.albumButton.setOnClickListener(ClassifyClickListener(1, this))
        binding.flashButton.setOnClickListener(FragmentClickDispatch(this, 1))

        binding.switchButton.setOnClickListener(LensSwitchListener(this))


        val navController = NavHostFragment.findNavController(this)
        // 从导航参数 bundle 中读取来源
        val argsBundle = navController.currentDestination!!.arguments["bundle"]
            ?.defaultValue as? Bundle
        if (argsBundle != null) {
            // getInt returns 0 when "menu" is missing, so that case reads as type 0.
            menuType = argsBundle.getInt("menu")
        }

        // 标题中带上应用名称
        binding.tvTitle.text = getString(R.string.take_a_photo_label, getString(R.string.app_name))

        // 未授权时申请相机权限
        val ctx = view.context
        // The result is delivered to CameraPermissionCallback; when permission is already granted, no
        // request is launched.
        if (!CameraPermissions.isCameraPermissionGranted(ctx)) {
            registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraPermissionCallback(this))
                .launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * The crop action carries menuType, path, uri and the source label; navigation errors are sent
     * to CrashReport wrapped under "nav_to_crop" instead of propagating.
     */
    fun navigateToCrop(uri: Uri, path: String, photoFrom: String) {
        try {
            findNavController().navigate(
                ActionPictureTakeFragmentToCropFragment(menuType, path, uri, photoFrom)
            )
        } catch (e: Exception) {
            CrashReport.postCatchedException(ChainedException("nav_to_crop", e))
        }
    }

    fun updatePermissionHint() {
        // Returns without touching the button while the fragment is detached.
        val ctx = context ?: return
        val granted = CameraPermissions.isCameraPermissionGranted(ctx)
        if (!granted) {
            binding.btnPermission.visibility = View.VISIBLE
        } else {
            binding.btnPermission.visibility = View.GONE
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
    }

    /**
     * When enabled, the tint is white and flashOn picks the on or off icon. When disabled, the off
     * icon with a grey tint is shown whatever flashOn says.
     */
    fun updateFlashIcon(flashOn: Boolean, enabled: Boolean) {
        if (enabled) {
            binding.flashButton.imageTintList = android.content.res.ColorStateList.valueOf(Color.WHITE)
            if (flashOn) binding.flashButton.setImageResource(R.drawable.ic_camera_flash_on)
            else binding.flashButton.setImageResource(R.drawable.ic_camera_flash_off)
        } else {
            binding.flashButton.setImageResource(R.drawable.ic_camera_flash_off)
            binding.flashButton.imageTintList = android.content.res.ColorStateList.valueOf(0xFF6A6A6A.toInt())
        }
    }
}
