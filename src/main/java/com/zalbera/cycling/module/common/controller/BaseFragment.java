/*
 * Base fragment that lays an error layout and a loading layout over its own root view, shows a
 * modal loading dialog, and turns lifecycle and ViewPager visibility hints into onPageStart and
 * onPageEnd. onViewCreated captures the root view. The overlays are inflated on first use and
 * attached to that root, and onDestroyView drops them so the next view gets fresh ones. The
 * isNeedLoadLayout flag lets a loading request made before the view exists be applied once
 * onViewCreated runs. Page callbacks fire only between onResume and onPause, and inside a
 * ViewPager only while the fragment is marked visible.
 */
package com.zalbera.cycling.module.common.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.LoadingDialog;

/**
 * Fragment基类
 */

public class BaseFragment extends Fragment {
    protected Activity mActivity;
    //是否处于ViewPager中
    private boolean isViewPage;
    //是否对用户可见
    private boolean isVisibleToUser;
    //Fragment是否准备
    private boolean isPrepare;

    private boolean isNeedLoadLayout = false;
    private View loadingView;
    private ViewGroup rootView;
    private View errorLayout;
    private LoadingDialog loadingDialog;

    private AlphaAnimation alphaGoneAnimation;
    private AlphaAnimation alphaShowAnimation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        this.mActivity = (Activity) context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fades run 500 ms; the show fade is replayed on every showErrorLayout call.
        alphaGoneAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaGoneAnimation.setDuration(500);
        alphaShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaShowAnimation.setDuration(500);
    }

    public void showErrorLayout(String msg){
        // Passing -1 keeps whatever image the error layout already shows, and retry is enabled.
        showErrorLayout(-1,msg,true);
    }

    public void showErrorLayout(int imageId,String msgText,boolean allowRetry){
        // Calls made before onViewCreated or while detached are dropped, not deferred as
        // loading-layout requests are.
        if(rootView == null) return;
        if(!isAdded()) return;

        if(errorLayout == null){
            // Inflated without a parent, so addViewToRootView sees getParent() null and attaches
            // it once; later calls reuse the same view.
            errorLayout = LayoutInflater.from(getActivity()).inflate(R.layout.common_error_layout,null);
            addViewToRootView(errorLayout);
        }
        TextView tvMsg = (TextView) errorLayout.findViewById(R.id.error_msg);
        ImageView ivImage = errorLayout.findViewById(R.id.error_pic);

        tvMsg.setText(msgText);
        if(allowRetry){
            errorLayout.findViewById(R.id.action_tip).setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorClickTryAgain();
                }
            });
        }else {
            errorLayout.setOnClickListener(null);
            // The tip is hidden here and shown again when a later call passes allowRetry true.
            errorLayout.findViewById(R.id.action_tip).setVisibility(View.GONE);
        }
        if(imageId != -1){
            ivImage.setImageResource(imageId);
        }
        errorLayout.startAnimation(alphaShowAnimation);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void hideErrorLayout(){
        if(errorLayout != null) errorLayout.setVisibility(View.GONE);
    }

    /**
     * The base version only hides the error layout, posted to the UI thread, and does nothing when
     * detached from an activity.
     */
    public void onErrorClickTryAgain() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() ->{
            if(errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        });
    }

    public void hideLoadingLayout(){
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // Clearing the flag keeps a later onViewCreated from re-adding the loading view.
            isNeedLoadLayout = false;
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view returned from onCreateView must be a ViewGroup, or this cast throws.
        rootView = (ViewGroup) view;

        if(isNeedLoadLayout) addViewToRootView(getLoadingView());
        isViewPage = ViewPager.class.isInstance(view.getParent());
    }

    /**
     * Views that are already attached are skipped, so repeated show calls never add the same
     * overlay twice. In a LinearLayout the view becomes the first child; otherwise it becomes the
     * last child, which draws after its siblings.
     */
    private void addViewToRootView(View view){
        if(rootView != null && view.getParent() == null){

            if(rootView instanceof LinearLayout){
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.addView(view,0,params);
            }else {
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.addView(view,params);
            }
        }
    }

    private View getLoadingView(){
        if(loadingView == null){
            loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout,null);
        }
        return loadingView;
    }

    public void showLoadingLayout(){
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() ->{
            if(!isAdded()) return;
            // The flag is set before adding: if the root view is not created yet,
            // addViewToRootView does nothing and onViewCreated adds the loading view later.
            isNeedLoadLayout = true;
            addViewToRootView(getLoadingView());
            getLoadingView().setVisibility(View.VISIBLE);
        });
    }

    public void showLoadingDialog(){
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() ->{
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(mActivity, R.style.CustomDialog);
            }
            // The dialog is shown only while resumed, so a request made while paused is dropped
            // rather than queued.
            if(!loadingDialog.isShowing() && isResumed()){
                loadingDialog.show();
            }

        });

    }

    /**
     * Not posted to the UI thread, so callers must already be on it.
     */
    public void hideLoadingDialog(){
        if(loadingDialog == null) return;
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);

        // Repeated hints with the same value are ignored, so each change fires at most one page
        // callback.
        if(this.isVisibleToUser == isVisibleToUser) return;
        this.isVisibleToUser = isVisibleToUser;

        // Before onResume or after onPause only the flag is recorded; onResume reads it later.
        if(!isPrepare) return;
        if(isVisibleToUser){
            onPageStart();
        }else {
            onPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepare = true;
        // Example inside a ViewPager: if resumed while hidden, no onPageStart fires; a later
        // setUserVisibleHint(true) then fires it.
        if(!isViewPage){
            onPageStart();
        }else {
            if(isVisibleToUser) {
                onPageStart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPrepare = false;
        if(!isViewPage){
            onPageEnd();
        }else {
            if(isVisibleToUser) {
                onPageEnd();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next true hint for a new view counts as a change; the overlays are nulled
        // so they are inflated into the new root view.
        isVisibleToUser = false;
        errorLayout = null;
        loadingView = null;
        hideLoadingDialog();
    }

    /**
     * Empty hooks for subclasses, called in pairs by onResume/onPause and by setUserVisibleHint.
     */
    public void onPageStart(){}

    public void onPageEnd(){}
}
