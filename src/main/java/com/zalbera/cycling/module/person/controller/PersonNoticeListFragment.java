/*
 * Shows the user's reply notices as a paged list with a mark-all-read header row, and lets the
 * user open a notice's source or reply to it inline. Refresh and load-more both go through
 * loadMessages with a page counter, and the list presenter answers through the onSuccess*,
 * onFailure and loading callbacks. Tapping a row marks it read and lowers the shared info count
 * held on the application's user info Notice. The header button zeroes those counts and posts a
 * NoticePointEvent. Replies are typed in the emoji panel, sent by the injected reply presenter,
 * and may then request a lottery chance.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.constant.LotteryType;
import com.zalbera.cycling.module.common.controller.ListFirstRefreshRunnable;
import com.zalbera.cycling.module.common.controller.ReplyRefreshLazyListFragment;
import com.zalbera.cycling.module.common.widget.emoji.EmojiMainFragment;
import com.zalbera.cycling.module.community.ui.ForumDetailActivity;
import com.zalbera.cycling.module.find.presenter.LotteryPresenter;
import com.zalbera.cycling.module.forum.bean.Notice;
import com.zalbera.cycling.module.information.bean.CommentBean;
import com.zalbera.cycling.module.information.controller.GotoManager;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.live.ui.LiveMainActivity;
import com.zalbera.cycling.module.newsflash.ui.NewsFlashDetailActivity;
import com.zalbera.cycling.module.person.adapter.NoticeAdapter;
import com.zalbera.cycling.module.person.bean.NoticeBean;
import com.zalbera.cycling.module.person.bean.ReplyBean;
import com.zalbera.cycling.module.person.contract.PersonNoticeListContract;
import com.zalbera.cycling.module.person.contract.PersonNoticeSystemListContract;
import com.zalbera.cycling.module.person.contract.PersonReplySendContract;
import com.zalbera.cycling.module.person.event.NoticePointEvent;
import com.zalbera.cycling.module.person.presenter.PersonNoticeListPresenter;
import com.zalbera.cycling.module.person.presenter.PersonNoticeSystemListPresenter;
import com.zalbera.cycling.module.person.presenter.PersonReplySendPresenter;
import com.zalbera.cycling.module.topic.ui.TopicDiscussActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.FlexibleDividerDecoration;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

public class PersonNoticeListFragment extends ReplyRefreshLazyListFragment<NoticeBean> implements
    BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
    EmojiMainFragment.OnSendObjClickListener,
    PersonNoticeListContract.View, PersonReplySendContract.View {

  /**
   * Created in initViews with this fragment as its view, so it is null before then and is
   * null-checked where used.
   */
  private PersonNoticeListContract.Presenter noticeListPresenter;

  private PersonNoticeSystemListContract.Presenter systemPresenter;

  /**
   * Set by PersonNoticeListFragment_MembersInjector when initViews calls
   * AndroidSupportInjection.inject; it is null before that call.
   */
  @Inject
  PersonReplySendPresenter replySendPresenter;

  /**
   * 一键已读,通知列表第一项
   */
  private View readAllBtn;

  /**
   * One-based page of the last request: onRefresh resets it to 1, onLoadMore advances it, and
   * onFailure treats page 1 as a full-screen error.
   */
  private int currentPage = 1;

  /**
   * Cleared on the first lazyLoadData, so the delayed first refresh is posted only once per
   * fragment instance.
   */
  private boolean isFirstInit = true;

  public static PersonNoticeListFragment newInstance() {
    Bundle args = new Bundle();
    PersonNoticeListFragment fragment = new PersonNoticeListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initViews() {
    // Injection must come first because the next line dereferences replySendPresenter.
    AndroidSupportInjection.inject(this);
    replySendPresenter.setView(this);
    noticeListPresenter = new PersonNoticeListPresenter(this);
    systemPresenter = new PersonNoticeSystemListPresenter(null);
    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setClipChildren(true);
    mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
        .colorResId(R.color.colorBackground)
        .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
          @Override
          public int dividerSize(int position, RecyclerView parent) {
            // Position 0 is the read-all header added in provideRecyclerAdapter, so it gets no
            // divider; every data row gets a dp_10 gap.
            if (position == 0) {
              return 0;
            }
            return getResources().getDimensionPixelSize(R.dimen.dp_10);
          }
        }).build());
    mAdapter.setOnRecyclerViewItemClickListener(this);
    mAdapter.setOnRecyclerViewItemChildClickListener(this);
    mAdapter.openLoadAnimation(1);
    emojiMainFragment.setOnSendObjClickListener(this);
    // The emoji panel starts hidden and is shown only from a row's reply button; its send action
    // comes back through onSendClick.
    showEmojiMain(false);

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
  protected BaseQuickAdapter<NoticeBean> provideRecyclerAdapter() {
    NoticeAdapter adapter = new NoticeAdapter();
    // 第一项
    final Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
    View readAllLayout = View.inflate(getContext(), R.layout.layout_read_all_notice, null);
    readAllLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Kept so switchReadAllButton can toggle it, which requires provideRecyclerAdapter to have run
    // before onResume or onSuccessList.
    readAllBtn = readAllLayout.findViewById(R.id.btn_read_all);
    // 点击一键已读
    readAllBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Counts are zeroed locally before the server call, so whatever handles NoticePointEvent
        // already sees the cleared values.
        notice.setInfoMsgNum(0);
        notice.setNewreply(0);
        // 重置推送个数
        BusProvider.getInstance().post(new NoticePointEvent());
        noticeListPresenter.markReadNoticeAll();
      }
    });
    adapter.addHeaderView(readAllLayout);
    mRecyclerView.setPadding(0, 0, 0, 0);
    return adapter;
  }

  @Override
  public void onResume() {
    super.onResume();
    switchReadAllButton();
  }

  /**
   * 是否可以一键已读
   */
  private void switchReadAllButton() {
    Notice notice = BtApplication.getInstance().getUserInfo().getNotice();
    // Enabled only while getNumReplyAll() is above 0: a count of 0 greys the button out, a count
    // of 3 leaves it tappable.
    readAllBtn.setEnabled(notice.getNumReplyAll() > 0);
  }

  @Override
  protected void lazyLoadData() {
    // Only the first call shows the loading layout and posts the delayed refresh; later calls keep
    // the current list. onHideLoading removes the layout.
    if (isFirstInit) {
      showLoadingLayout();
      new Handler().postDelayed(new ListFirstRefreshRunnable(this), 358);
      isFirstInit = false;
    }
  }

  private void loadMessages(int page) {
    if (noticeListPresenter != null) {
      noticeListPresenter.loadNotices(page);
    }
  }

  @Override
  public void onSuccessList(List<NoticeBean> datas, boolean isClear) {
    // Without an adapter there are no rows to update, so the page is dropped.
    if (null == mAdapter) {
      return;
    }
    mAdapter.notifyDataChangedAfterLoadMore(true);
    // isClear replaces the rows with a refreshed first page; otherwise the page is appended to the
    // rows already shown.
    if (isClear) {
      mAdapter.setNewData(datas);
    } else {
      mAdapter.addData(datas);
    }
    switchReadAllButton();
  }

  @Override
  public void onSuccessNone(String tips) {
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
    // On page 1 a full-screen error state with the message replaces the list; on later pages the
    // loaded rows stay and only a toast appears.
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
    // position indexes the data list, but adapter positions include the header row, so
    // notifyItemChanged adds getHeaderViewsCount(): data row 0 with one header is adapter position
    // 1.
    NoticeBean rowData = mAdapter.getItem(position);
    rowData.setStatus(true);
    mAdapter.notifyItemChanged(position + mAdapter.getHeaderViewsCount());
    String tid = "";
    String plid = "";
    int type = 0;

    // Type "0" opens the thread directly and skips the server read mark and the info-count
    // decrement that every other type gets.
    if (TextUtils.equals("0", rowData.getType())) {
      //帖子回复我的
      tid = rowData.getTid();
      ForumDetailActivity.newInstance(mActivity, tid);
    } else {
      //资讯回复我的
      if (TextUtils.equals("1", rowData.getType()) || "6".equals(rowData.getType())) {
        plid = rowData.getFid();
      } else if (TextUtils.equals("2", rowData.getType())) {
        //专题回复我的(直播)
        tid = rowData.getZtid();
        plid = rowData.getPlid();
        type = 1;
      } else if (TextUtils.equals("3", rowData.getType())) {
        //话题回复我的
        tid = rowData.getId();
        plid = rowData.getPlid();
        type = 2;
      }
      // 标记已读
      if (noticeListPresenter != null) {
        noticeListPresenter.markReadInfoNotice(rowData.getMessageid());
      }
      // Types "4" and "5" open the news-flash detail with getId() parsed as a long; other non-"0"
      // types open PersonReplyActivity with the values chosen above.
      if (TextUtils.equals("4", rowData.getType()) || TextUtils.equals("5", rowData.getType())) {
        long id = Long.valueOf(rowData.getId());
        NewsFlashDetailActivity.Companion.start(id, getActivity());
      } else {
        PersonReplyActivity.launch(mActivity, type, tid, plid, rowData.getTitle());
      }
      int infoNum = BtApplication.getInstance().getUserInfo().getNotice().getNumInfo();
      // Decremented only while above 0, so 1 becomes 0 and 0 stays 0; no NoticePointEvent is
      // posted here.
      if (infoNum > 0) {
        infoNum--;
        BtApplication.getInstance().getUserInfo().getNotice().setInfoMsgNum(infoNum);
      }
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    NoticeBean rowData = mAdapter.getItem(position);
    // Child views are routed by id, and the avatar and the name both open the sender's profile.
    switch (view.getId()) {
      case R.id.civ_head:
      case R.id.tv_name:
        UserUtils.toUser(mActivity, rowData.getSendid());
        break;
      case R.id.iv_picture:
        if (!TextUtils.isEmpty(rowData.getImg())) {
          PhotoActivity.newInstance(mActivity, rowData.getImg());
        }
        break;
      case R.id.layout_notice_source:
        //原帖子/资讯/专题/话题/icon
        String tid = "";
        if (TextUtils.equals("0", rowData.getType())) {
          //帖子,跳转帖子详情
          tid = rowData.getTid();
          ForumDetailActivity.newInstance(mActivity, tid);
        } else if (TextUtils.equals("1", rowData.getType())) {
          //资讯,跳转资讯详情
          CommentBean commentBean = new CommentBean();
          commentBean.setAid(rowData.getId());
          commentBean.setClassid(rowData.getClassid());
          // Class ids "119" and "120" are sent as type "photo"; any other class id, null included,
          // is sent as "news".
          String type_str = ("119".equals(rowData.getClassid()) || "120".equals(rowData.getClassid())) ? "photo" : "news";
          commentBean.setType(type_str);
          commentBean.setIs_mix(0);
          GotoManager.getInstance().infoCommentGoto(mActivity, commentBean);
        } else if (TextUtils.equals("2", rowData.getType())) {
          //专题,跳转专题详情
          LiveMainActivity.newInstance(mActivity, rowData.getZtid(), 1, 0);
        } else if (TextUtils.equals("3", rowData.getType())) {
          //话题,跳转话题详情
          TopicDiscussActivity.newInstance(mActivity, rowData.getId());
        }
        break;
      case R.id.tv_notice_reply:
        // The panel is shown first, then this row becomes the reply target that the panel later
        // hands back to onSendClick.
        showEmojiMain(true);
        emojiMainFragment.setReplyObj(rowData.getSender(), rowData);
        break;
    }
  }

  @Override
  public void onSendClick(String content, Object replyObj) {
    // Only NoticeBean targets are sent; any other object from the panel is ignored.
    if (replyObj instanceof NoticeBean) {
      replySendPresenter.sendReply(((NoticeBean) replyObj), content);
    }
  }

  @Override
  public void onDestroy() {
    if (noticeListPresenter != null) {
      noticeListPresenter.destroy();
    }
    if (replySendPresenter != null) {
      replySendPresenter.destroy();
    }
    super.onDestroy();
  }

  @Override
  protected boolean canHideEmoji() {
    return true;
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
  public void onSuccessReply(ReplyBean data, String msg) {
    emojiMainFragment.clearInput();
    showEmojiMain(false);
    // The server's message is shown when present; an empty or null message falls back to a fixed
    // success text.
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.showShort(msg);
    } else {
      ToastUtils.showShort("回复成功");
    }

    // 资讯、话题回复后获取抽奖机会
    if (data.getType() == 0 || data.getType() == 2) {
      LotteryType type = LotteryType.INFO_REPLY;
      if (data.getType() == 2)
        type = LotteryType.TOPIC_REPLY;
      new LotteryPresenter().acquireChance(mActivity, type, data.getPlid());
    }
  }

  @Override
  public void onFailureReply(String errMsg) {
    ToastUtils.showShort(errMsg);
  }
}
