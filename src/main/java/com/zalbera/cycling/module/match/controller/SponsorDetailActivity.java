/*
 * Shows a sponsor's profile and a paged list of its matches. The sponsor arrives as a Parcelable
 * in the launching intent's "bundle" extra; initData fills the header from it and loads page 1,
 * and the "展开更多" link loads the page after mPage. The "list" field of each reply is parsed and
 * passed to updateMatchList, which replaces the rows for page 1, appends them for later pages, and
 * disables the link when a page comes back empty. Tapping a row or its apply button opens
 * MatchInfoActivity_ for that match.
 */
package com.zalbera.cycling.module.match.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.match.bean.MatchItemBean;
import com.zalbera.cycling.module.match.bean.SponsorBean;
import com.zalbera.cycling.module.match.model.IMatchModel;
import com.zalbera.cycling.module.match.model.MatchModelImpl;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sponsor_detail)
public class SponsorDetailActivity extends SlideFinishBaseActivity {
    private IMatchModel matchModel;
    /**
     * Extra key under which callers put the SponsorBean; the match detail screen uses the same key
     * when it opens this screen.
     */
    public static final String KEY_SPONSOR_MODEL = "key_sponsor_model";
    @ViewById(R.id.tv_listview_title)
    TextView tvSubtitle;
    @ViewById(R.id.tv_listview_more)
    TextView tvMore;
    @ViewById(R.id.tv_listview_none)
    TextView tvNone;
    @ViewById(R.id.islv_list)
    ListView lvMatch;


    @ViewById(R.id.civ_sponsor_detail_icon)
    CircleImageView civSponsorIcon;
    @ViewById(R.id.tv_sponsor_detail_title)
    TextView tvSponsorTitle;
    @ViewById(R.id.tv_sponsor_detail_focus)
    TextView tvSponsorFocus;
    @ViewById(R.id.tv_sponsor_detail_add_focus)
    TextView tvSponsorAddFocus;
    @ViewById(R.id.tv_sponsor_detail_match)
    TextView tvSponsorMatch;


    /**
     * Null until initData finds a sponsor; getMatchList does nothing while it is null.
     */
    private SponsorBean mSponsor;
    private QuickAdapter<MatchItemBean> matchAdapter;
    /**
     * Last page that returned rows. It stays 0 until page 1 loads, and only non-empty results
     * advance it.
     */
    private int mPage;

    @AfterViews
    void init() {
        matchModel = new MatchModelImpl();
        getSupportActionBar().hide();
        tvSubtitle.setText("所有赛事");
        tvMore.setText("展开更多");
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the page after the last non-empty one; after pages 1 and 2 have loaded,
                // it asks for page 3.
                getMatchList(mPage + 1);
            }
        });
        // The list stays visible, and empty states show on the "more" link instead of on the none
        // view.
        tvNone.setVisibility(View.GONE);
        lvMatch.setVisibility(View.VISIBLE);
        lvMatch.setDivider(getResources().getDrawable(R.drawable.line_dotted1));

        matchAdapter = new QuickAdapter<MatchItemBean>(this, R.layout.view_item_sponsor_match) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MatchItemBean item, ViewGroup parent) {
                helper.setText(R.id.tv_match_item_title, item.getTitle());
                // start_time must be a numeric timestamp string, or Long.parseLong throws while
                // the row is bound.
                helper.setText(R.id.tv_match_item_time, DateUtils.timeStamp2Date(Long.parseLong(item.getStart_time()), "yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_match_item_remark, item.getDescription());
                TextView tvMatchApply = (TextView) helper.getView(R.id.tv_match_item_apply);
                // Only sign "1", compared ignoring case, enables 我要报名; any other value, including
                // null, shows a disabled 已经结束.
                if ("1".equalsIgnoreCase(item.getSign())) {
                    tvMatchApply.setEnabled(true);
                    tvMatchApply.setText("我要报名");
                } else {
                    tvMatchApply.setEnabled(false);
                    tvMatchApply.setText("已经结束");
                }
                // The apply button and the whole row open the same match screen with the match id
                // under MATCH_ID; a disabled button takes no clicks.
                tvMatchApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MatchInfoActivity_.MATCH_ID, item.getId());
                        IntentUtil.startActivity(context, MatchInfoActivity_.class, bundle);
                    }
                });

                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MatchInfoActivity_.MATCH_ID, item.getId());
                        IntentUtil.startActivity(context, MatchInfoActivity_.class, bundle);
                    }
                });
            }
        };
        lvMatch.setAdapter(matchAdapter);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the "bundle" extra is absent, getBundleExtra returns null and this call throws.
            SponsorBean sponsor = intent.getBundleExtra("bundle").getParcelable(KEY_SPONSOR_MODEL);
            if (sponsor != null) {
                mSponsor = sponsor;
                Glide.with(this).load(sponsor.getLogo()).dontAnimate().placeholder(R.mipmap.ic_defult_avatar).error(R.mipmap.ic_defult_avatar).into(civSponsorIcon);
                tvSponsorTitle.setText(sponsor.getSponsor());
                // An empty or null count shows as 0; for example, fans "15" reads 15人关注.
                tvSponsorFocus.setText(TextUtils.isEmpty(sponsor.getFans()) ? "0人关注" : (sponsor.getFans() + "人关注"));
                tvSponsorMatch.setText(TextUtils.isEmpty(sponsor.getPost()) ? "0个赛事" : (sponsor.getPost() + "个赛事"));
                getMatchList(1);
            }
        }
    }

    private void getMatchList(final int page) {
        if (mSponsor != null) {
            // Passes the requested page and the sponsor's id. page is final so that the callback
            // can tell updateMatchList which page it answered.
            matchModel.getMatchList(0, null, null, page, 8, mSponsor.getId(), new ModelCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject, Object... args) {
                    // A missing or empty "list" counts as no rows for that page.
                    String json = jsonObject.getString("list");
                    if (!TextUtils.isEmpty(json)) {
                        List<MatchItemBean> list = JSON.parseArray(json, MatchItemBean.class);
                        updateMatchList(list, page);
                    } else {
                        updateMatchList(null, page);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failure only logs, and the list and link stay as they were.
                    Logger.i("onFailure: " + msg);
                }
            });
        }
    }

    /**
     * Page 1 replaces the rows and later pages append, so page 1 with 8 rows then page 2 with 3
     * rows shows 11. An empty page 1 clears the list and shows 没有相关赛事, and an empty later page
     * keeps the rows and shows 没有更多赛事; both disable the link.
     */
    private void updateMatchList(List<MatchItemBean> list, int page) {
        if (list != null && list.size() > 0) {
            mPage = page;
            // A non-empty page re-enables the link and restores its text and its primary color.
            tvMore.setEnabled(true);
            tvMore.setText("展开更多");
            tvMore.setTextColor(getResources().getColor(R.color.colorPrimary));
            if (page == 1) {
                matchAdapter.replaceAll(list);
            } else {
                matchAdapter.addAll(list);
            }
        } else {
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
