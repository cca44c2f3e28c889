/*
 * Runtime permission request screen with no layout of its own. The static launcher packs the
 * permissions into an extra. Each onResume asks the system for any that the checker reports
 * missing, or returns PERMISSIONS_GRANTED at once. A denial shows a help dialog that leads to the
 * app's settings page or returns PERMISSIONS_DENIED. The isRequireCheck flag makes the check skip
 * the resume that follows the system prompt and run again when the user comes back from settings.
 */
package app.menu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import app.menu.utils.PermissionsChecker;

/**
 * 运行时权限申请页（无界面，透明主题）
 * <p>
 * 用 startActivityForResult(activity, requestCode, permissions...) 打开，
 * 申请传入的权限，全部授予时返回 PERMISSIONS_GRANTED；
 * 被拒绝时弹框提示，可去系统设置里打开，选“退出”则返回 PERMISSIONS_DENIED。
 */
public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /** 权限全部授予 */
    public static final int PERMISSIONS_GRANTED = 0;
    /** 权限被拒绝 */
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * The request code is matched in onRequestPermissionsResult. A result with any other code is
     * handled as a denial.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "app.menu.permission.extra_permissions";
    private static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * Left null when the activity was opened without the permissions extra. onResume then does
     * nothing while the activity finishes.
     */
    private PermissionsChecker mChecker;
    /** 从系统设置返回时才重新检查；权限被拒、弹出提示框期间不检查 */
    private boolean isRequireCheck;
    /**
     * Kept so a help dialog still showing can be dismissed before the check is repeated on return
     * from settings.
     */
    private AlertDialog missingDialog;

    /**
     * 打开权限申请页，结果回到 activity 的 onActivityResult(requestCode, PERMISSIONS_GRANTED / PERMISSIONS_DENIED, …)
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The varargs array is stored as a String[] extra, which getPermissions reads back with
        // getStringArrayExtra.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            // 必须用 startActivityForResult 打开
            setResult(PERMISSIONS_DENIED);
            finish();
            return;
        }
        mChecker = new PermissionsChecker(this);
        // true makes the first onResume perform the check.
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChecker == null) {
            return;
        }
        // Trace: onCreate sets true, and the first onResume requests the permissions. On denial
        // the flag becomes false and the dialog appears. The resume after the system prompt closes
        // sees false, skips the check and only sets the flag back to true. Coming back from
        // settings, the next resume sees true, dismisses the dialog and checks again.
        if (isRequireCheck) {
            if (missingDialog != null && missingDialog.isShowing()) {
                missingDialog.dismiss();
            }
            String[] permissions = getPermissions();
            if (mChecker.lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    private String[] getPermissions() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing array becomes an empty one so the checker and the request never receive null.
        return permissions == null ? new String[0] : permissions;
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Success needs both the matching request code and every entry granted. Otherwise the flag
        // is cleared, so the resume that follows does not request again while the dialog is up.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty grantResults array counts as denied and leads to the dialog.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限被拒：提示去设置里打开，或退出
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // With cancel disabled, the back key and outside taps do nothing, so the dialog always
        // ends through "退出" or "设置".
        builder.setCancelable(false);
        // builder.show() returns the dialog it shows, which is kept for onResume to dismiss.
        missingDialog = builder.show();
    }

    /**
     * 打开本应用的系统设置页
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        // If the app-details settings page cannot be opened, the general settings screen is used
        // instead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
