/*
 * Android bound service that asks the server whether a newer app version exists, then downloads
 * and installs the APK. Clients bind through LocalBinder, register a CheckVersionCallBack and a
 * DownLoadListener, and call doCheckUpdateTask. The presenter reports back through the
 * UpdateContract.View methods, and onSuccess stores the model that doDownLoadTask later reads, so
 * a check must succeed before a download. Downloads take one of two paths: the system
 * DownloadManager, watched by a content observer and a completion broadcast that both lead to
 * checkDownloadStatus, or the presenter's own download, shown in a foreground notification
 * refreshed by a background thread. The volatile isDownLoading flag ties these paths together and
 * stops that thread.
 */
package com.zalbera.cycling.module.version;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.version.mvp.UpdateContract;
import com.zalbera.cycling.module.version.mvp.UpdatePresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.lang.ref.WeakReference;

public class VersionUpdateService extends Service implements UpdateContract.View {
    /**
     * Used both as the notification channel id and as its user-visible name in
     * createNotificationChannel.
     */
    private static final String CHANNEL_ID = "美骑";//通道ID
    /**
     * The foreground notification and NotificationUpdaterThread share this id, so each progress
     * update replaces the same notification.
     */
    private final int NOTIFICATION_ID = 100;
    private LocalBinder binder = new LocalBinder();
    private UpdateContract.Presenter updatePresenter;
    /**
     * Volatile because main-thread callbacks write it while NotificationUpdaterThread reads it in
     * its loop condition; setting it false ends that loop.
     */
    private volatile boolean isDownLoading;//false：没有在下载 true：正在下载
    private VersionUpdateModel versionUpdateModel;//版本信息

    //下载结果回调
    private CheckVersionCallBack checkVersionCallBack;//检测版本
    private DownLoadListener downLoadListener;//下载
    //通知
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationUpdaterThread notificationUpdaterThread;
    /**
     * Whole percentage from 0 to 100, written by onDownloadProgress and read by the updater
     * thread.
     */
    private volatile int notificationProgress;

