package com.zalbera.cycling.module.information.bean

/**
 * Generated equals and hashCode use only these three constructor properties.
 */
data class MyFollowColumn(override val column_data_num: Int,
                          override val onclick: String,
                          override val id: Long
) : BaseColumn()
