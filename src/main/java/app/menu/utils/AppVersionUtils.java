/*
 * Compares the installed version with the server's and offers the update in a dialog. It then
 * downloads the APK on a worker thread with live progress, checks it, and hands it to the system
 * installer. compareVersions() fetches version info and shows UpdateDialog when the versions
 * differ, while compareVersions(AppVersionInfo) shows the dialog for info already in hand. The
 * dialog calls handCommonDoubleOk to start the download, or handCommonDoubleCancel, which quits
 * only for a compulsory update. The worker reports size and progress to the main thread through
 * handler, using fileLength and writeLength.
 */
package app.menu.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import app.menu.activity.IndexActivity;
import app.menu.dialog.CustomProgressDialog;
import app.menu.dialog.LoadApkDialog;
import app.menu.dialog.UpdateDialog;
import app.menu.event.EventCenter;
import app.menu.event.RequestJsonDataEvent;
import app.menu.face.CommonDoubleFace;
import app.menu.face.CompareVersionsBFace;
import app.menu.face.CompareVersionsFace;
import app.menu.model.AppVersionInfo;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.PlatFormRequestProxy;
import app.menu.request.RequestExceptionHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

public class AppVersionUtils implements IComponentContainer, CommonDoubleFace {

    private Context context;

    /**
     * Notified when a download attempt ends, whether it succeeded or not.
     */
    private CompareVersionsFace compareVersionsFace;

    /**
     * Told after a successful comparison whether the server version differs from the installed
     * one.
     */
    private CompareVersionsBFace compareVersionsBFace;

    /**
     * While true, the comparison opens no dialog and the OK button starts no download.
     */
    public boolean isFinish;

    public UpdateDialog commonDoubleDialog;

    private CustomProgressDialog progressDialog;

    // 版本比较
    private RequestJsonDataEvent<AppVersionInfo> eventCompareVersions;

    // 用于存储app版本信息
    private AppVersionInfo appVersionInfo;

    /**
     * Total size from the response. The download thread writes it and handler reads it on the main
     * thread.
     */
    private long fileLength;

    private long writeLength;

    /**
     * Created in handCommonDoubleOk before the download starts, and handler expects it to exist
     * when progress messages arrive.
     */
    public LoadApkDialog loadApkDialog;

    public AppVersionUtils(Context context) {
        this.context = context;
    }

    public AppVersionUtils(Context context, CustomProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
        isFinish = false;
    }

