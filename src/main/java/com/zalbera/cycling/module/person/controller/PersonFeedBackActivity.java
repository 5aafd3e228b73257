/*
 * Collects feedback text and a contact string, checks that both are non-empty, then sends them
 * with the app version through the person model and closes the screen on success. The submit view
 * starts this flow through the binding class. A toolbar menu item opens the feedback list screen
 * instead.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.person.model.IPersonModel;
import com.zalbera.cycling.module.person.model.impl.PersonModelImpl;
import com.zalbera.cycling.utils.SystemBarUtils;

public class PersonFeedBackActivity extends ToolbarActivity {
    @BindView(R.id.feedback_content)
    EditText content;
    @BindView(R.id.feedback_contact)
    EditText contact;
    /**
     * Kept from onCreateOptionsMenu so onPrepareOptionsMenu can retitle it. It stays null until
     * the menu is inflated.
     */
    MenuItem menuItem;
    private IPersonModel personModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_feedback);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        SystemBarUtils.initStatusOrNavigation(this, true, false);
        personModel = new PersonModelImpl();
    }

    private void userFeedBack() {
        String c = content.getText().toString().trim();
        String con = contact.getText().toString().trim();
        // Both values are trimmed first, so input of only spaces counts as empty and stops here
        // with a toast. Content is checked before contact.
        if (TextUtils.isEmpty(c)) {
            ToastUtils.showShort(getString(R.string.feedback_content_no_empty));
            return;
        }
        if (TextUtils.isEmpty(con)) {
            ToastUtils.showShort(getString(R.string.feedback_contact_no_empty));
            return;
        }
        String version;
        // A failed version lookup does not block the submission; a fixed placeholder text is sent
        // as the version instead.
        try {
            version = SystemUtils.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
            version = "获取版本号失败";
        }

        // The dialog is hidden in both callbacks, so it goes away whether the request succeeds or
        // fails.
        showLoadingDialog();
        personModel.userFeedback(version, c, con, new ModelCallback<String>() {
            @Override
            public void onSuccess(String str, Object... args) {
                hideLoadingDialog();
                ToastUtils.showShort(str);
                // Only success closes the screen. On failure the typed text stays for another
                // attempt.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The null check covers a call that comes before onCreateOptionsMenu has stored the item.
        if(menuItem!=null){
            menuItem.setTitle("查看回复");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        menuItem = menu.findItem(R.id.menu_common);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            FeedBackListActivity.Companion.start(this, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_feedback_submit_btn)
    void menuClick(View v) {
        userFeedBack();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean canSlideFinish() {
        return true;
    }
}
