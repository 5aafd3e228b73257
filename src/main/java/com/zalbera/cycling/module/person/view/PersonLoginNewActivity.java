/*
 * Runs one screen that switches between password login and phone-number registration with an SMS
 * code, and also offers third-party login buttons. init reads the launch extras into isReturn and
 * entry_type, wires the text watchers and agreement links, and creates the helpers and presenters.
 * onWindowFocusChanged measures the gap between the two tab labels and then applies the mode
 * through select. click routes every tap, and each submit path first requires the agreement
 * checkbox. Presenters report back through the View methods here and through registerView, which
 * answers whether a phone number is already registered.
 */
package com.zalbera.cycling.module.person.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.RegularUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.home.event.LoginEvent;
import com.zalbera.cycling.module.person.contract.PersonLoginContract;
import com.zalbera.cycling.module.person.contract.PersonValidateContract;
import com.zalbera.cycling.module.person.presenter.PersonLoginPresenter;
import com.zalbera.cycling.module.person.presenter.PersonValidatePresenter;
import com.zalbera.cycling.module.person.widget.Anticlockwise;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both contracts so that loginPresenter and mValidatePresenter can report back to this
 * same screen.
 */
public class PersonLoginNewActivity extends BaseActivity implements PersonValidateContract.View,PersonLoginContract.View {

