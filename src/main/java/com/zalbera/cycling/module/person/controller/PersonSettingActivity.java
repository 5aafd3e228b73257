/*
 * Shows the settings screen as a list of SettingItem rows, opens choice dialogs for those rows and
 * saves each choice either on the server through IPersonModel or locally through SettingUtil.
 * initData rebuilds the list from scratch using the fields friendValue and messageValue and the
 * stored font and data-saving settings, so every change ends with update() to redraw the rows. The
 * two privacy values are fetched together at start and drawn only once both replies have come
 * back. Logout and account deletion share one teardown that clears user state, notifies other
 * screens over the bus and closes the activity.
 */
package com.zalbera.cycling.module.person.controller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.home.event.LogoutEvent;
import com.zalbera.cycling.module.information.event.FontSizeChangeEvent;
import com.zalbera.cycling.module.person.adapter.PersonQuickAdapter;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushHelper;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.cycling.utils.UserUtils;

import java.util.ArrayList;

/**
 * Acts both as the list's item-click listener and as the adapter's switch listener: taps are
 * routed by row tag in onItemClick, and toggles go through onChange.
 */
public class PersonSettingActivity extends ToolbarActivity implements AdapterView.OnItemClickListener ,PersonQuickAdapter.OnSwitchStateChangeListener{
    /**
     * Negative tags stored in SettingItem.iconId. onItemClick and onChange switch on them to tell
     * which row was touched, so each must stay distinct.
     */
    public static final int FRIEND_PERMISSION = -1;
    public static final int MESSAGE_SETTING = -2;
    public static final int AMEND_PASSWORD = -3;
    public static final int FONT_SETTING = -4;
    public static final int FLOW_SETTING = -5;

    @BindView(R.id.listview)
    ListView listView;