    //DownloadManager
    private DownloadManager downloadManager;
    private DownloadBroadcastReceiver downloadBroadcastReceiver;//下载广播
    private DownloadHandler downloadHandler;//下载Handler
    private DownloadContentObserver downloadContentObserver;//下载内容观察者
    /**
     * Id returned by DownloadManager.enqueue; checkDownloadStatus queries only this row, and a
     * failed download removes it.
     */
    private long taskId;//下载任务ID
    /**
     * The what-code the content observer sends and DownloadHandler accepts; messages with any
     * other code are ignored.
     */
    private static final int KEY_MESSAGE_WHAT = 100;

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter gets this service as its view, so its results arrive in onSuccess,
        // onFailure and the onDownload callbacks below.
        updatePresenter = new UpdatePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadHandler != null) {
            // Drops queued status checks so none runs against a service being torn down.
            downloadHandler.removeMessages(KEY_MESSAGE_WHAT);
            downloadHandler = null;

        }
        // Clearing the callbacks keeps late presenter results from reaching clients that have
        // already gone.
        setDownLoadListener(null);
        setCheckVersionCallBack(null);
        // 停止前台服务
        stopDownLoadForeground();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        isDownLoading = false;
        if (updatePresenter != null) {
            updatePresenter.destroy();
            updatePresenter = null;
        }
        // The receiver and observer exist only after the DownloadManager path ran, hence the null
        // checks before unregistering.
        if (downloadBroadcastReceiver != null) {
            unregisterReceiver(downloadBroadcastReceiver);
        }
        if (downloadContentObserver != null) {
            getContentResolver().unregisterContentObserver(downloadContentObserver);
        }

    }

    public void doCheckUpdateTask() {
        //检查升级
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        int version;
        // Falls back to version 1 when app info cannot be read, so the server still gets a number
        // to compare against.
        if (appInfo == null) {
            version = 1;
        } else {
            version = appInfo.getVersionCode();
        }
        updatePresenter.doUpgradeRecords("needUpgrade", version, "android");
    }

    //检测版本成功
    @Override
    public void onSuccess(VersionUpdateModel versionUpdateModel) {
        // Kept here for doDownLoadTask, which takes the upgrade URL from this model.
        this.versionUpdateModel = versionUpdateModel;
        // Also cached on the application object, so the result is available without binding to
        // this service.
        BtApplication.getInstance().setVersionUpdateModelCache(versionUpdateModel);
        if (checkVersionCallBack != null)
            checkVersionCallBack.onSuccess(versionUpdateModel);
    }

    //检测版本失败
    @Override
    public void onFailure(String message) {
        if (checkVersionCallBack != null)
            checkVersionCallBack.onError(message);
    }

    //下载进度
    @Override
    public void onDownloadProgress(float progress, long total) {
        // The presenter reports a fraction; for example 0.456 becomes 45, because the cast
        // truncates.
        notificationProgress = (int) (progress * 100);
        if (downLoadListener != null) {
            downLoadListener.inProgress(progress, total);
        }
        // Reached only from the presenter path, where downloadAPK has already created
        // notificationManager.
        if (notificationProgress >= 100)
            notificationManager.cancelAll();
    }

    //下载成功
    @Override
    public void onDownloadSuccess(File file) {
        // Called both by the presenter and by checkDownloadStatus when the system download
        // finishes.
        if (downLoadListener != null)
            downLoadListener.downLoadLatestSuccess();
        //安装
        isDownLoading = false;
        if (file != null && file.exists()) {
            AppUtils.installApp(this, file);
        }
    }

    //下载失败
    @Override
    public void onDownloadFailure(String message) {
        // Clearing the flag stops the updater thread before its notification is cancelled.
        isDownLoading = false;
        if (notificationManager != null)
            notificationManager.cancelAll();
        if (downLoadListener != null)
            downLoadListener.downLoadLatestFailed();
    }

    public boolean isDownLoading() {
        return isDownLoading;
    }

    public void setDownLoading(boolean downLoading) {
        isDownLoading = downLoading;
    }

    public void setCheckVersionCallBack(CheckVersionCallBack checkVersionCallBack) {
        this.checkVersionCallBack = checkVersionCallBack;
    }

    /**
     * 获取updateModel
     */
    public VersionUpdateModel getVersionUpdateModel() {
        return versionUpdateModel;
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    /**
     * 本地绑定
     */
    public class LocalBinder extends Binder {
        /**
         * Lets a client in the same process cast the IBinder from onBind and call this service's
         * methods directly.
         */
        public VersionUpdateService getService() {
            return VersionUpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 下载任务添加到通知栏
     */
    private void starDownLoadForeground() {
        // On API 26+ a notification can only be posted after its channel exists, so the channel is
        // created first.
        createNotificationChannel();
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setTicker("下载中,请稍后...");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentText("下载中,请稍后...");
        notificationBuilder.setContentTitle("正在下载更新" + 0 + "%");
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOnlyAlertOnce(true);
        Notification notification = notificationBuilder.build();
        // Posts a 0% notification and then promotes the service to the foreground under the same
        // id. The caller must set notificationManager first.
        notificationManager.notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * 停止前台服务
     */
    private void stopDownLoadForeground() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    /**
     * 创建通知通道
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On older versions nothing is created, because the builder's channel id is not used
            // there.
            CharSequence name = CHANNEL_ID;
            String description = "下载更新";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 下载执行下载任务
     */
    public void doDownLoadTask() {
        // Presenter downloads go to the app's external cache directory.
        File file = getBaseContext().getExternalCacheDir();
        String fileName = versionUpdateModel.getUpgradeUrl();
        // Takes the last URL segment as the file name; for example ".../app-release" becomes
        // "app-release.apk", while "app.APK" is kept because the check is done on a lower-cased
        // copy.
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        if (!fileName.toLowerCase().contains(".apk"))
            fileName += ".apk";
        // The system DownloadManager is used only when it is available and storage write
        // permission is granted; otherwise the presenter downloads into the cache directory.
        if (SystemUtils.isDownloadManagerAvailable(this) && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadAPK(versionUpdateModel.getUpgradeUrl(), fileName);
        } else {
            downloadAPK(versionUpdateModel.getUpgradeUrl(), file, fileName);
        }
    }

    private void downloadAPK(String url, File file, String fileName) {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(this);
        }
        // The flag must be set before the thread starts, because its loop exits at once while
        // isDownLoading is false.
        starDownLoadForeground();
        isDownLoading = true;
        notificationUpdaterThread = new NotificationUpdaterThread();
        notificationUpdaterThread.start();
        if (downLoadListener != null)
            downLoadListener.begin();
        updatePresenter.doDownloadAPK(url, file, fileName);
    }

    /**
     * Saves into the public Downloads folder, and the system shows its own progress notification,
     * so this path starts no foreground service.
     */
    private void downloadAPK(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        //设置文件类型，打开方式
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        //在通知栏显示下载进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // sdcard的目录下的download文件夹，必须设置
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载请求加入下载队列
        taskId = downloadManager.enqueue(request);
        downloadBroadcastReceiver = new DownloadBroadcastReceiver(this);
        downloadHandler = new DownloadHandler(this);
        // The observer sends its messages to this handler, so every change in the downloads
        // provider ends in a status query.
        downloadContentObserver = new DownloadContentObserver(downloadHandler);
        // Any download-complete broadcast triggers a check, but the query below filters by taskId,
        // so other downloads are ignored.
        registerReceiver(downloadBroadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadContentObserver);
        isDownLoading = true;
        if (downLoadListener != null)
            downLoadListener.begin();
    }

    /**
     * Turns each provider change into a message for the handler instead of querying inside
     * onChange.
     */
    private static class DownloadContentObserver extends ContentObserver {
        private Handler handler;

        public DownloadContentObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            handler.sendEmptyMessage(KEY_MESSAGE_WHAT);
        }
    }

    private static class DownloadBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the service weakly, so the receiver does not keep a destroyed service alive.
         */
        private final WeakReference<VersionUpdateService> weakReference;

        public DownloadBroadcastReceiver(VersionUpdateService service) {
            weakReference = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VersionUpdateService service = weakReference.get();
            if (service != null) {
                service.checkDownloadStatus();
            }
        }
    }

    /**
     * Also holds the service weakly; messages arriving after the service is gone are dropped.
     */
    private static class DownloadHandler extends Handler {
        private final WeakReference<VersionUpdateService> weakReference;

        public DownloadHandler(VersionUpdateService service) {
            weakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            VersionUpdateService service = weakReference.get();
            if (service != null && msg != null && msg.what == KEY_MESSAGE_WHAT) {
                service.checkDownloadStatus();
            }
        }
    }


    /**
     * The observer fires many times during a download and the completion broadcast adds one more
     * call. The isDownLoading checks make the success and failure branches act only once, since
     * onDownloadSuccess and onDownloadFailure clear the flag.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(taskId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            //下载后的文件地址
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            //下载状态
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    Logger.i(">>>下载暂停");
                    break;
                //下载延迟
                case DownloadManager.STATUS_PENDING:
                    Logger.i(">>>下载延迟");
                    break;
                //正在下载
                case DownloadManager.STATUS_RUNNING:
                    Logger.i(">>>正在下载");
                    // Byte counts are read as int. For example, 2,500,000 downloaded of 10,000,000
                    // gives a fraction of 0.25, reported to the listener only when both counts are
                    // positive.
                    int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    if (downLoadListener != null && progress > 0 && total > 0)
                        downLoadListener.inProgress(progress * 1.0f / total, total);
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.i(">>>下载完成");
                    if (isDownLoading) {
                        onDownloadSuccess(new File(Uri.parse(localUri).getPath()));
                    }
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    Logger.i(">>>下载失败");
                    if (isDownLoading) {
                        // Removes the failed entry from DownloadManager before telling the
                        // listener.
                        downloadManager.remove(taskId);
                        onDownloadFailure("下载失败");
                    }
                    break;
            }
        }
        // Closed even when the cursor has no row.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 下载进度线程
     */
    private class NotificationUpdaterThread extends Thread {
        @Override
        public void run() {

            while (isDownLoading) {
                if (notificationProgress % 6 == 0) {
                    notificationBuilder.setContentTitle("正在下载更新" + notificationProgress + "%");
                    notificationBuilder.setProgress(100, notificationProgress, false);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }
                if (notificationProgress >= 100) {
                    break;
                }
            }
        }
    }

    /**
     * Receives the result of doCheckUpdateTask through onSuccess and onFailure.
     */
    public interface CheckVersionCallBack {
        void onSuccess(VersionUpdateModel versionUpdateModel);

        void onError(String msg);
    }

    /**
     * begin is called on both download paths. inProgress gets a fraction from 0 to 1 plus the
     * total size, and the presenter path also forwards progress from onDownloadProgress.
     */
    public interface DownLoadListener {
        void begin();

        void inProgress(float percent, long total);

        void downLoadLatestSuccess();

        void downLoadLatestFailed();
    }

}
