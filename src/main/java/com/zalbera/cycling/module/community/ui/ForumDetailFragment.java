/*
 * Shows one page of a forum thread's posts in a RecyclerView inside a pull-to-refresh SpringView,
 * and sends user actions on the thread and its floors to two presenters. Arguments read in
 * initData pick the thread, page and filters, and the list presenter's callbacks then fill the
 * header, the thread-wide photo list and the rows. The control presenter handles likes, collects
 * and deletes and answers through the onSuccess callbacks. Moving to another page is not done
 * here: pull-down, pull-up and a reply on another page ask the onPageDataListener given through
 * setOnPageDataListener to switch pages. The fragment is on the event bus from onCreate until
 * onDestroy, which also destroys both presenters.
 */
package com.zalbera.cycling.module.community.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.ui.SupportFragmentActivity;
import com.zalbera.cycling.module.community.adapter.ForumDetailAdapter;
import com.zalbera.cycling.module.community.bean.PostBean;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.module.community.bean.ThreadBean;
import com.zalbera.cycling.module.community.contract.ForumDetailControlContract;
import com.zalbera.cycling.module.community.contract.ForumDetailListContract;
import com.zalbera.cycling.module.community.event.ReplyPostSuccessEvent;
import com.zalbera.cycling.module.community.event.UpdateForumListEvent;
import com.zalbera.cycling.module.community.presenter.ForumDetailControlPresenter;
import com.zalbera.cycling.module.community.presenter.ForumDetailListPresenter;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.forum.widget.PostMoreDialogFragment;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IconClickUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;
import com.liaoinstan.springview.container.TextFooter;
import com.liaoinstan.springview.container.TextHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both the list and control contracts, and as click listener for rows, row
 * child views, refresh gestures and the buttons of the per-floor popup.
 */
