/*
 * Shows a centered popup with a radio group of report reasons and a confirm button. The checked
 * radio button sets the integer type, and confirming passes the fixed content type, the stored
 * relateid and that type to onReport, then dismisses the window. The companion show stores
 * relateid and the callback before showing, which onClick relies on because it dereferences
 * relateid with !!.
 */
package com.zalbera.cycling.module.common.ui

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import com.zalbera.cycling.R
import com.zalbera.cycling.module.common.controller.BaseActivity
import com.zalbera.cycling.module.common.view.BasePopupWindow

class CommonReportWindow(baseActivity: BaseActivity) : BasePopupWindow(baseActivity), View.OnClickListener {

    /**
     * Reason codes run from 100 to 104; TYPE_GUANGGAO stays selected until another radio button is
     * checked.
     */
    val TYPE_GUANGGAO = 100
    val TYPE_GUANSHUI = 101
    val TYPE_CHONGFU = 102
    val TYPE_SEQING = 103
    val TYPE_QITA = 104

    private var relateid: String? = null
    val CONTENT_TYPE_1 = "1"
    private var radioGroup: RadioGroup? = null
    private var btnSure: Button? = null
    /**
     * Holds the current reason code.
     */
    internal var type = TYPE_GUANGGAO
    var onReport: ((contentType: String, relateid: String, type: Int) -> Unit)? = null

    companion object {
        fun show(context: BaseActivity, relateid: String,onReportClicked:((contentType: String, relateid: String, type: Int) -> Unit)) : CommonReportWindow{
            val window = CommonReportWindow(context)
            window.setRelateid(relateid)
            window.onReport = onReportClicked
            window.show()
            return window
        }
    }

    override fun init(context: BaseActivity) {
        super.init(context)
        val view = View.inflate(context, R.layout.layout_report_window, null)
        setContentView(view)
        radioGroup = view.findViewById<View>(R.id.group) as RadioGroup
        // A checked id not listed in the when leaves type at its previous value.
        radioGroup!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_guanggao -> type = TYPE_GUANGGAO
                R.id.rb_guanshui -> type = TYPE_GUANSHUI
                R.id.rb_chongfu -> type = TYPE_CHONGFU
                R.id.rb_seqing -> type = TYPE_SEQING
                R.id.rb_qita -> type = TYPE_QITA
            }
        }
        btnSure = view.findViewById<View>(R.id.btn_sure) as Button
        btnSure!!.setOnClickListener(this)
    }

    override fun show() {
        // When parent is null the call does nothing, so the window never appears.
        if (parent != null) {
            showAtLocation(parent, Gravity.CENTER, 0, 0)
            super.show()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_sure) {
            // relateid must have been set first, as the companion show does, otherwise !! throws.
            onReport?.invoke(CONTENT_TYPE_1,relateid!!,type)
            dismiss()
        }
    }

    fun setRelateid(relateid: String) {
        this.relateid = relateid
    }


}
