/*
 * Shows a live post's discussion list, optionally topped by a header with the post's author, text,
 * photos and like/dislike counts. The two factory methods set the header flag, which initViews
 * reads. onViewCreated then builds the discussion and admin presenters and, in header mode, starts
 * loading at once; otherwise loading waits for lazyLoadData. Presenters call back through the View
 * methods to fill the header, replace or append pages, add empty or end footers and report
 * deletions. A bus event or a deleted reply triggers a full refresh, and onDestroyView unregisters
 * and destroys all three presenters.
 */
package com.zalbera.cycling.module.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.widget.html.HtmlTextUtils;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.live.adapter.LiveCommentsAdapter;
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
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 视播详情页 可供外层嵌套，也可单独使用
 */
public class LiveDetailFragment extends BaseRefreshLazyListFragment<LiveDiscussBean> implements View.OnClickListener,
        DiscussContract.View, AdminManagerContract.View {
    /**
     * Argument keys read back in initViews and onViewCreated; KEY_LIVEID is only written by the
     * two-argument factory, so in header-less mode its lookup yields null.
     */
    private final static String KEY_HAS_HEADER = "has_header";
    private final static String KEY_ZTID = "key_ztid";
    private final static String KEY_LIVEID = "key_liveid";
    /**
     * Guards lazyLoadData so the discussion presenter is started at most once per fragment
     * instance.
     */
    private boolean isFirstInit = true;
    private boolean hasHeader;
    private DiscussContract.Presenter discussPresenter;
    private AdminManagerContract.Presenter adminManagerPresenter;
    private PostLikeContract.Presenter postLikePresenter;
    /**
     * Stays null until the presenter delivers header data through onUpdateHeader; onClick ignores
     * taps until then, and animateLike changes its counts locally.
     */
    private LiveDetailBean liveDetailBean;
    /**
     * Built in both modes because onUpdateHeader looks up its child views whether or not the
     * header was added to the adapter.
     */
    private View headerView;

    /**
     * 不显示列表头部
     */
    public static LiveDetailFragment newInstance(String ztid) {
        // Header-less mode: no liveid is stored and refresh is enabled, so the list works on its
        // own.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HAS_HEADER, false);
        bundle.putString(KEY_ZTID, ztid);
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 创建带列表头部视图的fragment
     */
    public static LiveDetailFragment newInstance(String ztid, String liveid) {
        // Header mode: both ids are stored, pull-to-refresh is turned off and loading starts in
        // onViewCreated instead of waiting for lazyLoadData.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HAS_HEADER, true);
        bundle.putString(KEY_ZTID, ztid);
        bundle.putString(KEY_LIVEID, liveid);
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 如果是嵌套在别的fragment中，则需要手动调用
     */
    @Override
    protected void lazyLoadData() {
        // The flag is cleared only after start() runs, so a call made before onViewCreated has
        // created the presenter does nothing and a later call can still start loading.
        if (isFirstInit && discussPresenter != null) {
            discussPresenter.start();
            isFirstInit = false;
        }
    }

    @Override
    protected void initViews() {
        // Defaults to false when the key is missing; onViewCreated reads this field when building
        // the presenter, so it depends on initViews having already run.
        hasHeader = getArguments().getBoolean(KEY_HAS_HEADER, false);
        initUI();
    }

    private void initUI() {
        headerView = createHeaderView();
        // Header mode disables pull-to-refresh, while the stand-alone mode keeps it.
        if (hasHeader) setRefreshEnable(false);//如果包含头部信息，则不显示下拉刷新
        else setRefreshEnable(true);//单独使用需要显示下拉刷新

        if (hasHeader) {
            mAdapter.addHeaderView(headerView);
        }
        // Bottom padding keeps the last rows clear of the 50dp strip at the screen bottom.
        multiStateView.setPadding(0, 0, 0, DisplayUtils.dip2px(mActivity, 50));//底部留出50dp空白
    }


    private View createHeaderView() {
        View view = View.inflate(mActivity, R.layout.view_live_header, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }


    @Override
    protected BaseQuickAdapter<LiveDiscussBean> provideRecyclerAdapter() {
        // The same presenter is handed to the adapter for comment votes and used by animateLike
        // for the header vote; onDestroyView destroys it.
        postLikePresenter = new PostLikePresenter();
        LiveCommentsAdapter mAdapter = new LiveCommentsAdapter(postLikePresenter);
        mAdapter.setControlItemListener(new LiveCommentsAdapter.ControlItemListener() {
            @Override
            public void onReply(LiveDiscussBean bean) {//回复promoter|普通留言
                // Replies are routed to the reply view of whichever host activity this fragment
                // sits in; under any other host the tap does nothing.
                if (mActivity instanceof LiveDetailActivity) {
                    ((LiveDetailActivity) mActivity).liveReplyView.replyOther(bean.getPlid(), bean.getUsername());
                } else if (mActivity instanceof LiveMainActivity) {
                    ((LiveMainActivity) mActivity).replyView.replyOther(bean.getPlid(), bean.getUsername());
                }
            }

            @Override
            public void onDeleteItem(final boolean isParent, final int position, final LiveDiscussBean bean) {
                // With a single item the dialog's which is always 0, so the click handler does not
                // check it.
                String[] items = {"删除评论"};
                new AlertDialog.Builder(mActivity).setTitle(bean.getUsername() + "：" + bean.getSaytext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens a second confirmation before anything is sent to the server.
                        deleteDiscuss(isParent, position, bean);
                    }
                }).create().show();
            }
        });
        return mAdapter;
    }

    private void deleteDiscuss(final boolean isParent, final int position, final LiveDiscussBean bean) {
        CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
        builder.setTitle("提示")
                .setMessage("是否确定删除？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isParent and position travel through the presenter so onDeleteSuccess
                        // knows whether to remove one row or reload.
                        adminManagerPresenter.doDeleteDiscuss(isParent, position, bean.getPlid());
                        dialog.dismiss();
                    }
                }).create().show();

    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until header data exists, then the login check runs; when it fails the
        // vote is not cast.
        if (liveDetailBean == null) return;
        if (!UserUtils.checkLoginForResult(mActivity)) return;
        switch (v.getId()) {
            case R.id.ll_live_like://赞
                // like_type 1 means liked and 2 disliked; a repeat tap on the same choice returns
                // silently, while the opposite choice only shows a toast.
                if (liveDetailBean.getLike_type() == 1) {//已赞
                    return;
                } else if (liveDetailBean.getLike_type() == 2) {//已踩
                    ToastUtils.showShort("您已经踩过了，不能再赞了哟");
                } else {//无态度
                    // v is the tapped row, so these lookups find its own children; animateLike
                    // casts the switcher's parent to LinearLayout, so the layout must keep that
                    // nesting.
                    TextSwitcher tsLikeCount = v.findViewById(R.id.ts_live_like_count);
                    ImageView ivLikeIcon = v.findViewById(R.id.iv_live_like_icon);
                    animateLike(true, tsLikeCount, ivLikeIcon);
                }

                break;
            case R.id.ll_live_dislike://踩

                if (liveDetailBean.getLike_type() == 2) {//已踩
                    return;
                } else if (liveDetailBean.getLike_type() == 1) {//已赞
                    ToastUtils.showShort("您已经赞过了，不能再踩了哟");
                } else {//无态度
                    TextSwitcher tsLikeCount = v.findViewById(R.id.ts_live_dislike_count);
                    ImageView ivLikeIcon = v.findViewById(R.id.iv_live_dislike_icon);
                    animateLike(false, tsLikeCount, ivLikeIcon);
                }
                break;
        }
    }

    /**
     * 更新列表头部视图
     */
    @Override
    public void onUpdateHeader(LiveDetailBean bean) {
        // Stored first so that later clicks and photo taps read this same bean.
        this.liveDetailBean = bean;
        TextView tv_author = headerView.findViewById(R.id.tv_live_author);
        TextView tv_time = headerView.findViewById(R.id.tv_live_time);
        TextView tv_content = headerView.findViewById(R.id.tv_live_content);
        TextView tv_comment_count = headerView.findViewById(R.id.tv_live_comment_count);
        View v_like = headerView.findViewById(R.id.ll_live_like);
        View v_dislike = headerView.findViewById(R.id.ll_live_dislike);
        CircleImageView iv_icon = headerView.findViewById(R.id.civ_live_icon);
        tv_author.setText(bean.getUsername());
        tv_time.setText(bean.getAddtime());
        HtmlTextUtils.setHtmlText(tv_content, bean.getText());
        //最新评论数量
        tv_comment_count.setText(bean.getReplynum() + "");
        //展开用户图标
        Glide.with(mActivity)
                .load(UserUtils.getUserIcon(bean.getUserid()))
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(iv_icon);
        TextSwitcher ts_like_count = headerView.findViewById(R.id.ts_live_like_count);
        // setCurrentText shows the count without the switch animation, unlike the animated setText
        // used when voting.
        ts_like_count.setCurrentText(bean.getLikenum() + "");
        TextSwitcher ts_dislike_count = headerView.findViewById(R.id.ts_live_dislike_count);
        ts_dislike_count.setCurrentText(bean.getUnlikenum() + "");
        //点赞踩选择颜色
        v_like.setSelected(bean.getLike_type() == 1);
        // Any like_type other than 1 or 2 leaves both buttons unselected.
        v_dislike.setSelected(bean.getLike_type() == 2);
        //like/dislike绑定count数量
        v_like.setTag(R.id.tag_model, bean.getLikenum() + "");
        v_like.setOnClickListener(this);
        v_dislike.setTag(R.id.tag_model, bean.getUnlikenum() + "");
        v_dislike.setOnClickListener(this);

        //展开图片列表插入到ll中
        LinearLayout ll_photos = headerView.findViewById(R.id.ll_live_photos);
        // One LayoutParams object is shared by every photo, giving each a full-width row with a
        // 10dp top gap.
        int margin = DisplayUtils.dip2px(mActivity, 10);//图片间距为10dp
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, 0);
        // Appends one ImageView per URL in list order; an empty list adds no photos.
        int length = bean.getPicurl().size();
        for (int i = 0; i < length; i++) {
            final String picUrl = bean.getPicurl().get(i);
            // Copied into a final local so each click listener keeps its own index.
            final int photoIndex = i;
            final ImageView iv_photo = new ImageView(mActivity);
            iv_photo.setLayoutParams(params);
            iv_photo.setAdjustViewBounds(true);
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//打开图片预览，预览图片过渡使用iv_photo
                    // The URL list is read when the photo is tapped and copied into a new
                    // ArrayList; the tapped view is passed for the preview transition.
                    PhotoActivity.newInstance(mActivity, photoIndex, new ArrayList<>(liveDetailBean.getPicurl()), v);

                }
            });

            Glide.with(mActivity)
                    .load(picUrl)
                    .placeholder(R.drawable.bg_image_placeholder)
                    .error(R.drawable.bg_image_placeholder)
                    .into(iv_photo);
            ll_photos.addView(iv_photo);
        }
    }

    /**
     * 初始化presenter
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String mZtid = getArguments().getString(KEY_ZTID);
        String mLiveid = getArguments().getString(KEY_LIVEID);
        // Presenters are created here, after the view exists, so lazyLoadData and onRefresh skip
        // their work while these fields are still null.
        discussPresenter = new DiscussPresenter(this, mZtid, mLiveid, hasHeader);
        adminManagerPresenter = new AdminManagerPresenter(this, mZtid, mLiveid);
        // Only header mode loads right away; stand-alone mode waits for lazyLoadData to be called.
        if (hasHeader) lazyLoadData();//如果包含头部信息，则嵌套在其他fragment中自动加载数据
        // Paired with the unregister in onDestroyView, so onRenewDiscussList runs only while the
        // view exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before destroying the presenters stops a late event from refreshing a
        // destroyed presenter.
        BusProvider.getInstance().unregister(this);
        if (discussPresenter != null) discussPresenter.destroy();
        if (adminManagerPresenter != null) adminManagerPresenter.destroy();
        if (postLikePresenter != null) postLikePresenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        if (discussPresenter == null) return;
        discussPresenter.doRefresh();
    }

    @Override
    public void onLoadMore() {
        // The last loaded item is the paging cursor: with 20 items, item 19 is passed; with none
        // loaded, no request is made.
        int size = mAdapter.getData().size();
        if (size > 0) {
            LiveDiscussBean lastBean = mAdapter.getData().get(size - 1);
            discussPresenter.doLoadMore(lastBean);
        }

    }

    @Override
    public void onSuccessList(List<LiveDiscussBean> list, boolean isClear) {
        if (mAdapter == null) return;
        // Re-enables load-more before new data arrives; onSuccessListNoMore and onFailure switch
        // it off again.
        mAdapter.notifyDataChangedAfterLoadMore(true);//开启复原加载更多
        // isClear replaces the list, as for a first page or refresh; otherwise the page is
        // appended.
        if (isClear) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onSuccessListNone(String msg) {
        // Clears the rows, then adds a footer holding the message and icon, as tall as the screen
        // is wide.
        mAdapter.clear();
        View errorView = View.inflate(mActivity, R.layout.layout_none, null);
        TextView tv = errorView.findViewById(R.id.tv_tips);
        tv.setText(msg);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_message), null, null);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(mActivity)));
        mAdapter.addFooterView(errorView);
    }

    @Override
    public void onSuccessListNoMore(String msg) {
        // Stops further load-more requests and appends a footer with the end-of-list message.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View completeView = View.inflate(mActivity, R.layout.layout_list_complete, null);
        completeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = completeView.findViewById(R.id.tv_complete_tips);
        tv.setText(msg);
        mAdapter.addFooterView(completeView);
    }

    @Override
    public void onFailure(String msg) {
        // Skips all UI work when the result arrives after the fragment has left its activity.
        if (!isAdded()) return;
        ToastUtils.showShort(msg);
        // Ends both the refresh indicator and the load-more state so the user can retry.
        setRequestDataRefresh(false);
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        // Ending the refresh indicator here completes one request cycle even when the list was
        // unchanged.
        setRequestDataRefresh(false);//设置完成一次请求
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
    public void onDeleteSuccess(boolean isParent, int position) {
        // A parent comment is removed in place by its position; for any other item the whole list
        // is reloaded instead.
        if (mAdapter != null && discussPresenter != null) {
            if (isParent) {
                mAdapter.remove(position);
            } else {
                discussPresenter.doRefresh();
            }

        }
    }

    @Subscribe
    public void onRenewDiscussList(UpdateDiscussEvent event) {
        // Any posted UpdateDiscussEvent reloads the list from the first page.
        if (event != null && discussPresenter != null) {
            discussPresenter.doRefresh();
        }
    }

    /**
     * A tension of 4 makes the icon swell noticeably past full size before settling back.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.f);

    private void animateLike(boolean isLike, TextSwitcher tsCount, ImageView iv) {
        // Selecting the parent row colors the whole button, matching the selection set in
        // onUpdateHeader.
        LinearLayout parent = (LinearLayout) tsCount.getParent();
        parent.setSelected(true);//让整个视图都选中
        if (isLike) {
            // The count and vote type change locally before the server call, e.g. likenum 5
            // becomes 6 and the switcher shows "6" right away.
            liveDetailBean.setLikenum(liveDetailBean.getLikenum() + 1);
            liveDetailBean.setLike_type(1);

        } else {
            liveDetailBean.setLike_type(2);
            liveDetailBean.setUnlikenum(liveDetailBean.getUnlikenum() + 1);
        }
        // TextSwitcher.setText animates the change from the old count to the new one.
        tsCount.setText((isLike) ? liveDetailBean.getLikenum() + "" : liveDetailBean.getUnlikenum() + "");

        if (postLikePresenter != null) {
            // The vote goes to the server with the bean's own ztid and liveid; the local update
            // stays in place whatever the result.
            postLikePresenter.doLiveLikeVote(liveDetailBean.getZtid(), liveDetailBean.getLiveid(), (isLike) ? PostLikeContract.LikeVote.LIKE : PostLikeContract.LikeVote.UNLIKE);
        }

        animateLikeIcon(isLike, iv);
    }


    /**
     * icon缩放动画
     */
    private void animateLikeIcon(final boolean isLike, final ImageView iv) {//点赞动画

        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes grow from 20% to full size over 300ms with the overshoot curve.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(iv, "scaleX", 0.2f, 1f);
        a1.setDuration(300);
        a1.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(iv, "scaleY", 0.2f, 1f);
        a2.setDuration(300);
        a2.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The icon swap is attached to only one animator, since both start and end together.
        a2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                //放在动画前面，让效果看起来图片突然发生了变化
                iv.setImageResource(isLike ? R.mipmap.ic_thumb_up_grey : R.mipmap.ic_thumb_down_grey);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setImageResource(isLike ? R.mipmap.ic_thumb_up_grey : R.mipmap.ic_thumb_down_grey);
            }
        });
        // play().with() starts both scale animators at the same moment so the icon grows evenly.
        animatorSet.play(a1).with(a2);
        animatorSet.start();

    }
}
