package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.ui.CommonWebViewActivity;
import com.zalbera.cycling.module.home.ui.GuideActivity;
import com.zalbera.cycling.module.person.adapter.PersonQuickAdapter;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.module.version.VersionUpdateEvent;
import com.zalbera.cycling.module.version.VersionUpdateHelper;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonAboutActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {
    /**
     * These ids are stored in each SettingItem's icon id and read back in onItemClick; they only
     * need to be distinct.
     */
    public static final int WELCOME = -1;
    public static final int GRADING = -2;
    public static final int CANTACT = -3;
    public static final int TUIJIAN = -4;
    public static final int UPDATE = -5;
    public static final int PRIVACY = -6;
    @BindView(R.id.version_info)
    TextView versionInfo;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_person_about_copy_right)
    TextView tvCopyRight;

    private PersonQuickAdapter mAdapter;
    private List<SettingItem> allList;
    private VersionUpdateHelper versionUpdateHelper;

    /**
     * initData must run first, because the adapter is given allList.
     */
    protected void initViews() {
        SystemBarUtils.initStatusOrNavigation(this,true,false);
        initData();
        mAdapter = new PersonQuickAdapter(this, allList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // If the version name cannot be read, the exception is printed and the version label keeps
        // its layout text.
        try {
            String versionInfoText = String.format(getString(R.string.version_format), SystemUtils.getVersionName(this));
            versionInfo.setText(versionInfoText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvCopyRight.setText(getResources().getString(R.string.txt_zalbera_copy_right,new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date())));
    }

    /**
     * The order of the adds is the order of the rows, because onItemClick uses the row position as
     * an index into this list.
     */
    private void initData() {
        allList = new ArrayList<>();
        SettingItem itemWelcome = new SettingItem(WELCOME, "欢迎页");
        allList.add(itemWelcome);
        SettingItem itemGrading = new SettingItem(GRADING, "给飞轮打分");
        allList.add(itemGrading);
        SettingItem itemContact = new SettingItem(CANTACT, "联系飞轮");
        allList.add(itemContact);
        SettingItem itemRecommend = new SettingItem(TUIJIAN, "推荐给好友");
        allList.add(itemRecommend);
        SettingItem itemUpdate = new SettingItem(UPDATE, "检查新版本");
        // The update row's new marker starts from the cached version-check result.
        itemUpdate.setIsNew(BtApplication.getInstance().getVersionUpdateModelCache().isNeedUpgrade());
        allList.add(itemUpdate);
        SettingItem privacy = new SettingItem(PRIVACY, "隐私政策");
        allList.add(privacy);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are dispatched by id rather than by position, so initData can reorder them without
        // changing this switch; an unknown id does nothing.
        switch (allList.get(position).getIconId()) {
            case CANTACT:
                IntentUtil.startActivity(this, PersonContactActivity.class);
                break;
            case GRADING:
                grade();
                break;
            case WELCOME:
                IntentUtil.startActivity(this, GuideActivity.class);
                IntentUtil.overridePendingTransition3(this);
                break;
            case TUIJIAN:
                recommend();
                break;
            case UPDATE:
                checkVersion();
                break;
            case PRIVACY:
                gotoPrivacy();
                break;
        }
    }

    private void checkVersion() {
        // The dialog stays up until the helper reports back through the check callback.
        showLoadingDialog();
        // The helper's static cancel flag is reset before every check, whether or not the helper
        // already exists.
        VersionUpdateHelper.resetCancelFlag();
        // The helper is created and configured once and then reused on later taps, keeping the
        // single callback that hides the dialog.
        if (versionUpdateHelper == null) {
            versionUpdateHelper = new VersionUpdateHelper(this);
            versionUpdateHelper.setShowDialogOnStart(true);
            versionUpdateHelper.setToastInfo(true);
            versionUpdateHelper.setShowIgnore(true);
            versionUpdateHelper.setCheckCallBack(new VersionUpdateHelper.CheckCallBack() {
                @Override
                public void callBack(int code) {
                    hideLoadingDialog();
                }
            });
        }
        versionUpdateHelper.startUpdateVersion();
    }

    private void gotoPrivacy() {
        CommonWebViewActivity.launchWithUrl(this, "https://www.app-vendor.example/about/privacy.html");
    }

    /**
     * Otto delivers VersionUpdateEvent here only while the activity is registered, that is,
     * between onCreate and onDestroy.
     */
    @Subscribe
    public void hasNewVersionEvent(VersionUpdateEvent event) {
        if (event != null) {
            // the update entry is not necessarily the last one in the list
            for (SettingItem updateItem : allList) {
                // The loop stops at the first row with the update id and redraws the list so its
                // marker follows event.showTips.
                if (updateItem.getIconId() == UPDATE) {
                    updateItem.setIsNew(event.showTips);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_about);
        ButterKnife.bind(this);
        initViews();
        // Registration comes after initViews, so an event delivered at once already finds allList
        // and mAdapter built.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 去应用市场评分
     */
    private void grade() {
        try {
            // The market URI carries this app's package name; if no installed app handles it,
            // startActivity throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("软件市场里暂时没有找到飞轮APP");
        }
    }

    /**
     * 推荐给朋友
     */
    private void recommend() {
        // A plain-text share intent is shown through a chooser, so the user picks the target app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT,
                "我正在用飞轮移动客户端，阅读最新的单车资讯，加入国内最大的车友社区，快来下载试试吧。 http://www.app-vendor.example/app/");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @OnClick({R.id.jump_zalbera, R.id.jump_protocol})
    void click(View view) {
        // Both views share this handler: one opens its address in an external app through
        // ACTION_VIEW, the other loads a page in the in-app web view.
        if (view.getId() == R.id.jump_zalbera) {
            Uri uri = Uri.parse("https://www.app-vendor.example/mobile/#index");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (view.getId() == R.id.jump_protocol) {
            CommonWebViewActivity.launchWithUrl(this,"https://www.app-vendor.example/m-law.html");
        }
    }

    /**
     * Both overrides return true, which enables the back action and slide-to-finish on this
     * screen.
     */
    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return true;
    }
}
