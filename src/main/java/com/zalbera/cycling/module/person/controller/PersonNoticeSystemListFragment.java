/*
 * Shows system notices as a paged list and sends a tapped notice to the matching screen. Refresh
 * resets the page to 1 and load-more advances it, both through loadMessages to the system
 * presenter, which answers through the onSuccess*, onFailure and loading callbacks. The first lazy
 * load also asks the presenter to mark system notices read. Each loaded page clears the local-push
 * flag in shared preferences and lowers the shared system count held on the application's user
 * info Notice.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.BaseRefreshLazyListFragment;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.information.controller.CommentListActivity;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.integral.view.BananaDetailActivity;
import com.zalbera.cycling.module.person.adapter.NoticeSystemAdapter;
import com.zalbera.cycling.module.person.bean.NoticeSystemBean;
import com.zalbera.cycling.module.person.bean.NoticeSystemExtrasBean;
import com.zalbera.cycling.module.person.contract.PersonNoticeSystemListContract;
import com.zalbera.cycling.module.person.event.NoticePointEvent;
import com.zalbera.cycling.module.person.presenter.PersonNoticeSystemListPresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.push.PushExtraDataBean;
import com.zalbera.libadapter.BaseQuickAdapter;

import java.util.List;

public class PersonNoticeSystemListFragment extends BaseRefreshLazyListFragment<NoticeSystemBean>
        implements PersonNoticeSystemListContract.View, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Created in initViews with this fragment as its view; it is null until then, hence the checks
     * in lazyLoadData, loadMessages and onDestroy.
     */
    private PersonNoticeSystemListContract.Presenter systemNoticePresenter;

    /**
     * One-based page of the last request; onFailure uses page 1 to choose the full-screen error
     * over a toast.
     */
    private int currentPage = 1;

    private boolean isFirstInit = true;

    public static PersonNoticeSystemListFragment newInstance() {
        Bundle args = new Bundle();
        PersonNoticeSystemListFragment fragment = new PersonNoticeSystemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        systemNoticePresenter = new PersonNoticeSystemListPresenter(this);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.openLoadAnimation(1);
    }

    @Override
    protected void onRefresh() {
        currentPage = 1;
        loadMessages(currentPage);
    }

    @Override
    protected void onLoadMore() {
        currentPage++;
        loadMessages(currentPage);
    }

    @Override
    protected BaseQuickAdapter<NoticeSystemBean> provideRecyclerAdapter() {
        NoticeSystemAdapter adapter = new NoticeSystemAdapter();
        return adapter;
    }

    @Override
    protected void lazyLoadData() {
        // Only the first call shows the loading layout, posts the delayed first refresh and marks
        // system notices read on the server; later calls do nothing.
        if (isFirstInit) {
            showLoadingLayout();
            new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
            isFirstInit = false;
            if (systemNoticePresenter != null) {
                systemNoticePresenter.markSystemNoticeRead();
            }
        }
    }

    private void loadMessages(int page) {
        if (systemNoticePresenter != null) {
            systemNoticePresenter.loadSystemNotices(page);
        }
    }

    @Override
    public void onSuccessList(List<NoticeSystemBean> datas, boolean isClear) {
        mAdapter.notifyDataChangedAfterLoadMore(true);
        // isClear replaces the rows with a refreshed first page; otherwise the page is appended.
        if (isClear) {
            mAdapter.setNewData(datas);
        } else {
            mAdapter.addData(datas);
        }
        //清空地推通知标记
        SPreferencesUtils.setBoolean(mActivity, "KEY_LOCAL_PUSH",false);
        int numSys = BtApplication.getInstance().getUserInfo().getNotice().getNumSystem();
        // The count is lowered only while it is above 0, so 3 becomes 2 and 1 becomes 0. The badge
        // event is posted only when a decrement happened. This repeats for every page that loads.
        if (numSys > 0) {
            numSys--;
            BtApplication.getInstance().getUserInfo().getNotice().setSystemNum(numSys);
            // 重置推送个数
            BusProvider.getInstance().post(new NoticePointEvent());
        }
    }

    @Override
    public void onSuccessNone(String tips) {
        // On an empty result load-more is stopped and the empty state shows the tips under the
        // notice-empty icon.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        if (multiStateView != null) {
            multiStateView.setViewState(2);
            TextView errorTv = (TextView) multiStateView.findViewById(R.id.tv_state_empty);
            errorTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_notice_empty), null, null);
            errorTv.setText(tips);
        }
    }

    @Override
    public void onSuccessNoMore(String tips) {
        // Load-more is stopped and a footer carrying the tips marks the end of the list.
        mAdapter.notifyDataChangedAfterLoadMore(false);
        View view = View.inflate(mActivity, R.layout.layout_list_complete, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = (TextView) view.findViewById(R.id.tv_complete_tips);
        tv.setText(tips);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onShowTips(String tips) {
        ToastUtils.showShort(tips);
    }

    @Override
    public void onFailure(String errorMsg) {
        setRequestDataRefresh(false);
        // Failures on page 1 replace the list with the error state; failures on later pages keep
        // the loaded rows and only show a toast.
        if (currentPage == 1 && multiStateView != null) {
            multiStateView.setViewState(1);
            TextView errorTv = (TextView) multiStateView.findViewById(R.id.tv_state_msg);
            errorTv.setText(errorMsg);
        } else {
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
        setRequestDataRefresh(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        NoticeSystemBean noticeSystemBean = mAdapter.getItem(position);
        // Only notices whose getMessage_type() is 2 react to a tap, and only when they carry
        // extras; all others are ignored.
        int message_type = 2;
        if (message_type == noticeSystemBean.getMessage_type()) {
            NoticeSystemExtrasBean extras = noticeSystemBean.getExtras();
            if (extras == null) {
                return;
            }
            // "News_reply" and "News_likes" open the comment list for the extras' aid and classid;
            // "Coin" opens BananaDetailActivity without using extras.
            if (TextUtils.equals(noticeSystemBean.getType(), "News_reply") || TextUtils.equals(noticeSystemBean.getType(), "News_likes")) {
                CommentListActivity.newInstance(mActivity, extras.getAid(), extras.getClassid(), 0);
            } else if(TextUtils.equals(noticeSystemBean.getType(), "Coin")){
                BananaDetailActivity.newInstance(mActivity);
            } else if(TextUtils.equals(noticeSystemBean.getType(), "Reward_bbs_thread")){
                //帖子悬赏通知
                PushExtraDataBean dataBean = new PushExtraDataBean();
                dataBean.setAid(extras.getTid());
                dataBean.setType(noticeSystemBean.getType());
                dataBean.setUrl(extras.getUrl());
                dataBean.setZt_type("" + extras.getZt_type());
                GotoManager.getInstance().pushGoto(mActivity, dataBean);
            } else {
                PushExtraDataBean dataBean = new PushExtraDataBean();
                dataBean.setAid(extras.getAid());
                dataBean.setType(noticeSystemBean.getType());
                dataBean.setUrl(extras.getUrl());
                dataBean.setZt_type("" + extras.getZt_type());
                GotoManager.getInstance().pushGoto(mActivity, dataBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown and is null-checked because it is set
        // only in initViews.
        if (systemNoticePresenter != null) {
            systemNoticePresenter.destroy();
        }
        super.onDestroy();
    }
}
