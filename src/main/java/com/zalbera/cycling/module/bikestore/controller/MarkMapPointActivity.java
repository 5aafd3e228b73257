/*
 * Asks LocationUtils for the device location, shows its coordinates, and fills the address field
 * from it while the field is empty. On "标记" it returns the typed address, a city-prefixed long
 * form and the coordinates in a RESULT_OK intent, then finishes. Until the location callback runs,
 * location stays null, so a mark made before then carries no city prefix and -1 for both
 * coordinates.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.utils.LocationUtils;
import com.zalbera.cycling.utils.SystemBarUtils;

/**
 * 标记车店位置
 * Marks the store at the device's located position with the address the user types, and hands
 * both back to the caller under the BACK_ keys (lat/lng -1 while no position is known).
 */
public class MarkMapPointActivity extends ToolbarActivity {
    /**
     * Keys the caller reads from the result intent; the two coordinates are stored as doubles, the
     * addresses as strings.
     */
    public static final String BACK_SHORT_ADDRESS = "BACK_SHORT_ADDRESS";
    public static final String BACK_LONG_ADDRESS = "BACK_LONG_ADDRESS";
    public static final String BACK_LAT = "BACK_LAT";
    public static final String BACK_LNG = "BACK_LNG";

    private EditText etAddress;
    private TextView tvLocation;
    /**
     * Set only by the location callback, and null until it has run.
     */
    private BDLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_map_point);
        SystemBarUtils.whiteStatusBar(this);
        setTitle("标记位置");
        etAddress = findViewById(R.id.et_mark_address);
        tvLocation = findViewById(R.id.tv_mark_location);
        findViewById(R.id.tv_mark).setOnClickListener(v -> mark());
        LocationUtils.getLocationInfo(new LocationUtils.LocationListener() {
            @Override
            public void onResult(BDLocation bdLocation) {
                location = bdLocation;
                tvLocation.setText("经度：" + bdLocation.getLongitude() + "  纬度：" + bdLocation.getLatitude());
                // The field is filled only while empty, so a later fix never overwrites what the
                // user has typed.
                if (TextUtils.isEmpty(etAddress.getText()) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    etAddress.setText(bdLocation.getAddrStr());
                }
            }
        });
    }

    private void mark() {
        String address = etAddress.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and nothing is
        // returned.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        // The long address leads with the located city, e.g. "深圳市" + "南山区xx路1号".
        String city = location == null || location.getCity() == null ? "" : location.getCity();
        Intent it = new Intent();
        it.putExtra(BACK_SHORT_ADDRESS, address);
        // The startsWith check keeps the city from being doubled when the user already typed it,
        // e.g. "深圳市南山区" stays as it is.
        it.putExtra(BACK_LONG_ADDRESS, address.startsWith(city) ? address : city + address);
        // -1 stands for "no fix yet", because mark can run before the location callback.
        it.putExtra(BACK_LAT, location == null ? -1d : location.getLatitude());
        it.putExtra(BACK_LNG, location == null ? -1d : location.getLongitude());
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
