/*
 * Runs a reply input bar. onCreateView finds the input, face button, counter and panel container,
 * then init attaches an emoji input child fragment bound to the EditText and wires the listeners.
 * The emoji panel and the soft keyboard take turns, and showEmojiPanel is the one place that sets
 * the panel's visibility and the face button's selected state. The host supplies the reply target,
 * the length limit and the listeners. replyObj is the state shared between setReplyObj, send and
 * clearInput. Methods that use the bar's own views skip that work, or return false, until
 * onCreateView has run.
 */
package com.zalbera.cycling.module.common.widget.emoji;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SystemUtils;
import com.zalbera.cycling.module.common.controller.BaseFragment;
import com.zalbera.cycling.module.common.controller.EmojiInputFragment;

/**
 * 带表情面板的回复输入栏
 * The face button switches between the soft keyboard and the emoji panel; send hands the text
 * and the current reply target to OnSendObjClickListener. Touching the bound content view closes
 * both.
 */
public class EmojiMainFragment extends BaseFragment {
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    /**
     * init looks up the panel fragment by this tag first, so a child fragment restored after
     * recreation is reused and a second one is not added.
     */
    private static final String TAG_EMOJI_PANEL = "emoji_panel";

    private EditText etInput;
    private ImageButton btnFace;
    private TextView tvTips;
    private View emojiPanel;

    private Object replyObj;
    /**
     * The counter stays hidden unless confinement is on. confineCount only sets the number shown
     * and the point where the counter turns to the warning colour; nothing here cuts text past it.
     */
    private boolean isConfine = false;
    private int confineCount = 200;
    private OnSendObjClickListener onSendObjClickListener;
    private OnTouchContentListener onTouchContentListener;

    public interface OnSendObjClickListener {
        void onSendClick(String content, Object replyObj);
    }

    public interface OnTouchContentListener {
        void onTouch(View v, MotionEvent e);
    }

    public static EmojiMainFragment newInstance(boolean isBindEdit) {
        Bundle args = new Bundle();
        args.putBoolean(BIND_TO_EDITTEXT, isBindEdit);
        EmojiMainFragment fragment = new EmojiMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_main, container, false);
        etInput = view.findViewById(R.id.et_emoji_main_input);
        btnFace = view.findViewById(R.id.ib_emoji_main_face);
        tvTips = view.findViewById(R.id.tv_emoji_main_tips);
        emojiPanel = view.findViewById(R.id.fl_emoji_main_panel);
        init(view);
        return view;
    }

    private void init(View view) {
        EmojiInputFragment inputFragment = (EmojiInputFragment) getChildFragmentManager().findFragmentByTag(TAG_EMOJI_PANEL);
        if (inputFragment == null) {
            inputFragment = new EmojiInputFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_emoji_main_panel, inputFragment, TAG_EMOJI_PANEL).commit();
        }
        // The panel is bound on every view creation, because each onCreateView inflates a new
        // EditText, even when the panel fragment itself was reused.
        inputFragment.setEditText(etInput);

        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle goes by current visibility. A visible panel is hidden and the
                // keyboard reopened on the focused input; a hidden one is shown, and
                // showEmojiPanel hides the keyboard first.
                boolean show = emojiPanel.getVisibility() != View.VISIBLE;
                showEmojiPanel(show);
                if (!show) {
                    etInput.requestFocus();
                    SystemUtils.showInput(etInput);
                }
            }
        });
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Typing brings the keyboard back, so the panel makes way.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showEmojiPanel(false);
                }
                // Returning false leaves the touch to the EditText, so cursor placement and focus
                // still work.
                return false;
            }
        });
        view.findViewById(R.id.tv_emoji_main_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendObjClickListener != null) {
                    // The raw text is sent untrimmed and possibly empty. This class neither checks
                    // it nor clears the field afterwards; clearing is up to clearInput or
                    // clearInputTextOnly.
                    onSendObjClickListener.onSendClick(etInput.getText().toString(), replyObj);
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isConfine) {
                    // The trimmed text is counted, so edge spaces don't count. "  ab " gives 2 and
                    // shows "2/200" with the default limit, while 201 characters show "201/200" in
                    // the warning colour. Whitespace alone gives 0 and hides the counter.
                    int length = s.toString().trim().length();
                    tvTips.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                    // Over the limit the count turns to the warning colour.
                    tvTips.setTextColor(getResources().getColor(length > confineCount ? R.color.colorPrimary : R.color.text_third_gray_color));
                    tvTips.setText(length + "/" + confineCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showEmojiPanel(boolean show) {
        if (emojiPanel == null) return;
        if (show) {
            SystemUtils.hideInput(etInput);
            emojiPanel.setVisibility(View.VISIBLE);
        } else {
            emojiPanel.setVisibility(View.GONE);
        }
        btnFace.setSelected(show);
    }

    /**
     * 点击内容区域时收起键盘和表情面板
     */
    public void bindToContentView(View contentView) {
        // setOnTouchListener replaces any touch listener the content view already had, so
        // onTouchContentListener is the way to add behaviour on top.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (etInput != null) {
                        SystemUtils.hideInput(etInput);
                        showEmojiPanel(false);
                    }
                    if (onTouchContentListener != null) {
                        onTouchContentListener.onTouch(v, event);
                    }
                }
                return false;
            }
        });
    }

    public void setOnSendObjClickListener(OnSendObjClickListener listener) {
        this.onSendObjClickListener = listener;
    }

    public void setOnTouchContentListener(OnTouchContentListener listener) {
        this.onTouchContentListener = listener;
    }

    /**
     * This and setConfineCount take effect on the next text change; a counter already shown is not
     * refreshed.
     */
    public void setConfine(boolean confine) {
        this.isConfine = confine;
    }

    public void setConfineCount(int confineCount) {
        this.confineCount = confineCount;
    }

    /**
     * 设置回复对象，并弹出键盘；name 为空时保留当前提示
     */
    public void setReplyObj(String replyUserName, Object replyObj) {
        // The target is stored before the null check. A call made before onCreateView keeps the
        // target but sets no hint and opens no keyboard.
        this.replyObj = replyObj;
        if (etInput == null) return;
        if (replyUserName != null) {
            etInput.setHint("回复 " + replyUserName + "：");
        }
        etInput.setText("");
        showEmojiPanel(false);
        etInput.requestFocus();
        SystemUtils.showInput(etInput);
    }

    /**
     * 清除输入框内容，并重置输入框默认文字
     *
     * @return 是否还有输入内容或回复对象
     */
    public boolean clearInput() {
        // Before onCreateView this returns false even when a reply target is set, and the target
        // is kept.
        if (etInput == null) return false;
        String text = etInput.getText().toString();
        etInput.setHint("说点什么吧");
        etInput.setText("");
        showEmojiPanel(false);
        // A reply target alone makes the result true. With an empty field, the first call drops
        // the target and returns true; only a second call can return false.
        if (replyObj != null) {
            replyObj = null;
            return true;
        }
        return !TextUtils.isEmpty(text);
    }

    public void clearInputTextOnly() {
        if (etInput != null) etInput.setText("");
    }

    /**
     * 表情面板打开时，返回键先关闭面板
     */
    public boolean isInterceptBackPressEmojiKeyboard() {
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            showEmojiPanel(false);
            return true;
        }
        return false;
    }

    public boolean isInterceptBackPress() {
        // The order short-circuits: an open panel is only closed, otherwise clearInput runs. With
        // the panel open and text typed, successive calls close the panel, then clear the text,
        // then return false.
        return isInterceptBackPressEmojiKeyboard() || clearInput();
    }
}
