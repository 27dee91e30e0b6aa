/*
 * List of ID-photo sizes: each row shows the title and a size line of pixels and millimetres.
 */
package com.renvolia.zehjasgn.ngnazoe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.renvolia.zehjasgn.ngnazoe.entity.IdPhotoModel;

import java.util.List;

/**
 * The ID-photo sizes of the home tab.
 */
public class TypeAdapter extends BaseQuickAdapter<IdPhotoModel, BaseViewHolder> {

    public TypeAdapter(List<IdPhotoModel> data) {
        super(R.layout.item_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IdPhotoModel item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // E.g. a model of 295x413 px printed at 25x35 mm shows "295x413px  25x35mm", with two
        // spaces between.
        holder.setText(R.id.tv_size, item.getElectronicWidth() + "x" + item.getElectronicHeight() + "px  "
                + item.getPrintingWidth() + "x" + item.getPrintingHeight() + "mm");
    }
}
