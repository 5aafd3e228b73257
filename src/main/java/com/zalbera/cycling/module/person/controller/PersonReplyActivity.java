/*
 * Opens a screen that shows reply content inside a single fragment container, picking either the
 * reply-list view or the single-thread view. The static launch methods pack their arguments into a
 * Bundle. onCreate calls init, which reads the same keys back, chooses PersonReplySingleFragment
 * or PersonReplyFragment by the isSingle flag, and installs it unless one was restored. The chosen
 * fragment is kept in a field so onKeyDown can let it consume the back key first.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.person.contract.KeyDownInterface;
import com.zalbera.cycling.utils.IntentUtil;

public class PersonReplyActivity extends SlideFinishBaseActivity {
    /**
     * The fragment in the container: either the one created in init or the one the fragment
     * manager restored. onKeyDown tests it for KeyDownInterface.
     */
    private Fragment fragment;

    /**
     * Builds the non-single variant. No live_id is stored, so init reads null for it, and that
     * branch never uses it.
     */
    public static void launch(Context context, int type, String source_id, String source_plid, String source_title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", source_id);
        bundle.putString("pl_id", source_plid);
        bundle.putString("title", source_title);
        bundle.putBoolean("isSingle", false);
        IntentUtil.startActivity(context, PersonReplyActivity.class, bundle);
    }

    /**
     * Uses the same keys as launch plus live_id, with isSingle set to true so init builds the
     * single-thread fragment.
     */
    public static void launchSingle(Context context, int type, String id, String source_plid, String live_id, String source_title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("pl_id", source_plid);
        bundle.putString("live_id", live_id);
        bundle.putString("title", source_title);
        bundle.putBoolean("isSingle", true);
        IntentUtil.startActivity(context, PersonReplyActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // The arguments come back under the "bundle" extra, so the keys read here must match those
        // written by launch and launchSingle.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int type = bundle.getInt("type");
        String id = bundle.getString("id");
        String plid = bundle.getString("pl_id");
        String live_id = bundle.getString("live_id");
        String title = bundle.getString("title");
        boolean isSingle = bundle.getBoolean("isSingle");
        if (isSingle) {
            setTitle("全部评论");
            fragment = PersonReplySingleFragment.newInstance(type, id, plid, live_id, title);
        } else {
            setTitle("回复");
            fragment = PersonReplyFragment.newInstance(type, id, plid, title);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment is kept instead of being replaced.
        if (fragmentManager.findFragmentById(R.id.fl_container) != null) {
            fragment = fragmentManager.findFragmentById(R.id.fl_container);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the fragment handles back, super.onKeyDown is skipped; otherwise it runs after it.
            if (fragment instanceof KeyDownInterface) {
                KeyDownInterface keyDownInterface = (KeyDownInterface) fragment;
                if (keyDownInterface.onCommonKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
