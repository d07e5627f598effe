/*
 * Shows a list as a bottom-anchored, full-width NumberPicker dialog built through its Builder.
 * show() turns each item into text with the converter and uses those texts as the wheel's values
 * over the range 0 to size-1. The wheel value is therefore also the list index. 确定 hands the
 * dialog, the index and the item to the listener without dismissing. 取消 dismisses.
 */
package com.cyrano.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.NumberPicker;

import com.cyrano.app.R;

import java.util.List;

import org.privirix.core.tools.interfaces.ContentConverter;

/**
 * A wheel of choices at the bottom of the screen; 确定 hands the chosen one to the listener.
 */
public class WheelDialog<T> extends Dialog {

    public interface OnItemClickListener<T> {
        void onItemClick(WheelDialog<T> dialog, int position, T item);
    }

    private WheelDialog(Context context) {
        super(context);
    }

    public static class Builder<T> {
        private final Context context;
        private List<T> dataList;
        private ContentConverter<String, T> converter;
        /**
         * Defaults to 0, the first item.
         */
        private int currentItem;
        private OnItemClickListener<T> onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Gives the builder the list's item type, so that new Builder<>(context) can start the
         * chain.
         *
         * @param converter the text each item shows on the wheel
         */
        @SuppressWarnings("unchecked")
        public <E> Builder<E> setDataList(List<E> dataList, ContentConverter<String, E> converter) {
            // The unchecked cast works because generics are erased. Call this first in the chain
            // so that a listener set afterwards is typed for E.
            Builder<E> builder = (Builder<E>) this;
            builder.dataList = dataList;
            builder.converter = converter;
            return builder;
        }

        public Builder<T> setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public WheelDialog<T> show() {
            WheelDialog<T> dialog = new WheelDialog<>(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_wheel);
            // The list needs at least one item, since the wheel's range is 0 to size-1.
            String[] texts = new String[dataList.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = converter.convert(dataList.get(i));
            }
            NumberPicker wheel = dialog.findViewById(R.id.wheel);
            wheel.setDisplayedValues(texts);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            // No wrapping, so the wheel stops at the first and last items.
            wheel.setWrapSelectorWheel(false);
            // a current item of -1 (not in the list) starts at the first
            wheel.setValue(Math.max(currentItem, 0));
            dialog.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
            // The dialog stays open on confirm; the listener receives it so it can dismiss.
            dialog.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The value is a valid list index because the range was set to 0 to size-1.
                    onItemClickListener.onItemClick(dialog, wheel.getValue(), dataList.get(wheel.getValue()));
                }
            });
            dialog.show();
            // Set after show(), when the window exists, to pin the dialog full width to the
            // bottom.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