    /**
     * These values are stored under "type" in the launch bundle and passed to select, which writes
     * them back into entry_type as 0 and 1.
     */
    public static final int LOGIN = 0;
    public static final int REGISTER = 1;

    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.register_text)
    TextView register_text;
    @BindView(R.id.common_btn)
    Button commonBtn;
    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.weibo)
    ImageView weibo;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.validate_layout)
    LinearLayout validateLayout;

    @BindView(R.id.send_validate)
    Anticlockwise send;
    @BindView(R.id.validate)
    EditText validate;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    @BindView(R.id.cb_protocol)
    CheckBox cbAgree;

    /**
     * On-screen horizontal pixel offset from loginText to register_text, recomputed on every focus
     * change; select slides topImage between translation 0 and this value.
     */
    private int distance;

    private WeiboLoginHelper weiboLoginHelper;
    private TencentQQLoginHelper tencentQQLoginHelper;

    /**
     * Stays -1 until the launch bundle supplies a type; select ignores -1, so the layout keeps its
     * default state.
     */
    private int entry_type =-1;

    private PersonLoginContract.Presenter loginPresenter;
    private PersonValidateContract.Presenter mValidatePresenter;
    /**
     * Created on the first send-code tap and bound to registerView rather than to this activity,
     * so its isRegister answer goes to check; onDestroy destroys it only if it exists.
     */
    private PersonValidateContract.Presenter mValidatePresenter2;
    private StatisticsContract.Presenter statisticsPresenter;

    /**
     * Set true only by newInstanceLoginForResult; onNewIntent uses it to choose between finishing
     * with a result and going to the main screen.
     */
    boolean isReturn = false;

    /**
     * Sets isReturn so that a later exit intent goes through successFinish, which hands RESULT_OK
     * back to the caller under requestCode.
     */
    public static void newInstanceLoginForResult(Activity context, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", LOGIN);
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(context, PersonLoginNewActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.slide_right_enter, R.anim.fade_back);
    }

    /**
     * Puts no isReturn into the bundle, so init leaves it false.
     */
    public static void newInstanceLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", LOGIN);
        IntentUtil.startActivity(context, PersonLoginNewActivity.class, bundle);
    }


    public static void newInstanceRegister(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", REGISTER);
        IntentUtil.startActivity(context, PersonLoginNewActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        SystemBarUtils.initStatusOrNavigation(this,true,false,getResources().getColor(R.color.colorPrimaryDark));

        // An intent with exit=true finishes straight away through successFinish, and the return
        // skips all view wiring.
        if(getIntent().getBooleanExtra("exit",false)){
            successFinish();
            return;
        }
        // Both values come from the nested "bundle" extra; without it isReturn stays false and
        // entry_type stays -1.
        if (getIntent().getBundleExtra("bundle") != null) {
            isReturn = getIntent().getBundleExtra("bundle").getBoolean("isReturn", false);
            entry_type = getIntent().getBundleExtra("bundle").getInt("type", -1);
        }
        //设置登录名自写入上一次 登录的账户
        username.setText(BtApplication.getInstance().getUserInfo().getOldUsername());
        // One watcher serves all three fields because the button state depends on them together.
        username.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        validate.addTextChangedListener(textWatcher);
        // LinkMovementMethod is required for taps on the ClickableSpans to reach their onClick.
        protocol.setMovementMethod(new LinkMovementMethod());
        String protocolString = getString(R.string.login_and_signup_protocol);
        SpannableString spannableString = new SpannableString(protocolString);
        // The span runs from the first "用" to the first "议" inclusive, with +1 because the end
        // index is exclusive; the string resource must contain both characters, since indexOf
        // returns -1 otherwise. Both spans open the same page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.launchWithUrl(PersonLoginNewActivity.this,"https://www.company.example/about/agreement.html");
            }
        }, protocolString.indexOf("用"), protocolString.indexOf("议")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.launchWithUrl(PersonLoginNewActivity.this,"https://www.company.example/about/agreement.html");
            }
        }, protocolString.indexOf("隐"), protocolString.indexOf("策")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(spannableString);
        // Created here so that onActivityResult can forward sign-in results to them; those
        // forwarding calls are null-guarded.
        weiboLoginHelper = new WeiboLoginHelper(this);
        tencentQQLoginHelper = new TencentQQLoginHelper(this);

        loginPresenter = new PersonLoginPresenter(this);
        // This presenter reports to this activity through getValidSuccess and isValidSuccess.
        mValidatePresenter = new PersonValidatePresenter(this);
        statisticsPresenter = new StatisticsPresenter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The positions are measured even when focus is lost. For example, loginText at x=100 and
        // register_text at x=400 give a distance of 300.
        int[] location = new int[2];
        loginText.getLocationOnScreen(location);
        int l=location[0];
        location = new int[2];
        register_text.getLocationOnScreen(location);
        int r=location[0];
        distance = r - l;
        // Runs only when focus is gained, so returning to the screen reapplies entry_type, which
        // select keeps up to date.
        if (hasFocus){
            select(entry_type);
        }
    }

    @OnClick({R.id.register_text, R.id.forget, R.id.common_btn, R.id.weixin,R.id.weibo,R.id.qq,R.id.login_text,R.id.send_validate,R.id.protocol})
    void click(View v){
        switch (v.getId()){
            case R.id.forget:
                PersonRegisterCommonActivity.newInstance(this,2);
                break;
            case R.id.register_text:
                select(REGISTER);
                break;
            case R.id.login_text:
                select(LOGIN);
                break;
            case R.id.common_btn:
                if(!checkAgreement()){
                    return;
                }
                // The visibility of the password field serves as the mode flag: select hides it in
                // register mode, so GONE means register.
                if (password.getVisibility()==View.GONE){
                    register();
                }else{
                    login();
                    statisticsPresenter.sendEvent("login","click",null,null);
                }
                break;
            case R.id.weixin:
                if(!checkAgreement()){
                    return;
                }
                WeChatUtils.requestLogin(this,isReturn,false);
                statisticsPresenter.sendEvent("sns_login","click",null,"微信");
                break;
            case R.id.weibo:
                if (!checkAgreement()) {
                    return;
                }
                weiboLoginHelper.requestLogin(false);
                statisticsPresenter.sendEvent("sns_login", "click", null, "微博");
                break;
            case R.id.qq:
                if (!checkAgreement()) {
                    return;
                }
                tencentQQLoginHelper.requestLogin(false);
                statisticsPresenter.sendEvent("sns_login", "click", null, "QQ");
                break;
            // Checks that the phone is present and valid, then asks whether it is registered
            // instead of sending a code; check, reached through registerView.isRegister, requests
            // the code only when the number is not registered.
            case R.id.send_validate:
                String phone = username.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegularUtils.isPhone(phone)){
                    ToastUtils.showShort("请输入合法手机号");
                    return;
                }
                if(mValidatePresenter2==null){
                    mValidatePresenter2 = new PersonValidatePresenter(registerView);
                }
                mValidatePresenter2.isMobileRegister(phone);
                break;
        }
    }

    /**
     * Returns the checkbox state, and shows a long toast asking the user to accept the agreement
     * and privacy policy when it is unchecked.
     */
    private boolean checkAgreement(){
        if(cbAgree.isChecked()){
            return true;
        }else {
            ToastUtils.showLong("请先阅读并同意用户协议和隐私政策");
            return false;
        }
    }

    /**
     * Any value other than LOGIN or REGISTER leaves the screen unchanged.
     */
    private void select(int select){
        if (select==LOGIN){
            topImage.animate().translationXBy(distance).translationX(0).setDuration(300);
            username.setHint(R.string.hint_login);
            username.setInputType(InputType.TYPE_CLASS_TEXT);
            password.setVisibility(View.VISIBLE);
            validateLayout.setVisibility(View.GONE);
            commonBtn.setText(R.string.login);
            forget.setVisibility(View.VISIBLE);
            bottomText.setText("第三方账号登录");
            // Recorded so that a later focus gain in onWindowFocusChanged restores this mode.
            entry_type = 0;
        }else if(select==REGISTER){
            // Register mode expects a phone number, so a non-empty username that fails the phone
            // check, such as a login name, is cleared; an empty username or a valid phone is kept.
            if(!TextUtils.isEmpty(username.getText()) && !RegularUtils.isPhone(username.getText().toString())){
                username.setText("");
            }
            // Animates topImage to translation distance over 300 ms.
            topImage.animate().translationXBy(0).translationX(distance).setDuration(300);
            username.setHint(R.string.hint_register);
            username.setInputType(InputType.TYPE_CLASS_NUMBER);
            password.setVisibility(View.GONE);
            validateLayout.setVisibility(View.VISIBLE);
            commonBtn.setText(R.string.next);
            forget.setVisibility(View.GONE);
            bottomText.setText("其它注册方式");
            entry_type = 1;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the button when username has text and either password or validate has text.
            // It does not check which of those fields is visible, so text left in a hidden field
            // also counts.
            if (username.getText().length() > 0 && (password.getText().length() > 0 || validate.getText().length() > 0)) {
                commonBtn.setEnabled(true);
            } else {
                commonBtn.setEnabled(false);
            }
        }
    };

    /**
     * 登录
     * */
    private void login() {
        String phone = username.getText().toString();
        String passwrod = password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入" + getString(R.string.hint_login));
            return;
        }
        if (TextUtils.isEmpty(passwrod)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // The presenter's outcome arrives in loginSuccess or loginError.
        loginPresenter.login(phone, passwrod);
    }

    /**
     * 注册
     */
    private void register() {
        String phone = username.getText().toString();
        String vali = validate.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(vali)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // A successful check arrives in isValidSuccess together with the phone and code.
        mValidatePresenter.isValidate(username.getText().toString(), validate.getText().toString());
    }

    /**
     * When the number is not registered, requests a code with type 0 through mValidatePresenter,
     * whose success lands in getValidSuccess. Otherwise it shows a dialog whose button opens
     * PersonRegisterCommonActivity with 2, the same target as the forget link.
     */
    private void check(boolean isRegister){
        if(!isRegister){
            mValidatePresenter.getValidate(username.getText().toString(), 0);
        }else{
            new CommonDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("该手机号码已经注册过，是否找回密码？")
                    .setPositiveButton("找回密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PersonRegisterCommonActivity.newInstance(PersonLoginNewActivity.this,2);
                        }
                    })
                    .create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both helpers before super, and each helper receives the same
        // requestCode and resultCode.
        if (tencentQQLoginHelper != null) {
            tencentQQLoginHelper.resultHandle(requestCode, resultCode, data);
        }
        if (weiboLoginHelper != null) {
            weiboLoginHelper.resultHandle(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    /**
     * A separate view object, so that mValidatePresenter2's isRegister answer reaches check; its
     * loading callbacks reuse the activity's dialog.
     */
    private PersonValidateContract.RegisterView registerView = new PersonValidateContract.RegisterView() {
        @Override
        public void onShowLoading() {
            PersonLoginNewActivity.this.showLoadingDialog();
        }

        @Override
        public void onHideLoading() {
            PersonLoginNewActivity.this.hideLoadingDialog();
        }

        @Override
        public void isRegister(boolean register) {
            check(register);
        }
    };

    @Override
    public void getValidSuccess() {
        // Called after a code request succeeds; calls initTime on the send view.
        send.initTime();
    }

    @Override
    public void isValidSuccess(String phone, String code) {
        // Step one ends here: the verified phone and code are passed on to
        // PersonRegisterCommonActivity in mode 1.
        Map<String, String> post = new HashMap<>();
        post.put("mobile", phone);
        post.put("code", code);
        //    开启注册第二步
        PersonRegisterCommonActivity.newInstance(this, 1, post);
        statisticsPresenter.sendEvent("register","click",null,null);
    }

    @Override
    public void loginSuccess() {
        IntentUtil.finishLogin(this);
    }

    @Override
    public void loginError() {
        // Shows a dialog saying the number is not registered; its positive button dismisses the
        // dialog and switches to register mode through select(1).
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("检测到该号码未注册云途，是否现在注册")
                .setPositiveButton("去注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        select(1);
                    }
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        // Each presenter is destroyed only if it was created; mValidatePresenter2 is still null if
        // no code was ever requested.
        if(statisticsPresenter!=null){
            statisticsPresenter.destroy();
        }
        if(loginPresenter!=null){
            loginPresenter.destroy();
        }
        if(mValidatePresenter!=null){
            mValidatePresenter.destroy();
        }
        if(mValidatePresenter2!=null){
            mValidatePresenter2.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Only exit=true is acted on. isReturn picks between returning a result to the caller and
        // starting the main screen with true.
        if (intent.getBooleanExtra("exit",false)) {
            if(isReturn){
                successFinish();
            }else {
                IntentUtil.startToMain(this,true);
            }
        }
    }

    private void successFinish(){
        // Posts LoginEvent on the bus and sets RESULT_OK before finishing, so bus subscribers and
        // a caller that started this for a result both learn of the login.
        BusProvider.getInstance().post(new LoginEvent());
        setResult(RESULT_OK);
        super.finish();
    }
}
