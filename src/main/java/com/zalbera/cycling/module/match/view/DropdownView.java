/*
 * A panel showing string options in a four-column grid under a DropdownButton. bind attaches the
 * option list, records the button's current text as the fixed title, and routes both item clicks
 * and button clicks to a ContainerListener. The view never changes its own visibility, so showing
 * and hiding are left entirely to the listener. bind must run before the button or the grid is
 * used, since their click listeners are installed there.
 */
package com.zalbera.cycling.module.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.adapter.BaseAdapterHelper;
import com.zalbera.cycling.module.common.adapter.QuickAdapter;
import com.zalbera.cycling.module.common.view.InScrollGridView;

import java.util.List;

public class DropdownView extends FrameLayout {
    private InScrollGridView mGridView;
    private QuickAdapter<String> mAdapter;
    private DropdownButton mDropdownButton;
    /**
     * Taken from the button in bind, before any selection can change the button's text, so it
     * keeps the label the button had then.
     */
    private String fixTitle; //固定标题
    public DropdownView(Context context) {
        this(context, null);
    }

    public DropdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DropdownButton getDropdownButton() {
        return mDropdownButton;
    }

    public String getFixTitle() {
        return fixTitle;
    }

    private void init() {
        mGridView = new InScrollGridView(getContext());
        mAdapter = new QuickAdapter<String>(getContext(), android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, ViewGroup parent) {
                TextView tv = (TextView) helper.getView(android.R.id.text1);
                tv.setText(item);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                tv.setBackgroundResource(R.drawable.item_dropdown_selector);
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.hasDivider(true);
        mGridView.setNumColumns(4);
        // Full width, with a height that wraps the grid, so the panel is only as tall as its rows.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.dropdown_bg));
        addView(mGridView);
    }

    public void bind(List<String> list, DropdownButton button,final ContainerListener listener) {
        mDropdownButton = button;
        fixTitle = button.getDropText();

        mAdapter.replaceAll(list);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = mAdapter.getItem(position);
                // Only reports the chosen text; updating the button label or closing the panel is
                // up to the listener.
                listener.onSelectionChanged(DropdownView.this,str);
            }
        });
        mDropdownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This panel's visibility decides the request: when visible the listener is asked
                // to hide, otherwise to show this panel.
                if (getVisibility() == View.VISIBLE) {
                    listener.hide();
                } else {
                    listener.show(DropdownView.this);
                }
            }
        });
    }

    public interface ContainerListener{
        void onSelectionChanged(DropdownView dropdownView,String text);
        void hide();
        void show(DropdownView dropdownView);
    }
}
