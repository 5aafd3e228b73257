/*
 * Shows a private-message conversation with one user, whose uid and name come from the launch
 * bundle. initData creates the presenter and loads page 1. Each pull-to-refresh asks for the next
 * older page, and the failure and no-more callbacks step currentPage back. Sending appends a local
 * message with status 1 at once; the presenter then reports success (status 0) or failure (status
 * 2), and a failed message can be resent from its row. pmid arrives through onSuccessPmid and goes
 * out with every send.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.person.adapter.MsgAdapter;
import com.zalbera.cycling.module.person.bean.MessageBean;
import com.zalbera.cycling.module.person.contract.PersonMessageContract;
import com.zalbera.cycling.module.person.presenter.PersonMessagePresenter;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.kennyc.view.MultiStateView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 私信详情
 */
public class PersonMessageDetailActivity extends SlideFinishBaseActivity implements PersonMessageContract.View,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private MsgAdapter mAdapter;
    private PersonMessageContract.Presenter messagePresenter;
    /**
     * Page 1 holds the newest messages; each pull raises this to request an older page.
     */
    private int currentPage = 1;
    /**
     * Conversation id from the presenter. It is null until onSuccessPmid runs and is passed to
     * sendMessages as it stands.
     */
    private String pmid;
    private String toUid;

    public static void launch(Context context, String toUid, String toUserName) {
        Bundle args = new Bundle();
        args.putString("to_uid", toUid);
        args.putString("toUserName", toUserName);
        IntentUtil.startActivity(context, PersonMessageDetailActivity.class, args);
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_dialogue);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        initView();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        mAdapter = new MsgAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemChildClickListener(this);
        // Hides the keyboard on any touch in the list; returning false leaves scrolling and clicks
        // to the list.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hideInput(etInput);
                return false;
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The pre-increment requests the next older page. onFailureList and
                // onSuccessNoMore step back when that request yields nothing.
                loadMessages(++currentPage);
            }
        });
    }

    private void initData() {
        // On an early return the presenter stays null, so loadMessages and the presenter calls in
        // clickSend and resend are skipped.
        if (null == getIntent()) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null == bundle) {
            return;
        }
        messagePresenter = new PersonMessagePresenter(this);
        toUid = bundle.getString("to_uid");
        String toUserName = bundle.getString("toUserName");
        setTitle(toUserName);
        Glide.with(this)
                .load(BtApplication.getInstance().getUserInfo().getAvatar())
                .placeholder(R.mipmap.ic_header_person)
                .error(R.mipmap.ic_header_person)
                .into(civHead);
        // currentPage still holds its initial 1 here, so onShowLoading shows the full-screen
        // loading state.
        onShowLoading();
        currentPage = 1;
        loadMessages(currentPage);
    }

    @OnClick(R.id.tv_send)
    void clickSend() {
        String msg = etInput.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets shown and sent.
        if (TextUtils.isEmpty(msg.trim())) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        etInput.setText("");
        MessageBean messageBean = new MessageBean();
        messageBean.setAvatar(BtApplication.getInstance().getUserInfo().getAvatar());
        messageBean.setMessage(msg);
        // Status 1 is the pending state. onSendSuccess sets 0, onSendFailure sets 2, and only 2
        // lets onItemChildClick resend.
        messageBean.setType(0);
        messageBean.setStatus(1);
        messageBean.setDatetime("刚刚");
        // Appended at the end, where the newest messages sit.
        mAdapter.add(mAdapter.getData().size(), messageBean);
        if (messagePresenter != null) {
            messagePresenter.sendMessages(toUid, pmid, messageBean);
        }
    }

    private void loadMessages(int page) {
        if (messagePresenter != null && !TextUtils.isEmpty(toUid)) {
            messagePresenter.loadMessages(toUid, page);
        }
    }


    @Override
    public void onSuccessPmid(String pmid) {
        this.pmid = pmid;
    }

    /**
     * isTop replaces the list and scrolls to the last message. An older page is instead inserted
     * at the top, and the list scrolls to the first message that was already shown: 20 rows
     * inserted at 0..19 means position 20.
     */
    @Override
    public void onSuccessList(List<MessageBean> beans, boolean isTop) {
        if (isTop) {
            mAdapter.setNewData(beans);
            recyclerView.scrollToPosition(beans.size() - 1);
        } else {
            mAdapter.addData(0, beans);
            recyclerView.scrollToPosition(beans.size());
        }
    }

    @Override
    public void onFailureList(String msg) {
        // A failed older page is requested again on the next pull.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onSuccessNone(String msg) {

    }

    /**
     * Undoes the pull's increment so the next pull asks for the same page again.
     */
    @Override
    public void onSuccessNoMore(String msg) {
        currentPage--;
    }


    /**
     * The status changes on the bean the presenter hands back, and a full redraw shows it.
     */
    @Override
    public void onSendSuccess(String msg, MessageBean newBean) {
        newBean.setStatus(0);
        mAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
    }

    @Override
    public void onSendFailure(String msg, MessageBean newBean) {
        newBean.setStatus(2);
        mAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onShowTips(String msg) {

    }

    /**
     * The full-screen loading state appears only for page 1; pulls for older pages show just the
     * swipe spinner.
     */
    @Override
    public void onShowLoading() {
        if (null != multiStateView && currentPage == 1) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    /**
     * Shows the content and stops the pull spinner, whichever kind of load just ended.
     */
    @Override
    public void onHideLoading() {
        if (null != multiStateView) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        stopRefreshingUI();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MessageBean messageBean = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.civ_head:
                UserUtils.toUser(this, messageBean.getActoruid());
                break;
            case R.id.view_resend:
                // Only failed messages (status 2) are resent. Setting status 1 first means a
                // second tap on that row does nothing until the send fails again.
                if (messageBean.getStatus() == 2 && null != messagePresenter) {
                    messageBean.setStatus(1);
                    mAdapter.notifyItemChanged(position);
                    messagePresenter.sendMessages(toUid, pmid, messageBean);
                }
                break;
        }
    }

    private void stopRefreshingUI() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
