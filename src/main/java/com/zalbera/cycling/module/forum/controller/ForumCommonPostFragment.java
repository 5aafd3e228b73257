/*
 * Lists the forum boards the user opened recently, in the order kept by PlateRecordUtil, and opens
 * a board's post list when one is tapped. When the record list is null or empty, a tip view
 * replaces the list. The list is reloaded each time the fragment is both visible and resumed, and
 * a clear button wipes the record.
 */
package com.zalbera.cycling.module.forum.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.forum.adapter.CommonPlateAdapter;
import com.zalbera.cycling.module.forum.bean.PlateChild;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.PlateRecordUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_forum_common_plate)
public class ForumCommonPostFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private List<PlateChild> data;
    private CommonPlateAdapter adapter;
    @ViewById(R.id.listview)
    ListView listView;
    @ViewById(R.id.tiplayout)
    View tipView;

    @AfterViews
    void init() {
        data = PlateRecordUtil.getSequenceRecordList(getActivity());
        adapter = new CommonPlateAdapter(getActivity());
        dataChanger(data);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updata();
    }

    @Override
    public void onResume() {
        super.onResume();
        updata();

    }

    /**
     * Both checks are needed because setUserVisibleHint and onResume each call this, and a reload
     * should happen only when the fragment is on screen and resumed.
     */
    private void updata() {
        if (getUserVisibleHint() && isResumed()) {
            data = PlateRecordUtil.getSequenceRecordList(getActivity());
            dataChanger(data);
        }
    }

    @Click(R.id.clearhistroy)
    void clearHiStory(){
        data=null;
        PlateRecordUtil.clearRecord(getActivity());
        dataChanger(null);
    }

    /**
     * Shows the tip view for a null or empty list; otherwise hands the list to the adapter and
     * shows the ListView.
     */
    private void dataChanger(List list) {
        if (list == null || list.size() == 0) {
            listView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(list);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the same data list given to the adapter, so positions match. Tapping re-adds
        // the board to the record before opening it.
        PlateChild plateChild = data.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("fid", "" + plateChild.getFid());
        bundle.putString("forumName", plateChild.getName());
        PlateRecordUtil.addRecord(getActivity(), plateChild);
        IntentUtil.startActivity(getActivity(), ForumPostListActivity_.class, bundle);
    }
}