public class ForumDetailFragment extends BaseFragment implements ForumDetailListContract.View,
        BaseQuickAdapter.OnRecyclerViewItemClickListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        SpringView.OnFreshListener, View.OnClickListener, ForumDetailControlContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Page number starting at 1. It is read from the "page" argument, reset to 1 when the
     * just-host or flashback filter changes, and compared with the thread's max page to decide
     * whether pull-up may go forward.
     */
    private int currentPage = 1;
    private boolean isPostEntry;//帖子入口，点击版块时关闭当前页面
    private boolean isReplyFinish;//回复后为true，列表加载完成后滚到底部
    private ForumDetailAdapter mAdapter;
    /**
     * Image URLs for the whole thread, set by onAllPhotos; onClickImage looks up the tapped image
     * here so the viewer opens at its index.
     */
    private ArrayList<String> photos;
    /**
     * Latest thread info from onSuccessThreadInfo, null until that callback arrives; the more
     * menu, load more, popup clicks and the reply event check it before using it.
     */
    private ThreadBean threadBean;
    private onPageDataListener onPageDataListener;
    private ForumDetailControlContract.Presenter controlPresenter;
    private ForumDetailListContract.Presenter forumDetailListPresenter;

    private TextHeader refreshHeaderView;
    private TextFooter loadFooterView;

    /**
     * Thread header with title, source and view count; it is inflated and added to the adapter on
     * the first updateHeader call only, and later calls just rebind its views.
     */
    private View headView;

    /**
     * Popup from the latest showItemPopWindow call; onClick dismisses it before handling the
     * tapped button.
     */
    private PopupWindow popupWindow;

    /**
     * initData reads "tid", "author_id" and optional flags and page from this bundle, so the
     * fragment is expected to be built here with a non-null bundle.
     */
    public static ForumDetailFragment newInstance(Bundle bundle) {
        ForumDetailFragment fragment = new ForumDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_detail, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because initUI uses the bound recyclerView and springView.
        init();
        return view;
    }

    /**
     * UI comes first: initData writes hints into the header and footer created by initUI and
     * starts the load whose callbacks use mAdapter.
     */
    void init() {
        initUI();
        initData();
    }

    private void initData() {
        forumDetailListPresenter = new ForumDetailListPresenter(this);
        controlPresenter = new ForumDetailControlPresenter(this);
        Bundle args = getArguments();
        String tid = args.getString("tid");
        boolean isJustHost = args.getBoolean("is_just_host", false);
        boolean isFlashback = args.getBoolean("is_flashback", false);
        // Defaults to true, so after the first load the list goes to the top unless the caller
        // asks otherwise.
        boolean scrollTop = args.getBoolean("is_scroll_top", true);
        currentPage = args.getInt("page", 1);
        isPostEntry = args.getBoolean("is_post_entry", false);
        isReplyFinish = args.getBoolean("is_reply_finish", false);

        forumDetailListPresenter.setAuthorId(args.getString("author_id"));
        // The hints read "currently page N". On page 1 the pull-down hint says release to refresh,
        // on later pages release to go to the previous page, which matches what onRefresh does;
        // for page 3 the text is "当前为第3页".
        String currentTxt = String.format("当前为第%d页", currentPage);
        String pullUpTxt = currentPage == 1 ? "松开刷新" : "松开翻到上一页";
        if (refreshHeaderView != null) refreshHeaderView.setDisplayHint(currentTxt, pullUpTxt, currentTxt);
        if (loadFooterView != null)
            loadFooterView.setDisplayHint(currentTxt, "松开翻到下一页", currentTxt);
        // Results arrive through the ForumDetailListContract.View callbacks below.
        forumDetailListPresenter.loadForumDetailListInit(tid, currentPage, isJustHost, isFlashback, scrollTop);
    }

    private void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        mAdapter = new ForumDetailAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
        springView.setBackgroundResource(R.color.background_color_first_black);
        springView.setOnFreshListener(this);
        // Header and footer are kept in fields so initData and onSuccessThreadInfo can change
        // their hints for the current page.
        refreshHeaderView = new TextHeader(mActivity);
        springView.setHeader(refreshHeaderView);
        loadFooterView = new TextFooter(mActivity);
        springView.setFooter(loadFooterView);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Swaps the item's icon for a tinted more icon and clears its title; menuItem is set in
     * onCreateOptionsMenu, and the null check covers the case where it has not run yet.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menuItem != null) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_more);
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#474747"), PorterDuff.Mode.MULTIPLY));
            menuItem.setIcon(drawable);
            menuItem.setTitle("");
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The single menu item that opens the more dialog, kept so onPrepareOptionsMenu can restyle
     * it.
     */
    MenuItem menuItem;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumes the tap by returning true so the superclass does not handle it again.
        if (id == R.id.menu_common) {
            this.menuClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void menuClick() {
        onClickMore();
    }

    private void updateHeader(final ThreadBean bean) {
        // Skips the update when the fragment is no longer attached, since mActivity and getString
        // need an attached fragment.
        if (isDetached() || !isAdded() || mAdapter == null) return;
        if (headView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            headView = inflater.inflate(R.layout.view_header_forum_detail, null);
            mAdapter.addHeaderView(headView);
        }
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        TextView tvSource = (TextView) headView.findViewById(R.id.tv_source);
        TextView viewCount = (TextView) headView.findViewById(R.id.tv_view_count);
        tvTitle.setText(bean.getSubject());
        // The formatted resource strings are parsed as HTML so markup around the forum name and
        // view count is rendered.
        tvSource.setText(Html.fromHtml(getString(R.string.txt_post_source, bean.getForumname())));
        viewCount.setText(Html.fromHtml(getString(R.string.txt_view_count, bean.getViews())));
        // The elite badge is shown only when digest is above zero.
        headView.findViewById(R.id.iv_elite).setVisibility((bean.getDigest() > 0) ? View.VISIBLE : View.GONE);
        tvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From a post entry, tapping the source closes this screen; otherwise it opens the
                // forum section for the thread's fid.
                if (isPostEntry) {
                    mActivity.finish();
                } else {
                    ForumPlateActivity.newInstance(mActivity, bean.getFid());
                }
            }
        });
    }


    /**
     * Does nothing until thread info has loaded. Management options are offered when the user may
     * delete the thread (isdelthread is 1) or wrote it, and the collect state comes from
     * isfavthread being 1.
     */
    private void onClickMore() {
        if (threadBean == null || forumDetailListPresenter == null) return;
        final boolean isAdmin = threadBean.getIsdelthread() == 1;
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a missing author
        // id matches only a missing user id.
        boolean isHostBoolean = TextUtils.equals(threadBean.getAuthorid(), BtApplication.getInstance().getUserInfo().getUid());
        PostMoreDialogFragment fragment = PostMoreDialogFragment.newInstanceAdmin(forumDetailListPresenter.getJustHost(),
                forumDetailListPresenter.getFlashback(), isAdmin || isHostBoolean, threadBean.getIsfavthread() == 1);
        fragment.setOnMoreClick(new PostMoreDialogFragment.OnMoreClick() {
            @Override
            public void onJustHost(DialogFragment dialogFragment, boolean isJustHost) {
                super.onJustHost(dialogFragment, isJustHost);
                if (forumDetailListPresenter != null) {
                    // The assignment inside the call resets currentPage and passes 1, because a
                    // filter change restarts at the first page. springView.callFresh is then
                    // invoked, and the listener gets the new just-host and flashback pair.
                    forumDetailListPresenter.loadJustHost(isJustHost, currentPage = 1);
                    springView.callFresh();
                    if (onPageDataListener != null)
                        onPageDataListener.onStatusChange(forumDetailListPresenter.getJustHost(), forumDetailListPresenter.getFlashback());
                }
            }

            @Override
            public void onFlashback(DialogFragment dialogFragment, boolean isFlashback) {
                super.onFlashback(dialogFragment, isFlashback);
                if (forumDetailListPresenter != null) {
                    // Same flow as the just-host branch, with the flashback ordering changed
                    // instead.
                    forumDetailListPresenter.loadFlashback(isFlashback, currentPage = 1);
                    springView.callFresh();
                    if (onPageDataListener != null)
                        onPageDataListener.onStatusChange(forumDetailListPresenter.getJustHost(), forumDetailListPresenter.getFlashback());
                }
            }

            @Override
            public void onInform(DialogFragment dialogFragment) {
                super.onInform(dialogFragment);
                // The report page URL is made by formatting the thread id into
                // Url.FORUM_INFORM_URL.
                String url = String.format(Url.FORUM_INFORM_URL, threadBean.getTid());
                InsuranceWebViewActivity.launchWithUrl(mActivity, url);
            }

            @Override
            public void onDelete(DialogFragment dialogFragment) {
                super.onDelete(dialogFragment);
                if (controlPresenter != null) {
                    // Deletes the whole thread, sending position 0 and isFloor false;
                    // onSuccessDelete, when it gets false, posts UpdateForumListEvent and closes
                    // the screen.
                    controlPresenter.doDeleteFloor(threadBean.getFid(), threadBean.getTid(), threadBean.getPid(), 0, false, isAdmin);
                }
            }

            @Override
            public void onCollect(DialogFragment dialogFragment, boolean isCollect) {
                super.onCollect(dialogFragment, isCollect);
                // Collecting needs only the thread id. Uncollecting needs the favid returned when
                // collecting, so it is skipped while favid is empty; onSuccessCollect flips the
                // flag and stores the new favid.
                if (UserUtils.checkLoginForResult(getActivity()) && controlPresenter != null) {
                    if (isCollect) {
                        controlPresenter.doCollectPositive(threadBean.getTid());
                    } else if (!TextUtils.isEmpty(threadBean.getFavid())) {
                        controlPresenter.doCollectNegative(threadBean.getFavid());
                    }
                }
            }
        });
        fragment.show(getFragmentManager());
    }

    /**
     * Builds a popup next to a floor's reply icon. Inform is hidden on the user's own floor, and
     * delete shows on own floors or for thread admins. Both buttons store the floor position in
     * tag_position and send their taps to onClick.
     */
    private void showItemPopWindow(View parent, int position) {
        if (parent == null) return;
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.view_popwindow_forum_detail, null);
        TextView inform = (TextView) contentView.findViewById(R.id.tv_floor_inform);
        TextView delete = (TextView) contentView.findViewById(R.id.tv_floor_delete);
        boolean isHostBoolean = TextUtils.equals(mAdapter.getItem(position).getAuthorid(), BtApplication.getInstance().getUserInfo().getUid());
        boolean isAdmin = threadBean.getIsdelthread() == 1;
        inform.setVisibility(isHostBoolean ? View.GONE : View.VISIBLE);
        delete.setVisibility(isHostBoolean || isAdmin ? View.VISIBLE : View.GONE);
        inform.setTag(R.id.tag_position, position);
        delete.setTag(R.id.tag_position, position);
        inform.setOnClickListener(this);
        delete.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background is set, transparent here, together with outside touch, so taps outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.FadeRightInOut);
        // Measures the content without limits to get its size. The x offset is minus the full
        // width and the y offset minus half of both heights added, so the popup ends at the
        // anchor's left edge with its centre level with the anchor's centre. For content 200 by 80
        // and an anchor 40 high: offsets -200 and -(80+40)/2 = -60, so the top sits 40-60 = -20
        // from the anchor top and the centre at 20.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int marginH = contentView.getMeasuredWidth();
        int marginV = (contentView.getMeasuredHeight() + parent.getHeight()) / 2;
        popupWindow.showAsDropDown(parent, -marginH, -marginV);
    }

    /**
     * Finds the tapped image in the thread-wide list: the floor's own image when it has one,
     * otherwise its first quoted image. Quoted images use lastIndexOf, so when the same URL
     * appears more than once the last one is chosen.
     */
    private void onClickImage(PostBean data, View view) {
        if (photos == null || photos.isEmpty()) return;
        int index;
        if (!TextUtils.isEmpty(data.warpType.getImage()) || data.warpQuoteImages == null || data.warpQuoteImages.isEmpty()) {
            index = photos.indexOf(data.warpType.getImage());
        } else {
            index = photos.lastIndexOf(data.warpQuoteImages.get(0));
        }
        PhotoActivity.newInstance(mActivity, index, photos, view);
    }

    private void scrollToPosition(int pos) {
        if (recyclerView != null) recyclerView.scrollToPosition(pos);
    }

    /**
     * 松手刷新,到第一页，或上一页
     */
    @Override
    public void onRefresh() {
        // Past page 1, pull-down asks the host for the previous page, so page 4 gives
        // onPagerSwitch(3, 4, false). On page 1 the page reloads in place, and without a presenter
        // the header is finished at once so it does not stay open.
        if (currentPage != 1) {
            if (onPageDataListener != null)
                onPageDataListener.onPagerSwitch(currentPage - 1, currentPage, false);
        } else {
            if (forumDetailListPresenter != null) forumDetailListPresenter.refresh(currentPage = 1);
            else springView.onFinishFreshAndLoad();
        }
    }

    /**
     * 松手加载更多，到下一页
     */
    @Override
    public void onLoadMore() {
        // The footer is finished at once when thread info is missing or this is already the last
        // page; otherwise the host is asked for the next page, so page 2 of 5 gives
        // onPagerSwitch(3, 2, false).
        if (threadBean == null || currentPage >= threadBean.getMaxpage()) {
            springView.onFinishFreshAndLoad();
        } else if (onPageDataListener != null) {
            onPageDataListener.onPagerSwitch(currentPage + 1, currentPage, false);
        }
    }

    @Override
    public void onSuccessThreadInfo(ThreadBean bean) {
        threadBean = bean;
        // The header is only shown for thread_type 1, and only on the first page.
        if (bean.getThread_type() == 1 && currentPage == 1) {
            updateHeader(bean);
        }
        if (onPageDataListener != null) {
            onPageDataListener.onUpdatePagerBottom(bean, currentPage == 1);
        }
        // On the last page both footer hints after the first say it is the last page, for example
        // on page 5 of 5.
        if (currentPage == bean.getMaxpage()) {
            String currentTxt = String.format("当前为第%d页", currentPage);
            loadFooterView.setDisplayHint(currentTxt, "已是最后一页", "已是最后一页");
        }
    }

    @Override
    public void onSuccessList(List<PostBean> list, boolean scrollTop) {
        mAdapter.setNewData(list);
        if (isReplyFinish) {
            scrollToBottom();
            isReplyFinish = false;
        } else if (!scrollTop) {
            scrollToBottom();
        } else {
            scrollToTop();
        }
    }

    @Override
    public void onListNone(String msg) {
        // Clears the rows and sets an empty view filling the list, with the message and a no-forum
        // icon above it.
        mAdapter.clear();
        View view = View.inflate(mActivity, R.layout.layout_none, null);
        TextView textView_tips = (TextView) view.findViewById(R.id.tv_tips);
        textView_tips.setText(msg);
        textView_tips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_no_forum), null, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(view);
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
    public void onSuccessCollect(String favId) {
        // Flips the collected flag, 1 to 0 or 0 to 1, and keeps the returned favId so the next
        // uncollect can send it.
        if (threadBean != null) {
            threadBean.setFavid(favId);
            threadBean.setIsfavthread(threadBean.getIsfavthread() == 1 ? 0 : 1);
        }
    }

    @Override
    public void onSuccessDelete(int postion, boolean isFloor) {
        // When the adapter held one row, onRefresh goes to the previous page if past page 1 or
        // reloads page 1; with more rows the current page reloads. A deleted thread, isFloor
        // false, updates forum lists through the bus and closes the screen.
        if (isFloor) {
            if (mAdapter.getData().size() == 1) {
                onRefresh();
            } else {
                if (forumDetailListPresenter != null) forumDetailListPresenter.refresh(currentPage);
            }
        } else {
            BusProvider.getInstance().post(new UpdateForumListEvent());
            mActivity.finish();
        }
    }

    @Override
    public void onSuccessBanana(View view, int postion) {
        // Updates the like in place instead of reloading: liked with count 7 becomes unliked with
        // 6, unliked with 7 becomes liked with 8, and the count never drops below 0. The count and
        // icon views are looked up inside the passed view, and only a new like asks
        // LotteryPresenter for a chance keyed by the post id.
        PostBean data = mAdapter.getItem(postion);
        int is_banana = data.getIs_banana() == 1 ? 0 : 1;
        int banana = data.getIs_banana() == 1 ? data.getBanana() - 1 : data.getBanana() + 1;
        data.setIs_banana(is_banana);
        data.setBanana(banana < 0 ? 0 : banana);

        TextSwitcher textSwitcher = (TextSwitcher) view.findViewById(R.id.ts_banana_count);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banana_icon);
        IconClickUtils.updateBanana(textSwitcher, imageView, data.getBanana(), data.getIs_banana() == 1, R.mipmap.ic_praise_gray, R.mipmap.ic_praise_red);
        if (data.getIs_banana() == 1)
            new LotteryPresenter().acquireChance(mActivity, LotteryType.FORUM_BANANA, data.getPid());
    }

    @Override
    public void onSuccess(String tips) {
        ToastUtils.showShort(tips);
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void onAllPhotos(List<String> p) {
        // Copies into a list of its own for onClickImage to search.
        photos = new ArrayList<>(p);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        // Also finishes the SpringView header and footer so they close after any load.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showLoadingLayout() {
        // 3: loading state
        if (isAdded() && multiStateView != null)
            multiStateView.setViewState(3);
    }

    @Override
    public void hideLoadingLayout() {
        // 0: content state
        if (isAdded() && multiStateView != null)
            multiStateView.setViewState(0);
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View childView, int position) {
        // Rejects positions outside the data list before getItem is called.
        if (position < 0 || position >= mAdapter.getData().size()) return;
        PostBean items = mAdapter.getItem(position);
        switch (childView.getId()) {
            case R.id.view_banana:
                // Liking needs a login; the tapped child view and position go along so
                // onSuccessBanana can update that row.
                if (UserUtils.checkLoginForResult(mActivity) && controlPresenter != null)
                    controlPresenter.doBanana(items.getPid(), position, childView);
                break;
            case R.id.iv_post_reply:
                showItemPopWindow(childView, position);
                break;
            case R.id.iv_post_head:
            case R.id.tv_post_author:
                UserUtils.toUser(mActivity, items.getAuthorid());
                break;
            case R.id.iv_forum_detail_reply:
                // Reply and reward go ahead only when startToBindPhone returns false; a reply also
                // needs a login and targets the tapped floor's pid.
                if (!IntentUtil.startToBindPhone(getActivity())) {
                    if (UserUtils.checkLoginForResult(mActivity))
                        ForumPublishActivity.newInstanceReplyFloor(mActivity, threadBean.getFid(), threadBean.getTid(), items.getPid());
                }
                break;
            case R.id.image:
            case R.id.iv_quote_image:
                onClickImage(items, childView);
                break;
            case R.id.layout_floor_reply:
                // Opens the floor detail for the post this floor quotes.
                ForumFloorDetailActivity.launch(mActivity, items.getTid(), items.getQuote_pid());
                break;
            case R.id.tv_reward_username_s:
            case R.id.ll_reward://跳转打赏排行榜
                SupportFragmentActivity.newInstance(getActivity(), ForumRewardRankFragment.newInstance(threadBean.getTid()), "打赏排行");
                break;
            case R.id.tv_reward:
                if (!IntentUtil.startToBindPhone(getActivity())) {
                    reward();
                }
                break;

        }
    }

    public void reward() {
        // Rewarding one's own thread is rejected before the login check. Once the dialog reports
        // the amount, notifyAfterReward updates the rows in place.
        if (UserUtils.isSelf(threadBean.getAuthorid())) {
            ToastUtils.showShort("不能给自己打赏");
            return;
        }
        if (UserUtils.checkLoginForResult(mActivity)) {
            ForumRewardDialogFragment dialogFragment = ForumRewardDialogFragment.newInstance(threadBean.getTid());
            dialogFragment.show(getChildFragmentManager(), "forum_reward_dialog");
            dialogFragment.setCallback(new ForumRewardDialogFragment.RewardCallback() {
                @Override
                public void callback(int myReward) {
                    notifyAfterReward(myReward);
                }
            });
        }
    }

    /**
     * 当前用户打赏操作后，列表更新打赏UI
     */
    private void notifyAfterReward(int myReward) {
        // Updates rows of type 5 in place. The current user is added to the reward list only when
        // no entry has the same username, which also raises the count; the total coin grows either
        // way. With total 100, count 3 and a reward of 10: a new user gives count 4 and total 110,
        // a listed user gives count 3 and total 110 with that user's entry unchanged.
        List<PostBean> data = mAdapter.getData();
        if (data != null) {
            for (PostBean bean : data) {
                // 5: reward item type
                if (bean.warpType != null && bean.warpType.getType() == 5) {
                    RewardBean rewardBean = bean.warpType.getRewardBean();
                    // A type 5 row without a RewardBean ends the whole method, so later rows are
                    // not checked.
                    if (rewardBean == null) return;
                    List<RewardBean.RewardUserBean> dataList = rewardBean.getList();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                        rewardBean.setList(dataList);
                    }
                    RewardBean.RewardUserBean rewardUserBean = RewardBean.RewardUserBean.from(BtApplication.getInstance().getUserInfo());
                    rewardUserBean.setTotal_coin(String.valueOf(myReward));
                    // Creation time is stored in seconds.
                    rewardUserBean.setCreate_time((System.currentTimeMillis() / 1000));
                    boolean isRewarded = true;
                    for (RewardBean.RewardUserBean userBean : dataList) {
                        if (TextUtils.equals(userBean.getUsername(), rewardUserBean.getUsername())) {
                            isRewarded = false;
                        }
                    }
                    if (isRewarded) {
                        dataList.add(rewardUserBean);
                        rewardBean.setCount(rewardBean.getCount() + 1);
                    }
                    rewardBean.setTotal_coin(rewardBean.getTotal_coin() + myReward);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the popup's two buttons; the popup is closed first, and the tagged position is
        // checked again because the rows may have reloaded while it was open.
        popupWindow.dismiss();
        if (threadBean == null) return;
        int position = (int) v.getTag(R.id.tag_position);
        if (position < 0 || position >= mAdapter.getData().size()) return;
        PostBean item = mAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.tv_floor_inform:
                String url = String.format(Url.FORUM_INFORM_FLOOR_URL, item.getTid(), item.getPid());
                InsuranceWebViewActivity.launchWithUrl(mActivity, url);
                break;
            case R.id.tv_floor_delete:
                if (!UserUtils.checkLoginForResult(mActivity)) {
                    return;
                }
                if (controlPresenter != null) {
                    // Position "1" marks the thread's opening post; deleting it sends isFloor
                    // false, so onSuccessDelete treats it as deleting the thread, while any other
                    // floor reloads the page.
                    boolean isReplyThread = TextUtils.equals("1", item.getPosition());
                    boolean isThreadAdmin = threadBean.getIsdelthread() == 1;
                    controlPresenter.doDeleteFloor(threadBean.getFid(), threadBean.getTid(), item.getPid(), position, !isReplyThread, isThreadAdmin);
                }
                break;
        }
    }

    public void setOnPageDataListener(onPageDataListener onPageDataListener) {
        this.onPageDataListener = onPageDataListener;
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    /**
     * Scrolls to the last data index, for example index 19 for 20 rows.
     */
    private void scrollToBottom() {
        scrollToPosition(mAdapter.getData().size() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reply events reach the fragment for
        // its whole lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (forumDetailListPresenter != null) forumDetailListPresenter.destroy();
        if (controlPresenter != null) controlPresenter.destroy();
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onReplySuccessEvent(ReplyPostSuccessEvent replyPostSuccessEvent) {
        // Replies land on the last page. If this is the last page it reloads in place and
        // onSuccessList scrolls to the bottom; otherwise the host switches to it with scrollBottom
        // true, so page 2 of 5 gives onPagerSwitch(5, 2, true). A lottery chance is then asked for
        // with the reply's pid.
        if (replyPostSuccessEvent != null) {
            if (threadBean != null) {
                isReplyFinish = true;
                if (threadBean.getMaxpage() == currentPage) {
                    if (forumDetailListPresenter != null)
                        forumDetailListPresenter.refresh(currentPage);
                } else {
                    if (onPageDataListener != null)
                        onPageDataListener.onPagerSwitch(threadBean.getMaxpage(), currentPage, isReplyFinish);
                }
                new LotteryPresenter().acquireChance(mActivity, LotteryType.FORUM_FLOOR, replyPostSuccessEvent.pid);
            }
        }
    }


    /**
     * Implemented by the host that does paging: onStatusChange gets the filter state,
     * onPagerSwitch asks to move from currentPage to targetPage, scrolling to the bottom after a
     * reply, and onUpdatePagerBottom gets each thread info with a first-page flag.
     */
    public interface onPageDataListener {
        void onStatusChange(boolean justHost, boolean flashback);

        void onPagerSwitch(int targetPage, int currentPage, boolean scrollBottom);

        void onUpdatePagerBottom(ThreadBean threadBean, boolean isFirstPage);
    }
}
