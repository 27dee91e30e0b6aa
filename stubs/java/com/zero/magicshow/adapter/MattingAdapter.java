// Stand-in for the magicshow library's matting tool adapter: one label per tool, the selected one in the selected colour.
package com.zero.magicshow.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zero.magicshow.common.entity.MattingItem;
import com.zero.magicshow.common.utils.MattingUtils;

import java.util.List;

public class MattingAdapter extends RecyclerView.Adapter<MattingAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(MattingItem item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    private final List<MattingItem> items = MattingUtils.getMattingItems();
    private int selectedColor;
    private int normalColor;
    private int selectedIndex = -1;
    private OnItemClickListener listener;

    /** Colour of the selected tool. */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /** Colour of the other tools. */
    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Selects the tool at index; -1 selects none. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                setSelectedIndex(position);
                if (listener != null) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(items.get(position).getTitle());
        view.setTextColor(position == selectedIndex ? selectedColor : normalColor);
    }
}
