/*
 * Popup for reporting an item. A radio group picks one of five report types, and the confirm
 * button passes that type to CommentsPresenter.doReport along with the fixed content type
 * CONTENT_TYPE_1 and the relateid given to the static show. The selected type lives in the type
 * field, which the radio listener overwrites on each check change and onClick reads.
 */
package com.zalbera.cycling.module.common.view;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.controller.BaseActivity;
import com.zalbera.cycling.module.information.presenter.CommentsPresenter;

public class ReportWindow extends BasePopupWindow implements View.OnClickListener{

	public static final String CONTENT_TYPE_1 = "1";
	public static final int TYPE_GUANGGAO = 100;
	public static final int TYPE_GUANSHUI = 101;
	public static final int TYPE_CHONGFU = 102;
	public static final int TYPE_SEQING = 103;
	public static final int TYPE_QITA = 104;

	private CommentsPresenter commentsPresenter;
	private RadioGroup radioGroup;
	private Button btnSure;
	private String relateid;

	/**
	 * Starts as TYPE_GUANGGAO, so confirming without touching the radio group reports that type; a
	 * checked id not in the switch leaves the last value in place.
	 */
	int type = TYPE_GUANGGAO;

	public ReportWindow(BaseActivity activity,CommentsPresenter commentsPresenter) {
		super(activity);
		this.commentsPresenter = commentsPresenter;
	}

	@Override
	protected void init(BaseActivity activity) {
		super.init(activity);
		View contentView = View.inflate(activity, R.layout.layout_report_window,null);
		setContentView(contentView);
		radioGroup = contentView.findViewById(R.id.group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rb_guanggao:
						type = TYPE_GUANGGAO;
						break;
					case R.id.rb_guanshui:
						type = TYPE_GUANSHUI;
						break;
					case R.id.rb_chongfu:
						type = TYPE_CHONGFU;
						break;
					case R.id.rb_seqing:
						type = TYPE_SEQING;
						break;
					case R.id.rb_qita:
						type = TYPE_QITA;
						break;
				}
			}
		});
		btnSure = contentView.findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(this);
	}
	@Override
	protected void show() {
		if(this.parent!=null) {
			showAtLocation(parent, Gravity.CENTER,0,0);
			super.show();
		}
	}

	/**
	 * setRelateid runs before show, so relateid is set before the confirm button can be tapped;
	 * with a null presenter the confirm button does nothing.
	 */
	public static ReportWindow show(BaseActivity activity, CommentsPresenter commentsPresenter,String relateid) {
		ReportWindow window = new ReportWindow(activity,commentsPresenter);
		window.setRelateid(relateid);
		window.show();
		return window;
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_sure){
			if(commentsPresenter!=null) {
				commentsPresenter.doReport(CONTENT_TYPE_1,relateid,type);
			}
		}
	}

	public void setRelateid(String relateid) {
		this.relateid = relateid;
	}

	public interface OnReportClicked{
		void onReport(String contendId,int relateid,int type);
	}

}
