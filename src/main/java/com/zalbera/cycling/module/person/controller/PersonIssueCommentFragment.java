/*
 * Lists the article comments written by a user in a single request with no paging: the signed-in
 * user, or the user whose uid is given in the fragment arguments. init builds the row adapter and
 * then calls initData. initData settles the uid and the isMyself flag before the response arrives,
 * so rows bound later read the right wording. Tapping a row opens the detail screen of the article
 * that was commented on.
 */
package com.zalbera.cycling.module.person.controller;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 评论
 */
@EFragment(R.layout.fragment_person_information_collect)
public class PersonIssueCommentFragment extends BaseFragment implements XListView.IXListViewListener {
    private static final String TAG = "PersonIssueCommentFragment";

    @ViewById(R.id.listview)
    XListView xListView;
    
    private QuickAdapter<CommentModel> mAdapter;
    /**
     * Cleared when arguments are present; it switches the row titles and the empty-state text from
     * 您 to TA.
     */
    private boolean isMyself = true;
    
    @AfterViews
    void init(){

        showLoadingLayout();

        // The refresh and load-more listener methods are both empty, so the list is filled once by
        // initData.
        xListView.setPullRefreshEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter = new QuickAdapter<CommentModel>(getActivity(),R.layout.item_issue_post) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CommentModel item, ViewGroup parent) {
                helper.setText(R.id.issue_logo, "文章");

                TextView textView = (TextView) helper.getView(R.id.issue_logo);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_comment_article);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // intrinsic size is applied first; the icon sits above the label text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(null, drawable, null, null);

                String articleTitle = item.getArticleTitle();
                if(isMyself){
                    // Example: a title of Spring Ride becomes 您评论了文章《Spring Ride》 for the
                    // signed-in user.
                    articleTitle = "您评论了文章《" + articleTitle + "》";
                }else{
                    articleTitle = "TA评论了文章《" + articleTitle + "》";
                }
                helper.setText(R.id.issue_title, articleTitle);

                helper.setText(R.id.issue_time, item.getSaytime());
                helper.setText(R.id.issue_msg, item.getSaytext());
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the article id and the class id from the comment are passed to open
                        // the detail screen.
                        InformationDetailActivityV2.newInstance(context, item.getAid(), item.getClassid());
                    }
                });
            }
        };

        xListView.setAdapter(mAdapter);
        initData();
    }

    private void initData(){
        BtApplication btApplication = (BtApplication) getActivity().getApplication();
        String uid = btApplication.getUserInfo().getUid();
        // Any arguments bundle means another user's comments, even one holding no uid, in which
        // case uid becomes null.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            isMyself = false;
        }
        InformationApi.getUserComment(uid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                // The loading layout is hidden before parsing, so it is gone on every success
                // path, including a parse error.
                hideLoadingLayout();
                Log.i(TAG,"评论列表：" + result);
                try{
                    // The response is parsed as a bare JSON array of comments; a parse error goes
                    // to the catch and shows the no-connection toast instead of the empty layout.
                    List<CommentModel> list = JSON.parseObject(result, new TypeReference<List<CommentModel>>(){});
                    if(list != null && list.size() > 0){
                        mAdapter.addAll(list);
                    }else{
                        showErrorLayout(R.mipmap.ic_error_no_informtion,isMyself?"您没有评论过任何文章":"TA没有评论过任何文章",false);
                    }
                }catch (Exception e){
                    ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                ToastUtil.showErrorSuperToast(getResources().getString(R.string.cannot_connect_internet));
                hideLoadingLayout();
            }
        });
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onLoadMore() {
        
    }

    @Override
    public void onStateChange(boolean refreshing, int loading) {

    }
}
