/*
 * Shows a list of comment rows, each inflated from the comment item layout, and reports taps to an
 * optional listener with the row position and its item. The adapter keeps the list instance the
 * caller passed, and upgradeData replaces that list's contents in place, so the caller's list
 * changes too. Holder binds its text view through ButterKnife when it is constructed.
 */
package com.cyrano.app.ui.home.home4;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrano.app.R;

import java.util.List;

public class ForumCommentAdapter extends RecyclerView.Adapter<ForumCommentAdapter.Holder>{
    /**
     * The caller's own list; upgradeData clears and refills it instead of replacing the reference.
     */
    private final List<CommentBean> comments;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public ForumCommentAdapter(Context context, List<CommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_comment, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the holders were created
                // still applies; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    final int pos = holder.getAdapterPosition();
                    // NO_POSITION (-1) means the row is detached or being removed and would throw
                    // as an index into comments.
                    if (pos == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClick(pos, comments.get(pos));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CommentBean item = comments.get(position);

        String content = Math.random() > 0.5 ? "hello" : "replay: ok";

        holder.tvContent.setText(Html.fromHtml(content));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void upgradeData(List<CommentBean> data) {
        comments.clear();
        // Null data leaves the list empty instead of throwing in addAll.
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CommentBean item);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvContent)
        TextView tvContent;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
