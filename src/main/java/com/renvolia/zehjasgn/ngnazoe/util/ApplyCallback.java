package com.renvolia.zehjasgn.ngnazoe.util;

/**
 * Runs once a pending edit has been applied or dropped.
 */
@FunctionalInterface
public interface ApplyCallback {

    void onComplete();
}
