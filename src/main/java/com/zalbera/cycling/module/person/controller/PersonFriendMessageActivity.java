/*
 * Chat screen for private messages with one other user, whose display name and id arrive in the
 * launching bundle under NAME and TOUID. init wires up the adapter and requests page 1 of the
 * history. Each successful history response prepends its messages, stores pmid for later sends,
 * and schedules a fresh page-1 load 12 seconds later, so the history keeps being polled while
 * responses succeed. Sending adds a row in the sending state at once, and sendMessage updates that
 * same Message object when the server answers. finish hands the last row back to the caller under
 * NEW_MESSAGE.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.person.adapter.MessageAdapter;
import com.zalbera.cycling.module.person.bean.Message;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人给好友发送私信的界面
 */
@EActivity(R.layout.activity_person_message)
public class PersonFriendMessageActivity extends SlideFinishBaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "PersonFriendMessageActivity";

    public static final String NAME = "NAME";
    public static final String TOUID = "TOUID";
    public static final String NEW_MESSAGE = "NEW_MESSAGE";

    private String touid;
    /**
     * Conversation id taken from the latest history response and passed with every send; it is
     * null until a history response has succeeded.
     */
    private String pmid;
    private MessageAdapter adapter;
    /**
     * Page of older history to fetch; pull-down increments it and each scheduled poll resets it to
     * 1.
     */
    private int currentPage;

    @ViewById(R.id.listview)
    XListView listView;

    @ViewById(R.id.iv_avatar_myself)
    ImageView selfImageView;

    @ViewById(R.id.et_input)
    EditText input;

    @AfterViews
    void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");

        // 设置actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(bundle.getString(NAME));

        // 设置自己的头像
        ImageLoader.getInstance().displayImage(BtApplication.getInstance().getUserInfo().getAvatar(), selfImageView);
        touid = bundle.getString(TOUID);

        // Loading more at the bottom is off, because older history comes from pull-down through
        // onRefresh.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);

        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        adapter.setListener(new MessageAdapter.Listener() {
            @Override
            public void onClickResend(Message msg) {
                // The same Message object is sent again, so the send callback later overwrites
                // this sending state with the result.
                sendMessage(msg);
                msg.setStates(100);//发送中
                adapter.notifyDataSetChanged();
            }
        });

        // 这个方法保证键盘出来以后listview显示在键盘之上
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout pass never scrolls; a later shrink, for example
            // from 1200 px to 700 px, jumps to the last row.
            int last;

            @Override
            public void onGlobalLayout() {
                int current = listView.getHeight();
                if (last > current) {// 键盘出来以后高度减小
                    listView.setSelection(adapter.getCount());// 跳到最后一个
                }
                last = current;
            }
        });

        showLoadingLayout();

        currentPage = 1;
        getMessageRecord(currentPage);
    }

    @Click(R.id.tv_send)
    void click(View view) {
        // Empty input sends nothing.
        if (view.getId() == R.id.tv_send && !TextUtils.isEmpty(input.getText().toString())) {// 发送消息，加载发送中的状态
            // The row is added right after the request starts; the callback changes the state of
            // this same object, so the row's status updates in place.
            Message msg = new Message();
            msg.setAvatar(BtApplication.getInstance().getUserInfo().getAvatar());// 头像
            msg.setMessage(input.getText().toString());// 内容
            msg.setType(0);// 自己发送
            msg.setStates(100);// 发送中
            msg.setVdateline("刚刚");
            // 发送消息
            sendMessage(msg);
            // 更新列表
            adapter.add(msg);
            // 清除输入框内容
            input.setText("");
            // 移到末尾
            listView.setSelection(adapter.getCount());
        }
    }

    /**
     * 获取聊天记录
     * 
     * @param currentPage
     */
    private void getMessageRecord(final int currentPage) {
        UserApi.getMessageRecord(touid, currentPage, new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                Log.e(TAG, result);
                try {
                    PersonDataBase<Message> messageList = JSON.parseObject(result, new TypeReference<PersonDataBase<Message>>() {
                    });
                    // 设置pmid
                    pmid = messageList.getVariables().getPmid();
                    // Page 1 replaces the whole history, while older pages are inserted in front
                    // of the rows already shown.
                    if (currentPage == 1) {
                        adapter.clear();
                    }
                    adapter.addAllToFirst(messageList.getVariables().getList());
                    // When the page just loaded equals the page count, nothing older is left, so
                    // pull-down is switched off.
                    if (messageList.getVariables().getCountpage() == messageList.getVariables().getPage()) {
                        listView.setPullRefreshEnable(false);
                    }
                    // Selecting the index equal to the number of prepended rows keeps the earlier
                    // visible messages in view; for example, 20 new rows put the view at row 20.
                    listView.setSelection(messageList.getVariables().getList().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listView.stopRefresh();
                hideLoadingLayout();

                // This is scheduled only on success, inside this callback, so a failed request
                // schedules nothing and the polling stops.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 这里调用第一页，主要是获取聊天记录
                        PersonFriendMessageActivity.this.currentPage = 1;
                        getMessageRecord(PersonFriendMessageActivity.this.currentPage);
                    }
                }, 12000);// 每12秒获取一次
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingLayout();
                listView.stopRefresh();
            }
        });
    }

    /**
     * 发送消息
     * 
     * @param msg
     */
    private void sendMessage(final Message msg) {
        UserApi.sendMessage(BtApplication.getInstance().getUserInfo().getFormhash(), msg.getMessage(), touid, pmid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                Log.e(TAG, result);
                try {
                    // 只解析返回数据中的Message节点
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Only a messageval of do_success, compared case-insensitively after trimming,
                    // sets state 101; anything else sets 102 and shows the server's messagestr. A
                    // missing Message node throws, is caught, and leaves the state unchanged.
                    if (jsonObject.getJSONObject("Message").getString("messageval").toLowerCase().trim().equals("do_success")) {
                        msg.setStates(101);
                    } else {
                        msg.setStates(102);
                        ToastUtil.showErrorSuperToast(jsonObject.getJSONObject("Message").getString("messagestr"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                // A network failure only shows a toast; the message keeps its current state.
                ToastUtil.showInternatErrorToast();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The pre-increment requests the next older page, so from page 1 it asks for page 2.
        getMessageRecord(++currentPage);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onStateChange(boolean refreshing, int loading) {

    }

    @Override
    public void finish() {
        //返回一个新发布的消息，有可能为空
        Intent intent = new Intent();
        // The extra is added only when more than one row is loaded, so with a single row the
        // intent is returned without NEW_MESSAGE.
        if (adapter.getCount() > 1) {
            intent.putExtra(NEW_MESSAGE, adapter.getItem(adapter.getCount()-1));//加载的消息中最后一个正是最新的消息
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
