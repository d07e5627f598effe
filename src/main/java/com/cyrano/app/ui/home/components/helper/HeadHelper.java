/*
 * Builds the header for a city-picker ListView. It inflates a layout with the located-city row and
 * a four-column grid of hot cities, binds the views with ButterKnife and wires up the grid
 * adapter. The caller adds headerView to the list, supplies data through setHotCities and
 * setLocatedCity, and receives taps through the two listener interfaces. hotCities is the list
 * handed to the adapter; setHotCities refills it in place and then notifies the adapter.
 */
package com.cyrano.app.ui.home.components.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.bean.area.CityData;
import com.cyrano.app.tools.recylcerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollGridLayoutManager;
import org.privirix.core.tools.DimensionHelper;

/**
 * 城市定位列表头部的视图处理帮助类
 * Head布局根容器交由外部添加到ListView中
 */
public class HeadHelper {

    /**
     * The last value given to setLocatedCity, which may be null; it is passed unchanged to the
     * locate listener on a tap.
     */
    private CityData locatedCityData;
    private List<CityData> hotCities;
    private final FastAdapter<CityData> hotCitiesAdapter;
    private OnCityItemClickListener onCityItemClickListener;
    private OnLocateCityClickListener onLocateCityClickListener;

    /**
     * Root of the inflated header. The caller must add it to the ListView, because inflation does
     * not attach it.
     */
    public ViewGroup headerView;
    public @BindView(R.id.tvCityOfLocate)
    TextView tvCityOfLocate;
    public @BindView(R.id.rvHotCity)
    RecyclerView rvHotCity;

    public HeadHelper(ListView listView) {
        Context context = listView.getContext();
        // Inflating against the ListView with attachToRoot false gives the root layout params from
        // the list without adding it.
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_location_header, listView, false);

        // Must run before the grid setup below, which uses the bound rvHotCity.
        ButterKnife.bind(this, headerView);

        // The same list object is passed to the adapter, so later updates mutate it instead of
        // replacing it.
        hotCities = new ArrayList<>();
        hotCitiesAdapter = new FastAdapter<CityData>(context, hotCities, R.layout.item_hot_city_location) {
            @Override
            protected void onHolderCreated(final ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after construction still
                        // receives taps.
                        if (onCityItemClickListener != null) {
                            // The position is read on each click rather than captured when the
                            // holder is created, because holders are reused. NO_POSITION means the
                            // holder has no current adapter position, so the tap is dropped.
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            onCityItemClickListener.onCityItemClick(position, getDataList().get(position));
                        }
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, CityData data) {
                holder.text(R.id.tvCity, data.name);
            }
        };

        // The span count 4 also appears in the decoration below; both must change together.
        rvHotCity.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        // Converts 8dp to pixels for the spacing between grid cells.
        rvHotCity.addItemDecoration(new GridSpacingItemDecoration(4, DimensionHelper.dip2px(8.0F), false));
        rvHotCity.setAdapter(hotCitiesAdapter);
    }

    /**
     * Clears and refills the list that backs the adapter, then redraws every cell. A null argument
     * throws from addAll after the list has already been cleared.
     */
    public void setHotCities(List<CityData> hotCities) {
        this.hotCities.clear();
        this.hotCities.addAll(hotCities);
        hotCitiesAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.llCityOfLocate)
    void llCityOfLocate() {
        // The stored city is null when no location was set, so the listener must accept null.
        if (onLocateCityClickListener != null) {
            onLocateCityClickListener.onLocateCityClick(locatedCityData);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener l) {
        this.onCityItemClickListener = l;
    }

    public void setOnLocateCityClickListener(OnLocateCityClickListener l) {
        this.onLocateCityClickListener = l;
    }

    /**
     * Sets GONE in search mode and VISIBLE otherwise, on the root and on each direct child but not
     * on deeper descendants.
     */
    public void setSearchMode(boolean searchMode) {
        headerView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        for (int i = 0; i < headerView.getChildCount(); i++) {
            headerView.getChildAt(i).setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }
    }

    public void setLocatedCity(CityData locatedCityData) {
        this.locatedCityData = locatedCityData;
        // A null city shows the no-location text instead of a name.
        tvCityOfLocate.setText(locatedCityData == null ? "未获取到定位" : locatedCityData.name);
    }

    public interface OnCityItemClickListener {
        void onCityItemClick(int position, CityData city);
    }

    public interface OnLocateCityClickListener {
        void onLocateCityClick(CityData city);
    }

}
