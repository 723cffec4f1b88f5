/*
 * Carries a category's id, name and genericName through a Parcel, leaving its items out.
 * writeToParcel and the Parcel constructor must keep the same order, id then name then
 * genericName, or the fields come back swapped.
 */
package com.prinedor.proxyclient.model.remote

import android.os.Parcel
import android.os.Parcelable

/**
 * The category handed to the retailer list screen in a Bundle.
 */
class RetailerCategoryParcelable(val id: String?, val name: String?, val genericName: String?) : Parcelable {

    constructor(category: RetailerCategory) : this(category.id, category.name, category.genericName)

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(genericName)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<RetailerCategoryParcelable> {
        override fun createFromParcel(parcel: Parcel) = RetailerCategoryParcelable(parcel)
        override fun newArray(size: Int) = arrayOfNulls<RetailerCategoryParcelable>(size)
    }
}