    private ArrayList<SettingItem> list;
    private PersonQuickAdapter mAdapter;
    private IPersonModel personModel;
    /**
     * Indexed by friendValue: 0 to 3 match the four dialog choices, and 4 is the label used when
     * fetching fails.
     */
    private String[] permissions={"公开","好友可见"
            ,"保密","仅注册用户可见",
            "未知"};
    /**
     * Indexed directly by the stored font size, 0 to 3, which also matches the radio order in
     * settingFont.
     */
    private String[] fonts={"小字体","中字体","大字体","超大字体"};
    /**
     * Indexed by messageValue minus one, so value 1 shows the first label and value 2 the second.
     */
    private String[] messages={"只接收好友","全部接收","未知"};
    /**
     * -1 means not yet loaded. initPermission shows a loading label for it, and each fetch
     * callback checks the other field against -1 to know whether both replies are in.
     */
    private int friendValue=-1,messageValue=-1;
    /**
     * Holds the most recently created message or font dialog.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The privacy values are fetched only when isLogin() is true, while the logout and delete
     * buttons depend on UserUtils.checkLogin instead. The list is built before the fetches start,
     * so the rows already exist with loading labels when the replies arrive.
     */
    void init(){
        SystemBarUtils.initStatusOrNavigation(this,true,false);
        personModel=new PersonModelImpl();
        initData();
        listView.setOnItemClickListener(this);
        if(BtApplication.getInstance().isLogin()){
            getFriendPermission();
            getMessageSetting();
        }
        if (UserUtils.checkLogin(this)) {
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_del_account).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh list and a new adapter on each call, replacing the previous ones. The
     * positions used by onItemClick and onChange therefore always index the current list. The
     * whole privacy block is left out when the user is not logged in.
     */
    private void initData(){
        list=new ArrayList<>();
        if(BtApplication.getInstance().isLogin())
            initPermission();
        initBrowse();
        mAdapter=new PersonQuickAdapter(this,list);
        mAdapter.setOnSwitchStateChangeListener(this);
        listView.setAdapter(mAdapter);
    }

    private void initPermission(){
        // An empty item is a section header row, which onItemClick ignores.
        SettingItem emptyItem=new SettingItem();
        emptyItem.setEmpty(true);
        emptyItem.setBlockTitle("隐私设置");
        list.add(emptyItem);

        SettingItem friendItem=new SettingItem();
        friendItem.setIconId(FRIEND_PERMISSION);
        friendItem.setTitle("好友列表权限");
        friendItem.setMessage(friendValue==-1?"正在获取":permissions[friendValue]);
        list.add(friendItem);

        SettingItem messageItem=new SettingItem();
        messageItem.setIconId(MESSAGE_SETTING);
        messageItem.setTitle("消息设置");
        // Example: messageValue 2 shows messages[1].
        messageItem.setMessage(messageValue==-1?"正在获取":messages[messageValue-1]);
        list.add(messageItem);

        SettingItem passwordItem=new SettingItem();
        passwordItem.setIconId(AMEND_PASSWORD);
        passwordItem.setTitle("修改密码");
        passwordItem.setHasBottomLine(false);
        list.add(passwordItem);
        // The password row is added and then removed for accounts without a password, so the block
        // then ends at the message row.
        if(!BtApplication.getInstance().getUserInfo().isHaspass())
            list.remove(passwordItem);
    }


    private void initBrowse(){
        SettingItem emptyItem1=new SettingItem();
        emptyItem1.setEmpty(true);
        emptyItem1.setBlockTitle("浏览设置");
        list.add(emptyItem1);

        SettingItem fontItem=new SettingItem();
        fontItem.setIconId(FONT_SETTING);
        fontItem.setTitle("字体大小");
        fontItem.setMessage(fonts[SettingUtil.getFontSize(this)]);
        list.add(fontItem);

        SettingItem flowItem = new SettingItem();
        flowItem.setIconId(FLOW_SETTING);
        flowItem.setTitle("省流量模式");
        //1为开启
        boolean saveFlow = SettingUtil.getSaveFlow(this);
        // 2 marks the switch as off.
        flowItem.setSwitchValue(saveFlow?1:2);
        flowItem.setHasRightIcon(false);
        flowItem.setHasBottomLine(false);
        list.add(flowItem);

        SettingItem emptyItem2 = new SettingItem();
        emptyItem2.setEmpty(true);
        // A trailing empty item that carries only an explanatory tip under the data-saving row.
        emptyItem2.setBlockTip("开启省流量模式，在移动网络环境下只加载小图，对资讯页有效");
        list.add(emptyItem2);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows and null items do nothing. The data-saving row has no case here because its
        // switch is handled by onChange.
        SettingItem item=list.get(i);
        if(item==null||item.isEmpty())
            return;
        switch (item.getIconId()){
            case FRIEND_PERMISSION:
                settingFriendPermission();
                break;
            case MESSAGE_SETTING:
                settingMessage();
                break;
            case AMEND_PASSWORD:
                IntentUtil.startActivity(this,PersonAlterPasswordActivity.class);
                break;
            case FONT_SETTING:
                settingFont();
                break;
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return true;
    }

    @Override
    public void onChange(int position,boolean isChecked) {
        // position indexes the same list the adapter was built on. Only the data-saving row is
        // persisted, and it goes straight to local settings.
        int iconId = list.get(position).getIconId();
        if (iconId == FLOW_SETTING){
            SettingUtil.setSaveFlow(this,isChecked);
        }

    }

    /**
     * Pre-checks the radio matching friendValue. When friendValue is -1 or 4, no radio starts
     * checked.
     */
    private void settingFriendPermission(){
        View view=getLayoutInflater().inflate(R.layout.view_dialog_friend_permission,null);
        final RadioButton gkRadio= view.findViewById(R.id.gk_radio);
        if(friendValue==0)
            gkRadio.setChecked(true);
        final RadioButton hykjRadio=view.findViewById(R.id.hykj_radio);
        if(friendValue==1)
            hykjRadio.setChecked(true);
        final RadioButton bmRadio=view.findViewById(R.id.bm_radio);
        if(friendValue==2)
            bmRadio.setChecked(true);
        final RadioButton yhzkjRadio=view.findViewById(R.id.yhzkj_radio);
        if(friendValue==3)
            yhzkjRadio.setChecked(true);

        // One listener serves all four rows. It checks the radio whose row was clicked and
        // unchecks the rest by comparing the clicked view id, so exactly one stays selected.
        View.OnClickListener onClickListener;
        View gkLayout= view.findViewById(R.id.gk_layout);
        View hykjLayout=view.findViewById(R.id.hykj_layout);
        View bmLayout=view.findViewById(R.id.bm_layout);
        View yhzkjLayout=view.findViewById(R.id.yhzkj_layout);
        gkLayout.setOnClickListener(onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=v.getId();
                gkRadio.setChecked(id==R.id.gk_layout);
                hykjRadio.setChecked(id==R.id.hykj_layout);
                bmRadio.setChecked(id==R.id.bm_layout);
                yhzkjRadio.setChecked(id==R.id.yhzkj_layout);
            }
        });
        hykjLayout.setOnClickListener(onClickListener);
        bmLayout.setOnClickListener(onClickListener);
        yhzkjLayout.setOnClickListener(onClickListener);

        new CommonDialog.Builder(this)
                .setTitle("好友权限列表")
                .setContentView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stays -1 if nothing is checked, for example after a failed fetch left
                        // friendValue at 4 and the user just pressed OK.
                        int permission=-1;
                        if(gkRadio.isChecked())
                            permission=0;
                        else if(hykjRadio.isChecked())
                            permission=1;
                        else if(bmRadio.isChecked())
                            permission=2;
                        else if(yhzkjRadio.isChecked())
                            permission=3;

                        // The server is called only when a choice is made and it differs from the
                        // current value; the local value changes only after the server confirms.
                        if(permission!=-1&&permission!=friendValue)
                            setFriendPermission(permission);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    /**
     * Pre-checks by messageValue, which is 1 or 2 once loaded.
     */
    private void settingMessage(){
        View view=getLayoutInflater().inflate(R.layout.view_dialog_message_setting,null);
        final RadioButton jshyRadio=view.findViewById(R.id.jshy_radio);
        if(messageValue==1)
            jshyRadio.setChecked(true);
        final RadioButton qbjsRadio=view.findViewById(R.id.qbjs_radio);
        if(messageValue==2)
            qbjsRadio.setChecked(true);

        View.OnClickListener onClickListener;
        View jshyLayout=view.findViewById(R.id.jshy_layout);
        View qbjsLayout=view.findViewById(R.id.qbjs_layout);
        jshyLayout.setOnClickListener(onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=v.getId();
                jshyRadio.setChecked(id==R.id.jshy_layout);
                qbjsRadio.setChecked(id==R.id.qbjs_layout);
            }
        });
        qbjsLayout.setOnClickListener(onClickListener);

