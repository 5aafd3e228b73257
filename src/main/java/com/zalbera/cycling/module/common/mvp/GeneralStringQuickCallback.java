/*
 * Adapts GeneralStringCallback to a ModelCallback, sending text to onSuccess with no extra
 * arguments and messages to onFailure.
 */
package com.zalbera.cycling.module.common.mvp;

public class GeneralStringQuickCallback extends GeneralStringCallback {

    private ModelCallback<String> modelListener;

    public GeneralStringQuickCallback(ModelCallback<String> modelListener) {
        this.modelListener = modelListener;
    }

    public GeneralStringQuickCallback(ModelCallback<String> modelListener, String errorMsg) {
        super(errorMsg);
        this.modelListener = modelListener;
    }

    @Override
    public void onError(String errorMsg) {
        // With a null listener both outcomes are dropped silently.
        if (modelListener != null) {
            modelListener.onFailure(errorMsg);
        }
    }

    @Override
    public void onResponse(String response) {
        if (modelListener != null) {
            modelListener.onSuccess(response);
        }
    }
}
