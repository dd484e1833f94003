/*
 * Reports each stage of an ad's app download and install. Each callback can fire the ad's tracker
 * URLs through AdTracker, and most also log a line and send AdEventReporter a fixed event code.
 * Some reports carry the callback's description text. getPackageName takes the package name from
 * the ad's download info, preferring packageName over bundleId. If an APK with that name exists in
 * the app's external "adxdownload" folder, the name parsed from that APK wins. The context and ad
 * come from the constructor and are shared by every callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nath.ads.data.model.ad.AdInfo;

import java.io.File;

/**
 * 下载或安装事件上报回调监听器
 */
public final class AdDownloadListener implements DownloadCallback {

    private AdInfo ad;
    private Context context;

    public AdDownloadListener(@NonNull Context context, @NonNull AdInfo ad) {
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final String getPackageName() {
        // Starts empty, so a null ad or an ad with neither id returns "" rather than null.
        String pkgName = "";
        String apkPath = null;
        if (ad != null) {
            // packageName wins whenever it is non-empty. For example, packageName "" and bundleId
            // "a.b" gives "a.b".
            if (!TextUtils.isEmpty(ad.downloadInfo.packageName)) {
                pkgName = ad.downloadInfo.packageName;
            } else if (!TextUtils.isEmpty(ad.downloadInfo.bundleId)) {
                pkgName = ad.downloadInfo.bundleId;
            }
            // The expected file is <external files dir>/adxdownload/<pkgName>.apk, and apkPath is
            // set only if that file exists.
            if (!TextUtils.isEmpty(pkgName)) {
                // adx 固定下载目录 和 命名规则
                File targetApkFile = new File(context.getExternalFilesDir("adxdownload"), pkgName + ".apk");
                if (targetApkFile.exists()) {
                    apkPath = targetApkFile.getAbsolutePath();
                }
            }
        }
        if (!TextUtils.isEmpty(apkPath)) {
            // An APK that cannot be parsed yields null here and falls through to the known name.
            String apkPkgName = getPackageNameFromApk(apkPath);
            if (!TextUtils.isEmpty(apkPkgName)) return apkPkgName;
        }
        return pkgName;
    }

    @Override
    public final void onDownloadStart() {

        // Download start fires the startTrackers list, which onInstallStart fires again.
        AdTracker.track(context, ad.downloadInfo.startTrackers);

        AdLog.log("MSDownloadListenerImpl", "onDownloaded: 下载开始");

        Toast.makeText(context, "下载开始", Toast.LENGTH_SHORT).show();

        // Event 440 is sent with no description, after the toast is shown.
        AdEventReporter.report(context, 440, null, ad);
    }

    @Override
    public final void onDownloading() {

        AdLog.log("MSDownloadListenerImpl", "onDownloaded: 已经在下载");

        // Only logs and reports. No trackers fire here.
        AdEventReporter.report(context, 450, null, ad);
    }

    @Override
    public final void onDownloadFinished() {

        // Fires the finish trackers before logging and reporting 460.
        AdTracker.track(context, ad.downloadInfo.finishTrackers);

        AdLog.log("MSDownloadListenerImpl", "onDownloaded: 下载完成");

        AdEventReporter.report(context, 460, null, ad);
    }

    @Override
    public final void onInstallStart(String description) {

        // The trackers fire before the description is checked, so they fire even for descriptions
        // that send no report.
        AdTracker.track(context, ad.downloadInfo.startTrackers);

        // description must be non-null. Only "install_auto" (410) and "install_exist" (400) send a
        // report, and any other value only tracks and logs.
        if (description.equals("install_auto")) {
            AdEventReporter.report(context, 410, null, ad); // 自动安装
        } else if (description.equals("install_exist")) {
            AdEventReporter.report(context, 400, null, ad);
        }

        AdLog.log("MSDownloadListenerImpl", "onInstallStart: 开始安装");
    }

    @Override
    public final void onInstallFinished() {

        // Fires the installed trackers, then reports 420.
        AdTracker.track(context, ad.downloadInfo.installedTrackers);

        AdEventReporter.report(context, 420, null, ad);
    }

    @Override
    public final void onInstallError(String description) {

        // Event 430 passes the error description through to the report.
        AdEventReporter.report(context, 430, description, ad);
    }

    @Override
    public final void onDownloadFailed(String description) {

        AdLog.log("MSDownloadListenerImpl", "onDownloadFailed: 下载失败");

        // Event 470 carries the failure description.
        AdEventReporter.report(context, 470, description, ad);
    }

    @Override
    public final void onDeepLinkOpen(String deeplinkUrl) {

        // The argument is compared with the fixed value "dn_open", and only that value reports
        // 480. Any other value does nothing.
        if (deeplinkUrl.equals("dn_open")) {
            AdEventReporter.report(context, 480, null, ad);
        }
    }

    /**
     * 获取 apk 包名
     */
    private String getPackageNameFromApk(String apkPath) {
        //获取本地APK文件路径
        File file = new File(apkPath);
        //获取本地APK文件是否存在
        if (file.exists()) {
            // Catching Error as well as Exception means any parse failure just yields null after
            // the stack trace is printed.
            try {
                //创建PackageManager对象
                PackageManager pm = context.getPackageManager();
                // Flags 0 asks only for basic package info. An archive the system cannot parse
                // gives null, and then this method returns null.
                PackageInfo packInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (packInfo != null) {
                    return packInfo.applicationInfo.packageName;
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
