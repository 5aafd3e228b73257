/*
 * Shows a sponsor passed in by the launching intent and lists its matches page by page. initData
 * fills the header from the parcelled SponsorModel and requests page 1, and each "展开更多" tap
 * requests mPage + 1. Every reply goes to updateMatchList, which replaces the list for page 1 and
 * appends later pages. When a page comes back empty, it turns the more button into a disabled end
 * marker. Rows and their apply button open MatchInfoActivity with the match id.
 */
package com.zalbera.cycling.module.find.match.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.MatchApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.match.model.MatchItemModel;
import com.zalbera.cycling.module.find.match.model.SponsorModel;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sponsor_detail)
public class SponsorDetailActivity extends SlideFinshBaseActivity {
    /**
     * Key for the SponsorModel in the nested "bundle" extra; MatchInfoActivity puts its sponsor
     * under it.
     */
    public static final String KEY_SPONSOR_MODEL="key_sponsor_model";
    @ViewById(R.id.islv_list)
    ListView lvMatch;
    @ViewById(R.id.tv_listview_title)
    TextView tvSubtitle;
    @ViewById(R.id.tv_listview_more)
    TextView tvMore;
    @ViewById(R.id.tv_listview_none)
    TextView tvNone;

    @ViewById(R.id.civ_sponsor_detail_icon)
    CircleImageView civSponsorIcon;
    @ViewById(R.id.tv_sponsor_detail_title)
    TextView tvSponsorTitle;
    @ViewById(R.id.tv_sponsor_detail_focus)
    TextView tvSponsorFocus;
    @ViewById(R.id.tv_sponsor_detail_match)
    TextView tvSponsorMatch;
    @ViewById(R.id.tv_sponsor_detail_add_focus)
    TextView tvSponsorAddFocus;

    private QuickAdapter<MatchItemModel> matchAdapter;
    private SponsorModel mSponsor;
    /**
     * Last page that returned items; only updateMatchList advances it, and only for a non-empty
     * page.
     */
    private int mPage;
    @AfterViews
    void init(){
        getSupportActionBar().hide();
        tvSubtitle.setText("所有赛事");
        tvMore.setText("展开更多");
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page after the last one that had items: after pages 1 and 2 have
                // loaded, a tap asks for page 3.
                getMatchList(mPage + 1);
            }
        });
        tvNone.setVisibility(View.GONE);
        lvMatch.setVisibility(View.VISIBLE);
        lvMatch.setDivider(getResources().getDrawable(R.drawable.line_dotted1));
        matchAdapter=new QuickAdapter<MatchItemModel>(this,R.layout.view_item_sponsor_match) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MatchItemModel item, ViewGroup parent) {
                helper.setText(R.id.tv_match_item_title,item.getTitle());
                helper.setText(R.id.tv_match_item_time, DateUtil.timeStamp2Date(Long.parseLong(item.getStart_time()), "yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_match_item_remark,item.getDescription());
                TextView tvMatchApply=(TextView) helper.getView(R.id.tv_match_item_apply);
                // Only sign "1" enables the apply button; any other value, null included, shows
                // the match as ended. A disabled view gets no clicks, so an ended match opens only
                // through the row listener below.
                if("1".equalsIgnoreCase(item.getSign())){
                    tvMatchApply.setEnabled(true);
                    tvMatchApply.setText("我要报名");
                }else{
                    tvMatchApply.setEnabled(false);
                    tvMatchApply.setText("已经结束");
                }
                tvMatchApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString(MatchInfoActivity.MATCH_ID,item.getId());
                        IntentUtil.startActivity(context, MatchInfoActivity_.class,bundle);

                    }
                });
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString(MatchInfoActivity.MATCH_ID,item.getId());
                        IntentUtil.startActivity(context, MatchInfoActivity_.class,bundle);
                    }
                });
            }
        };
        lvMatch.setAdapter(matchAdapter);
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getBundleExtra("bundle");
            SponsorModel sponsor=bundle.getParcelable(KEY_SPONSOR_MODEL);
            if(sponsor!=null){
                mSponsor=sponsor;
                ImageLoader.getInstance().displayImage(sponsor.getLogo(),civSponsorIcon);
                tvSponsorTitle.setText(sponsor.getSponsor());
                // Empty counts show as 0: empty fans give "0人关注", while "15" gives "15人关注".
                tvSponsorFocus.setText(TextUtils.isEmpty(sponsor.getFans()) ? "0人关注" : sponsor.getFans() + "人关注");
                tvSponsorMatch.setText(TextUtils.isEmpty(sponsor.getPost()) ? "0个赛事" : sponsor.getPost() + "个赛事");
                // The list is requested only when a sponsor came in, since getMatchList needs its
                // id.
                getMatchList(1);
            }
        }
    }
    private void getMatchList(final int page) {
        if (mSponsor != null) {
            // Pages hold 8 matches and are filtered by this sponsor's id.
            MatchApi.getMatchList(0,null, null, page, 8, mSponsor.getId(),new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    Log.i(TAG,"赛事列表："+data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject obj = JSON.parseObject(data);
                            String json = obj.getString("list");
                            if (!TextUtils.isEmpty(json)) {
                                List<MatchItemModel> list = JSON.parseArray(json, MatchItemModel.class);
                                updateMatchList(list, page);
                            } else {
                                updateMatchList(null,page);
                            }
                        } catch (Exception e) {
                            // Failures are only logged and leave the list and mPage unchanged.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable, String msg) {
                    super.onFailed(throwable, msg);
                }
            });
        }
    }

    private void updateMatchList(List<MatchItemModel> list, int page) {
        if (list != null && list.size() > 0) {
            mPage = page;
            tvMore.setEnabled(true);
            tvMore.setText("展开更多");
            tvMore.setTextColor(getResources().getColor(R.color.main_color));
            // Page 1 replaces what was shown; later pages are appended.
            if (page == 1) {
                matchAdapter.replaceAll(list);
            } else {
                matchAdapter.addAll(list);
            }
        } else {
            // An empty first page clears the list and reports no matches, while an empty later
            // page keeps the rows and reports no more; both disable the button, so no further page
            // is requested.
            if (page == 1) {
                matchAdapter.clear();
                tvMore.setTextColor(getResources().getColor(R.color.info_text_gray));
                tvMore.setEnabled(false);
                tvMore.setText("没有相关赛事");
            } else {
                tvMore.setTextColor(getResources().getColor(R.color.info_text_gray));
                tvMore.setEnabled(false);
                tvMore.setText("没有更多赛事");
            }
        }
    }
}
