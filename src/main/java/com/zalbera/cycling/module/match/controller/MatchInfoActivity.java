/*
 * Shows one match's detail page. After the views are bound, init sets up the section headers and
 * the grade grid, then initData asks the match model for the match named in the launching intent.
 * Its success callback parses the "postinfo", "gradelist" and "sponsor" fields of the reply into
 * beans, shows them, and keeps them in fields. The click handler reads those fields to open the
 * detail, apply and sponsor screens, the map and the dialer, so each of those actions works on
 * whatever has loaded so far. Tapping the comment bar swaps the reply bar for a popup with a text
 * box.
 */
package com.zalbera.cycling.module.match.controller;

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
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.match.bean.GradeBean;
import com.zalbera.cycling.module.match.bean.PostInfoBean;
import com.zalbera.cycling.module.match.bean.SponsorBean;
import com.zalbera.cycling.module.match.model.IMatchModel;
import com.zalbera.cycling.module.match.model.MatchModelImpl;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.IntentUtil;
import com.bumptech.glide.Glide;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_match_info1)
public class MatchInfoActivity extends SlideFinishBaseActivity {
    /**
     * Created in init, before initData uses it to fetch the match.
     */
    private IMatchModel matchModel;
    @ViewById(R.id.tv_text_title)
    TextView tvSubtitle;
    @ViewById(R.id.tv_match_info_title)
    TextView tvTitle;
    @ViewById(R.id.iv_match_info_face)
    ImageView ivFace;
    @ViewById(R.id.tv_match_info_time)
    TextView tvTime;
    @ViewById(R.id.tv_match_info_num)
    TextView tvNum;
    @ViewById(R.id.tv_match_info_offtime)
    TextView tvOffTime;
    @ViewById(R.id.tv_match_info_address)
    TextView tvAddress;
    @ViewById(R.id.tv_text_content)
    TextView tvMatchContent;
    @ViewById(R.id.tv_text_more)
    TextView tvMatchContentMore;

    @ViewById(R.id.tv_listview_title)
    TextView tvCommentSubtitle;
    @ViewById(R.id.tv_listview_more)
    TextView tvCommentMore;
    @ViewById(R.id.tv_listview_none)
    TextView tvCommentNone;
    @ViewById(R.id.view_listview_line_down)
    View viewCommentLine;

    @ViewById(R.id.islv_list)
    ListView lvComment;
    /**
     * view1, view2 and view3 each hold the same child ids, so each child is looked up inside its
     * own section with findViewById.
     */
    @ViewById(R.id.layout_info1)
    View view1;
    @ViewById(R.id.layout_info2)
    View view2;
    @ViewById(R.id.layout_info3)
    View view3;

    /**
     * Shown in init, and shown again by the popup's dismiss listener and its cancel button.
     */
    @ViewById(R.id.post_replylayout)
    View mReplyLayout;
    @ViewById(R.id.tv_match_info_apply)
    TextView tvApply;
    @ViewById(R.id.tv_match_info_sponsor)
    TextView tvSponsor;

    @ViewById(R.id.sv_match_info)
    ScrollView svMatchInfo;


    /**
     * Kept from the last successful load and null until then; the sponsor and phone taps check for
     * null.
     */
    private SponsorBean mSponsorBean;
    /**
     * Null until postinfo arrives; the location tap checks it, and the "more details" tap passes
     * it on as it is.
     */
    private PostInfoBean mPostInfoBean;
    /**
     * Array copy of the grade list that is handed to the apply screen; it stays null if no
     * non-empty grade list has loaded.
     */
    private GradeBean[] mGrades;
    /**
     * Backs the two-column grade grid in view1; replaceAll swaps in each new list.
     */
    private QuickAdapter<GradeBean> mGradeAdapter;


