/*
 * Screen for placing a bike lease order at one station: it takes the station, bike model and price
 * list from its launch bundle and fills the header and price grid with them. It passes all user
 * input to an order-create presenter: time picks, quantity edits, phone typing and submit. The
 * presenter replies through the view callbacks below, which set times, day counts, money, quantity
 * and whether submit is enabled. init runs initViews before initData, because initData fills the
 * rentAdapter built in initViews. The picker listeners and text watchers call the presenter, which
 * is only assigned in initData. A created order opens the payment screen; an invalid user is
 * logged out and sent to login.
 */
package com.zalbera.cycling.module.leasebike.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.common.view.InputRelativeLayout;
import com.zalbera.cycling.module.find.ui.InsuranceWebViewActivity;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.module.leasebike.adapter.RentAdapter;
import com.zalbera.cycling.module.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.leasebike.bean.OrderCreateBean;
import com.zalbera.cycling.module.leasebike.presenter.IOrderCreatePresenter;
import com.zalbera.cycling.module.leasebike.presenter.OrderCreatePresenterImpl;
import com.zalbera.cycling.module.leasebike.util.LeaseUserUtils;
import com.zalbera.cycling.module.leasebike.view.iview.OrderCreateView;
import com.zalbera.cycling.module.leasebike.widget.TimePickerPopWin;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * Launches go to the generated subclass LeaseOrderActivity_ (see newInstance), which injects the
 * annotated views and wires the click and text-change handlers.
 */
@EActivity(R.layout.activity_lease_order)
public class LeaseOrderActivity extends SlideFinishBaseActivity implements OrderCreateView, InputRelativeLayout.OnSizeChangedListener {
    /**
     * Bundle keys written by newInstance and read back by initData; the two must use the same
     * keys.
     */
    public static final String KEY_STATION_DATA = "station_data";
    public static final String KEY_STATION_MODEL = "station_model";
    public static final String KEY_STATION_PRICES = "station_price_list";
    @ViewById(R.id.layout_footer)
    View footerView;
    @ViewById(R.id.iv_order_bike)
    ImageView ivBike;
    @ViewById(R.id.tv_order_name)
    TextView tvName;
    @ViewById(R.id.tv_order_deposit)
    TextView tvDeposit;
    @ViewById(R.id.tv_order_count)
    TextView tvFree;
    @ViewById(R.id.tv_order_address)
    TextView tvAddress;
    @ViewById(R.id.isgv_bike_rent)
    InScrollGridView isgvRent;
    @ViewById(R.id.irl_lease_order)
    InputRelativeLayout inputRelativeLayout;

    @ViewById(R.id.tv_order_get_txt)
    TextView tvGetTxt;
    @ViewById(R.id.tv_order_get_time)
    TextView tvGetTime;
    @ViewById(R.id.tv_order_get_date)
    TextView tvGetDate;

    @ViewById(R.id.tv_order_return_txt)
    TextView tvReturnTxt;
    @ViewById(R.id.tv_order_return_time)
    TextView tvReturnTime;
    @ViewById(R.id.tv_order_return_date)
    TextView tvReturnDate;

    @ViewById(R.id.tv_order_lease_time)
    TextView tvLeaseDays;
    @ViewById(R.id.tv_order_submit)
    TextView tvSubmit;
    @ViewById(R.id.tv_lease_deposit)
    TextView tvLeaseDeposit;
    @ViewById(R.id.tv_lease_detail)
    TextView tvLeaseDetail;
    @ViewById(R.id.tv_lease_price_detail)
    TextView tvLeasePriceDetail;
    @ViewById(R.id.tv_lease_price_all)
    TextView tvLeaseAll;
    @ViewById(R.id.et_order_num)
    EditText tvNum;

    @ViewById(R.id.et_lease_phone)
    EditText etMobile;
    @ViewById(R.id.tv_lease_agreement)
    TextView tvLeaseAgreement;

    /**
     * Assigned only in initData; the image click checks modelEntity for null before using it.
     */
    private LeasePointBean.DataEntity dataEntity;
    private LeasePointBean.ModelEntity modelEntity;
    private RentAdapter rentAdapter;
    private IOrderCreatePresenter orderCreatePresenter;
    /**
     * One picker each for pickup and return time; each picked value goes to the presenter rather
     * than straight into the views.
     */
    private TimePickerPopWin startTimePickerPop, endTimePickerPop;

