/*
 * Lets a logged-in user post a question made of a category, some text and up to three pictures.
 * Categories are fetched through the presenter on first use and shown in a wheel dialog. Picked
 * pictures go into wrapperList, which the grid adapter displays. Posting checks the category and
 * the text, uploads any pictures first, then commits with the returned urls, and a successful
 * commit closes the screen.
 */
package com.cyrano.app.ui.home.home3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.bean.ImageWrapper;
import com.cyrano.app.tools.AndroidBug5497Workaround;
import com.cyrano.app.tools.PicChooser;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.tools.recylcerview.GridSpacingItemDecoration;
import com.cyrano.app.ui.home.components.bean.QuestionCategory;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.AskAQuestionPresenter;
import com.cyrano.app.ui.home.home5.MyQuestionActivity;
import com.cyrano.app.ui.tools.ForumPostPicAdapter;
import com.cyrano.app.widgets.EmptyChecker;
import com.cyrano.app.widgets.WheelDialog;
import com.cyrano.app.widgets.utils.MIMEConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.privirix.core.base.NoScrollGridLayoutManager;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.DimensionHelper;
import org.privirix.core.tools.LogHelper;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.titlebar.TitleBar;
import org.privirix.core.widgets.titlebar.TitleMenuItem;

/**
 * <p>
 * 提问
 * </p>
 */
public class AskAQuestionActivity extends BaseMvpActivity<HomeContract.AskAQuestionView, AskAQuestionPresenter>
        implements HomeContract.AskAQuestionView, ForumPostPicAdapter.OnAddPictureClickListener {

    private static final int MAX_IMAGE_COUNT = 3;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvTopic)
    TextView tvTopic;

    private ForumPostPicAdapter<ImageWrapper> adapter;

    private List<ImageWrapper> wrapperList;

    private List<QuestionCategory> categories;

    private QuestionCategory category;


    /**
     * The activity starts only after UserManager's login check passes, because the intent is built
     * inside its callback.
     */
    public static void start(Context context) {
        UserManager.instance().doThingsWidthLogin(context, () -> {
            Intent starter = new Intent(context, AskAQuestionActivity.class);
            context.startActivity(starter);
        });
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
        AndroidBug5497Workaround.assistActivity(this);

    }

    @Override
    protected void initView() {
        titleBar.addMenuItem(new TitleMenuItem("我的提问").setClickCallback(() -> {
            MyQuestionActivity.start(this);
        }));

        // wrapperList is shared by reference with the adapter, so pictures reach the grid by
        // adding them to this list and notifying the adapter.
        wrapperList = new ArrayList<>();
        // Each item is shown from its local file when it has one, otherwise from its url.
        adapter = new ForumPostPicAdapter<>(this, wrapperList, wrapper
                -> wrapper.isFile()? wrapper.file : wrapper.url);
        adapter.setMax(MAX_IMAGE_COUNT);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimensionHelper.dip2px(6), false));
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(this, 3));

        adapter.setOnAddPictureClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_ask_a_question;
    }

    @OnClick(R.id.tvTopic)
    void tvTopic() {
        showCategoryDialog();
    }

    @OnClick(R.id.tvPost)
    void tvPost() {

        // The checks run in order: a category must be chosen first, then the trimmed text must be
        // non-empty. Each failure returns without posting.
        if (category == null) {
            ToastHelper.show("请选择分类");
            return;
        }

        String content = etContent.getText().toString().trim();
        if (EmptyChecker.isEmpty(content, "说点什么吧")) {
            return;
        }

        // Without pictures the question is committed directly with a null url list. Otherwise
        // every wrapper's file is uploaded as an image, and commit runs in the upload callback
        // with the resulting urls.
        if (wrapperList.isEmpty()) {
            commit(content, null);
        } else {
            getPresenter().uploadFiles(ArrayUtils.listToList(wrapperList, wrapper -> wrapper.file),
                    MIMEConstant.Image, urls -> {
                        LogHelper.e(ArrayUtils.toString(urls, ",", s -> s));
                        commit(content, urls);
                    });
        }

    }

    /**
     * category is non-null here because tvPost returns early otherwise.
     */
    private void commit(String content, List<String> urls) {

        getPresenter().commit(category.id, content, urls);
    }

    /**
     * 发布成功
     */
    @Override
    public void onCommitted() {
        finish();
    }

    @Override
    protected AskAQuestionPresenter createPresenter() {
        return new AskAQuestionPresenter();
    }

    @Override
    public void onAddPictureClick() {
        // Asks only for the remaining slots: with one picture already chosen, 3 - 1 = 2 more may
        // be picked.
        PicChooser.selectPicturesWithCompress(this, MAX_IMAGE_COUNT - wrapperList.size(), new PicChooser.SimpleCompressCallback(this) {
            @Override
            public void result(List<File> picture) {
                super.result(picture);

                wrapperList.addAll(ArrayUtils.listToList(picture, ImageWrapper::new));
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Categories are cached on this response and the dialog opens right away, so the tap that
     * started the fetch still ends in a dialog.
     */
    @Override
    public void onGetQuestionCategories(List<QuestionCategory> categories) {
        this.categories = categories;
        showCategoryDialog();
    }

    /**
     * With no cached categories this only requests them; the dialog then opens from
     * onGetQuestionCategories.
     */
    private void showCategoryDialog() {
        if (categories == null) {
            getPresenter().getQuestionCategories();
            return;
        }

        // Preselects the chosen category's position in the wheel, or the first entry when none is
        // chosen yet.
        int index = 0;
        if (category != null) {
            index = categories.indexOf(category);
        }
        new WheelDialog.Builder<QuestionCategory>(this)
                .setDataList(categories, item -> item.name)
                .setCurrentItem(index)
                .setOnItemClickListener((dialog, which, item) -> {
                    dialog.dismiss();

                    category = item;
                    tvTopic.setText(item.name);
                }).show();
    }
}
