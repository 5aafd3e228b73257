/*
 * Handles phone verification: it requests SMS codes, checks a code, tests whether a number is
 * already registered, and binds a number to the current account. One constructor serves the code
 * and binding screens (View), and the other serves the registration check (RegisterView). Each
 * method reports to the view its own flow uses. Results come from asynchronous model callbacks,
 * and failures appear as toast messages. The token model is used only to fetch a token before the
 * registration check.
 */
package com.zalbera.cycling.module.person.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.contract.PersonValidateContract;
import com.zalbera.cycling.module.person.model.ITokenModel;
import com.zalbera.cycling.module.person.model.IValidateModel;
import com.zalbera.cycling.module.person.model.impl.TokenModelImpl;
import com.zalbera.cycling.module.person.model.impl.ValidateModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zhy.http.okhttp.OkHttpUtils;

public class PersonValidatePresenter implements PersonValidateContract.Presenter {
    /**
     * Only one of mValidateView and iValidateRegisterView is set, depending on the constructor.
     * getValidate, isValidate and bindMobile report to mValidateView, while isMobileRegister
     * reports to iValidateRegisterView.
     */
    private PersonValidateContract.View mValidateView;
    private IValidateModel validateModel;
    private ITokenModel tokenModel;
    private PersonValidateContract.RegisterView iValidateRegisterView;

    public PersonValidatePresenter(PersonValidateContract.View view) {
        this.mValidateView = view;
        validateModel = new ValidateModelImpl();
        tokenModel = new TokenModelImpl();
    }

    public PersonValidatePresenter(PersonValidateContract.RegisterView view) {
        this.iValidateRegisterView = view;
        validateModel = new ValidateModelImpl();
        tokenModel = new TokenModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void getValidate(final String mobile, int type) {
        // Type 1 uses the logged-in user's access token when user info exists. Every other type,
        // or missing user info, uses the temporary token from UserInfo.getTempToken.
        String token;
        String truth = UserInfo.getTempToken();
        if (type == 1 && BtApplication.getInstance().getUserInfo() != null) {
            token = BtApplication.getInstance().getUserInfo().getAccess_token();
        } else {
            token = truth;
        }
        validateModel.getValidate(token, mobile, type, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                // Only success reaches the view. A failure is just a toast and does not call back,
                // so the view gets no separate error signal.
                mValidateView.getValidSuccess();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void isValidate(final String mobile, final String code) {
        mValidateView.onShowLoading();
        validateModel.isValidate(mobile, code, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... obj) {
                mValidateView.onHideLoading();
                mValidateView.isValidSuccess(mobile, code);
            }

            @Override
            public void onFailure(String msg) {
                mValidateView.onHideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void isMobileRegister(final String mobile) {
        if (iValidateRegisterView != null) {
            iValidateRegisterView.onShowLoading();
        }
        // A token is fetched first, and the registration check starts only from its success
        // callback. The fetched string itself is not read.
        tokenModel.getToken(new ModelCallback<String>() {

            @Override
            public void onSuccess(String s, Object... objects) {
                validateModel.isMobileRegister(mobile, new ModelCallback<String>() {
                    @Override
                    public void onSuccess(String s, Object... objects) {
                        if (iValidateRegisterView != null) {
                            iValidateRegisterView.onHideLoading();
                        }
                        // A successful check means the number is free, so the view hears
                        // isRegister(false).
                        iValidateRegisterView.isRegister(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (iValidateRegisterView != null) {
                            iValidateRegisterView.onHideLoading();
                        }
                        // A failure message of exactly "7" means the number is already registered,
                        // and the view hears isRegister(true). Any other message is shown as a
                        // toast and no result reaches the view.
                        if (TextUtils.equals("7", msg)) {
                            iValidateRegisterView.isRegister(true);
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                if (iValidateRegisterView != null) {
                    iValidateRegisterView.onHideLoading();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void bindMobile(final String mobile, final String code) {
        if (mValidateView != null) {
            mValidateView.onShowLoading();
        }
        // Binding needs a logged-in user, because the access token is read straight from the
        // shared user info.
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        validateModel.bindMobile(token, mobile, code, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s, Object... objects) {
                if (mValidateView != null) {
                    mValidateView.onHideLoading();
                }
                mValidateView.isValidSuccess(mobile, code);
                // Any non-empty text returned on success is shown as a toast, after the view has
                // been told.
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showShort(s);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mValidateView != null) {
                    mValidateView.onHideLoading();
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void destroy() {
        if (validateModel != null) {
            OkHttpUtils.getInstance().cancelTag(validateModel);
        }
        if (tokenModel != null) {
            OkHttpUtils.getInstance().cancelTag(tokenModel);
        }
    }
}
