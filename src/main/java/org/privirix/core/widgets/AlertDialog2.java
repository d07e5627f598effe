/*
 * Builds and shows a dialog with no title, using the core_dialog_alert layout. The Builder only
 * stores the message, the button texts and listeners, and single-button mode. show() then creates
 * a new dialog, fills its views, wires both buttons and displays it. Each show() call makes a
 * fresh dialog from the stored values, so one builder can show the same alert more than once.
 */
package org.privirix.core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.privirix.core.R;

/**
 * A message with 确定 and 取消, or 确定 alone in single-button mode. A button given a null text
 * keeps its default word; one given no listener just closes the dialog.
 */
public class AlertDialog2 extends Dialog {

    public interface OnClickListener {
        void onClick(AlertDialog2 dialog);
    }

    private AlertDialog2(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean singleButton;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog2 show() {
            AlertDialog2 dialog = new AlertDialog2(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature has to come before setContentView, and setContentView before
            // the findViewById calls below, which otherwise would find none of the layout's views.
            dialog.setContentView(R.layout.core_dialog_alert);
            ((TextView) dialog.findViewById(R.id.tvAlertMessage)).setText(message);
            bindButton(dialog, R.id.tvAlertPositive, positiveText, positiveListener);
            bindButton(dialog, R.id.tvAlertNegative, negativeText, negativeListener);
            // The negative button is bound like the positive one even in single-button mode, and
            // only hidden afterwards with GONE so it takes no space.
            dialog.findViewById(R.id.tvAlertNegative).setVisibility(singleButton ? View.GONE : View.VISIBLE);
            dialog.show();
            return dialog;
        }

        /**
         * A null text skips setText, so the button keeps the word set in the layout.
         */
        private static void bindButton(AlertDialog2 dialog, int id, String text, OnClickListener listener) {
            TextView button = dialog.findViewById(id);
            if (text != null) {
                button.setText(text);
            }
            // A given listener replaces the default close entirely, so the dialog stays open
            // unless the listener dismisses it.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
