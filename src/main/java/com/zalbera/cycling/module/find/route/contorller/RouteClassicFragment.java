/*
 * Lists classic routes for one category and city, ten per page, with load-on-scroll and no
 * pull-to-refresh. getDataOnNet requests the page held in currentPage. The reply replaces the
 * adapter's items on page 1 and appends to them otherwise, and it is ignored if the city changed
 * while the request was in flight. changeCity restarts from page 1 and turns loading back on,
 * since a reply flagged as finished turns it off. Each row's like button sends a collect request
 * and updates that row's count and selected state from the reply.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.RouteApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseListFragment;
import com.zalbera.cycling.module.find.route.bean.LikeDataResult;
import com.zalbera.cycling.module.find.route.bean.RouteDataBase;
import com.zalbera.cycling.module.find.route.bean.RouteListItem;
import com.zalbera.cycling.module.find.route.bean.RouteListResult;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.SizeUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.EFragment;

/**
 * 经典路线
 */
@EFragment(R.layout.common_listview_layout)
public class RouteClassicFragment extends BaseListFragment {

    private int category_id;
    private String city_id;
    private QuickAdapter<RouteListItem> adapter;

    public static RouteClassicFragment newInstance(int category_id, String city_id) {
        RouteClassicFragment fragment = new RouteClassicFragment_();
        fragment.category_id = category_id;
        fragment.city_id = city_id;
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        // Refresh is switched off, matching the empty onRefresh. The 8dp divider height is reused
        // as top padding, so the first card has the same gap above it as the gap between cards.
        setRefreshEnable(false);
        int dividerHeight = DisplayUtil.dip2px(getActivity(), 8);
        listView.setDividerHeight(dividerHeight);
        listView.setPadding(0, dividerHeight, 0, 0);
        getDataOnNet();
    }

    /**
     * Loading is re-enabled because the previous city's last page may have disabled it. Page 1
     * makes the reply replace the old city's routes.
     */
    public void changeCity(String city_id) {
        currentPage = 1;
        this.city_id = city_id;
        setLoadEnable(true);
        getDataOnNet();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new QuickAdapter<RouteListItem>(getActivity(), R.layout.item_route) {
                @Override
                protected void convert(BaseAdapterHelper helper, RouteListItem item, ViewGroup parent) {
                    TextView tvDistance = (TextView) helper.getView(R.id.tv_distance);
                    tvDistance.setText(item.getDistance_amount());
                    // Appends "km" after the distance, using the text returned by
                    // SizeUtil.changTextSize.
                    tvDistance.append(SizeUtil.changTextSize("km"));
                    ImageLoader.getInstance().displayImage(item.getList_img(), (ImageView) helper.getView(R.id.iv_cover));
                    helper.setText(R.id.tv_title, item.getName());
                    helper.setText(R.id.tv_like, item.getCollect_num() + "");
                    // The like view is selected only when collected is 1. The item is stored as
                    // the view's tag so collectClickListener can tell which route was tapped.
                    helper.getView(R.id.tv_like).setSelected(item.getCollected() == 1);
                    helper.setOnClickListener(R.id.tv_like, collectClickListener);
                    helper.setTag(R.id.tv_like, item);
                }
            };
        }
        return adapter;
    }

    /**
     * Moves the page counter forward and requests that page.
     */
    @Override
    protected void onListScrollBottom() {
        currentPage++;
        getDataOnNet();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, and the detail screen opens for that
        // item's line id.
        RouteListItem item = adapter.getItem(position);
        RouteDetail2Activity.newInstance(getActivity(), item.getLine_id());
    }

    public void getDataOnNet() {
        // The full loading layout covers only the first page; later pages load while the list
        // stays visible.
        if(currentPage == 1){
            showLoadingLayout();
        }
        final int page = currentPage;
        final String requestCityId = city_id;
        // The offset is (page - 1) * 10 with a limit of 10. For example, page 3 asks for items 20
        // to 29.
        RouteApi.getRouteList(category_id, city_id, (currentPage - 1) * 10, 10, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                // A reply for a city other than the current one is dropped, so a slow reply cannot
                // mix two cities' routes. The page and city are captured above for this check.
                if (!TextUtils.equals(requestCityId, city_id)) {
                    return;
                }
                try{
                    RouteDataBase<RouteListResult> dataBase = JSON.parseObject(data, new TypeReference<RouteDataBase<RouteListResult>>() {});
                    if(dataBase != null && dataBase.getStatus() == 0){
                        RouteListResult result = dataBase.getData();
                        if(result !=null){
                            // The page is the one captured when the request was sent, and it
                            // decides whether the list is replaced or appended to.
                            addDataToAdapter(result.getData(),page);
                            // An is_finish of 1 marks the last page and stops scroll loading until
                            // changeCity turns it back on.
                            if(result.getIs_finish() == 1){
                                setLoadEnable(false);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This runs even after a parse failure, so any reply that leaves the adapter empty
                // shows the empty-routes message.
                if(adapter.getCount() == 0){
                    showErrorlayout("暂没有路线");
                }
                hideLoadingLayout();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                // On failure, only the progress indicators are hidden; no error layout is shown.
                super.onFailed(throwable, msg);
                hideLoadingLayout();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void addDataToAdapter(List<RouteListItem> data, int page) {
        //判断数据第一页，就要清空
        if (page == 1) {
            adapter.replaceAll(data);
        } else {
            adapter.addAll(data);
        }
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Requests the page currently held in currentPage again.
        getDataOnNet();
    }

    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a logged-in user can collect. The request carries the access token from the
            // stored user info, and the route comes from the view tag set in convert.
            if(LoginUtil.checkLoginForResult(getActivity())){
                final RouteListItem item = (RouteListItem) v.getTag();
                RouteApi.collectRoute(item.getLine_id(), BtApplication.getInstance().getUserInfo().getAccess_token(), new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        try{
                            RouteDataBase<LikeDataResult> dataBase = JSON.parseObject(data,new TypeReference<RouteDataBase<LikeDataResult>>() {});
                            // With status 0, the count and the collected flag come from the reply,
                            // where type "collect" means collected, and the list redraws. The
                            // reply's message is shown whatever the status. A null reply or null
                            // data throws and shows the data error toast.
                            if(dataBase.getStatus() == 0){
                                item.setCollect_num(dataBase.getData().getOperated_num());
                                item.setCollected(dataBase.getData().getType().equals("collect") ? 1 : 0);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtil.showSuperToast(dataBase.getMessage());
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showErrorSuperToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable, String msg) {
                        super.onFailed(throwable, msg);
                        ToastUtil.showInternatErrorToast();
                    }
                });
            }
        }
    };

}
