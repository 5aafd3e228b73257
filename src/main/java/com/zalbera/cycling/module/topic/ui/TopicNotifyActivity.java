/*
 * Shows a topic notification and its reply as a list, with an emoji input panel for answering it.
 * onCreate binds the views and then runs initViews. initViews sets up the list, attaches the input
 * fragment, and then reads the ids and asks the presenter to load. The presenter reports back
 * through the View callbacks. onSuccessNotify fills the list and picks the reply target, and
 * onSuccessReply appends the sent reply locally. topic_id is the state shared between the load and
 * every later reply.
 */
package com.zalbera.cycling.module.topic.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.widget.emoji.EmojiMainFragment;
import com.zalbera.cycling.module.topic.adapter.TopicNotifyAdapter;
import com.zalbera.cycling.module.topic.bean.TopicNotifyBean;
import com.zalbera.cycling.module.topic.contract.TopicNotifyContract;
import com.zalbera.cycling.module.topic.presenter.TopicNotifyPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情
 */
public class TopicNotifyActivity extends ToolbarActivity implements TopicNotifyContract.View {

    /**
     * Input panel; it must exist before any presenter callback arrives, because onSuccessNotify
     * and onSuccessReply write into it.
     */
    private EmojiMainFragment emojiMainFragment;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private TopicNotifyAdapter mAdapter;

    private TopicNotifyContract.Presenter topicNotifyPresenter;
    /**
     * Taken from the launch bundle so each reply can reuse it; it stays null when the activity is
     * started without that bundle.
     */
    private String topic_id;

    /**
     * Both ids go into the bundle under the keys that initData reads back from the intent's
     * "bundle" extra.
     */
    public static void newInstance(Context context, String topicid, String plid) {
        Bundle arguments = new Bundle();
        arguments.putString("topic_id", topicid);
        arguments.putString("plid", plid);
        IntentUtil.startActivity(context, TopicNotifyActivity.class, arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_topic);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Order matters: the list must exist before initDiscussView binds the panel to it, and
     * initData starts the load only after both are ready.
     */
    protected void initViews() {
        initRecyclerView();
        initDiscussView();
        initData();
    }


    private void initData() {
        topicNotifyPresenter = new TopicNotifyPresenter(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle nothing is requested, so the list stays empty and topic_id stays null.
        if (bundle != null) {
            topic_id = bundle.getString("topic_id");
            String plid = bundle.getString("plid");
            topicNotifyPresenter.doLoadTopicNotify(topic_id, plid);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new TopicNotifyAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    private void initDiscussView() {
        emojiMainFragment = EmojiMainFragment.newInstance(true);
        emojiMainFragment.setConfine(true);
        emojiMainFragment.bindToContentView(recyclerView);
        emojiMainFragment.setOnSendObjClickListener(new EmojiMainFragment.OnSendObjClickListener() {
            @Override
            public void onSendClick(String inputText, Object obj) {
                // Sends only for a logged-in user. obj is the reply target set through
                // setReplyObj, and a missing target is sent as an empty string.
                if (UserUtils.checkLoginForResult(TopicNotifyActivity.this)) {
                    topicNotifyPresenter.doReplyTopicNotify(topic_id, obj == null ? "" : obj.toString(),
                            inputText);
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, emojiMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the emoji panel, which may consume it, for example to close its
        // keyboard. Otherwise the activity finishes directly instead of popping the fragment entry
        // that was added to the back stack.
        boolean isIt = emojiMainFragment.isInterceptBackPressEmojiKeyboard();
        if (isIt) {
            return;
        }
        finish();
    }


    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return false;
    }

    @Override
    public void onSuccessNotify(TopicNotifyBean b) {
        // Makes the next reply go to the reply's author and comment id rather than to the topic
        // itself.
        if (emojiMainFragment != null && b.getReplyData() != null) {
            emojiMainFragment.setReplyObj(b.getReplyData().getUsername(), b.getReplyData().getPlid());
        }
        // The list is the notification itself followed by at most one reply entry, which is
        // labelled as answering the notification's author.
        List<TopicNotifyBean> list = new ArrayList<>();
        list.add(b);
        if (b.getReplyData() != null) {
            b.getReplyData().setReplyName(b.getUsername());
            list.add(b.getReplyData());
        }
        mAdapter.setNewData(list);
    }

    @Override
    public void onFailureLoad(String message) {
        // On failure the list is emptied and a full-size placeholder shows the message with an
        // error icon; -1 is MATCH_PARENT.
        mAdapter.clear();
        View layoutNone = View.inflate(this, R.layout.layout_none, null);
        TextView tvTips = (TextView) layoutNone.findViewById(R.id.tv_tips);
        tvTips.setText(message);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_error_no_message), null, null);
        layoutNone.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mAdapter.setEmptyView(layoutNone);
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showShort(message);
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
    public void onShowLoading() {
        showLoadingLayout();
    }

    @Override
    public void onHideLoading() {
        hideLoadingLayout();
    }

    @Override
    public void onSuccessReply(String plid, String saytext) {
        emojiMainFragment.clearInputTextOnly();
        // Item 0 is the notification placed first by onSuccessNotify. The new entry copies its
        // author and avatar, takes the sent text and a fixed time label, and is appended at the
        // end without reloading.
        TopicNotifyBean b = mAdapter.getData().get(0);
        if (b != null) {
            TopicNotifyBean bean = new TopicNotifyBean();
            bean.setUsername(b.getUsername());
            bean.setUser_avatar(b.getUser_avatar());
            bean.setSaytext(saytext);
            bean.setSaytime("刚刚");
            bean.setReplyName(b.getReplyData().getUsername());
            mAdapter.add(mAdapter.getData().size(), bean);
        }
    }
}
