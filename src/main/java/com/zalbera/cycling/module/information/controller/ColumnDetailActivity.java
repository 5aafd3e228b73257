/*
 * Shows one column: a header with its name, tag and intro, follower count and avatars, follow and
 * push controls and a blurred cover, above a paged article list that can be sorted by latest or
 * hottest. The activity keeps the list state (column id, current page, sort type and last detail
 * result) and asks the presenter to load. Answers come back through the contract callbacks, which
 * fill the adapter or show errors. The inner adapter rebuilds its header from the stored result on
 * each refreshHeader call, so that result must be stored first. Follow events from the bus trigger
 * a detail-only reload for the same column.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.information.bean.ColumnArticle;
import com.zalbera.cycling.module.information.bean.ColumnDetailResult;
import com.zalbera.cycling.module.information.contract.ColumnDetailContract;
import com.zalbera.cycling.module.information.event.ColumnFollowEvent;
import com.zalbera.cycling.module.information.model.ColumnModel;
import com.zalbera.cycling.module.information.presenter.ColumnDetailPresenter;
import com.zalbera.cycling.module.information.widget.FadingToolbar;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.ReadedUtils;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class ColumnDetailActivity extends BaseActivity implements ColumnDetailContract.View, View.OnClickListener {

    /**
     * Intent key under which newInstance stores the column id that onCreate reads back.
     */
    private static final String EXTRA_COLUMN_ID = "column_id";
    @BindView(R.id.iv_column_detail_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.rv_column_articles)
    RecyclerView mRvColumnDetail;
    @BindView(R.id.toolbar_column_detail)
    FadingToolbar mFadingToolbar;
    @BindView(R.id.srl_column_articles)
    SwipeRefreshLayout srl;
    // 1 = latest, 2 = hottest
    private int sortType = 1;

    private ArticleAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Latest detail result from the presenter. It is null until the first load answers, and the
     * header, the click handlers and share all read it.
     */
    private ColumnDetailResult columnDetailResult;
    private LayoutInflater inflater;
    private ColumnDetailPresenter mPresenter;
    private String columnId;
    /**
     * Page most recently requested. Refresh and sort changes reset it to 1, and onLoadMore
     * pre-increments it.
     */
    private int page = 1;

    /**
     * Starts the activity from the given context rather than returning an instance. The column id
     * travels as an intent extra.
     */
    public static void newInstance(Context activity, String columnId) {
        Intent intent = new Intent(activity, ColumnDetailActivity.class);
        intent.putExtra(EXTRA_COLUMN_ID, columnId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int uiOptions;
        // The light status bar flag exists only from API 23 (M), so older devices get just the
        // fullscreen layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // The layout has to be set before binding, since the binder looks the views up in the
        // window.
        setContentView(R.layout.activity_column_detail);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvColumnDetail.setLayoutManager(layoutManager);

        // The adapter's constructor inflates its header into mRvColumnDetail using inflater, so
        // both must be assigned above before this line runs.
        mAdapter = new ArticleAdapter(R.layout.item_column_article, new ArrayList<ColumnArticle>());
        mRvColumnDetail.setAdapter(mAdapter);
        mAdapter.openLoadMore(10, true);
        mAdapter.setOnLoadMoreListener(() -> ColumnDetailActivity.this.onLoadMore()
        );

        mPresenter = new ColumnDetailPresenter(this, new ColumnModel());
        columnId = getIntent().getStringExtra(EXTRA_COLUMN_ID);
        // The first load starts at page 1 with the default sort. It is the only call here that
        // passes true as the last argument.
        mPresenter.loadDetail(columnId, page, sortType, true);

        mFadingToolbar.setRecyclerView(mRvColumnDetail);
        mFadingToolbar.setOnBackClickListener(view -> {
            finish();
        });
        mFadingToolbar.setOnShareClickListener(view -> {
            share(view);
        });
        super.onCreate(savedInstanceState);
        srl.setOnRefreshListener(() -> refresh());
        // Article images keep a 1.775 width-to-height ratio across the screen width minus two
        // dp_10 margins. For a 1080 px screen with dp_10 at 30 px, that is (1080 - 60) / 1.775 ≈
        // 574.6, which convert cuts to 574.
        imgHeight = (DisplayUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dp_10) * 2) / 1.775f;
        // Registers for bus events such as ColumnFollowEvent; onDestroy unregisters.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops onFollowSuccess from reaching the presenter after it is
        // destroyed below.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * Called from the popup's items. It always closes the popup, then ignores a tap on the sort
     * that is already active. Otherwise it switches the sort and reloads from page 1. popupWindow
     * is set here because those items exist only after showItemPopWindow has created it.
     */
    private void switchSortType(int newSortType) {
        popupWindow.dismiss();
        if (newSortType == sortType) {
            return;
        }
        sortType = newSortType;
        page = 1;
        mPresenter.loadDetail(columnId, 1, newSortType, false);
    }

    /**
     * The pre-increment requests the next page: with page 1 loaded, the request is for page 2, and
     * page stays 2 afterwards.
     */
    private void onLoadMore() {
        mPresenter.loadDetail(columnId, ++page, sortType, false);
    }

    @Override
    public void showColumnDetail(ColumnDetailResult columnDetailResult) {
        srl.setRefreshing(false);
        this.columnDetailResult = columnDetailResult;
        mFadingToolbar.setTitleText(columnDetailResult.getColumn().getName());
        mAdapter.refreshHeader();
        mAdapter.setNewData(columnDetailResult.getNews());
        mAdapter.notifyDataChangedAfterLoadMore(true);
    }

    @Override
    public void showMoreNews(ColumnDetailResult moreResult) {
        srl.setRefreshing(false);
        if (moreResult.getNews() == null || moreResult.getNews().size() == 0) {
            mAdapter.notifyDataChangedAfterLoadMore(false);
            View inflate = View.inflate(this, R.layout.layout_list_complete, null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvComplete = (TextView) inflate.findViewById(R.id.tv_complete_tips);
            tvComplete.setText("加载完了");
            mAdapter.addFooterView(inflate);
        } else {
            mAdapter.addData(moreResult.getNews());
            mAdapter.notifyDataChangedAfterLoadMore(true);
        }
    }

    @Override
    public void refresh() {
        page = 1;
        mPresenter.loadDetail(columnId, 1, sortType, false);
    }

    @Override
    public void showColumnDetailHeader(ColumnDetailResult columnDetailResult) {
        this.columnDetailResult = columnDetailResult;
        mAdapter.refreshHeader();
    }

    @Override
    public void fail(String msg) {
        srl.setRefreshing(false);
        showErrorLayout(msg);
    }

    @Override
    public void showPushSuccess() {
        ToastUtils.showShort(R.string.txt_push_open_success);
    }

    @Override
    public void showFollowFail(boolean isFollowAction, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPushFail(boolean newPushStatus, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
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
     * Popup views are recreated on every showItemPopWindow call, and switchSortType dismisses the
     * latest popup.
     */
    private PopupWindow popupWindow;
    private TextView tvLatest;
    private TextView tvHottest;

    // 展示排序指示popwindow
    private void showItemPopWindow(View view) {

        View root = View.inflate(view.getContext(), R.layout.view_popwindow_filter, null);
        tvLatest = (TextView) root.findViewById(R.id.tv_filter_reply);
        tvLatest.setText(R.string.txt_latest);
        tvHottest = (TextView) root.findViewById(R.id.tv_filter_report);
        tvHottest.setText(R.string.txt_hottest);
        tvLatest.setOnClickListener(this);
        tvHottest.setOnClickListener(this);
        // The selection mirrors sortType, so the active option appears highlighted when the popup
        // opens.
        tvLatest.setSelected(sortType == 1);
        tvHottest.setSelected(sortType == 2);

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a transparent background and outside touches enabled, so a tap outside
        // the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.FadeTopInOut);
        // Measuring with unspecified specs gives the content width before the popup is shown, and
        // the offset below needs that width.
        popupWindow.getContentView().measure(0, 0);
        // The negative x offset lines up the popup's right edge with the anchor's right edge. For
        // example, a 300 px popup under a 60 px anchor gets an offset of -240.
        int yoffset = -(root.getMeasuredWidth() - view.getWidth());
        popupWindow.showAsDropDown(view, yoffset, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_column_detail_sort:
            case R.id.iv_column_detail_sort:
                // Both the sort label and the sort icon anchor the popup to the icon.
                showItemPopWindow(mAdapter.ivSort);
                break;
            case R.id.btn_column_header_subscribe:
                if (!UserUtils.checkLoginForResult(this)) {
                    return;
                }
                // Unfollowing and turning push off ask for confirmation first, while following and
                // turning push on go straight to the presenter.
                if (columnDetailResult.isFollow()) {
                    new AlertDialog.Builder(this).setMessage(R.string.txt_unfollow_column_confirmed)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> follow(false)
                            )
                            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()
                            ).show();
                } else {
                    follow(true);
                }
                break;
            case R.id.iv_column_header_push:
                if (!UserUtils.checkLoginForResult(this)) {
                    return;
                }
                if (columnDetailResult.isPush()) {
                    new AlertDialog.Builder(this).setMessage(R.string.txt_unpush_confirmed)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> switchPush()
                            )
                            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()
                            ).show();
                } else {
                    switchPush();
                }
                break;
            case R.id.tv_filter_reply:
                switchSortType(1);
                break;
            case R.id.tv_filter_report:
                switchSortType(2);
                break;
        }
    }

    private void follow(boolean followAction) {
        mPresenter.follow(columnId, followAction);
    }

    private void switchPush() {
        // Push can change only for a followed column. The new state is the opposite of the stored
        // one; for example, isPush true sends false.
        if (!columnDetailResult.isFollow()) {
            return;
        }
        boolean newPushStatus = !columnDetailResult.isPush();
        mPresenter.switchPush(columnId, newPushStatus);
    }

    @Subscribe
    public void onFollowSuccess(ColumnFollowEvent event) {
        if (TextUtils.equals(event.id, columnId)) {
            mPresenter.getColumnDetailOnly(columnId);
        }
    }

    /**
     * Set in onCreate and read by convert to size every article image.
     */
    float imgHeight;

    /**
     * Article list adapter with a single header view. Its header fields are bound against
     * headerView, not against the item rows.
     */
    class ArticleAdapter extends BaseQuickAdapter<ColumnArticle> {
        View headerView;
        @BindView(R.id.tv_column_header_title)
        TextView mTvTitle;
        @BindView(R.id.tv_column_header_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_column_subscribe_number)
        TextView mTvFollowNumber;
        @BindView(R.id.iv_column_detail_header_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_column_detail_sort)
        TextView tvSort;
        @BindView(R.id.tv_column_detail_sort_label)
        TextView tvSortLabel;
        @BindView(R.id.iv_column_detail_sort)
        ImageView ivSort;
        @BindView(R.id.ll_column_subscribe_portraits)
        LinearLayout llFollowers;
        @BindView(R.id.btn_column_header_subscribe)
        Button btnFollow;
        @BindView(R.id.iv_column_header_push)
        ImageView ivPush;

        ArticleAdapter(int layoutResId, List<ColumnArticle> data) {
            super(layoutResId, data);
            setOnRecyclerViewItemClickListener(this::onItemClick);
            // Inflating with the list as parent but not attached gives the header proper layout
            // params; addHeaderView then places it.
            headerView = inflater.inflate(R.layout.item_column_detail_header, mRvColumnDetail, false);
            addHeaderView(headerView);
            // Binding happens after inflation so the @BindView fields point into this header.
            ButterKnife.bind(this, headerView);

        }

        /**
         * Rebuilds the whole header from columnDetailResult. It returns early once the activity is
         * finishing, so no views are updated or image loads started on a closing screen.
         */
        void refreshHeader() {
            if (ColumnDetailActivity.this.isFinishing()) {
                return;
            }
            mTvTitle.setText(columnDetailResult.getColumn().getName());
            tvSort.setOnClickListener(ColumnDetailActivity.this);
            ivSort.setOnClickListener(ColumnDetailActivity.this);
            ColumnDetailResult.ColumnBean columnBean = columnDetailResult.getColumn();
            // The tag is colored as a prefix. For example, tag "Road" and intro "Tips" give
            // "Road/Tips", and the span from 0 to 4 covers only "Road", not the slash.
            SpannableString sb = new SpannableString(columnBean.getTag() + "/" + columnBean.getIntro());
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, columnBean.getTag().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDesc.setText(sb);
            mTvFollowNumber.setText(getResources().getString(R.string.txt_subscribe_number, columnBean.getFollow_num()));
            btnFollow.setOnClickListener(ColumnDetailActivity.this);
            ivPush.setOnClickListener(ColumnDetailActivity.this);
            // The push control shows only for followed columns, highlighted when push is on.
            if (!columnDetailResult.isFollow()) {
                btnFollow.setBackgroundResource(R.drawable.bg_selector_red_primary_round_corner_15dp);
                btnFollow.setText(R.string.txt_subscribe_column);
                ivPush.setVisibility(View.GONE);
            } else {
                btnFollow.setBackgroundResource(R.drawable.bg_grey_round_corner_15dp);
                btnFollow.setText(R.string.qike_followed);
                ivPush.setVisibility(View.VISIBLE);
                ivPush.setImageResource(columnDetailResult.isPush() ? R.mipmap.btn_push_highlight : R.mipmap.btn_push_grey);
            }
            // One bitmap feeds two views: an async blurred copy, sampled down by 4, for the header
            // background, and the plain image for the portrait.
            Glide.with(ColumnDetailActivity.this).asBitmap().load(PictureUtil.producePic(columnDetailResult.getColumn().getAvatar(), 640)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Blurry.with(ColumnDetailActivity.this).sampling(4).async().from(resource).into(ivHeaderBg);
                    ivPortrait.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // Clearing first keeps repeated refreshes from stacking duplicate avatars. A null
            // avatar list hides the row, while an empty list leaves it visible and empty.
            llFollowers.removeAllViews();
            if (columnBean.getMember_avatar() != null) {
                llFollowers.setVisibility(View.VISIBLE);
                for (String member : columnBean.getMember_avatar()) {
                    ImageView ivMember = (ImageView) inflater.inflate(R.layout.item_column_follower_avatar, llFollowers, false);
                    llFollowers.addView(ivMember);
                    Glide.with(ColumnDetailActivity.this).load(PictureUtil.producePic(member, 120)).into(ivMember);
                }
            } else {
                llFollowers.setVisibility(View.GONE);
            }
            // The label follows sortType: 2 shows the hottest label, and any other value shows the
            // latest one.
            tvSortLabel.setText(sortType == 2 ? R.string.txt_hottest_article : R.string.txt_latest_article);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColumnArticle newsBean) {
            helper.setText(R.id.tv_column_article_title, newsBean.getTitle());
            helper.setText(R.id.tv_column_article_misc, newsBean.getColumn_name());
            helper.setText(R.id.tv_column_article_time, newsBean.getNewstime());
            ImageView view = (ImageView) helper.getView(R.id.iv_column_article);
            view.getLayoutParams().height = (int) imgHeight;
            Glide.with(ColumnDetailActivity.this).load(PictureUtil.producePic(newsBean.getTitlepic(), 640)).into(view);
            // Titles already read, keyed by title with type 0, are drawn in the secondary gray.
            if (ReadedUtils.isReadedByKey(mContext, newsBean.getTitle(), 0)) {
                helper.setTextColor(R.id.tv_column_article_title, mContext.getResources().getColor(R.color.text_second_gray_color));
            } else {
                helper.setTextColor(R.id.tv_column_article_title, mContext.getResources().getColor(R.color.text_first_black_color));
            }
        }

        /**
         * On first open, marks the article as read and refreshes the list so its title turns gray.
         * It then opens the article by its news and class ids.
         */
        void onItemClick(View view, int position) {
            ColumnArticle news = getItem(position);
            if (!ReadedUtils.isReadedByKey(mContext, news.getTitle(), 0)) {
                ReadedUtils.setIsReaded(mContext, news.getTitle(), 0);
                notifyDataSetChanged();
            }
            InformationDetailActivityV2.newInstance(mContext, news.getNews_id(), news.getClassid());
        }
    }

    /**
     * Does nothing until a detail result has arrived. Otherwise it shares the column link, a title
     * built from the column name, the avatar at size 640 and the intro.
     */
    public void share(View v) {
        if (columnDetailResult == null) {
            return;
        }
        ShareDialogFragment.newInstance(columnDetailResult.getColumn().getShare_url(), getResources().getString(R.string.txt_share_column, columnDetailResult.getColumn().getName()), PictureUtil.producePic(columnDetailResult.getColumn().getAvatar(), 640), columnDetailResult.getColumn().getIntro())
                .show(getSupportFragmentManager());
    }
}
