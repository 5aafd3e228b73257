/*
 * Connects the update view to UpdateModelImpl: each request goes to the model, and the model's
 * callbacks are turned into calls on the view. The version result is marked as needing an upgrade
 * or not before the view gets it. destroy cancels pending requests through the model's tag.
 */
package com.zalbera.cycling.module.version.mvp;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ModelFileDownloadCallback;
import com.zalbera.cycling.module.version.VersionUpdateModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

public class UpdatePresenter implements UpdateContract.Presenter {
    /**
     * Set in the constructor, so it is never null afterwards; it is also the tag under which
     * requests are cancelled.
     */
    private IUpdateModel updateModel;
    private UpdateContract.View updateView;

    public UpdatePresenter(UpdateContract.View updateView) {
        this.updateView = updateView;
        updateModel = new UpdateModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (updateModel != null) {
            // This works because UpdateModelImpl tags each request with itself.
            OkHttpUtils.getInstance().cancelTag(updateModel);
        }
    }

    @Override
    public void doUpgradeRecords(String isUpgrade, final int currentVersionCode, String client) {
        updateModel.upgradeRecords(isUpgrade, currentVersionCode, client, new ModelCallback<VersionUpdateModel>() {
            @Override
            public void onSuccess(VersionUpdateModel versionUpdateModel, Object... arg) {
                // An upgrade is needed only when the server version is strictly higher: server 12
                // against current 11 gives true, 11 against 11 gives false.
                versionUpdateModel.setNeedUpgrade(versionUpdateModel.getVersionCode() > currentVersionCode);
                updateView.onSuccess(versionUpdateModel);
            }

            @Override
            public void onFailure(String msg) {
                updateView.onFailure(msg);
            }
        });
    }

    @Override
    public void doDownloadAPK(String url, File saveDir, String fileName) {
        // A null directory fails at once with no request made, because getAbsolutePath would
        // otherwise be called on null.
        if (saveDir == null) {
            updateView.onDownloadFailure("下载失败");
            return;
        }
        updateModel.download(url, saveDir.getAbsolutePath(), fileName, new ModelFileDownloadCallback<File>() {
            @Override
            public void onSuccess(File file) {
                updateView.onDownloadSuccess(file);
            }

            @Override
            public void onFailure(String msg) {
                updateView.onDownloadFailure(msg);
            }

            @Override
            public void inProgress(float progress, long total) {
                updateView.onDownloadProgress(progress, total);
            }
        });
    }
}
