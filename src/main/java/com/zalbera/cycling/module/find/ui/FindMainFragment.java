/*
 * Builds the discovery tab, a ListView of channel entries under a header of up to three
 * advertisement images. init fills the adapter with fixed entries and starts FindPresenter, whose
 * callbacks append the lease and welfare entries and deliver the ad list. On first display,
 * onFirstInit requests location permission; once it is granted, the city from LocationUtils and
 * the measured header width are passed to loadADList. Taps are routed by the clicked item's icon
 * id, and ad image taps are routed by the view id, which picks an index into adList.
 */
package com.zalbera.cycling.module.find.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.AppOpsManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.bikestore.controller.BikeStoreMainActivity;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.find.bean.ADBean;
import com.zalbera.cycling.module.find.bean.Discovery;
import com.zalbera.cycling.module.find.contract.FindContract;
import com.zalbera.cycling.module.find.newyear.AtyBean;
import com.zalbera.cycling.module.find.presenter.FindPresenter;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.leasebike.view.LeaseMainActivity_;
import com.zalbera.cycling.module.person.adapter.PersonQuickAdapter;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.module.product.controller.ProductActivity;
import com.zalbera.cycling.module.route.contorller.RouteMainActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.PermissionUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_find_main)
public class FindMainFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, FindContract.View, PermissionListener {

    /**
     * Inflated ad header; set to null once the ads turn out absent, which also tells onItemClick
     * to stop shifting positions by one.
     */
    private View headerView;
    private List<SettingItem> settingList;
    private PersonQuickAdapter mAdapter;
    private ImageView bigImageView;
    private ImageView smallImageView1;
    private ImageView smallImageView2;
    private FindContract.Presenter findPresenter;
    private StatisticsContract.Presenter statisticsPresenter;
    /**
     * Last list from onSuccessADList; onClick reads indexes 0 to 2 of it.
     */
    private ArrayList<ADBean> adList;
    @ViewById(R.id.listview)
    ListView listview;
    /**
     * Header content width in pixels, computed in initHeader and later sent to loadADList along
     * with the city.
     */
    private int viewWidth;
    /**
     * Welfare page address from the last addFuliItem call; also used as the preferences key that
     * records whether the entry was opened.
     */
    private String fuliUrl;

    public static FindMainFragment newInstance() {
        return new FindMainFragment_();
    }

