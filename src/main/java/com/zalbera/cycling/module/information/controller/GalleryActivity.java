/*
 * Shows a photo gallery as a two-column staggered grid. A header holds the title, time and click
 * count, and a footer holds the gallery description and a short comment list. onCreate binds
 * views, initUI inflates the header and footer and wires both adapters, and initData reads the
 * photo id and optional promotion extras, then asks GalleryPresenter for the gallery and its
 * comments one after the other. The presenter answers through the GalleryContract.View callbacks,
 * which fill the grid, header and footer or show an error or empty state. Tapping a photo opens
 * PhotoActivity at that position, and tapping a comment row or the comment button opens
 * CommentListActivity.
 */
package com.zalbera.cycling.module.information.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.find.contract.BananaCoinContract;
import com.zalbera.cycling.module.find.presenter.BananaCoinPresenter;
import com.zalbera.cycling.module.find.presenter.BananaCoinRunnable;
import com.zalbera.cycling.module.information.adapter.GalleryAdapter;
import com.zalbera.cycling.module.information.adapter.SimpleCommentAdapter;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.bean.GalleryModel;
import com.zalbera.cycling.module.information.bean.PhotoModel;
import com.zalbera.cycling.module.information.contract.GalleryContract;
import com.zalbera.cycling.module.information.presenter.GalleryPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemBarUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片界面
 */

