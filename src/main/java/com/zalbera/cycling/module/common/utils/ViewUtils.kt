/*
 * Helpers for views: enlarging a touch target, scaling text by the user's font setting, adding a
 * search action to text selection, and toggling visibility.
 */
package com.zalbera.cycling.module.common.utils

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView

import com.zalbera.cycling.R
import com.zalbera.cycling.module.home.ui.startSearchActivity
import com.zalbera.cycling.utils.SettingUtil

fun View.increaseHitArea(increasedArea: Int) {
    // The cast throws if the parent is null or is not a View.
    val parent = parent as View
    parent.post {
        val bounds = Rect()
        getHitRect(bounds)
        bounds.top -= increasedArea
        bounds.left -= increasedArea
        bounds.bottom += increasedArea
        bounds.right += increasedArea
        // Bounds are in parent coordinates, so increasedArea 20 grows a 100x100 rect to 140x140. A
        // parent holds only one touchDelegate, so enlarging a second child of the same parent
        // replaces the first delegate.
        parent.touchDelegate = TouchDelegate(bounds, this)
    }
}

fun TextView.setupFontSize(baseSize: Float) {
    // The size is applied in pixels, so baseSize must already be a pixel value.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(context, baseSize))
}

fun getFontSize(context: Context, size: Float): Float {
    // Setting 0 scales by 0.8, 2 by 1.2 and 3 by 1.5, and anything else by 1. For example, size 40
    // with setting 3 gives 60.
    val ratio = when (SettingUtil.getFontSize(context)) {
        0 -> 0.8f
        2 -> 1.2f
        3 -> 1.5f
        else -> 1f
    }
    return size * ratio
}

fun TextView.setupSearchActionMode() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.menu_search -> {
                    val searchKeyword =
                        text.subSequence(selectionStart, selectionEnd).toString()
                    clearFocus()
                    startSearchActivity(null, searchKeyword)
                    return true
                }
            }
            // Unhandled items return false so that default handling applies.
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // The search item is inflated into the menu passed in, next to the default items.
            mode?.let {
                val menuInflater = it.menuInflater
                menuInflater?.inflate(R.menu.menu_action_mode_search, menu)
            }
            return true
        }
    }
}

fun View.show(isShow: Boolean) {
    // Hidden means GONE, so the view also takes no layout space.
    visibility = if (isShow) View.VISIBLE else View.GONE
}
