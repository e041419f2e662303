/*
 * Checks the server for a newer app version, asks the user to upgrade, downloads the package and
 * hands it to the system installer. checkUpdate fetches "&"-separated text and compares its
 * version with the installed versionName, then shows a dialog that cannot be cancelled. Confirming
 * starts downloadApk, which streams the body to a file on a pool thread through
 * writeResponseToFile while a progress dialog follows the byte count. Once writing completes,
 * installApk runs on the UI thread. It checks that the file's package name and signatures match
 * the running app, opens the installer and ends the process.
 */
package cn.dratanix.chihuo.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import cn.dratanix.chihuo.activity.AboutUsActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.ChiHuoApi;
import cn.dratanix.chihuo.factory.ThreadPools;
import cn.dratanix.chihuo.util.IoUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAppManager {

    private static final String TAG = "UpdateAppManager";
    private static ProgressDialog progressDialog;

    //检测APK版本信息
    public static void checkUpdate(final Activity activity) {
        //联网获取最新版本信息
        ChiHuoApi apiService = ApiClient.getApiService();
        Call<String> downloadCall = apiService.getUpdateFile();
        downloadCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.e(TAG, response.body());
                String result = response.body();
                if (TextUtils.isEmpty(result)) {
                    LogUtil.e(TAG, "更新信息为空");
                } else {
                    //解析出最新的版本号
                    String[] fields = result.split("&");
                    // The body must hold at least three "&"-separated fields: the first is
                    // ignored, the second is the version and the third is the dialog text. For
                    // example, "a&1.3.0&Bug fixes" gives version "1.3.0" and message "Bug fixes".
                    String newestVersion = fields[1];
                    String updateInfo = fields[2];

                    //是否需要更新
                    if (isNeedUpdate(newestVersion)) {
                        showUpdateDialog(newestVersion, updateInfo, activity, "uploads/update/chihuo.apk");
                    } else {//不需要更新
                        // Only the about screen reports an up-to-date result, so checks started
                        // from other activities stay silent.
                        if (activity instanceof AboutUsActivity) {
                            ToastUtils.showToast("最新版本尽情享受吧");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The failure toast is shown whatever activity started the check.
                ToastUtils.showToast("获取更新信息失败，可能是网络原因");
            }
        });


    }


    /**
     * 判断是否要更新APP
     */
    private static boolean isNeedUpdate(String newestVersion) {
        boolean flag = false;
        String[] appVersion = null;
        try {
            String versionName = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0).versionName;
            Log.d(TAG, "isNeedUpdate: " + versionName);
            appVersion = versionName.split("\\.");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String[] newestVersionSplit = newestVersion.split("\\.");

        // Compares the dot-separated parts from left to right as integers and pads the shorter
        // version with zeros; the first part that differs decides, and true comes only from a
        // larger newest part. Example: installed "1.2" against "1.10" has part 0 equal (1 = 1) and
        // part 1 larger (10 > 2), so it returns true. "1.2" against "1.2.0" ends equal and returns
        // false, as does "2.0" against "1.9". Each part must parse as an integer.
        for (int i = 0; i < Math.max(appVersion.length, newestVersionSplit.length); i++) {
            int newest = i < newestVersionSplit.length ? Integer.parseInt(newestVersionSplit[i]) : 0;
            int current = i < appVersion.length ? Integer.parseInt(appVersion[i]) : 0;
            if (newest > current) {
                flag = true;
                break;
            } else if (newest == current) {
                continue;
            } else {
                break;
            }
        }
        return flag;
    }


    /**
     * 显示升级的对话框
     */
    private static void showUpdateDialog(String newestVersion, String updateInfo, final Activity activity, final String apkPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be dismissed by back press or an outside tap, so the user must choose
        // one of the two buttons.
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("请升级APP至" + newestVersion)
                .setMessage(updateInfo)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //1. 检查SD卡是否可用
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            //2. 下载最新的APK
                            downloadApk(apkPath, activity);
                        } else {
                            //3. 弹吐司
                            ToastUtils.showToast("SD卡不可用，请插入SD卡");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    /**
     * 下载最新的APK到SD卡
     */
    private static void downloadApk(String apkPath, final Activity activity) {
        ChiHuoApi apiService = ApiClient.getApiService();
        Call<ResponseBody> downloadCall = apiService.downloadFile(apkPath);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A response without a body, such as one with an HTTP error status, ends here with
                // a toast and no dialog.
                if (response.body() == null) {
                    ToastUtils.showToast("下载失败，可能是网络问题");
                    return;
                }
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("正在下载");
                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The maximum is the declared content length in bytes, the same unit as the
                // running byte count passed to setProgress below.
                progressDialog.setMax((int) response.body().contentLength());
                // Copying the stream blocks, so it runs on a pool thread instead of inside this
                // callback.
                ThreadPools.getPrimaryExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        //把服务器返回的二进制流写入本地文件APK
                        File file = getApkFile(activity);
                        // A one-element array serves as a flag the anonymous listener can set,
                        // because captured locals must be effectively final. It stays false if
                        // writeResponseToFile ends with an exception.
                        final boolean[] finished = {false};
                        writeResponseToFile(response, file, new DownloadListener() {
                            //进度监听
                            @Override
                            public void onProgress(long currentSize, long totalSize) {
                                //可以弹出进度
                                progressDialog.setProgress((int) currentSize);
                            }

                            @Override
                            public void onDownloadFinish() {
                                finished[0] = true;
                                LogUtil.e(TAG, "downloadFinish");
                                //写入完毕后，启动安装
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        installApk(activity);
                                    }
                                });

                            }
                        });
                        // Runs after writeResponseToFile returns in every case: the dialog always
                        // closes, and the toast appears only if the finish callback was never
                        // reached.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (!finished[0]) {
                                    ToastUtils.showToast("下载失败，可能是网络问题");
                                }
                            }
                        });
                    }
                });

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showToast("下载失败，可能是网络问题");
            }
        });
    }

    public static File getApkFile(Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Uses the external storage root when it is mounted and the app cache directory
            // otherwise; in both cases the file is named chihuoApp.apk, and FileOutputStream
            // overwrites any file already there.
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/chihuoApp.apk");
        } else {
            file = new File(context.getCacheDir().getAbsolutePath() + "/chihuoApp.apk");
        }
        LogUtil.e(TAG, "file " + file.getAbsolutePath());
        return file;
    }

    /**
     * Called on whichever thread runs writeResponseToFile, which here is the pool thread.
     */
    interface DownloadListener {
        void onProgress(long currentSize, long totalSize);

        void onDownloadFinish();
    }

    //把服务器返回的二进制写入到本地文件
    public static void writeResponseToFile(Response<ResponseBody> response, File destFile, DownloadListener downloadListener) {

        InputStream is = null;//包装返回的二进制流（从服务器返回的）
        byte[] buf = new byte[1024];
        long totalSize = 0;
        OutputStream fos = null; //包装最后文件输出流（ 本地文件）
        //将服务器返回的流写入到fos中去，并记录写了多少个字节
        try {
            is = response.body().byteStream();//从服务器获取二进制流
            totalSize = response.body().contentLength();//存放数据的总长度

            fos = new FileOutputStream(destFile);
            long sum = 0;
            int len;
            // Each read of up to 1024 bytes is written, added to sum and reported, so onProgress
            // receives a running total such as 1024, 2048 and so on up to totalSize.
            while ((len = (is.read(buf))) != -1) {
                //循环读取到buf中
                fos.write(buf, 0, len);//从buf中写出去
                sum += len;
                LogUtil.e(TAG, "当前进度:" + sum);
                downloadListener.onProgress(sum, totalSize);
            }
            //写出结束
            downloadListener.onDownloadFinish();
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before the broader IOException, so no delete is
            // attempted when the file cannot be opened. Other I/O errors delete the partly written
            // file.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            destFile.delete();
        } finally {
            //关闭，释放
            IoUtil.closeQuietly(fos);
            IoUtil.closeQuietly(is);

        }
    }

    //安装一个App
    private static void installApk(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Looks only in the external storage root, which is where getApkFile writes when storage
        // is mounted.
        File file = new File(Environment.getExternalStorageDirectory(), "chihuoApp.apk");
        //如果文件不存在，就提示用户
        if (!file.exists()) {
            ToastUtils.showToast("并未发现安装文件");
            return;
        } else if (!isSignedLikeThisApp(activity, file)) {
            ToastUtils.showToast("安装文件校验失败");
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判读版本是否在7.0以上
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(activity, "cn.dratanix.chihuo.provider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The app's own process is killed right after the installer is started.
            activity.startActivity(intent);
            //关闭该进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //检查安装文件的包名和签名是否与当前App一致
    private static boolean isSignedLikeThisApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive whose info cannot be read, that carries no signatures, or whose
        // package name differs from this app's.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            // Compares the signatures as sets, so order does not matter and duplicates collapse;
            // the result is true only when both sides hold the same signatures.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