public class GalleryActivity extends ToolbarActivity implements GalleryContract.View,
        BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView galleryRecyclerView;
    private Context mContext;
    private GalleryContract.Presenter galleryPresenter;
    private BananaCoinContract.Presenter bananaCoinPresenter;
    private BananaCoinRunnable bananaCoinRunnable;
    private String mPhotoId;
    private String rssId;
    private boolean isAD;

    private View headerView;
    private View footerView;
    private RecyclerView commentRecyclerView;
    private GalleryAdapter photoAdapter;
    private SimpleCommentAdapter commentAdapter;
    /**
     * Kept from the last gallery response so onItemClick can pass the same list to PhotoActivity;
     * it stays null until onSuccessGallery runs.
     */
    private ArrayList<PhotoModel> photos;

    /**
     * Unlike "rss_id" and "is_ad", which are written as literals, this key is shared; the launcher
     * and initData must use the same strings for all three.
     */
    public static final String KEY_PHOTO_ID = "photo_id";

    public static void newInstance(Context context, String photoid) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_ID, photoid);
        IntentUtil.startActivity(context, GalleryActivity.class, bundle);
    }

    /**
     * Promotion overload; a non-empty rssId makes onSuccessGallery attach a BananaCoinRunnable to
     * the grid.
     */
    public static void newInstance(Context context, String photoid, String rssId, boolean isAD) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHOTO_ID, photoid);
        bundle.putString("rss_id", rssId);
        bundle.putBoolean("is_ad", isAD);
        IntentUtil.startActivity(context, GalleryActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        initViews();
    }

    protected void initViews() {
        initUI();
        initData();
    }

    private void initUI() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        mContext = this;

        // The header and footer are inflated without a parent and then given to photoAdapter, so
        // they scroll with the grid instead of sitting outside it.
        headerView = View.inflate(this, R.layout.view_info_header, null);

        footerView = View.inflate(mContext, R.layout.view_info_footer, null);
        TextView detailTitle = footerView.findViewById(R.id.tv_info_detail_title);
        detailTitle.setText("图库简介");

        // The comment list is nested inside the grid's footer. A tap on any comment row opens the
        // full comment screen, not a reply to that comment.
        commentRecyclerView = footerView.findViewById(R.id.recyclerview);
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new SimpleCommentAdapter();
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onComment();
            }
        });


        // Two vertical columns, with item prefetch turned off for this manager.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        manager.setItemPrefetchEnabled(false);
        galleryRecyclerView.setHasFixedSize(true);
        galleryRecyclerView.setLayoutManager(manager);
        photoAdapter = new GalleryAdapter();
        galleryRecyclerView.setAdapter(photoAdapter);
        photoAdapter.addHeaderView(headerView);
        photoAdapter.addFooterView(footerView);
        photoAdapter.setOnRecyclerViewItemClickListener(this);
    }

    private void initData() {
        // Both presenters are created whatever the extras say; bananaCoinPresenter is only put to
        // use when rssId is non-empty.
        galleryPresenter = new GalleryPresenter(this);
        bananaCoinPresenter = new BananaCoinPresenter();
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            mPhotoId = bundle.getString(KEY_PHOTO_ID);
            rssId = bundle.getString("rss_id");
            isAD = bundle.getBoolean("is_ad");
            // The gallery and comment requests go out back to back, with no order between their
            // callbacks; each callback only touches its own adapter or views. "119" is the same
            // literal that onComment passes to CommentListActivity.
            galleryPresenter.doGetGallery(mPhotoId);
            galleryPresenter.getCommentsV1(mPhotoId, "119");
        }
    }

    @Override
    public void onToolbarClick() {
        super.onToolbarClick();
        if (galleryRecyclerView != null){
            galleryRecyclerView.scrollToPosition(0);
        }
    }

    @OnClick({R.id.fab_comment})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.fab_comment:
                onComment();
                break;
        }
    }


    @Override
    public void onSuccessGallery(GalleryModel entity) {
        //列表
        photos = entity.getMorepic();
        // A null morepic leaves the grid as it was, while the header and footer are still filled.
        if (photos != null) {
            photoAdapter.setNewData(photos);
        }
        //header
        TextView title = headerView.findViewById(R.id.tv_info_title);
        TextView time = headerView.findViewById(R.id.tv_info_time);
        TextView onClick = headerView.findViewById(R.id.tv_info_onclick);
        title.setText(entity.getTitle());
        time.setText(entity.getNewstime());
        onClick.setText(entity.getOnclick() + " 点击");
        //footer
        String content = TextUtils.isEmpty(entity.getPicsay()) ? "" : entity.getPicsay();
        TextView detailText = footerView.findViewById(R.id.tv_info_detail_text);
        detailText.setText(Html.fromHtml(content));
        // The runnable is attached only after the gallery content has arrived, and only with a
        // promotion id.
        if (galleryRecyclerView != null && !TextUtils.isEmpty(rssId)) {
            bananaCoinRunnable = new BananaCoinRunnable(galleryRecyclerView, rssId, isAD, bananaCoinPresenter);
        }
    }

    @Override
    public void onFailureGallery(String msg) {
        // A gallery failure replaces the whole screen with the error layout.
        showErrorLayout(-1, msg, false);
    }

    @Override
    public void onSuccessComments(List<CommentBean> list) {
        commentAdapter.setNewData(list);
    }


    @Override
    public void onSuccessNone(String msg) {
        // Old comments are cleared before the empty view is set; the message comes from the
        // presenter, with the sofa icon drawn above the text.
        commentAdapter.clear();
        View view = View.inflate(mContext, R.layout.layout_none, null);
        TextView textView = view.findViewById(R.id.tv_tips);
        textView.setText(msg);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sofa);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(params);
        commentAdapter.setEmptyView(view);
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
    public void onItemClick(View view, int position) {
        // Quick repeated taps are dropped, so one tap opens one PhotoActivity. The tapped view and
        // the adapter's position are passed along with the photo list.
        if (SystemUtils.isFastClick()) return;
        PhotoActivity.newInstanceByModels(this, position, photos, view);
    }

    private void onComment() {
        // Without a photo id, the comment screen is not opened.
        if (!TextUtils.isEmpty(mPhotoId))
            CommentListActivity.newInstance(this, mPhotoId, "119", 0);
    }

    @Override
    protected void onDestroy() {
        // The runnable is released first, then both presenters, and super.onDestroy runs last.
        if (bananaCoinRunnable != null) {
            bananaCoinRunnable.destroy();
            bananaCoinRunnable = null;
        }
        if (bananaCoinPresenter != null) {
            bananaCoinPresenter.destroy();
        }
        if (galleryPresenter != null) {
            galleryPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

}
