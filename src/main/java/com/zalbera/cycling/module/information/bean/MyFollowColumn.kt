/*
 * Followed-column record that adds column_data_num, onclick and id to the BaseColumn fields.
 */
package com.zalbera.cycling.module.information.bean

data class MyFollowColumn(val column_data_num: Int,
                          val onclick: String,
                          val id: Long
) : BaseColumn()
