/*
 * Lists the user's lease notifications in a paged, pull-to-refresh list built on BaseListActivity.
 * The presenter fetches pages by number and returns them through addData; currentPage is reset to
 * 1 on resume and refresh, advanced when the list scrolls to the bottom and stepped back when a
 * later page fails. Tapping an item opens an order detail, a web page or a dialog, depending on
 * its content type. If the item was unread, it is marked read locally and the cached unread count
 * drops by one. The presenter is asked to mark it read on every tap.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.leasebike.bean.LeaseInitBean;
import com.zalbera.cycling.module.leasebike.bean.MessageBean;
import com.zalbera.cycling.module.leasebike.presenter.IMessagePresenter;
import com.zalbera.cycling.module.leasebike.presenter.MessagePresenterImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.IMessageView;
import com.zalbera.cycling.overall.Url;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_listview_layout)
public class LeaseMessageActivity extends BaseListActivity implements IMessageView {
    @ViewById(R.id.fl_parent)
    View flParent;
    QuickAdapter<MessageBean> adapter;
    IMessagePresenter messagePresenter;

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter is built once and reused, so the base list and this class share the same
        // instance.
        if (adapter == null) {
            adapter = new QuickAdapter<MessageBean>(this, R.layout.item_lease_message) {
                @Override
                protected void convert(BaseAdapterHelper helper, MessageBean item, ViewGroup parent) {
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_time, item.getCreate_at());
                    helper.setText(R.id.tv_msg, item.getContent());
                    // Read value 0 means unread, shown with a tinted background and dark text; any
                    // other value gets a grey background and grey text.
                    if (item.getRead() == 0) {
                        helper.setBackgroundColor(R.id.rl_parent, Color.rgb(251, 231, 230));
                        helper.setTextColorRes(R.id.tv_title, R.color.text_first_black_color);
                        helper.setTextColorRes(R.id.tv_time, R.color.text_first_black_color);
                        helper.setTextColorRes(R.id.tv_msg, R.color.text_first_black_color);
                    } else {
                        helper.setBackgroundColor(R.id.rl_parent, Color.rgb(243, 243, 243));
                        helper.setTextColorRes(R.id.tv_title, R.color.text_second_gray_color);
                        helper.setTextColorRes(R.id.tv_time, R.color.text_second_gray_color);
                        helper.setTextColorRes(R.id.tv_msg, R.color.text_second_gray_color);
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    protected void onListScrollBottom() {
        // Requests the next page; showFailMessage rolls this back if the request fails.
        currentPage++;
        messagePresenter.getMessageList(currentPage);
    }

    @Override
    public void init() {
        super.init();
        flParent.setBackgroundResource(R.color.white);
        listView.setDividerHeight(0);
        setRefreshEnable(true);
        messagePresenter = new MessagePresenterImpl(this);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so the list is fetched again after coming
        // back from a detail screen.
        currentPage = 1;
        messagePresenter.getMessageList(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageBean noticeBean = adapter.getItem(position);
        if (noticeBean != null) {
            // The content type picks the action; any other type opens nothing, but the read
            // handling below still runs.
            if (noticeBean.getContent_type().equals("order")) {
                LeaseOrderDetailActivity.startAry(this, noticeBean.getRelative_id(), noticeBean.getId());
            } else if (noticeBean.getContent_type().equals("page")) {
                // The web page URL is filled with the message id and the logged-in user's access
                // token.
                String url = String.format(Url.LEASE_NOTICE_WEB,
                        noticeBean.getId(),
                        LeaseUserUtils.getLoginResult().getAccess_token());
                InsuranceWebViewActivity.launchWithUrl(this, url);
            } else if (noticeBean.getContent_type().equals("notice")) {
                new CommonDialog.Builder(this)
                        .setHasCancel(false)
                        .setTitle(noticeBean.getTitle())
                        .setMessage(noticeBean.getContent())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
            // Only unread items change state, so tapping an already read message doesn't lower the
            // count again.
            if (noticeBean.getRead() == 0) {
                noticeBean.setRead(1);
                adapter.notifyDataSetChanged();
                LeaseInitBean initBean = LeaseUserUtils.getLoginResult().getLeaseInitBean();
                if (initBean != null) {
                    // The unread count is stored as text, so it is parsed, decremented and written
                    // back, e.g. "3" becomes "2".
                    int notice = Integer.valueOf(initBean.getNotices());
                    initBean.setNotices(String.valueOf(notice - 1));
                }
            }
            messagePresenter.markMessageRead(noticeBean.getId());
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        messagePresenter.getMessageList(currentPage);
    }

    @Override
    public void showLoadLayout() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadLayout() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addData(List<MessageBean> data, boolean isClear) {
        // Refreshes replace the list and later pages append to it; the empty layout is shown only
        // when nothing is left after adding.
        if (isClear) adapter.clear();
        if (data != null) {
            adapter.addAll(data);
        }
        if(adapter.getCount() == 0){
            showErrorLayout(R.mipmap.ic_lease_not_message, "暂未收到任何通知", false);
        }
        setLoadStop();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        setLoadEnable(enable);
    }

    @Override
    public void showFailMessage(String failMsg) {
        // A failure on page 1 shows a retryable error layout. On a later page it shows a toast and
        // rolls back, e.g. page 3 failing sets currentPage back to 2, so the next scroll asks for
        // page 3 again.
        if(currentPage == 1){
            showErrorLayout(R.mipmap.ic_lease_not_message, failMsg, true);
        } else{
            ToastUtils.showShort(failMsg);
            currentPage--;
        }
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retries whatever page currentPage now points to.
        messagePresenter.getMessageList(currentPage);
    }
}
