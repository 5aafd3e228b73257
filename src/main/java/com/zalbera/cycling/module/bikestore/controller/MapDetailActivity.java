/*
 * Reads the store's latitude, longitude and address from the starting intent and shows them as
 * text. A tap on the open view builds a geo: link and starts whichever app answers ACTION_VIEW for
 * it, or shows a toast when no app does.
 */
package com.zalbera.cycling.module.bikestore.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.ToolbarActivity;
import com.zalbera.cycling.utils.SystemBarUtils;

/**
 * 车店位置
 * Shows the store's address and hands its coordinates (MAP_LAT, MAP_LNG) to a map app on the
 * device through a geo: link.
 */
public class MapDetailActivity extends ToolbarActivity {
    private String lat;
    private String lng;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        SystemBarUtils.whiteStatusBar(this);
        setTitle("车店位置");
        // The values sit in a nested Bundle under "bundle", not directly on the intent; when it is
        // absent all three fields stay null and the location line reads "null" for both
        // coordinates.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            lat = bundle.getString("MAP_LAT");
            lng = bundle.getString("MAP_LNG");
            address = bundle.getString("ADDRESS_DETAIL");
        }
        ((TextView) findViewById(R.id.tv_map_detail_address)).setText(address);
        ((TextView) findViewById(R.id.tv_map_detail_location)).setText("经度：" + lng + "  纬度：" + lat);
        findViewById(R.id.tv_map_detail_open).setOnClickListener(v -> openMap());
    }

    private void openMap() {
        // Example: lat "22.5", lng "113.9" and address "南山店" give geo:22.5,113.9?q=22.5,113.9
        // followed by the encoded name in brackets; a null address becomes an empty label before
        // encoding.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address == null ? "" : address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking for a handler first matters because startActivity with no matching app throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showShort("没有找到可用的地图应用");
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }
}