    /**
     * Prices are copied into a new ArrayList because putParcelableArrayList needs an ArrayList,
     * whatever List type the caller passes.
     */
    public static void newInstance(Context context, LeasePointBean.DataEntity data, LeasePointBean.ModelEntity mode, List<LeasePointBean.PriceEntity> prices) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STATION_DATA, data);
        bundle.putParcelable(KEY_STATION_MODEL, mode);
        bundle.putParcelableArrayList(KEY_STATION_PRICES, new ArrayList<>(prices));
        IntentUtil.startActivity(context, LeaseOrderActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        initViews();
        initData();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    private void initViews() {
        inputRelativeLayout.setOnSizeChangedListener(this);
        isgvRent.setAdapter(rentAdapter = new RentAdapter(this));
        isgvRent.setDividerColor(getResources().getColor(R.color.text_four_gray_color));
        isgvRent.setBackgroundColor(getResources().getColor(R.color.light_grad));
        isgvRent.hasDivider(true);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // The pickers span three years around the current one; if the current year is Y, they
        // cover Y-1 to Y+1.
        startTimePickerPop = new TimePickerPopWin(this, nowYear - 1, nowYear + 1);
        endTimePickerPop = new TimePickerPopWin(this, nowYear - 1, nowYear + 1);
        startTimePickerPop.setTitle("取车时间");
        endTimePickerPop.setTitle("还车时间");
        // The presenter validates and formats the pick, then answers through
        // onStartTime/onEndTime; these listeners need orderCreatePresenter, which initData sets.
        startTimePickerPop.setDatePickedListener(new TimePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String year_month, int day, String hour_minute, String dateDesc) {
                orderCreatePresenter.selectStartTime(year_month, day, hour_minute, dateDesc);
            }
        });
        endTimePickerPop.setDatePickedListener(new TimePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String year_month, int day, String hour_minute, String dateDesc) {
                orderCreatePresenter.selectEndTime(year_month, day, hour_minute, dateDesc);
            }
        });
        tvLeaseAgreement.setText(Html.fromHtml(getString(R.string.txt_lease_agreement)));
    }


    private void initData() {
        if (getIntent() != null) {
            // The bundle must hold all three keys, since the model, station and prices are used
            // below without null checks.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            dataEntity = bundle.getParcelable(KEY_STATION_DATA);
            modelEntity = bundle.getParcelable(KEY_STATION_MODEL);
            ArrayList<LeasePointBean.PriceEntity> prices = bundle.getParcelableArrayList(KEY_STATION_PRICES);
            if (!TextUtils.isEmpty(modelEntity.getMini_photo()))
                Glide.with(this).load(modelEntity.getMini_photo()).dontAnimate().placeholder(R.drawable.bg_image_placeholder).error(R.drawable.bg_image_placeholder).into(ivBike);
            tvName.setText(modelEntity.getModel_name());
            tvDeposit.setText(getString(R.string.txt_lease_deposit, modelEntity.getDeposit()));
            tvAddress.setText(dataEntity.getAddress());
            // The free-count label starts at 0 and is replaced by the quantity from onCalcMoney.
            tvFree.setText(Html.fromHtml(getString(R.string.txt_lease_free, 0)));
            // One column per price entry, so all prices show in a single row; three prices give
            // three columns.
            isgvRent.setNumColumns(prices.size());
            rentAdapter.replaceAll(prices);
            // The presenter keeps the station id, model id and available count that it uses for
            // quantity limits and order creation.
            orderCreatePresenter = new OrderCreatePresenterImpl(this, dataEntity.getStation_id(), modelEntity.getModel_id(), dataEntity.getAvailable());
            orderCreatePresenter.initTime();
            LoginResultData loginResultData = LeaseUserUtils.getLoginResult();
            // Prefilling the phone goes through the et_lease_phone text watcher, so the presenter
            // checks the number right away; this works only because the presenter was created just
            // above.
            if (loginResultData != null)
                etMobile.setText(loginResultData.getMobile());
            // Calls the same step as the plus button, so the quantity logic in the presenter runs
            // once before any user input.
            orderCreatePresenter.add();
        }
    }

    /**
     * Each edit of the phone field is passed to the presenter, which reports validity back through
     * onCheck.
     */
    @TextChange(R.id.et_lease_phone)
    void onMobileChanged(CharSequence s) {
        orderCreatePresenter.doCheckMobile(s);
    }

    @TextChange(R.id.et_order_num)
    void onNumChanged(CharSequence s) {
        orderCreatePresenter.numChanged(s);
    }

    /**
     * One handler for all tappable views; the label, time and date views of each side all open the
     * same picker.
     */
    @Click({R.id.iv_order_bike, R.id.tv_order_get_txt, R.id.tv_order_return_txt, R.id.tv_order_get_time, R.id.tv_order_get_date, R.id.tv_order_return_time, R.id.tv_order_return_date, R.id.tv_order_num_add, R.id.tv_order_num_minus, R.id.tv_lease_agreement, R.id.tv_order_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_order_bike:
                // The full-size photo opens only when the model has a non-empty photo URL.
                if (modelEntity != null && !TextUtils.isEmpty(modelEntity.getPhoto()))
                    PhotoActivity.newInstance(this, modelEntity.getPhoto());
                break;
            case R.id.tv_order_get_txt:
            case R.id.tv_order_get_time:
            case R.id.tv_order_get_date:
                startTimePickerPop.showPopWin(this);
                break;
            case R.id.tv_order_return_txt:
            case R.id.tv_order_return_time:
            case R.id.tv_order_return_date:
                endTimePickerPop.showPopWin(this);
                break;
            case R.id.tv_order_num_minus:
                orderCreatePresenter.minus();
                break;
            case R.id.tv_order_num_add:
                orderCreatePresenter.add();
                break;
            case R.id.tv_lease_agreement:
                InsuranceWebViewActivity.launchWithUrl(this, Url.LEASE_AGREEMENT);
                break;
            case R.id.tv_order_submit:
                // The phone number is trimmed before the presenter builds the order with it.
                orderCreatePresenter.doCreateOrder(etMobile.getText().toString().trim());
                break;
        }
    }

    /**
     * Takes the dates from both pickers' current selections, not from its string arguments, and
     * resets the day label until onDays or onCalcMoney sets it.
     */
    @Override
    public void onUpdateTime(String startTime, String endTime) {
        orderCreatePresenter.updateTime(startTimePickerPop.getSelectedDate(), endTimePickerPop.getSelectedDate());
        tvLeaseDays.setText(Html.fromHtml(getString(R.string.txt_lease_days, "0.5")));
    }

    @Override
    public void onUpdatePopTime(String startTime, String endTime) {
        // Keeps both pickers in step with the times the presenter chose, so reopening a picker
        // shows the current value.
        startTimePickerPop.setSelectedDate(startTime);
        endTimePickerPop.setSelectedDate(endTime);
    }

    @Override
    public void onStartTime(String date, String time, String week) {
        tvGetTime.setText(time);
        // Date and weekday are joined with one space; date "05-12" with week "Mon" shows "05-12
        // Mon".
        tvGetDate.setText(date + " " + week);
    }

    @Override
    public void onEndTime(String date, String time, String week) {
        tvReturnTime.setText(time);
        tvReturnDate.setText(date + " " + week);
    }

    @Override
    public void onDays(String days) {
        tvLeaseDays.setText(Html.fromHtml(getString(R.string.txt_lease_days, days)));
    }

    @Override
    public void onErrorMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Fills every money view from one calculation result; the amount appears in three places and
     * the day count replaces the earlier label.
     */
    @Override
    public void onCalcMoney(CalcMoneyBean calcMoneyBean) {
        tvFree.setText(Html.fromHtml(getString(R.string.txt_lease_free, calcMoneyBean.getQuantity())));
        tvLeaseDeposit.setText(calcMoneyBean.getDeposit() + "");
        tvLeaseDetail.setText(calcMoneyBean.getAmount() + "");
        tvLeasePriceDetail.setText(getString(R.string.txt_lease_detail, calcMoneyBean.getAmount()));
        tvLeaseAll.setText(getString(R.string.txt_lease_item_rent, calcMoneyBean.getAmount() + ""));
        tvLeaseDays.setText(Html.fromHtml(getString(R.string.txt_lease_days, calcMoneyBean.getDays() + "")));
    }

    /**
     * With isSelection the cursor moves to the end of the new text (for "12", position 2);
     * otherwise the keyboard is hidden and the field loses focus.
     */
    @Override
    public void onResetNum(String num, boolean isSelection) {
        tvNum.setText(num);
        if (isSelection) {
            tvNum.setSelection(num.length());
        } else {
            SystemUtils.hideInput(tvNum);
            tvNum.clearFocus();
        }
    }

    @Override
    public void onCheck(boolean isChecked) {
        // Submit stays enabled only while the presenter reports the form as valid.
        tvSubmit.setEnabled(isChecked);
    }

    @Override
    public void onCreateOrderSuccess(OrderCreateBean orderCreateBean) {
        // Finishing after opening payment takes this form off the back stack.
        LeasePayActivity.newInstance(this, orderCreateBean.getOrder_id(), null, true);
        finish();
    }

    @Override
    public void onCreateOrderFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onInvalidUser() {
        // The stored login is cleared before the login screen opens, and this screen closes so it
        // is not shown again with the old user.
        LeaseUserUtils.loginOut();
        LeaseLoginActivity.newInstance(this, true);
        finish();
    }

    /**
     * The footer is hidden while the layout reports a size change and shown again once it reports
     * none.
     */
    @Override
    public void onSizeChange(boolean sizeChanged, int w, int h) {
        if (sizeChanged)
            footerView.setVisibility(View.GONE);
        else
            footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Loading dialog handling comes from the base activity; the presenter decides when to show and
     * hide it.
     */
    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        hideLoadingDialog();
    }
}
