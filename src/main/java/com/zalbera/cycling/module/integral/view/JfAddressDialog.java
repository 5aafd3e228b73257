/*
 * Bottom-sheet dialog that edits a delivery address held in an AddressBean and hands the filled
 * bean back through AddressCallback. The constructor sets up the window and prefills the fields
 * from the bean. Tapping the area row opens JfAreaDialog, whose onArea writes province, city and
 * district straight into the same bean and into the area label. Commit checks name, mobile, detail
 * and area in that order, stops at the first failure with a toast, and otherwise copies the text
 * fields into the bean and passes it on. The bean passed in is edited in place.
 */
package com.zalbera.cycling.module.integral.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.RegularUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.integral.bean.AddressBean;

/**
 * 积分兑换 收货地址
 */
public class JfAddressDialog extends Dialog implements View.OnClickListener, JfAreaDialog.OnAreaCallback {

    private AddressCallback addressCallback;
    private View mView;
    private EditText mEtName;
    private EditText mEtDetail;
    private EditText mEtMobile;
    private EditText mEtRemark;
    private TextView mTvArea;
    private AddressBean mAddressBean;

    public JfAddressDialog(Context context, AddressBean addressBean, AddressCallback callback) {
        super(context, R.style.ActionSheetDialogStyle);
        addressCallback = callback;
        // A null bean is replaced with an empty one, so the getters below and onArea always have
        // an object to work on.
        mAddressBean = addressBean == null ? new AddressBean() : addressBean;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the full screen
        // width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setAttributes(params);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jf_address, null);
        setContentView(mView);
        mView.findViewById(R.id.rl_address_choose_area).setOnClickListener(this);
        mView.findViewById(R.id.btn_address_cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_address_commit).setOnClickListener(this);
        mTvArea = findViewById(R.id.tv_address_area);
        mEtDetail = findViewById(R.id.et_address_detail);
        mEtName = findViewById(R.id.et_address_name);
        mEtMobile = findViewById(R.id.et_address_mobile);
        mEtRemark = findViewById(R.id.et_address_remark);
        setText(mEtName, mAddressBean.getName());
        setText(mEtMobile, mAddressBean.getPhone());
        setText(mEtRemark, mAddressBean.getRemark());
        setText(mEtDetail, mAddressBean.getAddress());
        // Only a stored province fills the label; the three parts are joined with no separator,
        // the same way onArea joins them.
        if (mAddressBean.getProvince() != null) {
            mTvArea.setText(mAddressBean.getProvince() + mAddressBean.getCity() + mAddressBean.getThoroughfare());
        }

    }

    @Override
    public void onClick(View v) {
        String name;
        String mobile;
        String detail;
        switch (v.getId()) {
            case R.id.rl_address_choose_area:
                // The current selections are passed so the picker can open on them; this dialog
                // stays open underneath and gets the result in onArea.
                JfAreaDialog dialog = new JfAreaDialog(getContext(), this,
                        mAddressBean.getProvince(), mAddressBean.getCity(),
                        mAddressBean.getThoroughfare());
                dialog.show();
                break;
            case R.id.btn_address_cancel:
                dismiss();
                break;
            case R.id.btn_address_commit:
                name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(R.string.empty_name);
                    return;
                }
                mobile = mEtMobile.getText().toString().trim();
                // RegularUtils.isPhone decides which formats are accepted; an empty value gets the
                // same message as a wrong one.
                if (TextUtils.isEmpty(mobile) || !RegularUtils.isPhone(mobile)) {
                    ToastUtils.showShort(R.string.empty_or_wrong_mobile);
                    return;
                }
                detail = mEtDetail.getText().toString().trim();
                if (TextUtils.isEmpty(detail)) {
                    ToastUtils.showShort(R.string.empty_address_Detail);
                    return;
                }
                // The area is read from the label rather than from the bean, so both a prefilled
                // area and a freshly picked one pass this check.
                String area = mTvArea.getText().toString().trim();
                if (TextUtils.isEmpty(area)) {
                    ToastUtils.showShort("请选择省市区");
                    return;
                }
                // Dismisses before the callback runs; the remark is optional and is stored
                // untrimmed, unlike the other fields.
                dismiss();
                mAddressBean.setName(name);
                mAddressBean.setAddress(detail);
                mAddressBean.setPhone(mobile);
                mAddressBean.setRemark(mEtRemark.getText().toString());
                addressCallback.onAddress(mAddressBean);
                break;
        }
    }

    /**
     * Called by JfAreaDialog on commit. It updates the bean at once, so cancelling this dialog
     * afterwards still leaves the new area in the caller's bean.
     */
    @Override
    public void onArea(String province, String city, String district) {
        mAddressBean.setProvince(province);
        mAddressBean.setCity(city);
        mAddressBean.setThoroughfare(district);
        mTvArea.setText(province + city + district);
    }

    /**
     * Skips null, so a missing value leaves the field's layout text in place.
     */
    private void setText(TextView textView, String text){
        if(text != null){
            textView.setText(text);
        }
    }

    public interface AddressCallback {
        void onAddress(AddressBean addressBean);
    }

}
