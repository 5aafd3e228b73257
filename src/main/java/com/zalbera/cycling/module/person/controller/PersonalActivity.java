/*
 * Shows the signed-in user's profile as a settings-style list, with a tappable avatar header and a
 * logout footer. onCreate binds the views and builds the list with its header and footer. It then
 * reads the UserInfo from the intent's "bundle" extra and fills the rows. Tapping the header goes
 * through one lazily created PhotoChoice, which also receives activity results and the camera
 * permission result; the path it picks is uploaded by the avatar presenter, and the outcome is
 * shown as a toast. The logout button calls the login presenter, and its completion returns
 * RESULT_OK with the LOGOUT action, posts a LogoutEvent and finishes.
 */
package com.zalbera.cycling.module.person.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.CoinBean;
import com.zalbera.cycling.module.home.event.LogoutEvent;
import com.zalbera.cycling.module.person.adapter.SettingAdapter;
import com.zalbera.cycling.module.person.bean.Profile;
import com.zalbera.cycling.module.person.bean.SettingBean;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonAvatarContract;
import com.zalbera.cycling.module.person.contract.PersonLoginContract;
import com.zalbera.cycling.module.person.presenter.PersonAvatarPresenter;
import com.zalbera.cycling.module.person.presenter.PersonLoginPresenter;
import com.zalbera.cycling.module.person.widget.PhotoChoice;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用户设置页面
 */
