/*
 * Shows a title-less dialog with a tip text and two actions. newInstance stores the tip in the
 * arguments under "tips". onCreateView inflates the layout and wires both clickable views.
 * onActivityCreated runs after it, sizes the window and fills textView from those arguments. One
 * action opens an information detail page and leaves the dialog open; the other starts login and
 * dismisses the dialog.
 */
package com.zalbera.cycling.module.home.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.utils.UserUtils;

public class BananaRegisterDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView textView;

    public static BananaRegisterDialogFragment newInstance(String tips) {
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        BananaRegisterDialogFragment dialogFragment = new BananaRegisterDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Adds the fragment under the tag "banana_register" and commits with state loss allowed, so
     * showing it after the host has saved its state does not throw, though the dialog may not come
     * back after a restore.
     */
    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "banana_register");
        ft.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar; a window feature has to be requested before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_banana_register, container);
        rootView.findViewById(R.id.tv_banana_coin).setOnClickListener(this);
        rootView.findViewById(R.id.tv_register).setOnClickListener(this);
        textView = (TextView) rootView.findViewById(R.id.tv_banana_register);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Multiplies before dividing to keep integer precision: a 1080 px wide screen gives 850
        // px, and a 720 px screen gives 612000 / 1080 = 566 px.
        int width = DisplayUtils.getScreenWidth(getActivity()) * 850 / 1080;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        String tips = getArguments().getString("tips");
        textView.setText(tips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_banana_coin:
                // Opens the detail page for the fixed values "34621" and "2"; unlike the register
                // action, this one does not dismiss the dialog.
                InformationDetailActivityV2.newInstance(getActivity(), "34621", "2");
                break;
            case R.id.tv_register://注册
                UserUtils.gotoLogin(v.getContext(), false);
                dismissAllowingStateLoss();
                break;
        }
    }
}
