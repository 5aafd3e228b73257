/*
 * Shows one page of a forum thread as a list. After the views are bound, it reads the thread id,
 * page number and filter flags from the arguments and requests that page through the post model.
 * On success it appends jpg attachments to each post's HTML, splits every message with Jsoup into
 * text and image rows, and hands those rows to the adapter on the UI thread. Changing page is left
 * to the host: pull-down, pull-up, the page wheel and a reply that lands on another page all call
 * PageClickListener.onPagerClick. Touch and scroll events decide when the host shows its reply
 * bar, and a popup on each row starts reply, grade, edit or delete.
 */
package com.zalbera.cycling.module.forum.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.lib.utils.ToastUtils;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsContract;
import com.zalbera.cycling.module.common.mvp.statistics.StatisticsPresenter;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.forum.adapter.PostNewItemAdapter;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.Post;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zalbera.cycling.module.forum.widget.PostMoreDialogFragment;
import com.zalbera.cycling.module.information.controller.PhotoActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Annotation processing generates the ForumNewPostFragment_ subclass, which binds the views, runs
 * init and makes updateUI run on the UI thread, so instances must come from newInstance and not
 * from new.
 */
@EFragment(R.layout.fragment_forum_post_new)
public class ForumNewPostFragment extends BaseFragment implements PostNewItemAdapter.OnAdapterClickListener
		, View.OnTouchListener
