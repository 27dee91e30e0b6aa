// Stand-in for BaseRecyclerViewAdapterHelper's multi-type item interface (obfuscated name as the
// app uses it): an item reports its view type.
package com.chad.library.adapter.base.c;

public interface a {
    int getItemType();
}
