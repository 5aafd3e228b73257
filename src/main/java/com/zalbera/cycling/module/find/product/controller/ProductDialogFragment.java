/*
 * Dialog that shows one filter category's child names on a wheel and reports which one was picked.
 * The caller sets the model and listener before the dialog is shown; onActivityCreated fills the
 * wheel from the model's children with "全部" first and preselects the model's checked name. The
 * positive button passes the dialog, model, wheel index and title view to the listener, and the
 * dialog does not dismiss itself.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.find.product.model.ArgumentItemModel;
import com.zalbera.cycling.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车款筛选弹出dialog
 */
public class ProductDialogFragment extends DialogFragment {
    private OnPositiveListener listener;
    private ArgumentItemModel model;//显示的实体类
    private WheelView wv;
    private TextView tv;
    /**
     * Names shown on the wheel, in the same order as the model's children.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Wheel position to preselect; a -1 from indexOf becomes 0.
     */
    private int selectPos = 0;

    public ArgumentItemModel getModel() {
        return model;
    }

    public void setModel(ArgumentItemModel model) {
        this.model = model;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_product_dialog,container);
        wv = (WheelView) view.findViewById(R.id.wv_product_arg);
        tv = (TextView) view.findViewById(R.id.tv_product_arg_title);
        view.findViewById(R.id.tv_product_arg_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing if no listener or model has been set.
                if(null != listener && model != null){
                    listener.onClickListener(ProductDialogFragment.this,model,wv.getSeletedIndex(),tv);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置dialog的宽高
        getDialog().getWindow().setLayout(DisplayUtil.getScreenWidth(getActivity())*3/4,ViewGroup.LayoutParams.WRAP_CONTENT);
        //初始化数据
        if(null != model) {
            List<ArgumentItemModel> datas = model.getChildren();
            // "全部" is inserted into the model's own children list, so this check stops a second
            // showing from adding it twice; wheel index i then matches children.get(i), with 0
            // meaning all.
            if(datas.isEmpty() || !"全部".equalsIgnoreCase(datas.get(0).getCate_name())) {//防止多次添加
                datas.add(0, new ArgumentItemModel("全部"));
            }
            list.clear();
            for (ArgumentItemModel a : datas) {
                list.add(a.getCate_name());
            }
            wv.setItems(list);
            tv.setText(model.getCate_name());
            // If the checked name is not in the list, indexOf returns -1 and the wheel starts on
            // "全部".
            selectPos = list.indexOf(model.getCheckedName());
            selectPos = selectPos<0?0:selectPos;
            wv.setSeletion(selectPos);
        }
    }

    public interface OnPositiveListener{
        void onClickListener(ProductDialogFragment dialog, ArgumentItemModel model, int index, TextView mTv);
    }

    public void setListener(OnPositiveListener listener) {
        this.listener = listener;
    }

}
