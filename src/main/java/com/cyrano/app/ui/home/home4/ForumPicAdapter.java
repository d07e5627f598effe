/*
 * Shows a list of image URLs, where each row's root view is the ImageView that Glide loads into,
 * with a placeholder and a cross-fade. Tapping a picture opens BrowseImageActivity with the whole
 * URL list and the tapped index. The adapter holds the caller's list, and upgradeData clears and
 * refills it in place before refreshing all rows.
 */
package com.cyrano.app.ui.home.home4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cyrano.app.R;
import com.cyrano.app.tools.BrowseImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ForumPicAdapter extends RecyclerView.Adapter<ForumPicAdapter.Holder> {

    private Context context;
    private List<String> images;

    public ForumPicAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_post_photo, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The held list is cast to ArrayList, so callers must pass one; QuestionAdapter's
                // holders pass a new ArrayList.
                BrowseImageActivity.start(context, (ArrayList<String>) images, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ForumPicAdapter.Holder holder, int pos) {
        String image = images.get(pos);
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.shape_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void upgradeData(List<String> data) {
        images.clear();
        // Null data leaves the grid empty, so a row with no images shows nothing.
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
