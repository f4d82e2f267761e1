/*
 * One listener serves several unrelated screens: the type given at construction decides how target
 * is cast and what a click does, and a target of the wrong class throws ClassCastException. Type 0
 * reports an analytics event for the crop fragment's menu and checks for a connected network. It
 * then either reports no_net with a toast, or shows the loading dialog and starts a background
 * crop that ends in a CropResultListener. Types 1 to 5 finish an activity, launch a
 * subscription-cancel job, dismiss a dialog, call a sort callback or open the subscription
 * manager; any other type runs the privacy dialog's optional action, then dismisses it.
 */
package app.classify

import com.telvotor.identify.push.MessageAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.Toast
import app.login.PrivacyAgreementDialog
import app.pay.CancelSubscriptionJob
import app.report.ReportManager
import app.ui.ConfirmDialog
import com.telvotor.identify.R
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.main.module.classify.CropFragment
import com.telvotor.identify.main.module.classify.CropResultListener
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.tools.pay.ui.SubInfoActivity
import com.ixrivia.pay.ui.AliPayActivity
import com.ixrivia.pay.ui.SubManagerActivity
import com.yalantis.ucrop.util.RectUtils
import com.yalantis.ucrop.model.CropParameters
import com.yalantis.ucrop.model.ImageState
import com.yalantis.ucrop.task.BitmapCropTask
import kotlinx.coroutines.launch

// type 决定 target 的类型以及点击后的行为
class ActionClickListener(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as CropFragment
                val menu = fragment.menu
                val channel = ReportManager.ReportType.ALL
                // Menus 0 and 1 each have their own event name; every other menu goes to a generic
                // classify click whose third argument names the menu, so menu 3 reports "animal"
                // and a value above 5 reports "unknown".
                if (menu == 0) {
                    ReportManager.report("ck_identify_st", null, channel)
                } else if (menu == 1) {
                    ReportManager.report("ck_numeracy_st", null, channel)
                } else {
                    val source = when (menu) {
                        0 -> "identify"
                        1 -> "numeracy"
                        2 -> "fruit"
                        3 -> "animal"
                        4 -> "plant"
                        5 -> "dishes"
                        else -> "unknown"
                    }
                    ReportManager.reportSingle("click", "ck_classify", source)
                }

                // 查找已连接的网络
                val context = view.context
                // info starts null and stays null when the service is missing or the lookup
                // throws, and the check below then treats the device as offline.
                var info: NetworkInfo? = null
                try {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager == null) {
                        Log.w("", "get CONNECTIVITY_SERVICE is null")
                        info = null
                    } else {
                        info = connectivityManager.activeNetworkInfo
                        // When the active network is absent or not connected, the first connected
                        // entry of allNetworkInfo is used instead, so a connected network that is
                        // not reported as active still counts as online.
                        if (info == null || !info.isConnected) {
                            val allNetworkInfo = connectivityManager.allNetworkInfo
                            if (allNetworkInfo != null) {
                                for (networkInfo in allNetworkInfo) {
                                    if (networkInfo != null && networkInfo.isConnected) {
                                        info = networkInfo
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("", "get network info error", e)
                }

                // Online needs both isConnected and state CONNECTED on the same info; a null info
                // means offline.
                val connected = info != null && info.isConnected && info.state == NetworkInfo.State.CONNECTED
                if (!connected) {
                    // The failure event carries the raw menu number as text, for example "2", not
                    // the menu name used in the click event above.
                    val source = fragment.menu.toString()
                    ReportManager.reportSingle("fail", "" + source, "no_net")
                    Toast.makeText(fragment.context, R.string.ai_network_exception, Toast.LENGTH_SHORT).show()
                } else {
                    val loadingDialog = fragment.loadingDialog
                    // The crop only starts when the loading dialog is not already showing, so
                    // repeated taps while a crop is running do not start a second task.
                    if (!loadingDialog.value.isShowing) {
                        loadingDialog.value.show()
                        // 在后台裁剪图片，完成后交给回调处理
                        val cropImageView = fragment.binding.cropView.cropImageView
                        val format = Bitmap.CompressFormat.PNG
                        val cropCallback = CropResultListener(fragment)
                        // Pending callbacks are cleared and the image is fitted to the crop bounds
                        // before its state is read, so the ImageState built next matches what the
                        // task will crop.
                        cropImageView.removeCallbacks(cropImageView.y)
                        cropImageView.removeCallbacks(cropImageView.z)
                        cropImageView.setImageToWrapCropBounds(false)
                        val imageState = ImageState(
                            cropImageView.t,
                            RectUtils.trapToRect(cropImageView.d),
                            cropImageView.currentScale,
                            cropImageView.currentAngle
                        )
                        val cropParameters = CropParameters(
                            cropImageView.C,
                            cropImageView.D,
                            format,
                            cropImageView.imageInputPath,
                            cropImageView.imageOutputPath,
                            cropImageView.exifInfo
                        )
                        // The constructor call above passes only file paths, so the input and
                        // output URIs are set on the parameters afterwards.
                        cropParameters.inputUri = cropImageView.imageInputUri
                        cropParameters.outputUri = cropImageView.imageOutputUri
                        // Runs on AsyncTask's shared thread pool rather than the default serial
                        // executor, so it does not queue behind other AsyncTasks; cropCallback
                        // receives the result.
                        BitmapCropTask(
                            cropImageView.context,
                            cropImageView.viewBitmap,
                            imageState,
                            cropParameters,
                            cropCallback
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                }
            }
            1 -> {
                val activity: Activity = target as PhoneLoginWebClientActivity
                activity.finish()
            }
            2 -> {
                val activity = target as SubInfoActivity
                // The cancel job is launched in the activity's lifecycleScope, so it is cancelled
                // if the activity is destroyed before it finishes.
                activity.lifecycleScope.launch { CancelSubscriptionJob(activity).run() }
            }
            3 -> {
                val dialog = target as ConfirmDialog
                dialog.dismiss()
            }
            4 -> {
                val adapter = target as MessageAdapter
                adapter.onHeaderSortClick.invoke()
            }
            5 -> {
                val context: Context = target as AliPayActivity
                val intent = Intent(context, SubManagerActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            else -> {
                // action is nullable; when it is null, only the dismiss runs.
                val dialog = target as PrivacyAgreementDialog
                dialog.action?.invoke()
                dialog.dismiss()
            }
        }
    }
}
