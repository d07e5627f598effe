/*
 * Switches a frame between its inflated content and three state layouts, all kept as children and
 * toggled only by visibility. onFinishInflate records the XML children as content, then adds the
 * loading, error and empty views and starts in the content state. Every public show method goes
 * through one private show that leaves one state visible. The state views exist only after
 * onFinishInflate, so the show methods rely on the layout having been inflated from XML.
 */
package org.privirix.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.R;

/**
 * Shows either its content (the children given in the layout) or one of the loading, error and
 * empty layouts over it. A tap on the error layout asks the try-again listener to load again.
 */
public class DataStateLayout extends FrameLayout {

    private final List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View errorView;
    private View emptyView;
    private OnTryAgainListener onTryAgainListener;

    public DataStateLayout(Context context) {
        this(context, null);
    }

    public DataStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the state views are added, so only the children declared in XML count as
        // content; views added later in code are never hidden or shown by this class.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so each view is created with params from this frame
        // and then added explicitly below.
        loadingView = inflater.inflate(R.layout.core_state_loading, this, false);
        errorView = inflater.inflate(R.layout.core_state_error, this, false);
        emptyView = inflater.inflate(R.layout.core_state_empty, this, false);
        // The listener field is read at tap time, so it can be set or replaced after inflation; a
        // null listener makes the tap do nothing.
        errorView.setOnClickListener(v -> {
            if (onTryAgainListener != null) {
                onTryAgainListener.onTryAgain();
            }
        });
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        // The three state views were just added visible, so this hides them all and leaves the
        // content showing.
        showContentLayout();
    }

    public void setOnTryAgainListener(OnTryAgainListener onTryAgainListener) {
        this.onTryAgainListener = onTryAgainListener;
    }

    public void showLoadingLayout() {
        show(loadingView);
    }

    public void showContentLayout() {
        show(null);
    }

    public void showErrorLayout() {
        show(errorView);
    }

    public void showEmptyLayout() {
        show(emptyView);
    }

    /**
     * @param stateView the layout to show, or null for the content
     */
    private void show(View stateView) {
        // Null equals none of the state views, so the content becomes visible and all three state
        // views GONE; any state view hides every content child.
        for (View content : contentViews) {
            content.setVisibility(stateView == null ? VISIBLE : GONE);
        }
        loadingView.setVisibility(stateView == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(stateView == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(stateView == emptyView ? VISIBLE : GONE);
    }

    public interface OnTryAgainListener {
        void onTryAgain();
    }
}
