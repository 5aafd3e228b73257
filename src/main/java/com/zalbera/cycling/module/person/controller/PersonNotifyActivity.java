/*
 * Shows one merged, time-ordered list of forum notices and personal-center messages. Loading runs
 * as a chain: init fetches forum page 1, its success stores that list and starts the
 * personal-center request, and that success builds the adapter and then marks both sources read. A
 * failure at either step shows the error layout and ends the chain, and the retry handler restarts
 * it from the forum request. The two result lists are fields so the second callback can merge them
 * with the first.
 */
package com.zalbera.cycling.module.person.controller;

import androidx.appcompat.app.ActionBar;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.forum.adapter.NotifyAdapter;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.Notify;
import com.zalbera.cycling.module.person.bean.UcenterNotifyDataResult;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_forum_notify)
public class PersonNotifyActivity extends SlideFinishBaseActivity{
    private static final String TAG = "PersonNotifyActivity";

    @ViewById(R.id.listview)
    XListView listView;

    private NotifyAdapter adapter;
    private List<Notify> listNotifyData;
    /**
     * Holds null until a personal-center reply with a true status arrives; a false status leaves
     * the earlier value in place.
     */
    private List<UcenterNotifyDataResult.DataEntity> listUcenterData;

    @AfterViews
    void init(){
        // Only page 1 is requested, and pull-to-refresh is switched off, so the list is loaded
        // once per entry or retry.
        getNotifyFromForum(1);
        listView.setPullRefreshEnable(false);
        initActionBar();
    }

    private void initActionBar(){
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("通知");
    }

    /**
     * 获取论坛通知
     * @param page
     */
    private void getNotifyFromForum(int page){
        showLoadingLayout();
        ForumApi.getForumNotice(page, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try{
                    ForumDataBase dataBase = JSON.parseObject(data,ForumDataBase.class);
                    // A reply without variables counts as bad data, and the personal-center
                    // request starts only after forum data has parsed, so the merge never runs
                    // without a forum reply in the same attempt.
                    if(dataBase.getVariables() != null){
                        listNotifyData = dataBase.getVariables().getList();
                        getNotifyFromUcenter();
                    }else{
                        showErrorLayout("服务器返回数据异常");
                    }
                    Log.e(TAG,data);
                }catch (Exception e){
                    e.printStackTrace();
                    showErrorLayout("服务器返回数据异常");
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                showErrorLayout(msg);
            }
        });
    }


    /**
     * 获取个人中心消息
     */
    private void getNotifyFromUcenter(){
        UserApi.getUserCenterNotify(new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try{
                    // The loading layout is hidden before parsing, so a parse failure below goes
                    // straight to the error layout.
                    hideLoadingLayout();
                    UcenterNotifyDataResult dataResult = JSON.parseObject(data,UcenterNotifyDataResult.class);
                    // A false status is not treated as an error: the forum notices are still
                    // shown, merged with whatever personal-center list the field already holds.
                    if(dataResult.isStatus()){
                        listUcenterData = dataResult.getData();
                    }
                    updateUI();
                    // Both sources are marked read only after the list is built; the forum call
                    // takes no callback, so its outcome is not observed here.
                    markForumNotifyRead();
                    markUcenterNotifyRead();
                }catch (Exception e){
                    e.printStackTrace();
                    showErrorLayout("服务器返回数据异常");
                }
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                showErrorLayout(msg);
            }
        });
    }

    private void markUcenterNotifyRead(){
        UserApi.markNotifyToRead("all", new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                // On success the notice collection on the cached user info is emptied; on failure
                // it is left as it was.
                BtApplication.getInstance().getUserInfo().getNotice().clear();
            }
        });
    }
    private void markForumNotifyRead(){
        ForumApi.markForumNoticeRead();
    }

    private void updateUI(){

        // A raw list is used because it holds both Notify and DataEntity items; copying the forum
        // list keeps the personal-center inserts out of listNotifyData.
        List data = null;

        if(listNotifyData != null){
            data = new ArrayList<Notify>(listNotifyData);
        }else{
            data = new ArrayList();
        }
        if(listUcenterData != null){
            for(UcenterNotifyDataResult.DataEntity dataEntity : listUcenterData){
                handleData(data,dataEntity);
            }
        }
        adapter = new NotifyAdapter(this,data);
        listView.setAdapter(adapter);
        // An empty merged list shows the no-notice layout instead of a blank list.
        if(adapter.getCount() == 0){
            showErrorLayout(R.mipmap.ic_error_no_notify, "您暂时还未收到任何通知",false);
        }
    }
    /**
     * 按时间将个人中心通知插入列表：从首元素往后扫描，元素为 Notify 时取 dateline，否则取 timestamp，
     * 当 sibling.getTimestamp() 不小于该值时，将 sibling 插入到该元素前并退出；
     * 扫描到末尾仍未插入时，将 sibling 追加到列表末尾
     * @param result 论坛通知列表
     * @param sibling 个人中心通知
     *
     */
    private void handleData(List result, UcenterNotifyDataResult.DataEntity sibling){
        // Example with datelines 300, 200, 100 and a sibling timestamp of 200: index 0 fails (200
        // < 300), index 1 matches (200 >= 200), giving 300, 200 (personal center), 200, 100. When
        // the list is already newest first, each insertion keeps it newest first; a timestamp
        // below every item reaches the append below.
        boolean inserted = false;
        long priority;
        for(int i=0; i<result.size(); i++){
            Object element = result.get(i);
            if(element instanceof Notify){
                priority = ((Notify)element).getDateline();
            }else{
                // Any non-Notify element is cast as a DataEntity inserted by an earlier call;
                // another type would throw ClassCastException.
                priority = ((UcenterNotifyDataResult.DataEntity)element).getTimestamp();
            }
            //时间相同，优先显示个人中心记录
            if(sibling.getTimestamp() >= priority){
                result.add(i, sibling);
                inserted = true;
                break;
            }
        }

        if(!inserted){
            result.add(sibling);
        }
    }

    @Override
    public void onErrorClickTryAgain(){
        super.onErrorClickTryAgain();
        // Retry restarts the whole chain from forum page 1.
        getNotifyFromForum(1);
    }
}
