/*
 * Pages through a list of image addresses, one full-screen ImageView per page, with a label
 * showing the current position. start puts the list and the starting index into the intent, init
 * reads the list back, and initView builds the pager, its page listener and the first label. Pages
 * are created only when the pager asks for them and are removed when it drops them.
 */
package com.cyrano.app.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cyrano.app.R;

import java.util.ArrayList;

import org.privirix.core.base.BaseActivity;

/**
 * Full-screen pictures to swipe through, starting at the tapped one; a tap closes it.
 */
public class BrowseImageActivity extends BaseActivity {

    private ArrayList<String> images;

    /**
     * images must not be null, because the adapter's getCount reads its size.
     */
    public static void start(Context context, ArrayList<String> images, int index) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_browse_image;
    }

    @Override
    protected void init() {
        images = getIntent().getStringArrayListExtra("images");
    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        TextView tvIndex = findViewById(R.id.tvIndex);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so the pager matches a view with
                // itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(v -> finish());
                // The picture is loaded only when the pager creates the page, so only the pages
                // the pager keeps around the current one hold images.
                Glide.with(imageView).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // A dropped page is removed outright, so swiping back to it builds a new ImageView
                // and loads the picture again.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from zero and the label from one, so the third of five pictures
                // shows "3/5".
                tvIndex.setText(String.format("%s/%s", position + 1, images.size()));
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // With no smooth scroll the pager jumps straight to the page. With index 0 it is already
        // on that page and reports no selection, so the label is set by hand on the next line.
        viewPager.setCurrentItem(index, false);
        tvIndex.setText(String.format("%s/%s", index + 1, images.size()));
    }

    @Override
    protected void initData() {
    }
}
