/*
 * Describes a photo template with a title, electronic and printing dimensions and a type. LitePal
 * can store it, and Android can pass it between components as a Parcelable. The parcel constructor
 * and writeToParcel must handle the fields in the same order.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

import android.os.Parcel
import android.os.Parcelable
import org.litepal.crud.LitePalSupport

/**
 * 模板
 */
class IdPhotoModel() : LitePalSupport(), Parcelable {
    var title = ""
    var id: Long = 0
    var electronicWidth = 0
    var electronicHeight = 0
    var printingWidth = 0
    var printingHeight = 0
    var type = 0

    /**
     * Reads follow writeToParcel's order exactly (id, title, four sizes, type). A null title
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString() ?: ""
        electronicWidth = parcel.readInt()
        electronicHeight = parcel.readInt()
        printingWidth = parcel.readInt()
        printingHeight = parcel.readInt()
        type = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(electronicWidth)
        parcel.writeInt(electronicHeight)
        parcel.writeInt(printingWidth)
        parcel.writeInt(printingHeight)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcelable lookup finds it. newArray returns an all-null array for the
     * caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<IdPhotoModel> {
        override fun createFromParcel(parcel: Parcel): IdPhotoModel {
            return IdPhotoModel(parcel)
        }

        override fun newArray(size: Int): Array<IdPhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
