/*
 * Two mutable settings: a payReferer string and an if_need_vip flag.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

class SwitchSetData {
    var payReferer = ""
    var if_need_vip = false
}
