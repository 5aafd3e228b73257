/*
 * Reports a dialog fragment button click; true means the positive button was pressed.
 */
package com.zalbera.cycling.module.integral.contract;

public interface OnDialogFragmentListener {
    void onDialogFragmentClick(boolean positiveButtonClick);
}
