/*
 * Wraps an EditText together with a "required" marker view, both inflated from view_post_editview.
 * Each setter is skipped when its view is missing, and getText then falls back to an empty string.
 */
package com.zalbera.cycling.module.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalbera.cycling.R;

public class PostEditView extends LinearLayout {
	private View isMustView;
	private EditText editText;
	/**
	 * Stored separately from the marker's visibility, so isMust() still answers when the marker
	 * view is absent.
	 */
	private boolean isMust = false;

	public PostEditView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_post_editview, this);
		initView();
	}

	private void initView() {
		isMustView = findViewById(R.id.ismust);
		editText = (EditText) findViewById(R.id.edittext);
	}

	public boolean isMust() {
		return isMust;
	}

	public void setMust(boolean isMust) {
		this.isMust = isMust;
		if (isMustView != null) {
			// INVISIBLE rather than GONE keeps the marker's space, so the edit field does not
			// shift when the flag changes.
			isMustView.setVisibility(isMust ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setHintText(String hint) {
		if (editText != null) {
			editText.setHint(hint);
		}
	}

	public void setMinLines(int minLines) {
		if (editText != null) {
			editText.setMinLines(minLines);
		}
	}

	public void setSingleLines(boolean singleLine) {
		if (editText != null) {
			editText.setSingleLine(singleLine);
		}
	}

	public void setText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	public String getText() {
		return editText != null ? editText.getText().toString() : "";
	}

	public void requestEditFocus() {
		if (editText != null) {
			editText.requestFocus();
		}
	}
}
