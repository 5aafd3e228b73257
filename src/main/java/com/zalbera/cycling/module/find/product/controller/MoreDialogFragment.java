/*
 * Shows a dialog that lists menu items passed in as MoreModel entries. Tapping an item opens a
 * personal screen, toggles a product's collected state on the server, or opens a share dialog.
 * MoreAdapter builds the rows, but they are added by hand to a vertical LinearLayout.
 * notifyDataSetChangedLinearLayout rebuilds that layout in onStart and after a successful collect.
 * onCreateView builds the layout and adapter once; onActivityCreated sizes the window, fills the
 * adapter from the arguments and installs the click handler.
 */
package com.zalbera.cycling.module.find.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ProductApi;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.find.product.adapter.MoreAdapter;
import com.zalbera.cycling.module.find.product.model.MoreModel;
import com.zalbera.cycling.module.find.product.model.ProductDetailModel;
import com.zalbera.cycling.module.information.bean.InformationItem;
import com.zalbera.cycling.module.person.controller.PersonCollectActivity_;
import com.zalbera.cycling.module.person.controller.PersonMessageActivity_;
import com.zalbera.cycling.module.person.controller.PersonNotifyActivity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DisplayUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 用于产品资讯右上角更多筛选或者资讯自定义展示
 */

public class MoreDialogFragment extends DialogFragment {
    private LinearLayout mLinearLayout;
    private MoreAdapter moreAdapter;
    /**
     * Argument key for the ArrayList of MoreModel parcelables to display.
     */
    public static final String KEY_MORE_LIST = "key_more_list";
    /**
     * Key in a MoreModel's hash map for the object to share, either a ProductDetailModel or an
     * InformationItem.
     */
    public static final String KEY_SHARE_MODEL = "key_share_model";
    /**
     * The four share fields are filled on each share tap; an object of any other type leaves the
     * previous values in place.
     */
    private String shareUrl;
    private String shareDesc;
    private String shareTitle;
    private String sharePhoto;
    /**
     * Captured in onCreateView and used by the click handler and the share dialog.
     */
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Built only once per fragment instance; a later onCreateView reuses the same layout and
        // adapter.
        if (mLinearLayout == null) {
            mLinearLayout = new LinearLayout(getActivity());
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mLinearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_dotted1));
            moreAdapter = new MoreAdapter(getActivity());
        }
        // A view can have only one parent, so the reused layout is detached from any earlier
        // container before it is returned again.
        ViewGroup p = (ViewGroup) mLinearLayout.getParent();
        if (p != null) {
            p.removeView(mLinearLayout);
        }
        mActivity = getActivity();
        return mLinearLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is three quarters of the screen (1080 px gives 810 px), and the height wraps
        // the rows.
        getDialog().getWindow().setLayout(DisplayUtil.getScreenWidth(getActivity()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<MoreModel> list = bundle.getParcelableArrayList(KEY_MORE_LIST);
            // A missing or empty list leaves the adapter's contents unchanged.
            if (null != list && list.size() > 0) {
                moreAdapter.replaceAll(list);
            }
        }
        moreAdapter.setMoreItemClickListener(new MoreAdapter.OnMoreItemClickListener() {
            @Override
            public void onItemCLick(MoreModel model) {
                // The share name is tested first, so share skips the login check through
                // short-circuiting. Every other item needs checkLoginForResult to return true, or
                // the dialog just dismisses.
                if ("分享".equalsIgnoreCase(model.getName()) || LoginUtil.checkLoginForResult(mActivity)) {// 检查是否登录
                    HashMap<String, Object> hashMap=model.getHashMap();
                    if ("我收藏的车款".equalsIgnoreCase(model.getName())) {// 收藏的车款
                        Bundle bundle = new Bundle();
                        bundle.putInt("SELECT_INDEX", 3);
                        IntentUtil.startActivity(mActivity, PersonCollectActivity_.class, bundle);
                        dismiss();
                    } else if ("消息".equalsIgnoreCase(model.getName())) {// 消息
                        IntentUtil.startActivity(mActivity, PersonMessageActivity_.class);
                        dismiss();
                    } else if ("通知".equalsIgnoreCase(model.getName())) {// 通知
                        IntentUtil.startActivity(mActivity, PersonNotifyActivity_.class);
                        dismiss();
                    } else if ("收藏".equalsIgnoreCase(model.getName())) {//收藏车款
                        // No dismiss here: the row is updated in place once the server confirms.
                        collect(model);
                    } else if ("分享".equalsIgnoreCase(model.getName()) && null != hashMap) {
                        dismiss();
                        Object obj = hashMap.get(MoreDialogFragment.KEY_SHARE_MODEL);
                        if (obj instanceof ProductDetailModel) {
                            ProductDetailModel product = (ProductDetailModel) obj;
                            shareUrl = "http://products.example/site/product/" + product.getProduct_id();
                            shareTitle = product.getProduct_name();
                            sharePhoto = product.getPhoto();
                            // For products the description is the same as the URL.
                            shareDesc = shareUrl;
                        } else if (obj instanceof InformationItem) {
                            InformationItem item = (InformationItem) obj;
                            shareUrl = "";
                            shareTitle = item.getTitle();
                            sharePhoto = "";
                            // Strips the HTML markup and keeps at most 128 chars: 300 chars give
                            // the first 128, 50 chars are kept whole, and empty text falls back to
                            // shareUrl.
                            int maxLen = 128;
                            String moviesay = Html.fromHtml(item.getMoviesay()).toString();
                            if (!TextUtils.isEmpty(moviesay)) {
                                shareDesc = moviesay.substring(0, moviesay.length() > maxLen ? maxLen : moviesay.length());
                            } else {
                                shareDesc = shareUrl;
                            }
                        }
                        Log.i("MoreDialogFragment", "url=" + shareUrl + ",title=" + shareTitle + ",imagePath=" + sharePhoto + ",desc=" + shareDesc + ",activity=" + mActivity);
                        // The share dialog opens only when both the URL and the title are
                        // non-empty.
                        if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle)) {
                            ShareDialog shareDialog = new ShareDialog(mActivity);
                            shareDialog.setShareData(shareUrl, shareTitle, sharePhoto, shareDesc);
                            shareDialog.show();
                        }
                    }
                } else {
                    dismiss();
                }
            }
        });
    }

    private void collect(final MoreModel model) {
        // Sends the current user's token and the item id; the click handler has already checked
        // login before this call.
        ProductApi.getProductCollect(BtApplication.getInstance().getUserInfo().getAccess_token(), model.getId(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i("MoreDialogFragment", "collect收藏获取到的数据：" + data);
                try {
                    JSONObject obj = JSON.parseObject(data);
                    // Status 0 means success: flip isSwitch locally and rebuild the rows so the
                    // item shows its new state. Any other status shows the server's message.
                    if (obj.getIntValue("status") == 0) {
                        model.setIsSwitch(!model.isSwitch());
                        notifyDataSetChangedLinearLayout();
                    } else {
                        ToastUtil.showErrorSuperToast(obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast("连接服务器出错");
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                ToastUtil.showErrorSuperToast("连接服务器失败");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible, after onActivityCreated has filled the
        // adapter.
        notifyDataSetChangedLinearLayout();
    }

    private void notifyDataSetChangedLinearLayout() {
        // Rebuilds from scratch: the adapter is asked for each position with no view to reuse and
        // no parent. Dividers come from SHOW_DIVIDER_MIDDLE set on the layout.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < moreAdapter.getCount(); i++) {
            mLinearLayout.addView(moreAdapter.getView(i, null, null));
        }
    }
}
