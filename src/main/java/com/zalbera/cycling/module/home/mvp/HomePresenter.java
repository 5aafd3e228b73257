/*
 * Runs the home screen's startup work and its periodic message loading. start() requests
 * navigation data, checks the lottery switch and loads reward rules into shared preferences. For a
 * logged-in user whose token is invalid, start() also refreshes the token and pushes the new one
 * to the forum server, or asks the view to log in again. It then schedules a message load every
 * five minutes. Shared preferences link the steps: initUser stores the login reward text that
 * recordDate shows, and the stored date lets unLoginRegister repeat the prompt only after seven
 * days. destroy() stops the timer and cancels each model's pending requests.
 */
package com.zalbera.cycling.module.home.mvp;

import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.bean.UserInfo;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.find.contract.LotteryContract;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.forum.model.ForumModelImpl;
import com.zalbera.cycling.module.forum.model.IForumModel;
import com.zalbera.cycling.module.information.bean.InfoNavigation;
import com.zalbera.cycling.module.information.model.InformationModel;
import com.zalbera.cycling.module.person.bean.InitUserBean;
import com.zalbera.cycling.module.person.bean.RuleBean;
import com.zalbera.cycling.module.person.bean.RuleCoinBean;
import com.zalbera.cycling.module.person.bean.Token;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Static, so every instance shares one double-press state; volatile because the exit timer's
     * thread clears it while the caller's thread reads it.
     */
    private static volatile boolean isExit;
    /**
     * The task holds the presenter only weakly, so a pending timer run does not keep a discarded
     * presenter reachable.
     */
    private final MessageTimerTask timerTask;
    /**
     * A java.util.Timer cannot be scheduled again once cancelled, and the same TimerTask cannot be
     * scheduled twice, so start() may run at most once per instance and never after destroy().
     */
    private final Timer timer;
    private HomeContract.View homeView;
    private IPersonModel personModel;
    private IForumModel forumModel;
    private NoticeMessagePresenter noticeMessagePresenter;

    private LotteryContract.Presenter lotteryPresenter;

    private InformationModel informationModel;

    public HomePresenter(HomeContract.View homeView) {
        this.informationModel = new InformationModel();
        this.timer = new Timer();
        this.timerTask = new MessageTimerTask(this);
        this.homeView = homeView;
        this.personModel = new PersonModelImpl();
        this.forumModel = new ForumModelImpl();
        this.noticeMessagePresenter = new NoticeMessagePresenter();
        this.lotteryPresenter = new LotteryPresenter();
    }

    @Override
    public void start() {
        // Fires the navigation request; its result is not used here.
        updateNavi();
        if (null != lotteryPresenter) {
            lotteryPresenter.lotterySwitch();
        }
        initUser();
        // Token handling applies only to logged-in users; guests get only initUser and the message
        // timer.
        if (BtApplication.getInstance().isLogin()) {
            // 刷新用户token，保存新的token，同时addTokenToForum
            if (Token.isTokenInvalid()) {
                String refresh_token = BtApplication.getInstance().getUserInfo().getRefresh_token();
                if (!TextUtils.isEmpty(refresh_token)) {
                    // On success, both new tokens replace the stored ones before the access token
                    // is sent to the forum; the date is then recorded without a dialog.
                    personModel.refreshToken(refresh_token, new ModelCallback<Token>() {
                        @Override
                        public void onSuccess(Token token, Object... params) {
                            BtApplication.getInstance().getUserInfo().setAccess_token(token.getAccess_token());
                            BtApplication.getInstance().getUserInfo().setRefresh_token(token.getRefresh_token());
                            addTokenToForum(token.getAccess_token());
                            recordDate(false);
                        }

                        @Override
                        public void onFailure(String message) {
                            homeView.onLoginAgain();
                        }
                    });
                } else {
                    // Without a refresh token there is no way to renew the session, so the view is
                    // asked to log in again.
                    homeView.onLoginAgain();
                }
            } else {
                // A still-valid token only needs the date recorded, silently.
                recordDate(false);
            }
        }
        // 5 * 60 * 1000 = 300000 ms, so the first load runs five minutes after start and then
        // every five minutes on the Timer's own thread, not the main thread.
        timer.schedule(timerTask, 5 * 60 * 1000, 5 * 60 * 1000);
    }

    /**
     * 没有记录日期或距上次记录已满7天时，记录当前日期并提示
     */
    private void unLoginRegister() {
        // This is the date last written by recordDate, whether or not a dialog was shown then.
        String lostDate = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_LOGIN_DATE");
        // An empty value means no date was ever recorded, so the prompt is offered at once.
        if (TextUtils.isEmpty(lostDate)) {
            // 记录当前信息
            recordDate(true);
        } else {
            // 判断时间间隔
            int days = DateUtils.daysBetween(lostDate, DateUtils.currentDate());
            // A gap of 6 days does nothing and 7 shows the prompt again; a negative gap, where the
            // stored date is later than today, also resets.
            if (days < 0 || days >= 7) {
                // 记录当前信息
                recordDate(true);
            }
        }
    }

    /**
     * The date is written even when no dialog is shown, so a silent call also restarts the
     * seven-day window; the dialog also needs a view and a non-empty KEY_USER_LOGIN text saved by
     * initUser.
     */
    private void recordDate(boolean showDialog) {
        String message = SPreferencesUtils.getString(BtApplication.getInstance(), "KEY_USER_LOGIN");
        if (null != homeView && showDialog && !TextUtils.isEmpty(message)) {
            homeView.onShowRegisterDialog(message);
        }
        SPreferencesUtils.setString(BtApplication.getInstance(), "KEY_LOGIN_DATE", DateUtils.currentDate());
    }


    /**
     * The forum must receive the refreshed token; if that fails, the view is asked to log in
     * again.
     */
    private void addTokenToForum(String token) {
        // 把新的token数据更新到论坛服务器
        forumModel.addTokenToForum(token, new ModelCallback<String>() {
            @Override
            public void onFailure(String message) {
                homeView.onLoginAgain();
            }

            @Override
            public void onSuccess(String s, Object... params) {
            }
        });
    }

    /**
     * Logged-in users send their access token, and guests send the temporary token, so rules load
     * for both.
     */
    private void initUser() {
        String token;
        if (BtApplication.getInstance().isLogin()) {
            token = BtApplication.getInstance().getUserInfo().getAccess_token();
        } else {
            token = UserInfo.getTempToken();
        }
        personModel.initUser(token, new ModelCallback<InitUserBean>() {
            @Override
            public void onSuccess(InitUserBean bean, Object... params) {
                // With no bean or no rules, nothing is stored, and unLoginRegister is skipped for
                // this start.
                if (null == bean || null == bean.getRules()) return;
                BtApplication application = BtApplication.getInstance();
                RuleBean ucenter = bean.getRules().getUcenter();
                RuleBean zalbera = bean.getRules().getZalbera();
                RuleBean bbs = bean.getRules().getBbs();
                // Each rule text is saved only when its whole chain is non-null; keys whose entry
                // is missing keep their earlier value.
                if (null != ucenter && null != ucenter.getCoin()) {
                    RuleCoinBean ucCoin = ucenter.getCoin();
                    if (null != ucCoin.getLogin()) {
                        SPreferencesUtils.setString(application, "KEY_USER_LOGIN", ucCoin.getLogin().getInfo());
                    }
                    if (null != ucCoin.getRegister()) {
                        SPreferencesUtils.setString(application, "KEY_USER_REGISTER", ucCoin.getRegister().getInfo());
                    }
                    if (null != ucCoin.getUpload_avatar()) {
                        SPreferencesUtils.setString(application, "KEY_USER_AVATAR", ucCoin.getUpload_avatar().getInfo());
                    }
                }
                if (null != zalbera && null != zalbera.getCoin()) {
                    RuleCoinBean biketCoin = zalbera.getCoin();
                    if (null != biketCoin.getArticle_comment()) {
                        SPreferencesUtils.setString(application, "KEY_INFO_COMMENT", biketCoin.getArticle_comment().getInfo());
                    }
                }
                if (null != bbs && null != bbs.getCoin()) {
                    RuleCoinBean bbsCoin = bbs.getCoin();
                    if (null != bbsCoin.getPosting()) {
                        SPreferencesUtils.setString(application, "KEY_BBS_POSTING", bbsCoin.getPosting().getInfo());
                    }
                    if (null != bbsCoin.getPosting_img()) {
                        SPreferencesUtils.setString(application, "KEY_BBS_IMAGE", bbsCoin.getPosting_img().getInfo());
                    }
                }
                // A user id of 0 is treated as no user; otherwise the id, written as decimal text,
                // becomes the push alias.
                if (bean.getUser_id() != 0) {
                    PushHelper.getModel().setAlias(bean.getUser_id() + "");
                }
                // The prompt check runs only after the rules are stored, so recordDate can read
                // the fresh KEY_USER_LOGIN text.
                unLoginRegister();
            }

            @Override
            public void onFailure(String message) {
                // A failure is only logged; no prompt check follows.
                Logger.i(message);
            }
        });
    }

    private void loadMessage() {
        if (null != noticeMessagePresenter) {
            noticeMessagePresenter.start();
        }
    }


    @Override
    public void destroy() {
        // Cancelling the timer discards its scheduled runs, and cancelling the task stops any
        // later run of it.
        if (null != timer) {
            timer.cancel();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }

        if (null != personModel) {
            // cancelTag drops pending OkHttpUtils requests that carry the given object as their
            // tag.
            OkHttpUtils.getInstance().cancelTag(personModel);
        }
        if (null != forumModel) {
            OkHttpUtils.getInstance().cancelTag(forumModel);
        }
        if (null != noticeMessagePresenter) {
            noticeMessagePresenter.destroy();
        }
        if (null != lotteryPresenter) {
            lotteryPresenter.destroy();
        }
        // No null check is needed here: the constructor sets this field and nothing shown
        // reassigns it.
        OkHttpUtils.getInstance().cancelTag(informationModel);
    }

    @Override
    public void exitApp() {
        // The first press sets the flag and shows a toast; a second press within 2000 ms exits,
        // and a later one starts over.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            // Each first press creates its own Timer; the task cancels it after clearing the flag,
            // so its thread does not outlive the window.
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            BtApplication.getInstance().exitApp();
        }
    }

    @Override
    public void handOperationMessage() {
        loadMessage();
    }

    private void updateNavi() {
        // Both callbacks are empty, so the navigation result and any error are discarded.
        informationModel.getInfoNavigation(new ModelCallback<InfoNavigation>() {
            @Override
            public void onSuccess(InfoNavigation data, Object... params) {

            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Static, so the task holds no hidden reference to the presenter beyond the weak one.
     */
    private static class MessageTimerTask extends TimerTask {
        private final WeakReference<HomePresenter> weakReference;

        public MessageTimerTask(HomePresenter homePresenter) {
            weakReference = new WeakReference<>(homePresenter);
        }

        @Override
        public void run() {
            // Null once the presenter has been collected; that run then does nothing.
            HomePresenter presenter = weakReference.get();
            if (null != presenter) {
                presenter.loadMessage();
            }
        }
    }

}
