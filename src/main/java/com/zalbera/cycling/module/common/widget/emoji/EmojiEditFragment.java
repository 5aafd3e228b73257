/*
 * Hosts an emoji picker for an input field owned by the caller. The caller hands over its content
 * view, EditText, emoji button, optional operation bar and tips view through the bind methods.
 * onCreateView then wires them to an EmojiKeyboard and to paged emoji grids. Emoji keys from
 * EmojiConfig are split into pages of twenty, each a seven-column GridView with a trailing delete
 * cell, and clicks reach the bound EditText through OnEmojiItemClickManager. A text watcher can
 * show a live character count against a limit, and the reply, clear and back-press methods reset
 * the input and report whether anything was pending.
 */
package com.zalbera.cycling.module.common.widget.emoji;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.utils.btemoji.EmojiConfig;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 单行或多行文字的输入界面
 */

public class EmojiEditFragment extends BaseFragment {
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";

    private EmojiKeyboard mEmojiKeyboard;
    private View contentView;
    private EditText etInput;
    private ImageButton btnFace;

    @BindView(R.id.fl_operate_bar)
    FrameLayout flOperateBar;
    @BindView(R.id.ll_emoji_layout)
    View emojiLayout;
    @BindView(R.id.vp_emoji_layout)
    ViewPager viewPager;
    @BindView(R.id.indicator_emoji)
    CircleIndicator indicatorEmoji;
    private OnEmojiItemClickManager emojiClickManager;
    private View operateView;

    private Object replyObj;

