/*
 * Binds each position to the image at the same index of BG_RES_IDS, so the tile count is that
 * array's length. The selected mark is fixed at construction and a tap does not move it; a tap
 * only reaches the listener.
 */
package com.drarinix.forum.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinix.forum.R;

/**
 * The background grid: one tile per background; the tile of the current cover (1-based coverId)
 * is marked. A tap reports the tile's 0-based index.
 */
public class PersonBgAdapter extends RecyclerView.Adapter<PersonBgAdapter.BgViewHolder> {
    /**
     * Order matters: a tile's 0-based position is its index here, and coverId n marks the entry at
     * n - 1.
     */
    private static final int[] BG_RES_IDS = {
        R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3, R.mipmap.bg_webp_4,
        R.mipmap.bg_webp_5, R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8,
        R.mipmap.bg_webp_9, R.mipmap.bg_webp_10, R.mipmap.bg_webp_11, R.mipmap.bg_webp_12
    };

    private final LayoutInflater inflater;
    /**
     * Compared as position + 1, so 3 marks the third tile (position 2), and 0 or any value above
     * 12 marks none.
     */
    private final int coverId;
    private OnItemClickListener onItemClickListener;

    public PersonBgAdapter(Context context, int coverId) {
        this.inflater = LayoutInflater.from(context);
        this.coverId = coverId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BgViewHolder(inflater.inflate(R.layout.item_person_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BgViewHolder holder, int position) {
        holder.imgBg.setImageResource(BG_RES_IDS[position]);
        // For coverId 5, only position 4 gives 4 + 1 == 5 and shows the mark; every other tile
        // hides it with GONE.
        holder.imgSelected.setVisibility(position + 1 == coverId ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reads the position at tap time rather than the bound one, so the index stays
                // right if the holder is rebound. The listener is also checked at tap time, so it
                // can be set after binding.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return BG_RES_IDS.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    static class BgViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgBg;
        final ImageView imgSelected;

        BgViewHolder(View itemView) {
            super(itemView);
            imgBg = itemView.findViewById(R.id.img_bg);
            imgSelected = itemView.findViewById(R.id.img_selected);
        }
    }
}
