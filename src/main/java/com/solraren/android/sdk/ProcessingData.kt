package com.solraren.android.sdk

import java.util.Arrays

/**
 * This class is a DTO for one part of the data to process.
 *
 * @property mMutationEvent the serialized mutation event
 * @property mServicePath the name of the service path for the data
 */
internal class ProcessingData(

    val mMutationEvent: ByteArray,

    val mServicePath: String

) {

    /**
     * Needed to compare because of the ByteArray content comparison
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match keeps equals symmetric.
        if (other?.javaClass != ProcessingData::class.java) return false

        other as ProcessingData

        // ByteArray equality is by reference, so the bytes are compared by content.
        if (!mMutationEvent.contentEquals(other.mMutationEvent)) return false
        if (mServicePath != other.mServicePath) return false

        return true
    }

    /**
     * Needed to fix hashCode because of the [equals] override
     */
    override fun hashCode(): Int {
        // Content-based hash agrees with equals; each field is combined with the multiplier 31.
        var result = mMutationEvent.contentHashCode()
        result = 31 * result + mServicePath.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every byte, so large events produce long strings.
        return "ProcessingData(mMutationEvent=${Arrays.toString(mMutationEvent)}, mServicePath=$mServicePath)"
    }

}
