/*
 * Mutable holder of update fields; each starts with a non-null default.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

/**
 * app更新模型
 */
class AppUpdateModel {
    var isRenew = 1
    var apkUrl = ""
    var renewContent = ""
    var appName = ""
    var versionName = ""
}
