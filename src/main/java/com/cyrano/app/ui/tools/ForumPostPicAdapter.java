/*
 * Adapts a caller-owned list of pictures to a grid with one extra add slot at the end while the
 * count is below max. Every row inflates the same layout. Binding decides from the position
 * whether the row shows the add text or a picture; a picture is loaded with Glide from whatever
 * the converter returns. The caller changes the list and notifies; the add click is only forwarded
 * to the listener.
 */
package com.cyrano.app.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrano.app.R;

import java.util.List;

import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.tools.interfaces.ContentConverter;

/**
 * The pictures of a post being written, followed by an add slot while there are fewer than max.
 *
 * @param <T> a picture; the converter gives what Glide loads for it (a File or a URL)
 */
public class ForumPostPicAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnAddPictureClickListener {
        void onAddPictureClick();
    }

    private final Context context;
    private final List<T> pictures;
    private final ContentConverter<Object, T> converter;
    /**
     * With the default, no list reaches max, so the add slot is always shown.
     */
    private int max = Integer.MAX_VALUE;
    private OnAddPictureClickListener onAddPictureClickListener;

    public ForumPostPicAdapter(Context context, List<T> pictures, ContentConverter<Object, T> converter) {
        this.context = context;
        this.pictures = pictures;
        this.converter = converter;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnAddPictureClickListener(OnAddPictureClickListener onAddPictureClickListener) {
        this.onAddPictureClickListener = onAddPictureClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_picture, parent, false));
        // Attached to every holder, but tvAddPicture is visible only in the add slot, so only that
        // row can fire it.
        holder.findViewById(R.id.tvAddPicture).setOnClickListener(v -> {
            if (onAddPictureClickListener != null) {
                onAddPictureClickListener.onAddPictureClick();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The slot after the last picture is the add slot; with 3 pictures and max 9 there are 4
        // rows, and position 3 is the add slot.
        boolean isAddSlot = position == pictures.size();
        holder.setVisibility(R.id.tvAddPicture, isAddSlot ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.ivPicture, isAddSlot ? View.GONE : View.VISIBLE);
        if (!isAddSlot) {
            Glide.with(context).load(converter.convert(pictures.get(position))).into((ImageView) holder.findViewById(R.id.ivPicture));
        }
    }

    @Override
    public int getItemCount() {
        // Once the list reaches max the add slot is dropped; with max 3, three pictures give 3
        // rows and no add slot.
        return pictures.size() < max ? pictures.size() + 1 : pictures.size();
    }
}
