/*
 * Builds the profile tab: a ListView whose header shows either the signed-in user's profile or
 * sign-in buttons, above a menu of SettingItem rows. init restores a cached PersonInfo from
 * SPreferencesUtils so the signed-in UI can be drawn at once, and otherwise draws the signed-out
 * UI. On each onResume, update fetches forum profile data once per login through
 * getPersonForumInfo. That call chains into getPersonUserCenterInfo for the avatar, then redraws
 * with showLoginUI and writes info back to the cache. Row and header taps open other screens,
 * chosen by icon id or view id, and a logout result from PersonalActivity switches back to the
 * signed-out layout.
 */
package com.zalbera.cycling.module.person.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.person.adapter.PersonInfoAdapter;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.qqapi.TencentQQLoginHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.wbapi.WeiboLoginHelper;
import com.zalbera.cycling.wxapi.WeChatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_person)
public class PersonFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "PersonFragment";
    /**
     * Preference key for the cached profile. init reads it, and the user-center success callback
     * writes it.
     */
    public static final String PERSON_CACHE_KEY = "person";
    /**
     * Request code for PersonalActivity. onActivityResult accepts it even when the result is not
     * RESULT_OK.
     */
    public static final int PERSON_DETAIL = 11011;
    @ViewById(R.id.listview)
    ListView listView;
    /**
     * The header currently attached to listView, from either layout. Both show methods remove it
     * before adding a new one, so the list keeps a single header.
     */
    private View headerView;
    private PersonInfoAdapter adapter;
    /**
     * Rows behind the adapter, rebuilt by initLoginData or initUnLoginData. onItemClick indexes it
     * with position - 1 because the header occupies position 0.
     */
    private List<SettingItem> list;
    /**
     * The profile drawn in the header, taken from the cache or the network. When it is null,
     * showLoginUI returns without drawing.
     */
    private PersonInfo info;

    /**
     * Makes update fetch the profile only once. setReInit, goToLogin and some onClick branches
     * clear it so that the next onResume fetches again.
     */
    private boolean isInit = false;

    private ImageView headerPic;
    private TextView username;
    private TextView personInfo;
    private TextView attention;
    private TextView follow;
    private TextView friends;
    private WeiboLoginHelper weiboLoginHelper;
    private TencentQQLoginHelper tencentQQLoginHelper;

    @AfterViews
    void init() {
        // A non-null result is cast to PersonInfo, the same type that getPersonUserCenterInfo
        // stores under this key.
        Object object = SPreferencesUtils.getObject(getActivity(),PERSON_CACHE_KEY);
        if(object != null){
            info = (PersonInfo) object;
            showLoginUI();
        }else {
            showUnLoginUi();
        }
        listView.setOnItemClickListener(this);
        // The cast requires the host to be a BaseActivity. onClick and handlerActivityResult both
        // use these helpers.
        weiboLoginHelper = new WeiboLoginHelper((BaseActivity) getActivity());
        tencentQQLoginHelper = new TencentQQLoginHelper((BaseActivity) getActivity());
    }

    public void update() {
        // Fetches only when the application reports a login and nothing has been fetched for it
        // yet. Notification counts are refreshed on every call.
        if (BtApplication.getInstance().isLogin() && !isInit) {
            getPersonForumInfo();
            isInit = true;
        }
        updateNotifyItem();
    }

    private void initLoginData() {
        // Ten rows: spacer, notifications, messages, favorites, posts, spacer, settings, feedback,
        // about, spacer. The same spacer object is reused three times. The notice counts come from
        // UserInfo.getNotice(), which must be non-null.
        list = new ArrayList<>();
        SettingItem empty = new SettingItem();
        empty.setEmpty(true);
        list.add(empty);
        SettingItem notify = new SettingItem(R.mipmap.ic_person_notify,"通知");
        notify.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getMessageNum());
        list.add(notify);
        SettingItem message = new SettingItem(R.mipmap.ic_person_message,"消息");
        message.setNotifyNum(BtApplication.getInstance().getUserInfo().getNotice().getNewpm());
        list.add(message);
        SettingItem collect = new SettingItem(R.mipmap.ic_person_collect,"收藏");
        list.add(collect);
        SettingItem issue = new SettingItem(R.mipmap.ic_person_issue,"发布");
        // The last row before a spacer drops its bottom divider.
        issue.setHasBottomLine(false);
        list.add(issue);
        list.add(empty);

        SettingItem setting = new SettingItem(R.mipmap.ic_person_setting,"设置");
        list.add(setting);
        SettingItem feedback = new SettingItem(R.mipmap.ic_person_feedback,"反馈");
        list.add(feedback);
        SettingItem about = new SettingItem(R.mipmap.ic_person_about, "关于");
        about.setHasBottomLine(false);
        list.add(about);
        list.add(empty);
    }

    private void initUnLoginData() {
        // Five rows: spacer, settings, feedback, about, spacer.
        list = new ArrayList<>();
        SettingItem empty = new SettingItem();
        empty.setEmpty(true);
        list.add(empty);
        SettingItem setting = new SettingItem(R.mipmap.ic_person_setting,"设置");
        list.add(setting);
        SettingItem feedback = new SettingItem(R.mipmap.ic_person_feedback,"反馈");
        list.add(feedback);
        SettingItem about = new SettingItem(R.mipmap.ic_person_about, "关于");
        about.setHasBottomLine(false);
        list.add(about);
        list.add(empty);
    }

    private View initLoginHeader() {
        // When the fragment is detached this returns null, and showLoginUI stops before adding a
        // header.
        if(getActivity() == null)return headerView = null;
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_personinfo_header, null);
        headerPic = (ImageView) headerView.findViewById(R.id.head_pic);
        headerPic.setOnClickListener(this);
        username = (TextView) headerView.findViewById(R.id.username);
        personInfo = (TextView) headerView.findViewById(R.id.userinfo);
        attention = (TextView) headerView.findViewById(R.id.attention);
        attention.setOnClickListener(this);
        follow = (TextView) headerView.findViewById(R.id.follow);
        follow.setOnClickListener(this);
        friends = (TextView) headerView.findViewById(R.id.friends);
        friends.setOnClickListener(this);
        return headerView;
    }

    private View initUnLoginHeader(){
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_unlogin_header, null);
        // The login button and the avatar both open the login screen; the social and register
        // buttons are handled by onClick.
        headerView.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
        headerView.findViewById(R.id.head_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });
        headerView.findViewById(R.id.weibo_login).setOnClickListener(this);
        headerView.findViewById(R.id.qq_login).setOnClickListener(this);
        headerView.findViewById(R.id.wechat_login).setOnClickListener(this);
        headerView.findViewById(R.id.btn_register).setOnClickListener(this);
        return headerView;
    }

    public void showUnLoginUi(){
        if(headerView != null){
            // The old header must be removed first, or the list would show two headers.
            listView.removeHeaderView(headerView);
        }
        initUnLoginData();
        adapter = new PersonInfoAdapter(list);
        // Adds the header before setAdapter, an order that older Android ListView versions
        // require.
        listView.addHeaderView(initUnLoginHeader());
        listView.setAdapter(adapter);
    }

    public void showLoginUI() {
        // Does nothing until info exists, whether restored from the cache or fetched.
        if (info == null) return;
        if(headerView != null){
            listView.removeHeaderView(headerView);
        }
        initLoginData();
        adapter = new PersonInfoAdapter(list);
        initLoginHeader();
        // Leaves the list as it was when initLoginHeader found no activity.
        if (headerView == null) return;
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Requests the larger avatar by replacing every "small" in the URL with "big", e.g.
        // .../avatar_small.jpg becomes .../avatar_big.jpg.
        String avatar = info.getAvatar().replaceAll("small", "big");
        ImageLoader.getInstance().displayImage(avatar, headerPic);
        username.setText(info.getUsername() + " ");
        Drawable drawable = null;
        // Gender 0 gets the unknown icon, 1 the male icon, and any other value the female icon.
        if (info.getGender() == 0) {
            drawable = getResources().getDrawable(R.mipmap.ic_fans_unknow);
        } else if (info.getGender() == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_fans_man);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_fans_women);
        }
        // setCompoundDrawables draws nothing without bounds. The intrinsic size shows the icon at
        // its natural size to the right of the name.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        username.setCompoundDrawables(null, null, drawable, null);
        // Fills in the group title, credits and extcredits5, in that order; getGroup must be
        // non-null.
        String infoStr = String.format("%1$s  积分 %2$d  BIKETO币 %3$d", info.getGroup().getGrouptitle(), info.getCredits(), info.getExtcredits5());
        personInfo.setText(infoStr);
        attention.setText("关注" + info.getFollowing());
        follow.setText("粉丝" + info.getFollower());
        friends.setText("好友" + info.getFriends());

        updateNotifyItem();
    }

    private void getPersonForumInfo() {
        // The dialog is shown only when nothing was cached, so a cached profile stays visible
        // while it refreshes.
        if (info == null)showLoadingDialog();
        UserApi.getForumUserInfo(null, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                ForumDataBase dataBase = null;
                try {
                    dataBase = JSON.parseObject(data, ForumDataBase.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Only a reply with a space object replaces info and moves on to the user-center
                // request. The dialog is hidden after success and after failure.
                if (dataBase != null && dataBase.getVariables() != null && dataBase.getVariables().getSpace() != null) {
                    info = dataBase.getVariables().getSpace();
                    Log.e(TAG, "++++++" + dataBase.getVariables().getSpace().toString());
                    getPersonUserCenterInfo();
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                hideLoadingDialog();
            }
        });
    }

    private void getPersonUserCenterInfo() {
        // Both outcomes redraw with showLoginUI, but only a successful reply caches info. A
        // non-null avatar updates both info and the application's UserInfo.
        UserApi.getUserInfo(BtApplication.getInstance().getUserInfo().getAccess_token(), new BtHttpCallBack() {
            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                showLoginUI();
            }

            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, "usercenter=" + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(data);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (jsonObject != null && jsonObject.getJSONObject("user") != null) {
                    String avatar = jsonObject.getJSONObject("user").getString("avatar");
                    if (avatar != null) {
                        info.setAvatar(avatar);
                        BtApplication.getInstance().getUserInfo().setAvatar(avatar);
                    }
                }
                showLoginUI();
                SPreferencesUtils.setObject(getActivity(),PERSON_CACHE_KEY,info);
            }
        });
    }
    private void goToLogin() {
        // Clears isInit first, so the onResume that follows login fetches the new account's
        // profile.
        setReInit();
        LoginUtil.gotoLoginForResult(getActivity());
    }



    public void setReInit(){
        isInit =  false;
    }

    @Override
    public void onClick(View v) {
        // Used by the friend-list cases: type 1 for following, 2 for followers and 0 for friends,
        // matching the header labels.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.head_pic:
            case R.id.username:
                // Clearing isInit makes the return from PersonalActivity trigger a fresh fetch.
                // info travels inside a nested Bundle under the "bundle" extra.
                isInit = false;
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("personinfo", info);
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                intent.putExtra("bundle",bundle1);
                startActivityForResult(intent,PERSON_DETAIL);
                break;
            case R.id.attention:
                bundle.putInt("type", 1);
                IntentUtil.startActivity(getActivity(), PersonFriendListActivity_.class, bundle);
                break;
            case R.id.follow:
                bundle.putInt("type", 2);
                IntentUtil.startActivity(getActivity(), PersonFriendListActivity_.class, bundle);
                break;
            case R.id.friends:
                bundle.putInt("type", 0);
                IntentUtil.startActivity(getActivity(), PersonFriendListActivity_.class, bundle);
                break;
            case R.id.weibo_login:
                // Clears isInit so the next resume fetches. The login results come back through
                // handlerActivityResult.
                weiboLoginHelper.requestLogin(false);
                isInit = false;
                break;
            case R.id.qq_login:
                tencentQQLoginHelper.requestLogin(false);
                isInit = false;
                break;
            case R.id.wechat_login:
                WeChatUtils.requestLogin(getActivity());
                break;
            case R.id.btn_register:
                IntentUtil.startActivity(getActivity(),PersonRegister1Activity_.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    public void updateNotifyItem() {
        // adapter exists only after one of the show methods has run.
        if (adapter != null) adapter.updataNotifyNum();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header. Rows are matched by icon id, so one handler serves both menus;
        // a row that matches no branch only logs.
        if(position != 0){
            int itemId = list.get(position-1).getIconId();
            if(itemId == R.mipmap.ic_person_notify){
                IntentUtil.startActivity(getActivity(),PersonNotifyActivity_.class);
            }else if(itemId == R.mipmap.ic_person_message){
                IntentUtil.startActivity(getActivity(),PersonMessageActivity_.class);
            }else if(itemId == R.mipmap.ic_person_collect){
                IntentUtil.startActivity(getActivity(),PersonCollectActivity.class);
            }else if(itemId == R.mipmap.ic_person_issue){
                IntentUtil.startActivity(getActivity(),PersonIssueActivity.class);
            }else if(itemId == R.mipmap.ic_person_feedback){
                IntentUtil.startActivity(getActivity(),PersonFeedBackActivity.class);
            }else if(itemId == R.mipmap.ic_person_about){
                IntentUtil.startActivity(getActivity(),PersonAboutActivity.class);
            }else if(itemId == R.mipmap.ic_person_setting){
                IntentUtil.startActivity(getActivity(),PersonSettingActivity.class);
            }
            Log.e(TAG,"onItemClick"+ list.get(position-1).getTitle());
        }
    }

    /**
     * Not an override, so the host must call it. Every result is forwarded to both login helpers
     * without filtering.
     */
    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
        weiboLoginHelper.resultHandle(requestCode, resultCode, data);
        tencentQQLoginHelper.resultHandle(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a LOGOUT action switches to the logged-out layout.
        if(resultCode == Activity.RESULT_OK || requestCode == PERSON_DETAIL){
            // Checks that data is non-null and has a non-empty action before comparing, so a
            // result with no data leaves the UI unchanged.
            if(data != null && !TextUtils.isEmpty(data.getAction()) && data.getAction().equals(PersonalActivity.LOGOUT))
                showUnLoginUi();
        }
    }
}
