/*
 * Screen that sets a fixed text on a TextView two seconds after creation and then repeats that
 * every two seconds until it is destroyed.
 */
package com.zalbera.cycling.module.test;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;

public class TestActivity extends BaseActivity {
    ScrollView sv;
    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        test();
    }

    @Override
    protected void onDestroy() {
        // Removing the self-reposting runnable stops the loop; otherwise it keeps rescheduling
        // after the activity is gone.
        tv.removeCallbacks(t);
        super.onDestroy();
    }

    private void test() {
        sv = findViewById(R.id.test);
        tv = findViewById(R.id.test0);
        tv.postDelayed(t,2000);
    }

    private Runnable t = new Runnable() {
        @Override
        public void run() {
            tv.setText("124124");
            tv.postDelayed(this,2000);
        }
    };
}
