/*
 * A LinearLayout that inflates a bar holding four text tabs, a search button and a more button,
 * and reports each tap to one CustomLinstener as an integer code. Tapping a tab marks only that
 * tab selected and enlarges its text, then forwards the tab's code. Search and more forward SEARCH
 * and MORE without touching tab state. setActionSelected reuses the tab path through performClick,
 * and every handler calls the listener without a null check, so setLinstener must run before any
 * tap or programmatic selection.
 */
package com.zalbera.cycling.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.DisplayUtils;

public class MainActionBar extends LinearLayout implements View.OnClickListener {
	/**
	 * Receives the tapped view and one of the code constants below as position.
	 */
	public interface CustomLinstener {
		public void onClick(View view, int position);
	}
	private CustomLinstener linstener;
	private TextView infoTextView;
	private TextView forumTextView;
	private TextView findTextView;
	private TextView productTextView;
	private ImageButton searchImageButton;
	private View moreImageButton;
	private View findNewView; 

	/**
	 * Codes passed as the position argument: SEARCH and MORE come from the two buttons, the other
	 * four from the text tabs.
	 */
	public static final int SEARCH = 0;
	public static final int INFORMATION = 1;
	public static final int FORUM = 2;
	public static final int MORE = 4;
	public static final int FIND = 5;
	public static final int PRODUCT = 6;

	@Override
	public void onClick(View v) {
		
		// Each tab's selected state comes from comparing its id with the clicked view, so a tab
		// click leaves exactly that one tab selected.
		infoTextView.setSelected(v.getId() == R.id.main_info_select);
		forumTextView.setSelected(v.getId() == R.id.main_forum_select);
		findTextView.setSelected(v.getId() == R.id.main_find_select);
		productTextView.setSelected(v.getId() == R.id.main_product_select);
		
		int textsize =  getContext().getResources().getDimensionPixelSize(R.dimen.main_actionbar_textsize);
		// fontPx, the result of DisplayUtils.dip2px for 1, is added to the base size for the
		// clicked tab only; with a 30 px base and fontPx of 2, the clicked tab shows 32 px and the
		// other three 30 px.
		int fontPx = DisplayUtils.dip2px(getContext(), 1);
		infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.main_info_select ? textsize+fontPx : textsize );
		forumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.main_forum_select ? textsize+fontPx : textsize );
		findTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.main_find_select ? textsize+fontPx : textsize );
		productTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getId() == R.id.main_product_select ? textsize+fontPx : textsize );
		
		// Ids other than the four tabs reach default, which sends no callback.
		switch (v.getId()) {
		case R.id.main_info_select:
			linstener.onClick(v, INFORMATION);
			break;
		case R.id.main_forum_select:
			linstener.onClick(v, FORUM);
			break;

		case R.id.main_product_select:
			linstener.onClick(v, PRODUCT);
			break;
		case R.id.main_find_select:
			linstener.onClick(v, FIND);
			break;
		default:
			break;
		}
	}

	public CustomLinstener getLinstener() {
		return linstener;
	}

	public void setLinstener(CustomLinstener linstener) {
		this.linstener = linstener;
	}

	public MainActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MainActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public MainActionBar(Context context) {
		super(context);
		init(context);
	}

	public void update(){
		
	}
	/**
	 * The layout is inflated with this view as parent, so its children belong to this bar and
	 * findViewById can find them. The four tabs share this class's onClick, while the two buttons
	 * get their own listeners with fixed codes.
	 */
	private void init(Context context) {
		
		LayoutInflater.from(context).inflate(R.layout.actionbar_main, this);
		infoTextView = (TextView) findViewById(R.id.main_info_select);
		forumTextView = (TextView) findViewById(R.id.main_forum_select);
		findTextView = (TextView) findViewById(R.id.main_find_select);
		productTextView = (TextView) findViewById(R.id.main_product_select);
		searchImageButton = (ImageButton) findViewById(R.id.main_actionbar_search);
		moreImageButton = findViewById(R.id.main_actionbar_more);
		findNewView = findViewById(R.id.find_has_new);
		infoTextView.setOnClickListener(this);
		forumTextView.setOnClickListener(this);
		findTextView.setOnClickListener(this);
		productTextView.setOnClickListener(this);
		searchImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				linstener.onClick(v, SEARCH);
			}
		});
		moreImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				linstener.onClick(v, MORE);
			}
		});

	}

	/**
	 * Selects a tab by replaying a click, so both the styling and the listener callback run.
	 * SEARCH, MORE or any unknown flag does nothing.
	 */
	public void setActionSelected(int actionbarFlag) {
		switch (actionbarFlag) {
		case INFORMATION:
			infoTextView.performClick();
			break;
		case FORUM:
			forumTextView.performClick();
			break;
		case FIND:
			findTextView.performClick();
			break;
		case PRODUCT:
			productTextView.performClick();
			break;
		}
	}

}
