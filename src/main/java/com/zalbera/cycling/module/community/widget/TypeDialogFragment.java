/*
 * A titleless dialog with a WheelView for picking one TypeBean by name. The caller supplies the
 * list and an optional preselected name before showing it. onActivityCreated fills the wheel and
 * selects the matching name, and the positive button reports the chosen bean and index to
 * OnPositiveListener before dismissing.
 */
package com.zalbera.cycling.module.community.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.community.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeDialogFragment extends DialogFragment {

    /**
     * Set from selectName in onActivityCreated; the button reads the wheel directly instead.
     */
    private int selectPos = 0;//控件的默认选择第一项

    private WheelView wv;
    private TextView tv;

    private List<TypeBean> list;
    private String selectName;

    private OnPositiveListener onPositiveListener;

    public List<TypeBean> getList() {
        return list;
    }

    public void setList(List<TypeBean> list) {
        this.list = list;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before the dialog's content view is set, so this happens while
        // the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_product_dialog, container);
        wv = (WheelView) view.findViewById(R.id.wv_product_arg);
        tv = (TextView) view.findViewById(R.id.tv_product_arg_title);
        view.findViewById(R.id.tv_product_arg_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TypeDialogFragment.this.onPositiveListener != null) {
                    // Reads the item from list at the wheel's index, so list must still be the one
                    // the wheel was filled from. The dialog dismisses whether or not a listener is
                    // set.
                    onPositiveListener.onClickListener(TypeDialogFragment.this, list.get(wv.getSeletedIndex()), wv.getSeletedIndex());
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dialog width is three quarters of the screen, e.g. 810 px on a 1080-px screen; height
        // wraps content.
        getDialog().getWindow().setLayout(3 * DisplayUtils.getScreenWidth(getActivity()) / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

        // setList must be called before this step, or the wheel is left empty.
        if (list != null) {
            List<String> items = new ArrayList<>();
            for (TypeBean bean : list) {
                items.add(bean.name);
            }
            wv.setItems(items);
            tv.setText("主题分类");
            // A null or unmatched selectName gives -1, which falls back to the first item.
            selectPos = items.indexOf(selectName);
            if (selectPos < 0) {
                selectPos = 0;
            }
            wv.setSeletion(selectPos);
        }
    }

    public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public interface OnPositiveListener {
        void onClickListener(TypeDialogFragment dialogFragment, TypeBean item, int position);
    }
}