    @AfterViews
    void init() {
        CacheHelper<ArrayList<ADBean>> cacheHelper = new CacheHelper<>(mActivity, "find_advertisements");
        findPresenter = new FindPresenter(this);
        statisticsPresenter = new StatisticsPresenter();
        // The header goes in before setAdapter, because older ListView versions only accept header
        // views before an adapter is set.
        initHeader();
        settingList = new ArrayList<>();
        SettingItem settingItem = new SettingItem();
        settingItem.setEmpty(true);
        settingItem.setBlockTitle("精选频道");
        SettingItem car = new SettingItem(R.mipmap.ic_find_store1, "车店");
        SettingItem box = new SettingItem(R.mipmap.ic_find_insurance, "保险");
        new SettingItem(R.mipmap.ic_find_buy, "美骑易购");
        SettingItem findcar = new SettingItem(R.mipmap.ic_find_product, "找车");
        SettingItem route = new SettingItem(R.mipmap.ic_find_line, "路线");
        settingList.add(settingItem);
        settingList.add(car);
        settingList.add(box);
        settingList.add(findcar);
        settingList.add(route);
        mAdapter = new PersonQuickAdapter(mActivity, settingList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        // Started last because presenter callbacks such as openLease and addFuliItem append to
        // mAdapter, so it must exist first.
        findPresenter.start();
    }

    /**
     * Both strings must be non-empty, or no entry is added and fuliUrl keeps its earlier value.
     */
    private void addFuliItem(String name, String url) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            fuliUrl = url;
            int iconRid = R.mipmap.ic_find_activity1;
            if (name.contains("奖") || name.contains("福利")) {
                iconRid = R.mipmap.ic_find_fuli1;
            }
            SettingItem fuli = new SettingItem(iconRid, name);
            // The stored flag defaults to true, so the entry shows as new until onItemClick saves
            // false under this URL; a different URL therefore shows as new again.
            boolean isSeen = SPreferencesUtils.getBoolean(mActivity, fuliUrl, true);
            fuli.setIsNew(isSeen);
            fuli.setHasBottomLine(true);
            mAdapter.add(fuli);
        }
    }

    private void openLease() {
        // Appended after the fixed entries, in the order the presenter callbacks arrive.
        SettingItem zuche = new SettingItem(R.mipmap.ic_find_zuche, "租车");
        zuche.setHasBottomLine(true);
        mAdapter.add(zuche);
    }

    private void initHeader() {
        // The image height is the width divided by this ratio and rounded to nearest; for example,
        // a width of 1000 px gives 1000 / 4.437037 + 0.5 = 225.87, truncated to 225.
        float scale = 4.437037F;
        viewWidth = DisplayUtils.getScreenWidth(mActivity) - getResources().getDimensionPixelSize(R.dimen.header_find_padding) * 2;
        int leftHeight = (int) (viewWidth / scale + 0.5);

        headerView = getLayoutInflater(null).inflate(R.layout.view_find_header, null);
        bigImageView = (ImageView) headerView.findViewById(R.id.iv_big);
        smallImageView1 = (ImageView) headerView.findViewById(R.id.iv_small1);
        smallImageView2 = (ImageView) headerView.findViewById(R.id.iv_small2);
        LinearLayout llSmall = (LinearLayout) headerView.findViewById(R.id.ll_small);

        // The big image and the column of small images get the same height, so both halves of the
        // header line up.
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) bigImageView.getLayoutParams();
        linearLayout.height = leftHeight;
        bigImageView.setLayoutParams(linearLayout);

        linearLayout = (LinearLayout.LayoutParams) llSmall.getLayoutParams();
        linearLayout.height = leftHeight;
        llSmall.setLayoutParams(linearLayout);

        listview.addHeaderView(headerView);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the header is attached it takes ListView position 0, so the tap position is
        // shifted back to an adapter index; for example, a tap at position 1 becomes 0, the first
        // adapter item.
        if (headerView != null) {
            position--;
        }
        // A negative index means the header itself was tapped, which is handled by the image click
        // listeners instead.
        if (position >= 0) {
            SettingItem item = mAdapter.getItem(position);
            int iconId = item.getIconId();
            if (null != statisticsPresenter) {
                statisticsPresenter.sendEvent("dis_nav", "click", null, item.getTitle());
            }
            // Entries are told apart by their icon resource, so two entries that share an icon
            // would share a destination.
            switch (iconId) {
                case R.mipmap.ic_find_activity1://福利频道
                // Both welfare icons lead here; addFuliItem chooses the icon by keywords in the
                // name.
                case R.mipmap.ic_find_fuli1:
                    if (!BtApplication.getInstance().isLogin()) {
                        new CommonDialog.Builder(mActivity).setTitle("提示").setMessage("进入福利频道请先登录哦！")
                                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserUtils.gotoLoginForResult(mActivity);
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        String url = fuliUrl;
                        // A URL that ends with an empty token parameter gets the logged-in user's
                        // access token appended.
                        if (url.endsWith("access_token=")) {
                            url = url + BtApplication.getInstance().getUserInfo().getAccess_token();
                        }
                        InsuranceWebViewActivity.launchWithUrl(mActivity, url);
                        // The badge is cleared in memory and in preferences; the list is redrawn
                        // in onPause.
                        mAdapter.getItem(position).setIsNew(false);
                        SPreferencesUtils.setBoolean(mActivity, fuliUrl, false);
                    }
                    break;
                case R.mipmap.ic_find_insurance://保险
                    InsuranceWebViewActivity.launchWithUrl(mActivity, "http://insurance.example/mobile/");
                    break;
                case R.mipmap.ic_find_zuche://租车
                    IntentUtil.startActivity(mActivity, LeaseMainActivity_.class);
                    break;
                case R.mipmap.ic_find_product://找车
                    ProductActivity.launch(mActivity);
                    break;
                case R.mipmap.ic_find_line://路线
                    RouteMainActivity.newInstance(mActivity);
                    break;
                case R.mipmap.ic_find_buy://美骑易购
                    InsuranceWebViewActivity.launchWithUrl(mActivity, Url.BICYC_OPEN_AND_LOGIN + BtApplication.getInstance().getUserInfo().getAccess_token());
                    break;
                case R.mipmap.ic_find_store1://车店
                    BikeStoreMainActivity.newInstance(mActivity);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Redraws rows whose items changed while this screen was showing, such as the welfare
        // badge cleared in onItemClick.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover destruction before init has created the presenters.
        if (null != findPresenter) {
            findPresenter.destroy();
        }
        if (null != statisticsPresenter) {
            statisticsPresenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        ADBean adBean = null;
        // Clicks do nothing until a non-empty ad list has arrived.
        if (adList != null && !adList.isEmpty()) {
            int size = adList.size();
            switch (v.getId()) {
                case R.id.iv_big:
                    // Each image maps to a fixed list index, and the size check skips images that
                    // have no ad, as when a list of two ads leaves the second small image unused.
                    if (size >= 1) {
                        adBean = adList.get(0);
                    }
                    break;
                case R.id.iv_small1:
                    if (size >= 2) {
                        adBean = adList.get(1);
                    }
                    break;
                case R.id.iv_small2:
                    if (size >= 3) {
                        adBean = adList.get(2);
                    }
                    break;
            }
            if (null != adBean) {
                GotoManager.getInstance().adGoto(mActivity, adBean);
            }
        }
    }

    @Override
    public void onFirstInit() {
        // The result comes back through onRequestPermissionsResult, which passes it to
        // AndPermission, and AndPermission then calls onSucceed or onFailed with the same request
        // code.
        AndPermission.with(this)
                .requestCode(130)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showRequestPermissionRationale(
                                mActivity, rationale, R.string.txt_dialog_location_permission_rationale);
                    }
                })
                .send();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        switch (requestCode) {
            case 130:
                String permissionToOp = AppOpsManagerCompat.permissionToOp(Manifest.permission.ACCESS_COARSE_LOCATION);
                // Even after a runtime grant, the app-op check can report the location op as
                // ignored on M and later; in that case, the user is sent toward settings instead
                // of a lookup that would get no location.
                if (AppOpsManagerCompat.noteProxyOp(mActivity, permissionToOp, mActivity
                        .getPackageName()) == AppOpsManagerCompat.MODE_IGNORED &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.hasAlwaysDenied2Setting(
                            this, grantPermissions, R.string.txt_dialog_location_permission_denied);
                } else {
                    LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
                        @Override
                        public void onResult(BDLocation bdLocation) {
                            String city = bdLocation.getCity();
                            // An empty city from the location result falls back to a fixed city
                            // name, so loadADList always gets a non-empty city.
                            if (TextUtils.isEmpty(city)) {
                                city = "广州市";
                            }
                            // The location callback can arrive after onDestroy, so the presenter
                            // is checked before use.
                            if (null != findPresenter) {
                                findPresenter.loadADList(city, viewWidth);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        switch (requestCode) {
            case 130:
                // The toast only applies to this request code, but the settings prompt below runs
                // for any code.
                ToastUtils.showShort("获取定位权限失败");
                break;
        }
        PermissionUtils.hasAlwaysDenied2Setting(
                this, deniedPermissions, R.string.txt_dialog_location_permission_denied);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onSuccessADList(ArrayList<ADBean> list) {
        adList = list;
        // A null list removes the header and clears headerView, so later taps in onItemClick map
        // positions one-to-one to adapter items.
        if (null == list) {
            listview.removeHeaderView(headerView);
            headerView = null;
        } else {
            int size = list.size();
            // Images are loaded only for the ads present, so with one ad both small images keep
            // their layout defaults.
            if (size >= 1) {
                Glide.with(mActivity).load(list.get(0).getPicurl()).dontAnimate().into(bigImageView);
            }
            if (size >= 2) {
                Glide.with(mActivity).load(list.get(1).getPicurl()).dontAnimate().into(smallImageView1);
            }
            if (size >= 3) {
                Glide.with(mActivity).load(list.get(2).getPicurl()).dontAnimate().into(smallImageView2);
            }
            // Listeners are attached only after a list arrives; before that, taps on the images do
            // nothing.
            bigImageView.setOnClickListener(this);
            smallImageView1.setOnClickListener(this);
            smallImageView2.setOnClickListener(this);
        }
    }

    @Override
    public void onSuccessLeaseSwitch(boolean isOpen) {
        // The lease entry is appended only when the switch is on; nothing is removed when it is
        // off.
        if (isOpen) {
            openLease();
        }
    }

    @Override
    public void onSuccessFuli(AtyBean bean) {
        // The name and URL go to addFuliItem, which skips the entry if either is empty.
        addFuliItem(bean.getName(), bean.getUrl());
    }

    @Override
    public void onSucceedDiscovery(Discovery discovery) {
    }

    @Override
    public void onFailDiscovery(String error) {
    }
}
