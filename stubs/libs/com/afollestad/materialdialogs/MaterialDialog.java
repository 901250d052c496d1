/*
 * Stand-in for material-dialogs' MaterialDialog: the served material-dialogs 0.9.6.0 is built on
 * the old support library, which is not on Maven Central, so it cannot load. It is the platform's
 * AlertDialog with a title, a custom view and positive/negative buttons whose callbacks get the
 * dialog; a click dismisses it.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

/**
 * Shows a platform AlertDialog, built and shown by Builder.show(), with the button colours applied
 * once it is on screen; unlike the library's MaterialDialog, which is built on Dialog rather than
 * AlertDialog and honours autoDismiss, a button click here always dismisses the dialog.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final View customView;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(getContext()).inflate(builder.customViewRes, null, false);
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(getContext());
                scrollView.addView(customView);
                setView(scrollView);
            } else {
                setView(customView);
            }
        } else {
            customView = null;
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        setOnShowListener(dialog -> {
            color(getButton(BUTTON_POSITIVE), builder.positiveColorRes);
            color(getButton(BUTTON_NEGATIVE), builder.negativeColorRes);
        });
    }

    private void color(Button button, int colorRes) {
        if (button != null && colorRes != 0) {
            button.setTextColor(getContext().getColor(colorRes));
        }
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int positiveColorRes;
        private int negativeColorRes;
        private int customViewRes;
        private boolean wrapInScrollView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            negativeColorRes = colorRes;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
