/*
 * Shows one route's detail in a swipeable pager with a drop-down catalog. init sets up the
 * toolbar, then the pager listener, then the data load. initData fetches the route by the id
 * passed through newInstance, and updateModel turns the parsed model into an overview page
 * followed by one web page per block of type "page", filling the catalog rows and page titles
 * alongside. The pager listener, catalog taps and the like menu item all read the shared model and
 * selectedPos, so the toolbar colour, title, catalog label and like icon follow whichever page is
 * current.
 */
package com.zalbera.cycling.module.find.route.contorller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.RouteApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.find.route.bean.LikeDataResult;
import com.zalbera.cycling.module.find.route.bean.RouteDataBase;
import com.zalbera.cycling.module.find.route.model.RouteDetailModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * Layout and menu are bound by the annotations; the generated RouteDetail2Activity_ subclass does
 * the injection, which is why newInstance starts that class.
 */
@EActivity(R.layout.activity_route_detail2)
@OptionsMenu(R.menu.menu_route_detail)
public class RouteDetail2Activity extends SlideFinshBaseActivity {
    public static final String ROUTE_ID = "route_id";
    public static final String ROUTE_TITLE = "route_title";
    @ViewById
    Toolbar toolbar;
    @ViewById(R.id.vp_route_detail)
    ViewPager viewPager;
    @ViewById(R.id.iv_route_detail_catalog)
    ImageView ivCatalog;
    @ViewById(R.id.tv_route_detail_catalog)
    TextView tvCatalog;
    @ViewById(R.id.catalogViewStub)
    ViewStub catalogViewStub;
    @ViewById(R.id.layout_route_detail)
    View layoutCatalog;
    @OptionsMenuItem(R.id.route_detail_like)
    MenuItem menuItemLike;
    /**
     * Index of the current pager page, starting at 0 for the overview; catalog rows also compare
     * their position against it when drawn.
     */
    private int selectedPos = 0;
    /**
     * Parsed route, null until the first successful response; likeClick and the page listener
     * check for that.
     */
    private RouteDetailModel model;
    /**
     * Inflated catalog overlay, null until showCatalogView first runs; that null is what triggers
     * the one-time inflation.
     */
    private View catalogLayout;
    private Animation alphaEnterAnimation, alphaExitAnimation, listEnterAnimation, listExitAnimation;
    /**
     * main_color, read in initViews and used by getColor as the base of the fading toolbar.
     */
    private int color;
    private XListView catalogListView;
    /**
     * Created lazily with the catalog, so updateModel only refreshes it when it already exists;
     * otherwise showCatalogView loads mData when it creates the adapter.
     */
    private QuickAdapter<String> mAdapter;
    /**
     * Titles of all blocks, one catalog row each, including blocks that get no page of their own.
     */
    private List<String> mData = new ArrayList<>();
    // Pager index opened by each catalog row, parallel to mData.
    private List<Integer> mRowPages = new ArrayList<>();
    // Catalog label for each pager page.
    private List<String> mPageTitles = new ArrayList<>();
    /*--------------------------目录栏的点击事件(点击跳转对应的页面并关闭菜单)-start-----------------------*/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row position stored as a tag in convert is mapped through mRowPages to a pager
            // index. The rows are then redrawn so the highlight updates, and showCatalogView
            // closes the open catalog.
            viewPager.setCurrentItem(mRowPages.get((int) v.getTag(R.id.tag_model)));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showCatalogView();
        }
    };

    /**
     * Passes the route id in a Bundle; initData later reads it back from the intent's "bundle"
     * extra.
     */
    public static void newInstance(Context context, String routeId) {
        Bundle bundle = new Bundle();
        bundle.putString(ROUTE_ID, routeId);
        IntentUtil.startActivity(context, RouteDetail2Activity_.class, bundle);
    }

    /**
     * Runs after the injected views are bound; initBar comes first so the toolbar is already the
     * action bar before pages and data arrive.
     */
    @AfterViews
    void init() {
        initBar();
        initViews();
        initData();
    }

    private void initViews() {
        color = getResources().getColor(R.color.main_color);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the user drags from the overview toward page 1, the toolbar fades in with
                // the drag. For example, a half-way drag (offset 0.5) gives alpha 127 of
                // main_color. Offsets 0 and 1 are excluded, so onPageSelected sets the final
                // colour.
                if (selectedPos < 2 && position == 0 && positionOffset > 0 && positionOffset < 1) {
                    toolbar.setBackgroundColor(getColor(positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 keeps a transparent, untitled toolbar and the "2" icon set. Every other
                // page shows the route name on main_color with the plain icon set. Both choices
                // follow the model's collected flag, where "1" means liked.
                selectedPos = position;
                // mPageTitles holds one entry per page, so this index is in range once updateModel
                // has run.
                tvCatalog.setText(mPageTitles.get(selectedPos));
                if (position == 0) {
                    toolbar.setTitle("");
                    toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    if (menuItemLike != null) {
                        if (model != null && "1".equalsIgnoreCase(model.getCollected())) {
                            menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_liked2));
                        } else {
                            menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_unlike2));
                        }
                    }
                } else {
                    if (model != null) {
                        toolbar.setTitle(model.getName());
                    }
                    toolbar.setBackgroundColor(getResources().getColor(R.color.main_color));
                    if (menuItemLike != null) {
                        if (model != null && "1".equalsIgnoreCase(model.getCollected())) {
                            menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_liked));
                        } else {
                            menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_unlike));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        initData();
    }

    /**
     * Shows the loading layout, then requests the route detail. If the bundle is missing, the id
     * stays empty and the request is still sent. A network failure shows the error layout, which
     * leads back here through onErrorClickTryAgain.
     */
    private void initData() {
        showLoadingLayout();
        String id = "";
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            id = bundle.getString(ROUTE_ID);
        }
        RouteApi.getRouteDetail(id, BtApplication.getInstance().getUserInfo().getAccess_token(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrorlayout(getString(R.string.cannot_connect_internet));
                ToastUtil.showInternatErrorToast();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess: " + responseString);
                // The loading layout is hidden before parsing. If "data" is empty or parsing
                // throws, the error layout is shown so the user can retry.
                hideLoadingLayout();
                try {
                    JSONObject object = JSONObject.parseObject(responseString);
                    String data = object.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // Kept in the field so the pager listener and likeClick can use it later.
                        model = JSONObject.parseObject(data, RouteDetailModel.class);
                        updateModel(model);
                    } else {
                        showErrorlayout("数据异常");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorlayout("数据异常");
                }
            }
        });

    }

    /**
     * Builds pages and catalog from the blocks in order. Page 0 is the overview, and each "page"
     * block appends a web fragment and its title. Every block, page or not, becomes a catalog row
     * that opens the latest page built so far. Example: blocks A(page), B(other), C(page) give
     * pages overview, A, C, with mRowPages [1,1,2] and mPageTitles [A,A,C]. A leading non-page
     * block maps to 0, the overview. The overview's label is the first block's title, or empty
     * when there are no blocks.
     */
    private void updateModel(RouteDetailModel model) {
        if (model != null) {
            List<Fragment> list = new ArrayList<>();
            list.add(RouteOverview2Fragment.newInstance(model));
            mPageTitles.clear();
            mPageTitles.add(model.getBlocks().isEmpty() ? "" : model.getBlocks().get(0).getTitle());
            for (RouteDetailModel.BlocksEntity entity : model.getBlocks()) {
                mData.add(entity.getTitle());
                if ("page".equalsIgnoreCase(entity.getType())) {
                    list.add(RouteWeb2Fragment.newInstance(entity));
                    mPageTitles.add(entity.getTitle());
                }
                mRowPages.add(list.size() - 1);
            }
            if (mAdapter != null) {
                mAdapter.replaceAll(mData);
            }
            viewPager.setAdapter(new FragmentAdapter2(getSupportFragmentManager(), list));
            // Keeps every page alive, so web pages are not rebuilt when swiped out of view.
            viewPager.setOffscreenPageLimit(list.size());
            // selectedPos is still 0 on first load, so the label starts as the overview's title.
            tvCatalog.setText(mPageTitles.get(selectedPos));
            // The "2" icons match the transparent toolbar of page 0, where the pager starts.
            if (menuItemLike != null) {
                if ("1".equalsIgnoreCase(model.getCollected())) {
                    menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_liked2));
                } else {
                    menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_unlike2));
                }
            }
        }
    }

    /**
     * Maps a 0..1 fraction to an alpha of 0..255 on main_color; the cast truncates, so 0.999 gives
     * 254.
     */
    private int getColor(float alpha) {
        int al = (int) (255 * alpha);
        return Color.argb(al, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Starts transparent to match page 0, and turns off the action bar's own title display.
     */
    void initBar() {
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * A tap on the catalog bar toggles the catalog overlay.
     */
    @Click(R.id.layout_route_detail)
    void click(View v) {
        switch (v.getId()) {
            case R.id.layout_route_detail:
                showCatalogView();
                break;
        }
    }

    /**
     * Toggles the collected state on the server and does nothing until the route has loaded.
     */
    @OptionsItem(R.id.route_detail_like)
    void likeClick() {
        if (model == null) {
            return;
        }
        RouteApi.collectRoute(model.getLine_id(), BtApplication.getInstance().getUserInfo().getAccess_token(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    RouteDataBase<LikeDataResult> result = JSON.parseObject(data, new TypeReference<RouteDataBase<LikeDataResult>>() {
                    });
                    // On status 0, the returned type decides the new state ("collect" means liked)
                    // rather than the previous local value. The model is updated so later page
                    // changes show the matching icon, and the icon variant follows the current
                    // page as in onPageSelected. The server message is toasted whatever the
                    // status.
                    if (result.getStatus() == 0) {

                        Drawable drawable;
                        if (viewPager.getCurrentItem() == 0) {
                            if ("collect".equalsIgnoreCase(result.getData().getType())) {
                                model.setCollected("1");
                                drawable = getResources().getDrawable(R.mipmap.ic_route_detail_liked2);
                            } else {
                                model.setCollected("0");
                                drawable = getResources().getDrawable(R.mipmap.ic_route_detail_unlike2);
                            }
                        } else {
                            if ("collect".equalsIgnoreCase(result.getData().getType())) {
                                model.setCollected("1");
                                drawable = getResources().getDrawable(R.mipmap.ic_route_detail_liked);
                            } else {
                                model.setCollected("0");
                                drawable = getResources().getDrawable(R.mipmap.ic_route_detail_unlike);
                            }
                        }
                        menuItemLike.setIcon(drawable);
                    }
                    ToastUtil.showSuperToast(result.getMessage());

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast("数据异常");
                }
            }

            @Override
            public void onFailed(Throwable e, String errorMsg) {
                super.onFailed(e, errorMsg);
                ToastUtil.showInternatErrorToast();
            }
        });
    }

    @Override
    public boolean canSlideFinish() {
        // Slide-to-finish is only allowed on the overview page, so horizontal swipes on later
        // pages move the pager instead of closing the screen.
        return viewPager.getCurrentItem() != 0 ? false : super.canSlideFinish();
    }

    /**
     * Toggles the catalog overlay. The first call inflates the ViewStub, turns off pull-refresh
     * and load-more on the list, loads the four animations and creates the adapter filled with
     * mData. Later calls only switch visibility with the matching animations and catalog icon.
     */
    public void showCatalogView() {
        if (catalogLayout == null) {
            catalogLayout = catalogViewStub.inflate();
            catalogListView = (XListView) this.catalogLayout.findViewById(R.id.xlv_list);
            catalogListView.setPullLoadEnable(false);
            catalogListView.setPullRefreshEnable(false);
            alphaEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_enter);
            alphaExitAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_exit);
            listEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_enter);
            listExitAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_exit);
            catalogListView.setAdapter(mAdapter = new QuickAdapter<String>(this, R.layout.item_route_detail_catalog) {
                @Override
                protected void convert(BaseAdapterHelper helper, String item, ViewGroup viewGroup) {
                    TextView tv = helper.getView(R.id.tv_item_route_catalog);
                    CheckBox cb = helper.getView(R.id.cb_item_route_catalog);
                    tv.setText(item);
                    // The checkbox and the whole row both carry the row position and the same
                    // listener, so a tap on either opens the mapped page.
                    cb.setTag(R.id.tag_model, helper.getPosition());
                    cb.setOnClickListener(onClickListener);
                    helper.getView().setTag(R.id.tag_model, helper.getPosition());
                    helper.getView().setOnClickListener(onClickListener);
                    // Highlights the row whose position equals selectedPos.
                    if (selectedPos == helper.getPosition()) {
                        tv.setSelected(true);
                        cb.setSelected(true);
                    } else {
                        tv.setSelected(false);
                        cb.setSelected(false);
                    }
                }
            });
            mAdapter.replaceAll(mData);
            // A touch reaching the overlay while it is open closes it with the exit animations and
            // consumes the event.
            catalogLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (catalogLayout.getVisibility() == View.VISIBLE) {
                        catalogListView.startAnimation(listExitAnimation);
                        catalogLayout.startAnimation(alphaExitAnimation);
                        catalogLayout.setVisibility(View.GONE);
                        ivCatalog.setImageResource(R.mipmap.ic_catalog);
                        return true;
                    }
                    return false;
                }
            });
        }
        if (catalogLayout.getVisibility() == View.VISIBLE) {
            catalogListView.startAnimation(listExitAnimation);
            catalogLayout.startAnimation(alphaExitAnimation);
            catalogLayout.setVisibility(View.GONE);
            ivCatalog.setImageResource(R.mipmap.ic_catalog);
        } else {
            catalogListView.startAnimation(listEnterAnimation);
            catalogLayout.startAnimation(alphaEnterAnimation);
            catalogLayout.setVisibility(View.VISIBLE);
            ivCatalog.setImageResource(R.mipmap.ic_catalog_close);
        }
    }


    /*---------------目录栏的隐藏与显示动画---------------------------*/
    private boolean mIsHidden = false;

    /**
     * Only records the state and runs no animation, so the next hideOrShowCatalog moves the bar
     * relative to this value.
     */
    public void setIsHidden(boolean hidden) {
        mIsHidden = hidden;
    }

    /**
     * Slides the catalog bar down by its own height when shown, or back to 0 when hidden, on a
     * decelerating curve, then flips the flag. getHeight is 0 before layout, so an early call
     * moves nothing but still flips the state.
     */
    public void hideOrShowCatalog() {
        layoutCatalog.animate().translationY(mIsHidden ? 0 : layoutCatalog.getHeight()).setInterpolator(new DecelerateInterpolator(2.0f)).start();
        mIsHidden = !mIsHidden;
    }
}
