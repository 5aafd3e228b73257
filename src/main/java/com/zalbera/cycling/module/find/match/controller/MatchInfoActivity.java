/*
 * Shows one match's details. At start it hides the action bar, labels the included section blocks
 * and sets up a two-column grade grid, then requests the match by the id passed in the launching
 * intent. The JSON reply is split into post info, grade list and sponsor parts. Each part is
 * parsed, shown in the views and kept in a field. The click handler reads those fields, so apply,
 * map, sponsor page and dialing only carry data once the reply has arrived. A comment popup hides
 * the reply bar while it is open and restores it on dismiss.
 */
package com.zalbera.cycling.module.find.match.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.MatchApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinshBaseActivity;
import com.zalbera.cycling.module.find.match.model.GradeModel;
import com.zalbera.cycling.module.find.match.model.PostInfoModel;
import com.zalbera.cycling.module.find.match.model.SponsorModel;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.DateUtil;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SystemUtils;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_match_info1)
public class MatchInfoActivity extends SlideFinshBaseActivity {
    /**
     * Key under which callers put the match id in the Bundle they pass; initData reads it back
     * from the "bundle" extra.
     */
    public static final String MATCH_ID = "match_id";
    @ViewById(R.id.iv_match_info_face)
    ImageView ivFace;
    @ViewById(R.id.tv_match_info_time)
    TextView tvTime;
    @ViewById(R.id.tv_match_info_num)
    TextView tvNum;
    @ViewById(R.id.tv_match_info_address)
    TextView tvAddress;
    @ViewById(R.id.tv_match_info_title)
    TextView tvTitle;
    @ViewById(R.id.tv_match_info_offtime)
    TextView tvOffTime;
    @ViewById(R.id.tv_match_info_apply)
    TextView tvApply;
    /**
     * view1 to view3 are copies of one included grid block, so their inner views share ids and
     * must be looked up through each container rather than through the activity.
     */
    @ViewById(R.id.layout_info1)
    View view1;
    @ViewById(R.id.layout_info2)
    View view2;
    @ViewById(R.id.layout_info3)
    View view3;
    @ViewById(R.id.sv_match_info)
    ScrollView svMatchInfo;

    @ViewById(R.id.tv_text_title)
    TextView tvSubtitle;
    @ViewById(R.id.tv_text_content)
    TextView tvMatchContent;
    @ViewById(R.id.tv_text_more)
    TextView tvMatchContentMore;
    //TODO 留言板
    @ViewById(R.id.islv_list)
    ListView lvComment;
    @ViewById(R.id.tv_listview_title)
    TextView tvCommentSubtitle;
    @ViewById(R.id.view_listview_line_down)
    View viewCommentLine;
    @ViewById(R.id.tv_listview_more)
    TextView tvCommentMore;
    @ViewById(R.id.tv_listview_none)
    TextView tvCommentNone;
    /**
     * Reply bar below the comment board; hidden while the comment popup is open and shown again
     * when it closes.
     */
    @ViewById(R.id.post_replylayout)
    View mReplyLayout;


    private Bundle bundle;
    private QuickAdapter<GradeModel> mGradeAdapter;
    /**
     * Grades from the last non-empty grade list, handed as an array to the apply screen.
     */
    private GradeModel[] mGrades;
    /**
     * Set by updateSponsor and updatePostInfo and null until the reply supplies those parts; the
     * click handler checks them before most uses.
     */
    private SponsorModel mSponsorModel;
    private PostInfoModel mPostInfoModel;

