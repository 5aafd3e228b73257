/*
 * Checks for a newer app version and guides the user through the download. It binds to
 * VersionUpdateService, and once connected it registers a check callback and a download listener
 * and then starts the check. After a successful check it posts a VersionUpdateEvent. Depending on
 * the model and the helper's flags, it then finishes silently, shows a toast, or prompts the user.
 * Download starts at once on wifi, and only after an extra confirmation on other networks. The
 * binding is held until no dialog is showing and the service says it is not downloading, and a
 * static flag stops later checks in the process.
 */
package com.zalbera.cycling.module.version;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.NetUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.overall.BtApplication;

public class VersionUpdateHelper implements ServiceConnection {

    /**
     * Static, so once any helper cancels, every later startUpdateVersion call in the process
     * returns early until resetCancelFlag clears it.
     */
    private static boolean isCanceled;

    /**
     * Result codes passed to CheckCallBack: CHECK_FAILED comes from onError, and the others come
     * from onSuccess or the negative button of the prompt.
     */
    public static final int USER_CANCELED = 0;
    public static final int DONOT_NEED_UPDATE = 1;
    public static final int NEED_UPDATE = 2;
    public static final int CHECK_FAILED = -1;

    private Context context;
    private VersionUpdateService updateService;
    private CheckCallBack checkCallBack;

    private boolean showDialogOnStart;//开启时是否弹出下载提示
    private boolean toastInfo;//是否以 Toast 显示检查结果
    private boolean isShowIgnore; //是否显示忽略下载

    private ProgressDialog progressDialog;
    /**
     * Holds the value bindService returned; unbindService is only called when this is true.
     */
    private boolean isBound;
    /**
     * Holds either the new-version prompt or the non-wifi prompt; while it is showing, it blocks
     * both a new bind and unbinding.
     */
    private AlertDialog waitForUpdateDialog;

    public interface CheckCallBack {
        void callBack(int result);
    }

    public VersionUpdateHelper(Context context) {
        this.context = context;
    }

