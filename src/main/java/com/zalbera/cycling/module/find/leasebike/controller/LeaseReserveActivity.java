/*
 * Reservation screen opened after a successful payment, with the store keeper's phone under
 * KEY_ORDER_PHONE. init has no body, so the screen shows only its layout and the ok menu.
 */
package com.zalbera.cycling.module.find.leasebike.controller;

import android.content.Context;
import android.os.Bundle;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.utils.IntentUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;

@EActivity(R.layout.activity_lease_reserve)
@OptionsMenu(R.menu.menu_ok)
public class LeaseReserveActivity extends SlideFinshBaseActivity {

    /**
     * Key under which newInstance stores the phone in the launch bundle.
     */
    public static final String KEY_ORDER_PHONE = "order_phone";

    public static void newInstance(Context context, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_PHONE, phone);
        IntentUtil.startActivity(context, LeaseReserveActivity_.class, bundle);
    }

    @AfterViews
    void init() {

    }

}
