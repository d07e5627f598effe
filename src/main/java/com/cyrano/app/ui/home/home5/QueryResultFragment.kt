/*
 * Shows one WageItem, handed in through fragment arguments as a Serializable. When the lazy load
 * runs, it renders company_name as HTML in tvSalary. It also flattens value_list into alternating
 * name and value strings in a five-span grid, so each name and value pair fills exactly one row.
 */
package com.cyrano.app.ui.home.home5

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrano.app.R
import com.cyrano.app.tools.recylcerview.GridDividerItemDecoration
import com.cyrano.app.ui.home.home5.components.beans.WageItem
import org.privirix.core.adapter.FastAdapter
import org.privirix.core.adapter.ViewHolder
import org.privirix.core.base.LazyLoadFragment
import org.privirix.core.base.NoScrollGridLayoutManager
import java.util.ArrayList

class QueryResultFragment : LazyLoadFragment() {

    private var item: WageItem? = null

    companion object {

        @JvmStatic
        fun newInstance(item: WageItem): QueryResultFragment {
            val result = QueryResultFragment()

            val bundle = Bundle()
            bundle.putSerializable("item", item)
            result.arguments = bundle

            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            item = getSerializable("item") as WageItem?
        }
    }

    override fun setLayoutResource(): Int = R.layout.fragment_query_result

    override fun initView() {
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvSalary).text =
            Html.fromHtml(item?.company_name)
        requireView().findViewById<TextView>(R.id.tvSalary).isSelected = true
        val manager = NoScrollGridLayoutManager(context, 5)
        // Names sit at even positions and take 2 spans, values at odd positions take 3. For
        // example, position 0 (2) plus position 1 (3) fills the 5 spans, so every row holds one
        // pair.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position % 2 == 1) 3 else 2
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvSalaryDetails).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvSalaryDetails).addItemDecoration(
            GridDividerItemDecoration(
                Color.parseColor("#D6E3F3"), 2f, true
            )
        )

        val items: MutableList<String> = ArrayList()
        // Requires item and its value_list to be non-null; for two entries, items becomes [name0,
        // value0, name1, value1].
        for (value in item?.value_list!!) {
            items.add(value.name)
            items.add(value.value)
        }
        requireView().findViewById<RecyclerView>(R.id.rvSalaryDetails).adapter =
            object : FastAdapter<String>(context, items, R.layout.item_salary_details) {
                override fun onBindHolderData(holder: ViewHolder?, position: Int, data: String?) {
                    (holder?.itemView as LinearLayout).gravity =
                        if (position % 2 == 0) Gravity.CENTER else Gravity.START
                    holder?.text(R.id.tvContent, data)
                }

            }
    }

    override fun init() {
    }
}