    public void setCheckCallBack(CheckCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    public static void resetCancelFlag() {
        isCanceled = false;
    }

    public void setShowDialogOnStart(boolean showDialogOnStart) {
        this.showDialogOnStart = showDialogOnStart;
    }

    public void setToastInfo(boolean toastInfo) {
        this.toastInfo = toastInfo;
    }

    public void setShowIgnore(boolean showIgnore) {
        isShowIgnore = showIgnore;
    }

    /**
     * Binds at most once at a time: a showing dialog or a held service reference means a check or
     * download is already under way. The outcome arrives later through onServiceConnected.
     */
    public void startUpdateVersion() {
        if (isCanceled) return;
        if (isWaitForUpdate() || isWaitForDownload() || updateService != null) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VersionUpdateService.class);
        isBound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void stopUpdateVersion() {
        unBindService();
    }

    private void cancel() {
        isCanceled = true;
        unBindService();
    }

    /**
     * Unbinding is put off while a prompt or progress dialog is showing or the service reports
     * downloading; in that case updateService stays set, which also makes startUpdateVersion
     * refuse to bind again.
     */
    private void unBindService() {
        boolean canUnbind = !isWaitForUpdate() && !isWaitForDownload() && updateService != null && !updateService.isDownLoading();
        if (canUnbind) {
            if (isBound) {
                context.unbindService(this);
                isBound = false;
            }
            updateService = null;
        }
    }

    private boolean isWaitForUpdate() {
        return waitForUpdateDialog != null && waitForUpdateDialog.isShowing();
    }

    private boolean isWaitForDownload() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void showNotWifiDownloadDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
        mAlertDialog.setTitle("下载新版本");
        mAlertDialog.setMessage("检查到您的网络处于非wifi状态，下载新版本将消耗一定的流量，是否继续下载？");
        mAlertDialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read before unBindService, which may null updateService; cancelling the dialog
                // first makes isWaitForUpdate false, so the unbind can go ahead.
                boolean mustUpgrade = updateService.getVersionUpdateModel().isMustUpgrade();
                dialog.cancel();
                unBindService();
                if (mustUpgrade) {
                    BtApplication.getInstance().exitApp();
                }
            }
        });
        mAlertDialog.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                updateService.doDownLoadTask();
            }
        });
        // Not cancellable, so the user must pick a button, and each button decides whether the
        // binding is released.
        mAlertDialog.setCancelable(false);
        waitForUpdateDialog = mAlertDialog.create();
        waitForUpdateDialog.show();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only a LocalBinder gives access to the service object; any other binder is ignored and
        // no check runs.
        if (service instanceof VersionUpdateService.LocalBinder) {
            updateService = ((VersionUpdateService.LocalBinder) service).getService();
            updateService.setCheckVersionCallBack(new VersionUpdateService.CheckVersionCallBack() {

                @Override
                public void onSuccess(final VersionUpdateModel versionUpdateModel) {
                    // Posted on every successful check, before any early return, with showTips
                    // equal to isNeedUpgrade.
                    VersionUpdateEvent event = new VersionUpdateEvent(versionUpdateModel.isNeedUpgrade());
                    BusProvider.getInstance().post(event);
                    // True when the user earlier pressed the negative button for this same version
                    // code, since that button stores the code under this key.
                    boolean isDignore = SPreferencesUtils.getInt(context, "key_version_code_new") == versionUpdateModel.getVersionCode();
                    final boolean must = versionUpdateModel.isMustUpgrade();
                    if (!versionUpdateModel.isNeedUpgrade()) {
                        if (toastInfo) {
                            ToastUtils.showShort("当前已是最新版本");
                        }
                        if (checkCallBack != null) {
                            checkCallBack.callBack(DONOT_NEED_UPDATE);
                        }
                        cancel();
                        return;
                    }
                    // An optional update is offered only when showDialogOnStart is set; a
                    // mandatory one always goes on to the prompt.
                    if (!must && !showDialogOnStart) {//非强制更新
                        cancel();
                        return;
                    }
                    // For example, with isShowIgnore false, a stored code of 12 and a model code
                    // of 12 on an optional update, the check ends silently; a mandatory upgrade
                    // ignores the stored code.
                    if (!isShowIgnore && isDignore && !must) {
                        cancel();
                        return;
                    }
                    //需要更新
                    if (checkCallBack != null) {
                        checkCallBack.callBack(NEED_UPDATE);
                    }
                    AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
                    mAlertDialog.setTitle("发现新版本");
                    mAlertDialog.setMessage(context.getString(R.string.app_name)
                            + "v" + versionUpdateModel.getVersionName() + "\n" + versionUpdateModel.getDescription());
                    mAlertDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing first clears isWaitForUpdate; on other networks the
                            // confirmation dialog then takes its place in waitForUpdateDialog.
                            dialog.cancel();
                            if (NetUtils.isWifi(context)) {
                                updateService.doDownLoadTask();
                            } else {
                                showNotWifiDownloadDialog();
                            }
                        }
                    });
                    mAlertDialog.setNegativeButton(must ? "退出" : "稍后更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The prompt is already dismissed, so cancel can unbind and set the
                            // static flag. The stored version code makes later checks treat this
                            // version as ignored.
                            cancel();
                            SPreferencesUtils.setInt(context, "key_version_code_new", versionUpdateModel.getVersionCode());
                            if (must) {
                                BtApplication.getInstance().exitApp();
                            } else {
                                if (checkCallBack != null) {
                                    checkCallBack.callBack(USER_CANCELED);
                                }
                            }
                        }
                    });
                    mAlertDialog.setCancelable(false);
                    waitForUpdateDialog = mAlertDialog.create();
                    waitForUpdateDialog.show();
                }

                @Override
                public void onError(String message) {
                    // A failed check unbinds, reports CHECK_FAILED, and shows the service's
                    // message only when toastInfo is set.
                    if (toastInfo) {
                        ToastUtils.showShort(message);
                    }
                    unBindService();
                    if (checkCallBack != null) {
                        checkCallBack.callBack(CHECK_FAILED);
                    }
                }
            });
            updateService.setDownLoadListener(new VersionUpdateService.DownLoadListener() {

                @Override
                public void begin() {
                    // A progress dialog is shown only for mandatory upgrades; optional downloads
                    // run without one, and inProgress skips its work while progressDialog is null.
                    if (updateService.getVersionUpdateModel().isMustUpgrade()) {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(context);
                        }
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("正在下载更新");
                        progressDialog.show();
                    }
                }

                @Override
                public void inProgress(float progress, long total) {
				if(progressDialog != null){
					progressDialog.setMax(100);
					// Progress is treated as a fraction, so 0.375 becomes 37.5 and the int cast
					// truncates it to 37.
					progressDialog.setProgress((int) (progress * 100));
				}
			}

                @Override
                public void downLoadLatestSuccess() {
                    // Closing the dialog and clearing the downloading flag first is what lets the
                    // following unBindService pass its checks.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (updateService != null) {
                        updateService.setDownLoading(false);
                    }
                    unBindService();
                }

                @Override
                public void downLoadLatestFailed() {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (updateService != null) {
                        updateService.setDownLoading(false);
                    }
                    unBindService();
                }
            });
            // The check starts only after both the check callback and the download listener are
            // set, so they are in place for its result.
            updateService.doCheckUpdateTask();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Runs when the service connection is lost. It closes the dialogs, detaches the listeners,
        // and clears context, so any later startUpdateVersion on this helper returns early.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (waitForUpdateDialog != null && waitForUpdateDialog.isShowing()) {
            waitForUpdateDialog.cancel();
        }
        if (updateService != null) {
            updateService.setDownLoadListener(null);
            updateService.setCheckVersionCallBack(null);
        }
        updateService = null;
        context = null;
    }
}
