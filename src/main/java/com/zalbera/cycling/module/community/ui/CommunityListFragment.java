/*
 * Shows the community home screen: a forum post list from the base refresh fragment, with a header
 * above it holding a banner pager, a horizontal plate strip, an auto-scrolling topic list, a
 * handpick image and a sort-filter label, plus a floating publish menu. initViews builds the
 * header and the menu and then creates the presenters, which is why the callbacks and the refresh
 * hooks null-check them. CommunityHomePresenter loads the header, topic and post data and reports
 * back through the contract view methods, which fill the adapters. ForumDetailControlPresenter
 * handles banana taps, whose result arrives in onSuccessBanana. The fragment stays registered on
 * the Otto bus from onCreate to onDestroy so that forum update events refresh the list.
 */
package com.zalbera.cycling.module.community.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.ForumFilter;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.glide.transformations.CropTransformation;
import com.zalbera.cycling.module.common.glide.transformations.RoundedCornersTransformation;
import com.zalbera.cycling.module.common.listener.RecyclerViewScrollDetector;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.widget.AutoScrollRecyclerView;
import com.zalbera.cycling.module.community.adapter.CommunityBannerAdapter;
import com.zalbera.cycling.module.community.adapter.CommunityListAdapter;
import com.zalbera.cycling.module.community.adapter.CommunityPlateAdapter;
import com.zalbera.cycling.module.community.adapter.CommunityTopicAdapter;
import com.zalbera.cycling.module.community.bean.BannerBean;
import com.zalbera.cycling.module.community.bean.ForumBean;
import com.zalbera.cycling.module.community.bean.PlateBean;
import com.zalbera.cycling.module.community.bean.ReadBean;
import com.zalbera.cycling.module.community.contract.CommunityHomeContract;
import com.zalbera.cycling.module.community.contract.ForumDetailControlContract;
import com.zalbera.cycling.module.community.event.UpdateForumListEvent;
import com.zalbera.cycling.module.community.presenter.CommunityHomePresenter;
import com.zalbera.cycling.module.community.presenter.ForumDetailControlPresenter;
import com.zalbera.cycling.module.community.widget.PostComponent;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.integral.view.JfMarketActivity;
import com.zalbera.cycling.module.topic.bean.TopicBean;
import com.zalbera.cycling.utils.IconClickUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.VerticalDividerItemDecoration;
import com.zalbera.libwidget.cycleview.indicator.PagerIndicator;
import com.zalbera.libwidget.guideview.Guide;
import com.zalbera.libwidget.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CommunityListFragment extends BaseRefreshLazyListFragment<ForumBean>
        implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        CommunityHomeContract.View, View.OnClickListener, ForumDetailControlContract.View  {
    private ViewPager bannerViewPager;
    private PagerIndicator pagerIndicator;
    private CommunityBannerAdapter bannerAdapter;
    private CommunityPlateAdapter plateAdapter;
    private CommunityTopicAdapter topicAdapter;
    private AutoScrollRecyclerView rvTopic;
    private ImageView ivHandpick;

    private TextView tvFiltrate;
    private TextView tvReply;
    private TextView tvReport;
    /**
     * True when the list is sorted by the REPORT filter and false for REPLY. It sets the filter
     * label text and which popup option is shown as selected.
     */
    private boolean isReport = false;
    private PopupWindow popupWindow;
    private Guide versionGuide;
    /**
     * Makes sure initData shows the loading layout and starts the first home load only once, even
     * if initViews runs again.
     */
    private boolean isFirst = true;

    /**
     * Kept in a field so the delayed auto-dismiss runnable can reach the guide that was shown.
     */
    private Guide quickPostGuide;

    private CommunityHomeContract.Presenter homePresenter;
    private ForumDetailControlContract.Presenter controlPresenter;
    private StatisticsContract.Presenter statisticsPresenter;

    public CommunityListFragment() {
    }

    public static CommunityListFragment newInstance() {
        return new CommunityListFragment();
    }

    @Override
    protected void initViews() {
        // Order matters: initUI and initFab use mAdapter and famMenu from the base class, and
        // initData creates the presenters only afterwards. Until then every presenter call is
        // skipped by its null check.
        initUI();
        initFab();
        initData();
    }

    private void initUI() {
        View headerView = View.inflate(mActivity, R.layout.view_header_community, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //banner
        RelativeLayout bannerLayout = headerView.findViewById(R.id.layout_banner);
        // The banner height is derived from the screen width less 15 dp of margin on each side.
        // For example, on a 1080 px screen where 15 dp is 45 px: (1080 - 90) * 0.35740742 = 353.8,
        // which the int cast truncates to 353 px.
        int height = (int) ((DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dip2px(mActivity, 15) * 2) * 0.35740742F);
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        bannerViewPager = headerView.findViewById(R.id.vp_banner);
        pagerIndicator = headerView.findViewById(R.id.indicator_banner);
        bannerAdapter = new CommunityBannerAdapter(mActivity, getChildFragmentManager());
        bannerViewPager.setAdapter(bannerAdapter);
        pagerIndicator.setViewPager(bannerViewPager);

        //plate
        RecyclerView rvPlate = headerView.findViewById(R.id.recyclerview_plate);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        rvPlate.setLayoutManager(manager);
        // Five plate items of 41.3 dp plus 36 dp. The width left over on the screen is divided by
        // 4 and used as the size of a transparent divider between items. For example, if the
        // plates take 728 px on a 1080 px screen, each divider is 88 px.
        int plateWidth = DisplayUtils.dip2px(getActivity(), 41.3f) * 5 + DisplayUtils.dip2px(getActivity(), 36f);
        int margin = (DisplayUtils.getScreenWidth(getActivity()) - plateWidth) / 4;
        rvPlate.addItemDecoration(new VerticalDividerItemDecoration.Builder(mActivity).colorResId(R.color.transparent).size(margin).build());
        // Not focusable, so the nested list in the header does not take focus and make the outer
        // list scroll to it.
        rvPlate.setFocusable(false);
        plateAdapter = new CommunityPlateAdapter();
        plateAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PlateBean plateBean = plateAdapter.getItem(position);
                // The plate type chooses the destination. 1 opens that plate by fid, 2 opens the
                // read list, 3 opens the full plate list, and 4 opens the points market, but only
                // after the login check passes. Any other type does nothing.
                if (plateBean.getType() == 1) {
                    ForumPlateActivity.newInstance(mActivity, plateBean.getFid());
                } else if (plateBean.getType() == 2) {
                    ReadListActivity.launch(mActivity);
                } else if (plateBean.getType() == 3) {
                    PlateListActivity.launch(mActivity);
                } else if (plateBean.getType() == 4) {
                    if (UserUtils.checkLoginForResult(getActivity()))
                        JfMarketActivity.launch(mActivity);
                }
            }
        });
        rvPlate.setAdapter(plateAdapter);

        //topic
        rvTopic = headerView.findViewById(R.id.recyclerview_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        topicAdapter = new CommunityTopicAdapter();
        rvTopic.setAdapter(topicAdapter);
        rvTopic.setFocusable(false);

        //handpick
        ivHandpick = headerView.findViewById(R.id.iv_handpick);
        ivHandpick.setOnClickListener(this);
        tvFiltrate = headerView.findViewById(R.id.tv_filtrate);
        tvFiltrate.setOnClickListener(this);
        // The initial label matches isReport, which is false by default.
        tvFiltrate.setText(isReport ? "最新发表" : "最新回复");
        // The whole header becomes one header view of the post adapter, so it scrolls together
        // with the posts.
        mAdapter.addHeaderView(headerView);
        //更多话题
        headerView.findViewById(R.id.tv_more_topic).setOnClickListener(this);
    }

    private void initData() {
        homePresenter = new CommunityHomePresenter(getActivity(), this);
        controlPresenter = new ForumDetailControlPresenter(this);
        statisticsPresenter = new StatisticsPresenter();

        // The first load always asks for the REPLY filter, which matches the default isReport of
        // false.
        if (isFirst) {
            showLoadingLayout();
            if (homePresenter != null) {
                homePresenter.loadHomeList(ForumFilter.REPLY);
            }
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-scroll is started and stopped both by the activity lifecycle here and by
        // the fragment's visibility in onVisible and onInvisible.
        if (pagerIndicator != null) pagerIndicator.setAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerIndicator != null) pagerIndicator.stopAutoScroll();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (famMenu != null) {
            // The publish menu is shown only while this fragment is visible and is hidden again in
            // onInvisible.
            famMenu.showMenuButton(true);
        }
        if (pagerIndicator != null) pagerIndicator.setAutoScroll();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (famMenu != null) {
            famMenu.hideMenuButton(true);
        }
        if (pagerIndicator != null) pagerIndicator.stopAutoScroll();
    }

    private void initFab() {
        //创建悬浮按钮
        FloatingActionButton newButton = new FloatingActionButton(mActivity);
        newButton.setId(R.id.publish_new);
        newButton.setLabelText("快速发帖");
        newButton.setImageResource(R.mipmap.ic_publish_new);
        newButton.setColorNormalResId(R.color.f_yellow);
        FloatingActionButton postButton = new FloatingActionButton(mActivity);
        postButton.setId(R.id.publish_post);
        postButton.setLabelText("发主题帖");
        postButton.setImageResource(R.mipmap.ic_publish_post);
        postButton.setColorNormalResId(R.color.f_red);
        // The famMenu from the base class is made visible here, but its button stays hidden
        // (without animation) until the fragment becomes visible or the header data arrives.
        famMenu.setVisibility(View.VISIBLE);
        famMenu.getMenuIconView().setImageResource(R.mipmap.ic_publish_forum);
        famMenu.addMenuButton(newButton);
        famMenu.addMenuButton(postButton);
        famMenu.setClosedOnTouchOutside(true);
        famMenu.hideMenuButton(false);

        famMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu toggles only when startToBindPhone returns false. Otherwise the menu
                // stays as it is.
                if (!IntentUtil.startToBindPhone(getActivity())) {
                    famMenu.toggle(true);
                }
            }
        });
        //为悬浮按钮添加onclick事件
        newButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        //为recyclerview添加滑动监听事件
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                famMenu.hideMenu(true);
            }

            @Override
            public void onScrollDown() {
                famMenu.showMenu(true);
            }
        });
        famMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
                Logger.i("onMenuToggle:" + b);
            }
        });
        // Installs the icon swap animation, which replaces the menu's default open and close
        // animation.
        createCustomAnimation();
    }

    /**
     * Shows a guide with the given url anchored on the menu icon. Once it is shown, it dismisses
     * itself after 5000 ms if the fragment is still added.
     */
    private void showVersionGuideView(View anchor, String url) {
        versionGuide = createGuide(anchor, url, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                famMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can fire after the fragment is gone, so it checks
                        // that the fragment is still attached and that the guide exists before
                        // dismissing it.
                        if (!isDetached() && isAdded() && versionGuide != null) {
                            versionGuide.dismiss();
                        }
                    }
                }, 5000);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Same as the version guide, but anchored on the first child of the menu and stored in
     * quickPostGuide.
     */
    private void showQuickPostGuideView(View anchor, String url) {
        quickPostGuide = createGuide(anchor, url, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                famMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDetached() && isAdded() && quickPostGuide != null) {
                            quickPostGuide.dismiss();
                        }
                    }
                }, 5000);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Builds and shows a guide overlay that highlights the anchor with no corner radius and no
     * padding. A PostComponent carries the url. Touches outside the guide are allowed.
     */
    private Guide createGuide(View anchor, String url, GuideBuilder.OnVisibilityChangedListener visibilityChangedListener) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(anchor)
                .setFullingViewId(R.id.fam_menu)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(true)
                .setOutsideTouchable(true)
                .addComponent(new PostComponent(url))
                .setOnVisibilityChangedListener(visibilityChangedListener);
        Guide guide = builder.createGuide();
        // The guide is shown right away on the activity and returned, so the caller can keep it
        // for later dismissal.
        guide.setShouldCheckLocInWindow(false);
        guide.show(mActivity);
        return guide;
    }

    /**
     * On each toggle the menu icon shrinks to 20% in 50 ms and then grows back in 150 ms with an
     * overshoot. The icon image is swapped at the moment the grow phase starts.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(famMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(famMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(famMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(famMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isOpened is read when the grow phase begins. When it is true, the publish icon,
                // the transparent background and the primary button color are restored. Otherwise
                // the close icon, a translucent white backdrop and a white button are shown, and
                // the presenter is asked for the quick-post guide.
                boolean opened = famMenu.isOpened();
                famMenu.getMenuIconView().setImageResource(opened ? R.mipmap.ic_publish_forum : R.mipmap.ic_close_black);
                famMenu.setBackgroundResource(opened ? R.color.transparent : R.color.translucence_white);
                famMenu.setMenuButtonColorNormalResId(opened ? R.color.colorPrimary : R.color.white);
                if (!opened && homePresenter != null) {
                    homePresenter.doShowQuickGuide();
                }
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // The grow pair starts only after the shrink pair ends. The overshoot interpolator makes
        // the icon pop slightly past full size.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        famMenu.setIconToggleAnimatorSet(set);
    }

    @Override
    protected BaseQuickAdapter<ForumBean> provideRecyclerAdapter() {
        // The adapter sends whole-row taps to onItemClick and taps on inner views to
        // onItemChildClick of this fragment.
        CommunityListAdapter adapter = new CommunityListAdapter(false);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onRefresh() {
        if (homePresenter != null) {
            homePresenter.refresh();
        }
    }

    @Override
    protected void onLoadMore() {
        if (homePresenter != null) {
            homePresenter.loadMore();
        }
    }

    /**
     * Inflates the filter popup each time it is opened and marks the option that matches isReport.
     * tvReply and tvReport are reassigned to the new views, which selectFilter later updates.
     */
    private void showItemPopWindow(View view) {
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.view_popwindow_filter, null);
        tvReply = contentView.findViewById(R.id.tv_filter_reply);
        tvReport = contentView.findViewById(R.id.tv_filter_report);
        tvReply.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvReply.setSelected(!isReport);
        tvReport.setSelected(isReport);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touching outside the popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.FadeTopInOut);
        // The content is measured with UNSPECIFIED specs, so its measured width is known before
        // the popup is shown.
        popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The x offset lines up the popup's right edge with the anchor's right edge. For example,
        // a popup 300 px wide under a 120 px anchor is shifted by -180 px, and it sits 10.5 dp
        // below the anchor.
        popupWindow.showAsDropDown(view, -(contentView.getMeasuredWidth() - view.getWidth()), DisplayUtils.dip2px(mActivity, 10.5f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_topic:
                TopicListActivity.launch(mActivity);
                break;
            case R.id.iv_handpick:
                // The tag holds the id of the first handpick item, stored in onSuccessHeaderData.
                // Until that data arrives the tag is null and the tap does nothing.
                Object tag = v.getTag(R.id.tag_id);
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    ForumReadActivity.newInstance(mActivity, tag.toString(), true);
                }
                break;
            case R.id.tv_filtrate:
                showItemPopWindow(v);
                break;
            case R.id.tv_filter_reply:
                selectFilter(ForumFilter.REPLY);
                break;
            case R.id.tv_filter_report:
                selectFilter(ForumFilter.REPORT);
                break;
            case R.id.publish_new:
            case R.id.publish_post:
                // Publishing requires login. The quick button opens the publish screen for plate
                // "454", and the other button opens the general publish screen. The menu closes
                // only when the login check passes.
                if (UserUtils.checkLoginForResult(mActivity)) {
                    if (v.getId() == R.id.publish_new) {
                        ForumPublishActivity.newInstanceByPlate(mActivity, "454");
                    } else {
                        ForumPublishActivity.newInstance(mActivity);
                    }
                    famMenu.close(true);
                }
                // The statistics event is sent on every tap of either publish button, even when
                // the login check fails.
                if (statisticsPresenter != null) {
                    statisticsPresenter.sendEvent("bbs_front_submit", "click", null, null);
                }
                break;
            default:
                break;
        }
    }

    private void selectFilter(ForumFilter filter) {
        // isReport follows the filter that was passed in, and so do the label, the selected
        // states and the presenter.
        isReport = filter == ForumFilter.REPORT;
        tvFiltrate.setText(isReport ? tvReport.getText() : tvReply.getText());
        tvReply.setSelected(!isReport);
        tvReport.setSelected(isReport);
        // Shows the refresh indicator, then closes the popup, and then lets the presenter reload
        // the list with the new filter.
        setRequestDataRefresh(true);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (homePresenter != null) {
            homePresenter.selectFilter(filter);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the post detail by its tid. Unlike the child click handler, there is no bounds
        // check on the position here.
        ForumBean item = mAdapter.getItem(position);
        ForumDetailActivity.newInstance(mActivity, item.getTid());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the adapter's data are ignored, so the item lookup below cannot run
        // past the list.
        if (position < 0 || position >= adapter.getData().size()) return;
        ForumBean item = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.view_banana:
                // A banana tap needs login. The presenter gets the view and the position back so
                // it can call onSuccessBanana for this same row.
                if (UserUtils.checkLoginForResult(mActivity) && controlPresenter != null) {
                    controlPresenter.doBanana(item.getPid(), position, view);
                }
                break;
            case R.id.civ_icon:
            case R.id.tv_name:
                UserUtils.toUser(mActivity, item.getAuthorid());
                break;
            case R.id.tv_plate_name:
                ForumPlateActivity.newInstance(mActivity, item.getFid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed before onUpdateListEvent can receive bus events, and it is undone
        // in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // The presenters are destroyed before the fragment itself, and the bus registration is
        // removed last.
        if (homePresenter != null) {
            homePresenter.destroy();
        }
        if (controlPresenter != null) {
            controlPresenter.destroy();
        }
        if (statisticsPresenter != null) statisticsPresenter.destroy();
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /*--------------------------------contract.view----------------------------------*/
    @Override
    public void onSuccessHeaderData(List<BannerBean> bannerList, List<PlateBean> plateList, List<ReadBean> handpickList) {
        // The callback can arrive after the fragment has left its activity, so it stops early in
        // that case.
        if (getActivity() == null) return;
        // Empty lists are skipped, so the banner, plates and handpick keep their previous content
        // instead of being cleared.
        if (bannerAdapter != null && !bannerList.isEmpty()) {
            bannerAdapter.setItems(bannerList);
            if (bannerViewPager != null) {
                // The offscreen limit equals the banner count, so every banner page stays in
                // memory while the pager cycles.
                bannerViewPager.setOffscreenPageLimit(bannerAdapter.getCount());
            }
        }

        if (plateAdapter != null && !plateList.isEmpty()) {
            plateAdapter.setNewData(plateList);
        }
        if (ivHandpick != null && !handpickList.isEmpty() && getActivity() != null) {
            // Stores the first handpick id for the click handler. The image is cropped to the
            // view's layout size and rounded by 2 dp.
            ivHandpick.setTag(R.id.tag_id, handpickList.get(0).getId());
            Glide.with(mActivity)
                    .load(PictureUtil.checkPictureUrl(handpickList.get(0).getPicurl(), 400))
                    .transform(
                            new CropTransformation(mActivity, ivHandpick.getLayoutParams().width, ivHandpick.getLayoutParams().height),
                            new RoundedCornersTransformation(mActivity, DisplayUtils.dip2px(mActivity, 2), 0)
                    )
                    .placeholder(R.drawable.bg_image_placeholder_long)
                    .error(R.drawable.bg_image_placeholder_long)
                    .into(ivHandpick);
        }

        if (famMenu != null) {
            // The publish menu button appears once the header data has loaded.
            famMenu.showMenuButton(true);
        }
    }

    @Override
    public void onSuccessList(List<ForumBean> list, boolean clear) {
        if (mAdapter == null || list == null) return;
        // Load-more is turned back on before the data is set, after an earlier no-more or failure
        // callback turned it off. When clear is true the list is replaced (refresh or filter
        // change); otherwise the page is appended.
        mAdapter.notifyDataChangedAfterLoadMore(true);
        if (clear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onListNone(String msg) {
        // The data is cleared, and a full-size empty-state view with the given message and an icon
        // is added as a footer below the header.
        mAdapter.clear();
        View headerView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tvTips = headerView.findViewById(R.id.tv_tips);
        tvTips.setText(msg);
        Drawable bannerDrawable = getResources().getDrawable(R.mipmap.ic_no_forum);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, bannerDrawable, null, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addFooterView(headerView);
    }

    @Override
    public void onListNoMore(String msg) {
        // Load-more is turned off, and a completion footer with the message is added below the
        // last post.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTips = view.findViewById(R.id.tv_complete_tips);
        tvTips.setText(msg);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onFailureInit(String msg) {
        // The retry button reloads the home list with the REPLY filter.
        if (!isAdded() || multiStateView == null) return;
        // 1: error state
        multiStateView.setViewState(1);
        TextView tvTips = multiStateView.findViewById(R.id.tv_state_msg);
        tvTips.setText(msg);
        TextView tvRetry = multiStateView.findViewById(R.id.tv_state_retry);
        tvRetry.setVisibility(View.VISIBLE);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePresenter != null) {
                    homePresenter.loadHomeList(ForumFilter.REPLY);
                }
            }
        });
    }

    @Override
    public void onSuccessTopicList(List<TopicBean> list) {
        if (topicAdapter != null) {
            topicAdapter.setNewData(list);
            // The topic list starts auto-scrolling each time new topics arrive.
            rvTopic.startAutoScroll();
        }
    }

    @Override
    public void onShowQuickGuide(String url) {
        if (famMenu != null) {
            // The quick-post guide is anchored on the menu's first child view.
            showQuickPostGuideView(famMenu.getChildAt(0), url);
        }
    }

    @Override
    public void onShowVersionGuide(final String tips) {
        if (famMenu != null) {
            // The version guide waits 500 ms and appears only if the fragment is still attached at
            // that point.
            famMenu.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDetached() && isAdded()) {
                        showVersionGuideView(famMenu.getMenuIconView(), tips);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onShowLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onSuccessBanana(View view, int position) {
        ForumBean item = mAdapter.getItem(position);
        // Toggles the banana state on the item and changes the count by one, never going below
        // zero. For example, is_banana 1 with a count of 5 becomes 0 and 4, and is_banana 0 with a
        // count of 0 becomes 1 and 1.
        int isBanana = item.getIs_banana() == 1 ? 0 : 1;
        int banana;
        if (item.getIs_banana() == 1) {
            banana = item.getBanana() - 1;
        } else {
            banana = item.getBanana() + 1;
        }
        item.setIs_banana(isBanana);
        item.setBanana(banana < 0 ? 0 : banana);

        TextSwitcher tsBanana = view.findViewById(R.id.ts_banana_count);
        ImageView ivBanana = view.findViewById(R.id.iv_banana_icon);

        // Only the tapped row's count and icon are updated, with no rebind of the whole adapter. A
        // lottery chance is requested only when the item ends up marked.
        IconClickUtils.updateBanana(tsBanana, ivBanana, item.getBanana(), item.getIs_banana() == 1, R.mipmap.ic_praise_gray, R.mipmap.ic_praise_red);
        if (item.getIs_banana() == 1) {
            new LotteryPresenter().acquireChance(mActivity, LotteryType.FORUM_BANANA, item.getPid());
        }
    }

    @Override
    public void onSuccessDelete(int position, boolean clear) {

    }

    @Override
    public void onSuccessCollect(String msg) {

    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFailure(String msg) {
        // A failure after the fragment is detached is ignored. Otherwise it shows a toast, stops
        // the refresh indicator and turns load-more off.
        if (!isAdded()) return;
        ToastUtils.showShort(msg);
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
        setRequestDataRefresh(true);
    }

    @Override
    public void onHideLoading() {
        // Hides the first-load layout shown in initData and stops the refresh indicator.
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }

    @Subscribe
    public void onUpdateListEvent(UpdateForumListEvent event) {
        if (event != null) {
            // Every update event refreshes the list. A lottery chance is requested only when the
            // event is neither a delete nor a plate entry.
            onRefresh();
            if (!event.isDelete && !event.isPlateEnter) {
                new LotteryPresenter().acquireChance(mActivity, LotteryType.FORUM_POST, event.pid);
            }
        }
    }
}
