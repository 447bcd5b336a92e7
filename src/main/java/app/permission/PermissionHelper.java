/*
 * Runtime-permission prompts for camera, location and microphone, plus helpers that only inspect
 * permission state. The check methods return true when the permission is held. One of them also
 * returns true when a stored flag is set. Otherwise they start a request and return false, so the
 * caller must wait for the platform's permission-result callback, keyed by request code. When the
 * platform says a rationale should be shown, a non-cancelable explanation dialog comes first;
 * otherwise showConfirmDialog shows a two-button prompt whose confirm button fires the system
 * request. requestLocationPermission instead reports through a PermissionCallback, using
 * XXPermissions for both the check and the request.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.drarinix.forum.R;
import com.drarinix.forum.entity.BaiduEntity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.common.utils.AppUtils;
import lib.common.util.LogUtil;
import lib.common.util.prefs.PrefsHelper;
import app.widget.dialog.PermissionDialogBuilder;

import java.util.List;

public class PermissionHelper {
    /**
     * Distinct request codes let the result handler tell which prompt answered.
     * checkLocationPermissionWithCode lets a caller supply its own code instead of
     * REQUEST_CODE_LOCATION.
     */
    public static final int REQUEST_CODE_STORAGE = 123;
    public static final int REQUEST_CODE_LOCATION = 124;
    public static final int REQUEST_CODE_CAMERA = 125;
    public static final int REQUEST_CODE_RECORD_AUDIO = 126;
    public static final int REQUEST_CODE_EXTRA = 127;
    /**
     * Write and read external storage, kept as one pair so they can be requested together.
     */
    public static final String STORAGE_PERMISSIONS[] = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Outcome of requestLocationPermission: hasPermission when both location permissions are held
     * or granted, noPermission on any denial or partial grant.
     */
    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    /**
     * Receives a resolved location entity, or noPermission when location access is refused.
     */
    public interface LocationCallback {
        void onLocation(BaiduEntity baiduEntity);

        void noPermission();
    }


    /**
     * Asks the user first through showConfirmDialog and starts the system request only on confirm.
     * Cancel does nothing, so no result callback arrives for that request code. A non-AppCompat
     * activity leaves the lifecycle owner null, so the dialog is not tied to that activity's
     * lifecycle.
     */
    public static void requestPermissionsWithDialog(final Activity activity, final String[] permissions, final int requestCode, final String permissionName) {
        AppCompatActivity appCompatActivity = null;
        if (activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
        }
        showConfirmDialog(appCompatActivity, new Custom2btnDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }

            @Override
            public void onCancel() {
            }
        }, permissionName);
    }

    /**
     * Fragment counterpart of requestPermissionsWithDialog. The fragment serves as lifecycle
     * owner, and the request goes through Fragment.requestPermissions, so the result is delivered
     * to that fragment.
     */
    public static void requestFragmentPermissionsWithDialog(final Fragment fragment, final String[] permissions, final int requestCode, final String permissionName) {
        showConfirmDialog(fragment, new Custom2btnDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                fragment.requestPermissions(permissions, requestCode);
            }

            @Override
            public void onCancel() {
            }
        }, permissionName);
    }


    //检测Camera权限
    public static boolean checkCameraPermission(final Activity activity) {
        LogUtil.e("checkPermission", "checkCameraPermission");
        // Only an explicit DENIED result starts a prompt. In that case the method returns false
        // whatever the user later chooses, so the caller must proceed from the result callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // True when the user denied before without choosing not to ask again. The explanation
            // dialog's confirm then goes straight to the system prompt, skipping the confirm
            // dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(activity).setTitle("权限申请").
                        setMessage(ConfigHelper.getPaiName(activity) + "拍照、发布、聊天视频等需要相机权限")
                        .setMessageColor(ContextCompat.getColor(activity, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(activity, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        //点击直接弹出系统弹窗
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                // No rationale is wanted, either on a first request or after "don't ask again", so
                // the two-button confirm dialog is shown instead.
                requestPermissionsWithDialog(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA, "申请相机权限，用于拍摄照片、视频和扫描二维码");
            }
            return false;
        }
        return true;
    }

    //检测Camera权限
    public static boolean checkCameraPermissionFragment(@NonNull final Context context, final Fragment fragment) {
        LogUtil.e("checkPermission", "checkCameraPermission");
        // The given context is used for the check and the dialog styling, but the fragment is used
        // for the rationale query and the request, so the result goes to the fragment.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(context).setTitle("权限申请").
                        setMessage(ConfigHelper.getPaiName(context) + "拍照、发布、聊天视频等需要相机权限")
                        .setMessageColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // Unlike the activity variant, confirming here opens the two-button
                        // confirm dialog before the system request, so the user confirms twice on
                        // this path.
                        requestFragmentPermissionsWithDialog(fragment, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA, "申请相机权限，用于拍摄照片、视频和扫描二维码");
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                requestFragmentPermissionsWithDialog(fragment, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA, "申请相机权限，用于拍摄照片、视频和扫描二维码");
            }
            return false;
        }
        return true;
    }

    //检测Location权限
    public static boolean checkLocationPermission(final Activity activity) {
        LogUtil.e("checkPermission", "checkGpsPermission");
        // Only ACCESS_FINE_LOCATION is checked and requested here; coarse location is not part of
        // this flow.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(activity).setTitle("权限申请").
                        setMessage("位置共享、附近的人、搜索等需要位置信息")
                        .setMessageColor(ContextCompat.getColor(activity, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(activity, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                requestPermissionsWithDialog(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION, "申请定位权限，用于展示天气信息和发布时显示当前位置");
            }
            LogUtil.e("checkPermission", "没有获取到checkGpsPermissionGPS权限");
            return false;
        }
        LogUtil.e("checkPermission", "获取到了checkGpsPermissionGPS权限");
        return true;

    }

    //检测Location权限
    public static boolean checkLocationPermissionWithCode(final Activity activity, final int requestCode) {
        LogUtil.e("checkPermission", "checkGpsPermission");
        // Same flow as checkLocationPermission, but the rationale path and the confirm path both
        // use the caller's requestCode, so different screens can tell their location results
        // apart.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(activity).setTitle("权限申请").
                        setMessage("位置共享、附近的人、搜索等需要位置信息")
                        .setMessageColor(ContextCompat.getColor(activity, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(activity, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                requestPermissionsWithDialog(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode, "申请定位权限，用于展示天气信息和发布时显示当前位置");
            }
            LogUtil.e("checkPermission", "没有获取到checkGpsPermissionGPS权限");
            return false;
        }
        LogUtil.e("checkPermission", "获取到了checkGpsPermissionGPS权限");
        return true;

    }

    //检测Location权限
    public static boolean checkLocationPermissionFragment(@NonNull final Context context, final Fragment fragment) {
        LogUtil.e("checkPermission", "checkGpsPermission");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            // On the rationale path the fragment requests directly with REQUEST_CODE_LOCATION,
            // without the extra confirm dialog that the camera fragment variant adds.
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(context).setTitle("权限申请").
                        setMessage("位置共享、附近的人、搜索等需要位置信息")
                        .setMessageColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                    }
                });
                builder.setCancelable(false);
                builder.show();

            } else {
                requestFragmentPermissionsWithDialog(fragment, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION, "申请定位权限，用于展示天气信息和发布时显示当前位置");
            }
            return false;
        }
        return true;
    }

    /**
     * Reports through the callback instead of a return value, and covers fine and coarse location
     * together.
     */
    public static void requestLocationPermission(final Activity activity, final PermissionCallback callback) {
        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both permissions must already be held. Holding only coarse location still leads to the
        // dialog.
        if (XXPermissions.isGranted(activity, permissions)) {
            callback.hasPermission();
            return;
        }
        // The explanation dialog is shown whenever a permission is missing, whatever the rationale
        // state. The callback fires only after the user confirms and the system prompt answers.
        PermissionDialogBuilder builder = PermissionDialogBuilder.with(activity).setTitle("权限申请").
                setMessage("位置共享、附近的人、搜索等需要位置信息")
                .setMessageColor(ContextCompat.getColor(activity, R.color.color_account_dialog_content))
                .setConfirmText("确定")
                .setConfirmColor(ContextCompat.getColor(activity, R.color.color_account_dialog_confirm));

        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                XXPermissions.with(activity)
                        .permission(permissions)
                        .request(new OnPermissionCallback() {
                            // Every denial, including a permanent one flagged by doNotAskAgain, is
                            // reported the same way.
                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                callback.noPermission();
                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                // allGranted is false when only part of the set was granted, e.g.
                                // coarse but not fine location. Such a partial grant counts as
                                // noPermission.
                                if (allGranted) {
                                    callback.hasPermission();
                                } else {
                                    callback.noPermission();
                                }
                            }
                        });
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    //检测Location权限
    public static boolean checkHomeLocationPermission(@NonNull final Context context, final Fragment fragment) {
        LogUtil.e("checkPermission", "checkGpsPermission");
        // When the stored loactionResult flag is true, the method returns true even without the
        // permission, so callers stop prompting. Its default of false keeps the usual check.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED && !PrefsHelper.getInstance().getBoolean("loactionResult", false)) {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // shouldRequestHomeGpsPermission defaults to true and is set to false once the
                // rationale dialog has been shown, so that dialog appears at most once. Later
                // rationale cases show nothing but still return false.
                if (PrefsHelper.getInstance().getBoolean("shouldRequestHomeGpsPermission", true)) {
                    PermissionDialogBuilder builder = PermissionDialogBuilder.with(context).setTitle("权限申请").
                            setMessage("位置共享、附近的人、搜索等需要位置信息")
                            .setMessageColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                            .setConfirmText("确定")
                            .setConfirmColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    builder.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    // Written right after show(), before the user responds, so the flag is cleared
                    // whether or not the user confirms.
                    PrefsHelper.getInstance().putBoolean("shouldRequestHomeGpsPermission",false);
                }
            } else {
                // Without a rationale, the confirm dialog appears on every call; the once-only
                // flag applies only to the rationale branch.
                requestFragmentPermissionsWithDialog(fragment, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION, "申请定位权限，用于展示天气信息和发布时显示当前位置");
            }
            return false;
        }
        return true;
    }

    //检测录音权限
    public static boolean checkRecordAudioPermission(final Activity activity) {
        LogUtil.e("checkPermission", "checkVoicePermission");
        // Microphone counterpart of checkCameraPermission, using REQUEST_CODE_RECORD_AUDIO on both
        // paths.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(activity).setTitle("权限申请").
                        setMessage("聊天视频通话、语音通话等需要麦克风权限")
                        .setMessageColor(ContextCompat.getColor(activity, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(activity, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                requestPermissionsWithDialog(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO, "申请录音权限，用于帮助您完成音视频信息的发布");
            }
            return false;
        }
        return true;
    }

    //检测录音权限
    public static boolean checkRecordAudioPermissionFragment(@NonNull final Context context, final Fragment fragment) {
        LogUtil.e("checkPermission", "checkVoicePermission");
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            // The rationale confirm requests directly through the fragment, like the location
            // fragment variant.
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                PermissionDialogBuilder builder = PermissionDialogBuilder.with(context).setTitle("权限申请").
                        setMessage("聊天视频通话、语音通话等需要麦克风权限")
                        .setMessageColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                        .setConfirmText("确定")
                        .setConfirmColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } else {
                requestFragmentPermissionsWithDialog(fragment, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO, "申请录音权限，用于帮助您完成音视频信息的发布");
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the two-button dialog but does not show it; the caller sets its text and shows it.
     * Cancel only dismisses it, and confirm opens the system Settings screen.
     */
    public static Custom2btnDialog createSettingsDialog() {
        // Built on the application context, so no activity is needed to create it.
        final Custom2btnDialog dialog = new Custom2btnDialog(AppUtils.getContext(), R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, which has no task of its own.
                Intent intent = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getContext().startActivity(intent);
            }
        });
        return dialog;
    }


    /**
     * Only checks and logs; unlike the check methods, it never prompts.
     */
    public static boolean hasFineLocationPermission(@NonNull final Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            LogUtil.d("没有定位权限");
            return false;
        }
        LogUtil.d("有定位权限");
        return true;
    }

    // 判断权限是否被永久拒绝
    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        // 这个 API 是在 Android 6.0 加入的，在这之前权限是统一授予一组的，没有永久拒绝一说
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        // 特殊权限直接返回 false
        if (isSpecialPermission(permission)) {
            // The five names matched by isSpecialPermission are never reported as permanently
            // denied.
            return false;
        }

        // Android 10 新增的权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android 10, these two names are reported as not permanently denied.
            if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)
                    || "android.permission.ACCESS_MEDIA_LOCATION".equals(permission)) {
                return false;
            }
            if ("android.permission.ACTIVITY_RECOGNITION".equals(permission)) {
                // Below Android 10, activity recognition is judged by BODY_SENSORS, using the same
                // denied-and-no-rationale test as the final return.
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BODY_SENSORS);
            }
        }

        // 因为最低适配版本就是当前设备版本的一些权限才能在这个版本获取，所以这里要进行过滤处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                && "android.permission.ACCEPT_HANDOVER".equals(permission)) {
            // Below Android 9, ACCEPT_HANDOVER is reported as not permanently denied.
            return false;
        }

        // Android 8.0 新增的权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if ("android.permission.ANSWER_PHONE_CALLS".equals(permission)) {
                // Below Android 8.0, ANSWER_PHONE_CALLS is always reported as permanently denied.
                return true;
            } else if ("android.permission.READ_PHONE_NUMBERS".equals(permission)) {
                // Below Android 8.0, READ_PHONE_NUMBERS is judged by READ_PHONE_STATE instead.
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            }
        }

        // A permission is permanently denied when it is currently denied and the platform no
        // longer asks for a rationale. E.g. denied with rationale true returns false (it can still
        // be asked), while denied with rationale false returns true.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    // 判断某个权限是否是特殊权限
    public static boolean isSpecialPermission(String permission) {
        // Exact string match against five names; any other value, including null, returns false.
        return "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)
                || "android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)
                || "android.permission.SYSTEM_ALERT_WINDOW".equals(permission)
                || "android.permission.NOTIFICATION_SERVICE".equals(permission)
                || "android.permission.WRITE_SETTINGS".equals(permission);
    }

    /**
     * Exactly one message is shown. Null, empty or multiple messages fall back to a generic
     * prompt, so passing two strings shows neither of them.
     */
    public static Custom2btnDialog showConfirmDialog(LifecycleOwner lifecycleOwner, Custom2btnDialog.OnDialogClickListener listener, String... msgs) {
        if (msgs == null || msgs.length != 1)
            msgs = new String[]{"需权限请求才能进行下一步"};
        final Custom2btnDialog dialog = new Custom2btnDialog(AppUtils.getContext(), R.style.DialogTheme);
        if (lifecycleOwner != null) {
            // Registering the dialog as a lifecycle observer lets it follow the owner's lifecycle
            // events; with a null owner it is never registered.
            lifecycleOwner.getLifecycle().addObserver(dialog);
        }
        dialog.setOnDialogClickListener(listener);
        // Shown immediately; the two buttons drive the listener's onConfirm and onCancel.
        dialog.showInfo(msgs[0], "确认", "取消");
        return dialog;
    }
}
