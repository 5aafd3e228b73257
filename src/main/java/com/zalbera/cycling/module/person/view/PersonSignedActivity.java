/*
 * Shows the daily check-in screen. On creation it reads a cached SignInfo and renders it. It skips
 * the check-in request only when that cache belongs to the current user and already marks today as
 * signed; otherwise it asks the presenter to submit a check-in. Presenter callbacks drive the
 * rest: a successful submit shows a popup and refetches the info, a failure or an error-layout
 * retry also refetches, and each non-null SignInfo is rendered and written back to the cache.
 * Every day cell carries a SignCallback that can submit only for the day right after the last
 * signed one.
 */
package com.zalbera.cycling.module.person.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.widget.SignedSucceedWindow;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.integral.view.JfMarketActivity;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.bean.SubmitSignInfo;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonSignContract;
import com.zalbera.cycling.module.person.presenter.PersonSignPresenter;
import com.zalbera.cycling.module.person.widget.SignedBananaView;
import com.zalbera.cycling.utils.IntentUtil;

/**
 * 用户每日签到
 */

public class PersonSignedActivity extends SlideFinishBaseActivity implements PersonSignContract.View {
    @OnClick({R.id.btn_charge_market, R.id.btn_get_more_banner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_charge_market:
                JfMarketActivity.launch(this);
                break;
            case R.id.btn_get_more_banner:
                InformationDetailActivityV2.newInstance(this, "34621", "2");
                break;
        }
    }

    @BindView(R.id.layout_sign_days)
    LinearLayout layoutSignDays;
    @BindView(R.id.tv_signed_day)
    TextView tvSignedDay;
    @BindView(R.id.layout_signed_rule)
    LinearLayout layoutSignRule;
    @BindView(R.id.tv_sign_tips)
    TextView tvSignTips;

    /**
     * The presenter is created in init; userInfo comes from the launch bundle; signInfo holds the
     * last rendered info, which SignCallback.sign reads when a day is tapped.
     */
    PersonSignPresenter presenter;
    UserInfo userInfo;
    SignInfo signInfo;

    /**
     * Puts the user under "user_info" inside a Bundle; init reads it back from the intent extra
     * named "bundle".
     */
    public static void newInstance(Context context, UserInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info", info);
        IntentUtil.startActivity(context, PersonSignedActivity.class, bundle);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_daily);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
        presenter = new PersonSignPresenter(this);
        // 先从缓存中拿取
        Object object = SPreferencesUtils.getObject(this, "key_cache_sign_info");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userInfo = (UserInfo) bundle.getSerializable("user_info");
        // The cache is reused only if it is a SignInfo whose usrId matches the current user's id,
        // so one user's cached days are not shown for another. When no user was passed, the cache
        // is ignored.
        if (object != null && object instanceof SignInfo && userInfo != null) {
            SignInfo info = (SignInfo) object;
            if (info.usrId.equals(userInfo.getId())) {
                onSucceedSignInfo((SignInfo) object);
                // 如果签到成功了，缓存则继续有效，否则重新签到
                if (info.isSign == 1) {
                    return;
                }
            }
        }
        // Reached when there is no usable cache, or the cached info is not yet signed; the
        // presenter answers through onSubmitSucceed or onSubmitFailed.
        presenter.submitSign();

    }

    @Override
    public void onSucceedSignInfo(SignInfo signInfo) {
        // 显示已经签到的天数和签到规则
        hideErrorLayout();
        setSignInfo(signInfo);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Caches the info before drawing it, so the next launch can render without waiting. The day
     * row is rebuilt from scratch on every call, because this runs again after each refetch.
     */
    private void setSignInfo(SignInfo signInfo) {
        if (signInfo == null) {
            return;
        }
        SPreferencesUtils.setObject(this, "key_cache_sign_info", signInfo);
        this.signInfo = signInfo;
        int[] coins = signInfo.coinCycle;
        int days = signInfo.continueTimes;            // 已经签到的天数
        // One shared params object with zero width and weight 1 splits the row evenly among all
        // day cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        layoutSignDays.removeAllViews();

        // 显示签到天数列表
        if (coins != null) {
            int signDay = 1;
            for (int i : coins) {
                SignedBananaView signedBananaView = new SignedBananaView(this);
                signedBananaView.setBananaValue(i);
                signedBananaView.setLayoutParams(params);
                signedBananaView.setDay(signDay);
                // Day N shows as collected when N is at most continueTimes. For example, with
                // continueTimes 3 and seven coinCycle entries, days 1 to 3 are marked collected
                // and only day 4 gets a callback flagged as current.
                if (signDay <= days) {
                    signedBananaView.setGot(true);
                } else {
                    signedBananaView.setGot(false);
                }
                // 判断是不是当前天，需要传一个callback过去，用来判断是否可以签到
                signedBananaView.setCallback(new SignCallback(signDay == days + 1));
                signDay++;
                layoutSignDays.addView(signedBananaView);
            }
        }

        // 显示已经签到天数
        String showText = String.format("%d/天", days);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showText);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(11, true);  // 设置字体大小
        // With days 5 the text is "5/天", and the last two characters "/天" get the 11dp size. Using
        // length minus 2 works for any number of digits.
        spannableStringBuilder.setSpan(span, showText.length() - 2, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置开始和结束位置
        tvSignedDay.setText(spannableStringBuilder);

        // 显示签到规则
        if (signInfo.signRule != null) {
            // The rule list is cleared only when new rules arrive, so a null signRule leaves the
            // previously shown rules in place.
            layoutSignRule.removeAllViews();
            String[] rules = signInfo.signRule;
            int seq = 1;
            for (String rule : rules) {
                View itemRule = View.inflate(this, R.layout.item_rule, null);
                TextView tvNum = (TextView) itemRule.findViewById(R.id.tv_num);
                tvNum.setText(seq + "、");
                TextView tvRule = (TextView) itemRule.findViewById(R.id.tv_text);
                tvRule.setText(rule);
                layoutSignRule.addView(itemRule);
                seq++;
            }
        }


        // 显示提示语
        tvSignTips.setText(signInfo.moreCoinDays);
    }


    @Override
    public void onShowTips(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideProgressDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSubmitSucceed(SubmitSignInfo signInfo) {
        // A null result is ignored and nothing is refetched.
        if (signInfo == null) {
            return;
        }
        // The popup is anchored to the first child of the window's content frame, which is the
        // root of this screen's layout.
        View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        SignedSucceedWindow ssw = new SignedSucceedWindow(this);
        ssw.setInfo(signInfo);
        ssw.show(view);
        presenter.getSignInfo();      // 重新获取签到界面的信息
    }

    @Override
    public void onShowErrorLayout(String msg) {
        showErrorLayout(msg);
    }

    @Override
    public void onErrorClickTryAgain() {
        presenter.getSignInfo();      // 重新获取一次签到信息
    }

    @Override
    public void onSubmitFailed() {
        // 签到失败，重新获取一次签到信息
        presenter.getSignInfo();
    }

    /**
     * 点击某一天时触发签到的回调
     */
    class SignCallback implements SignedBananaView.SignCallback {

        /**
         * True only for the cell right after the last signed day.
         */
        boolean isCurrent;

        public SignCallback(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }

        @Override
        public void sign() {
            // Reads the activity's current signInfo at tap time, so the latest fetched state
            // decides. If today is already signed, a toast is shown even for the current cell;
            // taps on other cells do nothing.
            if (signInfo.isSign == 1) {
                ToastUtils.showShort("您今天已经签到了，明天再来吧");
                return;
            }
            if (isCurrent) {
                presenter.submitSign();
            }
        }
    }
}
