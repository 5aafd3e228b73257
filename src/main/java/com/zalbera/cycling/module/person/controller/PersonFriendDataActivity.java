/*
 * Shows another user's profile, read-only, and lets the signed-in user follow or friend them.
 * After the views are injected, init reads "uid" from the launch intent and fires three
 * independent requests: profile, recent posts and recent comments. Each callback fills only its
 * own section, so they may finish in any order. Only the profile callback sets info, and the
 * follow, friend and message clicks do nothing until it is set. The follow and friend calls update
 * info's flags and the button text, so the next click picks the opposite action.
 */
package com.zalbera.cycling.module.person.controller;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalbera.cycling.R;
import com.zalbera.cycling.api.InformationApi;
import com.zalbera.cycling.api.UserApi;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.controller.SlideFinishBaseActivity;
import com.zalbera.cycling.module.common.view.CommonDialog;
import com.zalbera.cycling.module.forum.bean.ForumDataBase;
import com.zalbera.cycling.module.forum.controller.ForumPostActivity_;
import com.zalbera.cycling.module.information.bean.CommentModel;
import com.zalbera.cycling.module.information.controller.InformationDetailActivityV2;
import com.zalbera.cycling.module.person.adapter.IssuePostAdapter;
import com.zalbera.cycling.module.person.bean.IssuePost;
import com.zalbera.cycling.module.person.bean.PersonDataBase;
import com.zalbera.cycling.module.person.bean.PersonInfo;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.BtHttpCallBack;
import com.zalbera.cycling.utils.IntentUtil;
import com.zalbera.cycling.utils.LoginUtil;
import com.zalbera.cycling.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 别人的个人信息界面
 */
@EActivity(R.layout.activity_friend_data)
public class PersonFriendDataActivity extends SlideFinishBaseActivity {
    /**
     * Log tag used when printing raw response bodies in the request callbacks.
     */
    private static final String TAG = "PersonFriendDataActivity";

    /**
     * Id of the user being viewed, taken from the launch intent in init. It is passed to every
     * request and forwarded to the list screens opened from click.
     */
    private String uid;
    @ViewById(R.id.head_pic)
    ImageView headerPic;
    @ViewById(R.id.username)
    TextView username;
    @ViewById(R.id.gender)
    TextView gender;
    @ViewById(R.id.address)
    TextView address;
    @ViewById(R.id.userinfo)
    TextView personInfo;
    @ViewById(R.id.attention)
    TextView attention;
    @ViewById(R.id.follow)
    TextView follow;
    @ViewById(R.id.friends)
    TextView friends;
    @ViewById(R.id.add_follow)
    Button addFollow;
    @ViewById(R.id.add_friend)
    Button addFriend;
    @ViewById(R.id.btn_message)
    Button message;
    /**
     * Rows for at most three posts are added here by hand from adapter-built views; it is shown
     * only once at least one post has arrived.
     */
    @ViewById(R.id.post_content)
    LinearLayout postContent;
    @ViewById(R.id.no_post_layout)
    View noPostLayout;
    @ViewById(R.id.show_all_post)
    View showAllPost;

    /**
     * Filled like postContent, but with at most three comment rows from mCommentListAdapter.
     */
    @ViewById(R.id.comment_content)
    LinearLayout commentContent;
    @ViewById(R.id.no_comment_layout)
    View noCommentLayout;
    @ViewById(R.id.show_all_comment)
    View showAllComment;

    /**
     * Not attached to a list view: it acts as a row factory for postContent and holds the post
     * items so row clicks can look up a tid by index.
     */
    private IssuePostAdapter adapter;
    /**
     * Row factory for commentContent, built in init because its convert needs an activity context.
     */
    private QuickAdapter<CommentModel> mCommentListAdapter;
    /**
     * Holds the last confirmation dialog built in click; each unfollow or unfriend prompt replaces
     * it.
     */
    private CommonDialog dialog;
    /**
     * Null until the profile request succeeds. Follow, friend and message clicks check it first,
     * and the follow and friend callbacks change its flags so the next click chooses add or delete
     * correctly.
     */
    private PersonInfo info;

