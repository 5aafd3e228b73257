/*
 * Shows a category's children on a wheel picker inside a dialog and passes the chosen wheel index
 * to a registered listener when the confirm button is tapped. The caller sets the model and the
 * listener. onCreateView wires the views and the button, and onActivityCreated then sizes the
 * window and fills the wheel from the model's children. Before filling, it puts "全部" at the head
 * of that same children list, so index 0 always means the parent itself.
 */
package com.zalbera.cycling.module.product.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.product.bean.ArgumentItemModel;

import java.util.ArrayList;
import java.util.List;

public class ProductDialogFragment extends DialogFragment {
    private ArgumentItemModel model;
    private TextView tv;
    private WheelView wv;
    private OnPositiveListener listener;
    /**
     * Reused as the wheel's item list and cleared before each refill, so item positions match the
     * children list one for one.
     */
    private List<String> list = new ArrayList<>();
    private int selectPos = 0;

    public ArgumentItemModel getModel() {
        return model;
    }

    public void setModel(ArgumentItemModel model) {
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_product_dialog, container);

        wv = view.findViewById(R.id.wv_product_arg);
        tv = view.findViewById(R.id.tv_product_arg_title);
        view.findViewById(R.id.tv_product_arg_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until both a listener and a model are set. The wheel index is
                // valid in model.getChildren() because the wheel items come from that list in
                // order.
                if (listener != null && model != null) {
                    listener.onClickListener(ProductDialogFragment.this, model, wv.getSeletedIndex(), tv);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is three quarters of the screen; for example, 1080 px gives 810 px. The height
        // follows the content.
        getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getActivity()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (model != null) {
            List<ArgumentItemModel> children = model.getChildren();
            // The insert changes the model's own list, so this check stops a second "全部" from
            // being added when the same model is shown again.
            if (!"全部".equalsIgnoreCase(children.get(0).getCate_name())) {
                children.add(0, new ArgumentItemModel("全部"));
            }
            list.clear();
            for (ArgumentItemModel item : children) {
                list.add(item.getCate_name());
            }
            wv.setItems(list);
            tv.setText(model.getCate_name());

            // If the checked name is not among the items, indexOf gives -1, so the wheel falls
            // back to position 0.
            selectPos = list.indexOf(model.getCheckedName());
            if (selectPos < 0) {
                selectPos = 0;
            }
            wv.setSeletion(selectPos);
        }
    }

    public void setListener(OnPositiveListener listener) {
        this.listener = listener;
    }

    public interface OnPositiveListener {
        void onClickListener(ProductDialogFragment dialogFragment, ArgumentItemModel model, int selectIndex, TextView tv);
    }
}
