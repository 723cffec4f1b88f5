/*
 * Describes a menu entry whose url, for cells built from a target, points into the app's own
 * scheme; details reads the value after the second "=" in that url. Equality and hashing use only
 * target, replacing the generated data-class versions, so cells that differ in name or url still
 * match.
 */
package com.pritalia.datas.bean

import android.content.Context
import com.pritalia.R

data class MenuItemCell(
        val genericName: String,
        val name: String,
        val url: String,
        val image: String?,
        val target: String?,
        val needConnection: Boolean?) {

    /**
     * For target "x" the url is "<app_scheme>://menu?target=x".
     */
    constructor(c: Context, target: String, nameResource: Int, needConnection: Boolean) : this(
            "",
            c.resources.getString(nameResource),
            "${c.resources.getString(R.string.app_scheme)}://menu?target=$target",
            null,
            target,
            needConnection)

    /**
     * details of the cell: third "="-separated part of the url, or empty
     */
    var details: () -> String = {
        val datas = url.split("=")
        if (datas.size >= 3) datas[2] else ""
    }

    /**
     * A null target hashes to 0 and equals any other cell with a null target.
     */
    override fun hashCode(): Int {
        return target?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return (other as MenuItemCell).target == target
    }
}
