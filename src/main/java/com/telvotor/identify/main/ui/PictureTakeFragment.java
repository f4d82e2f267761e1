/*
 * Camera screen with a live preview and buttons to take a photo, switch camera, toggle flash,
 * confirm and pick from the album, leading to the crop destination. onCreateView binds the layout.
 * onViewCreated creates a CameraManager tied to the view lifecycle, wires every button, reads the
 * menu type from navigation arguments and asks for camera permission when it is missing. onResume
 * logs a page-show event for the menu type, refreshes the permission overlay and, when an album
 * pick is pending, navigates to crop. navigateToCrop, updateCameraVisibility and setFlashState are
 * public helpers that share binding and menuType.
 */
package com.telvotor.identify.main.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.NavHostFragment;

import analytics.FAEventHelper;

import callbacks.PermissionResultCallback;

import com.bralero.identify.R;
import com.telvotor.identify.camera.CameraManager;
import com.tencent.bugly.crashreport.CrashReport;

import config.IdentifyConfig;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import databinding.AiFragmentPictureTakeBinding;

import error.ReportedException;

import kotlin.jvm.internal.Intrinsics;

import picker.PickerInfo;

import screen.Hilt_PictureTakeFragment;
import screen.PictureTakeActionListener;
import screen.PictureTakeClickListener;
import screen.PictureTakeToCropAction;
import screen.SimpleClickListener;
import screen.TakePhotoClickListener;

import util.CommonUtils;

