/*
 * Draws one forum plate as a vertical block made of a title row and a grid of child-plate cells,
 * four per row. Everything is created in code, and setData clears and rebuilds the whole block.
 * Each cell carries its PlateChild as a tag, and tapping a cell passes that object to
 * onPlateSelectedListener. The last row is padded with blank cells so every row has the same
 * number of columns.
 */
package com.zalbera.cycling.module.forum.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.forum.bean.Plate;
import com.zalbera.cycling.module.forum.bean.PlateChild;
import com.zalbera.cycling.lib.utils.DisplayUtils;

import java.util.List;

public class PlateView extends LinearLayout {
	private Context context;
	private onPlateSelectedListener listener;

	public interface onPlateSelectedListener {
		public void onItemSelected(PlateChild plate);
	}

	/**
	 * A null argument is ignored, so once a listener is set it cannot be cleared here.
	 */
	public void setPlateSelectedListener(onPlateSelectedListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	public PlateView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * The title row and the children are rebuilt from scratch on every call, with a column count
	 * fixed at 4.
	 */
	public void setData(Plate plate) {
		removeAllViews();
		addTitleView(plate.getName());
		addPlateChild(plate.getChildList(), 4);
	}

	/**
	 * The row is 35 dp high, with a 5 dp strip in main_color on the left followed by the title
	 * text, padded 12 dp from that strip.
	 */
	private void addTitleView(String title) {
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(
				context, 35));
		View view = new View(context);
		view.setBackgroundColor(context.getResources().getColor(R.color.main_color));
		titleLayout.addView(view, new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 5),
				LayoutParams.MATCH_PARENT));
		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		tvTitle.setPadding(DisplayUtils.dip2px(context, 12), 0, 0, 0);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tvTitle.setTextColor(0xff000000);
		tvTitle.setBackgroundColor(0xffffffff);
		tvTitle.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(tvTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(titleLayout, param);
	}

	/**
	 * Adds a full-width, 1 dp divider in main_bg_color.
	 */
	private void addHorizontalLine() {
		View view = new View(context);
		view.setBackgroundColor(context.getResources().getColor(R.color.main_bg_color));
		this.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 1)));
	}

	/**
	 * Fills horizontal rows of colCount cells. A new row starts only when the current one is full.
	 * Trace with 6 children and colCount 4: cells 1 to 4 fill the first row, cell 5 triggers
	 * adding that row and starting a second one, cells 5 and 6 go into the second row, the padding
	 * loop adds two blanks, and the second row is added last. An empty list yields a single row of
	 * 4 blank cells.
	 */
	private void addPlateChild(List<PlateChild> childList, int colCount) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtils.dip2px(context, 48));
		layoutParams.setMargins(0, 0, -1, 0);
		LinearLayout plateLayout = new LinearLayout(context);
		plateLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tmpLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		// Each cell keeps a 1 dp top and right margin, which leaves thin gaps between the white
		// cells. All cells share this one params object.
		tmpLP.setMargins(0, DisplayUtils.dip2px(context, 1), DisplayUtils.dip2px(context, 1), 0);
		for (PlateChild plate : childList) {
			if (plateLayout.getChildCount() == colCount) {
				addView(plateLayout, layoutParams);
				plateLayout = new LinearLayout(context);
				plateLayout.setOrientation(LinearLayout.HORIZONTAL);
			}
			TextView textView = new TextView(context);
			textView.setText(plate.getName());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			textView.setTextColor(0xff000000);
			textView.setBackgroundColor(0xffffffff);
			textView.setGravity(Gravity.CENTER);
			// The tag is read back in the click handler, so each cell reports its own PlateChild
			// without needing a separate listener per item.
			textView.setTag(plate);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemSelected((PlateChild) v.getTag());
					}
				}
			});
			plateLayout.addView(textView, tmpLP);
		}
		// 假如child个数还不足一行，需要填充数据
		while (plateLayout.getChildCount() != colCount) {
			TextView textView = new TextView(context);
			textView.setText("");
			textView.setBackgroundColor(0xffffffff);
			textView.setGravity(Gravity.CENTER);
			plateLayout.addView(textView, tmpLP);
		}
		addView(plateLayout, layoutParams);
	}
}
