// Stand-in for SlideAndDragListView (com.yydcdut.sdlv), which no registry serves. A plain ListView
// that keeps its swipe menu and hands row clicks to its OnListItemClickListener; rows are not swiped
// open here, so menu buttons are not shown.
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SlideAndDragListView extends ListView {
    private Menu menu;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnListItemClickListener(final OnListItemClickListener listener) {
        setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onListItemClick(view, position);
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }
}
