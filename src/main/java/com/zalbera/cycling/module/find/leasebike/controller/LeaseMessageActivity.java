/*
 * Shows the user's lease messages as a paged, pull-to-refresh list driven by a presenter. Page 1
 * is requested on each resume, on refresh and on retry from page 1. Reaching the bottom requests
 * the next page, and addData either replaces or appends rows. A failure on page 1 shows the error
 * layout. A failure on a later page shows a toast and steps currentPage back, so the same page is
 * asked for again on the next scroll.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.find.leasebike.bean.MessageBean;
import com.zalbera.cycling.module.find.leasebike.controller.view.IMessageView;
import com.zalbera.cycling.module.find.leasebike.presenter.IMessagePresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.MessagePresenterImpl;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_listview_layout)
public class LeaseMessageActivity extends BaseListActivity implements IMessageView {
    QuickAdapter<MessageBean> adapter;
    IMessagePresenter messagePresenter;
    @ViewById(R.id.fl_parent)
    View flParent;

    @Override
    protected BaseAdapter getAdapter() {
        if (adapter == null) {
            // Created once and reused, because the base list code may ask for the adapter more
            // than once.
            adapter = new QuickAdapter<MessageBean>(this, R.layout.item_lease_message) {
                @Override
                protected void convert(BaseAdapterHelper helper, MessageBean item, ViewGroup parent) {
                    // Only the content type "order" gets the order title. Every other type is
                    // shown as "其他消息".
                    if (item.getContent_type().equals("order")) {
                        helper.setText(R.id.tv_title, "订单消息");
                    } else {
                        helper.setText(R.id.tv_title, "其他消息");
                    }
                    helper.setText(R.id.tv_time, item.getCreate_at());
                    helper.setText(R.id.tv_msg, item.getContent());
                    // A nonzero read flag gives the row a pink background with black text. Zero
                    // gives a grey background with gray text.
                    if (item.getRead() != 0) {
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
        // Advanced before the request. showFailMessage undoes the step if the request fails.
        currentPage++;
        messagePresenter.getMessageList(currentPage);
    }

    @Override
    public void init() {
        super.init();
        flParent.setBackgroundResource(R.color.white);
        listView.setDividerHeight(0);
        getSupportActionBar().setTitle("消息");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRefreshEnable(true);
        messagePresenter = new MessagePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning to the screen replaces the list.
        currentPage = 1;
        messagePresenter.getMessageList(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.showSuperToast("position = " + position + "消息content"+adapter.getItem(position).getContent());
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
    public void addData(List<MessageBean> beanList, boolean clearData) {
        if (clearData) {
            adapter.clear();
        }
        if (beanList != null) {
            adapter.addAll(beanList);
        }
        // The empty-state layout is shown only when no rows remain after the replace or append.
        if (adapter.getCount() == 0) {
            showErrorlayout(R.mipmap.ic_lease_not_message, "暂未收到任何通知", false);
        }
        // setLoadStop ends the load-more state, and the refresh spinner is stopped here too.
        setLoadStop();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        setLoadEnable(enable);
    }

    @Override
    public void showFailMessage(String failMsg) {
        // Example: a failure on page 3 moves currentPage back to 2, so the next scroll to the
        // bottom asks for page 3 again.
        if (currentPage == 1) {
            showErrorlayout(R.mipmap.ic_lease_not_message, failMsg, true);
        } else {
            ToastUtil.showErrorSuperToast(failMsg);
            currentPage--;
        }
    }

    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        // Retries currentPage, which on the error layout is page 1, because the layout is only
        // shown for page-1 failures.
        messagePresenter.getMessageList(currentPage);
    }
}
