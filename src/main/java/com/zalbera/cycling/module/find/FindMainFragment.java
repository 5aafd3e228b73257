/*
 * Builds the Find tab: a ListView of fixed channel rows with an advertisement header of three
 * images above it. init builds the rows and shows any cached ads at once. update drives the
 * network work. Its first call fetches the fuli entry and starts a location lookup, which leads to
 * the ad request for the found city. Later calls refresh only the fuli entry. Ad responses replace
 * the header images and update the cache. Row taps are dispatched by icon resource id, and header
 * taps by view id and the entity's type code. headerView and discoverEntities are state shared
 * between loading and click handling.
 */
package com.zalbera.cycling.module.find;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.FindApi;
import com.zalbera.cycling.module.common.bean.CacheHelper;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.find.bikestore.controller.BikeStoreMainActivity_;
import com.zalbera.cycling.module.find.bikestore.controller.StoreDetailActivity_;
import com.zalbera.cycling.module.find.leasebike.controller.LeaseMainActivity_;
import com.zalbera.cycling.module.find.newyear.AtyBean;
import com.zalbera.cycling.module.find.newyear.NewYearNetModel;
import com.zalbera.cycling.module.find.route.contorller.RouteMainActivity_;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.controller.CommonListActivity_;
import com.zalbera.cycling.module.information.controller.InformationDetail2Activity;
import com.zalbera.cycling.module.person.adapter.PersonInfoAdapter;
import com.zalbera.cycling.module.person.bean.SettingItem;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.LoginUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_find_main)
public class FindMainFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @ViewById
    ListView listview;
    @ViewById
    LinearLayout ll_card_content;
    @ViewById
    View sv_card;

    /**
     * Backs the adapter. onItemClick indexes it by row, so each row's icon id decides what a tap
     * does.
     */
    private List<SettingItem> list;
    private PersonInfoAdapter adapter;
    /**
     * Set to null once ads are removed. onItemClick checks this to decide whether to subtract the
     * header row from the position.
     */
    private View headerView;
    private ImageView bigImageView, smallImageView1, smallImageView2;
    /**
     * Computed in initHeader and also sent to the ad API, so initHeader must run before any ad
     * request.
     */
    private int viewWidth;
    /**
     * The latest ad list. onClick maps header images to its first three entries.
     */
    private ArrayList<DiscoverEntity> discoverEntities;

    /**
     * Makes the location lookup, and through it the ad request, happen only on the first update
     * call.
     */
    private boolean isFirstInit = true;
    /**
     * Set only by addFuliItem, right before the fuli row is added, so the row never exists without
     * it.
     */
    private String fuliUrl;
    /**
     * Becomes true after a successful fuli response, so later update calls skip the request. A
     * failed request leaves it false, so the next update tries again.
     */
    private boolean isInitFuli = false;
    /**
     * Cache under the "find_advertisements" key. It lets the header show the last ads before the
     * network answers.
     */
    private CacheHelper<ArrayList<DiscoverEntity>> cacheHelper2;

    @AfterViews
    void init() {
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        initHeader();
        cacheHelper2 = new CacheHelper<>(getActivity(), "find_advertisements");
        list = new ArrayList<>();
        // An empty item acts as the section heading row above the channel entries.
        SettingItem itemEmpty = new SettingItem();
        itemEmpty.setEmpty(true);
        itemEmpty.setBlockTitle("精选频道");
        SettingItem bikestore = new SettingItem(R.mipmap.ic_find_store, "车店");
        SettingItem bxian = new SettingItem(R.mipmap.ic_find_baoxian, "保险");
        SettingItem zuche = new SettingItem(R.mipmap.ic_find_yigou, "美骑易购");
        // The last fixed row draws no divider under it, and the fuli row added later does the
        // same.
        zuche.setHasBottomLine(false);
        list.add(itemEmpty);
        list.add(bikestore);
        list.add(bxian);
        list.add(zuche);
        adapter = new PersonInfoAdapter(list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Cached ads fill the header at once. A later network result replaces them through the
        // same method.
        if (cacheHelper2.getCacheData() != null) {
            updateAdvertisement(cacheHelper2.getCacheData());
        }
    }

    //设置福利项
    private void addFuliItem(String content,String url) {
        // An entry missing either its name or its URL adds no row and leaves fuliUrl untouched.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
            return;
        }
        fuliUrl = url;
        SettingItem itemItem = new SettingItem(R.mipmap.ic_find_fuli, content);
        itemItem.setHasBottomLine(false);
        adapter.addItem(itemItem);
    }

    /**
     * Called from outside the fragment. The fuli request itself is skipped when the user is not
     * logged in or it already succeeded.
     */
    public void update() {
        if (isFirstInit) {
            getFindHaveFuli();
            getLocation();
            isFirstInit = false;
        } else {
            getFindHaveFuli();
        }
    }

    //初始化header
    private void initHeader() {
        float imageScale = 4.437037F;
        // Screen width minus the header padding on both sides gives the image width.
        viewWidth = DisplayUtil.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.header_find_padding) * 2;
        // Height is width divided by a fixed ratio, rounded. For example, a width of 1000 gives
        // 225.38 + 0.5, which truncates to 225.
        int viewHeight = (int) (viewWidth / imageScale + 0.5);
        headerView = getLayoutInflater(null).inflate(R.layout.view_find_header, null);
        bigImageView = (ImageView) headerView.findViewById(R.id.iv_big);
        smallImageView1 = (ImageView) headerView.findViewById(R.id.iv_small1);
        smallImageView2 = (ImageView) headerView.findViewById(R.id.iv_small2);
        LinearLayout ll_small = (LinearLayout) headerView.findViewById(R.id.ll_small);
        LinearLayout.LayoutParams bigLayoutParams = (LinearLayout.LayoutParams) bigImageView.getLayoutParams();
        bigLayoutParams.height = viewHeight;
        bigImageView.setLayoutParams(bigLayoutParams);
        LinearLayout.LayoutParams smallLayoutParams = (LinearLayout.LayoutParams) ll_small.getLayoutParams();
        // The row of small images gets the same height as the big image, so both halves line up.
        smallLayoutParams.height = viewHeight;
        ll_small.setLayoutParams(smallLayoutParams);
        listview.addHeaderView(headerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes list position 0. For example, a tap on the first channel row arrives as
        // position 1 and indexes list item 0.
        if (headerView != null) {
            position -= 1;
        }
        // A tap on the header itself gives -1 and is ignored, because the header images have their
        // own click listener.
        if (position < 0) {
            return;
        }
        // Rows are identified by icon resource id rather than position, so the fuli row can be
        // appended without shifting anything.
        int resId = list.get(position).getIconId();
        Bundle bundle;
        switch (resId) {
            case R.mipmap.ic_find_route:
                //骑行路线
                IntentUtil.startActivity(getActivity(), RouteMainActivity_.class);
                break;
            case R.mipmap.ic_find_store:
                //车店介绍
                IntentUtil.startActivity(getActivity(), BikeStoreMainActivity_.class);
                break;
            case R.mipmap.ic_find_zuche:
                //租车服务
                IntentUtil.startActivity(getActivity(), LeaseMainActivity_.class);
                break;
            case R.mipmap.ic_find_baoxian:
                //保险服务
                bundle = new Bundle();
                bundle.putString("URL_KEY", "http://insurance.example/mobile/");
                IntentUtil.startActivity(getActivity(), InsuranceWebViewActivity_.class,bundle);
                break;
            case R.mipmap.ic_find_fuli:
                //前往福利list
                if (!BtApplication.getInstance().isLogin()) {
                    CommonDialog dialog = new CommonDialog.Builder(getActivity()).setTitle("提示").setMessage("进入福利频道请先登录哦！")
                            .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginUtil.gotoLoginForResult(FindMainFragment.this.getActivity());
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                } else {
                    String str = fuliUrl;
                    if (str.endsWith("access_token=") && str.regionMatches(true, 0, "https://", 0, 8)) {
                        str += BtApplication.getInstance().getUserInfo().getAccess_token();
                    }
                    bundle = new Bundle();
                    bundle.putString("URL_KEY",str);
                    IntentUtil.startActivity(getActivity(), InsuranceWebViewActivity_.class,bundle);
                    // Clears the row's new flag. The change is drawn when onPause calls
                    // notifyDataSetChanged.
                    adapter.getItem(position).setIsNew(false);
                }
                break;
            case R.mipmap.ic_find_yigou: {
                //易购
                bundle = new Bundle();
                // The token is appended here without any login check.
                bundle.putString("URL_KEY", "https://shop.example/callback-token.html?access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token());
                IntentUtil.startActivity(getActivity(), InsuranceWebViewActivity_.class, bundle);
                break;
            }
        }
    }

    private void updateAdvertisement(ArrayList<DiscoverEntity> discoverEntities) {
        this.discoverEntities = discoverEntities;
        // A null list, from a failed parse or no discover data, removes the header. From then on
        // onItemClick stops offsetting positions.
        if (discoverEntities == null) {
            listview.removeHeaderView(headerView);
            headerView = null;
        } else {
            int size = discoverEntities.size();
            // Each size check fills one slot, so a list with one entry sets only the big image and
            // leaves both small ones as they were.
            if (size >= 1) {
                ImageLoader.getInstance().displayImage(discoverEntities.get(0).getPicurl(), bigImageView);
            }
            if (size >= 2) {
                ImageLoader.getInstance().displayImage(discoverEntities.get(1).getPicurl(), smallImageView1);
            }
            if (size >= 3) {
                ImageLoader.getInstance().displayImage(discoverEntities.get(2).getPicurl(), smallImageView2);
            }
            // Listeners are set even for empty slots. onClick then finds no matching entry for
            // them and returns.
            bigImageView.setOnClickListener(this);
            smallImageView1.setOnClickListener(this);
            smallImageView2.setOnClickListener(this);
        }
    }

    private void getFindAdvertisement(String city) {
        FindApi.getFindAdvetisement(city, viewWidth, new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                Log.e(FindMainFragment.this.TAG, result);
                // Stays null if parsing throws, so a bad response is treated like an empty one.
                ArrayList<DiscoverEntity> dataList = null;
                try {
                    AdvertisementDataModel advertisementDataModel = JSON.parseObject(result, AdvertisementDataModel.class);
                    dataList = advertisementDataModel.getDiscover();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateAdvertisement(dataList);
                // A null or empty result clears the cache, and any other result replaces it, so
                // the next init shows exactly this result.
                if (dataList == null || dataList.isEmpty()) {
                    cacheHelper2.clearCacheData();
                } else {
                    cacheHelper2.saveCacheData(dataList);
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DiscoverEntity clickEntity = null;
        // Nothing happens until ads have loaded with at least one entry.
        if (discoverEntities == null || discoverEntities.isEmpty()) {
            return;
        }
        int size = discoverEntities.size();
        switch (v.getId()) {
            case R.id.iv_big:
                if (size >= 1) {
                    clickEntity = discoverEntities.get(0);
                }
                break;
            case R.id.iv_small1:
                if (size >= 2) {
                    clickEntity = discoverEntities.get(1);
                }
                break;
            case R.id.iv_small2:
                if (size >= 3) {
                    clickEntity = discoverEntities.get(2);
                }
                break;
        }
        // A tap on a slot with no matching entry returns before any click is recorded.
        if (clickEntity == null) {
            return;
        }
        // The click is recorded before navigation, even for types that open nothing.
        FindApi.recordAdvetisementClick(clickEntity.getAdid());
        if (clickEntity.getType().equalsIgnoreCase("1")) {
            //资讯
            InformationDetail2Activity.newInstance(getActivity(), clickEntity.getId(), clickEntity.getClassid());
        } else if (clickEntity.getType().equalsIgnoreCase("2")) {//圈子帖子
            Bundle bundle = new Bundle();
            bundle.putString("tid", clickEntity.getId());
            IntentUtil.startActivity(getActivity(), ForumPostActivity_.class, bundle);
        } else if (clickEntity.getType().equalsIgnoreCase("6")) {
            Bundle bundle = new Bundle();
            bundle.putString("URL_KEY", clickEntity.getUrl());
            IntentUtil.startActivity(getActivity(), InsuranceWebViewActivity_.class, bundle);
        } else if (clickEntity.getType().equalsIgnoreCase("7")) {
            // 车店
            Bundle bundle = new Bundle();
            bundle.putString("store_id", clickEntity.getId());
            IntentUtil.startActivity(getActivity(), StoreDetailActivity_.class, bundle);
        }else if(clickEntity.getType().equalsIgnoreCase("3")){
            Bundle bundle = new Bundle();
            bundle.putString("key_subject_id", clickEntity.getId());
            IntentUtil.startActivity(getActivity(), CommonListActivity_.class, bundle);
        }


    }

    private void getLocation() {
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation location) {
                String city = location.getCity();
                Log.e(FindMainFragment.this.TAG, "city = " + city);
                // With no city from the location result, the lookup falls back to a fixed default
                // city, so an ad request is always made.
                if (TextUtils.isEmpty(city)) {
                    city = "广州市";
                }
                getFindAdvertisement(city);
            }
        });
    }

    private void getFindHaveFuli(){
        // Skipped for logged-out users and after a fuli response has already succeeded.
        if(BtApplication.getInstance().isLogin() && !isInitFuli) {
            NewYearNetModel netModel = new NewYearNetModel();
            netModel.getNewYearAty(BtApplication.getInstance().getUserInfo().getAccess_token(), new NewYearNetModel.Callback() {
                @Override
                public void onSuccess(AtyBean bean) {
                    // An open value of 0 adds no row, but the request still counts as done.
                    if (bean.getOpen()!=0) {
                        addFuliItem(bean.getName(), bean.getUrl());
                    }
                    isInitFuli = true;
                }

                @Override
                public void onFail(String failMsg) {
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Redrawing the rows here shows changes made while leaving, such as the cleared new flag
        // on the fuli row.
        super.onPause();
        //通知更新list
        adapter.notifyDataSetChanged();
    }

}
