/*
 * Builds a reply bar entirely in code: a face toggle, a text field and a send action in one row,
 * with a seven-column face grid hidden below. The toggle swaps between the grid and the soft
 * keyboard, tapping the field closes the grid, and picking a face inserts it into the field. Send
 * passes the trimmed text and the current reply target to the registered listener; replyOther sets
 * that target, and clearAndHideKeyboard resets it together with the input. isLiving and
 * canSlideClose let a host ask whether the grid is open, and the first of them also closes it.
 */
package com.zalbera.cycling.module.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reply bar of the live screens: an input with a face button and a send button, and a face panel
 * below it. A reply goes to the discussion set by {@link #replyOther}, or is a new one.
 */
public class LiveReplyView extends LinearLayout {

    private final EditText etContent;
    private final GridView facePanel;
    /**
     * The empty string marks a new message rather than a reply; it never becomes null, because
     * replyOther turns a null id into the empty string.
     */
    private String replyTid = "";
    /**
     * Null until setOnSendReplay is called; while it is null, the send action does nothing.
     */
    private OnSendReplayListener onSendReplay;

    public LiveReplyView(Context context) {
        this(context, null);
    }

    public LiveReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // Sizes are given in dp and scaled by density; e.g. at density 2.0 the padding is 16 px
        // and the face grid is 360 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);

        TextView btnFace = new TextView(context);
        btnFace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        EmojiUtils.convertEmojiText(btnFace, "[~em_1~]");
        btnFace.setPadding(0, 0, padding, 0);
        // facePanel is assigned further down; this listener reads it only when clicked, after
        // construction has finished.
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the grid hides the keyboard first and closing it brings the keyboard
                // back, so the two take turns in the same space.
                if (facePanel.getVisibility() == VISIBLE) {
                    facePanel.setVisibility(GONE);
                    showKeyboard();
                } else {
                    hideKeyboard();
                    facePanel.setVisibility(VISIBLE);
                }
            }
        });
        bar.addView(btnFace);

        etContent = new EditText(context);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etContent.setHint("说点什么吧");
        etContent.setMaxLines(3);
        etContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field closes the grid so that it does not sit under the keyboard.
                facePanel.setVisibility(GONE);
            }
        });
        // Width 0 with weight 1 gives the field all the space left after the two buttons.
        bar.addView(etContent, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView btnSend = new TextView(context);
        btnSend.setText("发送");
        btnSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btnSend.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        btnSend.setPadding(padding, padding, 0, padding);
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is not sent; the field is not cleared
                // here, only by clearAndHideKeyboard.
                String msg = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(msg) || onSendReplay == null) return;
                // The tid is empty for a new message, or the discussion id last given to
                // replyOther.
                onSendReplay.onSend(replyTid, msg);
            }
        });
        bar.addView(btnSend);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The first emoji group is copied into a new list, so removing an entry below leaves
        // EmojiUtils.emojiIcons untouched.
        final List<String> faces = new ArrayList<>(Arrays.asList(EmojiUtils.emojiIcons[0]));
        // Removing by value drops only the first "delete" entry, if there is one.
        faces.remove("delete");
        facePanel = new GridView(context);
        facePanel.setNumColumns(7);
        facePanel.setPadding(padding, padding, padding, padding);
        // Resource id 0 is never inflated, because getView is overridden and builds each cell
        // itself.
        facePanel.setAdapter(new ArrayAdapter<String>(context, 0, faces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, and each is fully reset before it is returned.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                EmojiUtils.convertEmojiText(tv, getItem(position));
                return tv;
            }
        });
        facePanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds this same list, so a grid position maps straight to its face
                // name.
                EmojiUtils.addFaceByName(etContent, faces.get(position));
            }
        });
        facePanel.setVisibility(GONE);
        addView(facePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
    }

    public void setOnSendReplay(OnSendReplayListener onSendReplay) {
        this.onSendReplay = onSendReplay;
    }

    /**
     * Makes the next message a reply to the discussion plid, shown as "回复 username:".
     */
    public void replyOther(String plid, String username) {
        // A null id becomes the empty string, which sends the message as a new one.
        replyTid = plid == null ? "" : plid;
        // The username goes only into the hint; any text already typed stays as it was.
        etContent.setHint("回复 " + username + ":");
        // The field takes focus before the keyboard is requested, because the keyboard attaches to
        // the focused field.
        etContent.requestFocus();
        facePanel.setVisibility(GONE);
        showKeyboard();
    }

    public void hideFaceKey() {
        facePanel.setVisibility(GONE);
        hideKeyboard();
    }

    /**
     * After a message was sent: empties the input, drops the reply target and closes the
     * keyboard and face panel.
     */
    public void clearAndHideKeyboard() {
        etContent.setText("");
        etContent.setHint("说点什么吧");
        replyTid = "";
        // This closes both the face grid and the keyboard.
        hideFaceKey();
    }

    /**
     * true while the face panel is open; it is closed by this call, so a back press only closes
     * the panel.
     */
    public boolean isLiving() {
        // Calling this has a side effect, so it should be called only once per back press.
        if (facePanel.getVisibility() == VISIBLE) {
            facePanel.setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * The screen may be swiped away only while the face panel is closed.
     */
    public boolean canSlideClose() {
        return facePanel.getVisibility() != VISIBLE;
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard call is skipped.
        if (imm != null) imm.showSoftInput(etContent, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    public interface OnSendReplayListener {
        void onSend(String tid, String msg);
    }
}
