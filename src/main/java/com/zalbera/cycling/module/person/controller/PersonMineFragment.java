/*
 * Runs the "mine" screen: a header with avatar, name, rank and coins, a sign-in button and friend
 * and notice badges, above a sectioned settings list. It registers on the event bus in onCreate.
 * initViews builds the header and then shows the cached user or the logged-out state before asking
 * PersonUserPresenter for fresh data. Presenter callbacks rewrite the header and rebuild the list,
 * and the userInfo field they set decides whether a click opens a screen or the login flow.
 * onResume restores the sign-in state from cache and, when logged in, also requests it from
 * PersonMinePresenter.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.StringUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseLazyListFragment;
import com.zalbera.cycling.module.editor.ui.SubmitArticleListActivity;
import com.zalbera.cycling.module.home.event.LogoutEvent;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.information.event.InfoMessageEvent;
import com.zalbera.cycling.module.integral.view.JfMarketActivity;
import com.zalbera.cycling.module.newsflash.ui.MyNewsFlashActivity;
import com.zalbera.cycling.module.person.adapter.SettingAdapter;
import com.zalbera.cycling.module.person.bean.CoinDataBean;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.bean.SettingBean;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;
import com.zalbera.cycling.module.person.bean.SignInfo;
import com.zalbera.cycling.module.person.bean.UserInfo;
import com.zalbera.cycling.module.person.contract.PersonMineContract;
import com.zalbera.cycling.module.person.contract.PersonUserContract;
import com.zalbera.cycling.module.person.presenter.PersonMinePresenter;
import com.zalbera.cycling.module.person.presenter.PersonUserPresenter;
import com.zalbera.cycling.module.person.view.AccountBindActivity;
import com.zalbera.cycling.module.person.view.PersonRecommendActivity;
import com.zalbera.cycling.module.person.view.PersonSignedActivity;
import com.zalbera.cycling.module.person.widget.HeaderViewComponent;
import com.zalbera.cycling.module.version.VersionUpdateEvent;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;
import com.zalbera.libwidget.guideview.Guide;
import com.zalbera.libwidget.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

/**
 * desc 我的
 */