public class PersonalActivity extends SlideFinishBaseActivity implements
        PhotoChoice.ChoiceListener, PersonAvatarContract.View,
        PersonLoginContract.LoginOutView {

    /**
     * Action of the result Intent set in loginOutComplete; the starting activity receives it as
     * the data of its onActivityResult.
     */
    public static final String LOGOUT = "LOGOUT";
    private SettingAdapter mAdapter;
    /**
     * Created in initData only when the launch bundle is present; while it is null the logout
     * button does nothing.
     */
    private PersonLoginContract.Presenter loginPresenter;
    /**
     * Created in complete when the first avatar is chosen, and reused for later uploads.
     */
    private PersonAvatarContract.Presenter avatarPresenter;
    private PhotoChoice photoChoice;
    /**
     * Avatar view in the header, assigned by initHeader; updatePersonInfo loads the avatar into it
     * and PhotoChoice is built with it, so initView must run before either.
     */
    private ImageView ivAvatar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * 用户信息页跳转  带数据返回，状态码用于跳转页面接收
     * @param activity
     * @param info
     * @param requestCode
     */
    public static void newInstanceForResult(Activity activity, UserInfo info, int requestCode) {
        // The UserInfo travels under the "user_info" key of a Bundle; initData reads that same key
        // from the intent's "bundle" extra.
        Bundle data = new Bundle();
        data.putSerializable("user_info", info);
        IntentUtil.startActivityForResult(activity, PersonalActivity.class, data, requestCode);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        // Binding must follow setContentView so recyclerView is found in the inflated layout, and
        // must precede init, which uses it right away.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // initView runs first because it creates mAdapter and ivAvatar, and updatePersonInfo,
        // reached from initData, writes to both.
        initView();
        initData();
    }

    private void initData() {
        // Without the "bundle" extra the list stays empty and loginPresenter stays null.
        if (getIntent() == null || getIntent().getBundleExtra("bundle") == null) {
            return;
        }
        // A missing "user_info" entry gives null, which updatePersonInfo ignores after the
        // presenter has been created.
        UserInfo userInfo = (UserInfo) getIntent().getBundleExtra("bundle").getSerializable("user_info");

        loginPresenter = new PersonLoginPresenter(this);
        updatePersonInfo(userInfo);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter = new SettingAdapter());
        mAdapter.addHeaderView(initHeader());
        mAdapter.addFooterView(initFooter());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this).colorResId(R.color.line_color).marginResId(R.dimen.dp_16).sizeResId(R.dimen.dp_0_5)
                .build());
    }

    private View initHeader() {
        // Inflated without a parent, so the layout params are set by hand below to span the full
        // width and wrap the content height.
        View headerView = getLayoutInflater().inflate(R.layout.view_person_detail_header,
                null, false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivAvatar = (ImageView) headerView.findViewById(R.id.head_pic);
        // The whole header, not just the image, opens the avatar picker.
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPhotoChoice().setAvatar();
            }
        });
        return headerView;
    }

    private View initFooter() {
        View view = getLayoutInflater().inflate(R.layout.view_person_detail_footer,
                null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The click only starts the logout request; the screen closes later in loginOutComplete,
        // the LoginOutView callback.
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPresenter != null) {
                    loginPresenter.loginOut();
                }
            }
        });
        return view;
    }

    private void updatePersonInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        //用户信息和积分信息
        List<SettingSectionBean> list = new ArrayList<>();
        SettingBean info = new SettingBean();
        info.setTitle("用户名");
        info.setMessage(userInfo.getUsername());
        info.setHasRightIcon(false);
        SettingBean genderInfo = new SettingBean();//性别
        // The gender code indexes this array: 0 or a missing profile gives 保密, 1 gives 男, 2 gives
        // 女, and any other code throws ArrayIndexOutOfBoundsException.
        String[] genders = {"保密", "男", "女"};
        genderInfo.setTitle("性别");
        Profile profile = userInfo.getProfile();
        genderInfo.setMessage(genders[profile == null ? 0 : profile.getGender()]);
        genderInfo.setHasRightIcon(false);
        SettingBean addressInfo = new SettingBean();//地区
        addressInfo.setTitle("地区");
        addressInfo.setHasRightIcon(false);
        // A missing profile or a blank address shows 未填写 instead of an empty value.
        if (profile == null || TextUtils.isEmpty(profile.getAddress())) {
            addressInfo.setMessage("未填写");
        } else {
            addressInfo.setMessage(profile.getAddress());
        }
        // SettingSectionBean(true, "") marks a section header with an empty title; the finished
        // list has nine entries: header, username, gender, region, header, rank, points, coins,
        // header.
        list.add(new SettingSectionBean(true, ""));
        list.add(new SettingSectionBean(info));
        list.add(new SettingSectionBean(genderInfo));
        list.add(new SettingSectionBean(addressInfo));

        //等级、积分、香蕉币信息
        list.add(new SettingSectionBean(true, ""));
        SettingBean userRank = new SettingBean();
        userRank.setTitle("用户等级");
        userRank.setMessage(userInfo.getRank_title());
        userRank.setHasRightIcon(false);
        SettingBean point = new SettingBean();
        point.setTitle("积分");
        // The value is turned into text by concatenating it with an empty string, e.g. 120 becomes
        // "120".
        point.setMessage(userInfo.getIntegral() + "");
        point.setHasRightIcon(false);
        SettingBean jewel = new SettingBean();
        jewel.setTitle("香蕉币");
        jewel.setMessage(userInfo.getCoin() + "");
        jewel.setHasRightIcon(false);
        list.add(new SettingSectionBean(userRank));
        list.add(new SettingSectionBean(point));
        list.add(new SettingSectionBean(jewel));

        list.add(new SettingSectionBean(true, ""));

        // setNewData replaces any earlier rows; the false passed next matches the call the list
        // fragments make when no further page remains.
        mAdapter.setNewData(list);
        mAdapter.notifyDataChangedAfterLoadMore(false);
        // Placeholder and error both use the default person icon, so a pending or failed load
        // shows it; dontAnimate skips the transition into the image view.
        Glide.with(this).load(userInfo.getAvatar()).dontAnimate()
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(ivAvatar);
    }

    @Override
    public void loginOutComplete() {
        SettingUtil.openNewYearAry(this);
        // The result is set before finish so it reaches the starting activity, and the bus event
        // lets other subscribers react to the logout.
        setResult(RESULT_OK, new Intent(LOGOUT));
        BusProvider.getInstance().post(new LogoutEvent());
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoChoice stays null until the avatar picker is first opened, so until then no result
        // is forwarded; after that every result is passed on.
        if (photoChoice != null) {
            photoChoice.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void complete(String avatarPath) {
        // Created on the first completed choice and reused for later ones.
        if (avatarPresenter == null) {
            avatarPresenter = new PersonAvatarPresenter(this);
        }
        avatarPresenter.alertAvatar(avatarPath);
    }

    @Override
    public void alertAvatarSuccess(CoinBean bean) {
        // The server's text is shown only when popup equals 1 and info is non-empty; e.g. popup 0
        // or a null bean falls back to the generic upload success string.
        if (bean != null && bean.getPopup() == 1 && !TextUtils.isEmpty(bean.getInfo())) {
            ToastUtils.showShort(bean.getInfo());
        } else {
            ToastUtils.showShort(getString(R.string.upload_avatar_success));
        }
    }

    @Override
    public void alertAvatarError() {
        ToastUtils.showShort(getString(R.string.upload_avatar_fail));
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Presenters are destroyed before super.onDestroy; either may be null if its feature was
        // never used or the launch bundle was missing.
        if (loginPresenter != null) {
            loginPresenter.destroy();
        }
        if (avatarPresenter != null) {
            avatarPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code with its first result granted retries the photo; a denial
        // or an empty result array, as Android gives for an interrupted request, does nothing.
        if (requestCode == FileUtils.REQUEST_PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //开启摄像权限后，再次获取权限后，重新执行拍照
            getPhotoChoice().setAvatar();
        }
    }

    /**
     * Created on first use and reused after that; onActivityResult and onRequestPermissionsResult
     * route to this same instance.
     */
    private PhotoChoice getPhotoChoice() {
        if (photoChoice == null) {
            photoChoice = new PhotoChoice(this, ivAvatar);
            photoChoice.setChoiceListener(this);
        }
        return photoChoice;
    }
}
