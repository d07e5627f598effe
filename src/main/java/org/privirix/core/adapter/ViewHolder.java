/*
 * Each setter finds its view through findViewById, which fills the per-row cache, and then casts
 * it to the widget type it needs. The id must name a view of that type in this row, or the cast
 * fails.
 */
package org.privirix.core.adapter;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * A row holder that fills its views by id. Views are looked up once and kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        // A null lookup is stored too, so an id missing from the row is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void text(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void textFromHTML(int id, String html) {
        ((TextView) findViewById(id)).setText(Html.fromHtml(html));
    }

    /**
     * Glide ties the load to the row view and puts the image into the cached ImageView when the
     * URL has loaded.
     */
    public void image(int id, String url) {
        Glide.with(itemView).load(url).into((ImageView) findViewById(id));
    }

    public void image(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }
}