        CommonDialog.Builder builder=new CommonDialog.Builder(this);
        builder.setTitle("消息设置")
                .setContentView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stays 0 when neither radio is checked.
                        int message=0;
                        if(jshyRadio.isChecked())
                            message=1;
                        else if(qbjsRadio.isChecked())
                            message=2;

                        // Sent whenever it differs from messageValue. The local value changes only
                        // after setMessageSetting sees the server confirm.
                        if(message!=messageValue)
                            setMessageSetting(message);
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Pre-checks the radio matching the stored font size, 0 to 3.
     */
    private void settingFont(){
        View view=getLayoutInflater().inflate(R.layout.view_dialog_font_setting,null);
        int fontSize=SettingUtil.getFontSize(this);
        final RadioButton smallRadio= view.findViewById(R.id.small_radio);
        if(fontSize==0)
            smallRadio.setChecked(true);
        final RadioButton midRadio=view.findViewById(R.id.mid_radio);
        if(fontSize==1)
            midRadio.setChecked(true);
        final RadioButton bigRadio=view.findViewById(R.id.big_radio);
        if(fontSize==2)
            bigRadio.setChecked(true);
        final RadioButton superRadio=view.findViewById(R.id.super_radio);
        if(fontSize==3)
            superRadio.setChecked(true);

        View.OnClickListener onClickListener;
        View smallLayout=view.findViewById(R.id.small_layout);
        View midLayout=view.findViewById(R.id.mid_layout);
        View bigLayout=view.findViewById(R.id.big_layout);
        View superLayout=view.findViewById(R.id.super_layout);
        smallLayout.setOnClickListener(onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id=v.getId();
                smallRadio.setChecked(id==R.id.small_layout);
                midRadio.setChecked(id==R.id.mid_layout);
                bigRadio.setChecked(id==R.id.big_layout);
                superRadio.setChecked(id==R.id.super_layout);
            }
        });
        midLayout.setOnClickListener(onClickListener);
        bigLayout.setOnClickListener(onClickListener);
        superLayout.setOnClickListener(onClickListener);

        CommonDialog.Builder builder=new CommonDialog.Builder(this);
        builder.setTitle("字体大小")
                .setContentView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Falls back to 1, the medium size, if no radio is checked.
                        int value=1;
                        if(smallRadio.isChecked())
                            value=0;
                        else if(midRadio.isChecked())
                            value=1;
                        else if(bigRadio.isChecked())
                            value=2;
                        else if(superRadio.isChecked())
                            value=3;
                        // Font size is stored only locally, with no server call. The event lets
                        // other screens re-apply it, and update() rebuilds this list so the row
                        // shows the new label.
                        SettingUtil.setFontSize(PersonSettingActivity.this, value);
                        //发送消息重新更新字体大小
                        BusProvider.getInstance().post(new FontSizeChangeEvent());
                        dialog.dismiss();
                        update();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs alongside getMessageSetting. Each callback sets its own value and redraws only if the
     * other value is no longer -1, so the list is rebuilt once, by whichever reply comes last.
     * Example: the friend reply arrives while messageValue is still -1, so nothing redraws. The
     * message reply then finds friendValue set and calls update(), which also hides the loading
     * dialog. A missing payload or a failure sets 4, shown as the unknown label.
     */
    private void getFriendPermission(){
        showLoadingDialog();
        personModel.getFriendPermission(new ModelCallback<PersonDataBase<String>>() {
            @Override
            public void onSuccess(PersonDataBase<String> stringPersonDataBase, Object... obj) {
                if(stringPersonDataBase.getVariables()!=null)
                    friendValue=stringPersonDataBase.getVariables().getFriend();
                else{
                    ToastUtils.showShort("获取用户好友隐私设置失败");
                    friendValue=4;
                }
                if(messageValue!=-1)
                    update();
            }

            @Override
            public void onFailure(String error) {
                friendValue=4;
                ToastUtils.showShort(error);
                if(messageValue!=-1)
                    update();
            }
        });
    }
    private void getMessageSetting(){
        showLoadingDialog();
        personModel.getMessageSetting(new ModelCallback<PersonDataBase<String>>() {
            @Override
            public void onSuccess(PersonDataBase<String> stringPersonDataBase, Object... objects) {
                if(stringPersonDataBase.getVariables()!=null)
                    messageValue=stringPersonDataBase.getVariables().getOnlyacceptfriendpm();
                else {
                    ToastUtils.showShort("获取用户消息设置失败");
                    // Fallback 2 is shown as messages[1].
                    messageValue=2;
                }
                if(friendValue!=-1)
                    update();
            }

            @Override
            public void onFailure(String error) {
                messageValue=2;
                ToastUtils.showShort(error);
                if(friendValue!=-1)
                    update();
            }
        });
    }

    /**
     * The server confirms with the message value "do_success". Only then is friendValue replaced
     * and the list redrawn; otherwise the old value stays and a server error toast is shown.
     */
    private void setFriendPermission(final int permission){
        showLoadingDialog();
        personModel.setFriendPermission(permission, BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<PersonDataBase<String>>() {
            @Override
            public void onSuccess(PersonDataBase<String> stringPersonDataBase, Object... objects) {
                hideLoadingDialog();
                if(stringPersonDataBase.getMessage()!=null&&TextUtils.equals("do_success",stringPersonDataBase.getMessage().getMessageval())){
                    friendValue = permission;
                    update();
                } else {
                    ToastUtils.showShort(R.string.server_error);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(String error) {
                hideLoadingDialog();
                ToastUtils.showShort(error);
            }
        });
    }
    private void setMessageSetting(final int message){
        showLoadingDialog();
        personModel.setMessageSetting(message, BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<PersonDataBase<String>>() {
            @Override
            public void onSuccess(PersonDataBase<String> stringPersonDataBase, Object... objects) {
                hideLoadingDialog();
                // This call confirms with "do_success_pm" instead.
                if(stringPersonDataBase.getMessage()!=null&&stringPersonDataBase.getMessage().getMessageval().equals("do_success_pm")){
                    messageValue = message;
                    update();
                } else
                    ToastUtils.showShort(R.string.server_error);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingDialog();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Hides the loading dialog opened by the fetch or save calls, then rebuilds the whole list
     * from the current fields.
     */
    private void update(){
        hideLoadingDialog();
        initData();
    }

    //----Delete---Account----Infomation----
    @OnClick(R.id.btn_del_account)
    public void deleteButton(View v) {
        new AlertDialog.Builder(PersonSettingActivity.this)
                .setTitle("注销账号")
                .setMessage("删除美骑账号以及所有个人数据，删除以后无法登录美骑。")
                .setNegativeButton("取消", (dialogInterface, which) ->
                        dialogInterface.dismiss())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // On success the shared teardown runs first, and it finishes the activity;
                        // the loading dialog is hidden and the toast shown after it.
                        showLoadingDialog();
                        personModel.deleteAccount(new ModelCallback<String>() {
                            @Override
                            public void onSuccess(String s, Object... objects) {
                                logout();
                                hideLoadingDialog();
                                ToastUtils.showLong("删除账号成功");
                            }

                            @Override
                            public void onFailure(String error) {
                                hideLoadingDialog();
                                ToastUtils.showLong(error);
                            }
                        });
                    }
                })
                .setCancelable(true)
                .show();
    }

    @OnClick(R.id.btn_logout)
    public void logoutButton(View v) {
        // Local teardown runs only after the server accepts the logout. On failure the user stays
        // signed in and only a toast is shown.
        showLoadingDialog();
        personModel.logoutUser(BtApplication.getInstance().getUserInfo().getFormhash(),
                new ModelCallback<String>() {
                    @Override
                    public void onSuccess(String data, Object... args) {
                        logout();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(String error) {
                        hideLoadingDialog();
                        ToastUtils.showLong("退出登录失败，请重试");
                    }
                });
    }

    /**
     * Shared by logout and account deletion. The uid is read for PushHelper before
     * UserUtils.logout runs. The result -1 is Activity.RESULT_OK, paired with an intent whose
     * action is "LOGOUT", and LogoutEvent informs bus subscribers before finish() closes the
     * screen.
     */
    private void logout() {
        PushHelper.logout(BtApplication.getInstance().getUserInfo().getUid());
        UserUtils.logout();
        SettingUtil.openNewYearAry(this);
        setResult(-1, new Intent("LOGOUT"));
        BusProvider.getInstance().post(new LogoutEvent());
        finish();
    }
}
