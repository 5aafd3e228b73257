/*
 * Shows one author's profile: a collapsing header with avatar, name, post, intro and badges, a
 * horizontal strip of other authors, and a paged list of the author's articles. initData reads the
 * author id and type from the "bundle" extra, and updateAuthor asks AuthorPresenter for the
 * profile. The presenter answers through the AuthorContract.View callbacks: first onSuccessAuthor,
 * then onSuccessInfoList or onSuccessInfoNoMore as the list scrolls. The fields aid, type and page
 * hold the current request state, and onNewIntent resets them so a reused activity shows the new
 * author.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.information.adapter.InfoAuthorAdapter;
import com.zalbera.cycling.module.information.adapter.InfoQuickAdapter;
import com.zalbera.cycling.module.information.bean.AuthorBean;
import com.zalbera.cycling.module.information.bean.AuthorInfoBean;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.information.contract.AuthorContract;
import com.zalbera.cycling.module.information.presenter.AuthorPresenter;
import com.zalbera.cycling.module.route.widget.MyAppBarLayout;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PictureUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

/**
 * 作者文章页面
 */

public class InformationAuthorActivity extends ToolbarActivity implements AuthorContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String KEY_AUTHOR_ID = "key_author_id";
    public static final String KEY_AUTHOR_TYPE = "key_author_type";

    /**
     * Type 2 authors are sent to QikeAuthorDetailActivity; every other type opens this screen with
     * the id and type in the bundle that initData reads.
     */
    public static void newInstance(Context context, String aid, int type) {
        if (type == 2) {
            QikeAuthorDetailActivity.newInstance(context, aid);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AUTHOR_ID, aid);
        bundle.putInt(KEY_AUTHOR_TYPE, type);
        IntentUtil.startActivity(context, InformationAuthorActivity.class, bundle);
    }

    @BindView(R.id.ll_author)
    View viewAuthor;
    @BindView(R.id.civ_author_icon)
    CircleImageView civAuthorIcon;
    private TextView tvAuthorName, tvAuthorPost, tvAuthorIntro;
    private ImageView ivAuthorGrade, ivAuthorHonor;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private InfoQuickAdapter mAdapter;
    private RecyclerView rvAuthors;
    private InfoAuthorAdapter authorAdapter;

    private AuthorContract.Presenter authorPresenter;
    /**
     * The article page last requested. initData resets it to 1 and onLoadMoreRequested
     * pre-increments it, so the first scroll asks for page 2.
     */
    private int page = 1;
    //交互请求参数
    private String aid;//作者id
    /**
     * Author type sent with every request; initData defaults it to 1 when the bundle lacks it.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_author);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The presenter must exist before initData calls it through updateAuthor. initRecyclerView
     * must also run first, since results are written into its adapters and header views.
     */
    protected void initViews() {
        authorPresenter = new AuthorPresenter(this);
        initBar();
        initRecyclerView();
        initData(getIntent());
    }

    /**
     * Without a support action bar, the whole setup is skipped, including the header fade
     * listener.
     */
    private void initBar() {
        if (getSupportActionBar() == null)
            return;
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(0F);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final MyAppBarLayout appBar = (MyAppBarLayout) mAppBar;
        appBar.setOnStateChangeListener(new MyAppBarLayout.OnStateChangeListener() {
            @Override
            public void onStateChange(MyAppBarLayout.State toolbarChange, int verticalOffset) {
                // Fades the author block as the bar collapses: fully shown when expanded, hidden
                // when collapsed, and otherwise 1 minus the scrolled fraction. The 1F factor
                // forces float division, so a scroll range of 200 with an offset of -50 gives 1 -
                // 50/200 = 0.75.
                if (toolbarChange == MyAppBarLayout.State.EXPANDED) {
                    viewAuthor.setAlpha(1F);
                } else if (toolbarChange == MyAppBarLayout.State.COLLAPSED) {
                    viewAuthor.setAlpha(0F);
                } else {
                    float alpha = 1F - Math.abs(verticalOffset) / (appBar.getTotalScrollRange() * 1F);
                    viewAuthor.setAlpha(alpha);
                }
            }
        });
    }

    /**
     * The header is inflated without a parent and added to the article adapter, so its views are
     * looked up on the header itself rather than bound by ButterKnife.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new InfoQuickAdapter());
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(1, true);
        View header = View.inflate(this, R.layout.layout_author_header, null);
        tvAuthorName = (TextView) header.findViewById(R.id.tv_author_name);
        tvAuthorPost = (TextView) header.findViewById(R.id.tv_author_post);
        tvAuthorIntro = (TextView) header.findViewById(R.id.tv_author_intro);
        ivAuthorGrade = (ImageView) header.findViewById(R.id.iv_author_grade);
        ivAuthorHonor = (ImageView) header.findViewById(R.id.iv_author_honor);
        rvAuthors = (RecyclerView) header.findViewById(R.id.rv_authors);
        mAdapter.addHeaderView(header);
        rvAuthors.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvAuthors.setAdapter(authorAdapter = new InfoAuthorAdapter());
        // Tapping another author reopens through newInstance, so type 2 authors go to their own
        // screen; here the new author is loaded by initData from onCreate or onNewIntent.
        authorAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AuthorBean bean = authorAdapter.getItem(position);
                InformationAuthorActivity.newInstance(view.getContext(), bean.getId(), bean.getType());
            }
        });
    }

    /**
     * A reused instance reloads with the new intent, and initData replaces page and the request
     * fields.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    /**
     * A null intent or missing bundle leaves the current author and list untouched; page is reset
     * as soon as the intent is non-null.
     */
    private void initData(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            page = 1;
            if (bundle != null) {
                aid = bundle.getString(KEY_AUTHOR_ID);
                type = bundle.getInt(KEY_AUTHOR_TYPE, 1);
                updateAuthor(aid, type);
            }
        }
    }

    /**
     * The loading layout is shown first; an empty id replaces it with an error and sends no
     * request.
     */
    private void updateAuthor(String aid, int type) {
        showLoadingLayout();
        if (TextUtils.isEmpty(aid)) {
            showErrorLayout(-1, "没有作者介绍", false);
            return;
        }
        authorPresenter.loadAuthorInfo(aid, type);
    }

    /**
     * Skips all view updates once the activity is finishing, since the presenter's answer can
     * arrive after the user has left.
     */
    private void updateAuthorInfo(AuthorInfoBean authorBean) {
        if (isFinishing()) {
            return;
        }

        String header = authorBean.getUserpic();
        // A path containing "/d/file/" without the "?imageView2/2/w/" suffix is passed through
        // PictureUtil.producePic with 160. Otherwise, a non-null value without "http" gets a fixed
        // host prefixed, so "a.jpg" becomes that host followed by "a.jpg".
        if (!TextUtils.isEmpty(header) && header.contains("/d/file/") && !header.contains("?imageView2/2/w/")) {
            header = PictureUtil.producePic(header, 160);
        } else if (header != null && !header.contains("http")) {
            header = "https://c2.cdn.example/" + header;
        }
        Glide.with(this)
                .load(header)
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(civAuthorIcon);
        tvAuthorName.setText(authorBean.getName());
        tvAuthorPost.setText(Html.fromHtml(authorBean.getPosition()));
        tvAuthorIntro.setText(authorBean.getDescription());
        showAuthorGradeAndHonor(authorBean);
        updateOtherAuthors(authorBean.getAuthorList());
        // The profile response carries the first page of articles; a null or empty list shows a
        // full-size white empty view with a tip instead of rows.
        if (authorBean.getArticleList() == null || authorBean.getArticleList().isEmpty()) {
            View empty = View.inflate(this, R.layout.layout_none, null);
            empty.setBackgroundColor(Color.WHITE);
            ((TextView) empty.findViewById(R.id.tv_tips)).setText("作者没有相关作品");
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(true, empty);
        } else {
            mAdapter.setNewData(authorBean.getArticleList());
        }
    }

    /**
     * Grade 0 and honor 0 hide their badges; grades 1 to 4 and honors 1 to 2 each pick a badge
     * image.
     */
    private void showAuthorGradeAndHonor(AuthorInfoBean authorBean) {
        if (authorBean.getGrade() != 0) {
            ivAuthorGrade.setVisibility(View.VISIBLE);
            switch (authorBean.getGrade()) {
                case 1:
                    ivAuthorGrade.setImageResource(R.mipmap.ic_author_tag_bronze);
                    break;
                case 2:
                    ivAuthorGrade.setImageResource(R.mipmap.ic_author_tag_silver);
                    break;
                case 3:
                    ivAuthorGrade.setImageResource(R.mipmap.ic_author_tag_gold_);
                    break;
                case 4:
                    ivAuthorGrade.setImageResource(R.mipmap.ic_author_tag_diamond);
                    break;
            }
        } else {
            ivAuthorGrade.setVisibility(View.GONE);
        }
        if (authorBean.getHonor() != 0) {
            ivAuthorHonor.setVisibility(View.VISIBLE);
            switch (authorBean.getHonor()) {
                case 1:
                    ivAuthorHonor.setImageResource(R.mipmap.ic_author_tag_author);
                    break;
                case 2:
                    ivAuthorHonor.setImageResource(R.mipmap.ic_author_tag_article);
                    break;
            }
        } else {
            ivAuthorHonor.setVisibility(View.GONE);
        }
    }

    /**
     * The list is shuffled in place, so the strip order changes on each load; a null or empty list
     * leaves the strip as it was.
     */
    private void updateOtherAuthors(List<AuthorBean> authors) {
        if (authors != null && authors.size() > 0) {
            Collections.shuffle(authors);
            authorAdapter.setNewData(authors);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authorPresenter.destroy();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    /**
     * A failed profile load replaces the screen with an error layout, while a failed page load
     * below only shows a toast and keeps the rows already loaded.
     */
    @Override
    public void onFailure(String msg) {
        showErrorLayout(-1, msg, false);
    }

    @Override
    public void onFailureLoadInfoMore(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onSuccessAuthor(AuthorInfoBean authorInfoBean) {
        updateAuthorInfo(authorInfoBean);
    }

    /**
     * A page arrived: paging stays enabled and the rows are appended after the existing ones.
     */
    @Override
    public void onSuccessInfoList(List<InformationItemBean> data) {
        mAdapter.notifyDataChangedAfterLoadMore(true);
        mAdapter.addData(data);
    }

    /**
     * No more pages: paging is turned off and a footer with the presenter's message is added below
     * the list.
     */
    @Override
    public void onSuccessInfoNoMore(String noMoreMsg) {
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View footer = View.inflate(this, R.layout.layout_list_complete, null);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) footer.findViewById(R.id.tv_complete_tips)).setText(noMoreMsg);
        mAdapter.addFooterView(footer);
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
     * Requests the next page for the current author and type; page is incremented before the call,
     * so the load after page 1 asks for page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        authorPresenter.loadInfoMore(aid, ++page, type);
    }
}
