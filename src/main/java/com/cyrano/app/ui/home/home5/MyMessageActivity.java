/*
 * Shows the user's messages in a paged list and lets them be marked read one at a time or all at
 * once. Opening the page goes through UserManager's doThingsWidthLogin, and initData shows the
 * loading view before requesting the current page from MyMessagePresenter. Tapping a row shows the
 * message content in a dialog and, if the message is unread, asks the presenter to mark it read.
 * onReadMessage then updates that one row, while the read-all path triggers a refresh instead.
 */
package com.cyrano.app.ui.home.home5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.home.home5.components.beans.MessageBean;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.cyrano.app.ui.home.home5.components.presenters.MyMessagePresenter;
import com.cyrano.app.widgets.PageHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.widgets.AlertDialog2;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseMvpActivity<Home5Contract.MyMessageView, MyMessagePresenter> implements Home5Contract.MyMessageView {

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Backing list for the adapter and PageHelper; onReadMessage looks messages up here by id.
     */
    private List<MessageBean> messageList;
    private FastAdapter<MessageBean> messageAdapter;
    private PageHelper<MessageBean> pageHelper;

    /**
     * 启动我的消息页面
     *
     * @param context Context
     */
    public static void start(Context context) {
        // The launch is passed as a callback to doThingsWidthLogin rather than started directly,
        // unlike the other pages in this package.
        UserManager.instance().doThingsWidthLogin(context, () ->
                context.startActivity(new Intent(context, MyMessageActivity.class))
        );
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        messageList = new ArrayList<>();
        pageHelper = PageHelper.inject(this);
        // Refresh and load-more both request PageHelper's current page. The error-layout condition
        // is true only on page 1, and try-again reruns initData.
        pageHelper.setDataList(messageList)
                .setupRefreshLayout(refreshLayout)
                .setupDataStateLayout(stateLayout)
                .setOnRefreshListener(layout -> getData())
                .setOnLoadMoreListener(layout -> getData())
                .setShowErrorLayoutCondition(() -> pageHelper.getPage() == 1)
                .setOnTryAgainListener(this::initData);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new FastAdapter<MessageBean>(this, messageList, R.layout.item_my_message) {

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, MessageBean bean) {
                holder.text(R.id.tvTitle, bean.title);
                holder.text(R.id.tvDate, bean.create_time);
                // The unread dot is visible only while isRead() is false, so marking the bean and
                // rebinding its row hides the dot.
                holder.setVisibility(R.id.dot, bean.isRead() ? View.GONE : View.VISIBLE);
            }

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // Set once per holder, so the message is looked up by adapter position at click
                // time. An unread message is read as it is opened.
                holder.itemView.setOnClickListener(view -> {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MessageBean bean = getDataList().get(holder.getAdapterPosition());
                    if (!bean.isRead()) {
                        // The dialog below opens right away, without waiting for the read request
                        // to finish.
                        getPresenter().readMessage(bean.id);
                    }
                    new AlertDialog2.Builder(MyMessageActivity.this)
                            .setMessage(bean.content)
                            .setSingleButton(true)
                            .show();
                });
            }

        };

        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getData();
    }

    @Override
    protected MyMessagePresenter createPresenter() {
        return new MyMessagePresenter();
    }

    @OnClick(R.id.tvReadAll)
    void tvReadAll() {
        // Read-all is requested only after the user confirms in this dialog, and the dialog is
        // dismissed before the request.
        new AlertDialog2.Builder(this)
                .setPositiveButton(null, dialog -> {
                    dialog.dismiss();
                    // The null id matches the null branch of onReadMessage, which reloads the list
                    // rather than updating one row.
                    getPresenter().readMessage(null);
                })
                .setMessage("确认已读所有消息吗?")
                .show();
    }

    @Override
    public void onGetMessages(List<MessageBean> messageBeans) {
        pageHelper.handleResultData(messageBeans, () -> messageAdapter.notifyDataSetChanged());
    }

    @Override
    public void onReadMessage(String id) {
        // In the read-all case nothing is changed locally; autoRefresh triggers the refresh
        // listener set in initView, which reloads through getData.
        if (id == null) {
            refreshLayout.autoRefresh();
            return;
        }
        // For a single id, only the row whose id equals it is marked read and redrawn.
        MessageBean bean = ArrayUtils.findByCondition(messageList, id,
                (item, key) -> key.equals(item.id));
        // is_read is set to 1 on the bean held in the shared list, so the row rebinds from the
        // changed object.
        bean.is_read = 1;
        // indexOf gives the bean's position, so only that row is rebound instead of the whole
        // list.
        messageAdapter.notifyItemChanged(messageList.indexOf(bean));
    }

    private void getData() {
        // Asks for whatever page PageHelper reports at the moment of the call; the first load,
        // refresh and load-more share this path.
        getPresenter().getMessages(pageHelper.getPage());
    }

}