    public AppVersionUtils(Context context, CustomProgressDialog progressDialog,
                           CompareVersionsBFace compareVersionsBFace) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.compareVersionsBFace = compareVersionsBFace;
        isFinish = false;
    }


    public AppVersionUtils(Context context, CustomProgressDialog progressDialog,
                           CompareVersionsFace compareVersionsFace) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.compareVersionsFace = compareVersionsFace;
        isFinish = false;
    }


    public AppVersionUtils(Context context, CustomProgressDialog progressDialog,
                           CompareVersionsFace compareVersionsFace,
                           CompareVersionsBFace compareVersionsBFace) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.compareVersionsFace = compareVersionsFace;
        this.compareVersionsBFace = compareVersionsBFace;
        isFinish = false;
    }

    /**
     * processOriginData runs before onRequestFinish and fills eventCompareVersions, so the event
     * must be created before the request is sent. onRequestFinish then reads its success flag.
     */
    public void compareVersions() {
        Log.d("==DataMODEL=", "开始版本号比较");
        //准备需要进行通讯的相关信息
        eventCompareVersions = new RequestJsonDataEvent<AppVersionInfo>();
        RequestHandler<AppVersionInfo> requestHandler = new RequestHandler<AppVersionInfo>() {
            @Override
            public void onRequestFinish(AppVersionInfo returnObj) {
                // Kept so the dialog callbacks can later read the download URL and the compel
                // flag.
                appVersionInfo = returnObj;
                boolean success = eventCompareVersions.success;
                if (success) {
                    //获取服务器版本号
                    String app_version = returnObj.getVersion();

                    //获取apk版本号
                    PackageInfo info = getVersionInfo();
                    String versionName = info.versionName;
                    Log.d("版本比较", app_version + "-----" + versionName);

                    // Any difference counts, not only a newer version. For example, server 2.0.9
                    // against installed 2.1.0 still sets the result to true.
                    if (!app_version.equals(versionName)) {
                        appVersionInfo.setResust(true);
                    } else {
                        appVersionInfo.setResust(false);
                    }

                    if (appVersionInfo.getResust() && !isFinish) {
                        String button = "";
                        // A compel value of 1 means a compulsory update, so the dismiss button
                        // becomes quit. handCommonDoubleCancel uses the same test.
                        if (returnObj.getCompel() == 1) {
                            button = "退出应用";
                        } else {
                            button = "稍后更新";
                        }
                        commonDoubleDialog = new UpdateDialog(context,
                                "请升级APP至" + returnObj.getVersion() + "版本", returnObj.getMemo(), button,
                                "现在更新", AppVersionUtils.this);
                        commonDoubleDialog.show();
                    }

                    if (compareVersionsBFace != null) {
                        compareVersionsBFace.handCompareVersionsBFace(
                                appVersionInfo.getResust());
                    }
                } else {
                    //抛出其他错误
                    EventCenter.getInstance().post(eventCompareVersions);
                }


            }

            // If the reply succeeds and has data, that data is returned; otherwise a blank
            // AppVersionInfo is returned, so onRequestFinish never gets null. The success flag and
            // message are copied into the event, so a failed result posts the server's message
            // through EventCenter.
            @Override
            public AppVersionInfo processOriginData(JsonData data) {
                LogUtils.d("版本号比较中", data.toString());
                AppVersionInfo appversionInfo = new AppVersionInfo();
                //使用谷歌原生的GSON进行解析
                Gson gson = new Gson();
                LoadResult<AppVersionInfo> result = gson.fromJson(data.toString(),
                        new TypeToken<LoadResult<AppVersionInfo>>() {
                        }.getType());
                if (result != null && result.isSuccess() && result != null
                        && result.getData() != null) {
                    appversionInfo = result.getData();
                }

                if (result != null) {
                    eventCompareVersions.data = appversionInfo;
                    eventCompareVersions.success = result.isSuccess();
                    eventCompareVersions.message = result.getMessage();
                }
                return appversionInfo;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport failures go to RequestExceptionHandler, which may show a toast or
                // force a new login on 401.
                RequestExceptionHandler handler = new RequestExceptionHandler(context);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<AppVersionInfo> request = new SimpleRequest<>(
                requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.COMPARE_VERSIONS());

        requestData.addQueryData("appType", "android");
        //发送请求
        request.send();
    }

    /**
     * Skips the server round trip. The last argument is true only when compel is 1.
     */
    public void compareVersions(AppVersionInfo data) {
        appVersionInfo = data;
        boolean isUpdate = appVersionInfo != null && appVersionInfo.getCompel() == 1;
        commonDoubleDialog = new UpdateDialog(context,
                "发现新版本\n" + "v" + data.getVersion(), data.getMemo(), "退出应用",
                "立即更新", this, isUpdate);
        commonDoubleDialog.show();
    }

    /**
     * 获取版本号名称
     */
    public PackageInfo getVersionInfo() {
        PackageInfo info = null;
        try {
            PackageManager manager = this.context.getPackageManager();
            info = manager.getPackageInfo(this.context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Runs on a worker thread. It streams the URL to external storage, installs the file only if
     * isApkFromThisApp accepts it, and deletes it otherwise. compareVersionsFace is notified at
     * the end, even after a caught exception.
     */
    private void updateApk(String path) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(path);
        File file = new File(path);
        // File is used only to take the last path segment. For example, a URL ending in
        // /dl/app-2.1.apk is saved as app-2.1.apk.
        String apkName = file.getName();

        Log.d("文件名", apkName + "****************");
        try {
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();

            // Message 1 makes handler set up the progress bar with this size before any bytes
            // arrive.
            fileLength = (int) entity.getContentLength();
            handler.sendEmptyMessage(1);
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {
                file = new File(Environment.getExternalStorageDirectory(), apkName);
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;
                // Reads in 1 KB chunks, and each chunk adds to writeLength and sends message 2. A
                // 3 MB file posts at least 3,072 progress updates.
                while ((ch = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    writeLength += ch;
                    handler.sendEmptyMessage(2);
                }
            }
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (isApkFromThisApp(file)) {
                installApk(context, file);
            } else {
                file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (compareVersionsFace != null) {
            compareVersionsFace.handCompareVersionsFace();
        }
    }

    /**
     * 校验下载的apk包名及签名与当前应用一致
     */
    private boolean isApkFromThisApp(File file) {
        // True only when the archive parses, has this app's package name, and both it and the
        // installed app have a non-empty, identical set of signatures. Sets are compared, so order
        // does not matter, and any exception gives false.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            if (archiveSignatures == null || archiveSignatures.length == 0
                    || installedSignatures == null || installedSignatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSignatures))
                    .equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * From API 24, file URIs cannot be passed to other apps, so the file is shared through the
     * FileProvider registered as packageName + ".myFileprovider" with a read grant. Older versions
     * use a plain file URI.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".myFileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Lets PlatFormRequestProxy open the update screen again on the next version notice.
        PlatFormRequestProxy.versionCount = 0;// 清空版本号标示位
    }

    /**
     * Bound to the Looper of the thread that builds this object, normally the main thread, so the
     * download thread's progress can safely update loadApkDialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 得到文件的  总长度
            if (msg.what == 1) {
                loadApkDialog.setMaxProgress((int) fileLength);
                loadApkDialog.setPercent(0);
                loadApkDialog.setLoadRatio(
                        "(" + FileSizeUtil.FormetFileSize(0, 3) + "MB/" + FileSizeUtil.FormetFileSize(fileLength, 3)
                                + "MB" + ")");
            }
            // 得到已经加载写到缓存的文件的长度
            if (msg.what == 2) {
                loadApkDialog.setProgressBar((int) writeLength);
                // The percent is computed in long before narrowing. For example, 512,000 of
                // 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
                loadApkDialog.setPercent((int) ((writeLength * 100) / fileLength));
                loadApkDialog.setLoadRatio(
                        "(" + FileSizeUtil.FormetFileSize(writeLength, 3) + "MB/" + FileSizeUtil.FormetFileSize(fileLength,
                                3) + "MB" + ")");
            }
        }
    };

    @Override
    public void addComponent(LifeCycleComponent component) {

    }


    /**
     * Shows the dialog on the calling thread and then downloads on a new thread, because updateApk
     * blocks on network I/O.
     */
    @Override
    public void handCommonDoubleOk() {
        if (!isFinish) {
            loadApkDialog = new LoadApkDialog(context);
            if (!loadApkDialog.isShowing()) {
                loadApkDialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateApk(appVersionInfo.getUrl());
                }
            }).start();
        }

    }

    /**
     * Always resets versionCount. For an optional update (compel not 1) it simply returns.
     * Otherwise, including when appVersionInfo is null, it finishes the current activity and
     * starts IndexActivity with exit=true on a cleared task.
     */
    @Override
    public void handCommonDoubleCancel() {
        PlatFormRequestProxy.versionCount = 0;
        if (appVersionInfo != null && appVersionInfo.getCompel() != 1) {
            return;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("exit", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        context.startActivity(intent);
    }
}
