/*
 * Shows a dialog with no title, three quarters of the screen wide, holding four rows. A tap must
 * first pass the login check. It then opens the notice screen (2 for messages, 0 for notices),
 * shows a toast for the publish row, or opens the collections screen, and closes the dialog.
 */
package com.zalbera.cycling.module.bikestore.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.person.controller.PersonCollectActivity;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.utils.UserUtils;

/**
 * 车店首页更多功能选项：消息、通知、我的发布、我的收藏
 * Every row needs a login; a handled row closes the dialog.
 */
public class StoreMainMoreDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested here, before the fragment's view is placed in the
        // dialog, since requestWindowFeature must come before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_store_main_more, container);
        view.findViewById(R.id.messagelayout).setOnClickListener(this);
        view.findViewById(R.id.notifylayout).setOnClickListener(this);
        view.findViewById(R.id.myissuelayout).setOnClickListener(this);
        view.findViewById(R.id.mycollectlayout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so it can be sized. Example: a 1080 px wide
        // screen gives 1080 * 3 / 4 = 810 px, and the height wraps the rows.
        int width = DisplayUtils.getScreenWidth(getActivity()) * 3 / 4;
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // When the check fails the method returns before dismiss, so the dialog stays open.
        if (!UserUtils.checkLoginForResult(getActivity())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.messagelayout) {
            PersonNoticeActivity.launch(getActivity(), 2);
        } else if (id == R.id.notifylayout) {
            PersonNoticeActivity.launch(getActivity(), 0);
        } else if (id == R.id.myissuelayout) {
            ToastUtils.showShort("发布");
        } else if (id == R.id.mycollectlayout) {
            // Tab 1 of the collections is the stores.
            PersonCollectActivity.newInstance(getActivity(), 1);
        }
        // Reached by every click that passed the login check, including the toast-only publish
        // row.
        dismiss();
    }
}
