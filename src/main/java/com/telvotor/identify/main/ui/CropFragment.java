/*
 * Hosts the crop step between picking an image and classifying it. onCreate reads the image path,
 * Uri, menu and source from the arguments, and finishes the activity when the path or Uri is
 * missing. onCreateView binds the layout, prepares a temporary output file in the crop cache
 * directory, and starts decoding the source image into the crop view on a background executor. The
 * completed button is wired to ViewClickListener. The loading dialog and menu are shared with
 * CropCallback, which reads them when the crop finishes.
 */
package com.telvotor.identify.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bralero.identify.R;
import com.telvotor.identify.main.ClassifyActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import common.BaseFragment;
import common.CropViewRunnable;
import databinding.AiFragmentCropBinding;
import dialog.AiCustomLoadingDialog;
import listeners.ViewClickListener;
import util.FileUtils;

import j9.f_2;

import java.io.File;

import t9.n_2;

public class CropFragment extends BaseFragment {
    public static final int INITIAL_STATE = 0;

    /**
     * The menu number comes from the "menu" argument and is used as the analytics value here and
     * in CropCallback.
     */
    public int menu;

    public String imagePath;

    public Uri imageUri;

    public AiFragmentCropBinding binding;

    public Bitmap bitmap;

    /**
     * Set only when a context was available to resolve the cache directory; otherwise it stays
     * null.
     */
    public String outputPath;

    /**
     * Defaults to "photo", and the "photo_from" argument falls back to the same value.
     */
    public String photoFrom = "photo";

    public final f_2 loadingDialog;

    public CropFragment() {
        // The factory calls requireContext, so it must only run while the fragment is attached.
        // Touching outside the dialog does not close it.
        loadingDialog = new f_2<>(() -> {
            Dialog dialog = new AiCustomLoadingDialog(CropFragment.this.requireContext());
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_fragment_crop, null, false);
        // missingId is advanced before each lookup, so if one fails, the exception names the first
        // view that was not found.
        int missingId = R.id.ai_crop_completed;
        TextView completedView = (TextView) l5.b_2.z(view, R.id.ai_crop_completed);
        if (completedView != null) {
            missingId = R.id.bg;
            LinearLayout background = (LinearLayout) l5.b_2.z(view, R.id.bg);
            if (background != null) {
                missingId = R.id.crop_view;
                UCropView foundCropView = (UCropView) l5.b_2.z(view, R.id.crop_view);
                if (foundCropView != null) {
                    binding = new AiFragmentCropBinding((ConstraintLayout) view, completedView, background, foundCropView);
                    // The name uses whole seconds, e.g. currentTimeMillis 12345678 gives
                    // "Crop-12345.tmp". Two crops within the same second would share a file name.
                    String fileName = "Crop-" + System.currentTimeMillis() / 1000;
                    Context context = getContext();
                    File file;
                    if (context != null) {
                        File cropDir = FileUtils.getCacheDirectory(context, "crop");
                        file = new File(cropDir, fileName.concat(".tmp"));
                    } else {
                        file = null;
                    }
                    if (file != null) {
                        outputPath = file.getAbsolutePath();
                    }
                    Uri uri = Uri.fromFile(file);
                    UCropView cropView = (UCropView) binding.cropView;
                    // The activity is wrapped in a holder and passed to CropViewRunnable. The
                    // runnable is posted only when the host is a ClassifyActivity, so it runs
                    // after the root layout's current pass.
                    n_2 activityRef = new n_2<>();
                    FragmentActivity activity = getActivity();
                    activityRef.a = activity;
                    if (activity instanceof ClassifyActivity) {
                        ((ClassifyActivity) activity).getRootLayout().post(new CropViewRunnable(cropView, activityRef, 0));
                    }
                    // Decoding starts only if both the output file and source Uri exist. The
                    // view's maximum bitmap size is used for both width and height limits.
                    if (file != null && imageUri != null) {
                        // Decode the source image into the crop view in the background
                        GestureCropImageView cropImageView = cropView.getCropImageView();
                        Uri sourceUri = imageUri;
                        int maxBitmapSize = cropImageView.getMaxBitmapSize();
                        Context viewContext = cropImageView.getContext();
                        v8.b_2 loadCallback = new v8.b_2(cropImageView);
                        new t8.b_2(viewContext, sourceUri, uri, maxBitmapSize, maxBitmapSize, loadCallback)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                    ((TextView) binding.aiCropCompleted).setOnClickListener(new ViewClickListener(6, this));
                    // Reaching this return means all three views were found; falling through to
                    // the throw means one was absent from the inflated layout.
                    return (ConstraintLayout) binding.rootView;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 数据量统计
        String menuSource = String.valueOf(menu);
        EventReporterHolder.report("show", "sw_crop", menuSource);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            imagePath = arguments.getString("image_path");
            // From API 33 the typed getParcelable overload is used; older versions use the untyped
            // one and cast.
            imageUri = (Uri) (Build.VERSION.SDK_INT >= 33 ? arguments.getParcelable("image_uri", Uri.class)
                    : arguments.getParcelable("image_uri"));
            menu = arguments.getInt("menu");
            photoFrom = arguments.getString("photo_from", "photo");
        }
        // The fragment stays only when the path is non-empty and the Uri is neither null nor
        // Uri.EMPTY. Every other case finishes the host activity, and the crop screen never shows.
        if (!TextUtils.isEmpty(imagePath)) {
            Uri uri = imageUri;
            if (uri != null && !uri.equals(Uri.EMPTY)) {
                return;
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final AiCustomLoadingDialog getLoadingDialog() {
        // Reads the dialog from the holder created in the constructor and casts it back to
        // AiCustomLoadingDialog.
        return (AiCustomLoadingDialog) loadingDialog.getValue();
    }

    private static final class EventReporterHolder {
        static void report(String type, String event, String value) {
            analytics.EventReporter.report(type, event, value);
        }
    }
}
