/*
 * Screen for editing a single text property. start stores the caller's callback in a static field
 * and passes the title, starting text and description as Intent extras; init reads these and
 * initView puts them on screen. Saving hands the trimmed new text to the callback and closes the
 * screen, and onPause drops the callback once the screen is finishing.
 */
package com.cyrano.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.titlebar.TitleBar;

public class EditUserPropertyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    private String originalText;
    private String description;

    private String title;

    /**
     * Static because a callback cannot travel inside an Intent. Starting another edit replaces it,
     * so only the latest caller is notified.
     */
    private static Callback callback;

    /**
     * @param title    标题
     * @param text     etContent的初始值
     * @param callback 回调，返回输入的内容
     */
    public static void start(Context context, String title, String text, String description, Callback callback) {
        Intent intent = new Intent(context, EditUserPropertyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("originalText", text);
        intent.putExtra("description", description);
        EditUserPropertyActivity.callback = callback;
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        originalText = getIntent().getStringExtra("originalText");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_edit_user_property;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(title);
        etContent.setText(originalText);
        tvDescription.setText(description);
    }

    @OnClick(R.id.tvSave)
    void tvSave() {
        // Input made only of whitespace counts as empty after the trim, so the screen stays open
        // and shows a prompt.
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.show("请输入内容");
            return;
        }
        // Unchanged text closes the screen without calling back. The comparison is against the
        // extra; if that extra is null, non-empty input never matches it.
        if (text.equals(originalText)) {
            finish();
            return;
        }
        if (callback != null) {
            callback.callback(text);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared only when the screen is really finishing, so a pause caused by
        // switching apps keeps it for when the user returns.
        if (isFinishing()) {
            callback = null;
        }
    }

    @Override
    protected void initData() {

    }

    public interface Callback {
        void callback(String text);
    }
}
