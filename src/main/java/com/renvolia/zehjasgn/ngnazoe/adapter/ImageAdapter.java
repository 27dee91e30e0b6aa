/*
 * Grid of pictures given as strings that Glide loads into R.id.iv, such as the asset URIs
 * AlbumSource builds. The data starts empty until a list is set.
 */
package com.renvolia.zehjasgn.ngnazoe.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvolia.zehjasgn.ngnazoe.R;

/**
 * Album pictures in a grid.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView iv = holder.getView(R.id.iv);
        // Tying the request to the view makes a reused cell drop its earlier load.
        Glide.with(iv).load(item).into(iv);
    }
}
