/*
 * Combines a sticky-header list with a letter strip on its side. Touching the strip maps the
 * finger's height to an index letter, asks the adapter for that letter's first row and scrolls the
 * list there. Meanwhile a small dialog beside the strip shows the current letter until the finger
 * lifts. Styling for the strip comes from XML attributes read once in the constructor. setAdapter
 * must be called for letters to resolve to rows; without an adapter, touches only reach the top of
 * the list.
 */
package com.zalbera.cycling.module.common.view.IndexableStickyHeaderListView;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class IndexableStickyHeaderListView extends RelativeLayout {

    /**
     * Letters the touch handler divides the strip's height among, in top-to-bottom order; replaced
     * by setIndexLetters.
     */
    private String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Text actually drawn on the strip by setIndexLetters, separate from the letters used for
     * touch mapping.
     */
    private String indexLetters2 = "#ABCDEFGH\nI\nJ\nKLMNOPQRSTUVWXYZ";

    private Context context;
    private View view;
    private StickyListHeadersListView listView;
    private TextView indexerBtn;

    private IndexableStickyHeaderListViewAdapter adapter;

    private Dialog indexToastDialog;
    /**
     * Screen width less 40dp; the letter dialog is placed leftwards from this x.
     */
    private int dialogX;

    public IndexableStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by index within the styleable array; a zero result for colour,
        // boldness, size or width counts as unset and keeps the layout's default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IndexableStickyHeaderListView);
        int textColor = array.getColor(2, 0x000000);
        int bgColor = array.getColor(1, 0x000000);
        //背景图
        array.getResourceId(0, 0);
        //是否需要加粗显示字母
        int textBold = array.getInt(4, 0);
        //字体大小
        float textSize = array.getDimensionPixelSize(3, 0);
        //宽度
        int width = array.getDimensionPixelSize(5, 0);

        array.recycle();

        view = LayoutInflater.from(context).inflate(
                R.layout.indexable_sticky_header_listview_layout, this, true);
        listView = (StickyListHeadersListView) view.findViewById(R.id.group_lv);
        indexerBtn = (TextView) view.findViewById(R.id.indexer_btn);

        if (textColor != 0) {
            indexerBtn.setTextColor(textColor);
        }

        if (textBold != 0) {
            indexerBtn.setTypeface(null, Typeface.BOLD);
        }

        if (textSize != 0) {
            indexerBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (width != 0) {
            ViewGroup.LayoutParams lp = indexerBtn.getLayoutParams();
            lp.width = width;
            indexerBtn.setLayoutParams(lp);
        }
        setIndexLetters(indexLetters);

        indexerBtn.setBackgroundColor(0);
        indexerBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                float height = indexerBtn.getHeight();
                // Maps the touch to a letter as index = (y / height) * letter count. With 27
                // letters on a 540px strip, y = 110 gives 5.5, truncated to 5, the letter 'E'.
                // Drags above or below the strip give out-of-range values, which are clamped to
                // the first or last letter.
                float eachHeight = 1 / Float.parseFloat(indexLetters.length() + "");
                float totalHeight = y / height;
                int index = (int) (totalHeight / eachHeight);
                if (index < 0) {
                    index = 0;
                } else if (index > indexLetters.length() - 1) {
                    index = indexLetters.length() - 1;
                }
                String key = String.valueOf(indexLetters.charAt(index));
                int position = 0;
                if (adapter != null) {
                    position = adapter.getPositionForSection(key);
                }
                // When the list has header views, a matched letter's row is shifted by one; '#' is
                // not shifted, so it still lands at the top.
                if (listView.getHeaderViewsCount() > 0 && position != -1 && !key.equals("#")) {
                    position = position + 1;
                }
                Log.i("StickyHeaderListView", "position:" + position);
                // DOWN and MOVE show or move the letter dialog and scroll; MOVE skips the scroll
                // for letters with no rows (-1). UP and any other action, such as a cancel, hide
                // the dialog. Returning true keeps the strip receiving the whole gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showIndexToastDialog(key, (int) event.getRawY());
                        listView.setSelection(position);
                        break;
                    case MotionEvent.ACTION_UP:
                        hideRecordDialog();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        showIndexToastDialog(key, (int) event.getRawY());
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                        break;
                    default:
                        hideRecordDialog();
                        break;
                }
                return true;
            }
        });


        listView.getWrappedList().setVerticalScrollBarEnabled(false);
        indexerBtn.setBackgroundColor(0);
        // Computed once here, so it does not follow later screen-width changes.
        dialogX = DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 40);
    }

    public StickyListHeadersListView getListView() {
        return listView;
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; each call updates its letter and
     * position and calls show only while it is hidden.
     */
    private void showIndexToastDialog(String index, int y) {
        if (indexToastDialog == null) {
            indexToastDialog = new Dialog(context, R.style.IndexToastDialog);
            indexToastDialog.setContentView(R.layout.dialog_index_toast_layout);

        }
        TextView indexToastTv = (TextView) indexToastDialog.findViewById(R.id.index_toast_tv);
        indexToastTv.setText(index);
        updateDialogLocation(y);
        if (!indexToastDialog.isShowing())
            indexToastDialog.show();

    }

    /**
     * Pins the dialog's top-left corner and turns off background dimming. x is 61dp left of
     * dialogX, and y centres the 58dp-high dialog on the raw touch y, less the status bar because
     * raw coordinates include it. For rawY 800, 58dp = 116px and a 48px status bar, y = 800 - 58 -
     * 48 = 694.
     */
    private void updateDialogLocation(int y) {
        WindowManager.LayoutParams params = indexToastDialog.getWindow()
                .getAttributes();
        int width = DisplayUtils.dip2px(context, 61);
        int height = DisplayUtils.dip2px(context, 58);
        indexToastDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        indexToastDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
        params.x = dialogX - width;
        params.y = y - height / 2
                - DisplayUtils.getStatusBarHeight(context);
        indexToastDialog.getWindow().setAttributes(params);
    }

    /**
     * The null check covers an UP or cancel that arrives before any dialog was created.
     */
    private void hideRecordDialog() {

        if (indexToastDialog != null) {
            indexToastDialog.dismiss();
        }

    }

    public TextView getIndexerBtn() {
        return indexerBtn;
    }

    public StickyListHeadersListView getStickyHeadersListView() {
        return listView;
    }


    /**
     * Only the touch mapping uses the new letters; the strip's text is always set to
     * indexLetters2.
     */
    public void setIndexLetters(String indexLetters) {
        this.indexLetters = indexLetters;
        indexerBtn.setText(this.indexLetters2);
    }


    /**
     * The adapter is kept for section lookups as well as handed to the list.
     */
    public void setAdapter(IndexableStickyHeaderListViewAdapter adapter) {
        this.adapter = adapter;

        getStickyHeadersListView().setAdapter(adapter);
    }

    private String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

}
