package com.renvolia.zehjasgn.ngnazoe.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvolia.zehjasgn.ngnazoe.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The filters of the editor, all but NONE; one is checked at a time.
 */
public class FilterAdapter extends BaseQuickAdapter<MagicFilterType, BaseViewHolder> {

    private int checkedPosition = -1;

    public FilterAdapter() {
        super(R.layout.item_filter, new ArrayList<>(Arrays.asList(MagicFilterType.values()).subList(1, MagicFilterType.values().length)));
    }

    /**
     * Checks the filter at position, -1 for none. Returns whether the check moved.
     */
    public boolean checkPosition(int position) {
        if (position == checkedPosition) {
            return false;
        }
        checkedPosition = position;
        notifyDataSetChanged();
        return true;
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        holder.setText(R.id.tv_name, item.getTitle());
        boolean checked = holder.getAdapterPosition() == checkedPosition;
        holder.getView(R.id.tv_name).setBackgroundColor(checked ? Color.parseColor("#5065FF") : Color.TRANSPARENT);
    }
}
