/*
 * Decides when to show the lottery page. lotterySwitch fetches the server switch and stores it in
 * shared preferences, together with the page's image, button text and URL. The click countdown and
 * chance paths read the switch from there and do nothing while it is off. Clicks counted through
 * cumulateClick open the page on a countdown kept in preferences, and acquireChance asks the
 * server whether a reported action earns a chance and opens the page when it does. start puts the
 * countdown in its valid range, and destroy cancels OkHttp requests tagged with the model.
 */
package com.zalbera.cycling.module.find.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalbera.cycling.lib.utils.AppUtils;
import com.zalbera.cycling.lib.utils.RandomUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.find.bean.LotteryBean;
import com.zalbera.cycling.module.find.contract.LotteryContract;
import com.zalbera.cycling.module.find.model.AdModelImpl;
import com.zalbera.cycling.module.find.model.IAdModel;
import com.zalbera.cycling.module.find.ui.LotteryActivity;
import com.zalbera.cycling.module.home.event.LoadLotteryEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

public class LotteryPresenter implements LotteryContract.Presenter {

    private IAdModel adModel;

    public LotteryPresenter() {
        adModel = new AdModelImpl();
    }

    @Override
    public void lotterySwitch() {
        final Context appContext = BtApplication.getInstance().getApplicationContext();
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(appContext);
        // Falls back to version code 1 when the app info cannot be read.
        int versionCode = appInfo == null ? 1 : appInfo.getVersionCode();
        adModel.getLotterySwitch(versionCode, new ModelCallback<LotteryBean>() {
            @Override
            public void onSuccess(LotteryBean bean, Object... args) {
                SPreferencesUtils.setBoolean(appContext, "KEY_LOTTERY_SWITCH", bean.isB100_s1_switch());
                SPreferencesUtils.setString(appContext, "KEY_LOTTERY_IMAGE", bean.getB100_s1_img());
                SPreferencesUtils.setString(appContext, "KEY_LOTTERY_BUTTON", bean.getB100_s1_btn());
                SPreferencesUtils.setString(appContext, "KEY_LOTTERY_URL", bean.getB100_s1_cbmq100());
                // Posted only after all four values are written; a failed fetch posts nothing.
                BusProvider.getInstance().post(new LoadLotteryEvent());
            }

            @Override
            public void onFailure(String msg) {
                Logger.i(msg);
                // A failed fetch turns the switch off, which disables the countdown and chance
                // paths until a later fetch stores true.
                SPreferencesUtils.setBoolean(appContext, "KEY_LOTTERY_SWITCH", false);
            }
        });
    }

    @Override
    public void cumulateClick(Context context) {
        time(context);
    }

    @Override
    public void acquireChance(Context context, LotteryType type, String id) {
        doGetChance(context, type, id);
    }

    private void initRandomClock() {
        Context appContext = BtApplication.getInstance().getApplicationContext();
        //初始化时钟
        SPreferencesUtils.setInt(appContext, "KEY_LOTTERY_RANDOM", RandomUtils.getRandom(5, 10));
        //累积点击清零
        SPreferencesUtils.setInt(appContext, "KEY_LOTTERY_CUMULATE", 0);
    }

    private void startRandomClock() {
        Context appContext = BtApplication.getInstance().getApplicationContext();
        boolean isSwitch = SPreferencesUtils.getBoolean(appContext, "KEY_LOTTERY_SWITCH", false);
        if (!isSwitch)
            return;
        int hour = SPreferencesUtils.getInt(appContext, "KEY_LOTTERY_RANDOM", 0);
        if (hour < 5) {
            initRandomClock();
        }
    }

