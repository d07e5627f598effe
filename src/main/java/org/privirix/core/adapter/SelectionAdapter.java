package org.privirix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of which one at a time is selected. A tap selects its row; the rows whose state changed are
 * bound again with isChanged true, so they can animate, and the listener hears of the new one.
 */
public abstract class SelectionAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final Object SELECTION_CHANGED = new Object();

    private final Context context;
    private final int layoutRes;
    private final List<T> dataList;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnSelectionChangedListener<T> onSelectionChangedListener;
    private RecyclerView recyclerView;

    /**
     * @param selectionMode the callers pass 100, single selection, the one mode this adapter has
     */
    public SelectionAdapter(Context context, int layoutRes, List<T> dataList, int selectionMode) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.dataList = dataList;
    }

    /**
     * Selects a row without telling the listener, for the starting state.
     */
    public void setSingleSelection(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != RecyclerView.NO_POSITION) {
            selectionChanged(old);
        }
        selectionChanged(position);
    }

    /**
     * A row on screen is bound again directly, so no change animation of the RecyclerView ends the
     * row's own animation; a row off screen is bound again when it is shown.
     */
    private void selectionChanged(int position) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            notifyItemChanged(position, SELECTION_CHANGED);
        } else {
            onBindData((ViewHolder) holder, position, dataList.get(position), position == selectedPosition, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener<T> onSelectionChangedListener) {
        this.onSelectionChangedListener = onSelectionChangedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A tap on the selected row changes nothing.
            if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
                return;
            }
            setSingleSelection(position);
            if (onSelectionChangedListener != null) {
                onSelectionChangedListener.onSingleSelectionChanged(dataList.get(position), position, true);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindData(holder, position, dataList.get(position), position == selectedPosition, false);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindData(holder, position, dataList.get(position), position == selectedPosition,
                payloads.contains(SELECTION_CHANGED));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected abstract void onBindData(ViewHolder holder, int position, T item, boolean isSelected, boolean isChanged);

    public interface OnSelectionChangedListener<T> {
        void onSingleSelectionChanged(T item, int position, boolean isSelected);
    }
}
