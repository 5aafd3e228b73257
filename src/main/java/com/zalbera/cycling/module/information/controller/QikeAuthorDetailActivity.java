/*
 * Shows one author's profile: a header with name, intro, counts and follow and push controls,
 * above a two-column grid of that author's articles with pull-to-refresh and load-more on scroll.
 * The activity asks QikeAuthorDetailPresenter for data and gets results back through the contract
 * callbacks, which fill authorDetail and mArticleList and notify the adapter. The scroll listener,
 * refresh, switchSortType and those callbacks all share page, isLoading and sortType. Each request
 * sets isLoading, success and failure replies clear it, and the listener starts a load-more only
 * while it is false. The adapter puts the header at position 0 and article i at position i + 1.
 */
package com.zalbera.cycling.module.information.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.editor.bean.QikeInfo;
import com.zalbera.cycling.module.editor.ui.CommonBottomDialog;
import com.zalbera.cycling.module.editor.ui.QikeInfoActivity;
import com.zalbera.cycling.module.information.bean.QikeArticle;
import com.zalbera.cycling.module.information.bean.QikeAuthorDetailBean;
import com.zalbera.cycling.module.information.contract.QikeAuthorDetailContract;
import com.zalbera.cycling.module.information.event.QikeFollowEvent;
import com.zalbera.cycling.module.information.presenter.QikeAuthorDetailPresenter;
import com.zalbera.cycling.module.information.widget.FadingToolbar;
import com.zalbera.cycling.module.information.widget.RimRoundImageView;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class QikeAuthorDetailActivity extends BaseActivity implements QikeAuthorDetailContract.View,
        View.OnClickListener {

    private final static String EXTRA_AUTHOR_ID = "author_id";
    private final static String EXTRA_QIKE_INFO = "qike_info";
    private final static String EXTRA_SELF = "is_self";
    private final static int START_PAGE = 1;
    /**
     * 1 means latest and 2 means hottest, matching which popup entry is shown selected. onCreate
     * reads it from preferences and switchSortType writes it back, so the choice persists.
     */
    private int sortType = 1;
    @BindView(R.id.toolbar_author_detail)
    FadingToolbar mFadingToolbar;
    @BindView(R.id.rv_author_articles)
    RecyclerView mRvAuthorDetail;
    @BindView(R.id.srl_author_articles)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.iv_author_detail_header_bg)
    ImageView ivHeaderBg;
    /**
     * Points to the push icon of the most recently created header holder. HeaderViewHolder's
     * constructor sets it, and the callbacks use it to re-enable the icon after a push request.
     */
    ImageView mIvPush;

    private AuthorDetailAdapter mAdapter;

    private QikeAuthorDetailPresenter mPresenter;
    private LayoutInflater inflater;
    /**
     * Null until the first onSuccessAuthor. While it is null the adapter reports zero items and
     * share does nothing.
     */
    private QikeAuthorDetailBean authorDetail;
    private List<QikeArticle> mArticleList = new ArrayList<>();
    /**
     * The page most recently requested. Load-more increments it before asking, and
     * onFailureLoadInfoMore steps it back so a failed page is requested again.
     */
    private int page = 1;
    /**
     * True while a full load or a load-more is pending. It stops the scroll listener from starting
     * another load-more.
     */
    private boolean isLoading = false;
    private String authorId;
    private GridLayoutManager layoutManager;
    private PopupWindow popupWindow;

    private TextView tvLatest;
    private TextView tvHottest;

    public static void newInstance(Context activity, String authorId) {
        Intent intent = new Intent(activity, QikeAuthorDetailActivity.class);
        intent.putExtra(EXTRA_AUTHOR_ID, authorId);
        activity.startActivity(intent);
    }

    /**
     * Launches the personal-page variant. The numeric id goes in as a string, the same way the
     * plain launch passes it, and the parcelable info plus the self flag let initPersonalPage show
     * the edit menu.
     */
    public static void newPersonalPageInstance(Context activity, QikeInfo qikeInfo) {
        Intent intent = new Intent(activity, QikeAuthorDetailActivity.class);
        intent.putExtra(EXTRA_AUTHOR_ID, "" + qikeInfo.getId());
        intent.putExtra(EXTRA_QIKE_INFO, qikeInfo);
        intent.putExtra(EXTRA_SELF, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int vis;
        // From Android M the light-status-bar flag switches the status icons to dark for the white
        // background. Both branches let content lay out under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(vis);
        getWindow().setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.activity_author_detail);
        ButterKnife.bind(this);
        mAdapter = new AuthorDetailAdapter();
        layoutManager = new GridLayoutManager(this, 2);
        mRvAuthorDetail.setLayoutManager(layoutManager);
        mRvAuthorDetail.setAdapter(mAdapter);
        // With no item animator, notifyItemChanged(0) from refreshHeader rebinds the header in
        // place instead of cross-fading it.
        mRvAuthorDetail.setItemAnimator(null);
        mPresenter = new QikeAuthorDetailPresenter(this);
        // The first request is marked pending before the list can scroll, so the listener cannot
        // fire a load-more ahead of it.
        isLoading = true;
        authorId = getIntent().getStringExtra(EXTRA_AUTHOR_ID);
        sortType = SPreferencesUtils.getInt(this, "arthor_article_sort", 1);
        mPresenter.loadAuthorInfo(authorId, sortType,true);
        mFadingToolbar.setRecyclerView(mRvAuthorDetail);
        mFadingToolbar.setOnBackClickListener(view -> finish());
        mFadingToolbar.setOnShareClickListener(this::share);
        inflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        mRvAuthorDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // Load-more fires only when nothing is pending and the last visible row is the
                // final adapter item. The lastVisiblePos != 0 check excludes the header-only case:
                // an author with no articles gives an item count of 1 and a last index of 0.
                boolean shouldLoadMore = !isLoading
                        && lastVisiblePos != 0
                        && lastVisiblePos == mAdapter.getItemCount() - 1;
                if (shouldLoadMore) {
                    // page advances before the request, so the presenter receives the next page
                    // number; for example, page 1 becomes 2 on the first load-more.
                    page++;
                    mPresenter.loadInfoMore(authorId, page, sortType);
                    isLoading = true;
                }
            }
        });
        mSrl.setOnRefreshListener(this::refresh);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 spans both columns and every article takes one, which
                // gives two articles per row below the header.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        initPersonalPage();
    }

    /**
     * Runs only for the personal-page launch. It reveals the toolbar's more button, whose bottom
     * dialog opens QikeInfoActivity with the passed QikeInfo when option index 0 is picked; other
     * indexes do nothing here.
     */
    void initPersonalPage() {
        boolean isSelf = getIntent().getBooleanExtra(EXTRA_SELF, false);
        if (isSelf) {
            final QikeInfo qikeInfo = getIntent().getParcelableExtra(EXTRA_QIKE_INFO);
            mFadingToolbar.getMoreView().setVisibility(View.VISIBLE);
            mFadingToolbar.getMoreView().setOnClickListener(v -> {
                CommonBottomDialog.show(getSupportFragmentManager(), Arrays.asList("编辑资料", "取消"), index -> {
                    if (index == 0) {
                        QikeInfoActivity.newInstance(this, qikeInfo);
                    }
                });
            });
        }
    }

    @Override
    public void refresh() {
        // Pull-to-refresh restarts from the first page with the current sort, and onSuccessAuthor
        // then replaces the whole list.
        page = 1;
        isLoading = true;
        mPresenter.loadAuthorInfo(authorId, sortType,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus keeps no reference to the destroyed
        // activity and stops delivering follow events.
        BusProvider.getInstance().unregister(this);
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void switchSortType(int newType) {
        // Picking the sort that is already active is ignored. A new sort is saved and the list
        // reloads from page 1 through loadAuthorInfo, whose reply replaces every article and
        // rebinds the header's sort label.
        if(newType == sortType){
            return;
        }
        this.sortType = newType;
        SPreferencesUtils.setInt(this, "arthor_article_sort", newType);
        page = 1;
        isLoading = true;
        mPresenter.loadAuthorInfo(authorId, sortType,false);
    }

    @Override
    public void onSuccessAuthor(QikeAuthorDetailBean authorInfoBean) {
        mSrl.setRefreshing(false);
        mFadingToolbar.setTitleText(authorInfoBean.getUsername());
        isLoading = false;
        // The list is cleared and refilled in place rather than replaced, because the adapter and
        // the holders read mArticleList directly.
        mArticleList.clear();
        mArticleList.addAll(authorInfoBean.getArticleList());
        authorDetail = authorInfoBean;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessInfoList(List<QikeArticle> list) {
        mSrl.setRefreshing(false);
        isLoading = false;
        mArticleList.addAll(list);
        // The start position adds 1 for the header. With 10 articles shown and 6 new ones the list
        // holds 16, so the insert starts at 16 - 6 + 1 = 11 and covers positions 11 to 16, which
        // are articles 10 to 15.
        mAdapter.notifyItemRangeInserted(mArticleList.size() - list.size() + 1, list.size());
    }

    @Override
    public void onSuccessInfoNoMore(String msg) {
        // Only stops the refresh spinner; isLoading and page are left as they were.
        mSrl.setRefreshing(false);
    }


    @Override
    public void refreshHeader(QikeAuthorDetailBean authorDetailBean) {
        // Replaces only the header data, for example after a follow event, so the articles stay as
        // they are and only position 0 rebinds. The push icon is re-enabled because switchPush
        // disabled it.
        authorDetail = authorDetailBean;
        mAdapter.notifyItemChanged(0);
        mIvPush.setClickable(true);
    }

    @Override
    public void onFailure(String errorMsg) {
        mSrl.setRefreshing(false);
        isLoading = false;
        showErrorLayout(errorMsg);
    }

    @Override
    public void onFailureLoadInfoMore(String errorMsg) {
        // Steps back the page the scroll listener advanced, so the next load-more asks for the
        // same page again.
        page--;
        isLoading = false;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void failToSetFollowOrPush(String errorMsg) {
        showToast(errorMsg);
        mIvPush.setClickable(true);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    /**
     * Builds a new popup on each call. It reuses the filter layout's two ids, relabels them as
     * latest and hottest, marks the entry matching sortType as selected, and sends taps on either
     * entry to the activity's onClick.
     */
    private void showItemPopWindow(View iv_category) {
        View popView = View.inflate(iv_category.getContext(), R.layout.view_popwindow_filter, null);
        tvLatest = (TextView) popView.findViewById(R.id.tv_filter_reply);
        tvLatest.setText(R.string.txt_latest);
        tvHottest = (TextView) popView.findViewById(R.id.tv_filter_report);
        tvHottest.setText(R.string.txt_hottest);
        tvLatest.setOnClickListener(this);
        tvHottest.setOnClickListener(this);

        tvLatest.setSelected(sortType == 1);
        tvHottest.setSelected(sortType == 2);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.FadeTopInOut);
        // 测量内容宽度，让弹窗右边与锚点右边对齐
        popupWindow.getContentView().measure(0, 0);
        // The negative offset shifts the popup left by its extra width. A 300 px popup under a 40
        // px icon gets offsetX = -(300 - 40) = -260, so the two right edges line up.
        int offsetX = -(popView.getMeasuredWidth() - iv_category.getWidth());
        popupWindow.showAsDropDown(iv_category, offsetX, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the popup entries use the activity as their click listener, so popupWindow has
        // already been built by the time this runs. tv_filter_reply selects sort 1 and
        // tv_filter_report selects sort 2.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_filter_reply:
                switchSortType(1);
                break;
            case R.id.tv_filter_report:
                switchSortType(2);
                break;
        }
    }

    @Subscribe
    public void onQikeFollowEvent(QikeFollowEvent qikeFollowEvent) {
        // The event id is compared as a string with authorId, so only changes to this author
        // trigger a header refresh, which goes through the presenter and back into refreshHeader.
        if (TextUtils.equals(String.valueOf(qikeFollowEvent.id), authorId)) {
            mPresenter.refreshDetailOnly(authorId);
        }
    }

    public void share(View v) {
        // authorDetail is set by the first successful load; until then share does nothing.
        if (authorDetail == null) return;
        ShareDialogFragment.newInstance(
                authorDetail.getShare_url(),
                getResources().getString(R.string.txt_share_qike, authorDetail.getUsername()),
                PictureUtil.producePic(authorDetail.getAvatar(), 640),
                authorDetail.getIntro()
        ).show(getSupportFragmentManager());
    }

    /**
     * Reads the activity's shared state directly: the header sits at position 0, and an article at
     * position n comes from mArticleList index n - 1.
     */
    private class AuthorDetailAdapter extends RecyclerView.Adapter {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ARTICLE = 1;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new HeaderViewHolder(inflater.inflate(R.layout.item_author_detail_header, parent, false));
            } else {
                return new ArticleViewHolder(inflater.inflate(R.layout.item_author_article, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ArticleViewHolder) {
                ((ArticleViewHolder) holder).bind(mArticleList.get(position - 1), position);
            } else if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).bind();
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero items until the author loads, so neither the header nor any article
            // shows. After that it returns one header plus one row per article.
            return authorDetail == null ? 0 : (mArticleList == null ? 1 : 1 + mArticleList.size());
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_ARTICLE;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_author_header_name)
        TextView mTvName;
        @BindView(R.id.tv_author_header_intro)
        TextView mTvDesc;
        @BindView(R.id.tv_author_header_sort_label)
        TextView mTvSortLabel;
        @BindView(R.id.tv_author_header_subscribe_num)
        TextView mTvFollowNumber;
        @BindView(R.id.tv_author_header_article_num)
        TextView mTvArticleNumber;
        @BindView(R.id.iv_author_detail_header_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_author_detail_sort)
        TextView tvSort;
        @BindView(R.id.iv_author_detail_sort)
        ImageView ivSort;

        @BindView(R.id.fl_author_header_subscribe_container)
        FrameLayout flFollowers;
        @BindView(R.id.btn_author_header_subscribe)
        Button btnFollow;
        @BindView(R.id.iv_author_header_push)
        ImageView ivPush;

        @BindView(R.id.iv_author_detail_badge)
        ImageView ivGradeBagde;

        @BindView(R.id.ll_author_header_follow_btns)
        ViewGroup btnContainer;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Besides binding, this publishes the header's push icon as mIvPush so the activity's
            // callbacks can toggle its clickability.
            mIvPush = ivPush;
        }

        @OnClick({R.id.btn_author_header_subscribe, R.id.iv_author_header_push, R.id.iv_author_detail_sort, R.id.tv_author_detail_sort})
        @Override
        public void onClick(View v) {
            // The follow and push actions first require a login and return early without one.
            // Turning either off asks for confirmation; turning it on acts at once.
            switch (v.getId()) {
                case R.id.btn_author_header_subscribe:
                    if (!UserUtils.checkLoginForResult(QikeAuthorDetailActivity.this)) return;
                    if (authorDetail.getFollow() == 1) {
                        new AlertDialog.Builder(QikeAuthorDetailActivity.this)
                                .setMessage(R.string.txt_unfollow_author_confirmed)
                                .setPositiveButton(R.string.confirm, (dialog, which) -> follow(false))
                                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                                .show();
                    } else {
                        follow(true);
                    }
                    break;
                case R.id.iv_author_header_push:
                    if (!UserUtils.checkLoginForResult(QikeAuthorDetailActivity.this)) return;
                    if (authorDetail.getNotice() == 1) {
                        new AlertDialog.Builder(QikeAuthorDetailActivity.this)
                                .setMessage(R.string.txt_unpush_confirmed)
                                .setPositiveButton(R.string.confirm, (dialog, which) -> switchPush())
                                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                                .show();
                    } else {
                        switchPush();
                    }
                    break;
                case R.id.tv_author_detail_sort:
                case R.id.iv_author_detail_sort:
                    // Both sort controls anchor the popup on the sort icon, so it lines up the
                    // same way whichever one was tapped.
                    showItemPopWindow(ivSort);
                    break;
            }
        }

        private void follow(boolean follow) {
            // authorId must be numeric here, because Long.valueOf throws NumberFormatException
            // otherwise.
            mPresenter.followQike(Long.valueOf(authorId), follow, getClass().getName());
        }

        private void switchPush() {
            // The icon stays unclickable until refreshHeader or failToSetFollowOrPush re-enables
            // it, which blocks repeat requests. The request asks for the opposite of the current
            // notice flag, so a notice of 0 turns push on.
            mIvPush.setClickable(false);
            mPresenter.switchPush(authorId, authorDetail.getNotice() == 0);
        }

        private void bind() {
            showAuthorGradeAndHonor(authorDetail);
            mTvArticleNumber.setText("" + authorDetail.getNews_num());
            mTvDesc.setText(authorDetail.getIntro());
            mTvFollowNumber.setText("" + authorDetail.getFollow_num());
            SpannableString string = new SpannableString(authorDetail.getUname() + " / "
                    + authorDetail.getPosition());
            // The name line is uname + " / " + position. The smaller span starts at uname length +
            // 1, so for the uname "abc" it covers index 4 (the slash) to the end, and the name and
            // the space before the slash stay full size.
            string.setSpan(new RelativeSizeSpan(0.6f), authorDetail.getUname().length() + 1, string.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvName.setText(string);
            // Posted so it runs after layout, when the getLeft values are known. Capping the width
            // at the gap up to the button container keeps a long name from running under the
            // follow buttons.
            mTvName.post(() -> mTvName.setMaxWidth(btnContainer.getLeft() - mTvName.getLeft()));
            mTvSortLabel.setText(sortType == 1 ? R.string.txt_latest_article : R.string.txt_hottest_article);
            // A follow flag of 0 shows a red follow button and hides the push icon. Any other
            // value shows a grey followed button and a push icon, highlighted when notice is
            // non-zero.
            if (authorDetail.getFollow() == 0) {
                btnFollow.setBackgroundResource(R.drawable.bg_selector_red_primary_round_corner_15dp);
                ivPush.setVisibility(View.GONE);
                btnFollow.setText(R.string.follow);
            } else {
                btnFollow.setBackgroundResource(R.drawable.bg_grey_round_corner_15dp);
                btnFollow.setText(R.string.qike_followed);
                ivPush.setVisibility(View.VISIBLE);
                ivPush.setImageResource(authorDetail.getNotice() == 0 ? R.mipmap.btn_push_grey : R.mipmap.btn_push_highlight);
            }
            // One avatar download feeds both the portrait and a blurred copy used as the header
            // background. The loading dialog covers the asynchronous blur; its callback hides the
            // dialog and skips setting the image if the activity is finishing.
            Glide.with(QikeAuthorDetailActivity.this)
                    .asBitmap()
                    .load(PictureUtil.producePic(authorDetail.getAvatar(), 640))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //设置背景
                            showLoadingDialog();
                            Blurry.with(QikeAuthorDetailActivity.this).async(drawable -> {
                                hideLoadingDialog();
                                if (isFinishing()) return;
                                ivHeaderBg.setImageDrawable(drawable);
                            }).from(resource).into(ivHeaderBg);
                            ivPortrait.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            //设置订阅者头像
            int itemTargetSize = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            // The avatar stacking step is the difference between the two sizes; the portrait size
            // is the full avatar width.
            int itemOriginSize = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            // The container is cleared first, so a null avatar list leaves it empty.
            flFollowers.removeAllViews();
            if (authorDetail.getFollow_avatar() == null) return;
            int numFans = authorDetail.getFollow_avatar().size();
            // Avatars are added from the last index to the first, and a FrameLayout draws later
            // children on top, so index 0 ends up leftmost and uppermost.
            for (int i = numFans - 1; i >= 0; i--) {
                String imgUrl = authorDetail.getFollow_avatar().get(i);
                final RimRoundImageView imageView = new RimRoundImageView(QikeAuthorDetailActivity.this);
                imageView.setRimColor(Color.WHITE);
                imageView.setRimWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1));
                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemOriginSize, itemOriginSize);
                lp.gravity = Gravity.RIGHT;
                // Each avatar moves left by one step for every avatar to its right, and neighbours
                // overlap by the smaller size. If the two sizes resolve to 8 px and 40 px with
                // three avatars, i = 2, 1, 0 get right margins 0, 32 and 64.
                lp.rightMargin = (itemOriginSize - itemTargetSize) * (numFans - i - 1);
                imageView.setLayoutParams(lp);
                flFollowers.addView(imageView);
                Glide.with(QikeAuthorDetailActivity.this)
                        .load(imgUrl)
                        .into(imageView);
            }
        }

        private void showAuthorGradeAndHonor(QikeAuthorDetailBean authorBean) {
            // Grades 1 to 4 map to the bronze, silver, gold and diamond badges, and grade 0 hides
            // the badge. Any other non-zero grade makes the badge visible without setting a new
            // image.
            if (authorBean.getGrade() != 0) {
                ivGradeBagde.setVisibility(View.VISIBLE);
                switch (authorBean.getGrade()) {
                    case 1:
                        ivGradeBagde.setImageResource(R.mipmap.ic_tag_bronze);
                        break;
                    case 2:
                        ivGradeBagde.setImageResource(R.mipmap.ic_tag_silver);
                        break;
                    case 3:
                        ivGradeBagde.setImageResource(R.mipmap.ic_tag_gold);
                        break;
                    case 4:
                        ivGradeBagde.setImageResource(R.mipmap.ic_tag_diamond);
                        break;
                }
            } else {
                ivGradeBagde.setVisibility(View.GONE);
            }
            // Honor 2 selects the article tag and any other non-zero honor selects the author tag.
            // It is drawn to the right of the name; honor 0 leaves the name's compound drawable as
            // it was.
            if (authorBean.getHonor() != 0) {
                Drawable drawable = ContextCompat.getDrawable(
                        QikeAuthorDetailActivity.this,
                        authorBean.getHonor() == 2 ? R.mipmap.ic_author_tag_article : R.mipmap.ic_author_tag_author
                );
                mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_item_author_article)
        ImageView ivArticle;
        @BindView(R.id.tv_item_author_article_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_author_article_column)
        TextView tvColumn;
        @BindView(R.id.tv_item_author_article_clicked)
        TextView tvClicked;
        @BindView(R.id.tv_item_author_article_time)
        TextView tvTime;

        QikeArticle article;

        int paddingLeftRight;
        int itemSeparationSize;
        int paddingCenter;

        ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every article image gets its height from the screen width once, at creation. On a
            // 1080 px screen with 30 px side padding and a 36 px gap, w = (1080 - 60 - 36) / 2 =
            // 492 and h = 492 * 415 / 740 ≈ 275.9, stored as 275.
            int screenWidth = DisplayUtils.getScreenWidth(QikeAuthorDetailActivity.this);
            paddingLeftRight = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            itemSeparationSize = getResources().getDimensionPixelSize(R.dimen.dp_12);
            paddingCenter = itemSeparationSize / 2;
            //两列平分宽度，图片高宽比为 415:740
            float w = (screenWidth - paddingLeftRight * 2 - itemSeparationSize) / 2f;
            float h = w * 415f / 740f;
            ivArticle.getLayoutParams().height = (int) h;
            itemView.setOnClickListener(this);
        }

        public void bind(QikeArticle article, int position) {
            // Article index position - 1 decides the column: even indexes sit on the left, with
            // the full side padding on the left and half the gap on the right, and odd indexes get
            // the mirror image. Position 1 is therefore index 0 in the left column.
            boolean isEvenPos = (position - 1) % 2 == 0;
            if (isEvenPos) {
                itemView.setPadding(paddingLeftRight, itemView.getPaddingTop(), paddingCenter, itemView.getPaddingBottom());
            } else {
                itemView.setPadding(paddingCenter, itemView.getPaddingTop(), paddingLeftRight, itemView.getPaddingBottom());
            }
            this.article = article;
            tvTitle.setText(article.getTitle());
            Glide.with(QikeAuthorDetailActivity.this)
                    .load(PictureUtil.producePic(article.getTitlepic(), 640))
                    .placeholder(R.drawable.bg_image_placeholder)
                    .into(ivArticle);
            tvColumn.setText(article.getChannel_name());
            tvClicked.setText("" + article.getOnclick());
            tvTime.setText(article.getNewstime());
            // Read state is looked up by article title, so articles that share a title share the
            // grey read colour.
            if (ReadedUtils.isReadedByKey(QikeAuthorDetailActivity.this, article.getTitle(), 0)) {
                tvTitle.setTextColor(getResources().getColor(R.color.text_second_gray_color));
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.text_first_black_color));
            }
        }

        @Override
        public void onClick(View v) {
            // The first tap marks the article as read and rebinds its row at list index + 1 to
            // grey the title. The detail screen opens on every tap.
            if (!ReadedUtils.isReadedByKey(QikeAuthorDetailActivity.this, article.getTitle(), 0)) {
                ReadedUtils.setIsReaded(QikeAuthorDetailActivity.this, article.getTitle(), 0);
                mAdapter.notifyItemChanged(mArticleList.indexOf(article) + 1);
            }
            InformationDetailActivityV2.newInstance(QikeAuthorDetailActivity.this, article.getId(), article.getClassid());
        }
    }
}
