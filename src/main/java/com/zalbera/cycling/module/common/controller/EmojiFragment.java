/*
 * Shows one page of emoji as an 8-column grid built in code and writes the chosen one into the
 * EditText it is bound to. init must supply the names and the EditText before the view is created,
 * because the grid adapter reads icons directly. A cell named "delete" shows a delete icon and,
 * when clicked, removes text before the cursor. Any other name goes into the field through
 * EmojiUtils.addFaceByName. While no EditText is bound, clicks do nothing.
 */
package com.zalbera.cycling.module.common.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.cycling.lib.utils.DisplayUtils;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一页表情，点击后写入绑定的输入框
 * The last cell of a page, "delete", removes the emoji or character before the cursor.
 */
public class EmojiFragment extends BaseFragment {
    private static final String DELETE = "delete";
    /**
     * Anchored at the end, so only a token that ends right at the cursor matches.
     */
    private static final Pattern EMOJI_AT_END = Pattern.compile("\\[~em_\\d+~\\]$");
    private static final int COLUMNS = 8;

    /**
     * Empty until init, so a grid shown before then has no cells.
     */
    private String[] icons = new String[0];
    private EditText editText;

    /**
     * 设置本页的表情和输入框，在显示前调用
     */
    public void init(String[] icons, EditText editText) {
        this.icons = icons;
        this.editText = editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Unbinds only if the given EditText is the one bound now, so one field cannot clear another
     * field's binding.
     */
    public void removeEditText(EditText editText) {
        if (this.editText == editText) {
            this.editText = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(COLUMNS);
        // 8 dp of padding on all sides and between rows, converted to pixels for this screen.
        int padding = DisplayUtils.dip2px(getActivity(), 8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setVerticalSpacing(padding);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new IconAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes icons directly, matching the adapter's one cell per
                // name.
                onIconClick(icons[position]);
            }
        });
        return gridView;
    }

    private void onIconClick(String name) {
        if (editText == null) return;
        if (DELETE.equals(name)) {
            deleteBeforeCursor();
        } else {
            EmojiUtils.addFaceByName(editText, name);
        }
    }

    private void deleteBeforeCursor() {
        // The selection start serves as the cursor. With a selection, only text before it is
        // deleted, not the selected text.
        int end = editText.getSelectionStart();
        // At the very start of the text, or with no cursor (-1), there is nothing to delete.
        if (end <= 0) return;
        Editable editable = editText.getText();
        // A whole "[~em_N~]" token goes at once, otherwise one character.
        Matcher matcher = EMOJI_AT_END.matcher(editable.subSequence(0, end));
        // For "hi[~em_12~]" with the cursor at 11, the match starts at 2, so the 9-character token
        // goes. For "hi" with the cursor at 2, only the "i" goes.
        int start = matcher.find() ? matcher.start() : end - 1;
        editable.delete(start, end);
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public String getItem(int position) {
            return icons[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is 36 dp square. Views are built fresh on every call, and convertView is
            // not reused.
            int size = DisplayUtils.dip2px(parent.getContext(), 36);
            String name = icons[position];
            if (DELETE.equals(name)) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageResource(android.R.drawable.ic_input_delete);
                return iv;
            }
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            // The token itself is drawn as its emoji image.
            if (!TextUtils.isEmpty(name)) {
                EmojiUtils.convertEmojiText(tv, name);
            }
            return tv;
        }
    }
}
