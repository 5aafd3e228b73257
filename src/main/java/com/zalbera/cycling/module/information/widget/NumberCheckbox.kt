/*
 * A round text view that shows its number on a red circle when checked, and no text on a
 * translucent grey circle when unchecked. Both constructors install an internal click handler with
 * super.setOnClickListener. That handler flips checked and then notifies onCheckClickListener. The
 * overridden setOnClickListener only stores the caller's listener, so outside code cannot replace
 * the toggle.
 */
package com.zalbera.cycling.module.information.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.zalbera.cycling.R

class NumberCheckbox : AppCompatTextView {
    var checked = false
        set(value) {
            field = value
            updateBackground()
        }
    /**
     * Stays -1 until setNumber is called, so a click before that shows the text -1.
     */
    private var number = -1
    var onCheckClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        setTextColor(context.resources.getColor(R.color.white))
        gravity = Gravity.CENTER
        super.setOnClickListener(OnClickListener {
            checked = !checked
            updateBackground()
            onCheckClickListener?.onClick(this@NumberCheckbox)
        })
        updateBackground()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setTextColor(context.resources.getColor(R.color.white))
        gravity = Gravity.CENTER
        super.setOnClickListener(OnClickListener {
            checked = !checked
            updateBackground()
            onCheckClickListener?.onClick(this@NumberCheckbox)
        })
        updateBackground()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        onCheckClickListener = l
    }

    private fun updateBackground() {
        if (checked) {
            background = context.resources.getDrawable(R.drawable.bg_red_circle_white_outline)
            text = number.toString()
        } else {
            text = null
            background =
                context.resources.getDrawable(R.drawable.bg_translucent_grey_circle_white_outline)
        }
    }

    fun setNumber(number: Int) {
        this.number = number
        // setNumber(3) checks the view and shows 3; zero or a negative value unchecks it and
        // clears the text, but the number is kept.
        checked = number > 0
        updateBackground()
    }
}
