/*
 * Draws a row of fixed-size gray bars, one per ViewPager page, and slides one colored bar across
 * them as the pager scrolls. setupWithViewPager registers the view as a page listener and reads
 * the page count, which sets both the measured size and the number of bars drawn. onPageScrolled
 * turns the scroll position into a pixel offset, which onDraw applies to the colored bar.
 */
package com.cyrano.app.ui.home.components.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.R;

import org.privirix.core.tools.DimensionHelper;

public class GoodSliderIndicator extends View implements ViewPager.OnPageChangeListener {

    private int indicatorColor;
    private int indicatorWidth;
    private int indicatorHeight;
    private int distance;
    private ViewPager viewPager;
    private Paint paint;
    private int count;
    private int currentPosition;
    private float offset;


    public GoodSliderIndicator(Context context) {
        this(context, null);
    }

    public GoodSliderIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodSliderIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        indicatorColor = ContextCompat.getColor(context, R.color.colorPrimary);
        indicatorWidth = DimensionHelper.dip2px(10);
        indicatorHeight = DimensionHelper.dip2px(4);
        distance = DimensionHelper.dip2px(6);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Ignores the parent's measure specs and forces an exact size from the page count: 3 pages
     * with 10dp bars and 6dp gaps give 3*10 + 2*6 = 42dp by 4dp, and no pages give 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;
        if (count > 0) {
            width = count * indicatorWidth + (count - 1) * distance;
            height = indicatorHeight;
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count > 0) {
            // Saving before the track loop lets restore undo the accumulated translations, so the
            // colored bar starts from the left edge again before its own offset is applied.
            canvas.save();
            paint.setColor(0x66AAAAAA);
            for (int i = 0; i < count; i++) {
                canvas.drawRect(0, 0, indicatorWidth, indicatorHeight, paint);
                canvas.translate(indicatorWidth + distance, 0);
            }
            canvas.restore();
            canvas.translate(offset, 0);
            paint.setColor(indicatorColor);
            canvas.drawRect(0, 0, indicatorWidth, indicatorHeight, paint);
        }
    }

    /**
     * Throws IllegalStateException if the pager has no adapter. The count is read only here, so
     * this must be called again after the page count changes; calling it again with the same pager
     * does not add a second listener.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.removeOnPageChangeListener(this);
            }
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
        }

        PagerAdapter pagerAdapter = this.viewPager.getAdapter();

        if (pagerAdapter == null) {
            throw new IllegalStateException("adapter mustn't be null.");
        }

        count = pagerAdapter.getCount();
        currentPosition = 0;
        offset = 0;

        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The offset is the fractional page times one bar-plus-gap step: at position 1 with
        // positionOffset 0.5, it is 1.5 * 16dp = 24dp.
        offset = (position + positionOffset) * (indicatorWidth + distance);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
