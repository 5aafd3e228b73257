/*
 * Loads one page of a forum thread's posts into a pull-to-page list and handles the actions on
 * those posts. init reads the fragment arguments (page, thread id, filter flags), sets up the
 * list's header and footer hints, and after a short delay calls getPostInformation. That request's
 * callback parses the response, appends jpg attachment markup to each post's message, and hands
 * the result to updataUI on the UI thread. Page changes are not made here: pulls, the page wheel
 * and finished replies report a target page through PageClickLinstener, and touch and scroll
 * tracking ask the same listener to show or hide the reply bar. The thread object, the collect
 * flag and the filter flags are shared state that reloads and popups read, and some are copied
 * into the hosting ForumPostActivity.
 */
package com.zalbera.cycling.module.forum.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.ForumApi;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.common.view.ShareDialog;
import com.zalbera.cycling.module.common.view.WheelView;
import com.zalbera.cycling.module.common.view.virtualvoid.ForumImageGetter;
import com.zalbera.cycling.module.common.view.xlistview.XListView;
import com.zalbera.cycling.module.forum.adapter.PostItemAdapter;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.bean.ForumVariables;
import com.zalbera.cycling.module.forum.bean.PlateChild;
import com.zalbera.cycling.module.forum.bean.Post;
import com.zalbera.cycling.module.forum.view.PostMoreDialog;
import com.zalbera.cycling.module.person.controller.PersonNotifyActivity_;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.lib.utils.DateUtils;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.PlateRecordUtil;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_forum_post)
public class ForumPostFragment extends BaseFragment implements View.OnTouchListener,
        PostItemAdapter.OnAdapterClickListener, AbsListView.OnScrollListener,
        XListView.IXListViewListener {
    private static final String TAG = "ForumPostFragment";
    /**
     * Injected before init runs, so it must not be used from field initializers or constructors.
     */
    @ViewById(R.id.post_contentlist)
    XListView listView;
    private PostItemAdapter postItemAdapter;
    /**
     * The same list instance is handed to the adapter in init, so reloads must change it in place
     * with clear and addAll; assigning a new list would leave the adapter showing stale rows.
     */
    private List<Post> postList;
    /**
     * Set to null by its dismiss listener, so it is non-null only while a post popup is open.
     */
    private PopupWindow popupWindow;
    /**
     * Request codes matched in onActivityResult: a reply result may change the page, while an edit
     * result reloads the current page.
     */
    final private int REPLY_CODE = 1101;
    final private int EDIT_CODE = 2202;
    private String forumName;
    private TextView viewcount;

    private TextView postTime;
    /**
     * One-based page number taken from the "page" argument. Page 1 gets the title header, and
     * pull-to-refresh is disabled on it because pulling down means going to the previous page.
     */
    private int current_page;
    /**
     * Holds the value passed under the "tid" argument; it is the id sent with the post list and
     * collect requests.
     */
    private String pid;
    /**
     * Taken from the host activity at start and replaced after each successful load. Click
     * handlers read it at click time, so they always see the latest loaded thread.
     */
    private ForumVariables.Thread thread;
    /**
     * Filter flags sent with each post request; toggling either in the more dialog resets to page
     * 1 and reloads.
     */
    private boolean isJustHost = false;
    private boolean isOppssite = false;
    /**
     * Chooses where updataUI scrolls after a normal load: to the top when true, to list position
     * 10 when false. It defaults to true when the argument is absent.
     */
    private boolean isUp;
    /**
     * Set by the host; it receives page change requests and requests to show or hide the reply
     * bar.
     */
    private PageClickLinstener pageClickLinstener;
    private TextView barTitle;
    private TextView barBest;
    private PostMoreDialog dialog;
    /**
     * True when the thread is in the user's favourites. It is set from isfavthread on each load
     * and by the collect callbacks, and passed into PostMoreDialog to pick its collect state.
     */
    private boolean isCollect;
    private TextView source;
    private CommonDialog commonDialog;
    /**
     * Y position where the drag direction last flipped; onTouch measures the 50 px and 80 px
     * thresholds from it.
     */
    private float lastY;
    /**
     * True while the finger is moving up the screen (y falling), as judged with a 5 px step in
     * onTouch.
     */
    private boolean isDown;
    /**
     * Y position of the previous touch event, used to detect direction changes.
     */
    private float oldY;
    /**
     * Updated by onScroll; true while the last item is visible.
     */
    private boolean isBottom = false;
    @ViewById(R.id.post_layout)
    View postLayout;
    private boolean isPull;
    /**
     * Set only when a reply lands on the current page, so the next updataUI scrolls to the last
     * item; updataUI clears it afterwards.
     */
    boolean isReplyFinish = false;

    @AfterViews
    void init() {
        // Pulling up at the bottom is allowed, but auto-loading is turned off, so reaching the
        // bottom does not change page until the user pulls.
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        postList = new ArrayList<Post>();
        postItemAdapter = new PostItemAdapter(postList, getActivity(), this);
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        // Must run before the current_page checks below, since it sets the page along with the
        // thread and filters.
        getIntentData();
        // The title header exists only on page 1, so barTitle, source, viewcount and postTime stay
        // null on other pages; updataUI null-checks each of them. It is added before setAdapter,
        // as ListView requires on older platform versions.
        if (current_page == 1) {
            View header = initHeader();
            listView.addHeaderView(header);
        }
        listView.setAdapter(postItemAdapter);
        listView.setPullRefreshEnable(current_page != 1);
        String currentPageStr = String.format("当前为第%d页", current_page);
        // Three hint texts for the header pull states. On page 1 the middle state repeats the
        // current page text instead of offering the previous page. For page 3 they are "当前为第3页",
        // "松开翻到上一页", "当前为第3页".
        String[] headerText = {currentPageStr, current_page == 1 ? currentPageStr : "松开翻到上一页",
                currentPageStr};
        listView.getmHeader().setHintText(headerText);
        listView.getmHeader().setJustText(true);
        String[] footerText = {String.format("当前为第%d页", current_page), "松开翻到下一页"};
        listView.getmFooterView().setHintText(footerText);
        // The loading layout appears at once, while the request itself is posted 500 ms later
        // through the list's handler, so it starts on the main thread after layout.
        showLoadingLayout();
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPostInformation(current_page);
            }
        }, 500);
    }

    /**
     * Requires the fragment to have arguments, because a null bundle would throw on the first
     * read. Defaults are page 1, isUp true and both filters off. thread stays null unless the host
     * is a ForumPostActivity, and then only until the first load replaces it.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        current_page = bundle.getInt("page", 1);
        isUp = bundle.getBoolean("isUp", true);
        pid = bundle.getString("tid");
        isJustHost = bundle.getBoolean("justhost", false);
        isOppssite = bundle.getBoolean("oppssite", false);
        if (getActivity() instanceof ForumPostActivity) {
            thread = ((ForumPostActivity) getActivity()).thread;
        }
    }

    /**
     * Inflates the first-page title header with no parent and keeps its text views in fields for
     * updataUI to fill. Tapping the source label records the forum in the plate history and opens
     * that forum's post list, using the fid and name of the currently loaded thread.
     */
    private View initHeader() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_header_post_title, null);
        barTitle = (TextView) view.findViewById(R.id.bar_title);
        barBest = (TextView) view.findViewById(R.id.bar_best);
        source = (TextView) view.findViewById(R.id.source);
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("fid", thread.getFid() + "");
                bundle.putString("forumName", thread.getForumname());
                PlateRecordUtil.addRecord(getActivity(), new PlateChild(thread.getForumname(), thread.getFid()));
                IntentUtil.startActivity(getActivity(), ForumPostListActivity_.class, bundle);
            }
        });
        viewcount = (TextView) view.findViewById(R.id.viewcount);
        postTime = (TextView) view.findViewById(R.id.posttime);
        return view;

    }

    /**
     * Wraps the name in underline tags after a "来源" label, so that "abc" becomes
     * "&nbsp;来源&nbsp;<u>abc</u>".
     */
    private String parseHtmlStr(String forumName) {
        String source = "&nbsp;来源&nbsp;<u>%1$s</u>";
        return String.format(source, forumName);
    }

    @UiThread
    void updataUI(List<Post> postList, ForumVariables.Thread thread) {
        listView.setVisibility(View.VISIBLE);
        hideLoadingLayout();
        this.postList.clear();
        this.postList.addAll(postList);
        this.thread = thread;
        if (getActivity() != null) {
            ((ForumPostActivity) getActivity()).thread = thread;
            if (source != null) {
                source.setText(thread.getForumname());
            }
            if (postTime != null) {
                // The date comes from the first post and needs a non-empty list. The dateline is
                // in seconds and is multiplied by 1000 for Date, so 1500000000 becomes
                // 1500000000000 ms before formatting.
                String dateStr = DateUtils.formatDatetime(new Date(postList.get(0).getDbdateline() * 1000L), "yyyy-MM-dd HH:mm");
                postTime.setText(dateStr);
            }
            if (viewcount != null) {
                // Replies are formatted as an int and views as a string, for example "12回帖
                // 340浏览".
                viewcount.setText(String.format("%d回帖  %s浏览", thread.getReplies(), thread.getViews()));
            }
            if (barTitle != null)
                barTitle.setText(thread.getSubject());
            postItemAdapter.notifyDataSetChanged();
            // Scroll choice, in order: after a finished reply go to the last item, otherwise go to
            // position 10 when isUp is false, otherwise go to the top. Positions include the
            // header view on page 1.
            if (isReplyFinish == true) {
                listView.setSelection(postItemAdapter.getCount() - 1);
                isReplyFinish = false;
            } else if (!isUp)
                listView.setSelection(10);
            else
                listView.setSelection(0);
            // On page 1 the reply bar is requested as soon as the data shows, without waiting for
            // a scroll to the bottom.
            if (current_page == 1 && pageClickLinstener != null) {
                pageClickLinstener.onRequestReplyLayout(true);
            }
        }
    }


    /**
     * A new dialog is built on every call from the current collect, filter and page state, so it
     * always opens with the latest values. Its callbacks act on this fragment directly.
     */
    public void onClickMore() {
        dialog = new PostMoreDialog(getActivity(), isCollect, isJustHost, isOppssite, current_page, R.style.customDialog);
        dialog.setCallBack(new PostMoreDialog.CallBack() {


            @Override
            public void onCollect(boolean isCollect) {
                // When the login check fails the dialog closes and no collect request is sent.
                if (!LoginUtil.checkLoginForResult(getActivity())) {
                    dialog.dismiss();
                    return;
                }
                // The parameter shadows the field: true asks to add the thread to favourites,
                // false asks to remove it.
                if (isCollect) {
                    collectPost();
                } else {
                    deleteCollect();
                }
            }

            @Override
            public void onShare() {
                dialog.dismiss();
                // The share link and image path are built from the loaded thread's tid and cover
                // path, so sharing needs a thread to be loaded.
                String targetUrl = "http://bbs.forum.example/thread-" + thread.getTid() + "-1-1.html";
                String title = thread.getSubject();
                String imagePath = "http://bbs.forum.example/" + thread.getCoverpath();
                String desc = thread.getMsginfos();
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setShareData(targetUrl, title, imagePath, desc);
                shareDialog.show();
            }

            @Override
            public void onNotify() {
                if (LoginUtil.checkLoginForResult(getActivity())) {
                    IntentUtil.startActivity(getActivity(), PersonNotifyActivity_.class);
                    dialog.dismiss();
                }
            }

            @Override
            public void onJump() {
                showPageSelector();
                dialog.dismiss();
            }

            @Override
            public void onJustHost(boolean isJustHost) {
                // Acts only when the value really changes. The field must be set before the
                // reload, because getPostInformation reads isJustHost to decide whether to send
                // the author id. The host activity gets the same value.
                if (ForumPostFragment.this.isJustHost != isJustHost) {
                    ForumPostFragment.this.isJustHost = isJustHost;
                    if (getActivity() instanceof ForumPostActivity) {
                        ((ForumPostActivity) getActivity()).isJustHost = isJustHost;
                    }
                    current_page = 1;
                    getPostInformation(current_page);
                }
            }

            @Override
            public void onOppssite(boolean isOppssite) {
                // Same pattern as onJustHost: the value is copied to the activity, stored on the
                // fragment, and the list reloads from page 1 with the new flag.
                if (ForumPostFragment.this.isOppssite != isOppssite) {
                    if (getActivity() instanceof ForumPostActivity) {
                        ((ForumPostActivity) getActivity()).isOppssite = isOppssite;
                    }
                    ForumPostFragment.this.isOppssite = isOppssite;
                    current_page = 1;
                    getPostInformation(current_page);
                }
            }

            @Override
            public void onShowPic(boolean isShowPic) {
                // The setting is stored first and the rows are then redrawn so they pick it up
                // without a reload.
                SettingUtil.setShowPostImg(getActivity(), isShowPic);
                postItemAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Opens the compose screen in reply mode (type_key 1) for the whole thread. A successful
     * result comes back under REPLY_CODE.
     */
    public void onClickComment() {
        if (!LoginUtil.checkLoginForResult(getActivity())) {
            return;
        }
        Intent intent = new Intent(getActivity(), IssuePostActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putString("fid", thread.getFid());
        bundle.putString("tid", thread.getTid());
        bundle.putInt("type_key", 1);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REPLY_CODE);
    }

    /**
     * Page count assumes 10 posts per page, the same rule used by onLoadMore, getPostInformation
     * and onActivityResult. For example, 25 replies give 25 / 10 + 1 = 3 pages, labelled "第1页" to
     * "第3页". The wheel is zero-based, so page 3 is selected as index 2.
     */
    private void showPageSelector() {
        final List<String> pageList = new ArrayList<String>();
        int pagerNum = thread.getReplies() / 10 + 1;
        for (int i = 0; i < pagerNum; i++) {
            pageList.add(String.format("第%d页", i + 1));
        }
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wheelview, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        wv.setItems(pageList);
        wv.setSeletion(current_page - 1);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });

         commonDialog =new CommonDialog.Builder(getActivity()).setTitle(R.string.please_select)
                .setContentView(outerView)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Converts the wheel index back to a one-based page. The host is
                                // told only when the page differs, and it is passed the current
                                // page as well.
                                int selectIndex = wv.getSeletedIndex() + 1;
                                if (pageClickLinstener != null && selectIndex != current_page)
                                    pageClickLinstener.onPagerClick(selectIndex, current_page);
                                commonDialog.dismiss();
                            }
                        }).create();
        commonDialog.show();
    }


    /**
     * Only click type 0 opens the post popup; other types are ignored here.
     */
    @Override
    public void onAdapterClick(int position, View view, int WHICH_CLICK) {
        if (WHICH_CLICK == 0) {
            showPopWindow(view, position);
        }
    }

    /**
     * 弹窗
     */
    public void showPopWindow(View view, final int position) {
        int width = getResources().getDimensionPixelSize(R.dimen.popwindow_width);
        final int resource;
        if (postList.get(position).getAuthorid().equals(BtApplication.getInstance().getUserInfo().getUid())) {
            resource = R.layout.popwindow_edit;
        } else {
            resource = R.layout.popwindow_reply;
        }
        View popwinView = getActivity().getLayoutInflater().inflate(resource, null);
        View popmark = popwinView.findViewById(R.id.pop_mark);
        if (popmark != null) {
            popmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLoginForResult(getActivity())) {
                        popupWindow.dismiss();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", thread.getTid());
                        bundle.putString("pid", postList.get(position).getPid());
                        IntentUtil.startActivity(getActivity(), ForumMarkPostActivity_.class, bundle);
                        popupWindow.dismiss();
                    }
                }
            });
        }
        View popreply = popwinView.findViewById(R.id.pop_reply);
        if (popreply != null) {
            popreply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLoginForResult(getActivity())) {
                        popupWindow.dismiss();
                    } else {
                        Intent intent = new Intent(getActivity(), IssuePostActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("fid", thread.getFid());
                        bundle.putString("tid", thread.getTid());
                        // Position 0 is the thread's first post. For any other post, the reply
                        // also carries that post's id, author and formatted time.
                        if (position != 0) {
                            bundle.putString("reppid", postList.get(position).getPid());
                            bundle.putString("author", postList.get(position).getAuthor());
                            String dateStr = DateUtils.formatDatetime(new Date(postList.get(position).getDbdateline() * 1000L), "yyyy-MM-dd HH:mm");
                            bundle.putString("datetime", dateStr);
                        }
                        String tem = postList.get(position).getMessage();
                        Log.e(TAG, tem);
                        // A message of 50 or more characters is cut to its first 49 before it is
                        // passed as the quote; shorter messages pass whole.
                        bundle.putString("quote", tem.length() >= 50 ? tem.substring(0, 49) : tem);
                        bundle.putInt("type_key", 1);
                        intent.putExtra("bundle", bundle);
                        startActivityForResult(intent, REPLY_CODE);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
        }
        View popedit = popwinView.findViewById(R.id.pop_edit);
        if (popedit != null) {
            popedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLoginForResult(getActivity())) {
                        popupWindow.dismiss();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("plateFid", thread.getFid());
                        bundle.putString("tid", thread.getTid());
                        bundle.putString("pid", postList.get(position).getPid());
                        bundle.putString("plateName", thread.getForumname());
                        bundle.putString("typeId", thread.getTypeid());
                        // The compose mode is 2 when editing the thread's first post (getFirst()
                        // == 1) and 3 for any other post; replies use 1. A successful edit returns
                        // under EDIT_CODE and reloads the current page.
                        bundle.putInt("type_key", postList.get(position).getFirst() == 1 ? 2 : 3);
                        Intent intent = new Intent(getActivity(), IssuePostActivity_.class);
                        intent.putExtra("bundle", bundle);
                        startActivityForResult(intent, EDIT_CODE);
                        IntentUtil.overridePendingTransition(getActivity());
                        popupWindow.dismiss();
                    }
                }
            });
        }
        View popdelete = popwinView.findViewById(R.id.pop_delete);
        if (popdelete != null) {
            popdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLoginForResult(getActivity())) {
                        popupWindow.dismiss();
                    } else {
                        // The popup is dismissed right away, while deletePost shows its own
                        // loading dialog until the server answers.
                        deletePost(position);
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // The popup is square, width by width. Focus, a background drawable and outside touch
        // together let a tap outside close it. The x offset right-aligns it with the anchor: with
        // width 300 and an anchor 100 wide, x is -200.
        popupWindow = new PopupWindow(popwinView, width, width);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view, -width + view.getWidth(), 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
    }

    /**
     * Drives the reply bar from drags and returns false so the list still scrolls. A move of more
     * than 5 px against the current direction flips isDown and resets lastY. For example, from 500
     * to 494 sets isDown and lastY to 494; a further rise to 440 is 54 px, over 50, so the bar is
     * hidden unless the list is at the bottom. A downward drag of more than 80 px from lastY shows
     * it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = oldY = event.getY();
                isDown = false;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger while the last item is visible always asks for the bar, so it
                // cannot stay hidden at the bottom.
                if (isBottom && pageClickLinstener != null) {
                    pageClickLinstener.onRequestReplyLayout(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldY - event.getY() > 5 && !isDown) {
                    isDown = true;
                    lastY = event.getY();
                } else if (oldY - event.getY() < -5 && isDown) {
                    isDown = false;
                    lastY = event.getY();
                }
                if (lastY - event.getY() > 50 && isDown && !isBottom) {
                    if (pageClickLinstener != null)
                        pageClickLinstener.onRequestReplyLayout(false);
                }
                else if (lastY - event.getY() < -80 && !isDown) {
                    if (pageClickLinstener != null)
                        pageClickLinstener.onRequestReplyLayout(true);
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
     * 滚动到底部时显示回复栏
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is visible when the first visible index plus the visible count equals the
        // total, for example 5 + 8 = 13. XListView's own header and footer count in these numbers.
        if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
            isBottom = true;
            if (!isPull && pageClickLinstener != null) {
                pageClickLinstener.onRequestReplyLayout(true);
            }
        } else {
            // Leaving the bottom clears isPull, so the next arrival at the bottom can show the
            // reply bar again.
            isBottom = false;
            isPull = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REPLY_CODE && resultCode == Activity.RESULT_OK) {
            // The last page is counted with the new reply included, so 19 replies give (19 + 1) /
            // 10 + 1 = 3. If that is not the current page, the host switches pages; otherwise the
            // page reloads and, through isReplyFinish, scrolls to the new last post. replies still
            // holds the count from before the reply.
            int lastPage = (thread.getReplies() + 1) / 10 + 1;
            if (pageClickLinstener != null && lastPage != current_page) {
                pageClickLinstener.onPagerClick(lastPage, current_page);
            } else {
                isReplyFinish = true;
                getPostInformation(current_page);
            }
        } else if (requestCode == EDIT_CODE && resultCode == Activity.RESULT_OK) {
            getPostInformation(current_page);
        }

    }

    @Override
    public void onRefresh() {

        // Pulling down moves to the previous page through the host. On page 1 the refresh
        // indicator is just stopped, since there is no earlier page.
        if (current_page != 1) {
            pageClickLinstener.onPagerClick(current_page - 1, current_page);
        } else {
            listView.stopRefresh();
        }

    }

    @Override
    public void onLoadMore() {
        // Pulling up moves to the next page until the last page, replies / 10 + 1, is reached;
        // there only the load indicator is stopped.
        if (current_page != thread.getReplies() / 10 + 1)
            pageClickLinstener.onPagerClick(current_page + 1, current_page);
        else
            listView.stopLoadMore();
    }

    @Override
    public void onStateChange(boolean refreshing, int state) {

    }

    /**
     * The author id is sent only in host-only mode, otherwise it is an empty string. Any exception
     * while parsing or updating, including a missing attachment entry, falls into the catch and
     * shows the "数据传输错误" error layout instead of the list.
     */
    private void getPostInformation(int page) {
        showLoadingLayout();
        String authorid = "";
        Log.e(TAG, "isJustHost= " + isJustHost);
        if (isJustHost) {
            authorid = thread.getAuthorid();
            Log.e(TAG, "authorid= " + authorid);
        }
        ForumApi.getPostInformation(pid, page, authorid, isOppssite, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                try {
                    ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                    // For each post with images, the attachments JSON is looked up by each image
                    // key and an img block is appended to the message, but only for entries whose
                    // ext is "jpg". Posts without an image list are left unchanged.
                    for (Post post : dataBase.getVariables().getPostlist()) {
                        if (post.getImagelist() == null || post.getImagelist().size() == 0)
                            continue;
                        String str = "";
                        JSONObject jsonObject = JSON.parseObject(post.getAttachments());
                        for (int i = 0; i < post.getImagelist().size(); i++) {
                            String attachKey = post.getImagelist().get(i);
                            JSONObject attachObj = jsonObject.getJSONObject(attachKey);
                            if (attachObj.getString("ext").equals("jpg")) {
                                str = str + "<div class=\"img\"><img src=\"http://bbs.forum.example/data/attachment/forum/" + attachObj.getString("attachment") + "\" /></div>";
                            }
                        }
                        post.setMessage(post.getMessage() + str);
                    }
                    List<Post> postList = dataBase.getVariables().getPostlist();
                    ForumVariables.Thread thread = dataBase.getVariables().getThread();
                    // Any non-zero isfavthread counts as collected.
                    isCollect = thread.getIsfavthread() == 0 ? false : true;
                    updataUI(postList, thread);
                    // A server message shows the error layout even though the list was just
                    // updated with whatever posts came back.
                    if (dataBase.getMessage() != null) {
                        showErrorLayout(dataBase.getMessage().getMessagestr());
                    }
                    // On the last page, the footer's second hint changes from "next page" to
                    // "已是最后一页".
                    if (current_page == thread.getReplies() / 10 + 1) {
                        String[] footerText = {String.format("当前为第%d页", current_page), "已是最后一页"};
                        listView.getmFooterView().setHintText(footerText);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorLayout("数据传输错误");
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
     * Deleting the thread's first post (position 0) finishes the host with RESULT_OK. Any other
     * deletion reloads from page 1. Only the messageval "post_edit_delete_succeed" counts as
     * success; any other value shows the server's messagestr. The loading dialog closes on both
     * the success and the failure path.
     */
    private void deletePost(final int position) {
        showLoadingDialog();
        ForumApi.deletePost(BtApplication.getInstance().getUserInfo().getFormhash(),
                thread.getFid(), thread.getTid(), postList.get(position).getPid(), new BtHttpCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                        if (dataBase.getMessage().getMessageval().equals("post_edit_delete_succeed")) {
                            ToastUtil.showSuperToast("删除成功");
                            if (position == 0) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                current_page = 1;
                                getPostInformation(current_page);
                            }
                        } else {
                            ToastUtil.showErrorSuperToast(dataBase.getMessage().getMessagestr());
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailed(Throwable throwable, String msg) {
                        super.onFailed(throwable, msg);
                        ToastUtil.showErrorSuperToast(R.string.cannot_connect_internet);
                        hideLoadingDialog();
                    }
                });
    }


    /**
     * 收藏本帖
     */
    private void collectPost() {
        showLoadingDialog();
        // The favid returned under Variables is stored on the thread so deleteCollect can later
        // send it. isCollect becomes true only if the whole response parsed; the toast uses the
        // server text unless messageval is "favorite_do_success".
        ForumApi.collectPost(pid, BtApplication.getInstance().getUserInfo().getFormhash(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String favid = jsonObject.getJSONObject("Variables").getString("favid");
                    thread.setFavid(favid);
                    String msgStr = jsonObject.getJSONObject("Message").getString("messagestr");
                    if (jsonObject.getJSONObject("Message").getString("messageval").equals("favorite_do_success")) {
                        msgStr = "帖子收藏成功";
                    }
                    ToastUtil.showSuperToast(msgStr);
                    isCollect = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast("收藏失败");
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
                hideLoadingDialog();
            }
        });
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        showLoadingDialog();
        // Sends the favid saved by collectPost or by the loaded thread. Whatever messageval comes
        // back, the favid is cleared and isCollect becomes false; only "do_success" and
        // "favorite_does_not_exist" show a toast.
        ForumApi.deleteCollect(thread.getFavid(), BtApplication.getInstance().getUserInfo().getFormhash(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                ForumDataBase dataBase = JSON.parseObject(data, ForumDataBase.class);
                if (dataBase.getMessage().getMessageval().equals("do_success")) {
                    ToastUtil.showSuperToast("取消收藏成功");
                } else if (dataBase.getMessage().getMessageval().equals("favorite_does_not_exist")) {
                    ToastUtil.showSuperToast("指定收藏不存在");
                }
                thread.setFavid(null);
                isCollect = false;
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable throwable, String msg) {
                super.onFailed(throwable, msg);
                ToastUtil.showSuperToast(getString(R.string.cannot_connect_internet));
                hideLoadingDialog();
            }
        });
    }

    public PageClickLinstener getPageClickLinstener() {
        return pageClickLinstener;
    }

    /**
     * The host must set this before pulls or page selection, since onRefresh and onLoadMore call
     * it without a null check.
     */
    public void setPageClickLinstener(PageClickLinstener pageClickLinstener) {
        this.pageClickLinstener = pageClickLinstener;
    }

    /**
     * Retrying reloads the current page with the current filters.
     */
    @Override
    public void onErrorClickTryAgain() {
        super.onErrorClickTryAgain();
        getPostInformation(current_page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears ForumImageGetter's static LRU cache when this fragment is destroyed, so the cache
        // is shared across its users.
        ForumImageGetter.recycleLruCache();
    }

    /**
     * onPagerClick gets the one-based target page and the page being left. onRequestReplyLayout
     * gets false only on an upward drag past 50 px away from the bottom. It gets true on reaching
     * or releasing at the bottom, on a downward drag past 80 px, and after page 1 loads.
     */
    public interface PageClickLinstener {
        public void onPagerClick(int page, int currentPage);

        public void onRequestReplyLayout(boolean isFinalReturn);
    }

}
