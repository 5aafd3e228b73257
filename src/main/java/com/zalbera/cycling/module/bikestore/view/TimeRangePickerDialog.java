/*
 * Builds an alert dialog with two labelled TimePickers stacked vertically and, on "确定", passes
 * both pickers' hour and minute to the listener. newInstance keeps the listener in a plain field
 * but puts the 24-hour flag in the arguments bundle. After a re-creation the field is empty, and
 * onCreateDialog falls back to the activity if it implements the interface. "取消" only closes the
 * dialog.
 */
package com.zalbera.cycling.module.bikestore.view;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 营业时间选择：开始、结束两个时间，确定后交给 OnTimeRangeSelectedListener。
 */
public class TimeRangePickerDialog extends DialogFragment {
    private static final String KEY_24_HOUR = "is24HourView";

    /**
     * Not stored in the arguments, so it does not survive the system re-creating the fragment.
     */
    private OnTimeRangeSelectedListener listener;

    public interface OnTimeRangeSelectedListener {
        /**
         * Hours are TimePicker's current values, which run 0 to 23 whether or not the picker shows
         * 24-hour time.
         */
        void onTimeRangeSelected(int startHour, int startMin, int endHour, int endMin);
    }

    /**
     * Build the dialog through this method so that both the listener and the flag are set.
     */
    public static TimeRangePickerDialog newInstance(OnTimeRangeSelectedListener listener, boolean is24HourView) {
        TimeRangePickerDialog dialog = new TimeRangePickerDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putBoolean(KEY_24_HOUR, is24HourView);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After a re-creation the listener is the hosting activity again.
        if (listener == null && getActivity() instanceof OnTimeRangeSelectedListener) {
            listener = (OnTimeRangeSelectedListener) getActivity();
        }
        // Both missing arguments and a missing key mean 24-hour view.
        boolean is24HourView = getArguments() == null || getArguments().getBoolean(KEY_24_HOUR, true);
        final TimePicker startPicker = new TimePicker(getActivity());
        final TimePicker endPicker = new TimePicker(getActivity());
        startPicker.setIs24HourView(is24HourView);
        endPicker.setIs24HourView(is24HourView);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label("开始时间"));
        layout.addView(startPicker);
        layout.addView(label("结束时间"));
        layout.addView(endPicker);

        return new AlertDialog.Builder(getActivity())
                .setTitle("营业时间")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Null when no listener was passed and the host is not a listener; the tap
                    // then only closes the dialog.
                    if (listener != null) {
                        listener.onTimeRangeSelected(startPicker.getCurrentHour(), startPicker.getCurrentMinute(),
                                endPicker.getCurrentHour(), endPicker.getCurrentMinute());
                    }
                })
                .create();
    }

    private TextView label(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        // 16 dp converted to pixels. Example: density 2.0 gives 32 px on the sides and 16 px on
        // top.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, 0);
        return textView;
    }
}
