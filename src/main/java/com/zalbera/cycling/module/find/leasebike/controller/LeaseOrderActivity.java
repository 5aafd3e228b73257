/*
 * Shows the order form for renting one bike model at one station and hands each user action to an
 * order-creation presenter. newInstance packs the station, model and price list into a bundle, and
 * initData unpacks it to fill the header views and the rent grid. initData then builds the
 * presenter from the station id, model id and available count. The two time pickers, the mobile
 * field and the buttons forward user input to that presenter. It answers through the
 * IOrderCreateView callbacks, which set the time, day, money and submit-button views. A successful
 * create builds an order detail from local data and opens the payment screen.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.common.view.InScrollGridView;
import com.zalbera.cycling.module.find.leasebike.LeaseUserUtils;
import com.zalbera.cycling.module.find.leasebike.adapter.RentAdapter;
import com.zalbera.cycling.module.find.leasebike.bean.CalcMoneyBean;
import com.zalbera.cycling.module.find.leasebike.bean.LeasePointBean;
import com.zalbera.cycling.module.find.leasebike.bean.LoginResultData;
import com.zalbera.cycling.module.find.leasebike.bean.OrderCreateBean;
import com.zalbera.cycling.module.find.leasebike.bean.OrderDetailDataResult;
import com.zalbera.cycling.module.find.leasebike.controller.view.IOrderCreateView;
import com.zalbera.cycling.module.find.leasebike.presenter.IOrderCreatePresenter;
import com.zalbera.cycling.module.find.leasebike.presenter.OrderCreatePresenterImpl;
import com.zalbera.cycling.module.find.leasebike.widget.TimePickerPopWin;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * 租车订单
 */
