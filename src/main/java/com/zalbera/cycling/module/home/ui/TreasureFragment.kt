/*
 * The treasure home tab: a toolbar with search shown and notices hidden, then a column of tappable
 * entries built in code. Each entry is an inflated row with a title, an icon and a click handler.
 * Dividers split the rows into three groups: community, forum plates and club, then information
 * channels. Rows and dividers show in the order their add calls are made. Forum entries open
 * ForumPlateActivity with a fixed plate id string, the club entry opens a sub list by name, and
 * the last two open information pages by type, id and title.
 */
package com.zalbera.cycling.module.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zalbera.cycling.R
import com.zalbera.cycling.module.community.ui.CommunityActivity
import com.zalbera.cycling.module.community.ui.ForumPlateActivity
import com.zalbera.cycling.module.community.ui.PlateSubListActivity
import com.zalbera.cycling.module.information.controller.InformationChannelContainerActivity

class TreasureFragment : BaseHomeTabFragment() {
    lateinit var mRoot: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRoot = inflater.inflate(R.layout.fragment_treasure, container, false)
        // Must run after mRoot is inflated, since init looks up views inside it.
        init(inflater)
        return mRoot
    }

    private fun init(inflater: LayoutInflater) {
        initToolbar(mRoot.findViewById<Toolbar>(R.id.toolbar))

        // These header views are inherited from BaseHomeTabFragment; this tab hides the notice
        // icon and count and shows search.
        mIvNotice.visibility = View.GONE
        mTvNoticeNum.visibility = View.GONE
        mIvSearch.visibility = View.VISIBLE
        setTitle("宝库")

        val container: ViewGroup = mRoot.findViewById(R.id.ll_treasure)
        // First group: the community entry alone.
        addDivider(inflater, container)
        addTreasureItem("社区", R.mipmap.ic_treasure_community, inflater, container, View.OnClickListener {
            startActivity(Intent(activity, CommunityActivity::class.java))
        })
        // Second group: forum plates, each opened by its plate id, then the club list.
        addDivider(inflater, container)
        addTreasureItem("二手交易", R.mipmap.ic_treasure_secondhand, inflater, container, View.OnClickListener {
            ForumPlateActivity.newInstance(mActivity, "39")//二手交易
        })
        addTreasureItem("骑行游记", R.mipmap.ic_treasure_travellog, inflater, container, View.OnClickListener {
            ForumPlateActivity.newInstance(mActivity, "72")//骑行游记
        })
        addTreasureItem("公路车", R.mipmap.ic_treasure_roadbike, inflater, container, View.OnClickListener {
            ForumPlateActivity.newInstance(mActivity, "256")//公路车
        })
        addTreasureItem("山地车", R.mipmap.ic_treasure_moutain, inflater, container, View.OnClickListener {
            ForumPlateActivity.newInstance(mActivity, "255")//山地车
        })
        addTreasureItem("折叠车", R.mipmap.ic_treasure_fold, inflater, container, View.OnClickListener {
            ForumPlateActivity.newInstance(mActivity, "92")//折叠车
        })
        addTreasureItem("旅行车", R.mipmap.ic_treasure_travel, inflater, container, View.OnClickListener {
            ForumPlateActivity.newInstance(mActivity, "258")//旅行车
        })
        addTreasureItem("俱乐部", R.mipmap.ic_treasure_club, inflater, container, View.OnClickListener {
            PlateSubListActivity.launch(mActivity, "俱乐部")
        })
        // Third group: information pages; "channel" and "column" choose the kind of source,
        // followed by its id and the page title.
        addDivider(inflater, container)
        addTreasureItem("骑行知识", R.mipmap.ic_treasure_knowledge, inflater, container, View.OnClickListener {
            InformationChannelContainerActivity.newInstance(activity, "channel", "6", "骑行知识")
        })
        addTreasureItem("骑行攻略", R.mipmap.ic_treasure_guide, inflater, container, View.OnClickListener {
            InformationChannelContainerActivity.newInstance(activity, "column", "19", "骑行攻略")
        })
    }

    private fun addTreasureItem(title: String, ic: Int, inflater: LayoutInflater, container: ViewGroup, onClickListener: View.OnClickListener) {
        // Inflating with attachToRoot false keeps the container's layout params, and addView then
        // appends the row after everything added before it.
        val item = inflater.inflate(R.layout.item_treasure, container, false)
        item.findViewById<TextView>(R.id.tv_treasure_title).text = title
        item.findViewById<ImageView>(R.id.iv_treasure_item).setImageResource(ic)
        item.setOnClickListener(onClickListener)
        container.addView(item)
    }

    private fun addDivider(inflater: LayoutInflater, container: ViewGroup) {
        // Inflating with a root and no attachToRoot argument attaches the divider straight into
        // the container.
        inflater.inflate(R.layout.item_treasure_divider, container)
    }
}