, AbsListView.OnScrollListener
     , XListView.IXListViewListener
     , View.OnClickListener {

    /**
     * Callbacks to the hosting screen. Page numbers are 1-based. onRequestReplyLayout(true) asks
     * for the reply bar to be shown and false asks for it to be hidden.
     */
    public interface PageClickListener {
        void onPagerClick(int targetPage, int currentPage);

        void onRequestReplyLayout(boolean isShow);
    }

    /**
     * Set by the host through setPageClickListener. Every use checks for null, so page changes and
     * reply-bar requests are simply dropped until it is set.
     */
    private PageClickListener pageClickListener;

	/**
	 * The list also hosts the pull header and footer whose hints name the current page; pulling
	 * them leads to onRefresh and onLoadMore.
	 */
	@ViewById(R.id.post_contentlist)
	XListView listView;
    /**
     * The adapter is built once in initView over postList, and later loads refill it through
     * replaceAll.
     */
    private PostNewItemAdapter postNewItemAdapter;
    /**
     * Holds the expanded rows from parserPostsHtml: each server post followed by its own text and
     * image rows. Positions from adapter callbacks and popup tags index into this list.
     */
    private List<Post> postList;
	/**
	 * Holds the thread id from the "tid" argument. It is sent as the thread id to
	 * getPostInformation and collectPost.
	 */
	private String pid;
	/**
	 * 1-based page shown by this fragment. It decides the header, the pull hints, the last-page
	 * test and the number sent to the host when paging.
	 */
	private int current_page;
    /**
     * True once the finger has moved up by more than 5 pixels and false once it has moved down by
     * more than 5; it flips only on such a change of direction.
     */
    private boolean isDown;
    private boolean isUp;
    /**
     * lastY is where the current direction of movement began; oldY is the Y of the previous touch
     * event, used to detect a change of direction.
     */
    private float lastY;
    private float oldY;
	private boolean isPull;
    /**
     * Decides what tapping the forum source does: finish back to the caller, or open the forum's
     * post list.
     */
    private boolean isPostEntry;

	/**
	 * Request codes that let onActivityResult tell a finished reply from a finished edit.
	 */
	private final int REPLY_CODE = 1101;
    private final int EDIT_CODE = 2202;

    /**
     * Only-host mode: when true, loadPostData sends the thread author's id so only that author's
     * posts are returned.
     */
    private boolean isJustHost = false;
    /**
     * Passed to getPostInformation as the order flag and toggled by the more-dialog's flashback
     * option.
     */
    private boolean isOppssite =  false;
    /**
     * Set by onScroll when the last row is visible. It is read by the touch handler, which then
     * leaves the reply bar shown.
     */
    private boolean isBottom = false;
    /**
     * Favourite state of the thread, taken from each load and updated by the collect calls. It is
     * passed to the more dialog.
     */
    private boolean isCollect;

	private IPostModel postModel;

    private TextView tvTitle;
    private TextView tvSource;
	private TextView tvViewCount;
    private TextView tvPostTime;
    /**
     * Starts from the host activity's thread and is replaced by the thread from each successful
     * load. Several actions do nothing or return early while it is null.
     */
    private ForumVariables.Thread mThreadBean; //主题对象(完整)
    private StatisticsContract.Presenter statisticsPresenter;
	/**
	 * The most recently shown row popup; onClick dismisses it before acting.
	 */
	private PopupWindow popupWindow;

	/**
	 * Returns the generated subclass with the given arguments attached; the arguments must carry
	 * at least "tid".
	 */
	public static ForumNewPostFragment newInstance(Bundle bundle) {
		ForumNewPostFragment postListFragment = new ForumNewPostFragment_();
		postListFragment.setArguments(bundle);
		return postListFragment;
	}


	/**
	 * initData must run before initView, because initView reads current_page to decide on the
	 * header and the hints. The first load is posted to the list's queue, so it runs on the UI
	 * thread after init returns.
	 */
	@AfterViews
	void init() {
		postModel = new PostModelImpl();
        statisticsPresenter = new StatisticsPresenter();
        showLoadingLayout();
        initData();
		initView();
        listView.post(new Runnable() {
            @Override
            public void run() {
                loadPostData(current_page);
            }
        });
	}

	/**
	 * getArguments must not be null here. Defaults: page 1, isUp true, and only-host, order and
	 * post-entry all false. The thread bean is copied only when the host is a ForumPostActivity;
	 * otherwise it stays null until the first load.
	 */
	private void initData() {
		Bundle bundle = getArguments();
		pid = bundle.getString("tid");
		current_page = bundle.getInt("page", 1);
        isUp = bundle.getBoolean("isUp", true);
        isJustHost = bundle.getBoolean("justhost", false);
        isOppssite = bundle.getBoolean("oppssite", false);
        isPostEntry = bundle.getBoolean("is_post_entry", false);
        if(mActivity instanceof ForumPostActivity) {
            mThreadBean = ((ForumPostActivity)mActivity).thread;
        }
	}

    /**
     * The title header exists only on page 1, so tvTitle and the other header views stay null on
     * later pages, and updateUI checks them for null. Pull-down refresh is enabled only when there
     * is an earlier page to go back to.
     */
    private void initView() {

        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        postList = new ArrayList<Post>();
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        if(current_page == 1) {
            View header = initHeader();
            listView.addHeaderView(header);
        }
		listView.setAdapter(postNewItemAdapter = new PostNewItemAdapter(mActivity, postList, this));
        listView.setPullRefreshEnable(current_page != 1);
        String currentPageStr = String.format("当前为第%d页", current_page);
        // Sets the header hints for the three pull states. All three show the current page, except
        // that the middle one becomes "release to go to the previous page" when the page is above
        // 1.
        listView.getmHeader().setHintText(new String[]{currentPageStr, (current_page == 1 ? currentPageStr : "松开翻到上一页"), currentPageStr});
        listView.getmHeader().setJustText(true);
        // The footer gets two hints: the current page, and "release to go to the next page".
        // loadPostData replaces the second one on the last page.
        listView.getmFooterView().setHintText(new String[]{String.format("当前为第%d页", current_page), "松开翻到下一页"});
    }

    /**
     * The header is inflated without a parent, so the list sets its layout params when it is added
     * as a header view.
     */
    private View initHeader() {
        View headView = mActivity.getLayoutInflater().inflate(R.layout.view_header_post_title, null);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvSource = (TextView) headView.findViewById(R.id.tv_source);
        tvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the thread is known. When the thread was opened from a post
                // list (isPostEntry), finishing returns to that list instead of opening another
                // one.
                if(mThreadBean != null) {
                    if(isPostEntry) {
                        mActivity.finish();
                    } else {
                        PostListActivity.newInstance(mActivity, mThreadBean.getFid(), mThreadBean.getForumname());
                    }
                }
            }
        });
        tvViewCount = (TextView) headView.findViewById(R.id.tv_view_count);
        tvPostTime = (TextView) headView.findViewById(R.id.tv_post_time);
        return headView;
    }

	/**
	 * An empty authorid asks for all authors. The only-host filter needs the thread bean, so it is
	 * not applied while mThreadBean is null.
	 */
	private void loadPostData(int page) {
        showLoadingLayout();
		String authorid = "";
		if(isJustHost && mThreadBean != null) { //只看主
			authorid = mThreadBean.getAuthorid();
		}
		postModel.getPostInformation(pid, page, authorid, isOppssite, new ModelCallback<ForumDataBase>() {
			@Override
			public void onSuccess(ForumDataBase forumDataBase, Object... args) {
                // Any exception while reading the response, such as a missing variables block or
                // an attachment key absent from the JSON, ends in the error layout instead of a
                // partial update.
                try {
                List<Post> posts = forumDataBase.getVariables().getPostlist();
                for(Post post : posts) {
                    // Posts without an image list keep their message as sent by the server.
                    if(post.getImagelist() == null || post.getImagelist().size() == 0) {
                        continue;
                    }
                    StringBuilder sp = new StringBuilder();
                    sp.append(post.getMessage());
                    // attachments is a JSON string keyed by attachment id, and each image-list
                    // entry is one such key. For example, key "12" with
                    // {"ext":"jpg","attachment":"a/b.jpg"} appends a div holding <img
                    // src="UPLOAD_IMG_URL + a/b.jpg" />. Only "jpg" entries are added; the div
                    // gives parserHtml an element with a src to turn into an image row.
                    JSONObject jsonObject = JSON.parseObject(post.getAttachments());
                    for(int i = 0; i < post.getImagelist().size(); i++) {
                        String attachKey = post.getImagelist().get(i);
                        JSONObject attachObj = jsonObject.getJSONObject(attachKey);
                        if(TextUtils.equals(attachObj.getString("ext"), "jpg")) {
                            sp.append("<div class=\"img\"><img src=\"");
                            sp.append(Url.UPLOAD_IMG_URL);
                            sp.append(attachObj.getString("attachment"));
                            sp.append("\" /></div>");
                        }
                    }
                    post.setMessage(sp.toString());
                }

                ForumVariables.Thread thread = forumDataBase.getVariables().getThread();
                    // A nonzero isfavthread means the user has already favourited the thread.
                    isCollect = thread.getIsfavthread() != 0; //是否收藏
                    // Parsing runs in this callback; updateUI then goes through the generated
                    // subclass onto the UI thread.
                    updateUI(parserPostsHtml(posts), thread);
                if(forumDataBase.getMessage() != null) {
                    showErrorLayout(forumDataBase.getMessage().getMessagestr());
                }
                // Pages hold ten replies here, so the last page is replies / 10 + 1. With 25
                // replies that is 3, and on page 3 the footer's second hint changes to "already
                // the last page".
                if(current_page == thread.getReplies() / 10 + 1) {
                    listView.getmFooterView().setHintText(new String[]{String.format("当前为第%d页", current_page), "已是最后一页"});
                }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorLayout("数据传输错误");
                }
			}

			@Override
			public void onFailure(String msg) {
                showErrorLayout(msg);
			}
		});
	}

    /**
     * isAdded guards against a response that arrives after the fragment has left its activity. The
     * postList parameter hides the field of the same name, so this.postList is the adapter's list
     * and postList is the new rows.
     */
    @UiThread
    void updateUI(List<Post> postList, ForumVariables.Thread thread) {
        if(isAdded()) { // 检测当前Fragment是否已经添加
            //数据统计
            if (statisticsPresenter != null) {
                // Sends a page-view statistic naming the forum, the thread subject and the current
                // page.
                statisticsPresenter.sendPagerView("page", "论坛", thread.getForumname(), thread.getFid(), thread.getSubject(), "" + current_page);
            }
            listView.setVisibility(View.VISIBLE);
            hideLoadingLayout();
            this.postList.clear();
            this.postList.addAll(postList);
            mThreadBean = thread;
            if (mActivity != null) {
                ((ForumPostActivity) mActivity).thread = thread; //共享变量
                if (tvTitle != null) {
                    tvTitle.setText(thread.getSubject());
                }
                if (tvSource != null) {
                    tvSource.setText(Html.fromHtml(getString(R.string.txt_post_source, thread.getForumname())));
                }
                if (tvPostTime != null && postList != null && postList.size() > 0) {
                    // dbdateline is in seconds. Multiplying by 1000L gives milliseconds in long
                    // arithmetic. Row 0 is the first server post, so the header shows the time of
                    // the thread's opening post.
                    String dateStr = DateUtils.formatDatetime(new Date(postList.get(0).getDbdateline() * 1000L), "yyyy-MM-dd HH:mm");
                    tvPostTime.setText(dateStr);
                }
                if (tvViewCount != null) {
                    tvViewCount.setText(getString(R.string.txt_post_view_count, thread.getReplies(), thread.getViews()));
                }
                postNewItemAdapter.replaceAll(this.postList);
                // After a reply on this same page, isReplyFinish makes the list jump to its last
                // row so the new reply is visible. The flag is cleared so later loads fall back to
                // the isUp rule: false jumps to the end, true to the top.
                if (isReplyFinish) {
                    listView.setSelection(postNewItemAdapter.getCount() - 1);
                    isReplyFinish = false;
                } else {
                    if (!isUp) {
                        listView.setSelection(postNewItemAdapter.getCount() - 1);
                    } else {
                        listView.setSelection(0);
                    }
                }
                // On page 1 the reply bar is requested as soon as the data is shown.
                if (current_page == 1 && pageClickListener != null) {
                    pageClickListener.onRequestReplyLayout(true);
                }
            }
        }
    }

	/**
	 * Only whichClick 0 opens the row popup; other values are ignored here.
	 */
	@Override
	public void onAdapterClick(int position, View view, int whichClick) {
		if (whichClick == 0)
			showItemPopWindow(view, position);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(postModel);
        if (statisticsPresenter != null) {
            statisticsPresenter.destroy();
        }
    }

    /**
     * Builds a gallery from every image row and opens it at the tapped image. The index is found
     * by URL, so if the same URL appears twice the gallery opens at its first occurrence.
     */
    @Override
    public void onImageClick(int position, View view) {
        if(postList.size() > 0) {
            ArrayList<String> imageList = getImageList();
            int pos = imageList.indexOf(postList.get(position).getItems().getImage());
            PhotoActivity.newInstance(mActivity, pos, imageList);
        }
    }

    /**
     * Type 3 marks image rows created by parserHtml; text rows are type 2 and are skipped.
     */
    public ArrayList<String> getImageList() {
        ArrayList<String> imageList = new ArrayList<>();
        for(Post post : postList) {
            if(post.getItems().getType() == 3) {
                imageList.add(post.getItems().getImage());
            }
        }
        return imageList;
    }

    /**
     * The row's authorid is compared with the logged-in user's uid. Own rows get edit and delete;
     * other rows get reply and grade. An isdelthread value of 1 adds delete to other users' rows
     * as well. Each button carries the row position as a tag, because onClick is shared by all of
     * them.
     */
    private void showItemPopWindow(View view, int position) {
        View popwinView = mActivity.getLayoutInflater().inflate(R.layout.view_popwindow_post, null);
        TextView tvReply = (TextView) popwinView.findViewById(R.id.tv_post_reply);
        TextView tvGrade = (TextView) popwinView.findViewById(R.id.tv_post_grade);
        TextView tvEdit = (TextView) popwinView.findViewById(R.id.tv_post_edit);
        TextView tvDelete = (TextView) popwinView.findViewById(R.id.tv_post_delete);
        boolean isSelf = TextUtils.equals(postList.get(position).getAuthorid(), BtApplication.getInstance().getUserInfo().getUid());
        boolean isAdministrator = mThreadBean.getIsdelthread() == 1 ? true : false;
        tvReply.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tvGrade.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tvEdit.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isSelf || isAdministrator ? View.VISIBLE : View.GONE);
        tvReply.setTag(R.id.tag_position, position);
        tvGrade.setTag(R.id.tag_position, position);
        tvEdit.setTag(R.id.tag_position, position);
        tvDelete.setTag(R.id.tag_position, position);
        tvReply.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        popupWindow = new PopupWindow(popwinView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        //只能measure之后这两个值才会有数值，否则在显示之前取得的数值都是0
        // 当前这种情况也是只能获得xml布局配置的原始宽度
        popupWindow.getContentView().measure(0, 0);
        // The x offset places the popup to the left of the anchor. showAsDropDown puts the popup
        // below the anchor, so the y offset centres it on the anchor. For example, with an anchor
        // 40 high and a popup 60 high the offset is -50, so the popup's top is 10 above the
        // anchor's top and both centres line up.
        popupWindow.showAsDropDown(view, -popwinView.getMeasuredWidth(), -(view
				.getHeight() + popwinView.getMeasuredHeight()) / 2);
	}

	@Override
	public void onClick(View v) {
		// The popup is closed first. If the user is not logged in, checkLoginForResult handles it
		// and nothing else happens; a missing thread bean also stops here.
		popupWindow.dismiss();
        if(!UserUtils.checkLoginForResult(mActivity) || mThreadBean == null) {
            return;
        }
        int position = (int) v.getTag(R.id.tag_position);
		switch (v.getId()) {
			case R.id.tv_post_reply:
				Intent intentReply = new Intent(mActivity, IssuePostActivity_.class);
				Bundle bundleReply = new Bundle();
				bundleReply.putString("plateFid", mThreadBean.getFid());
				bundleReply.putString("tid", mThreadBean.getTid());
				// Row 0 is the thread's opening post. Replies to it carry no quoted post id,
				// author or time, only the quote text.
				if(position != 0) {
					bundleReply.putString("reppid", postList.get(position).getPid());
					bundleReply.putString("author", postList.get(position).getAuthor());
					String dateStr = DateUtils.formatDatetime(new Date(postList.get(position).getDbdateline() * 1000L), "yyyy-MM-dd HH:mm");
					bundleReply.putString("datetime", dateStr);
				}
				String tem = postList.get(position).getMessage();
				// Messages of 50 or more characters are cut to their first 49. The text is the
				// row's message, which may contain HTML.
				bundleReply.putString("quote", tem.length() >= 50 ? tem.substring(0, 49) : tem);
				bundleReply.putInt("type_key", 1); //1 回复 2 编辑主题 3 编辑
				intentReply.putExtra("bundle", bundleReply);
				startActivityForResult(intentReply, REPLY_CODE);
				break;
			case R.id.tv_post_grade:
				Bundle bundleGrade = new Bundle();
				bundleGrade.putString("tid", mThreadBean.getTid());
				bundleGrade.putString("pid", postList.get(position).getPid());
				IntentUtil.startActivity(mActivity, ForumMarkPostActivity_.class, bundleGrade);
				break;
            case R.id.tv_post_edit:
                Bundle bundleEdit = new Bundle();
                bundleEdit.putString("plateFid", mThreadBean.getFid());
                bundleEdit.putString("tid", mThreadBean.getTid());
                bundleEdit.putString("pid", postList.get(position).getPid());
                bundleEdit.putString("plateName", mThreadBean.getForumname());
                bundleEdit.putString("typeId", mThreadBean.getTypeid());
                // getFirst() == 1 marks the thread's opening post, so editing it opens the topic
                // editor (type 2); any other post uses the plain editor (type 3).
                bundleEdit.putInt("type_key", postList.get(position).getFirst() == 1 ? 2 : 3); //1 回复 2 编辑主题 3 编辑
                Intent intentEdit = new Intent(mActivity, IssuePostActivity_.class);
                intentEdit.putExtra("bundle", bundleEdit);
                startActivityForResult(intentEdit, EDIT_CODE);
                IntentUtil.overridePendingTransition(mActivity);
                break;
            case R.id.tv_post_delete:
                deletePost(position);
                break;
        }
    }

    /**
     * 删除帖子
     */
    private void deletePost(int position) {
        //如果是主题则删除后跳回上一页,否则重新加载帖子
        showLoadingDialog();
        String formHash = BtApplication.getInstance().getUserInfo().getFormhash();
        String fid = mThreadBean.getFid();
        String tid = mThreadBean.getTid();
        String pid = postList.get(position).getPid();
        DeleteModelCallback deleteModelCallback = new DeleteModelCallback(position);
        if(mThreadBean.getIsdelthread() == 1) { //管理模式
            if(position == 0) { //删除主题
                postModel.deleteTopicByAdmin(formHash, fid, tid, deleteModelCallback);
            } else { //删除帖子
                postModel.deletePostByAdmin(formHash, fid, tid, pid, deleteModelCallback);
            }
        } else { //普通模式
            postModel.deletePost(formHash, fid, tid, pid, deleteModelCallback);
        }
    }

    /**
     * Returns false so the list still gets the events and scrolls. A move of more than 5 pixels
     * sets the direction and restarts lastY. Going on 50 pixels upward while not at the bottom
     * hides the reply bar; 80 pixels downward shows it. For example, down at 500 and a move to 494
     * sets isDown with lastY 494, and a move to 440 then gives 54 > 50, so the bar is hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                oldY = event.getY();
                isDown = false;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger while the last row is visible always asks for the reply bar.
                if(isBottom && pageClickListener != null) {
                    pageClickListener.onRequestReplyLayout(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldY - event.getY() > 5.0f) { // 列表向下滚动
                    if (!isDown) {
                        isDown = true;
                        lastY = event.getY();
                    }
                } else if (oldY - event.getY() < -5.0f) { // 列表向上滚动
                    if (isDown) {
                        isDown = false;
                        lastY = event.getY();
                    }
                }
                if (lastY - event.getY() > 50.0f && (isDown && !isBottom)) {
                    if (pageClickListener != null) {
                        pageClickListener.onRequestReplyLayout(false);
                    }
                } else if (lastY - event.getY() < -80.0f && !isDown) {
                    if (pageClickListener != null) {
                        pageClickListener.onRequestReplyLayout(true);
                    }
                }
                oldY = event.getY();
                break;
        }
		return false;
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

	/**
	 * The last row is visible when the first visible index plus the visible count reaches the
	 * total. This then repeats the reply-bar request on every scroll callback unless isPull is
	 * set; leaving the bottom clears isPull.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount + firstVisibleItem == totalItemCount) {
            isBottom = true;
            if(!isPull && pageClickListener != null) {
                pageClickListener.onRequestReplyLayout(true);
            }
		} else {
            isBottom = false;
            isPull = false;
        }
	}

    /**
     * One-shot flag set by a reply that stays on this page and read by the next updateUI.
     */
    boolean isReplyFinish = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REPLY_CODE) {
            if(resultCode == Activity.RESULT_OK && mThreadBean != null) {
                // Counts the new reply in the page count. With 29 replies that is 30 / 10 + 1 = 4,
                // so a reply made from page 3 asks the host for page 4. If the page is unchanged
                // or there is no host listener, this page reloads and scrolls to its end.
                int lastPage = (mThreadBean.getReplies() + 1) / 10 + 1;
                if (pageClickListener != null && lastPage != current_page) {
                    pageClickListener.onPagerClick(lastPage, current_page);
                } else {
                    isReplyFinish = true;
                    loadPostData(current_page);
                }
            }
		} else if(requestCode == EDIT_CODE) {
            // An edit result only reloads the current page; it does not jump to the end of the
            // list.
            if(resultCode == Activity.RESULT_OK) {
                loadPostData(current_page);
            }
        }
	}

    /**
     * Called by the host's more button. It does nothing until the thread is loaded. The dialog
     * starts from the current favourite, only-host and order states.
     */
    public void onClickMore() {
        if(mThreadBean != null) {
            PostMoreDialogFragment moreFragment  = PostMoreDialogFragment.newInstance(isCollect, isJustHost, isOppssite);
            moreFragment.setOnMoreClick(new PostMoreDialogFragment.OnMoreClick() {
                @Override
                public void onShare(DialogFragment dialogFragment) {
                    super.onShare(dialogFragment);
                    // The share link is SHARE_POST formatted with the thread id. The subject,
                    // cover path and msginfos of the thread become the share title, image and
                    // description.
                    String targetUrl = String.format(Url.SHARE_POST, mThreadBean.getTid());
                    String title = mThreadBean.getSubject();
                    String imagePath = "http://img.cdn.example/" + mThreadBean.getCoverpath();
                    String desc = mThreadBean.getMsginfos();
                    ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(targetUrl, title, imagePath, desc);
                    shareDialogFragment.show(getFragmentManager());
                }

                @Override
                public void onCollect(DialogFragment dialogFragment, boolean isCollect) {
                    super.onCollect(dialogFragment, isCollect);
                    if(!UserUtils.checkLoginForResult(mActivity)) {
                        dialogFragment.dismissAllowingStateLoss();
                        return;
                    }
                    // isCollect here is the state the user asked for in the dialog, not the
                    // fragment's field.
                    if(isCollect) {
                        collectPost();
                    } else {
                        deleteCollect();
                    }
                }

                @Override
                public void onGoto(DialogFragment dialogFragment) {
                    super.onGoto(dialogFragment);
                    dialogFragment.dismissAllowingStateLoss();
                    showPageSelector();
                }

                @Override
                public void onJustHost(DialogFragment dialogFragment, boolean isJustHost) {
                    super.onJustHost(dialogFragment, isJustHost);
                    // A real change to only-host or to the order is mirrored to the host activity
                    // and restarts from page 1, since page numbers differ under the new filter.
                    if(ForumNewPostFragment.this.isJustHost != isJustHost) {
                        ForumNewPostFragment.this.isJustHost = isJustHost;
                        if(mActivity instanceof ForumPostActivity) {
                            ((ForumPostActivity)mActivity).isJustHost = isJustHost;
                        }
                        current_page = 1;
                        loadPostData(current_page);
                    }
                }

                @Override
                public void onFlashback(DialogFragment dialogFragment, boolean isFlashback) {
                    super.onFlashback(dialogFragment, isFlashback);
                    if(ForumNewPostFragment.this.isOppssite != isFlashback) {
                        if(mActivity instanceof ForumPostActivity) {
                            ((ForumPostActivity)mActivity).isOppssite = isFlashback;
                        }
                        ForumNewPostFragment.this.isOppssite = isFlashback;
                        current_page = 1;
                        loadPostData(current_page);
                    }
                }

                @Override
                public void onShowPic(DialogFragment dialogFragment, boolean isShowPic) {
                    super.onShowPic(dialogFragment, isShowPic);
                    // Saves the show-images setting, then redraws the rows so the adapter can
                    // apply it.
                    SettingUtil.setShowPostImg(mActivity, isShowPic);
                    postNewItemAdapter.notifyDataSetChanged();
                }
            });
            moreFragment.show(getFragmentManager());
        }
    }

    private CommonDialog commonDialog;
    /**
     * Pages are replies / 10 + 1, labelled from 1. The wheel uses 0-based indexes, so the current
     * page is selected at current_page - 1.
     */
    private void showPageSelector() {
        List<String> pageList = new ArrayList<>();
        int pagerNum = mThreadBean.getReplies() / 10 + 1;
        for(int i = 0; i < pagerNum; i++) {
            pageList.add(String.format("第%d页", i + 1));
        }

        View outerView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wheelview, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        wv.setItems(pageList);
        wv.setSeletion(current_page - 1);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Logger.d("[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        commonDialog = new CommonDialog.Builder(mActivity)
                .setTitle(R.string.please_select)
                .setContentView(outerView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts back to a 1-based page. Choosing the current page only closes
                        // the dialog.
                        int selectIndex =  wv.getSeletedIndex() + 1;
                        if(pageClickListener != null && selectIndex != current_page) {
                            pageClickListener.onPagerClick(selectIndex, current_page);
                        }
                        commonDialog.dismiss();
                    }
                }).create();
        commonDialog.show();
    }

    /**
     * Called by the host's comment action. The result comes back under REPLY_CODE, so
     * onActivityResult handles it like a reply from the row popup.
     */
    public void onClickComment() {
        if(UserUtils.checkLoginForResult(mActivity)) {
            IssuePostActivity.newInstanceReply(this, mThreadBean.getFid(), mThreadBean.getTid(), REPLY_CODE);
        }
    }

    /**
     * Sends the thread id with the user's form hash. The returned favid is stored on the thread
     * bean because deleteCollect needs it. The server text is replaced by a local success message
     * when messageval is "favorite_do_success". A missing key ends in the failure toast and leaves
     * isCollect unchanged.
     */
    private void collectPost() {
        showLoadingDialog();
        postModel.collectPost(pid, BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject, Object... args) {
                hideLoadingDialog();
                try {
                    String favid = jsonObject.getJSONObject("Variables").getString("favid");
                    mThreadBean.setFavid(favid);
                    String msgStr = jsonObject.getJSONObject("Message").getString("messagestr");
                    if(jsonObject.getJSONObject("Message").getString("messageval").equals("favorite_do_success")) {
                        msgStr = "帖子收藏成功";
                    }
                    ToastUtils.showShort(msgStr);
                    isCollect = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("收藏失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Removes the favourite by the favid stored on the thread. Both "do_success" and
     * "favorite_does_not_exist" count as removed; any other value shows the server's text and
     * keeps the current state.
     */
    private void deleteCollect() {
        showLoadingDialog();
        postModel.deleteCollectPost(mThreadBean.getFavid(), BtApplication.getInstance().getUserInfo().getFormhash(), new ModelCallback<ForumDataBase>() {
            @Override
            public void onSuccess(ForumDataBase forumDataBase, Object... args) {
                hideLoadingDialog();
                if(TextUtils.equals(forumDataBase.getMessage().getMessageval(), "do_success")) {
                    ToastUtils.showShort("取消收藏成功");
                } else if(TextUtils.equals(forumDataBase.getMessage().getMessageval(), "favorite_does_not_exist")) {
                    ToastUtils.showShort("指定收藏不存在");
                } else {
                    ToastUtils.showShort(forumDataBase.getMessage().getMessagestr());
                    return;
                }
                // The favid is cleared and the collect state reset once the favourite is gone.
                mThreadBean.setFavid(null);
                isCollect = false;
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Keeps the deleted row's position so the result can decide between leaving the thread and
     * reloading it.
     */
    private class DeleteModelCallback implements ModelCallback<ForumDataBase> {

        private int position;

        public DeleteModelCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(ForumDataBase forumDataBase, Object... args) {
            hideLoadingDialog();
            // Either server value means the delete went through. Deleting row 0 finishes the
            // activity with RESULT_OK; any other row reloads from page 1. Other values show the
            // server's message.
            if (TextUtils.equals(forumDataBase.getMessage().getMessageval(), "post_edit_delete_succeed")
                    || TextUtils.equals(forumDataBase.getMessage().getMessageval(), "admin_succeed")) { //删除成功
                ToastUtils.showShort("删除成功");
                if(position == 0) {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                } else {
                    current_page = 1;
                    loadPostData(current_page);
                }
            } else {
                String msg = forumDataBase.getMessage().getMessagestr();
                ToastUtils.showShort(msg);
            }
        }

        @Override
        public void onFailure(String msg) {
            hideLoadingDialog();
            ToastUtils.showShort(msg);
        }
    };

    /**
     * The retry button of the error layout reloads the same page.
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        loadPostData(current_page);
    }

    /**
     * Pulling down asks the host for the previous page. On page 1 it only stops the refresh
     * indicator.
     */
    @Override
    public void onRefresh() {
        if (current_page != 1) {
            if(pageClickListener != null) {
                pageClickListener.onPagerClick(current_page - 1, current_page);
            }
        } else {
            listView.stopRefresh();
        }
    }

    /**
     * Pulling up asks the host for the next page unless this is the last page (replies / 10 + 1),
     * in which case it only stops the indicator. It needs mThreadBean to be loaded.
     */
    @Override
    public void onLoadMore() {
        if (current_page != mThreadBean.getReplies() / 10 + 1) {
            if(pageClickListener != null) {
                pageClickListener.onPagerClick(current_page + 1, current_page);
            }
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    public void onStateChange(boolean isHeader, int state) {

    }

    /**
     * The host must call this to receive page changes and reply-bar requests.
     */
    public void setPageClickListener(PageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * Each server post stays in the list, followed by the rows cut from its message. For example,
     * "Hi<div><img src="x.jpg"></div>bye" yields the post, a text row "Hi", an image row x.jpg and
     * a text row "bye".
     */
    private List<Post> parserPostsHtml(List<Post> postList) {
        List<Post> posts = new ArrayList<>();
        for(Post post : postList) {
            posts.add(post);
            parserHtml(posts, post.getMessage());
        }
        return posts;
    }

    /**
     * Walks the body's top-level nodes and collects text and inline HTML in sb. A top-level
     * element containing a qualifying image flushes sb as a type 2 row and then adds a type 3 row,
     * so text keeps its order around images. Images with a smilieid, or whose src contains "gif",
     * stay inline in the text as HTML. Elements without a src are kept as HTML, with 'font "#'
     * rewritten to 'font color="#'.
     */
    private void parserHtml(List<Post> list, String htmlStr) {
        if(TextUtils.isEmpty(htmlStr)) {
            return;
        }
        Document document = Jsoup.parse(htmlStr);
        List<Node> nodes = document.body().childNodesCopy();
        StringBuilder sb = new StringBuilder();
        for(Node node : nodes) {
            Post textPost = null;
            Post imagePost = null;
            if(node instanceof TextNode) {
                sb.append(((TextNode)node).text());
            } else if(node instanceof Element) { // 图片
                Elements elements = ((Element)node).getElementsByAttribute("src");
                if(elements != null && elements.size() != 0) {
                    // Elements.attr reads the first matched element that has the attribute, so
                    // only one image per top-level element becomes a row. The element's own text
                    // is added before the flush, so it appears before the image.
                    if(TextUtils.isEmpty(elements.attr("smilieid")) && !elements.attr("src").contains("gif")) {
                        sb.append(((Element)node).text());
                        if(sb.length() > 0) {
                            textPost = new Post();
                            textPost.getItems().setType(2);
                            textPost.getItems().setText(sb.toString());
                            sb.delete(0, sb.length());
                        }
                        imagePost = new Post();
                        imagePost.getItems().setType(3);
                        imagePost.getItems().setImage(elements.attr("src"));
                        int width = 0;
                        int height = 0;
                        String strWidth = elements.attr("width");
                        String strHeight = elements.attr("height");
                        // Width and height stay 0 when either is missing or not an integer.
                        if(!TextUtils.isEmpty(strWidth) && !TextUtils.isEmpty(strHeight)) {
                            try{
                                width = Integer.parseInt(strWidth);
                                height = Integer.parseInt(strHeight);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        imagePost.getItems().setImageWidth(width);
                        imagePost.getItems().setImageHeight(height);
                    } else {
                        sb.append(node.toString());
                    }
                } else {
                    String text = node.toString();
                    if (text.contains("font \"#")) {
                        text = text.replace("font \"#", "font color=\"#");
                    }
                    sb.append(text);
                }
            } else {
                sb.append(node.toString());
            }
            // 加入列表
            if(textPost != null) {
                list.add(textPost);
            }
            if(imagePost != null) {
                list.add(imagePost);
            }
        }
        // Text left after the last image becomes the final text row.
        if(sb.length() > 0) {
            Post textPost = new Post();
            textPost.getItems().setType(2);
            textPost.getItems().setText(sb.toString());
            list.add(textPost);
            sb.delete(0, sb.length());
        }
    }
}