    @AfterViews
    void init() {
        matchModel = new MatchModelImpl();
        getSupportActionBar().hide();
        tvSubtitle.setText("赛事详情");
        tvMatchContentMore.setText("更多详情");

        TextView tvSubtitle1 = (TextView) view1.findViewById(R.id.tv_gridview_title);
        GridView gvList1 = (GridView) view1.findViewById(R.id.rv_list);
        // Grades show two per row, with 20-pixel gaps between cells.
        gvList1.setNumColumns(2);
        gvList1.setVerticalSpacing(20);
        gvList1.setHorizontalSpacing(20);
        // The shared section's divider and "more" link are not used for grades.
        view1.findViewById(R.id.view_gridview_line_down).setVisibility(View.GONE);
        view1.findViewById(R.id.tv_gridview_more).setVisibility(View.GONE);
        tvSubtitle1.setText("组别分类");

        mGradeAdapter = new QuickAdapter<GradeBean>(this, R.layout.view_item_grade) {
            @Override
            protected void convert(BaseAdapterHelper helper, final GradeBean item, ViewGroup parent) {
                // For example, grade "A" with price "100" reads "A(￥100)".
                helper.setText(R.id.tv_match_grade_name, item.getGrade() + "(￥" + item.getPrice() + ")");
                helper.setText(R.id.tv_match_grade_distance, item.getDistance() + "km");
                // Remaining places are number minus matched, so "30" and "12" give 剩余18人. Both
                // strings must parse as integers, or parseInt throws while the cell is bound.
                helper.setText(R.id.tv_match_grade_num, "剩余" + (Integer.parseInt(item.getNumber()) - Integer.parseInt(item.getMatch())) + "人");
                // Tapping the whole cell opens the grade detail screen with this grade as a
                // Parcelable under "key_grade_model".
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_grade_model", item);
                        IntentUtil.startActivity(context, GradeDetailActivity_.class, bundle);
                    }
                });
            }
        };
        gvList1.setAdapter(mGradeAdapter);


        // Uses the same section layout as view1, given only its own title here.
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

        // The comment section shows only its header, with its divider and "more" link hidden.
        tvCommentSubtitle.setText("留言板");
        viewCommentLine.setVisibility(View.GONE);
        tvCommentMore.setVisibility(View.GONE);

        // The reply bar starts visible, and the layout's R.id.more view is hidden.
        mReplyLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.more).setVisibility(View.GONE);
        // Runs last because the callback writes into views and into the adapter created above.
        initData();
    }

    private Bundle bundle;
    public static final String MATCH_ID = "match_id";

    /**
     * Reads the match id stored under MATCH_ID in the Bundle extra "bundle", and asks the model
     * for that match together with the current user's getRc() value. If that extra is absent,
     * getBundleExtra returns null and the getString call throws.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String pid = intent.getBundleExtra("bundle").getString(MATCH_ID);
            matchModel.getMatchInfo(BtApplication.getInstance().getUserInfo().getRc(), pid, new ModelCallback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject jsonObject, Object... args) {
                    // getString gives null for an absent key, and TextUtils.isEmpty treats null
                    // and "" alike, so a missing section just leaves its views untouched.
                    String postinfo = jsonObject.getString("postinfo");
                    String gradelist = jsonObject.getString("gradelist");

                    String sponsor = jsonObject.getString("sponsor");
                    jsonObject.getString("servicelist");
                    if (!TextUtils.isEmpty(postinfo)) {
                        PostInfoBean postInfoBean = JSON.parseObject(postinfo, PostInfoBean.class);
                        updatePostInfo(postInfoBean);
                    }
                    if (!TextUtils.isEmpty(gradelist)) {
                        List<GradeBean> list = JSON.parseArray(gradelist, GradeBean.class);
                        updateGradeList(list);
                    }

                    if (!TextUtils.isEmpty(sponsor)) {
                        SponsorBean sponsorBean = JSON.parseObject(sponsor, SponsorBean.class);
                        updateSponsor(sponsorBean);
                    }
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    /**
     * Keeps the sponsor for the sponsor and phone taps and shows its name after the 主办方 label.
     */
    private void updateSponsor(SponsorBean sponsorBean) {
        mSponsorBean = sponsorBean;
        tvSponsor.setText("主办方：" + sponsorBean.getSponsor());
    }

    /**
     * A null or empty list keeps the previous grid contents and the previous mGrades.
     */
    private void updateGradeList(List<GradeBean> list) {
        if (list != null && list.size() > 0) {
            // The array is sized to the list, so toArray fills it in place rather than allocating
            // another.
            mGrades = list.toArray(new GradeBean[list.size()]);
            mGradeAdapter.replaceAll(list);
        }
    }

    /**
     * Fills the header from the post bean. Start, end and sign-up times are numeric timestamp
     * strings given to DateUtils.timeStamp2Date, and Long.parseLong throws if any of them is not a
     * number.
     */
    private void updatePostInfo(PostInfoBean postInfoBean) {
        mPostInfoBean = postInfoBean;
        tvTitle.setText(postInfoBean.getTitle());
        // Glide shows the long placeholder while the image loads and on error, with no fade.
        Glide.with(this).load(postInfoBean.getFace()).dontAnimate().placeholder(R.drawable.bg_image_placeholder_long).error(R.drawable.bg_image_placeholder_long).into(ivFace);
        // Shown as start~end, each in yyyy-MM-dd form.
        tvTime.setText(DateUtils.timeStamp2Date(Long.parseLong(postInfoBean.getStart_time()), "yyyy-MM-dd") + "~" + DateUtils.timeStamp2Date(Long.parseLong(postInfoBean.getEnd_time()), "yyyy-MM-dd"));
        // For example, match "12" and number "30" read 已报名 12/30人.
        tvNum.setText("已报名 " + postInfoBean.getMatch() + "/" + postInfoBean.getNumber() + "人");
        tvOffTime.setText("*报名截止日期 " + DateUtils.timeStamp2Date(Long.parseLong(postInfoBean.getSign_time()), "yyyy-MM-dd"));
        tvAddress.setText(postInfoBean.getAddress());
        tvMatchContent.setText(postInfoBean.getDescription());
        tvMatchContent.setLineSpacing(0, 1.2f);
    }

    @Click({R.id.back, R.id.tv_text_more, R.id.comment, R.id.ll_match_info_collect,
            R.id.ll_match_info_share, R.id.tv_match_info_apply, R.id.iv_match_info_location,
            R.id.tv_match_info_sponsor, R.id.iv_match_info_phone})
    void click(View view) {
        // A single handler serves every id listed in @Click, and each case reads the beans kept
        // from the last load.
        switch (view.getId()) {
            case R.id.tv_text_more:
                Bundle bundle = new Bundle();
                bundle.putParcelable("postinfo_model", mPostInfoBean);
                IntentUtil.startActivity(this, MatchInfoDetailActivity.class, bundle);
                break;
            case R.id.back:
                finish();
                // Replaces the default exit animation; it is called after finish so that it
                // applies to this close.
                overridePendingTransition(R.anim.fade_forward, R.anim.slide_right_out);
                break;
            case R.id.comment:
                // The reply bar stays hidden while the comment popup is open. Closing the popup
                // shows it again.
                mReplyLayout.setVisibility(View.GONE);
                showCommentPop();
                break;
            case R.id.ll_match_info_collect:
                ToastUtils.showShort("收藏");
                break;
            case R.id.ll_match_info_share:
                ToastUtils.showShort("分享");
                break;
            case R.id.tv_match_info_apply:
                Bundle gradeBundle = new Bundle();
                // mGrades is still null if no grade list has loaded.
                gradeBundle.putParcelableArray("", mGrades);
                IntentUtil.startActivity(this, MatchApplyActivity_.class, gradeBundle);
                break;
            case R.id.iv_match_info_location:
                // Falls through to the toast below when there is no post, no sign map, or parsing
                // or launching fails; only a successful startActivity breaks out early.
                if (mPostInfoBean != null) {
                    String map = mPostInfoBean.getSignmap();
                    if (!TextUtils.isEmpty(map)) {
                        try {
                            JSONObject obj = JSON.parseObject(map);
                            String adr = obj.getString("adr");
                            String lon = obj.getString("lng");
                            String lat = obj.getString("lat");
                            // A geo URI puts latitude first, so lat "30.1", lng "120.2" and adr
                            // "Start" give geo:30.1,120.2?z=14&q=Start, with zoom 14 and the
                            // address URL-encoded. If no app handles the URI, the exception is
                            // caught and the toast shows.
                            Uri locationUri = Uri.parse("geo:" + lat + "," + lon + "?z=14&q=" + Uri.encode(adr));
                            Intent intent = new Intent(Intent.ACTION_VIEW, locationUri);
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ToastUtils.showShort("未知的赛事位置");
                break;
            case R.id.tv_match_info_sponsor:
                // Does nothing until a sponsor has loaded.
                if (mSponsorBean != null) {
                    Bundle sbundle = new Bundle();
                    sbundle.putParcelable(SponsorDetailActivity.KEY_SPONSOR_MODEL, mSponsorBean);
                    IntentUtil.startActivity(this, SponsorDetailActivity_.class, sbundle);
                }
                break;
            case R.id.iv_match_info_phone:
                // The dialog shows the number; its dial button opens the dialer with it.
                if (mSponsorBean != null && !TextUtils.isEmpty(mSponsorBean.getPhone())) {
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle("拨打电话");
                    dialog.setMessage(mSponsorBean.getPhone());
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The phone number is read when the button is tapped and URL-encoded
                            // into a tel: URI. ACTION_DIAL only fills in the dialer, and the user
                            // still places the call.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(mSponsorBean.getPhone()))));
                        }
                    });
                    // A null listener makes 取消 just close the dialog.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
                    dialog.show();
                } else {
                    ToastUtils.showShort("没有主办方联系方式");
                }
                break;
        }
    }

    /**
     * Builds a full-width popup from the comment layout; it is focusable so its EditText can take
     * keyboard input.
     */
    private void showCommentPop() {
        final View view = View.inflate(this, R.layout.view_match_info_comment, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Each time the popup closes, this restores the reply bar that the comment tap hid.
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
        // The keyboard opens 100 ms later, by which time showAtLocation below has shown the popup;
        // the page then scrolls to its bottom.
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
                // The dismiss listener also sets this visibility; hideInput closes the keyboard
                // that the delayed task opened.
                mReplyLayout.setVisibility(View.VISIBLE);
                SystemUtils.hideInput(etComment);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and shows the
                // 评论不能为空 toast.
                String strComment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(strComment)) {
                    ToastUtils.showShort("评论不能为空");
                    return;
                }
            }
        });

        // The anchor only supplies the window token; Gravity.TOP with 0,0 offsets puts the popup
        // at the top of the window.
        pop.showAtLocation(tvCommentNone, Gravity.TOP, 0, 0);
    }
}
