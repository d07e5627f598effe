// Stand-in for the SwipeMenu library (com.tubb.smrv), which can't be had from a registry.
// A plain RecyclerView: the rows (SwipeHorizontalMenuLayout) do the swiping themselves and keep
// the list from scrolling while they are dragged.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
