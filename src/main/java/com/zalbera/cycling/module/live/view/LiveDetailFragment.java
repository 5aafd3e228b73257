/*
 * Shows the comment or discussion list of a live topic in an XRecyclerView, optionally topped by a
 * header with the topic post, its photos and like/dislike counters. The arguments chosen by
 * newInstance decide in init whether the header is shown and whether pull-to-refresh is on, and
 * init builds the three presenters before starting the list load. Presenters call back through the
 * DiscussContract and AdminManagerContract view methods to fill the header, replace or append list
 * pages and remove deleted items. An Otto bus subscription, registered in onCreate and dropped in
 * onDestroy, lets other screens ask for a list reload.
 */
package com.zalbera.cycling.module.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.live.adapter.LiveCommentAdapter;
import com.zalbera.cycling.module.live.bean.LiveDetailBean;
import com.zalbera.cycling.module.live.bean.LiveDiscussBean;
import com.zalbera.cycling.module.live.contract.AdminManagerContract;
import com.zalbera.cycling.module.live.contract.DiscussContract;
import com.zalbera.cycling.module.live.contract.PostLikeContract;
import com.zalbera.cycling.module.live.event.UpdateDiscussEvent;
import com.zalbera.cycling.module.live.presenter.AdminManagerPresenter;
import com.zalbera.cycling.module.live.presenter.DiscussPresenter;
import com.zalbera.cycling.module.live.presenter.PostLikePresenter;
import com.zalbera.cycling.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.layout_recyclerview)
public class LiveDetailFragment extends BaseFragment implements DiscussContract.View,
        XRecyclerView.LoadingListener, View.OnClickListener, AdminManagerContract.View {
    /**
     * Argument keys shared by both newInstance overloads and read back in init; the header flag
     * also picks the footer wording and the pull-to-refresh mode.
     */
    private static final String KEY_HAS_HEADER = "has_header";
    private static final String KEY_ZTID = "key_ztid";
    private static final String KEY_LIVEID = "key_liveid";

    /**
     * Tension 4 makes the scale animation pass beyond full size before settling; one instance is
     * reused by every icon animation.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    @ViewById(R.id.xrv_common)
    XRecyclerView xRecyclerView;
    private LiveCommentAdapter mAdapter;
    private DiscussContract.Presenter discussPresenter;
    private AdminManagerContract.Presenter adminManagerPresenter;
    private PostLikeContract.Presenter postLikePresenter;
    private View headerView;
    private View footerTipsView;
    private LiveDetailBean liveDetailBean;

    /**
     * Header-less variant: init leaves the header off, enables pull-to-refresh and gives the
     * footer its discussion wording, and no live id is stored, so init reads null for it.
     */
    public static LiveDetailFragment newInstance(@NonNull String ztid) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_HAS_HEADER, false);
        args.putString(KEY_ZTID, ztid);
        // Creates the LiveDetailFragment_ subclass that AndroidAnnotations builds for @EFragment
        // classes, so layout inflation and @ViewById binding happen; a plain LiveDetailFragment
        // would leave xRecyclerView null.
        LiveDetailFragment fragment = new LiveDetailFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Header variant for one live post: the header is added to the list and pull-to-refresh is
     * turned off.
     */
    public static LiveDetailFragment newInstance(@NonNull String ztid, String liveid) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_HAS_HEADER, true);
        args.putString(KEY_ZTID, ztid);
        args.putString(KEY_LIVEID, liveid);
        LiveDetailFragment fragment = new LiveDetailFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init() {
        boolean hasHeader = getArguments().getBoolean(KEY_HAS_HEADER);
        String ztid = getArguments().getString(KEY_ZTID);
        String live_id = getArguments().getString(KEY_LIVEID);
        discussPresenter = new DiscussPresenter(this, ztid, live_id, hasHeader);

        adminManagerPresenter = new AdminManagerPresenter(this, ztid, live_id);

        postLikePresenter = new PostLikePresenter();

        xRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setAdapter(mAdapter = new LiveCommentAdapter(mActivity));

        // The header view is always built because onUpdateHeader writes into it, but it is
        // attached to the adapter only when the header flag is set.
        headerView = createHeaderView();
        // The footer wording is inverted from the header flag: no header means the discussion
        // texts, a header means the comment texts.
        footerTipsView = createNoneView(!hasHeader);
        mAdapter.addFooterView(footerTipsView);
        if (hasHeader) {
            mAdapter.addHeaderView(headerView);
            xRecyclerView.setPullRefreshEnabled(false);
        } else {
            xRecyclerView.setPullRefreshEnabled(true);
        }
        // Starts loading only after the adapter, header and footer exist, since the callbacks
        // write into all three.
        discussPresenter.start();
        mAdapter.setControlItemListener(new LiveCommentAdapter.ControlItemListener() {
            @Override
            public void onReply(LiveDiscussBean bean) {
                // The reply box belongs to the host activity, so the target comment id and user
                // name go to whichever of the two known hosts holds this fragment; any other host
                // ignores the tap.
                if (mActivity instanceof LiveDetailActivity) {
                    ((LiveDetailActivity) mActivity).liveReplyView.replyOther(bean.getPlid(), bean.getUsername());
                } else if (mActivity instanceof LiveMainActivity) {
                    ((LiveMainActivity) mActivity).replyView.replyOther(bean.getPlid(), bean.getUsername());
                }
            }

            @Override
            public void onDeleteItem(boolean isParent,int position,LiveDiscussBean bean) {
                // A one-entry action list; picking it does not delete at once but opens the
                // confirmation dialog in deleteDiscuss.
                String[] strings = new String[]{"删除评论"};
                new AlertDialog.Builder(mActivity)
                        .setTitle(bean.getUsername() + "：" + bean.getSaytext())
                        .setItems(strings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDiscuss(isParent,position,bean);
                            }
                        })
                        .create().show();

            }
        });
    }

    /**
     * Second confirmation step; only the positive button sends the delete, passing the comment id
     * plus the parent flag and position that onDeleteSuccess later uses to update the list.
     */
    private void deleteDiscuss(boolean isParent,int position,LiveDiscussBean bean) {
        new CommonDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否确定删除？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adminManagerPresenter.doDeleteDiscuss(isParent,position,bean.getPlid());
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 构建直播Topic
     */
    private View createHeaderView() {
        View headerView = View.inflate(mActivity, R.layout.view_live_header, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        return headerView;
    }

    /**
     * 构建空白状态View
     *
     * @param isDiscuss 是否是讨论
     */
    private View createNoneView(boolean isDiscuss) {
        View noneView = View.inflate(mActivity, R.layout.layout_empty, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noneView.setLayoutParams(layoutParams);
        TextView tvNone = (TextView) noneView.findViewById(R.id.tv_empty_tips);
        TextView tvMore = (TextView) noneView.findViewById(R.id.tv_complete_tips);
        if (isDiscuss) {
            tvNone.setText("暂无任何讨论");
            tvMore.setText("已显示全部讨论");
        } else {
            tvNone.setText("暂无任何评论");
            tvMore.setText("已显示全部评论");
        }
        return noneView;
    }

    @Override
    public void onClick(View v) {
        // Votes need a loaded header bean and a logged-in user; otherwise the click is dropped
        // without changing the counters.
        if (liveDetailBean == null || !UserUtils.checkLoginForResult(mActivity)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_live_like:
                // like_type holds the current vote: 1 for liked, 2 for disliked, anything else for
                // no vote yet; only the no-vote case starts a vote.
                if (liveDetailBean.getLike_type() == 1) {

                } else if (liveDetailBean.getLike_type() == 2) {
                    ToastUtils.showShort("您已经踩过了，不能再赞了哟");
                } else {
                    // The lookups start from the clicked layout, so they find the counter and icon
                    // inside that layout.
                    TextSwitcher tsLikeCount = (TextSwitcher) v.findViewById(R.id.ts_live_like_count);
                    ImageView ivLike = (ImageView) v.findViewById(R.id.iv_live_like_icon);
                    animateLike(true, tsLikeCount, ivLike);
                }
                break;
            case R.id.ll_live_dislike:
                if (liveDetailBean.getLike_type() == 2) {

                } else if (liveDetailBean.getLike_type() == 1) {
                    ToastUtils.showShort("您已经赞过了，不能再踩了哟");
                } else {
                    TextSwitcher tsDislikeCount = (TextSwitcher) v.findViewById(R.id.ts_live_dislike_count);
                    ImageView ivDislike = (ImageView) v.findViewById(R.id.iv_live_dislike_icon);
                    animateLike(false, tsDislikeCount, ivDislike);
                }
                break;
        }
    }

    @Override
    public void onUpdateHeader(LiveDetailBean bean) {
        // Stored so the click handler and animateLike can read and update the vote state and
        // counts.
        this.liveDetailBean = bean;
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_live_author);
        TextView tvTime = (TextView) headerView.findViewById(R.id.tv_live_time);
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_live_content);
        TextView tvCommentCount = (TextView) headerView.findViewById(R.id.tv_live_comment_count);
        View viewLikeCount = headerView.findViewById(R.id.ll_live_like);
        View viewDislikeCount = headerView.findViewById(R.id.ll_live_dislike);
        CircleImageView civIcon = (CircleImageView) headerView.findViewById(R.id.civ_live_icon);
        tvName.setText(bean.getUsername());
        tvTime.setText(bean.getAddtime());
        HtmlTextUtils.setHtmlText(tvContent, bean.getText());
        tvCommentCount.setText(bean.getReplynum() + "");
        Glide.with(mActivity).load(UserUtils.getUserIcon(bean.getUserid())).dontAnimate()
                .placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person)
                .into(civIcon);

        ((TextSwitcher) headerView.findViewById(R.id.ts_live_like_count)).setCurrentText(bean.getLikenum() + "");
        ((TextSwitcher) headerView.findViewById(R.id.ts_live_dislike_count)).setCurrentText(bean.getUnlikenum() + "");
        // The selected state shows an existing vote, so at most one of the two buttons is
        // highlighted.
        viewLikeCount.setSelected(bean.getLike_type() == 1);
        viewDislikeCount.setSelected(bean.getLike_type() == 2);
        viewLikeCount.setTag(R.id.tag_model, bean.getLikenum() + "");
        viewLikeCount.setOnClickListener(this);
        viewDislikeCount.setTag(R.id.tag_model, bean.getUnlikenum() + "");
        viewDislikeCount.setOnClickListener(this);

        LinearLayout llPhotos = (LinearLayout) headerView.findViewById(R.id.ll_live_photos);
        // Every photo shares one layout params object with a 10dp top margin, spacing each image
        // from the view above it.
        final int marginTop = DisplayUtils.dip2px(mActivity, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, marginTop, 0, 0);
        for (int i = 0, size = bean.getPicurl().size(); i < size; i++) {
            String img = bean.getPicurl().get(i);
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            // Copied into a final local so each click listener keeps its own photo index.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo list is read from the field when the photo is tapped and passed as
                    // a new ArrayList, opening the viewer at that photo.
                    PhotoActivity.newInstance(mActivity, finalI, new ArrayList<String>(liveDetailBean.getPicurl()));
                }
            });
            Glide.with(mActivity).load(img)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder).into(imageView);
            llPhotos.addView(imageView);
        }
        // Replies embedded in the header bean fill the first page of the list, going through the
        // same path as a normal refresh.
        onUpdateNewDiscuss(bean.getReplyData(), false);
    }

    @Override
    public void onUpdateNewDiscuss(List<LiveDiscussBean> list, boolean isDiscuss) {
        // Ends the pull-to-refresh indicator before the new page is shown, whatever the result.
        xRecyclerView.refreshComplete();
        // An empty page turns off load-more and shows the empty tip; an empty list also clears old
        // items, while a null list leaves them in place.
        if (list == null || list.isEmpty()) {
            xRecyclerView.setLoadingMoreEnabled(false);
            if (list != null) {
                mAdapter.replaceAll(list);
            }
            footerTipsView.findViewById(R.id.content_empty).setVisibility(View.VISIBLE);
            footerTipsView.findViewById(R.id.content_last).setVisibility(View.GONE);
        } else {
            footerTipsView.findViewById(R.id.content_empty).setVisibility(View.GONE);
            footerTipsView.findViewById(R.id.content_last).setVisibility(View.GONE);
            xRecyclerView.setLoadingMoreEnabled(true);
            mAdapter.replaceAll(list);
        }
    }

    /**
     * Handles a following page: an empty or null result ends paging and shows the end-of-list tip,
     * and otherwise the items are appended.
     */
    @Override
    public void onUpdateMoreDiscuss(List<LiveDiscussBean> list, boolean isDiscuss) {
        xRecyclerView.loadMoreComplete();
        if (list == null || list.isEmpty()) {
            xRecyclerView.setLoadingMoreEnabled(false);
            footerTipsView.findViewById(R.id.content_last).setVisibility(View.VISIBLE);
        } else {
            footerTipsView.findViewById(R.id.content_last).setVisibility(View.GONE);
            xRecyclerView.setLoadingMoreEnabled(true);
            // Passes the header count so the adapter can convert its data positions to recycler
            // positions, which are shifted by any header rows.
            mAdapter.addAllInXRecycle(xRecyclerView.getHeadersCount(), list);
        }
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
    public void onRefresh() {
        discussPresenter.doRefresh();
    }

    @Override
    public void onLoadMore() {
        // Paging is keyed on the last loaded comment; with no items, no request is made.
        int size = mAdapter.getData().size();
        if (size > 0) {
            LiveDiscussBean lastBean = mAdapter.getData().get(size - 1);
            discussPresenter.doLoadMore(lastBean);
        }
    }

    /**
     * 通过事件总线，刷新列表
     */
    @Subscribe
    public void onRenewDiscussList(UpdateDiscussEvent event) {
        // Called by the bus when another screen posts an update event; it reloads the list through
        // the presenter.
        discussPresenter.doRefreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription alive for
        // the whole fragment lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Each presenter is checked for null because init may not have run if the view was never
        // created.
        if (adminManagerPresenter != null) {
            adminManagerPresenter.destroy();
        }
        if (discussPresenter != null) {
            discussPresenter.destroy();
        }
        if (postLikePresenter != null) {
            postLikePresenter.destroy();
        }
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onShowLoadingDialog() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideLoadingDialog();
    }

    @Override
    public void onDeleteSuccess(boolean isParent,int position) {
        // A top-level comment is removed locally, shifted by the header count; any other deletion
        // reloads the whole list through the presenter.
        if(isParent){
            mAdapter.removeInXRecycle(position,xRecyclerView.getHeadersCount());
        }else{
            discussPresenter.doRefreshList();
        }
    }

    /**
     * Updates the UI before the server answers: for example, with likenum 5 a like sets like_type
     * 1, shows 6 and sends the LIKE vote, and the new like_type makes onClick refuse further
     * votes.
     */
    private void animateLike(boolean isLike, TextSwitcher tsCount, ImageView iv) {
        // The counter's parent is the clicked button layout, so marking it selected highlights the
        // button just like onUpdateHeader does for a stored vote.
        LinearLayout llLike = (LinearLayout) tsCount.getParent();
        llLike.setSelected(true);
        if (isLike) {
            liveDetailBean.setLikenum(liveDetailBean.getLikenum() + 1);
            liveDetailBean.setLike_type(1);
        } else {
            liveDetailBean.setLike_type(2);
            liveDetailBean.setUnlikenum(liveDetailBean.getUnlikenum() + 1);
        }
        // setText on the switcher plays its text transition, unlike setCurrentText in
        // onUpdateHeader.
        tsCount.setText("" + (isLike ? liveDetailBean.getLikenum() : liveDetailBean.getUnlikenum()));
        postLikePresenter.doLiveLikeVote(liveDetailBean.getZtid(), liveDetailBean.getLiveid(),
                isLike ? PostLikeContract.LikeVote.LIKE : PostLikeContract.LikeVote.UNLIKE);
        animateLikeIcon(isLike, iv);
    }

    /**
     * Both axes grow from 0.2 to full size over 300 ms together, and the overshoot interpolator
     * makes the icon briefly exceed full size first.
     */
    private void animateLikeIcon(boolean isLike, final ImageView iv) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(iv, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(iv, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The listener sits on the Y animator only; since both animators start and end together,
        // it sets the icon once at the start and once at the end of the bounce.
        bounceAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                iv.setImageResource(isLike ? R.mipmap.ic_thumb_up_grey : R.mipmap.ic_thumb_down_grey);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setImageResource(isLike ? R.mipmap.ic_thumb_up_grey : R.mipmap.ic_thumb_down_grey);
            }
        });

        animatorSet.play(bounceAnimX).with(bounceAnimY);
        animatorSet.start();
    }
}
