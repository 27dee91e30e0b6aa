/*
 * Pairs a code and message with an AppUpdateModel that starts non-null.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

/**
 * 更新响应
 */
class AppUpdateResp {
    var code = 0
    var msg = ""
    var obj = AppUpdateModel()
}
