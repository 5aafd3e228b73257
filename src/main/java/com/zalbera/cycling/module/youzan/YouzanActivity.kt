/*
 * Hosts one YouzanFragment and passes the launching intent's URL extra to it as a fragment
 * argument. Back presses go to the fragment's in-page history first.
 */
package com.zalbera.cycling.module.youzan

import android.os.Bundle
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.utils.SystemBarUtils

class YouzanActivity : BaseActivity() {
    private val mYouzanFragment = YouzanFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        val bundle = Bundle()
        bundle.putString(ARG_YOUZAN_URL,intent.getStringExtra(ARG_YOUZAN_URL))
        mYouzanFragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(R.id.fl_container,mYouzanFragment,"youzan").commit()
        SystemBarUtils.whiteStatusBar(this)
    }

    override fun onBackPressed() {
        // The activity handles back normally only when the browser has no earlier page to return
        // to.
        if(!mYouzanFragment.onBackPressed())
            super.onBackPressed()
    }

}
