/*
 * Supplies a RecyclerView with a fixed number of forum post rows, each showing a picture grid and
 * a more-operations button. onCreateViewHolder inflates a row, the Holder binds its views and
 * wraps the frame in a PicFrameHelper, and the listeners are attached there once per holder.
 * onBindViewHolder only tells the helper how many images to show. The more-operations button opens
 * an operation dialog, and its delete action leads into a confirmation dialog with positive and
 * negative buttons.
 */
package com.cyrano.app.ui.user.components.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrano.app.R;
import com.cyrano.app.ui.topic.components.adapter.PicFrameHelper;
import com.cyrano.app.widgets.MyPostedOperationDialog;

import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.AlertDialog2;

public class MyForumPostAdapter extends RecyclerView.Adapter<MyForumPostAdapter.Holder> {

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_fourm_post, parent, false));
        // Listeners are set at creation, not in onBindViewHolder, so they stay attached as the
        // holder is recycled across positions; the position they receive comes from the helper.
        holder.picFrameHelper.setOnItemClickListener(new PicFrameHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ToastHelper.show("-" + position);
            }
        });
        // The dialogs use parent's context, captured by the lambda, because the adapter keeps no
        // context field of its own.
        holder.ivMoreOperation.setOnClickListener(v -> {
            new MyPostedOperationDialog.Builder(parent.getContext())
                    .setCallback(new MyPostedOperationDialog.Callback() {
                        @Override
                        public void onEditOperation(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDeleteOperation(Dialog dialog) {
                            // The operation dialog is dismissed before the confirmation dialog is
                            // built, so the confirmation takes its place on screen.
                            dialog.dismiss();

                            new AlertDialog2.Builder(parent.getContext())
                                    .setMessage("确定要删除该帖子？")
                                    .setPositiveButton("是", new AlertDialog2.OnClickListener() {
                                        @Override
                                        public void onClick(AlertDialog2 dialog) {
                                            dialog.dismiss();

                                        }
                                    })
                                    .setNegativeButton("否", null)
                                    .show();
                        }
                    })
                    .show();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The image count is position + 1, so row 0 shows one image and row 9, the last of the ten
        // rows, shows ten.
        holder.picFrameHelper.displayImages(position + 1);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.picFrame)
        FrameLayout picFrame;
        private PicFrameHelper picFrameHelper;
        @BindView(R.id.ivMoreOperation)
        ImageView ivMoreOperation;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The helper is created after ButterKnife.bind because picFrame stays null until the
            // binding assigns it.
            picFrameHelper = PicFrameHelper.newInstance(picFrame);
        }
    }
}