    @AfterViews
    void init() {
        getSupportActionBar().hide();
        tvSubtitle.setText("赛事详情");
        tvMatchContentMore.setText("更多详情");
        TextView tvSubtitle1 = (TextView) view1.findViewById(R.id.tv_gridview_title);
        GridView gvList1 = (GridView) view1.findViewById(R.id.rv_list);
        // Two columns with 20 pixel gaps; the grid and its title are taken from view1's own
        // subtree.
        gvList1.setNumColumns(2);
        gvList1.setVerticalSpacing(20);
        gvList1.setHorizontalSpacing(20);
        view1.findViewById(R.id.view_gridview_line_down).setVisibility(View.GONE);
        view1.findViewById(R.id.tv_gridview_more).setVisibility(View.GONE);
        tvSubtitle1.setText("组别分类");
        mGradeAdapter = new QuickAdapter<GradeModel>(this, R.layout.view_item_grade) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GradeModel item, ViewGroup parent) {
                helper.setText(R.id.tv_match_grade_name, item.getGrade() + "(￥" + item.getPrice() + ")");
                helper.setText(R.id.tv_match_grade_distance, item.getDistance() + "km");
                // Remaining places are number minus match, both parsed from strings: number "50"
                // and match "12" give "剩余38人"; a non-numeric value throws NumberFormatException
                // while the row binds.
                helper.setText(R.id.tv_match_grade_num, "剩余" + (Integer.parseInt(item.getNumber()) - Integer.parseInt(item.getMatch())) + "人");
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Tapping a grade opens its detail screen, with the whole model passed as
                        // a Parcelable under key_grade_model.
                        bundle.putParcelable("key_grade_model", item);
                        IntentUtil.startActivity(context, GradeDetailActivity_.class, bundle);
                    }
                });
            }
        };
        gvList1.setAdapter(mGradeAdapter);

        TextView tvSubtitle2 = (TextView) view2.findViewById(R.id.tv_gridview_title);
        GridView gvList2 = (GridView) view2.findViewById(R.id.rv_list);
        view2.findViewById(R.id.view_gridview_line_down).setVisibility(View.GONE);
        view2.findViewById(R.id.tv_gridview_more).setVisibility(View.GONE);
        tvSubtitle2.setText("标签");
        TextView tvSubtitle3 = (TextView) view3.findViewById(R.id.tv_gridview_title);
        GridView gvList3 = (GridView) view3.findViewById(R.id.rv_list);
        view3.findViewById(R.id.view_gridview_line_down).setVisibility(View.GONE);
        view3.findViewById(R.id.tv_gridview_more).setVisibility(View.GONE);
        tvSubtitle3.setText("相关推荐");

        tvCommentSubtitle.setText("留言板");
        viewCommentLine.setVisibility(View.GONE);
        tvCommentMore.setVisibility(View.GONE);
        mReplyLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.more).setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The id is read from a Bundle nested under the "bundle" extra, the same layout
            // SponsorDetailActivity reads its sponsor from.
            String pid = intent.getBundleExtra("bundle").getString(MATCH_ID);
            MatchApi.getMatchInfo(BtApplication.getInstance().getUserInfo().getRc(), pid, new BtHttpCallBack() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject obj = JSON.parseObject(data);
                            String postinfo = obj.getString("postinfo");
                            String gradelist = obj.getString("gradelist");
                            String sponsor = obj.getString("sponsor");
                            String servicelist = obj.getString("servicelist");

                            // Parts are applied in the order post info, grades, sponsor inside one
                            // try, so an exception from an earlier part, such as a bad timestamp
                            // in updatePostInfo, skips the later ones; missing or empty parts are
                            // left out.
                            if (!TextUtils.isEmpty(postinfo)) {
                                PostInfoModel postInfoModel = JSON.parseObject(postinfo, PostInfoModel.class);
                                updatePostInfo(postInfoModel);
                            }
                            if (!TextUtils.isEmpty(gradelist)) {
                                List<GradeModel> list = JSON.parseArray(gradelist, GradeModel.class);
                                updateGradeList(list);
                            }
                            if (!TextUtils.isEmpty(sponsor)) {
                                SponsorModel sponsorModel = JSON.parseObject(sponsor, SponsorModel.class);
                                updateSponsor(sponsorModel);
                            }
                        } catch (Exception e) {
                            // Failures are only logged; views keep whatever they showed before.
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

    private void updateSponsor(SponsorModel sponsorModel) {
        mSponsorModel = sponsorModel;
        tvSponsor.setText("主办方：" + sponsorModel.getSponsor());
    }

    private void updateGradeList(List<GradeModel> list) {
        // A null or empty list leaves both mGrades and the grid as they were.
        if (list != null && list.size() > 0) {
            mGrades = list.toArray(new GradeModel[list.size()]);
            mGradeAdapter.replaceAll(list);
        }
    }


    private void updatePostInfo(PostInfoModel postInfoModel) {
        mPostInfoModel = postInfoModel;
        tvTitle.setText(postInfoModel.getTitle());
        ImageLoader.getInstance().displayImage(postInfoModel.getFace(), ivFace);
        // Times arrive as numeric strings, are turned into longs and formatted by DateUtil as
        // yyyy-MM-dd, with the range joined by "~"; a match of "12" and a number of "50" then read
        // "已报名 12/50人".
        tvTime.setText(DateUtil.timeStamp2Date(Long.parseLong(postInfoModel.getStart_time()), "yyyy-MM-dd") + "~" + DateUtil.timeStamp2Date(Long.parseLong(postInfoModel.getEnd_time()), "yyyy-MM-dd"));
        tvNum.setText("已报名 " + postInfoModel.getMatch() + "/" + postInfoModel.getNumber() + "人");
        tvOffTime.setText("*报名截止日期 " + DateUtil.timeStamp2Date(Long.parseLong(postInfoModel.getSign_time()), "yyyy-MM-dd"));
        tvAddress.setText(postInfoModel.getAddress());
        tvMatchContent.setText(postInfoModel.getDescription());
        // Line spacing multiplier 1.2 with no added pixels.
        tvMatchContent.setLineSpacing(0, 1.2f);
    }

    @ViewById(R.id.tv_match_info_sponsor)
    TextView tvSponsor;

    /**
     * One handler for all listed ids; the switch picks the action by view id.
     */
    @Click({R.id.back, R.id.ll_match_info_collect, R.id.tv_match_info_sponsor, R.id.iv_match_info_location, R.id.iv_match_info_phone, R.id.ll_match_info_share, R.id.tv_match_info_apply, R.id.tv_text_more, R.id.comment})
    void click(View view) {
        switch (view.getId()) {
            // Collect and share only show a toast.
            case R.id.ll_match_info_collect:
                ToastUtil.showErrorSuperToast("收藏");
                break;
            case R.id.ll_match_info_share:
                ToastUtil.showErrorSuperToast("分享");
                break;
            case R.id.tv_match_info_apply:
                Bundle gradeBundle = new Bundle();
                // Hands the apply screen the grades kept by updateGradeList.
                gradeBundle.putParcelableArray("", mGrades);
                IntentUtil.startActivity(this, MatchApplyActivity_.class, gradeBundle);
                break;
            case R.id.iv_match_info_location:
                if (mPostInfoModel != null) {
                    String map = mPostInfoModel.getSignmap();
                    if (!TextUtils.isEmpty(map)) {
                        try {
                            JSONObject obj = JSON.parseObject(map);
                            String adr = obj.getString("adr");
                            String lon = obj.getString("lng");
                            String lat = obj.getString("lat");
                            // signmap is JSON with adr, lng and lat; lat 30.1 and lng 120.2 give
                            // "geo:30.1,120.2?z=14&q=" followed by the encoded address, opened
                            // through ACTION_VIEW.
                            Uri locationUri = Uri.parse("geo:" + lat + "," + lon + "?z=14&q=" + Uri.encode(adr));
                            Intent intent = new Intent(Intent.ACTION_VIEW, locationUri);
                            startActivity(intent);
                            // Breaking here on success skips the toast below; a missing model, an
                            // empty signmap, or any exception from parsing or from startActivity
                            // when no app handles the geo URI falls through to it.
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ToastUtil.showErrorSuperToast("未知的赛事位置");
                break;
            case R.id.tv_match_info_sponsor:
                // The sponsor screen opens only after the sponsor part has loaded; otherwise the
                // tap does nothing.
                if (mSponsorModel != null) {
                    Bundle sbundle = new Bundle();
                    sbundle.putParcelable(SponsorDetailActivity.KEY_SPONSOR_MODEL, mSponsorModel);
                    IntentUtil.startActivity(this, SponsorDetailActivity_.class, sbundle);
                }
                break;
            case R.id.iv_match_info_phone:
                if (mSponsorModel != null && !TextUtils.isEmpty(mSponsorModel.getPhone())) {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle("拨打电话");
                    dialog.setMessage(mSponsorModel.getPhone());
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // number is URI-encoded so characters such as # survive in the tel:
                            // URI.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(mSponsorModel.getPhone()))));
                        }
                    });
                    // A null listener makes the cancel button just close the dialog.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
                    dialog.show();
                } else {
                    ToastUtil.showErrorSuperToast("没有主办方联系方式");
                }
                break;
            case R.id.back:
                finish();
                // Called right after finish so the exit uses these animations instead of the
                // default ones.
                overridePendingTransition(R.anim.fade_forward, R.anim.base_slide_right_out);
                break;
            case R.id.tv_text_more:
                Bundle bundle = new Bundle();
                bundle.putParcelable("postinfo_model", mPostInfoModel);
                IntentUtil.startActivity(this, MatchInfoDetailActivity.class, bundle);
                break;
            case R.id.comment:
                // The reply bar stays hidden while the popup is up; the popup's dismiss listener
                // shows it again.
                mReplyLayout.setVisibility(View.GONE);
                showCommentPop();
                break;
        }
    }

    private void showCommentPop() {
        View view = View.inflate(this, R.layout.view_match_info_comment, null);
        // The last argument makes the popup focusable, so its EditText can take keyboard input and
        // Back closes it.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mReplyLayout.setVisibility(View.VISIBLE);
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_match_comment_cancel);
        TextView tvSend = (TextView) view.findViewById(R.id.tv_match_comment_send);
        final EditText etComment = (EditText) view.findViewById(R.id.et_match_comment);
        etComment.requestFocus();
        // Showing the keyboard waits 100 ms, giving the popup time to attach first; the page is
        // then scrolled to its end.
        etComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showInput(etComment);
                svMatchInfo.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                mReplyLayout.setVisibility(View.VISIBLE);
                SystemUtils.hideInput(etComment);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strComment = etComment.getText().toString().trim();
                // Text that is blank after trimming is rejected with a toast.
                if (TextUtils.isEmpty(strComment)) {
                    ToastUtil.showErrorSuperToast("评论不能为空");
                    return;
                }
            }
        });
        // tvCommentNone only supplies the window to attach to; Gravity.TOP with zero offsets pins
        // the popup to the top of that window.
        pop.showAtLocation(tvCommentNone, Gravity.TOP, 0, 0);
    }

}
