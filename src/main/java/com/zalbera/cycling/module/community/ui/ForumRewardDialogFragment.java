/*
 * A dialog for tipping a thread with banana coins. When its view is created, it reads the thread
 * id, starts RewardPresenter and asks for the user's remaining coin balance. The radio buttons set
 * the amount, and the go button sends the reward while showing a loading dialog. The presenter's
 * callbacks then show the balance, or close the dialog and report the amount through
 * RewardCallback, or show the failure. Any dismissal destroys the presenter.
 */
package com.zalbera.cycling.module.community.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.view.LoadingDialog;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.module.community.contract.ForumRewardContract;
import com.zalbera.cycling.module.community.presenter.RewardPresenter;

/**
 * 论坛打赏弹窗
 */
public class ForumRewardDialogFragment extends DialogFragment implements ForumRewardContract.View {
    @BindView(R.id.tv_reward_remain)
    TextView remain;

    private String tid;
    /**
     * Stays at 2 until a radio button is checked, and resets to 2 if a button's text does not
     * parse.
     */
    private int count = 2;//默认打赏
    private LoadingDialog loadingDialog;
    private ForumRewardContract.Presenter rewardPresenter;
    private RewardCallback callback;

    /**
     * init reads "tid" back from these arguments, so the fragment is meant to be created through
     * this method.
     */
    public static ForumRewardDialogFragment newInstance(String tid){
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        ForumRewardDialogFragment fragment = new ForumRewardDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Optional; when it is null, a successful reward only shows a toast and closes the dialog.
     */
    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // The window feature must be requested before the dialog gets its content, so it is set
        // here, before onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reward, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * This runs after ButterKnife.bind because the balance callback writes into the bound remain
     * view.
     */
    protected void init(){
        tid = getArguments().getString("tid");
        rewardPresenter = new RewardPresenter(this);
        rewardPresenter.start();
        //获取香蕉币数量
        rewardPresenter.getBananaCount();
    }

    @OnCheckedChanged({R.id.rb_reward_two, R.id.rb_reward_six, R.id.rb_reward_ten, R.id.rb_reward_fifty})
    protected void onCheck(boolean isChecked, CompoundButton buttonView){
        if (isChecked){
            try {
                // The amount is parsed from the button's own label: a button labelled "10" sets
                // count to 10.
                count = Integer.valueOf(buttonView.getText().toString());
            }catch (NumberFormatException e){
                e.printStackTrace();
                count = 2;
            }
        }
    }

    @OnClick(R.id.tv_reward_go)
    protected void onClick(){
        // One loading dialog is created lazily and reused across repeated presses.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), R.style.CustomDialog);
        }
        //打赏
        rewardPresenter.rewardBanana(tid, count);
        loadingDialog.show();
    }

    @Override
    public void onGetBananaCount(int count) {
        // -1 marks a failed balance query, so it shows a toast instead of the balance.
        if (count == -1){
            ToastUtils.showShort("获取剩余香蕉币失败");
        }else {
            remain.setText(String.format("剩余 %d 香蕉币", count));
        }
    }

    @Override
    public void onGetRewardRankSuccess(RewardBean rewardBean) {

    }

    @Override
    public void onGetRewardRankFail(String failStr) {

    }

    @Override
    public void onRewardSuccess() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        ToastUtils.showShort("打赏成功");
        if (callback != null){
            // The callback receives the amount that was sent, taken from count.
            callback.callback(count);
        }
        dismiss();
    }

    @Override
    public void onRewardFail(String failStr) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        // On failure the dialog stays open so the user can try again. An empty message is replaced
        // with a default text.
        ToastUtils.showShort(TextUtils.isEmpty(failStr) ? "打赏失败" : failStr);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every kind of dismissal, including the dismiss() after a successful reward.
        if (rewardPresenter != null){
            rewardPresenter.destroy();
        }
    }

    /**
     * Reports the tipped amount to the host after a successful reward.
     */
    public interface RewardCallback{
        void callback(int count);
    }
}
