/*
 * Shows the footer of a load-more list: a spinner while more items can come, and an end-of-list
 * text once none remain. The loading layout and the text are stacked, centered, in one frame, and
 * only onIdle switches between them.
 */
package com.zalbera.cycling.module.forum.view.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

public class LoadMoreView extends FrameLayout implements LoadMoreRecyclerViewAdapter.ILoadMoreFooter {

    static String TAG = "LoadMoreView";

    private View loadView;
    private TextView textView;

    private View parentView;

    public LoadMoreView(Context context) {
        super(context);
        parentView = inflate(context, R.layout.common_loading_layout, null);
        loadView = parentView.findViewById(R.id.progress_bar);

        // The cast needs the progress bar's parent in the inflated layout to be a LinearLayout;
        // the bar is then resized to 25 by 25 dp.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loadView.getLayoutParams();
        lp.height = DisplayUtils.dip2px(context, 25);
        lp.width = DisplayUtils.dip2px(context, 25);
        loadView.setLayoutParams(lp);
        parentView.setMinimumHeight(DisplayUtils.dip2px(context, 65));
        parentView.setVisibility(VISIBLE);

        addView(parentView, new LayoutParams(DisplayUtils.getScreenWidth(context), LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        textView = new TextView(context);
        textView.setText("已加载全部");
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onIdle(boolean hasMore) {
        // INVISIBLE rather than GONE keeps each child's space, so the footer height does not jump
        // when hasMore flips; for example, false hides the spinner and shows the text.
        loadView.setVisibility(hasMore ? VISIBLE : INVISIBLE);
        textView.setVisibility(hasMore ? INVISIBLE : VISIBLE);

    }
}
