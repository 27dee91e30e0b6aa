/*
 * Serializable record; the no-argument constructor gives id 0, empty title, unselected.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

import java.io.Serializable

class CommonModel(
    var id: Int,
    var title: String,
    var content: String = "",
    var isSelect: Boolean = false
) : Serializable {
    constructor() : this(0, "")
}
