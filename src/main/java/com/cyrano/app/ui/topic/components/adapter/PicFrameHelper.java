/*
 * Shows a list of image URLs inside one of several alternative layouts, held as direct children of
 * a frame, by choosing the layout whose slot count equals the URL count. The constructor indexes
 * each child once, together with the image views it contains, and makes this helper their click
 * listener. displayImages then toggles child visibility and loads the URLs into the chosen slots
 * with Glide. A click on a slot is turned into an integer id read from the view's custom tag and
 * passed to the registered listener.
 */
package com.cyrano.app.ui.topic.components.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cyrano.app.tools.GlideApp;
import com.cyrano.app.widgets.DrawablePlaceHolder;
import com.cyrano.app.widgets.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class PicFrameHelper implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    FrameLayout picFrame;
    /**
     * One entry per direct child of the frame, in child order: the child itself paired with the
     * image views that serve as its slots.
     */
    private List<Pair<View, List<ImageView>>> list;


    /**
     * Every direct child must be an ImageView or a ViewGroup, because anything else fails the cast
     * below. A child that is itself an ImageView is a one-slot layout. Slots are fixed here, so
     * views that are added or made visible later are not picked up.
     */
    private PicFrameHelper(FrameLayout picFrame) {
        this.picFrame = picFrame;
        list = new ArrayList<>();
        for (int i = 0; i < picFrame.getChildCount(); i++) {
            View child = picFrame.getChildAt(i);
            List<ImageView> images = new ArrayList<>();

            if (child instanceof ImageView) {
                child.setOnClickListener(this);
                images.add((ImageView) child);
            } else {
                images.addAll(findImageView((ViewGroup) child));
            }
            list.add(new Pair<>(child, images));
        }
    }

    /**
     * Depth-first walk that collects visible ImageViews in child order, and that order decides
     * which URL goes into which slot. A nested group is fully walked before its later siblings are
     * examined.
     */
    private List<ImageView> findImageView(ViewGroup group) {
        List<ImageView> result = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {

            final View child = group.getChildAt(i);

            if (child instanceof ViewGroup) {
                result.addAll(findImageView((ViewGroup) child));

            } else if (child instanceof ImageView && child.getVisibility() == View.VISIBLE) {
                child.setOnClickListener(this);
                result.add((ImageView) child);
            }
        }
        return result;
    }


    public static PicFrameHelper newInstance(FrameLayout picFrame) {
        return new PicFrameHelper(picFrame);
    }

    public void displayImages(List<String> images) {
        List<ImageView> imageViews = null;
        for (int i = 0; i < this.list.size(); i++) {
            final Pair<View, List<ImageView>> item = this.list.get(i);
            final List<ImageView> childImageViews = item.second;
            // With 3 URLs and children holding 1, 2 and 3 slots, only the third child stays
            // visible. If a later child had the same count, it would also be shown and would be
            // the one to receive the images.
            if (images.size() == childImageViews.size()) {
                imageViews = childImageViews;
                item.first.setVisibility(View.VISIBLE);
            } else {
                item.first.setVisibility(View.GONE);
            }
        }

        // No layout has a matching slot count, so every child is now hidden and nothing is loaded.
        if (imageViews == null) return;

        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            // images.get(i) stays in range because the chosen list has exactly images.size()
            // entries.
            GlideApp.with(imageView.getContext()).load(images.get(i)).transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(DrawablePlaceHolder.random())
                    .into(imageView);
        }
    }

    /**
     * Uses the same layout selection as the URL variant, but only changes visibility and loads
     * nothing.
     */
    public void displayImages(int size) {
        List<ImageView> imageViews = null;
        for (int i = 0; i < this.list.size(); i++) {
            final Pair<View, List<ImageView>> item = this.list.get(i);
            final List<ImageView> childImageViews = item.second;
            if (size == childImageViews.size()) {
                imageViews = childImageViews;
                item.first.setVisibility(View.VISIBLE);
            } else {
                item.first.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener == null) return;
        if ((v instanceof SquareImageView)) {
            // Only SquareImageView slots report clicks. The custom tag must hold a decimal
            // integer, otherwise parseInt throws NumberFormatException.
            int id = Integer.parseInt(((SquareImageView) v).getCustomTag());
            onItemClickListener.onItemClick(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
