/*
 * Builds a three-column grid menu of post actions, shown as a dialog, and routes each tap either
 * to a screen launch or to an OnMoreClick callback. A factory method stores a menu type (1, 2 or
 * 3) and the current toggle states in the arguments. onCreateView inflates the layout and creates
 * the adapter; onActivityCreated then sizes the window and fills that adapter from initData, so
 * the adapter must exist before that step. initData reads the arguments back and picks which items
 * appear. onItemClick dispatches on each item's type code, flipping toggle items in place before
 * notifying the callback.
 */
package com.zalbera.cycling.module.forum.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.person.controller.PersonIssueActivity;
import com.zalbera.cycling.module.person.controller.PersonNoticeActivity;
import com.zalbera.cycling.module.topic.widget.CustomMoreAdapter;
import com.zalbera.cycling.module.topic.widget.CustomMoreBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.SettingUtil;
import com.zalbera.cycling.utils.UserUtils;
import com.zalbera.libadapter.BaseQuickAdapter;
import com.zalbera.libadapter.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PostMoreDialogFragment extends DialogFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * @param isCollected 是否已收藏
     * @param isJustHost  是否只看楼主
     * @param isFlashback 是否倒序
     */
    public static PostMoreDialogFragment newInstance(boolean isCollected, boolean isJustHost, boolean isFlashback) {
        // Type 1 menu: message, host-only, reverse order, images, page jump, collect and share.
        Bundle bundle = new Bundle();
        bundle.putInt("type_post_more", 1);
        bundle.putBoolean("is_collected", isCollected);
        bundle.putBoolean("is_just_host", isJustHost);
        bundle.putBoolean("is_flashback", isFlashback);
        PostMoreDialogFragment fragment = new PostMoreDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param isNewReply 是否按最新回复
     */
    public static PostMoreDialogFragment newInstance(boolean isNewReply) {
        Bundle bundle = new Bundle();
        // Type 2 menu: message, my posts, images and the newest-reply sort toggle. The flags this
        // method does not set are absent and read back as false.
        bundle.putInt("type_post_more", 2);
        bundle.putBoolean("is_new_reply", isNewReply);
        PostMoreDialogFragment fragment = new PostMoreDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * @param isJustHost  是否只看楼主
     * @param isFlashback 是否倒序
     * @param isAdmin     是否是管理员
     * @param isCollected 是否已收藏
     */
    public static PostMoreDialogFragment newInstanceAdmin(boolean isJustHost, boolean isFlashback, boolean isAdmin, boolean isCollected) {
        Bundle bundle = new Bundle();
        // Type 3 menu: host-only, reverse order and collect, plus delete when isAdmin is true or
        // report otherwise.
        bundle.putInt("type_post_more", 3);
        bundle.putBoolean("is_just_host", isJustHost);
        bundle.putBoolean("is_flashback", isFlashback);
        bundle.putBoolean("is_admin", isAdmin);
        bundle.putBoolean("is_collected", isCollected);
        PostMoreDialogFragment fragment = new PostMoreDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public void show(FragmentManager fragmentManager) {
        // Shows the dialog under a fixed tag, so the manager can find this fragment under that
        // name.
        super.show(fragmentManager, "post_more");
    }

    private RecyclerView recyclerview;
    private CustomMoreAdapter mAdapter;
    private OnMoreClick onMoreClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting no title has to happen before the dialog's content is set, which is why it
        // comes before inflating the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_forum_more, container);
        recyclerview = view.findViewById(R.id.recyclerview);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        // Three cells per row, so the seven-item type 1 menu fills rows of 3, 3 and 1.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(mAdapter = new CustomMoreAdapter());
        // A transparent divider of the dp_16 size spaces the rows apart without drawing a visible
        // line.
        recyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dp_16)
                .build());
        // The fragment handles taps itself and dispatches them by item type in onItemClick.
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width is 950/1080 of the screen width. Multiplying before dividing keeps integer
        // precision: a 1080 px screen gives 950, and a 720 px screen gives 684000 / 1080 = 633.
        // Height wraps the grid.
        getDialog().getWindow().setLayout((DisplayUtils.getScreenWidth(getActivity()) * 950) / 1080, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter is filled here, after onCreateView created it; doing this any earlier would
        // find mAdapter still null.
        mAdapter.setNewData(initData());
    }

    private List<CustomMoreBean> initData() {
        // Missing keys fall back to type 1 and to false for every flag.
        int type = getArguments().getInt("type_post_more", 1);
        boolean isAdmin = getArguments().getBoolean("is_admin", false);
        boolean isCollected = getArguments().getBoolean("is_collected", false);
        boolean isJustHost = getArguments().getBoolean("is_just_host", false);
        boolean isFlashback = getArguments().getBoolean("is_flashback", false);
        boolean isNewReply = getArguments().getBoolean("is_new_reply", false);
        // The image toggle reads the stored setting rather than an argument, so it shows the
        // current preference each time the menu opens.
        boolean isShowImg = SettingUtil.isShowPostImg(getContext());
        // The message item shows its badge flag when the user's total notice count is above zero.
        boolean hasMessage = BtApplication.getInstance().getUserInfo().getNotice().getNumNoticeAll() > 0;
        // Every possible item is built first. The type branch below chooses which items join the
        // list and in what order, and that order is also their grid order.
        List<CustomMoreBean> list = new ArrayList<>();
        CustomMoreBean message = new CustomMoreBean();
        message.setTitle("消息");
        message.setType(0);
        message.setHasMessage(hasMessage);
        message.setIcon(R.mipmap.ic_post_message);

        CustomMoreBean lz = new CustomMoreBean();
        lz.setTitle("只看楼主");
        lz.setType(2);
        lz.setSelected(isJustHost);
        // A selected toggle uses the black icon and an unselected one the gray icon; onItemClick
        // swaps icons with the same pairing.
        lz.setIcon(isJustHost ? R.mipmap.ic_post_host_black : R.mipmap.ic_post_host_gray);
        CustomMoreBean fb = new CustomMoreBean();
        fb.setTitle("倒叙查看");
        fb.setType(3);
        fb.setSelected(isFlashback);
        fb.setIcon(isFlashback ? R.mipmap.ic_post_oppssite_black : R.mipmap.ic_post_oppssite_gray);
        CustomMoreBean pic = new CustomMoreBean();
        pic.setTitle("显示图片");
        pic.setType(4);
        pic.setSelected(isShowImg);
        pic.setIcon(isShowImg ? R.mipmap.ic_post_image_black : R.mipmap.ic_post_image_gray);

        CustomMoreBean page = new CustomMoreBean();
        page.setTitle("翻页");
        page.setType(5);
        page.setIcon(R.mipmap.ic_post_page);
        CustomMoreBean word = new CustomMoreBean();
        word.setTitle("字号大小");
        word.setType(9);
        word.setIcon(R.mipmap.ic_post_word_size);

        CustomMoreBean collect = new CustomMoreBean();
        // The collect item's title and icon both reflect the saved state, and a tap rewrites both
        // of them.
        collect.setTitle(isCollected ? "已收藏" : "收藏");
        collect.setType(6);
        collect.setSelected(isCollected);
        collect.setIcon(isCollected ? R.mipmap.ic_collect_yellow : R.mipmap.ic_collect_thin_black);
        CustomMoreBean share = new CustomMoreBean();
        share.setTitle("分享");
        share.setType(7);
        share.setIcon(R.mipmap.ic_share_thin_gray);
        CustomMoreBean report = new CustomMoreBean();
        report.setTitle("举报");
        report.setType(8);
        report.setIcon(R.mipmap.ic_post_report);
        CustomMoreBean mine = new CustomMoreBean();
        mine.setTitle("我的帖子");
        mine.setType(1);
        mine.setIcon(R.mipmap.ic_post_mypost);
        CustomMoreBean newpost = new CustomMoreBean();
        // The sort item's title names the active mode: newest reply when selected, newest post
        // otherwise.
        newpost.setTitle(isNewReply ? "最新回复" : "最新发布");
        newpost.setType(10);
        newpost.setSelected(isNewReply);
        newpost.setIcon(isNewReply ? R.mipmap.ic_post_new_black : R.mipmap.ic_post_new_gray);
        CustomMoreBean delete = new CustomMoreBean();
        delete.setTitle("删除");
        delete.setType(14);
        delete.setIcon(R.mipmap.ic_delete_red);

        // Any type other than 1, 2 or 3 leaves the list empty, so the dialog shows no items.
        if (type == 1) {
            list.add(message);
            list.add(lz);
            list.add(fb);
            list.add(pic);
            list.add(page);
            list.add(collect);
            list.add(share);
        } else if (type == 2) {
            list.add(message);
            list.add(mine);
            list.add(pic);
            list.add(newpost);
        } else if (type == 3) {
            list.add(lz);
            list.add(fb);
            list.add(collect);
            if (isAdmin) {
                list.add(delete);
            } else {
                list.add(report);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item's type code, not its position, decides the action, because the same item sits
        // at different positions in each menu type.
        CustomMoreBean bean = mAdapter.getItem(position);
        switch (bean.getType()) {
            case 0://消息
                // Message and my-posts close the dialog first, then open their screens only when
                // the login check passes.
                dismissAllowingStateLoss();
                if (UserUtils.checkLoginForResult(getActivity())) {
                    PersonNoticeActivity.launch(getActivity(), 0);
                }
                break;
            case 1://我的帖子
                dismissAllowingStateLoss();
                if (UserUtils.checkLogin(getActivity())) {
                    PersonIssueActivity.newInstance(getActivity(), BtApplication.getInstance().getUserInfo().getUid(), 0);
                }
                break;
            case 2://只看楼主
                // Toggle items flip their own selected state and icon, report the new state to the
                // callback, and redraw just that cell. Host-only, reverse order and sort then
                // close the dialog, while the image and collect toggles leave it open so the
                // change stays visible.
                bean.setSelected(!bean.isSelected());
                bean.setIcon(bean.isSelected() ? R.mipmap.ic_post_host_black : R.mipmap.ic_post_host_gray);
                if (onMoreClick != null) {
                    onMoreClick.onJustHost(this, bean.isSelected());
                }
                mAdapter.notifyItemChanged(position);
                dismissAllowingStateLoss();
                break;
            case 3://倒叙查看
                bean.setSelected(!bean.isSelected());
                bean.setIcon(bean.isSelected() ? R.mipmap.ic_post_oppssite_black : R.mipmap.ic_post_oppssite_gray);
                if (onMoreClick != null) {
                    onMoreClick.onFlashback(this, bean.isSelected());
                }
                mAdapter.notifyItemChanged(position);
                dismissAllowingStateLoss();
                break;
            case 4://显示图片
                bean.setSelected(!bean.isSelected());
                bean.setIcon(bean.isSelected() ? R.mipmap.ic_post_image_black : R.mipmap.ic_post_image_gray);
                if (onMoreClick != null) {
                    onMoreClick.onShowPic(this, bean.isSelected());
                }
                mAdapter.notifyItemChanged(position);
                break;
            case 5://翻页
                // Plain actions close the dialog before calling back. With no callback set, such a
                // tap only closes the dialog.
                dismissAllowingStateLoss();
                if (onMoreClick != null) {
                    onMoreClick.onGoto(this);
                }
                break;
            case 6://收藏
                // Example: tapping collect on an uncollected post sets the title to the collected
                // text, turns the icon yellow, and calls onCollect with true, all while the dialog
                // stays open.
                bean.setSelected(!bean.isSelected());
                bean.setIcon(bean.isSelected() ? R.mipmap.ic_collect_yellow : R.mipmap.ic_collect_thin_black);
                bean.setTitle(bean.isSelected() ? "已收藏" : "收藏");
                if (onMoreClick != null) {
                    onMoreClick.onCollect(this, bean.isSelected());
                }
                mAdapter.notifyItemChanged(position);

                break;
            case 7://分享
                dismissAllowingStateLoss();
                if (onMoreClick != null) {
                    onMoreClick.onShare(this);
                }
                break;
            case 8://举报
                dismissAllowingStateLoss();
                if (onMoreClick != null) {
                    onMoreClick.onInform(this);
                }
                break;
            case 9://字号大小
                dismissAllowingStateLoss();
                if (onMoreClick != null) {
                    onMoreClick.onTextSize(this);
                }
                break;
            case 10://最新回复
                bean.setSelected(!bean.isSelected());
                bean.setIcon(bean.isSelected() ? R.mipmap.ic_post_new_black : R.mipmap.ic_post_new_gray);
                bean.setTitle(bean.isSelected() ? "最新回复" : "最新发布");
                if (onMoreClick != null) {
                    onMoreClick.onNewReply(this, bean.isSelected());
                }
                mAdapter.notifyItemChanged(position);
                dismissAllowingStateLoss();

                break;
            case 14://删除
                dismissAllowingStateLoss();
                if (onMoreClick != null) {
                    onMoreClick.onDelete(this);
                }
                break;
        }
    }

    public void setOnMoreClick(OnMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    /**
     * Every method here is an empty default, so a subclass overrides only the events it handles.
     * The dialog is passed in so a handler can act on it.
     */
    public static class OnMoreClick {
        public void onJustHost(DialogFragment fragment, boolean selected) {
        }

        public void onFlashback(DialogFragment fragment, boolean selected) {
        }


        public void onShowPic(DialogFragment fragment, boolean selected) {
        }

        public void onCollect(DialogFragment fragment, boolean selected) {
        }

        public void onDelete(DialogFragment fragment) {
        }

        public void onNewReply(DialogFragment fragment, boolean selected) {
        }

        public void onShare(DialogFragment fragment) {
        }

        public void onInform(DialogFragment fragment) {
        }

        public void onTextSize(DialogFragment fragment) {
        }

        public void onGoto(DialogFragment fragment) {
        }
    }
}