public class PersonMineFragment extends BaseLazyListFragment<SettingSectionBean>
        implements BaseQuickAdapter.OnRecyclerViewItemClickListener, PersonMineContract.View, View.OnClickListener, PersonUserContract.View {
    private ImageView ivHeader;
    private TextView tvName;
    private TextView tvInfo;
    private TextView tvSigned;
    private ImageView ivRabbit;
    private BGABadgeImageView bgaFriend, bgaNotify;
    private PersonMineContract.Presenter personMinePresenter;
    private PersonUserContract.Presenter personUserPresenter;
    private PersonInfo mPersonInfo;
    private UserInfo userInfo;

    /**
     * Request code passed to PersonalActivity when the avatar or name is tapped.
     */
    private static final int PERSON_DETAIL = 0x2b03;

    public static PersonMineFragment newInstance() {
        Bundle args = new Bundle();
        PersonMineFragment fragment = new PersonMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The order matters: initData can call onSuccessUser or onUnknownUser at once, and both
        // write to the header views that initHeadView creates.
        initUI();
        initHeadView();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached sign-in state first, so the button is filled before the network reply
        // to getSignInfo arrives.
        signCheck();
        if(BtApplication.getInstance().isLogin()){
            personMinePresenter.getSignInfo();
        }
    }

    private void initUI() {
        // 底部留白 未完全显示tab
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dip2px(mActivity, 56));
    }

    private void initData() {
        personMinePresenter = new PersonMinePresenter(this);
        personUserPresenter = new PersonUserPresenter(this);
        // Both onSuccessUser and onShowPerson write to this key, but only a cached UserInfo is
        // restored here; anything else leads to the logged-out header. loadUser then fetches fresh
        // data either way.
        Object obj = SPreferencesUtils.getObject(mActivity, "key_cache_person");
        if (obj != null && obj instanceof UserInfo) {
            onSuccessUser((UserInfo) obj);
        } else {
            onUnknownUser();
        }
        loadUser();
    }

    private void signCheck(){
        // Without a current user there is no id to match a cached sign-in record against.
        if(userInfo ==null){
            return;
        }
        Object obj = SPreferencesUtils.getObject(mActivity, "key_cache_sign_info");
        if (obj != null && obj instanceof SignInfo) {
            // The cached record is applied only when its usrId equals the current user's id, so
            // one account's sign-in state is not shown for another.
            if(userInfo.getId().equals(((SignInfo) obj).usrId)){
                onSucceedSignInfo((SignInfo) obj);
            }
        }
    }

    private void initHeadView() {
        View headView = View.inflate(mActivity, R.layout.view_person_mine_header, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivHeader = headView.findViewById(R.id.civ_head);
        tvName = headView.findViewById(R.id.tv_name);
        tvInfo = headView.findViewById(R.id.tv_mine_info);
        tvSigned = headView.findViewById(R.id.tv_signed);
        ivRabbit = headView.findViewById(R.id.iv_rabbit);
        bgaFriend = headView.findViewById(R.id.bga_iv_friend);
        bgaNotify = headView.findViewById(R.id.bga_iv_notify);
        ivHeader.setOnClickListener(this);
        tvSigned.setOnClickListener(this);
        tvName.setOnClickListener(this);
        headView.findViewById(R.id.ll_person_market).setOnClickListener(this);
        headView.findViewById(R.id.ll_person_friend).setOnClickListener(this);
        headView.findViewById(R.id.ll_person_notify).setOnClickListener(this);
        // The header becomes the adapter's header row. onItemSwitch adds getHeaderViewsCount to
        // its position for that reason.
        mAdapter.addHeaderView(headView);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).colorResId(R.color.line_color)
                .sizeResId(R.dimen.dp_0_5).build());
    }

    @Override
    public void onClick(View v) {
        // The info line is clickable only in the logged-out state (onUnknownUser sets this
        // listener, and the logged-in paths clear it), so it is checked before the login gate.
        if (v.getId() == R.id.tv_mine_info) {
            InformationDetailActivityV2.newInstance(mActivity, "34621", "2");
            return;
        }
        // userInfo is null until onSuccessUser runs and is cleared again by onUnknownUser, so
        // every other header action sends a logged-out user to login.
        if (userInfo == null) {
            //未登录
            UserUtils.gotoLoginForResult(mActivity);
            return;
        }

        switch (v.getId()) {
            case R.id.civ_head:
            case R.id.tv_name:
                // Opens the profile for a result, using the PERSON_DETAIL request code.
                PersonalActivity.newInstanceForResult(mActivity, userInfo, PERSON_DETAIL);
                break;
            case R.id.tv_signed:
                PersonSignedActivity.newInstance(mActivity, userInfo);
                break;
            case R.id.ll_person_market:
                JfMarketActivity.launch(mActivity);
                break;
            case R.id.ll_person_friend:
                PersonFriendsActivity.launch(mActivity);
                break;
            case R.id.ll_person_notify:
                PersonNoticeActivity.launch(mActivity, 0);
            default:
                break;
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected BaseQuickAdapter<SettingSectionBean> provideRecyclerAdapter() {
        SettingAdapter adapter = new SettingAdapter();
        adapter.setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used directly as an index into the list data. A section header row
        // carries no SettingBean and does nothing when tapped.
        SettingSectionBean section = mAdapter.getItem(position);
        if (section.isHeader) {
            // 头部noop
        } else {
            SettingBean item = section.t;
            switch (item.getId()) {
                case R.id.setting_item_collect:
                    if (userInfo == null) {
                        UserUtils.gotoLoginForResult(mActivity);
                    } else {
                        PersonCollectActivity.newInstance(mActivity, 0);
                    }
                    break;
                case R.id.setting_item_issue:
                    if (userInfo == null) {
                        UserUtils.gotoLoginForResult(mActivity);
                    } else {
                        // Reads the uid from the application-wide user info rather than from the
                        // userInfo field; the field is used only as the login gate.
                        PersonIssueActivity.newInstance(mActivity, BtApplication.getInstance().getUserInfo().getUid(), 0);
                    }
                    break;
                case R.id.setting_item_set:
                    IntentUtil.startActivity(mActivity, PersonSettingActivity.class);
                    break;
                case R.id.setting_item_flash:
                    if (userInfo == null) {
                        UserUtils.gotoLoginForResult(mActivity);
                    } else {
                        Intent intent = new Intent(getActivity(), MyNewsFlashActivity.class);
                        getActivity().startActivity(intent);
                    }
                    break;
                // Opens without a login check, so the "info" extra can be null when no user is
                // loaded.
                case R.id.setting_item_bind:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", userInfo);
                    AccountBindActivity.startActivity(mActivity, bundle);
                    break;
                case R.id.setting_item_feedback:
                    IntentUtil.startActivity(mActivity, PersonFeedBackActivity.class);
                    break;
                case R.id.setting_item_recommend://推荐
                    if (userInfo == null) {
                        UserUtils.gotoLoginForResult(mActivity);
                    } else {
                        IntentUtil.startActivity(mActivity, PersonRecommendActivity.class);
                    }

                    break;
                case R.id.setting_item_about:
                    IntentUtil.startActivity(mActivity, PersonAboutActivity.class);
                    break;
                case R.id.setting_item_article://转载发布
                    if (userInfo == null) {
                        UserUtils.gotoLoginForResult(mActivity);
                    } else {
                        SubmitArticleListActivity.newInstance(getActivity());
                    }
                    break;
                case R.id.setting_item_debug:
                    // Adds the header count to turn the data position into an adapter position for
                    // notifyItemChanged. With one header, the item at data index 4 is refreshed as
                    // adapter row 5.
                    onItemSwitch(item, position + mAdapter.getHeaderViewsCount());
                    break;
                default:
                    break;
            }
        }
    }

    private void onItemSwitch(SettingBean bean, int position) {
        // Flips the switch and stores the matching environment: on gives "测试" and 1, off gives
        // "线上" and 2, under KEY_DEBUG_URL. The user is then logged out and told that the change
        // takes effect after a restart.
        bean.setSwitch(!bean.isSwitch());
        // 切换url 选项：测试 / 线上
        boolean isTest = bean.isSwitch();
        bean.setTitle(isTest ? "测试" : "线上");
        SPreferencesUtils.setInt(mActivity, "KEY_DEBUG_URL", isTest ? 1 : 2);
        //切换环境 退出登录
        UserUtils.logout();
        ToastUtils.showLong("切换为" + bean.getTitle() + "，重启应用后有效");
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 通知消息
     */
    private void updateLoginData() {
        // Both counts come from the application's user notice data. A count of 0 or below hides
        // its badge; a positive count is shown as text formatted by StringUtils.getMaxCount99.
        int newFriendNum = BtApplication.getInstance().getUserInfo().getNotice().getNumNewFriend();
        int msgNum = BtApplication.getInstance().getUserInfo().getNotice().getNumNoticeAll();
        if (newFriendNum > 0) {
            bgaFriend.showTextBadge(StringUtils.getMaxCount99(newFriendNum));
        } else {
            bgaFriend.hiddenBadge();
        }
        if (msgNum > 0) {
            bgaNotify.showTextBadge(StringUtils.getMaxCount99(msgNum));
        } else {
            bgaNotify.hiddenBadge();
        }
        // Rebuilds the settings list after every header refresh, so a login change is reflected in
        // the sections too.
        updateCommonData();
    }

    /**
     * 分段功能区更新数据
     */
    private void updateCommonData() {
        // Returns early when the fragment is not attached or the adapter does not exist yet,
        // because callbacks can arrive after detach.
        if (!isAdded() || mAdapter == null) return;
        //分段功能区更新数据
        mAdapter.setNewData(ConfigData.generateCommonMine());
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    public void onShowPerson(PersonInfo personInfo) {
        // Ignores replies that arrive after the fragment is detached, and null results.
        if (!isAdded() || personInfo == null) return;
        mPersonInfo = personInfo;
        SPreferencesUtils.setObject(mActivity, "key_cache_person", personInfo);
        // Every "small" in the avatar URL is replaced with "big" before loading. A failed or
        // missing image falls back to the default head icon.
        String iconUrl = personInfo.getAvatar().replaceAll("small", "big");
        Glide.with(getActivity()).load(iconUrl).dontAnimate()
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(ivHeader);
        ivHeader.setVisibility(View.VISIBLE);
        tvName.setText(personInfo.getUsername());
        CoinDataBean coinInfo = personInfo.getCoinData();
        // The info line is hidden and has no click listener unless coin data is present. Rank
        // title and coin count then fill the txt_person_mine_info format.
        tvInfo.setVisibility(View.GONE);
        tvInfo.setOnClickListener(null);
        if (coinInfo != null) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getResources().getString(R.string.txt_person_mine_info, coinInfo.getRank_title(), coinInfo.getCoin()));
            tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        updateLoginData();
    }

    @Override
    public void onShowTips(String tips) {
        // Tips are not shown while the parent fragment is hidden.
        if (this.getParentFragment().isHidden()) {
            return;
        }
        ToastUtils.showShort(tips);
    }

    @Override
    public void onFailureLogin(String tips) {
        // A failed login clears the cached profile and switches the header to the logged-out
        // state.
        mPersonInfo = null;
        onUnknownUser();
    }

    @Override
    public void onSuccessUser(UserInfo userInfo) {
        if (!isAdded() || userInfo == null) return;
        // Setting this field enables the click paths that need a login.
        this.userInfo = userInfo;
        // 本地缓存
        SPreferencesUtils.setObject(mActivity, "key_cache_person", userInfo);
        // Copies the mobile number into the application-wide user info and sets its mobile flag to
        // true.
        BtApplication.getInstance().getUserInfo().setMobile(userInfo.getMobile());
        BtApplication.getInstance().getUserInfo().setSetMobile(true);//绑定手机
        Glide.with(getActivity()).load(userInfo.getAvatar()).dontAnimate()
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(ivHeader);
        ivHeader.setVisibility(View.VISIBLE);
        tvName.setText(userInfo.getUsername());
        tvInfo.setOnClickListener(null);
        tvInfo.setVisibility(View.VISIBLE);
        tvSigned.setVisibility(View.VISIBLE);
        // An empty or null rank title is shown as "未知".
        String rankTitle = TextUtils.isEmpty(userInfo.getRank_title()) ? "未知" : userInfo.getRank_title();
        tvInfo.setText(getResources().getString(R.string.txt_person_mine_info, rankTitle, userInfo.getCoin()));
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        updateLoginData();
    }

    @Override
    public void onFailureUser(String tips) {
        ToastUtils.showShort(tips);
    }

    @Override
    public void onUnknownUser() {
        // Clearing userInfo sends later header and item clicks to login. signCheck also stops
        // applying cached sign-in data.
        userInfo = null;
        ivHeader.setImageResource(R.mipmap.ic_header_person);
        ivHeader.setVisibility(View.GONE);
        tvName.setText("注册/登录");
        tvName.setCompoundDrawables(null, null, null, null);
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setOnClickListener(this);
        tvSigned.setVisibility(View.GONE);
        ivRabbit.setVisibility(View.GONE);
        //注册提示文案
        tvInfo.setText(SPreferencesUtils.getString(mActivity, "KEY_USER_REGISTER"));
        tvInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_question_mark), null);
        bgaFriend.hiddenBadge();
        // 当前未登录 但是有本地push时 显示角标
        if (!BtApplication.getInstance().isLogin()) {
            boolean hasPush = SPreferencesUtils.getBoolean(mActivity, "KEY_LOCAL_PUSH", false);
            if (hasPush) {
                bgaNotify.showTextBadge("1");
            } else {
                bgaNotify.hiddenBadge();
            }
        } else {
            bgaNotify.hiddenBadge();
        }
        updateCommonData();
    }

    @Override
    public void onShowGuideView(final String tips) {
        // Returns if the header has not been built yet.
        if (ivHeader == null) return;
        // Waits 300 ms before showing the guide, and checks again that the fragment is still
        // attached because it may have gone in the meantime.
        ivHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDetached() || !isAdded()) return;
                showGuideView(ivHeader, tips);
            }
        }, 300);
    }

    private void showGuideView(View target, String tips) {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the target view with no padding or rounded corners. Touches outside the guide
        // are blocked, and the tips text is drawn by HeaderViewComponent.
        builder.setTargetView(target).setFullingViewId(R.id.ll_head)
                .setHighTargetCorner(0).setHighTargetPadding(0)
                .setEnterAnimationId(R.anim.top_in_pop)
                .setOverlayTarget(true).setOutsideTouchable(false)
                .addComponent(new HeaderViewComponent(tips));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(mActivity);
    }


    /**
     * 数据刷新
     */
    private void loadUser() {
        // The presenter is created in initData, so an event that arrives before then does nothing.
        if (personUserPresenter != null) {
            personUserPresenter.getUserInformation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus before the presenters are destroyed, so no event handler can
        // trigger loadUser on a destroyed presenter.
        BusProvider.getInstance().unregister(this);
        if (personMinePresenter != null) {
            personMinePresenter.destroy();
        }
        if (personUserPresenter != null) {
            personUserPresenter.destroy();
        }
        super.onDestroy();
    }

    /****************************************  notify ***************************************/
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Both a logout and a message event reload the user, so the header and badges follow the
        // new state.
        if (event == null) return;
        loadUser();
    }

    @Subscribe
    public void onMessageEvent(InfoMessageEvent event) {
        if (event == null) return;
        loadUser();
    }

    @Subscribe
    public void hasNewVersionEvent(VersionUpdateEvent event) {
        if (event == null || mAdapter == null) return;
        // Looks only at the second-to-last list entry: with 6 entries that is index 4. Only if
        // that entry is the debug item is its new flag set from event.showTips and the list
        // redrawn. With 2 or fewer entries nothing happens.
        if (mAdapter.getData().size() > 2) {
            SettingBean item = mAdapter.getItem(mAdapter.getData().size() - 2).t;
            if (R.id.setting_item_debug == item.getId()) {
                item.setNew(event.showTips);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSucceedSignInfo(SignInfo signInfo) {
        // The reply is cached before it is shown, so signCheck can restore it on the next resume.
        SPreferencesUtils.setObject(mActivity, "key_cache_sign_info", signInfo);

        // Only isSign equal to 1 counts as signed; null or any other value shows the unsigned
        // style with the rabbit image.
        if (signInfo != null && signInfo.isSign == 1) {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_signed);
            // setCompoundDrawables uses the bounds set here, so each icon is given its minimum
            // size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tvSigned.setCompoundDrawables(leftDrawable, null, null, null);
            tvSigned.setTextColor(Color.parseColor("#f84646"));
            tvSigned.setText(getString(R.string.signed_));
            ivRabbit.setVisibility(View.GONE);

        } else {
            Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_unsigned);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tvSigned.setCompoundDrawables(leftDrawable, null, null, null);
            tvSigned.setTextColor(getResources().getColor(R.color.text_first_black_color));
            tvSigned.setText(getString(R.string.signed));
            ivRabbit.setVisibility(View.VISIBLE);
        }

    }
}
