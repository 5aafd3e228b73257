/*
 * Last registration screen, where the user sets a nickname before the account is created. Two
 * entry points fill the "bundle" extra, one with a Serializable map for phone sign-up and one with
 * the fields of a ThirdUserInfo. init reads type from it and creates only the presenter for that
 * path. The toolbar menu item, retitled here, triggers register, which rejects an empty trimmed
 * nickname and calls the matching presenter. On registerSuccess the shared login-finishing helper
 * runs and this screen closes.
 */
package com.zalbera.cycling.module.person.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.person.bean.ThirdUserInfo;
import com.zalbera.cycling.module.person.contract.PersonRegisterContract;
import com.zalbera.cycling.module.person.presenter.PersonRegisterPresenter;
import com.zalbera.cycling.module.person.presenter.PersonThirdLoginOrRegisterPresenter;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.Map;

/**
 * 注册最后一步：设置昵称
 * Type 1 finishes a phone registration (the map carries mobile, code and password); type 2
 * registers a QQ or Weibo account with the nickname chosen here.
 */
public class PersonFinalRegisterActivity extends BaseActivity implements PersonRegisterContract.View {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_THIRD = 2;

    private EditText etName;
    /**
     * Read from the bundle; it is 0 when the key is absent, which is not TYPE_THIRD and so takes
     * the phone path.
     */
    private int type;
    /**
     * Kept after init so register can later read the map or the third-party fields.
     */
    private Bundle bundle;
    /**
     * Exactly one of the two presenters is created, depending on type; the other stays null.
     */
    private PersonRegisterPresenter registerPresenter;
    private PersonThirdLoginOrRegisterPresenter thirdPresenter;

    public static void newInstance(Context context, int type, Map<String, String> map) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The cast needs a Serializable map such as HashMap; a map class that is not Serializable
        // throws ClassCastException here.
        bundle.putSerializable("map", (Serializable) map);
        IntentUtil.startActivity(context, PersonFinalRegisterActivity.class, bundle);
    }

    public static void newInstance(Context context, int type, ThirdUserInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // info must be non-null; each field goes in as its own string, and a null field is simply
        // stored as null.
        bundle.putString("owner", info.getOwner());
        bundle.putString("owner_token", info.getOwner_token());
        bundle.putString("owner_uid", info.getOwner_uid());
        bundle.putString("username", info.getUsername());
        bundle.putString("avatar", info.getAvatar());
        bundle.putString("unionid", info.getUnionid());
        IntentUtil.startActivity(context, PersonFinalRegisterActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_final_register);
        init();
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置昵称");
        etName = findViewById(R.id.et_final_register_name);
        ImageView ivAvatar = findViewById(R.id.iv_final_register_avatar);

        bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            // An empty bundle keeps the later reads from throwing; every value then comes back as
            // 0 or null.
            bundle = new Bundle();
        }
        type = bundle.getInt("type");
        if (type == TYPE_THIRD) {
            // The third-party nickname and avatar are offered as defaults.
            etName.setText(bundle.getString("username"));
            // Glide shows the default head image while loading and when the avatar is null or
            // fails to load.
            Glide.with(this).load(bundle.getString("avatar"))
                    .placeholder(R.mipmap.ic_header_person).error(R.mipmap.ic_header_person).into(ivAvatar);
            thirdPresenter = new PersonThirdLoginOrRegisterPresenter(this);
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_header_person);
            registerPresenter = new PersonRegisterPresenter(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_common);
        // Only the title changes; the id stays menu_common, which onOptionsItemSelected matches.
        if (item != null) item.setTitle("完成");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            register();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    private void register() {
        // Trimmed, so a name made only of spaces counts as empty and is rejected.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        if (type == TYPE_THIRD) {
            // The avatar is not sent; only owner, token, uid, the chosen nickname and unionid go
            // to the request.
            thirdPresenter.thirdRegister(bundle.getString("owner"), bundle.getString("owner_token"),
                    bundle.getString("owner_uid"), name, bundle.getString("unionid"));
        } else {
            Map<String, String> map = (Map<String, String>) bundle.getSerializable("map");
            // With no map the tap does nothing: no toast and no request.
            if (map == null) return;
            // PersonRegisterPresenter.register takes name, password, mobile and code in that
            // order, looked up from the map by key.
            registerPresenter.register(name, map.get("password"), map.get("mobile"), map.get("code"));
        }
    }

    @Override
    public void registerSuccess() {
        // Both presenters are given this activity as their view, so either path ends here.
        IntentUtil.finishLogin(this);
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
        // Either field may be null, depending on type, so each is checked before destroy.
        if (registerPresenter != null) registerPresenter.destroy();
        if (thirdPresenter != null) thirdPresenter.destroy();
        super.onDestroy();
    }
}