    /**
     * Runs once after view injection. The adapters must be created before the requests start,
     * because the callbacks write into them.
     */
    @AfterViews
    void init() {
        getSupportActionBar().setTitle(getString(R.string.refer_friend_data));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launch intent must carry a Bundle extra named "bundle". Otherwise getBundleExtra
        // returns null and this line throws.
        uid = getIntent().getBundleExtra("bundle").getString("uid");
        adapter = new IssuePostAdapter(this, false);
        // Comment rows reuse the post row layout, with the logo swapped for an article icon and
        // the text bound to comment fields.
        mCommentListAdapter = new QuickAdapter<CommentModel>(this, R.layout.item_issue_post) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CommentModel item, ViewGroup parent) {
                helper.setText(R.id.issue_logo, "文章");
                TextView tvLogo = helper.getView(R.id.issue_logo);
                Drawable drawableTop = context.getResources().getDrawable(R.mipmap.ic_comment_article);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to the intrinsic size first; with empty bounds the icon would not appear.
                drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                tvLogo.setCompoundDrawables(null, drawableTop, null, null);

                helper.setText(R.id.issue_title, "TA评论了文章《" + item.getArticleTitle() + "》");
                helper.setText(R.id.issue_time, item.getSaytime());
                helper.setText(R.id.issue_msg, item.getSaytext());
                // Tapping a comment row opens the commented article by its aid and classid.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDetailActivityV2.newInstance(context, item.getAid(), item.getClassid());
                    }
                });
            }
        };
        // The three requests run at the same time. Only getPersonInfo shows the loading dialog, so
        // the post and comment sections can fill in while it is still up or after it is gone.
        getPersonInfo();
        getIssuePostList();
        getUserCommentList();
    }

    /**
     * 获取某人的评论，最多显示3条
     */
    private void getUserCommentList() {
        // Fetches the user's comments and shows the first three, or the empty placeholder.
        InformationApi.getUserComment(uid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.i(TAG, "评论列表：" + data);
                List<CommentModel> list = null;
                // A parse failure leaves list null, so it falls into the placeholder branch
                // instead of failing.
                try {
                    list = JSON.parseArray(data, CommentModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != list && list.size() > 0) {
                    noCommentLayout.setVisibility(View.GONE);
                    commentContent.setVisibility(View.VISIBLE);
                    showAllComment.setVisibility(View.VISIBLE);
                    // Caps the rows at three: with 5 comments, subList(0, 3) adds 3 rows; with 2
                    // comments, both are added.
                    if (list.size() >= 3) {
                        mCommentListAdapter.addAll(list.subList(0, 3));
                    } else {
                        mCommentListAdapter.addAll(list);
                    }
                    // Each row is made with a null convertView and parent and appended straight to
                    // the container, so rows are not recycled.
                    for (int i = 0; i < mCommentListAdapter.getCount(); i++) {
                        commentContent.addView(mCommentListAdapter.getView(i, null, null));
                    }
                } else {
                    // When the result is empty or unparsable, only the placeholder is shown;
                    // commentContent and showAllComment keep their layout visibility.
                    noCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取基本信息
     */
    private void getPersonInfo() {
        // This dialog is hidden in both onSucceed and onFailed, so every finished request closes
        // it.
        showLoadingDialog();
        UserApi.getForumUserInfo(uid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                ForumDataBase dataBase = null;
                try {
                    // Bad JSON shows an error toast but still reaches hideLoadingDialog below.
                    dataBase = JSON.parseObject(data, ForumDataBase.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast("数据传输错误");
                }
                // The profile is shown only when the whole chain down to space exists. Otherwise
                // info stays null and the follow, friend and message buttons do nothing.
                if (null != dataBase && null != dataBase.getVariables() && null != dataBase.getVariables().getSpace()) {
                    showFriendData(dataBase.getVariables().getSpace());
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 获取某人的最近3条帖子
     */
    private void getIssuePostList() {
        // Requests page 1 of the user's posts; only its first three entries are shown.
        UserApi.getPersonIssuePost(uid, 1, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                PersonDataBase<IssuePost> dataBase = null;
                try {
                    // The anonymous TypeReference keeps the generic argument, so the data list is
                    // parsed into IssuePost objects.
                    dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<IssuePost>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != dataBase && null != dataBase.getVariables() && null != dataBase.getVariables().getData()) {
                    adapter.addData(dataBase.getVariables().getData());
                    // Stops at the first of adapter.getCount() and 3: with 10 posts, rows 0–2 are
                    // added; with 1 post, only row 0.
                    for (int i = 0; i < adapter.getCount() && i < 3; i++) {
                        View view = adapter.getView(i, null, null);
                        // The copied index lets the listener read the matching item's tid when
                        // tapped and open the forum post screen with it.
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("tid", adapter.getItem(finalI).getTid());
                                IntentUtil.startActivity(PersonFriendDataActivity.this, ForumPostActivity_.class, bundle);
                            }
                        });
                        postContent.addView(view);
                    }
                }
                // Checked even after a parse failure, so a failed or empty response shows the
                // no-post placeholder while the adapter has no items.
                if (adapter.getCount() == 0) {
                    noPostLayout.setVisibility(View.VISIBLE);
                } else {
                    noPostLayout.setVisibility(View.GONE);
                    postContent.setVisibility(View.VISIBLE);
                    showAllPost.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                // On failure the post section keeps its layout defaults, and only the loading
                // layout is hidden.
                hideLoadingLayout();
            }
        });
    }

    /**
     * Fills the header from the profile and stores it in info for the click handlers. It is called
     * from the getPersonInfo callback once the space object is present.
     */
    public void showFriendData(PersonInfo info) {
        this.info = info;
        // Swaps every "small" in the avatar URL for "big", e.g. ".../avatar_small.jpg" becomes
        // ".../avatar_big.jpg".
        String avatar = info.getAvatar().replaceAll("small", "big");
        ImageLoader.getInstance().displayImage(avatar, headerPic);
        username.setText(info.getUsername() + " ");
        String genderStr;
        Drawable genderImage;
        // Gender 0 maps to secret and 1 to man; any other value, not just 2, falls to woman.
        if (info.getGender() == 0) {
            genderImage = getResources().getDrawable(R.mipmap.ic_fans_unknow_min);
            genderStr = getString(R.string.secret);
        } else if (info.getGender() == 1) {
            genderImage = getResources().getDrawable(R.mipmap.ic_fans_man_min);
            genderStr = getString(R.string.man);
        } else {
            genderImage = getResources().getDrawable(R.mipmap.ic_fans_women_min);
            genderStr = getString(R.string.women);
        }
        gender.setText(genderStr);
        genderImage.setBounds(0, 0, genderImage.getIntrinsicWidth(), genderImage.getIntrinsicHeight());//必须设置图片大小，否则不显示
        gender.setCompoundDrawables(genderImage, null, null, null);

        // The address uses the residence province first, then the birth province, then a secret
        // placeholder. Each branch adds the same leading space.
        if (!TextUtils.isEmpty(info.getResideprovince())) {
            address.setText(" " + info.getResideprovince());
        } else if (!TextUtils.isEmpty(info.getBirthprovince())) {
            address.setText(" " + info.getBirthprovince());
        } else {
            address.setText(" 保密");
        }

        // Only a flag value of 1 counts as following or friend; any other value shows the "add"
        // label.
        addFollow.setText(info.getIsfollow() == 1 ? "已关注" : "加关注");
        addFriend.setText(info.getIsfriend() == 1 ? "是好友" : "加好友");

        // INVISIBLE rather than GONE keeps the button's space in the layout for non-friends.
        message.setVisibility(info.getIsfriend() == 1 ? View.VISIBLE : View.INVISIBLE);
        // Positional format: group title, credits, then extcredits5. %d needs both counts to be
        // integer values, or String.format throws.
        String infoStr = String.format("%1$s   积分 %2$d   BIKETO币 %3$d", info.getGroup().getGrouptitle(), info.getCredits(), info.getExtcredits5());
        personInfo.setText(infoStr);
        attention.setText("关注" + info.getFollowing());
        follow.setText("粉丝" + info.getFollower());
        friends.setText("好友" + info.getFriends());
    }

    /**
     * Sends a friend request and toasts the server's message. It does not change info.isfriend or
     * the button label, so they stay as they were until the profile is loaded again.
     */
    private void addFriend() {
        showLoadingDialog();
        // The form hash comes from the signed-in user's info; click only gets here after its login
        // check passes.
        UserApi.addFriend(uid, BtApplication.getInstance().getUserInfo().getFormhash(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                Log.e(TAG, data);
                try {
                    PersonDataBase<String> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<String>>() {
                    });
                    // A message block means the server answered, and its text is shown whatever it
                    // says. Without one, a generic server error is shown.
                    if (dataBase.getMessage() != null) {
                        ToastUtil.showSuperToast(dataBase.getMessage().getMessagestr());
                    } else {
                        ToastUtil.showErrorSuperToast(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                }
                hideLoadingDialog();
            }

            // Network failure hides the dialog first, then shows a no-connection toast.
            @Override
            public void onFailed(Throwable t, String strMsg) {
                hideLoadingDialog();
                super.onFailed(t, strMsg);
                ToastUtil.showErrorSuperToast(R.string.cannot_connect_internet);
            }
        });
    }

    /**
     * Any response that has a message block is treated as success: the label and info.isfriend are
     * reset so the next click calls addFriend. The message button's visibility is left as is.
     */
    private void deleteFriend() {
        showLoadingDialog();
        UserApi.deleteFriend(uid, BtApplication.getInstance().getUserInfo().getFormhash(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    PersonDataBase<String> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<String>>() {
                    });
                    if (dataBase.getMessage() != null) {
                        addFriend.setText("加好友");
                        info.setIsfriend(0);
                        ToastUtil.showSuperToast(dataBase.getMessage().getMessagestr());
                    } else {
                        ToastUtil.showErrorSuperToast(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Follows the user. The state flips only when messageval equals "follow_add_succeed"; other
     * server messages are just shown as toasts.
     */
    private void addFollow() {
        showLoadingDialog();
        UserApi.addFollow(uid, BtApplication.getInstance().getUserInfo().getFormhash(), new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    PersonDataBase<String> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<String>>() {
                    });
                    if (dataBase.getMessage() != null) {
                        ToastUtil.showSuperToast(dataBase.getMessage().getMessagestr());
                        if (dataBase.getMessage().getMessageval().equals("follow_add_succeed")) {
                            info.setIsfollow(1);
                            addFollow.setText("已关注");
                        }
                    } else {
                        ToastUtil.showErrorSuperToast(R.string.server_error);
                    }
                } catch (Exception e) {
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                hideLoadingDialog();
                super.onFailed(t, strMsg);
                ToastUtil.showErrorSuperToast(R.string.cannot_connect_internet);
            }
        });
    }

    private void deleteFollow() {
        showLoadingDialog();
        // Unlike the other three actions, this call sends only uid and no form hash.
        UserApi.deleteFollow(uid, new BtHttpCallBack() {
            @Override
            public void onSucceed(String data) {
                super.onSucceed(data);
                try {
                    PersonDataBase<String> dataBase = JSON.parseObject(data, new TypeReference<PersonDataBase<String>>() {
                    });
                    // As in deleteFriend, the presence of any message is taken as success and
                    // resets the follow state to 0.
                    if (dataBase.getMessage() != null) {
                        addFollow.setText("加关注");
                        info.setIsfollow(0);
                        ToastUtil.showSuperToast(dataBase.getMessage().getMessagestr());
                    } else {
                        ToastUtil.showErrorSuperToast(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorSuperToast(R.string.server_error);
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailed(Throwable t, String strMsg) {
                super.onFailed(t, strMsg);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Single click handler for eight views. The shared bundle is filled only by the list and
     * show-all cases.
     */
    @Click({R.id.add_follow, R.id.add_friend, R.id.btn_message, R.id.attention, R.id.follow, R.id.friends,
            R.id.show_all_post, R.id.show_all_comment})
    void click(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.add_follow:
                // Needs both a loaded profile and a true result from the login check. When not
                // following, it follows at once; otherwise it asks for confirmation before
                // unfollowing.
                if (info != null && LoginUtil.checkLoginForResult(this)) {
                    if (info.getIsfollow() == 0) {
                        addFollow();
                    } else {
                        CommonDialog.Builder builder = new CommonDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("是否取消关注？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFollow();
                                dialog.dismiss();
                            }
                        });
                        // The dialog's positive button calls deleteFollow and then dismisses the
                        // dialog; no negative button is set here.
                        dialog = builder.create();
                        dialog.show();
                    }
                }
                break;
            case R.id.add_friend:
                // Same pattern as follow: isfriend 0 sends a request, and any other value asks
                // before deleting the friend.
                if (info != null && LoginUtil.checkLoginForResult(this)) {
                    if (info.getIsfriend() == 0) {
                        addFriend();
                    } else {
                        CommonDialog.Builder builder = new CommonDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("是否删除好友？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFriend();
                                dialog.dismiss();
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    }
                }
                break;
            case R.id.btn_message:
                // Messaging needs a loaded profile with a non-empty uid and username, which are
                // passed under "TOUID" and "NAME".
                if (info == null || TextUtils.isEmpty(info.getUid()) || TextUtils.isEmpty(info.getUsername())) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("TOUID", info.getUid());
                bundle2.putString("NAME", info.getUsername());
                IntentUtil.startActivity(PersonFriendDataActivity.this, PersonFriendMessageActivity_.class, bundle2);
                break;
            case R.id.attention:
                // The list screen gets the same uid with type 1 for the following count, 2 for the
                // follower count and 0 for the friend count.
                bundle.putInt("type", 1);
                bundle.putString("uid", uid);
                IntentUtil.startActivity(this, PersonFriendListActivity_.class, bundle);
                break;
            case R.id.follow:
                bundle.putInt("type", 2);
                bundle.putString("uid", uid);
                IntentUtil.startActivity(this, PersonFriendListActivity_.class, bundle);
                break;
            case R.id.friends:
                bundle.putInt("type", 0);
                bundle.putString("uid", uid);
                IntentUtil.startActivity(this, PersonFriendListActivity_.class, bundle);
                break;
            case R.id.show_all_post://查看更多帖子
                // Both show-all links open PersonIssueActivity: posts with position 0 and ismine
                // false, comments with position 1 and no ismine flag.
                bundle.putString("uid", uid);
                bundle.putBoolean("ismine", false);
                bundle.putInt("position", 0);
                IntentUtil.startActivity(this, PersonIssueActivity.class, bundle);
                break;
            case R.id.show_all_comment://查看更多评论
                bundle.putString("uid", uid);
                bundle.putInt("position", 1);
                IntentUtil.startActivity(this, PersonIssueActivity.class, bundle);
                break;
        }
    }
}
