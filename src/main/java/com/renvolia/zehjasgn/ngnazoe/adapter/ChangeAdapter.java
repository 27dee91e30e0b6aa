/*
 * Grid of clothes stickers whose items are drawable resource ids; each id is set as the image of
 * R.id.iv in item_change.
 */
package com.renvolia.zehjasgn.ngnazoe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvolia.zehjasgn.ngnazoe.R;

import java.util.List;

/**
 * The clothes stickers of the editor.
 */
public class ChangeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ChangeAdapter(List<Integer> data) {
        super(R.layout.item_change, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv, item);
    }
}
