/*
 * Sets up the community screen: it inflates activity_community, applies the status bar style from
 * SystemBarUtils, and installs the layout's toolbar as the action bar with an up arrow.
 */
package com.zalbera.cycling.module.community.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.utils.SystemBarUtils

class CommunityActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community)
        SystemBarUtils.whiteStatusBar(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // setSupportActionBar has to run first, because supportActionBar stays null until then and
        // the safe calls below would do nothing.
        setSupportActionBar(toolbar)
        supportActionBar?. setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

}
