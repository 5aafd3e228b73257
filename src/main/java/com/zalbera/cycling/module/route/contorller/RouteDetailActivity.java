/*
 * Shows one cycling route's detail as a swipeable pager: an overview page first, then one web page
 * for each block whose type is "page". The route id from the launching bundle goes to a detail
 * presenter. Its onSuccess callback runs updateModel, which builds the pages, the catalog rows and
 * the map from rows to pages. Pager selection drives the toolbar colour, title, like icon and
 * catalog label. The like menu item sends a collect request, and its result flips the stored
 * collected flag and posts a CollectEvent. The catalog list is inflated from a ViewStub the first
 * time it opens, then toggled with fade and slide animations.
 */
package com.zalbera.cycling.module.route.contorller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.TabPagerAdapter;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.route.adapter.LineCatalogAdapter;
import com.zalbera.cycling.module.route.bean.LikeDataResult;
import com.zalbera.cycling.module.route.bean.RouteDetailBean;
import com.zalbera.cycling.module.route.contract.LineCollectContract;
import com.zalbera.cycling.module.route.contract.LineDetailContract;
import com.zalbera.cycling.module.route.event.CollectEvent;
import com.zalbera.cycling.module.route.presenter.LineCollectPresenter;
import com.zalbera.cycling.module.route.presenter.LineDetailPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailActivity extends SlideFinishBaseActivity implements
        LineCollectContract.View, LineDetailContract.View,
        BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Bundle key for the route id that initData passes to the detail presenter.
     */
    public static final String ROUTE_ID = "route_id";
    public static final String ROUTE_TITLE = "route_title";

    @BindView(R.id.vp_route_detail)
    ViewPager viewPager;
    @BindView(R.id.iv_route_detail_catalog)
    ImageView ivCatalog;
    @BindView(R.id.tv_route_detail_catalog)
    TextView tvCatalog;
    @BindView(R.id.layout_route_detail)
    View layoutCatalog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.catalogViewStub)
    ViewStub catalogViewStub;
    /**
     * Like item from the options menu; it stays null until onCreateOptionsMenu runs, so page and
     * data updates check it before setting an icon.
     */
    MenuItem menuItemLike;

    /**
     * Index of the last selected pager page; the toolbar fade and the catalog label both read it.
     */
    private int selectedPos = 0;
    /**
     * Catalog row titles, one per block in server order, including blocks that get no page of
     * their own.
     */
    private List<String> mData = new ArrayList<>();
    // Pager index opened by each catalog row, parallel to mData.
    private List<Integer> mRowPages = new ArrayList<>();
    // Catalog label for each pager page.
    private List<String> mPageTitles = new ArrayList<>();
    /**
     * Primary colour, cached once so the scroll fade can rebuild it with a varying alpha.
     */
    private int barColor;
    private RouteDetailBean detailBean;
    private LineCollectContract.Presenter lineCollectPresenter;
    private LineDetailContract.Presenter lineDetailPresenter;

    private View catalogLayout;
    private Animation alphaEnterAnimation;         // 背景显示动画
    private Animation alphaExitAnimation;         // 背景隐藏动画
    private Animation listEnterAnimation;          // 列表显示动画
    private Animation listExitAnimation;          // 列表隐藏动画
    private RecyclerView recyclerView;
    private LineCatalogAdapter adapter;

    /**
     * Starts this screen with the route id stored in a bundle under ROUTE_ID; initData reads it
     * back from the intent extra named "bundle".
     */
    public static void newInstance(Context context, String routeId) {
        Bundle bundle = new Bundle();
        bundle.putString(ROUTE_ID, routeId);
        IntentUtil.startActivity(context, RouteDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The toolbar must be installed as the action bar before the pager listener touches it, and
     * data is requested last so its callback finds the views and listener in place.
     */
    void init() {
        initBar();
        initViews();
        initData();
    }

    void initBar() {
        // Starts transparent because page 0 is shown first, and its toolbar only gains colour
        // while the user swipes toward page 1.
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    private void initViews() {
        barColor = getResources().getColor(R.color.colorPrimary);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fades the toolbar only while the selected page is 0 or 1 and the scroll lies
                // between pages 0 and 1; an offset of 0.5 gives alpha 127 of the primary colour.
                // The endpoints 0 and 1 are left to onPageSelected, which sets the final solid or
                // transparent colour.
                if (selectedPos < 2) {
                    if (position == 0 && (positionOffset > 0 && positionOffset < 1)) {
                        toolbar.setBackgroundColor(getColor(positionOffset));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selection events that arrive before both the route data and the menu exist are
                // ignored, since the title, icon and label all come from them.
                if (detailBean == null || menuItemLike == null) {
                    return;
                }
                selectedPos = position;
                tvCatalog.setText(mPageTitles.get(selectedPos));
                boolean isFirstPage = position == 0;
                // A collected value of "1" means the route is liked; page 0 uses the icon set
                // ending in 2 over the transparent toolbar, and later pages use the plain set.
                boolean isLike = TextUtils.equals("1", detailBean.getCollected());
                toolbar.setTitle(isFirstPage ? "" : detailBean.getName());
                toolbar.setBackgroundColor(getResources().getColor(isFirstPage ? android.R.color.transparent : R.color.colorPrimary));
                Drawable drawable;
                if (isFirstPage) {
                    drawable = getResources().getDrawable(isLike ? R.mipmap.ic_route_detail_liked2 : R.mipmap.ic_route_detail_unlike2);
                } else {
                    drawable = getResources().getDrawable(isLike ? R.mipmap.ic_route_detail_liked : R.mipmap.ic_route_detail_unlike);
                }
                menuItemLike.setIcon(drawable);

                // The catalog adapter exists only after the catalog has been opened once; it
                // receives the pager index.
                if (adapter != null) {
                    adapter.setSelectedPos(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Retrying after an error reruns the whole load, creating fresh presenters before the request.
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        initData();
    }

    private void initData() {
        lineDetailPresenter = new LineDetailPresenter(this);
        lineCollectPresenter = new LineCollectPresenter(this);

        // Without the "bundle" extra, no detail request is made.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String routeId = bundle.getString(ROUTE_ID);
            lineDetailPresenter.loadLineDetail(routeId);
        }
    }

    /**
     * Builds the pager from the loaded route and fills three lists: mData holds one catalog row
     * per block, mRowPages maps each row to a pager index, and mPageTitles holds one label per
     * page. Page 0 is always the overview and borrows the first block's title, or an empty string
     * when there are no blocks. So mPageTitles is never empty, and the label lookup by selectedPos
     * finds an entry.
     */
    private void updateModel(RouteDetailBean model) {
        if (model == null) {
            return;
        }
        detailBean = model;
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RouteOverviewFragment.newInstance(model));

        mPageTitles.clear();
        mPageTitles.add(model.getBlocks().isEmpty() ? "" : model.getBlocks().get(0).getTitle());
        for (RouteDetailBean.BlocksEntity entity : model.getBlocks()) {
            mData.add(entity.getTitle());
            if (TextUtils.equals("page", entity.getType())) {
                fragments.add(RouteWebFragment.newInstance(entity));
                mPageTitles.add(entity.getTitle());
            }
            // Each row points at the newest page added so far. For blocks A (page), B (other), C
            // (page) the pages are overview, A, C; the rows map to 1, 1, 2 and the page titles are
            // A, A, C. A non-page block that comes before any page block maps to 0, the overview.
            mRowPages.add(fragments.size() - 1);
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every fragment alive, so web pages are not rebuilt
        // when the user swipes back.
        viewPager.setOffscreenPageLimit(fragments.size());
        tvCatalog.setText(mPageTitles.get(selectedPos));
        // Data can arrive before the menu exists, and then the icon is left to later page
        // selections; the set ending in 2 matches page 0, which is showing.
        if (menuItemLike != null) {
            if (TextUtils.equals("1", model.getCollected())) {
                menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_liked2));
            } else {
                menuItemLike.setIcon(getResources().getDrawable(R.mipmap.ic_route_detail_unlike2));
            }
        }
    }

    /**
     * Primary colour with alpha scaled from an offset of 0..1 to 0..255; the cast truncates, so
     * 0.999 gives 254.
     */
    private int getColor(float offset) {
        int alpha = (int) (offset * 255);
        int red = Color.red(barColor);
        int green = Color.green(barColor);
        int blue = Color.blue(barColor);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Tapping the catalog bar toggles the catalog list.
     */
    @OnClick(R.id.layout_route_detail)
    void click(View view) {
        if (view.getId() == R.id.layout_route_detail) {
            showCatalogView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_route_detail, menu);
        menuItemLike = menu.findItem(R.id.route_detail_like);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.route_detail_like) {
            likeClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a collect request only once the route is loaded and the login check passes; the server
     * response decides whether the line ends up liked.
     */
    void likeClick() {
        if (detailBean == null || lineCollectPresenter == null || !UserUtils.checkLoginForResult(this)) {
            return;
        }
        lineCollectPresenter.doCollectLine(detailBean.getLine_id());
    }

    /**
     * Slide-to-finish works only on the overview page, so horizontal swipes on later pages move
     * the pager instead of closing the screen.
     */
    @Override
    public boolean canSlideFinish() {
        if (viewPager.getCurrentItem() != 0) {
            return false;
        }
        return super.canSlideFinish();
    }


    /**
     * 显示或隐藏目录
     */
    public void showCatalogView() {
        initCatalog();
        // Shows the catalog when it is not visible and hides it otherwise.
        toShowCatalog(!(catalogLayout.getVisibility() == View.VISIBLE));
    }

    private void initCatalog() {
        // Inflated only once, because a ViewStub cannot be inflated a second time; later calls
        // reuse the stored views and animations.
        if (catalogLayout == null) {
            catalogLayout = catalogViewStub.inflate();
            recyclerView = (RecyclerView) catalogLayout.findViewById(R.id.recyclerview);
            alphaEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_enter);
            alphaExitAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_exit);
            listEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_enter);
            listExitAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_exit);

            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .colorResId(R.color.background_color_first_black)
                    .sizeResId(R.dimen.dp_1)
                    .build());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter = new LineCatalogAdapter());
            adapter.setOnRecyclerViewItemClickListener(this);
            // The catalog lists mData, one row per block as built in updateModel.
            adapter.setNewData(mData);
            // A touch anywhere on the backdrop while it is visible closes the catalog and consumes
            // the event.
            catalogLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (catalogLayout.getVisibility() == View.VISIBLE) {
                        toShowCatalog(false);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Animates the list and the backdrop together, switches visibility and swaps the bar icon
     * between its open and close images.
     */
    private void toShowCatalog(boolean isShow) {
        recyclerView.startAnimation(isShow ? listEnterAnimation : listExitAnimation);
        catalogLayout.startAnimation(isShow ? alphaEnterAnimation : alphaExitAnimation);
        catalogLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivCatalog.setImageResource(isShow ? R.mipmap.ic_catalog_close : R.mipmap.ic_catalog);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A catalog row opens the page of its block, or the page before it for a block without
        // one. The toggle call then closes the catalog.
        viewPager.setCurrentItem(mRowPages.get(position));
        showCatalogView();
    }

    // 目录栏是否已隐藏
    private boolean mIsHidden = false;

    /**
     * Lets callers set the flag without animating, so the next hideOrShowCatalog moves the bar in
     * the right direction.
     */
    public void setIsHidden(boolean mIsHidden) {
        this.mIsHidden = mIsHidden;
    }

    /**
     * Slides the catalog bar down by its own height to hide it, or back to offset 0 to show it,
     * then flips the flag; before layout the height is 0, so nothing visibly moves.
     */
    public void hideOrShowCatalog() {
        layoutCatalog.animate()
                .translationY(mIsHidden ? 0 : layoutCatalog.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        mIsHidden = !mIsHidden;
    }

    /**
     * 初始化引导
     */
    public void initGuideView() {
        // The guide overlay is added only when the setting allows it, and the setting is cleared
        // right away, so the guide counts as shown even if it is never tapped.
        if (SettingUtil.isShowRouteGuide(this)) {
            final ViewGroup contentLayout = (ViewGroup) findViewById(android.R.id.content);
            final View view = getLayoutInflater().inflate(R.layout.view_route_guide, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
            // A width and height of -1 mean MATCH_PARENT, so the overlay covers the whole content
            // area; a tap only hides it, and it stays in the hierarchy.
            contentLayout.addView(view, -1, -1);
            SettingUtil.setRouteGuideShow(this, false);
        }
    }

    @Override
    public void onSuccessCollect(LikeDataResult bean, String msg, int position) {
        // A response type of "collect" means the route is now liked, and any other type means it
        // was uncollected. Storing the flag keeps later onPageSelected icons in step, and the
        // CollectEvent carries the line id and new state to bus subscribers.
        boolean isLike = TextUtils.equals("collect", bean.getType());
        detailBean.setCollected(isLike ? "1" : "0");
        Drawable drawable;
        if (viewPager.getCurrentItem() == 0) {
            drawable = getResources().getDrawable(isLike ? R.mipmap.ic_route_detail_liked2 : R.mipmap.ic_route_detail_unlike2);
        } else {
            drawable = getResources().getDrawable(isLike ? R.mipmap.ic_route_detail_liked : R.mipmap.ic_route_detail_unlike);
        }
        menuItemLike.setIcon(drawable);
        ToastUtils.showShort(msg);
        // 发送事件
        BusProvider.getInstance().post(new CollectEvent(detailBean.getLine_id(), isLike));
    }

    @Override
    public void onFailureCollect(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The guide is offered only after the pages exist, so it overlays the loaded content.
     */
    @Override
    public void onSuccess(RouteDetailBean bean) {
        updateModel(bean);
        initGuideView();
    }

    @Override
    public void onFailure(String msg) {
        // Shows the error layout, whose retry leads to onErrorClickTryAgain.
        showErrorLayout(msg);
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

    }

    @Override
    public void onHideLoadingDialog() {

    }
}
