/*
 * Shows another user's profile, loaded by uid through the friend presenter. From it the viewer can
 * open that user's posts, enlarge the avatar, send a message, or add or remove them as a friend.
 * The presenter calls back into the View methods here, and onShowPerson stores the profile that
 * every click action depends on. Removing a friend updates the label locally and posts a
 * FriendStateEvent on the shared bus.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.person.bean.CoinDataBean;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.contract.PersonFriendContract;
import com.zalbera.cycling.module.person.event.FriendStateEvent;
import com.zalbera.cycling.module.person.presenter.PersonFriendPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

public class PersonFriendDetailActivity extends SlideFinishBaseActivity implements PersonFriendContract.View {
    @BindView(R.id.civ_head)
    ImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_friend)
    TextView tvFriend;

    private PersonFriendContract.Presenter personFriendPresenter;

    private PersonInfo mPersonInfo;

    /**
     * Puts the uid into a Bundle under the key that init reads back. IntentUtil carries the Bundle
     * to the new screen.
     */
    public static void launch(Context context, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        IntentUtil.startActivity(context, PersonFriendDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        personFriendPresenter = new PersonFriendPresenter(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String uid = bundle.getString("uid");
        // Starts the profile request. Results arrive later through the View callbacks below, such
        // as onShowPerson.
        personFriendPresenter.doForumUser(uid);
    }

    @OnClick({R.id.civ_head, R.id.tv_issue, R.id.ll_person_message, R.id.ll_person_add})
    void onClick(View v) {
        // Every button does nothing until onShowPerson has stored a profile, because each case
        // needs its uid, name or avatar.
        if (mPersonInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_issue: //发布
                PersonIssueActivity.newInstance(this, mPersonInfo.getUid(), 0);
                break;
            case R.id.civ_head:
                // Replaces each occurrence of small with big in the avatar URL to ask for the
                // larger image. civHead is passed along as the source view.
                PhotoActivity.newInstance(this, mPersonInfo.getAvatar().replaceAll("small", "big"), civHead);
                break;
            case R.id.ll_person_add:
                if (personFriendPresenter == null) return;
                // An isfriend value of 1 means the two are already friends. Removal asks for
                // confirmation in a dialog first, while adding runs at once.
                if (mPersonInfo.getIsfriend() == 1) {
                    new CommonDialog.Builder(this).setTitle("提示").setMessage("是否删除好友？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            personFriendPresenter.doDeleteFriend(mPersonInfo.getUid());
                        }
                    }).create().show();
                } else {
                    personFriendPresenter.doAddFriend(mPersonInfo.getUid());
                }
                break;
            case R.id.ll_person_message:
                PersonMessageDetailActivity.launch(this, mPersonInfo.getUid(), mPersonInfo.getUsername());
                break;
        }
    }

    @Override
    public void onShowPerson(PersonInfo personInfo) {
        if (personInfo == null || this.isFinishing()) return;
        this.mPersonInfo = personInfo;
        // The same person icon serves as both placeholder and error image. dontAnimate makes the
        // loaded image appear without a transition.
        Glide.with(this).load(personInfo.getAvatar()).dontAnimate().placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person).into(civHead);

        tvName.setText(personInfo.getUsername());
        Drawable drawable;
        // Gender 0 picks the unknown icon and 1 the male icon; any other value, including negative
        // ones, picks the female icon.
        if (personInfo.getGender() == 0) {
            drawable = getResources().getDrawable(R.mipmap.ic_fans_unknow_min);
        } else if (personInfo.getGender() == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_fans_man_min);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_fans_women_min);
        }
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so the intrinsic
        // size is set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvName.setCompoundDrawables(null, null, drawable, null);
        String address;
        // The residence province takes priority over the birth province. If both are null or
        // empty, a fixed placeholder text is shown.
        if (!TextUtils.isEmpty(personInfo.getResideprovince())) {
            address = personInfo.getResideprovince();
        } else if (!TextUtils.isEmpty(personInfo.getBirthprovince())) {
            address = personInfo.getBirthprovince();
        } else {
            address = "保密";
        }
        tvText.setText(address);
        CoinDataBean coinDataBean = personInfo.getCoinData();
        // Without coin data, tvInfo keeps its previous text.
        if (coinDataBean != null)
            tvInfo.setText(getString(R.string.txt_person_other_info, coinDataBean.getRank_title(), coinDataBean.getIntegral(), coinDataBean.getCoin()));
        tvFriend.setText(personInfo.getIsfriend() == 1 ? "已是好友" : "加好友");
    }

    @Override
    public void onDeleteFriendSuccess() {
        // Only the local friend flag and the label change here. The event goes out on the shared
        // bus for any subscriber.
        if (mPersonInfo != null) mPersonInfo.setIsfriend(0);
        tvFriend.setText("加好友");
        BusProvider.getInstance().post(new FriendStateEvent());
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
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
