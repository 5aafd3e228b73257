/*
 * Shows information categories as tabs over a ViewPager and lets the user edit which categories
 * appear. init() reads the selected category list from ConfigData and creates one child fragment
 * per entry, each given its classId as an argument, with classId "1000" getting a subject
 * fragment. The category editor exists in two forms: showSelector inflates an inline panel from a
 * ViewStub once and then only shows or hides it, while showPopWindow builds a new PopupWindow on
 * every call. In both, clicking an item moves it between the selected and unselected grids, and
 * Save writes both lists to ConfigData and calls init() to rebuild the tabs.
 */
package com.zalbera.cycling.module.information.controller;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.UpdateInterface;
import com.zalbera.cycling.module.common.adapter.FragmentAdapter2;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.common.view.draggridview.DragGridView;
import com.zalbera.cycling.module.information.adapter.InfoClassAdapter;
import com.zalbera.cycling.overall.ConfigData;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_information)
public class InformationFragment extends BaseFragment {

    @ViewById(R.id.tabstrip)
    public PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.viewstub)
    ViewStub viewStub;

    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Each map supplies the keys "title" and "classId", and the list order sets the tab order.
     */
    private List<Map<String, String>> classifyData;
    /**
     * Kept in a field so the save and close listeners can dismiss it, and it is replaced on every
     * showPopWindow call.
     */
    private PopupWindow popupWindow;

    /**
     * Null until the first showSelector call inflates the stub; after that it is reused and only
     * toggled between visible and gone, because a ViewStub can be inflated only once.
     */
    View infoClassLayout;

    /**
     * Runs after view injection and again after each save in either editor; every run builds new
     * lists, fragments and an adapter that replace the pager's previous contents.
     */
    @AfterViews
    void init() {
        classifyData = ConfigData.getInformationClassifySelectData(getActivity());
        // The size in dp is converted to pixels for the tab text, using 16dp.
        tabStrip.setTextSize(SizeUtil.dip2px(getActivity(), 16));
        tabStrip.setTypeface(Typeface.DEFAULT, 0);
        tabStrip.setTextColorResource(R.color.text_third_gray_color);
        tabStrip.setTextSelectedColorResource(R.color.main_color);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        for (Map<String, String> classify : classifyData) {
            titleList.add(classify.get("title"));
            // The child fragment is the default, and a missing classId compares false in
            // equalsIgnoreCase, so such an entry also gets a child fragment.
            Fragment fm = new InformationChildFragment_();
            if ("1000".equalsIgnoreCase(classify.get("classId"))) {
                fm = new InformationSubjectFragment_();
            }
            Bundle bundle = new Bundle();
            // Each page receives its category id through its arguments under the key "classId".
            bundle.putString("classId", classify.get("classId"));
            fm.setArguments(bundle);
            fragmentList.add(fm);
        }
        FragmentAdapter2 adapter = new FragmentAdapter2(getFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count, so the pager never destroys a page it has created while
        // the user swipes between tabs.
        viewPager.setOffscreenPageLimit(titleList.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every fragment in fragmentList must implement UpdateInterface, otherwise this cast
            // throws when its tab is selected.
            @Override
            public void onPageSelected(int position) {
                ((UpdateInterface) fragmentList.get(position)).update();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The more-channel button opens the inline panel, not the popup variant.
     */
    @Click(R.id.moreChannel)
    void click(View view) {
        showSelector();
    }

    public void showSelector() {
        // Inflation and listener setup happen only on the first call, and later calls reuse the
        // same panel and adapters.
        if (infoClassLayout == null) {
            infoClassLayout = viewStub.inflate();

            final DragGridView gridView1 = (DragGridView) infoClassLayout.findViewById(R.id.draggridview1);
            // Both adapters load from ConfigData once, at inflation, so later opens show the
            // adapters' in-memory state.
            final InfoClassAdapter adapter = new InfoClassAdapter(getActivity(),
                    ConfigData.getInformationClassifySelectData(getActivity()));
            gridView1.setAdapter(adapter);
            // The first selected item cannot be moved, and the unselected grid has long press
            // disabled.
            gridView1.setCanMoveFirst(false);

            final DragGridView gridView2 = (DragGridView) infoClassLayout.findViewById(R.id.draggridview2);
            final InfoClassAdapter adapter2 = new InfoClassAdapter(getActivity(),
                    ConfigData.getInformationClassifyUnSelectData(getActivity()));
            gridView2.setAdapter(adapter2);
            gridView2.setCanLongPress(false);

            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read at position before removeItemAnimation runs on the source
                    // grid, while that position still refers to the clicked entry.
                    adapter2.addItem(adapter.getData().get(position));
                    adapter2.notifyDataSetChanged();
                    gridView1.removeItemAnimation(position);
                }
            });
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.addItem(adapter2.getData().get(position));
                    adapter.notifyDataSetChanged();
                    gridView2.removeItemAnimation(position);
                }
            });

            Button saveBtn = (Button) infoClassLayout.findViewById(R.id.save_infoclass);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists are saved before init() runs, so the rebuilt tabs reflect the new
                    // selection.
                    ConfigData.saveInformationClassifySelectData(getActivity(), adapter.getData());
                    ConfigData.saveInformationClassifyUnSelectData(getActivity(), adapter2.getData());
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_infoclass_exit);
                    infoClassLayout.startAnimation(animation);
                    infoClassLayout.setVisibility(View.GONE);
                    init();
                }
            });

            ImageButton closeBtn = (ImageButton) infoClassLayout.findViewById(R.id.close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_infoclass_exit);
                    infoClassLayout.startAnimation(animation);
                    infoClassLayout.setVisibility(View.GONE);
                }
            });

            // A click on the panel itself also hides it, in the same way as the close button.
            infoClassLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_infoclass_exit);
                    infoClassLayout.startAnimation(animation);
                    infoClassLayout.setVisibility(View.GONE);
                }
            });
        }
        // The enter animation runs on every call, both on first inflation and on each reuse.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_infoclass_enter);
        infoClassLayout.startAnimation(animation);
        infoClassLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showSelector, this builds a fresh view and fresh adapters from the current ConfigData
     * on every call.
     */
    public void showPopWindow(View view) {

        View popwinView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_infoclass, null);

        final DragGridView gridView1 = (DragGridView) popwinView.findViewById(R.id.draggridview1);
        final InfoClassAdapter adapter = new InfoClassAdapter(getActivity(),
                ConfigData.getInformationClassifySelectData(getActivity()));
        gridView1.setAdapter(adapter);
        gridView1.setCanMoveFirst(false);

        final DragGridView gridView2 = (DragGridView) popwinView.findViewById(R.id.draggridview2);
        final InfoClassAdapter adapter2 = new InfoClassAdapter(getActivity(),
                ConfigData.getInformationClassifyUnSelectData(getActivity()));
        gridView2.setAdapter(adapter2);
        gridView2.setCanLongPress(false);

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter2.addItem(adapter.getData().get(position));
                adapter2.notifyDataSetChanged();
                gridView1.removeItemAnimation(position);
            }
        });
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.addItem(adapter2.getData().get(position));
                adapter.notifyDataSetChanged();
                gridView2.removeItemAnimation(position);
            }
        });

        Button saveBtn = (Button) popwinView.findViewById(R.id.save_infoclass);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigData.saveInformationClassifySelectData(getActivity(), adapter.getData());
                ConfigData.saveInformationClassifyUnSelectData(getActivity(), adapter2.getData());
                // Dismissing the popup triggers the dismiss listener, which restores the alpha
                // before init() rebuilds the tabs.
                popupWindow.dismiss();
                init();
            }
        });

        ImageButton closeBtn = (ImageButton) popwinView.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(popwinView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopInfoAnimationStylt);
        popupWindow.setFocusable(true);
        // A background is set so that a focusable PopupWindow can be dismissed by outside touches
        // and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The fragment is dimmed to half opacity before the popup shows, and the dismiss listener
        // restores it to 1.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // The popup is anchored below view and shifted up by 38dp, converted to pixels for the
        // vertical offset.
        popupWindow.showAsDropDown(view, 0, DisplayUtils.dip2px(getActivity(), -38));
    }

    public void backgroundAlpha(float bgAlpha) {
        // Alpha is set on the fragment's root view, so it dims the tabs and the pager together.
        getView().setAlpha(bgAlpha);
    }

}
