/*
 * Screen for one live item of a topic, whose ids arrive in a bundle and whose content is a
 * LiveDetailFragment placed in the container. A LiveReplyView at the bottom collects replies,
 * which are posted through PostDiscussPresenter once the user is logged in. Admins get a delete
 * menu item that confirms in a dialog, deletes through AdminManagerPresenter, posts a
 * PostLiveSuccessEvent on the bus and closes the screen. Back presses, slide-to-close and touches
 * outside the reply view all check the reply view's state first.
 */
package com.zalbera.cycling.module.live.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_live_detail)
@OptionsMenu(R.menu.menu_delete)
public class LiveDetailActivity extends ToolbarActivity implements LiveReplyView.OnSendReplayListener, AdminManagerContract.View, PostDiscussContract.View {


    /**
     * Bundle keys shared by newInstance and init, so both sides must use the same constants.
     */
    private static final String KEY_ZTID = "key_ztid";
    private static final String KEY_LIVEID = "key_liveid";
    private static final String KEY_IS_ADMIN = "key_is_admin";

    @OptionsMenuItem(R.id.item_delete)
    MenuItem menuDelete;
    @ViewById(R.id.reply)
    LiveReplyView liveReplyView;

    private PostDiscussContract.Presenter postDiscussPresenter;
    private AdminManagerContract.Presenter adminManagerPresenter;

    private String ztid;
    private String liveid;
    private boolean isAdmin;

    /**
     * Launches the generated LiveDetailActivity_ class, which builds the injected views and menu
     * items used below.
     */
    public static void newInstance(Context context, String ztid, String liveid, boolean isAdamin) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ZTID, ztid);
        bundle.putString(KEY_LIVEID, liveid);
        bundle.putBoolean(KEY_IS_ADMIN, isAdamin);
        IntentUtil.startActivity(context, LiveDetailActivity_.class, bundle);
    }

    /**
     * Runs after the view fields are injected, so liveReplyView is non-null here.
     */
    @AfterViews
    void init() {
        liveReplyView.setOnSendReplay(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without a bundle the ids stay null and no fragment is added. The presenters are still
        // built, and deleteClick and onSend then do nothing because of their empty-id checks.
        if (bundle != null) {
            ztid = bundle.getString(KEY_ZTID);
            liveid = bundle.getString(KEY_LIVEID);
            isAdmin = bundle.getBoolean(KEY_IS_ADMIN);

            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, LiveDetailFragment.newInstance(ztid, liveid)).commit();
        }
        postDiscussPresenter = new PostDiscussPresenter(this);
        adminManagerPresenter = new AdminManagerPresenter(this, ztid, liveid);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Only admins see the delete item. isAdmin stays false when no bundle arrived.
        menuDelete.setVisible(isAdmin);
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem(R.id.item_delete)
    void deleteClick() {
        // Both ids are required before the confirmation dialog can be shown at all.
        if (!TextUtils.isEmpty(ztid) && !TextUtils.isEmpty(liveid)) {

            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("提示").setMessage("是否确定删除？")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete runs only from the positive button, and its result
                            // arrives later in onDeleteSuccess.
                            adminManagerPresenter.doDeleteLive();
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {

        // Slide-to-close is allowed only when the reply view says it can close, for example so a
        // swipe does not end an open reply.
        return liveReplyView.canSlideClose();
    }

    @Override
    public void onSend(String parentid, String msg) {
        // The login check comes last, so with missing ids it never runs. The reply is posted only
        // when it returns true.
        if (!TextUtils.isEmpty(ztid) && !TextUtils.isEmpty(liveid) && UserUtils.checkLoginForResult(this)) {
            postDiscussPresenter.doPostDetailDiscuss(ztid, liveid, msg, parentid);
        }
    }

    @Override
    public void onBackPressed() {

        // While the reply view reports isLiving, back presses are swallowed and the activity stays
        // open.
        if (!liveReplyView.isLiving()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onShowLoading() {

        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {

        hideLoadingDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A touch above the reply view's top edge closes its emoji and keyboard panel. The event
        // is still passed on, so the touched view also gets it.
        if (ev.getY() < liveReplyView.getY())
            liveReplyView.hideFaceKey();
        return super.dispatchTouchEvent(ev);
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
        // The event lets other screens on the bus refresh after the delete. isParent and position
        // are not used here.
        BusProvider.getInstance().post(new PostLiveSuccessEvent());
        finish();
    }

    @Override
    public void onPostDiscussSuccess() {
        // Clears the input only after the server accepts the post, so a failed post keeps the
        // typed text.
        liveReplyView.clearAndHideKeyboard();
    }
}
