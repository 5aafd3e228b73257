/*
 * Lets the user change the password: the three text fields are read when the toolbar save item is
 * tapped and are passed to the presenter's checkNormal. The presenter reports through the loading
 * callbacks and resetSuccess, which opens the login screen and closes this one. The login_forget
 * view opens the register screen with argument 2.
 */
package com.zalbera.cycling.module.person.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.person.contract.PersonPasswordContract;
import com.zalbera.cycling.module.person.presenter.PersonPasswordPresenter;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.module.person.view.PersonRegisterCommonActivity;

public class PersonAlterPasswordActivity extends SlideFinishBaseActivity implements PersonPasswordContract.View {
    private PersonPasswordContract.Presenter mPasswordPresenter;

    @BindView(R.id.oldpassword)
    EditText oldPsw;
    @BindView(R.id.newpassword1)
    EditText newPsw1;
    @BindView(R.id.newpassword2)
    EditText newPsw2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        // The presenter receives this view so it can call back onShowLoading, onHideLoading and
        // resetSuccess.
        mPasswordPresenter = new PersonPasswordPresenter(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item comes from the menu inflated in onCreateOptionsMenu, and its title is set each
        // time the menu is prepared.
        menu.findItem(R.id.menu_common).setTitle("保存");
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.login_forget) void click(View v){
        PersonRegisterCommonActivity.newInstance(this,2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common){
            menuClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void menuClick(){
        // Values are passed as entered, the old password first, then the new one and its repeat;
        // all checking is left to the presenter.
        mPasswordPresenter.checkNormal(oldPsw.getText().toString(),newPsw1.getText().toString(),newPsw2.getText().toString());
    }

    @Override
    public void resetSuccess() {
        //重登录
        PersonLoginNewActivity.newInstanceLogin(this);
        // Finishing removes this screen from the back stack once the login screen has been
        // started.
        finish();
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
    protected void onDestroy() {
        // Skipped if init never ran.
        if (mPasswordPresenter!=null){
            mPasswordPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
