/*
 * Screen for one live entry of a subject, opened through newInstance with the subject id, the live
 * id and an admin flag packed into a bundle. init reads these back, places a LiveDetailFragment in
 * the container and builds two presenters: one posts text sent from the LiveReplyView, and the
 * other deletes the entry. The delete menu item is visible only when the admin flag is true and
 * asks for confirmation first. After a successful delete, a PostLiveSuccessEvent is posted on the
 * bus and the screen finishes. Back presses are ignored while liveReplyView.isLiving() is true,
 * and slide-to-finish follows liveReplyView.canSlideClose().
 */
package com.zalbera.cycling.module.live.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.behavior.BusProvider;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.live.contract.AdminManagerContract;
import com.zalbera.cycling.module.live.contract.PostDiscussContract;
import com.zalbera.cycling.module.live.event.PostLiveSuccessEvent;
import com.zalbera.cycling.module.live.presenter.AdminManagerPresenter;
import com.zalbera.cycling.module.live.presenter.PostDiscussPresenter;
import com.zalbera.cycling.module.live.widget.LiveReplyView;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.UserUtils;

public class LiveDetailActivity extends ToolbarActivity implements LiveReplyView.OnSendReplayListener,
        AdminManagerContract.View,PostDiscussContract.View 
{

    /**
     * These keys are shared by newInstance and init, so renaming one on only one side loses that
     * value.
     */
    private static final String KEY_ZTID = "key_ztid";
    private static final String KEY_LIVEID = "key_liveid";
    private static final String KEY_IS_ADMIN = "key_is_admin";
    @BindView(R.id.reply)
    LiveReplyView liveReplyView;
    MenuItem menuDelete;
    private String ztid,liveid;
    private boolean isAdmin;
    private AdminManagerContract.Presenter adminManagerPresenter;
    private PostDiscussContract.Presenter postDiscussPresenter;

    public static void newInstance(Context context, String ztid,String liveid,boolean isAdmin) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ZTID, ztid);
        bundle.putString(KEY_LIVEID, liveid);
        bundle.putBoolean(KEY_IS_ADMIN,isAdmin);
        // init reads the bundle back from the intent extra named "bundle".
        IntentUtil.startActivity(context, LiveDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        // Binding must happen before init, because init uses liveReplyView straight away.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        liveReplyView.setOnSendReplay(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, both ids stay null and no fragment is added, so deleteClick and
        // onSend later return early on their empty-id checks.
        if (bundle != null) {
            ztid = bundle.getString(KEY_ZTID);
            liveid = bundle.getString(KEY_LIVEID);
            isAdmin = bundle.getBoolean(KEY_IS_ADMIN);
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of dropping the change if that state is restored.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, LiveDetailFragment.newInstance(ztid, liveid))
                    .commitAllowingStateLoss();
        }
        postDiscussPresenter = new PostDiscussPresenter(this);
        adminManagerPresenter = new AdminManagerPresenter(this,ztid,liveid );
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menuDelete is assigned in onCreateOptionsMenu, which Android runs before this method
        // when building the menu.
        menuDelete.setVisible(isAdmin);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        menuDelete = menu.findItem(R.id.item_delete);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_delete) {
            deleteClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void deleteClick(){
        // No dialog is shown if either id is empty.
        if(TextUtils.isEmpty(ztid) || TextUtils.isEmpty(liveid)){
            return;
        }
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否确定删除？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion starts only from the positive button, and its result comes back
                        // through onDeleteSuccess.
                        adminManagerPresenter.doDeleteLive();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return liveReplyView.canSlideClose();
    }

    @Override
    public void onSend(String uid, String text) {
        if(TextUtils.isEmpty(ztid) || TextUtils.isEmpty(liveid)){
            return;
        }
        // The post is sent only when checkLoginForResult returns true; otherwise the typed text is
        // left in place.
        if(UserUtils.checkLoginForResult(this)) {
            postDiscussPresenter.doPostDetailDiscuss(ztid,liveid,text,uid);
        }
    }

    @Override
    public void onBackPressed() {
        if(liveReplyView.isLiving()){
            return;
        }
        super.onBackPressed();
    }

    /**
     * The loading callbacks of both presenter views share the same loading dialog.
     */
    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch above the reply view's top edge calls hideFaceKey on it, and the event is still
        // dispatched normally afterwards.
        if(event.getY()<liveReplyView.getY()){
            liveReplyView.hideFaceKey();
        }
        return super.dispatchTouchEvent(event);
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
        // isParent and position are not used here; the event is posted before finish so that other
        // listeners hear of the deletion.
        BusProvider.getInstance().post(new PostLiveSuccessEvent());
        finish();
    }

    @Override
    public void onPostDiscussSuccess() {
        // Runs only after a successful post, clearing the input so the same text is not sent
        // twice.
        liveReplyView.clearAndHideKeyboard();
    }
}
