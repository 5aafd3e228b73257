/*
 * Runs downloads in the background and shows each one as a status-bar notification. Callers pass a
 * TaskBean through startDownloadService. onStartCommand unpacks it, and addTask queues a request
 * on a ThinDownloadManager with a pool of three threads. The id the manager returns keys both maps
 * and is also the notification id. The request's listener sends progress, completion or failure to
 * updateNotification, which rewrites the stored builder and drops it once the download ends. The
 * service stops itself when no builder is left after a completion or failure. Notification work
 * only happens on Jelly Bean or later.
 */
package com.zalbera.cycling.module.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.OpenFileUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class DownloadService extends Service {

    private static final String tag = "DownloadService";

    /**
     * Pool size for the download manager, which caps how many downloads it processes at the same
     * time.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 3;

    private ThinDownloadManager downloadManager;
    /**
     * Notification builders for downloads still in progress, keyed by download id. An entry is
     * removed when its download completes or fails, and an empty map is the signal for the service
     * to stop.
     */
    private HashMap<Integer, Notification.Builder> builderHashMap;
    /**
     * Task for each download id. Entries are never removed, so the completion branch can still
     * find the file path after the builder is gone.
     */
    private HashMap<Integer, TaskBean> taskBeanHashMap;
    private NotificationManager notificationManager;


    /**
     * 启动下载服务
     *
     * @param context  上下文
     * @param taskBean 下载任务信息（Serializable  包含 url和本地路径）
     */
    public static void startDownloadService(Context context, TaskBean taskBean) {
        // The extra key "taskBean" must match the one read in onStartCommand. Each call delivers
        // another start command, so several tasks can be queued on one running service.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("taskBean", taskBean);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so the manager and both maps are shared by
        // every task started while the service lives.
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        builderHashMap = new HashMap<>();
        taskBeanHashMap = new HashMap<>();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service after killing it, because
        // the default return value of onStartCommand requests a sticky restart.
        if (intent != null) {
            Serializable ser = intent.getSerializableExtra("taskBean");
            if (ser != null) {
                TaskBean taskBean = (TaskBean) ser;
                addTask(taskBean);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void addTask(final TaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        Uri uri = Uri.parse(taskBean.getNetPath());
        DownloadRequest downloadRequest = new DownloadRequest(uri).setDownloadListener(new DownloadStatusListener() {

            // Time of the last progress update for this request only. Starting at 0 means the
            // first progress callback always updates the notification.
            long lastTime = 0;

            @Override
            public void onDownloadComplete(int id) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Progress 100 with status 1 marks the notification finished and removes its
                    // builder before the emptiness check below runs.
                    updateNotification(id, 100, 1);
                }
                // This runs after the update, so the id that just finished is already out of the
                // map. Other downloads that are still running keep the service alive.
                if (builderHashMap.isEmpty()) {
                    stopSelf();
                }
                Log.e(tag, "onDownloadComplete----> id=" + id);

            }

            @Override
            public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Status -1 marks failure. The progress argument is not used on that path.
                    updateNotification(id, -1, -1);
                }
                if (builderHashMap.isEmpty()) {
                    stopSelf();
                }
                Log.e(tag, "onDownloadFailed---->id=" + id + " " + errorMessage);
            }

            @Override
            public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    return;
                }
                long nowTime = new Date().getTime();
                // Integer division gives whole seconds, so time > 1 needs at least two full
                // seconds. For example, 1999 ms gives 1 and is skipped, while 2000 ms gives 2 and
                // updates.
                long time = (nowTime - lastTime) / 1000;
                if (time > 1) {
                    lastTime = nowTime;
                    updateNotification(id, progress, 0);
                    Log.e(tag, "onProgress---->id=" + id + " totalBytes=" +
                            totalBytes + " downloadedBytes=" + downloadedBytes +
                            " progress=" + progress);
                }
            }
        });

        // getLocalPath also fills in the task's fileName when only netPath was set, and
        // sendNotification needs that name for its text. This call must therefore stay before the
        // notification is sent.
        String path = taskBean.getLocalPath();
        // The path is empty only when the task has neither path, and then no destination is set on
        // the request.
        if (!TextUtils.isEmpty(path)) {
            downloadRequest.setDestinationURI(Uri.parse(path));
        }
        // The manager's id becomes the key in both maps and the notification id, which links
        // listener callbacks back to this task.
        int id = downloadManager.add(downloadRequest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sendNotification(id, taskBean);
        }
    }

    private void sendNotification(int id, TaskBean taskBean) {
        taskBeanHashMap.put(id, taskBean);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("正在下载") // 显示在通知栏的文字
                .setContentTitle("正在下载...")
                .setContentText(taskBean.getFileName())
                .setOngoing(true)
                .setProgress(100, 0, false);
        builderHashMap.put(id, builder);
        // Posts the first ongoing notification at 0 of 100. Later updates use the same id, so they
        // replace it.
        notificationManager.notify(id, builder.build());
        ToastUtils.showShort("正在下载...");
    }

    private void updateNotification(int id, int progress, int status) {
        Notification.Builder builder = builderHashMap.get(id);
        if (builder != null) {
            // Status 1 means completed, -1 means failed, and any other value is a progress update
            // carrying a value from 0 to 100.
            if (status == 1) {
                builder.setContentTitle("下载完成");
                builder.setOngoing(false);
                builder.setProgress(100, progress, false);
                builderHashMap.remove(id);
                TaskBean taskBean = taskBeanHashMap.get(id);
                Intent intent = OpenFileUtils.getOpenFileIntent(this, taskBean.getLocalPath());
                // APK files are opened right away. Other files only get a tap action on the
                // notification.
                if (taskBean.getFileName().endsWith(".apk")) {
                    startActivity(intent);
                }
                // FLAG_ONE_SHOT lets the notification's tap open the file only once.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                builder.setContentIntent(contentIntent);
            } else if (status == -1) {
                builder.setContentTitle("下载失败");
                builder.setOngoing(false);
                builderHashMap.remove(id);
            } else {
                builder.setProgress(100, progress, false);
            }
            // Ids with no builder, such as callbacks arriving after completion, skip this because
            // of the null check above.
            notificationManager.notify(id, builder.build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }
}