@EActivity(R.layout.activity_lease_order)
public class LeaseOrderActivity extends SlideFinshBaseActivity implements IOrderCreateView {
    /**
     * Bundle keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    public static final String KEY_STATION_DATA = "station_data";
    public static final String KEY_STATION_MODEL = "station_model";
    public static final String KEY_STATION_PRICES = "station_price_list";

    @ViewById(R.id.iv_order_bike)
    ImageView ivBike;
    @ViewById(R.id.tv_order_name)
    TextView tvName;
    @ViewById(R.id.tv_order_count)
    TextView tvFree;
    @ViewById(R.id.tv_order_deposit)
    TextView tvDeposit;
    @ViewById(R.id.tv_order_address)
    TextView tvAddress;
    @ViewById(R.id.isgv_bike_rent)
    InScrollGridView isgvRent;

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

    @ViewById(R.id.tv_order_num)
    TextView tvNum;
    @ViewById(R.id.tv_order_lease_time)
    TextView tvLeaseDays;

    @ViewById(R.id.tv_lease_deposit)
    TextView tvLeaseDeposit;
    @ViewById(R.id.tv_lease_detail)
    TextView tvLeaseDetail;
    @ViewById(R.id.tv_lease_price_detail)
    TextView tvLeasePriceDetail;
    @ViewById(R.id.tv_lease_price_all)
    TextView tvLeaseAll;

    @ViewById(R.id.et_lease_phone)
    EditText etMobile;
    @ViewById(R.id.tv_order_submit)
    TextView tvSubmit;

    private TimePickerPopWin startTimePickerPop;
    private TimePickerPopWin endTimePickerPop;
    private RentAdapter rentAdapter;        // 租金组适配器
    private IOrderCreatePresenter orderCreatePresenter;

    private LeasePointBean.DataEntity dataEntity;
    private LeasePointBean.ModelEntity modelEntity;


    /**
     * The price list is copied into a new ArrayList because putParcelableArrayList only accepts
     * that type. The generated LeaseOrderActivity_ subclass is started so the AndroidAnnotations
     * view injection and click binding take place.
     */
    public static void newInstance(Context context, LeasePointBean.DataEntity station, LeasePointBean.ModelEntity model, List<LeasePointBean.PriceEntity> priceEntities) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_STATION_DATA, station);
        args.putParcelable(KEY_STATION_MODEL, model);
        args.putParcelableArrayList(KEY_STATION_PRICES, new ArrayList<>(priceEntities));
        IntentUtil.startActivity(context, LeaseOrderActivity_.class, args);
    }

    /**
     * Order matters: initViews creates rentAdapter and the pickers, and initData then fills that
     * adapter and creates the presenter they call into.
     */
    @AfterViews
    void init() {
        initBar();
        initViews();
        initData();
    }

    /**
     * 标题设定
     */
    private void initBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        rentAdapter = new RentAdapter(this);
        isgvRent.setAdapter(rentAdapter);
        isgvRent.setDividerColor(getResources().getColor(R.color.text_four_gray_color));
        isgvRent.setBackgroundColor(getResources().getColor(R.color.light_grad));
        isgvRent.hasDivider(true);

        // 时间选择控件初始化
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Both pickers allow years from one before to one after the current year, e.g. 2023 to
        // 2025 when run in 2024.
        startTimePickerPop = new TimePickerPopWin(this, nowYear - 1, nowYear + 1);
        endTimePickerPop = new TimePickerPopWin(this, nowYear - 1, nowYear + 1);
        startTimePickerPop.setTitle("取车时间");
        endTimePickerPop.setTitle("还车时间");
        startTimePickerPop.setDatePickedListener(new TimePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String dateDesc) {
                // A pick is not shown directly; the presenter receives it and reports back through
                // onStartTime, or onEndTime for the return picker.
                orderCreatePresenter.selectStartTime(year, month, day, hour, minute, dateDesc);
            }
        });
        endTimePickerPop.setDatePickedListener(new TimePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, int hour, int minute, String dateDesc) {
                orderCreatePresenter.selectEndTime(year, month, day, hour, minute, dateDesc);
            }
        });
    }

    /**
     * 获取intent过来的参数
     */
    private void initData() {
        if (getIntent() != null) {
            // The bundle is read from the "bundle" extra, which is where the arguments from
            // newInstance are expected to arrive.
            Bundle args = getIntent().getBundleExtra("bundle");
            dataEntity = args.getParcelable(KEY_STATION_DATA);
            modelEntity = args.getParcelable(KEY_STATION_MODEL);
            ArrayList<LeasePointBean.PriceEntity> priceEntities = args.getParcelableArrayList(KEY_STATION_PRICES);

            // The bike image is only requested when the model has a photo URL, so an empty value
            // leaves the layout's default image.
            if (!TextUtils.isEmpty(modelEntity.getPhoto())) {
                ImageLoader.getInstance().displayImage(modelEntity.getPhoto(), ivBike);
            }
            tvName.setText(modelEntity.getModel_name());
            tvDeposit.setText(getString(R.string.txt_lease_deposit, modelEntity.getDeposit()));
            tvAddress.setText(dataEntity.getAddress());
            // This first shows the station's available count; onCalcMoney later overwrites the
            // same view with the quantity from the price calculation.
            tvFree.setText(Html.fromHtml(getString(R.string.txt_lease_free, dataEntity.getAvailable())));

            // One column per price entry, so every rent tier sits in a single row; e.g. three
            // prices give three columns.
            isgvRent.setNumColumns(priceEntities.size());
            rentAdapter.replaceAll(priceEntities);

            // The presenter must exist before initTime and before the mobile text is set below.
            // The picker listeners, the text watcher and the click handler all reach it through
            // this field.
            orderCreatePresenter = new OrderCreatePresenterImpl(this, dataEntity.getStation_id(), modelEntity.getModel_id(), dataEntity.getAvailable());
            orderCreatePresenter.initTime();
            LoginResultData loginResult = LeaseUserUtils.getLoginResult();
            // Filling in the stored mobile number fires onMobileChanged, so the presenter
            // validates it at once and may enable submit. With no login result the field stays
            // empty and submit stays disabled.
            if (loginResult != null) {
                etMobile.setText(loginResult.getMobile());
            }
        }
    }


    @TextChange(R.id.et_lease_phone)
    void onMobileChanged(CharSequence text) {
        // Submit is disabled on every edit and only re-enabled when the presenter reports a valid
        // number through onCheck.
        tvSubmit.setEnabled(false);
        orderCreatePresenter.doCheckMobile(text);
    }


    @Click({R.id.tv_order_get_txt, R.id.tv_order_get_time, R.id.tv_order_get_date,
            R.id.tv_order_return_txt, R.id.tv_order_return_time, R.id.tv_order_return_date,
            R.id.tv_order_num_minus, R.id.tv_order_num_add, R.id.tv_order_submit
    })
    void click(View view) {
        // The label, time and date views of each side all open the same picker. Minus and add
        // change the bike count in the presenter, and submit passes the trimmed mobile text.
        switch (view.getId()) {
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
            case R.id.tv_order_submit:
                orderCreatePresenter.doCreateOrder(etMobile.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitTime(String start, String end) {
        // Seeds both pickers with the presenter's initial start and end so they open on those
        // values.
        startTimePickerPop.setSelectedDate(start);
        endTimePickerPop.setSelectedDate(end);
    }

    @Override
    public void onStartTime(String date, String time, String week) {
        tvGetTime.setText(time);
        // The date line is the date followed by one space and the weekday.
        tvGetDate.setText(date + " " + week);
    }

    @Override
    public void onEndTime(String date, String time, String week) {
        tvReturnTime.setText(time);
        tvReturnDate.setText(date + " " + week);
    }

    @Override
    public void onDays(String days) {
        tvLeaseDays.setText(getString(R.string.txt_lease_days, days));
    }

    @Override
    public void onErrorMsg(String msg) {
        ToastUtil.showErrorSuperToast(msg);
    }

    @Override
    public void onCalcMoney(CalcMoneyBean calcMoneyBean, int num) {
        // Quantity and count come from the calculation result. The same amount fills the detail,
        // price-detail and total views, each through its own string format.
        tvFree.setText(Html.fromHtml(getString(R.string.txt_lease_free, calcMoneyBean.getQuantity())));
        tvNum.setText(num + "");
        tvLeaseDeposit.setText(calcMoneyBean.getDeposit() + "");
        tvLeaseDetail.setText(calcMoneyBean.getAmount() + "");
        tvLeasePriceDetail.setText(getString(R.string.txt_lease_detail, calcMoneyBean.getAmount()));
        tvLeaseAll.setText(getString(R.string.txt_lease_item_rent, calcMoneyBean.getAmount()));
    }

    @Override
    public void onCheck(boolean ischeck) {
        tvSubmit.setEnabled(ischeck);
    }

    /**
     * The order detail is assembled locally rather than fetched. The status is fixed to "1" and
     * the creation time is the device's current time. Station contact, name and address come from
     * the station, and a single line pairs the model name with sum as its quantity.
     */
    @Override
    public void onCreateOrderSuccess(OrderCreateBean orderCreateBean, String start, String end, int sum) {
        OrderDetailDataResult orderDetail = new OrderDetailDataResult();
        orderDetail.setStatus("1");
        orderDetail.setOrder_sn(orderCreateBean.getOrder_sn());
        orderDetail.setAmount(orderCreateBean.getAmount());
        orderDetail.setStart_at(start);
        orderDetail.setEnd_at(end);
        orderDetail.setCreate_at(DateUtil.currentDatetime());
        orderDetail.setKeeper_mobile(dataEntity.getContact());
        orderDetail.setStation_name(dataEntity.getStation_name());
        orderDetail.setAddress(dataEntity.getAddress());
        List<OrderDetailDataResult.OrderDetailEntity> orderDetails = new ArrayList<>();
        OrderDetailDataResult.OrderDetailEntity orderDetailEntity = new OrderDetailDataResult.OrderDetailEntity();
        orderDetailEntity.setName(modelEntity.getModel_name());
        orderDetailEntity.setQuantity(sum + "");
        orderDetails.add(orderDetailEntity);
        orderDetail.setOrder_detail(orderDetails);
        LeasePayActivity.newInstance(this, orderDetail);
    }

    @Override
    public void onCreateOrderFailure(String msg) {
        ToastUtil.showErrorSuperToast(msg);
    }
}
