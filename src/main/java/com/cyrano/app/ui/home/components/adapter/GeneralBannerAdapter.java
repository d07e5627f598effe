/*
 * Shows image banners in a banner carousel. The supplied converter turns each item of type T into
 * an image source string, and Glide loads that string into an inflated item view. The
 * constructor's context is used for both inflating and loading.
 */
package com.cyrano.app.ui.home.components.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrano.app.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.privirix.core.tools.interfaces.ContentConverter;

/**
 * T is the caller's data type. The converter keeps the adapter independent of that type, so any
 * list whose items can yield an image string fits.
 */
public class GeneralBannerAdapter<T> extends BannerAdapter<T, GeneralBannerAdapter.Holder> {
    private final ContentConverter<String, T> converter;
    private Context context;

    public GeneralBannerAdapter(Context context, List<T> datas, ContentConverter<String, T> converter) {
        super(datas);
        this.converter = converter;
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // The root of item_home_banner must be an ImageView, because onBindView casts itemView to
        // ImageView.
        return new GeneralBannerAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    public void onBindView(Holder holder, T data, int position, int size) {
        // The converter's string is what Glide loads; an item root that is not an ImageView would
        // throw ClassCastException at this cast.
        Glide.with(context).load(converter.convert(data)).into((ImageView) holder.itemView);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
