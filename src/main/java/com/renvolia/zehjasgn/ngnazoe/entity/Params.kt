/*
 * String constants used as keys for an order URL and pay type.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

object Params {

    const val orderUrl = "OrderUrl"
    const val payType = "PayType"
}