    private void addClick(final Context context) {
        final Context appContext = BtApplication.getInstance().getApplicationContext();
        boolean isSwitch = SPreferencesUtils.getBoolean(appContext, "KEY_LOTTERY_SWITCH", false);
        if (!isSwitch)
            return;
        int culumate = SPreferencesUtils.getInt(appContext, "KEY_LOTTERY_CUMULATE", 0);
        culumate++;
        int hour = SPreferencesUtils.getInt(appContext, "KEY_LOTTERY_RANDOM", 0);
        if (hour == 0 || culumate < hour) {
            //累积点击,
            if (hour < 5) {
                initRandomClock();
            } else {
                SPreferencesUtils.setInt(appContext, "KEY_LOTTERY_CUMULATE", culumate);
            }
        } else {
            //满足条件，弹出抽奖页
            initRandomClock();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = SPreferencesUtils.getString(appContext, "KEY_LOTTERY_IMAGE");
                    String url = SPreferencesUtils.getString(appContext, "KEY_LOTTERY_URL");
                    if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(url))
                        return;
                    LotteryActivity.newInstance(context, imageUrl, url);
                }
            }, 1000);
        }
    }

    /**
     * Resets the countdown to 4: four clicks decrement it, and the fifth opens the page.
     */
    private void initClock() {
        Context appContext = BtApplication.getInstance().getApplicationContext();
        //初始化时钟
        SPreferencesUtils.setInt(appContext, "KEY_LOTTERY_COUNT", 4);
    }

    private void startClock() {
        Context appContext = BtApplication.getInstance().getApplicationContext();
        boolean isSwitch = SPreferencesUtils.getBoolean(appContext, "KEY_LOTTERY_SWITCH", false);
        if (!isSwitch)
            return;
        // A missing value reads as 0, which is outside the accepted 1..5 range, so the first start
        // with the switch on sets it to 4; a pending 0 is also reset, which cancels a popup that
        // was due.
        int hour = SPreferencesUtils.getInt(appContext, "KEY_LOTTERY_COUNT", 0);
        if (hour <= 0 || hour > 5) {
            initClock();
        }
    }

    /**
     * 累积点击，达到条件就弹出抽奖
     */
    private void time(final Context context) {
        final Context appContext = BtApplication.getInstance().getApplicationContext();
        boolean isSwitch = SPreferencesUtils.getBoolean(appContext, "KEY_LOTTERY_SWITCH", false);
        if (!isSwitch)
            return;
        // Trace from 4: clicks move the countdown to 3, 2, 1 and 0, and the fifth click finds 0,
        // resets it to 4 and opens the page. Values below 0 or above 5 are reset to 4 without a
        // popup. If start never ran, the stored value reads as 0, so the very first click opens
        // the page.
        int hour = SPreferencesUtils.getInt(appContext, "KEY_LOTTERY_COUNT", 0);
        if (hour == 0) {
            //满足条件，弹出抽奖页
            initClock();
            // new Handler() uses the calling thread's looper, so time must run on a thread that
            // has one; the page opens one second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The image and URL are read when the delayed task runs, and if either is
                    // missing the popup is dropped silently even though the countdown was already
                    // reset.
                    String imageUrl = SPreferencesUtils.getString(appContext, "KEY_LOTTERY_IMAGE");
                    String url = SPreferencesUtils.getString(appContext, "KEY_LOTTERY_URL");
                    if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(url))
                        return;
                    LotteryActivity.newInstance(context, imageUrl, url);
                }
            }, 1000);
        } else if (hour > 0 && hour <= 5) {
            hour = hour - 1;
            SPreferencesUtils.setInt(appContext, "KEY_LOTTERY_COUNT", hour);
        } else {
            initClock();
        }
    }

    private void doGetChance(final Context context, LotteryType type, String id) {
        final Context appContext = BtApplication.getInstance().getApplicationContext();
        boolean isSwitch = SPreferencesUtils.getBoolean(appContext, "KEY_LOTTERY_SWITCH", false);
        if (!isSwitch)
            return;
        String accessToken = BtApplication.getInstance().getUserInfo().getAccess_token();
        // Without a token or an id, no request is made and no chance is recorded.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(id))
            return;

        if (null == adModel)
            return;
        adModel.addLotteryChance(accessToken, type.getValue(), id, new ModelCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOpen, Object... args) {
                // Only a true reply opens the page, one second later, after the same image and URL
                // check as the click path.
                if (isOpen) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String imageUrl = SPreferencesUtils.getString(appContext, "KEY_LOTTERY_IMAGE");
                            String url = SPreferencesUtils.getString(appContext, "KEY_LOTTERY_URL");
                            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(url))
                                return;
                            LotteryActivity.newInstance(context, imageUrl, url);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.e(msg);
            }
        });
    }

    @Override
    public void start() {
        // Only the click countdown is prepared here; nothing is fetched.
        startClock();
    }

    @Override
    public void destroy() {
        if (adModel != null) {
            OkHttpUtils.getInstance().cancelTag(adModel);
        }
    }
}
