/*
 * Holds a QikeInfo record as a mutable data class that can be passed through a Parcel.
 * writeToParcel writes the twelve fields in declaration order, and CREATOR rebuilds the object
 * through the private constructor, which reads them back in that same order.
 */
package com.zalbera.cycling.module.editor.bean

import android.os.Parcel
import android.os.Parcelable

data class QikeInfo (
    var id:Long = 0,
    var uid:Long = 0,
    var uname:String? = null,
    var intro:String? = null,
    var initial:String? = null,
    var grade:Int = 0,
    var status:Int = 0,
    var rank:Int = 0,
    var datetime:Long = 0,
    var position:String? = null,
    var contact:String? = null,
    var ugc_id:Long = 0): Parcelable{

    /**
     * Each read must match the type and position of the write at the same step in writeToParcel.
     * Adding, removing or reordering a field on only one side shifts every later value.
     */
    private constructor(parcel: Parcel): this(
    parcel.readLong(),
    parcel.readLong(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt(),
    parcel.readInt(),
    parcel.readInt(),
    parcel.readLong(),
    parcel.readString(),
    parcel.readString(),
    parcel.readLong() ){

    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(uid)
        // writeString accepts null and readString returns it, so the nullable string fields come
        // back as null.
        dest.writeString(uname)
        dest.writeString(intro)
        dest.writeString(initial)
        dest.writeInt(grade)
        dest.writeInt(status)
        dest.writeInt(rank)
        dest.writeLong(datetime)
        dest.writeString(position)
        dest.writeString(contact)
        dest.writeLong(ugc_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QikeInfo> = object : Parcelable.Creator<QikeInfo> {
            override fun createFromParcel(source: Parcel): QikeInfo {
                return QikeInfo(source)
            }

            override fun newArray(size: Int): Array<QikeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
