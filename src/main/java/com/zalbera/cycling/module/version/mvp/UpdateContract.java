/*
 * Pairs the view and presenter roles for the update screen: the presenter takes version-check and
 * APK-download requests, and the view gets back their results, download progress and failure
 * messages.
 */
package com.zalbera.cycling.module.version.mvp;

import com.zalbera.cycling.module.common.mvp.BasePresenter;
import com.zalbera.cycling.module.version.VersionUpdateModel;

import java.io.File;

public interface UpdateContract {
    interface View {
        void onSuccess(VersionUpdateModel versionUpdateModel);

        void onFailure(String msg);

        void onDownloadSuccess(File file);

        void onDownloadProgress(float progress, long total);

        void onDownloadFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void doUpgradeRecords(String isUpgrade, int currentVersionCode, String client);

        /**
         * saveDir is a File here; the presenter turns it into an absolute path string before
         * handing it to the model.
         */
        void doDownloadAPK(String url, File saveDir, String fileName);
    }
}
