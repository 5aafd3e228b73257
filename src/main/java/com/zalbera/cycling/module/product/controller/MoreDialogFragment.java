/*
 * A dialog listing "more" actions for a product detail page, taken from a MoreModel list in the
 * arguments. MoreAdapter builds the row views, and they are added straight into a vertical
 * LinearLayout that is rebuilt in onStart and after each collect toggle. A click on any item but
 * share first needs a logged-in user. Items then open the collected-products screen, open notices,
 * toggle collect over the network, or build share fields from a ProductDetailModel or
 * InformationItemBean and open ShareDialogFragment.
 */
package com.zalbera.cycling.module.product.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.information.bean.InformationItemBean;
import com.zalbera.cycling.module.person.controller.PersonCollectActivity;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.module.product.adapter.MoreAdapter;
import com.zalbera.cycling.module.product.bean.MoreModel;
import com.zalbera.cycling.module.product.bean.ProductDetailModel;
import com.zalbera.cycling.module.product.model.IProductCollectModel;
import com.zalbera.cycling.module.product.model.ProductCollectModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车款详情页的更多Fragment
 */
public class MoreDialogFragment extends DialogFragment {
    public static final String KEY_MORE_LIST = "key_more_list";
    public static final String KEY_SHARE_MODEL = "key_share_model";//分享bean
    private Activity mActivity;
    private LinearLayout mLinearLayout;
    private MoreAdapter moreAdapter;
    private IProductCollectModel productCollectModel;
    /**
     * Share fields live on the fragment and are overwritten on each share click.
     */
    private String shareUrl, shareTitle, sharePhoto, shareDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        productCollectModel = new ProductCollectModelImpl();
        // The layout and adapter are built once per fragment instance and reused if the view is
        // created again.
        if (mLinearLayout == null) {
            mLinearLayout = new LinearLayout(getActivity());
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mLinearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_dotted1));
            moreAdapter = new MoreAdapter(getActivity());
        }
        // A View can have only one parent, so the reused layout is detached from any earlier
        // container before being returned.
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
        // Width is three quarters of the screen, e.g. 1080 px gives 810; set here, after the
        // dialog's window exists.
        getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getActivity()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList list = bundle.getParcelableArrayList(KEY_MORE_LIST);
            if (list != null && list.size() > 0) {
                // The adapter keeps its previous rows when the argument list is missing or empty.
                moreAdapter.replaceAll(list);
            }
        }
        moreAdapter.setMoreItemClickListener(new MoreAdapter.OnMoreItemClickListener() {
            @Override
            public void onItemCLick(MoreModel model) {
                if (!"分享".equalsIgnoreCase(model.getName())) { //非分享，登录判断
                    // When checkLoginForResult returns false, the dialog closes and no action
                    // runs.
                    if (!UserUtils.checkLoginForResult(mActivity)) {
                        dismissAllowingStateLoss();
                        return;
                    }
                }
                HashMap<String, Object> hashMap = model.getHashMap();
                if ("我收藏的车款".equalsIgnoreCase(model.getName())) {
                    PersonCollectActivity.newInstance(mActivity, 3);
                    dismissAllowingStateLoss();
                } else if ("通知".equalsIgnoreCase(model.getName())) {
                    PersonNoticeActivity.launch(mActivity, 0);
                    dismissAllowingStateLoss();
                } else if ("收藏".equalsIgnoreCase(model.getName())) {
                    collect(model);
                } else if ("分享".equalsIgnoreCase(model.getName()) && hashMap != null) {
                    dismissAllowingStateLoss();
                    Object object = hashMap.get(KEY_SHARE_MODEL); //拿到分享bean
                    if (object instanceof ProductDetailModel) {  //车款Bean
                        ProductDetailModel pdModel = (ProductDetailModel) object;
                        // For a product, the link is Url.SHARE_PRODUCT with the product id
                        // appended, and the description repeats that link.
                        shareUrl = Url.SHARE_PRODUCT + pdModel.getProduct_id();
                        shareTitle = pdModel.getProduct_name();
                        sharePhoto = pdModel.getPhoto();
                        shareDesc = shareUrl;
                    } else if (object instanceof InformationItemBean) { //资讯Bean
                        InformationItemBean item = (InformationItemBean) object;
                        shareUrl = "";
                        shareTitle = item.getTitle();
                        sharePhoto = "";
                        // The text is stripped of HTML before being cut to length.
                        String desc = Html.fromHtml(item.getMoviesay()).toString();
                        if (TextUtils.isEmpty(desc)) {
                            shareDesc = shareUrl;
                        } else {
                            // Caps the description at 128 characters, e.g. a 300-character text
                            // keeps its first 128.
                            int length = desc.length() <= 128 ? desc.length() : 128; //超过128字只截取128个字
                            shareDesc = desc.substring(0, length);
                        }

                    }
                    // The share dialog opens only when both a link and a title were set.
                    if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle)) {   //拿到需要的值
                        ShareDialogFragment.newInstance(shareUrl, shareTitle, sharePhoto, shareDesc).show(getFragmentManager());
                    }
                }
            }
        });

    }

    private void collect(final MoreModel model) {
        // Uses the current user's access token; the non-share login check above runs before this
        // is reached.
        productCollectModel.getProductCollect(BtApplication.getInstance().getUserInfo().getAccess_token(),
                model.getId(), new ModelCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response, Object... args) {
                        // On success the item's collect state flips and the rows are rebuilt so
                        // the new label shows.
                        model.setIsSwitch(!model.isSwitch());//切换收藏和取消收藏
                        notifyDataSetChangedLinearLayout();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                    }


                });
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onActivityCreated, so the rows built here include the list just loaded
        // from the arguments.
        notifyDataSetChangedLinearLayout();
    }

    private void notifyDataSetChangedLinearLayout() {
        mLinearLayout.removeAllViews();
        for (int i = 0; i < moreAdapter.getCount(); i++) {
            // A null convertView makes the adapter create a fresh view for each row every time the
            // layout is rebuilt.
            mLinearLayout.addView(moreAdapter.getView(i, null, null));
        }
    }
}