public final class PictureTakeFragment extends Hilt_PictureTakeFragment {
    /**
     * Set in onCreateView; every later access throws when it is still null, so no helper may run
     * before the view exists.
     */
    public AiFragmentPictureTakeBinding binding;
    /**
     * Menu index, labelled by menuTypeName; starts at 0, is overwritten in onViewCreated from the
     * "menu" argument and is passed on to the crop destination.
     */
    public int menuType;
    /**
     * Read only in onResume while pendingAlbumPick is set; a null value or null fields fall back
     * to an empty path and Uri.EMPTY.
     */
    public PickerInfo selectedPickerInfo;
    /**
     * When true, the next onResume navigates to crop with selectedPickerInfo and then clears the
     * flag, so each pick is handled once.
     */
    public boolean pendingAlbumPick;
    /**
     * Stays null when onViewCreated ran without an attached context; otherwise it observes the
     * view lifecycle.
     */
    public CameraManager cameraManager;
    /**
     * Must be set before onResume, which throws when it is null.
     */
    public IdentifyConfig identifyConfig;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void Z(Bundle bundle) {
        super.Z(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent and not attached; the root is returned for the fragment to
        // attach itself.
        View view = inflater.inflate(R.layout.ai_fragment_picture_take, (ViewGroup) null, false);
        // missingId is advanced before each lookup, so when a lookup fails the exception names the
        // first view missing from the layout; ai_cancel, ai_container and ai_title are checked but
        // not kept in the binding.
        int missingId = R.id.ai_camera_permission;
        ConstraintLayout cameraPermission = (ConstraintLayout) CommonUtils.findChildViewById(view, R.id.ai_camera_permission);
        if (cameraPermission != null) {
            missingId = R.id.ai_cancel;
            if ((TextView) CommonUtils.findChildViewById(view, R.id.ai_cancel) != null) {
                missingId = R.id.ai_confirm;
                TextView confirmText = (TextView) CommonUtils.findChildViewById(view, R.id.ai_confirm);
                if (confirmText != null) {
                    missingId = R.id.ai_container;
                    if ((CardView) CommonUtils.findChildViewById(view, R.id.ai_container) != null) {
                        missingId = R.id.ai_desc;
                        TextView descText = (TextView) CommonUtils.findChildViewById(view, R.id.ai_desc);
                        if (descText != null) {
                            missingId = R.id.ai_preview;
                            PreviewView previewView = (PreviewView) CommonUtils.findChildViewById(view, R.id.ai_preview);
                            if (previewView != null) {
                                missingId = R.id.ai_select_photo;
                                ImageView selectPhoto = (ImageView) CommonUtils.findChildViewById(view, R.id.ai_select_photo);
                                if (selectPhoto != null) {
                                    missingId = R.id.ai_switch_camera;
                                    ImageView switchCamera = (ImageView) CommonUtils.findChildViewById(view, R.id.ai_switch_camera);
                                    if (switchCamera != null) {
                                        missingId = R.id.ai_switch_flash;
                                        ImageView switchFlash = (ImageView) CommonUtils.findChildViewById(view, R.id.ai_switch_flash);
                                        if (switchFlash != null) {
                                            missingId = R.id.ai_take_photo;
                                            ImageView takePhoto = (ImageView) CommonUtils.findChildViewById(view, R.id.ai_take_photo);
                                            if (takePhoto != null) {
                                                missingId = R.id.ai_title;
                                                if ((TextView) CommonUtils.findChildViewById(view, R.id.ai_title) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    this.binding = new AiFragmentPictureTakeBinding(root, cameraPermission, confirmText, descText, previewView, selectPhoto, switchCamera, switchFlash, takePhoto);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the tracked id into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so menuType already holds the navigation argument
        // here. Menus 0 and 1 log their own simple events; any other menu logs classify_page_show
        // labelled by menuTypeName, so 3 gives "animal" and 2 gives "fruit".
        int menu = this.menuType;
        if (menu == 0) {
            FAEventHelper.logSimpleEvent("identify_pe_sw", null, 0, 6);
        } else if (menu == 1) {
            FAEventHelper.logSimpleEvent("numeracy_pe_sw", null, 0, 6);
        } else {
            FAEventHelper.logEvent("show", "classify_page_show", menu == 2 ? "fruit" : menuTypeName(menu));
        }
        IdentifyConfig config = this.identifyConfig;
        if (config == null) {
            // Throws with the property name instead of dereferencing null, so a missing config
            // fails here.
            Intrinsics.throwUninitializedPropertyAccessException("identifyConfig");
            throw null;
        }
        // The permission-guide flag reads as true when unset; the overlay is refreshed here only
        // once the flag is false.
        if (!config.getPreferences().getBoolean(config.permissionGuideKey, true)) {
            updateCameraVisibility();
        }
        if (this.pendingAlbumPick) {
            PickerInfo pickerInfo = this.selectedPickerInfo;
            String pickedPath;
            if (pickerInfo == null || (pickedPath = pickerInfo.path) == null) {
                pickedPath = "";
            }
            Uri pickedUri;
            if (pickerInfo == null || (pickedUri = pickerInfo.uri) == null) {
                pickedUri = Uri.EMPTY;
            }
            Intrinsics.checkNotNullExpressionValue(pickedUri, "selectedPickerInfo?.uri ?: Uri.EMPTY");
            navigateToCrop(pickedPath, pickedUri, "album");
            // Clearing the flag after navigating keeps a later return to this screen from
            // repeating the crop navigation for the same pick.
            this.pendingAlbumPick = false;
        }
    }

    @Override
    public final void onPause() {
        // Puts the flash button back to the off icon with the white tint before pausing, so the
        // screen comes back showing flash off.
        setFlashState(false, true);
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = getContext();
        CameraManager manager;
        // Without an attached context no CameraManager is created and no lifecycle observer is
        // added.
        if (context != null) {
            AiFragmentPictureTakeBinding binding1 = this.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            PreviewView previewView = binding1.aiPreview;
            Intrinsics.checkNotNullExpressionValue(previewView, "binding.aiPreview");
            // The cast requires the Hilt fragment context wrapper; any other context type throws
            // ClassCastException.
            ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) context;
            manager = new CameraManager(wrapper, previewView);
        } else {
            manager = null;
        }
        this.cameraManager = manager;
        if (manager != null) {
            LifecycleOwner owner = getViewLifecycleOwner();
            // Registering on the view lifecycle rather than the fragment's ties the manager to the
            // view's creation and destruction.
            owner.getLifecycle().addObserver(manager);
        }
        AiFragmentPictureTakeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.aiCameraPermission.setOnClickListener(new SimpleClickListener(1));
        AiFragmentPictureTakeBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // PictureTakeClickListener and PictureTakeActionListener each serve two buttons told apart
        // by the int passed in: 0 for confirm and 1 for flash, and 0 for switch camera and 1 for
        // album.
        binding3.aiConfirm.setOnClickListener(new PictureTakeClickListener(this, 0));
        AiFragmentPictureTakeBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.aiTakePhoto.setOnClickListener(new TakePhotoClickListener(this));
        AiFragmentPictureTakeBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.aiSwitchCamera.setOnClickListener(new PictureTakeActionListener(this, 0));
        AiFragmentPictureTakeBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding6.aiSwitchFlash.setOnClickListener(new PictureTakeClickListener(this, 1));
        AiFragmentPictureTakeBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding7.aiSelectPhoto.setOnClickListener(new PictureTakeActionListener(this, 1));
        // The navigation "bundle" argument supplies the menu. When it is missing or not a Bundle,
        // menuType keeps its current value, and a Bundle without "menu" gives 0 from getInt.
        x1.f_2 bundleArgument = (x1.f_2) NavHostFragment.a_2.a(this).f().d().get("bundle");
        Object defaultValue;
        if (bundleArgument != null) {
            defaultValue = bundleArgument.d;
        } else {
            defaultValue = null;
        }
        BaseBundle args;
        if (defaultValue instanceof Bundle) {
            args = (Bundle) defaultValue;
        } else {
            args = null;
        }
        if (args != null) {
            this.menuType = args.getInt("menu");
        }
        AiFragmentPictureTakeBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The permission description is filled with the app name string.
        String permissionDesc = getString(R.string.ai_permission_camera_desc, getString(com.umeng.umzid.R.string.app_name));
        binding8.aiDesc.setText(permissionDesc);
        Context viewContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "view.context");
        // Without camera permission, requests android.permission.CAMERA; the outcome goes to a
        // PermissionResultCallback that holds this fragment.
        if (!CommonUtils.hasCameraPermission(viewContext)) {
            b.c contract = new b.c();
            T(new PermissionResultCallback(14, this), contract).a("android.permission.CAMERA");
        }
    }

    /**
     * Navigates to crop with the current menuType, photo path, URI and a source label such as
     * "album". Any exception from navigation is reported to CrashReport under "nav_to_crop"
     * instead of propagating.
     */
    public final void navigateToCrop(String photoPath, Uri photoUri, String photoFrom) {
        try {
            x1.j_2 navController = c3.b_2.R(this);
            int menuType = this.menuType;
            Intrinsics.checkNotNullParameter(photoFrom, "photoFrom");
            navController.j(new PictureTakeToCropAction(menuType, photoPath, photoUri, photoFrom));
        } catch (Exception e) {
            CrashReport.postCatchedException(new ReportedException("nav_to_crop", e));
        }
    }

    /**
     * Does nothing without a context; otherwise it shows the permission overlay (VISIBLE) when
     * camera permission is missing and hides it (GONE) once granted.
     */
    public final void updateCameraVisibility() {
        Context context = getContext();
        if (context != null) {
            if (!CommonUtils.hasCameraPermission(context)) {
                AiFragmentPictureTakeBinding binding1 = this.binding;
                if (binding1 != null) {
                    binding1.aiCameraPermission.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            AiFragmentPictureTakeBinding binding2 = this.binding;
            if (binding2 != null) {
                binding2.aiCameraPermission.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * support chooses the look: true gives a white tint with the on or off icon picked by enabled,
     * while false always shows the off icon with a different fixed tint, whatever enabled is.
     */
    public final void setFlashState(boolean enabled, boolean support) {
        if (support) {
            AiFragmentPictureTakeBinding binding1 = this.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ColorStateList whiteTint = ColorStateList.valueOf(-1);
            binding1.aiSwitchFlash.setImageTintList(whiteTint);
            if (enabled) {
                AiFragmentPictureTakeBinding binding2 = this.binding;
                if (binding2 != null) {
                    binding2.aiSwitchFlash.setImageResource(R.drawable.ai_icon_flash_on);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                AiFragmentPictureTakeBinding binding3 = this.binding;
                if (binding3 != null) {
                    binding3.aiSwitchFlash.setImageResource(R.drawable.ai_icon_flash_off);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            AiFragmentPictureTakeBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.aiSwitchFlash.setImageResource(R.drawable.ai_icon_flash_off);
            AiFragmentPictureTakeBinding binding5 = this.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ColorStateList greyTint = ColorStateList.valueOf(-9803158);
            binding5.aiSwitchFlash.setImageTintList(greyTint);
        }
    }

    /**
     * Maps the menu index to an analytics label: 0 identify, 1 numeracy, 2 fruit, 3 animal, 4
     * plant, 5 dishes, and any other value, such as -1 or 6, gives unknown.
     */
    public static String menuTypeName(int type) {
        if (type == 0) {
            return "identify";
        }
        if (type == 1) {
            return "numeracy";
        }
        if (type == 2) {
            return "fruit";
        }
        if (type == 3) {
            return "animal";
        }
        if (type == 4) {
            return "plant";
        }
        if (type != 5) {
            return "unknown";
        }
        return "dishes";
    }

    public static final int defaultIndex = 0;
}
