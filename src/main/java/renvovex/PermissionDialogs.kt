/*
 * Shows permission prompts: a storage permission check, a two-button confirmation dialog tied to a
 * lifecycle, and a dialog that sends the user to settings for storage or phone-call access. Each
 * entry point is a static companion function, so Java callers can use them without an instance.
 * The functions share no state and can be called in any order.
 */
package renvovex

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.common.utils.AppUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import com.wangjing.base.R

class PermissionDialogs {

    companion object {
        /**
         * True only when both read and write storage are granted; if either check returns
         * PERMISSION_DENIED the result is false, e.g. read granted with write denied gives false.
         * A non-null context is required, since the !! throws on null before any check runs.
         */
        @JvmStatic
        fun hasStoragePermission(context: Context?): Boolean {
            val hasRead = ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val hasWrite = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return !(hasRead == PackageManager.PERMISSION_DENIED ||
                    hasWrite == PackageManager.PERMISSION_DENIED)
        }

        /**
         * Exactly one info string is used as the message; zero, two or more strings fall back to
         * the fixed default text. When an owner is given, the dialog observes that owner's
         * lifecycle. The dialog is shown at once and also returned, so the caller keeps a handle
         * to it.
         */
        @JvmStatic
        fun createDialog(
            lifecycleOwner: LifecycleOwner?,
            clickListener: Custom2btnDialog.OnDialogClickListener?,
            vararg info: String
        ): Custom2btnDialog? {
            val content = if (info.size == 1) {
                info.get(index = 0)
            } else {
                "需权限请求才能进行下一步"
            }

            val dialog = Custom2btnDialog(AppUtils.getContext(), R.style.DialogTheme)
            lifecycleOwner?.lifecycle?.addObserver(dialog)
            dialog.setOnDialogClickListener(clickListener)
            dialog.showInfo(content, "确认", "取消")
            return dialog
        }

        /**
         * permissionType 1 takes the storage message from resources and 2 uses the phone-call
         * text. Any other value gives an empty message and buttons that only dismiss. The dialog
         * is not cancelable, so back and outside taps cannot close it and the user must pick a
         * button.
         */
        @JvmStatic
        fun showPermissionDialog(context: Context, permissionType: Int) {
            val message: String
            when (permissionType) {
                1 -> {
                    message = context.getString(R.string.permission_storage)
                }
                2 -> {
                    message = "拨打号码需要电话权限"
                }
                else -> message = ""
            }
            val dialog = AlertDialog.Builder(context, R.style.Translucent_NoTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("去设置") { dialog, which ->
                        dialog.dismiss()
                        // Opens the permission settings page for the same type chosen above: the
                        // storage group for 1 and CALL_PHONE for 2.
                        when (permissionType) {
                            1 -> XXPermissions.startPermissionActivity(context, Permission.Group.STORAGE)
                            2 -> XXPermissions.startPermissionActivity(context, Manifest.permission.CALL_PHONE)
                        }
                    }
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                        // Declining shows a short toast matching the type instead of opening
                        // settings.
                        when (permissionType) {
                            1 -> Toast.makeText(context, "保存失败，请检查存储权限", Toast.LENGTH_SHORT).show()
                            2 -> Toast.makeText(context, "没有拨打电话权限", Toast.LENGTH_SHORT).show()
                        }
                    }.create()
            dialog.show()
        }
    }
}
