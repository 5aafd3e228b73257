/*
 * Shows a bottom-anchored dialog holding three swipeable tabs built from one InfoNavigation:
 * channels, columns and specials. The static show packs the navigation into the fragment's
 * arguments, and onCreateView reads it back through initData before building the pager. The pager
 * adapter hands each tab's list to its own child fragment, and the tab strip takes its titles from
 * that adapter. blurActivity is a separate static helper that screenshots an activity window,
 * crops off a top band and returns a blurred, tinted copy.
 */
package com.zalbera.cycling.module.information.controller;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.view.PagerSlidingTabStrip;
import com.zalbera.cycling.module.information.bean.InfoNavigation;

import io.reactivex.disposables.Disposable;

import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

public class NaviDialogFragment extends DialogFragment {
    /**
     * Bundle key shared by show, which writes the navigation, and initData, which reads it back.
     */
    private static final String ARG_NAVI = "arg_navi";
    private View rootView;
    private VpAdapter vpAdapter;
    private ViewPager vpTabs;
    private PagerSlidingTabStrip pstsTabs;
    private InfoNavigation infoNavigation;
    private Disposable blurDisposable;

    /**
     * Passing the navigation as a parcelable argument rather than a field lets it be read again if
     * the system recreates the fragment.
     */
    public static void show(InfoNavigation navi, FragmentManager manager) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_NAVI, navi);
        NaviDialogFragment fragment = new NaviDialogFragment();
        fragment.setArguments(args);
        fragment.show(manager, "navi_dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog theme comes from the BottomDialogQuickShow style, and the window settings
        // below pin it to the bottom at full width.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogQuickShow);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//此行代码必须在dialog.setContentView(view)之前
        dialog.setContentView(R.layout.dialog_information_channel_select);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//此行代码用于解决透明背景问题
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Leaves a dp_64 band uncovered at the top; for example a 1920 px screen with dp_64
        // resolving to 192 px gives a 1728 px dialog.
        layoutParams.height = DisplayUtils.getScreenHeight(getActivity()) -  getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_64);
        window.setAttributes(layoutParams);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned here becomes the dialog's content under DialogFragment, replacing the
        // layout set in onCreateDialog.
        rootView = inflater.inflate(R.layout.dialog_information_channel_select, container, false);
        // Must run before the adapter is created, because getItem reads infoNavigation to build
        // each tab.
        initData();
        vpTabs = rootView.findViewById(R.id.vp_information_dialog);
        vpAdapter = new VpAdapter(getChildFragmentManager());
        vpTabs.setAdapter(vpAdapter);
        pstsTabs = rootView.findViewById(R.id.psts_information_dialog);
        // Links the strip to the pager, so tab labels come from VpAdapter.getPageTitle and taps
        // switch pages.
        pstsTabs.setViewPager(vpTabs);
        pstsTabs.setTextSelectedColor(getActivity().getResources().getColor(R.color.text_first_black_color));
        pstsTabs.setTextColor(getActivity().getResources().getColor(R.color.text_first_black_color));
        rootView.findViewById(R.id.ib_close_info_dialog).setOnClickListener(view -> dismiss());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the blur subscription only if one was set; a null field is skipped.
        if (blurDisposable != null) blurDisposable.dispose();
    }

    private void initData() {
        Bundle args = getArguments();
        // Throws a NullPointerException if the fragment was created without show, since
        // getArguments then returns null.
        infoNavigation = args.getParcelable(ARG_NAVI);
    }

    /**
     * Works on the decor view, so the screenshot covers the whole window; the view must already be
     * measured for the width and height to be non-zero.
     */
    public static Bitmap blurActivity(Activity context) {
        View view = context.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //获取当前窗口的截图，保存成一个bitmap
        Bitmap bitmap = Bitmap
                .createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //销毁缓存
        view.setDrawingCacheEnabled(false);
        // The cache is dropped only after createBitmap has copied the region it needs.
        view.destroyDrawingCache();
        //裁掉截图顶部 dp_64 的高度
        int offset = context.getResources().getDimensionPixelOffset(R.dimen.dp_64);
        //创建新的bitmap
        Bitmap bl = Bitmap.createBitmap(bitmap, 0, offset, bitmap.getWidth(), bitmap.getHeight() - offset);
        // The full screenshot is no longer needed once the cropped copy bl exists; for a 1920 px
        // high capture and a 192 px offset, bl keeps rows 192 to 1919.
        bitmap.recycle();

        BlurFactor factor = new BlurFactor();

        factor.height = bl.getHeight();
        factor.width = bl.getWidth();
        factor.radius = 25;//模糊度
        factor.sampling = 16;//原图与结果图的比例
        // Tint colour that the blur library applies over the blurred result.
        factor.color = Color.parseColor("#aaeeeeee");

        // Returns the bitmap produced by the blurry library from bl and these factor settings.
        return Blur.of(context, bl, factor);
    }

    /**
     * getCount fixes the pages at three, so getItem and getPageTitle only see positions 0, 1 and 2
     * and the else branches serve position 2.
     */
    private class VpAdapter extends FragmentStatePagerAdapter {
        private static final int TAB_COUNT = 3;

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The tab order here must match the title order in getPageTitle, or labels would sit
            // over the wrong lists.
            if (position == 0) {
                return NaviDialogChannelFragment.newInstance(infoNavigation.getChannel());
            } else if (position == 1) {
                return NaviDialogColumnFragment.newInstance(infoNavigation.getColumn());
            } else {
                return NaviDialogZtFragment.newInstance(infoNavigation.getSpecial());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getActivity().getResources().getString(R.string.label_channel);
            } else if (position == 1) {
                return getActivity().getResources().getString(R.string.txt_column);
            } else {
                return getActivity().getResources().getString(R.string.txt_zt);
            }
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }

}
