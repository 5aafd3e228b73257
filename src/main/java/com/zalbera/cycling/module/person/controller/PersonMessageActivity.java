/*
 * Lists the user's message conversations in the paged list set up by BaseListActivity, loading
 * pages with UserApi.getMessageList. The inherited currentPage, adapter, listView and
 * swipeRefreshLayout carry the paging and UI state. init calls super.init() before showing the
 * loading layout and fetching page 1. Pull-to-refresh goes back to page 1, and scrolling to the
 * bottom requests the next page. Tapping a conversation clears its new flag, keeps it in message,
 * and opens PersonFriendMessageActivity_ for a result. When that activity returns a NEW_MESSAGE,
 * the stored item's text and time are updated.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseListActivity;
import com.zalbera.cycling.module.person.bean.Message;
import com.zalbera.cycling.module.person.bean.MessageListItem;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;

@EActivity
public class PersonMessageActivity extends BaseListActivity {
    private static final String TAG = "PersonMessageActivity";

    /**
     * Request code that marks results coming back from the chat screen in onActivityResult.
     */
    private static final int CHAT_TO_FRIEND = 10086;
    /**
     * The conversation most recently opened. onActivityResult writes the returned message into it.
     */
    private MessageListItem message;
    @Override
    public void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("消息");
        super.init();
        showLoadingLayout();
        getMessageList(currentPage);
        // Adds 10dp of top padding, converted to pixels for the current screen density.
        listView.setPadding(0, DisplayUtils.dip2px(this,10),0,0);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Created on the first call only. Later calls return the same adapter, so the casts to
        // QuickAdapter below hold.
        if (adapter == null) {
            adapter = new QuickAdapter<MessageListItem>(this,R.layout.item_message_list_item,new ArrayList<MessageListItem>()) {
                @Override
                protected void convert(BaseAdapterHelper helper, MessageListItem item,ViewGroup parent) {
                    ImageLoader.getInstance().displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
                    helper.setText(R.id.tv_username,item.getTousername());
                    helper.setText(R.id.tv_msg,item.getMessage());
                    helper.setText(R.id.tv_time, Html.fromHtml(item.getVdateline()));
                    // The "new" badge shows only when isnew is exactly 1.
                    helper.setVisible(R.id.tv_new, item.getIsnew() == 1);
                }
            };
        }
        return adapter;
    }

    @Override
    protected void onListScrollBottom() {
        // Pre-increment, so from page 1 this requests page 2.
        getMessageList(++currentPage);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getMessageList(currentPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index.
        message = (MessageListItem) adapter.getItem(position);
        // Cleared locally before opening the chat. The badge disappears when onActivityResult
        // notifies the adapter.
        message.setIsnew(0);
        Bundle bundle = new Bundle();
        bundle.putString("TOUID",message.getTouid());
        bundle.putString("NAME",message.getTousername());
        Intent intent = new Intent(PersonMessageActivity.this,PersonFriendMessageActivity_.class);
        intent.putExtra("bundle",bundle);
        IntentUtil.startActivityForResult(PersonMessageActivity.this,intent,CHAT_TO_FRIEND);
    }

    private void getMessageList(final int page) {
        UserApi.getMessageList(page, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                try {
                    PersonDataBase<MessageListItem> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<MessageListItem>>() {
                    });
                    // An empty page leaves the adapter untouched. That includes a refresh of page
                    // 1, where existing rows remain. Otherwise page 1 replaces the rows and later
                    // pages append.
                    if (dataBase.getVariables().getList().size() > 0) {
                        if (page == 1) {
                            ((QuickAdapter) adapter).clear();
                        }
                        ((QuickAdapter) adapter).addAll(dataBase.getVariables().getList());
                        adapter.notifyDataSetChanged();
                    }

                    // Loading stops when the current page has reached the page count. For example,
                    // countpage 3 with page 3 turns it off, while page 2 keeps it on with the
                    // progress footer shown.
                    if (dataBase.getVariables().getCountpage() <= dataBase.getVariables().getPage()) {
                        ((QuickAdapter) adapter).showIndeterminateProgress(false);
                        setLoadEnable(false);
                    } else {
                        ((QuickAdapter) adapter).showIndeterminateProgress(true);
                        setLoadEnable(true);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                hideLoadingLayout();
                swipeRefreshLayout.setRefreshing(false);
                // Whether the list is empty is decided from the adapter's total rows, not from
                // this page alone.
                if (adapter.getCount() > 0) {
                    hideErrorLayout();
                } else {
                    showErrorLayout(R.mipmap.ic_error_no_message, "您暂时没有收到任何消息", false);
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                hideLoadingLayout();
                swipeRefreshLayout.setRefreshing(false);
                // A failure replaces the list with the error message only when nothing has been
                // loaded yet. Otherwise the existing rows stay visible.
                if (adapter.getCount() == 0) {
                    showErrorLayout(R.mipmap.ic_error_no_message, msg, false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat item is updated only on RESULT_OK with this request code, and only when a
        // NEW_MESSAGE extra is present.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHAT_TO_FRIEND) {
                Serializable obj = data.getSerializableExtra("NEW_MESSAGE");
                if ( obj != null) {
                    Message newMessage = (Message) obj;
                    message.setMessage(newMessage.getMessage());
                    message.setVdateline(newMessage.getVdateline());
                }
            }
        }
        // Runs for every result, so the cleared "new" flag from onItemClick is redrawn even when
        // the chat returns nothing.
        adapter.notifyDataSetChanged();
    }
}
