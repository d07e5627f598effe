/*
 * Renders question posts: avatar, nickname, content, post time, an optional platform reply and a
 * nested 3-column grid of posted photos. Each Holder creates its own ForumPicAdapter once, in its
 * constructor. On bind the adapter is read back from the nested RecyclerView and refilled, so a
 * recycled row reuses it rather than building a new one.
 */
package com.cyrano.app.ui.home.home4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrano.app.R;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.tools.TextHelper;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {

    private List<QuestionBean> questions;

    public QuestionAdapter(List<QuestionBean> questions) {
        this.questions = questions;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionBean question = questions.get(position);
        ForumPicAdapter adapter = (ForumPicAdapter) holder.rvPostedPhoto.getAdapter();
        // upgradeData clears before copying, and null images leaves the grid empty, so a recycled
        // row never keeps the previous question's photos.
        adapter.upgradeData(question.images);

        holder.image(R.id.ivAvatar, question.avatar);
        holder.text(R.id.tvNickName, question.nickname);
        holder.text(R.id.tvContent, question.content);
        holder.text(R.id.tvPostTime, question.create_time);

        // Visibility is set both ways on every bind because a recycled row may come from a
        // question that had a reply.
        holder.setVisibility(R.id.tvReply, TextHelper.isEmpty(question.reply) ? View.GONE : View.VISIBLE);
        holder.textFromHTML(R.id.tvReply, String.format("<font color='#0665CF'>平台回复</font>: %s", question.reply));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class Holder extends ViewHolder {

        RecyclerView rvPostedPhoto;

        public Holder(@NonNull View itemView) {
            super(itemView);
            rvPostedPhoto = (RecyclerView) findViewById(R.id.rvPostedPhoto);
            // Three columns: an item with 7 images fills rows of 3, 3 and 1.
            rvPostedPhoto.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            rvPostedPhoto.setAdapter(new ForumPicAdapter(itemView.getContext(), new ArrayList<>()));
        }
    }

}
