/*
 * Integer tag constants that name event kinds; as interface fields they are implicitly public,
 * static and final.
 */
package com.renvolia.zehjasgn.ngnazoe.entity.event;

public interface EventTagConfig {
    // 测试成功
    int TAG_TEST_SUCCESS = 10000;

    int TAG_REFRESH_USER_STATUS = 99999;

}
