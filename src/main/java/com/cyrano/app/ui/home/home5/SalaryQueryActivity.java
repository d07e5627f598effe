/*
 * Shows a pay lookup screen: the user's details at the top, a year picker, a horizontal strip of
 * twelve months, and a pager with one page per wage record. Year and month are kept as strings.
 * The month strip, the year wheel dialog and pull-to-refresh each update them and call getData,
 * which asks the presenter for that period's records and, until user info has arrived, for the
 * user info too. The presenter answers through onGetWagesList and onGetUserInfo, and failures only
 * stop the refresh indicator.
 */
package com.cyrano.app.ui.home.home5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.ui.home.components.widgets.GoodSliderIndicator;
import com.cyrano.app.ui.home.home5.components.beans.WageItem;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.cyrano.app.ui.home.home5.components.presenters.SalaryQueryPresenter;
import com.cyrano.app.widgets.WheelDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.adapter.SelectionAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;

/**
 * 工资查询
 */
public class SalaryQueryActivity extends BaseMvpActivity<Home5Contract.SalaryQueryView, SalaryQueryPresenter> implements Home5Contract.SalaryQueryView {

    /**
     * Index i holds the label for month i + 1, which is how a selected position becomes the month
     * number sent in the query.
     */
    private static final String[] months = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月",
            "12月"};
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmployeeInfo)
    TextView tvEmployeeInfo;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.rvMonth)
    RecyclerView rvMonth;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    GoodSliderIndicator indicator;
    private SelectionAdapter<String> monthAdapter;
    private List<String> years;
    private LoginUserBean userBean;
    /**
     * Year and month have no zero padding and are joined as "2024-3" in getData; both start at
     * today's date.
     */
    private String year;
    private String month;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SalaryQueryActivity.class));
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(layout -> getData());

        int currentYear = Calendar.getInstance().get(Calendar.YEAR); //当前年份
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; //当前月份
        year = "" + currentYear;
        month = "" + currentMonth;
        updateYearDisplay();

        years = new ArrayList<>();

        // Selectable years run from 2010 through the current year, so in 2024 the list has 15
        // entries and the default year is the last one.
        for (int i = 2010; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvMonth.setLayoutManager(layoutManager);
        monthAdapter = new SelectionAdapter<String>(this, R.layout.item_salary_select_month, Arrays.asList(months), 100) {
            @Override
            protected void onBindData(ViewHolder holder, int position, String item, boolean isSelected, boolean isChanged) {
                float alpha = isSelected ? 1f : 0.3f;
                // Only a selection change animates the fade; ordinary binds, such as recycled
                // rows, set the alpha at once.
                if (isChanged) {
                    holder.itemView.animate().alpha(alpha).start();
                } else {
                    holder.itemView.setAlpha(alpha);
                }
                holder.text(R.id.tvName, item);

                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                tvName.setTypeface(Typeface.create(tvName.getTypeface(), isSelected ? Typeface.BOLD : Typeface.NORMAL));
            }
        };
        rvMonth.setAdapter(monthAdapter);
        // The selection listener is attached only afterwards, so preselecting the current month
        // cannot trigger a request; the first load comes from initData.
        monthAdapter.setSingleSelection(currentMonth - 1);
        layoutManager.scrollToPosition(currentMonth - 1);
        monthAdapter.setOnSelectionChangedListener(new SelectionAdapter.OnSelectionChangedListener<String>() {
            @Override
            public void onSingleSelectionChanged(String item, int position, boolean isSelected) {
                month = "" + (position + 1);
                getData();
            }
        });
    }

    @OnClick(R.id.tvYear)
    void tvYear() {
        // Finds the shown year in the list so the wheel opens on it.
        int current = ArrayUtils.indexOf(year, years, String::equals);
        new WheelDialog.Builder<String>(this)
                .setDataList(years, item -> item)
                .setCurrentItem(current)
                .setOnItemClickListener((dialog, position, item) -> {
                    dialog.dismiss();
                    year = years.get(position);
                    updateYearDisplay();
                    getData();
                })
                .show();
    }

    private void updateYearDisplay() {
        tvYear.setText(year);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // User info is requested on every getData until onGetUserInfo stores it, so a failed first
        // attempt is retried on the next refresh or selection.
        if (userBean == null) {
            getPresenter().getUserInfo();
        }
        getPresenter().getWagesList(this.year + "-" + this.month);
    }

    @Override
    protected SalaryQueryPresenter createPresenter() {
        return new SalaryQueryPresenter();
    }

    @Override
    public void onGetWagesList(List<WageItem> wageItems) {
        refreshLayout.closeHeaderOrFooter();

        List<Fragment> fragments = new ArrayList<>();
        for (WageItem item : wageItems) {
            fragments.add(QueryResultFragment.newInstance(item));
        }
        // Each response replaces the previous period's pages with a fresh adapter and fragment
        // list. Setting the offscreen limit to the page count keeps every page alive while
        // swiping.
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        indicator.setupWithViewPager(viewPager);
    }

    @Override
    public void onGetUserInfo(LoginUserBean data) {
        userBean = data;
        // Builds four lines separated by HTML line breaks; String.format prints a null field as
        // the text null.
        tvEmployeeInfo.setText(Html.fromHtml(String.format("姓　名：%s<br/>" +
                "公　司：%s<br/>" +
                "手机号：%s<br/>" +
                "身份证：%s", userBean.name, userBean.company_name, userBean.mobile, userBean.id_card)));
    }

    @Override
    public void onNoNetwork() {
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onTimeout() {
        // A timeout is handled like a lost connection: only the refresh indicator is closed.
        onNoNetwork();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_salary_query;
    }

}