    public static EmojiEditFragment newInstance(boolean isBindEdit) {
        Bundle args = new Bundle();
        args.putBoolean(BIND_TO_EDITTEXT, isBindEdit);
        EmojiEditFragment fragment = new EmojiEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_edit, container, false);
        ButterKnife.bind(this, view);
        onInit();
        return view;
    }

    /**
     * Runs inside onCreateView, so every bind method has to be called before the fragment's view
     * is created; views bound afterwards are not wired to the keyboard or the click manager.
     */
    void onInit() {
        // Created first because initEmoji hands this manager's item click listener to every grid
        // page.
        emojiClickManager = new OnEmojiItemClickManager();
        initView();
        initEmoji();
        mEmojiKeyboard = EmojiKeyboard.with(mActivity)
                .setEmotionView(emojiLayout)
                .bindToContent(contentView)
                .bindToEmotionButton(btnFace)
                .bindToEditText(etInput)
                .build();

        emojiClickManager.attachToEditText(etInput);
    }

    protected void initView() {
        if (operateView != null) {
            flOperateBar.addView(operateView);
        }
        if (etInput != null) {
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Active only after setConfine(true) and with a tips view bound; the count
                    // uses trimmed text, so leading and trailing spaces are not counted.
                    if (isConfine && tvTips != null) {
                        int length = s.toString().trim().length();
                        tvTips.setVisibility(View.VISIBLE);
                        // With the default limit of 200: lengths below 190 restore the tips view's
                        // original colours, 190 to 200 use the gray colour, and 201 or more use
                        // the primary colour.
                        if (length >= confineCount - 10) {
                            int colorRes = length > confineCount ? R.color.colorPrimary : R.color.text_third_gray_color;
                            tvTips.setTextColor(getResources().getColor(colorRes));
                        } else if (tipsDefaultColors != null) {
                            tvTips.setTextColor(tipsDefaultColors);
                        }
                        tvTips.setText(getString(R.string.txt_max_num, length, confineCount));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public void bindOperateBar(View view) {
        operateView = view;
    }


    public void bindContentView(View view) {
        contentView = view;
    }

    public void bindEditView(EditText editText) {
        etInput = editText;
    }

    public void bindFaceButton(ImageButton button) {
        btnFace = button;
    }

    private TextView tvTips;
    private ColorStateList tipsDefaultColors;

    public void bindTipsView(TextView textView) {
        tvTips = textView;
        // Keeps the tips view's original colours so they can be restored once the length falls
        // back under the warning threshold.
        tipsDefaultColors = textView != null ? textView.getTextColors() : null;
    }

    private boolean isConfine = false;
    private int confineCount = 200;

    public void setConfine(boolean confine) {
        this.isConfine = confine;
    }

    public void setConfineCount(int confineCount) {
        this.confineCount = confineCount;
    }

    /**
     * Touches the edit text, the emoji button and the keyboard directly, so it needs the view
     * created and both views bound. It sets a reply hint when a name is given, clears the text,
     * deselects the emoji button and opens the soft input.
     */
    public void setReplyObj(String replyUserName, Object replyObj) {
        this.replyObj = replyObj;
        if (replyUserName != null) {
            etInput.setHint(getString(R.string.txt_reply_hint, replyUserName));
        }
        etInput.setText("");
        btnFace.setSelected(false);
        mEmojiKeyboard.showInput();
    }

    /**
     * 清除输入框内容，并重置输入框默认文字
     *
     * @return 是否还有输入内容
     */
    public boolean clearInput() {
        // Returns true if a reply target was set, which it also clears, or if the field held text
        // before clearing; in both cases the hint goes back to the default comment text.
        if (etInput == null || btnFace == null)
            return false;
        String text = etInput.getText().toString();
        etInput.setHint(getString(R.string.txt_comment_default));
        etInput.setText("");
        btnFace.setSelected(false);
        if (replyObj != null) {
            replyObj = null;
            return true;
        }
        return !TextUtils.isEmpty(text);
    }

    public void clearInputTextOnly() {
        if (etInput != null)
            etInput.setText("");
    }
    public View.OnTouchListener getOnContentTouchListener() {
        return mEmojiKeyboard.getOnTouchListener();
    }

    /**
     * The keyboard is asked first; clearInput runs only when the keyboard did not intercept,
     * because || stops at the first true.
     */
    public boolean isInterceptBackPress() {
        return mEmojiKeyboard.interceptBackPress() || clearInput();
    }

    public boolean isInterceptBackPressEmojiKeyboard() {
        return mEmojiKeyboard.interceptBackPress();
    }

    private void initEmoji() {
        // Example: a 1080px screen with 12dp = 36px gives items of (1080 - 8*36)/7 = 113px and a
        // page height of 3*113 + 6*36 = 555px. The eight paddings cover both sides plus six column
        // gaps. The six paddings in the height cover the top and bottom plus two row gaps of twice
        // the padding.
        int gvWidth = DisplayUtils.getScreenWidth(getActivity());
        int padding = DisplayUtils.dip2px(getActivity(), 12);
        int item_width = (gvWidth - padding * 8) / 7;
        int gvHeight = item_width * 3 + padding * 3 * 2;
        List<GridView> gvs = new ArrayList<>();
        List<String> emojiName = new ArrayList<>();
        for (String key : EmojiConfig.getEmojiMap().keySet()) {
            emojiName.add(key);

            // Twenty emojis plus the adapter's delete cell fill exactly three rows of seven; 45
            // keys, for instance, become pages of 20, 20 and 5. The page order follows the key
            // order of EmojiConfig's map.
            if (emojiName.size() == 20) {
                gvs.add(createEmojiGridView(emojiName, gvWidth, padding, item_width, gvHeight));
                // 添加完一组表情,重置emojiList
                emojiName = new ArrayList<>();
            }
        }
        // 判断最后是否不足二十个,不足二十个也要占一页
        if (emojiName.size() > 0) {
            gvs.add(createEmojiGridView(emojiName, gvWidth, padding, item_width, gvHeight));
        }

        // 将多个GridView添加显示到ViewPager中
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(gvs);
        viewPager.setAdapter(emojiPagerAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                gvWidth, gvHeight);
        viewPager.setLayoutParams(layoutParams);
        indicatorEmoji.setViewPager(viewPager);
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmojiGridView(List<String> emojiNames, int gvWidth, int padding, int item_width, int gvHeight) {
        // 创建GridView
        GridView view = new GridView(getActivity());

        // 设置点击表情时的背景颜色为透明
        view.setSelector(android.R.color.transparent);
        // 设置7列
        view.setNumColumns(7);
        // 设置GridView间隔
        view.setPadding(padding, padding, padding, padding);
        view.setHorizontalSpacing(padding);
        view.setVerticalSpacing(2 * padding);
        // 设置GridView布局
        view.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        // 设置GridView的Adapter
        EmojiGridViewAdapter gvAdapter = new EmojiGridViewAdapter(emojiNames, item_width);
        view.setAdapter(gvAdapter);
        view.setOnItemClickListener(emojiClickManager.getOnItemClickListener());
        return view;
    }
}
