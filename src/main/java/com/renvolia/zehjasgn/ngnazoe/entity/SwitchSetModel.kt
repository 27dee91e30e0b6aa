/*
 * Wraps a code and message around a SwitchSetData that starts non-null.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

/**
 * 支付相关
 */
class SwitchSetModel {
    var code = 0
    var msg = ""
    var data = SwitchSetData()
}
