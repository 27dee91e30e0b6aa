package com.renvolia.zehjasgn.ngnazoe.adapter;

/**
 * The pictures of the easy-photo tab.
 */
public class Tab3Adapter extends ImageAdapter {
}
