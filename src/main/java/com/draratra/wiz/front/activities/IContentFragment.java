/*
 * Declares what a content screen can ask of its host: resources and strings, activity launching,
 * toasts and snackbars, progress indicators, keyboard and clipboard helpers, back-stack navigation
 * and prebuilt dialogs. Several members share signatures with Android Fragment methods, such as
 * getActivity, getResources, getString, getText and getChildFragmentManager, so a Fragment
 * subclass can meet them through inherited methods. The dialog methods come in overloads that take
 * either ready strings or string resource ids, and each returns the created dialog to the caller.
 */
package com.draratra.wiz.front.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Interface for {@link ContentFragment}
 */

public interface IContentFragment {

    Activity getActivity();

    Resources getResources();

    String getString(int resId);

    void startActivity(Intent intent);

    void startActivityNewTask(IBaseActivity oldActivity);

    void showToastMessage(String msg);

    void showToastMessage(int msgId);

    void showActionBarProgressBar();

    void setMessageProgressDialog(String message);

    void showProgressDialog();

    void dismissProgressDialog();

    void hideActionBarProgressBar();

    void dismissKeyboard();

    /**
     * The varargs also accept no fields at all, which arrive as an empty array.
     */
    void setupDismissKeyboard(View view, EditText... editTexts);

    Context getApplicationContext();

    void addToClipboard(String label, CharSequence text, String message);

    ClipboardManager getClipboardManager();

    LayoutInflater getLayoutInflater();

    FragmentManager getSupportFragmentManager();

    void showSnackbarMessage(String s);

    void showSnackbarMessage(int resId);

    boolean popBackStack(int[] removeAnims);

    boolean popToFragment(String name);

    /**
     * Two replaceContentFragment overloads take an already built ContentFragment, and two take a
     * Class to create one from.
     */
    boolean replaceContentFragment(ContentFragment contentFragment, boolean addToBackStack, int[] animations, String name, int containerId);

    boolean replaceContentFragment(ContentFragment contentFragment, Bundle contentFragmentBundleArguments, boolean addToBackStack, int[] animations, String name, int containerId);

    /**
     * The only overload without a back-stack name or container id, so the implementation has to
     * choose both itself.
     */
    boolean replaceContentFragment(Class contentFragmentClass, Bundle contentFragmentBundleArguments, boolean addToBackStack, int[] animations);

    boolean replaceContentFragment(Class contentFragmentClass, Bundle contentFragmentBundleArguments, boolean addToBackStack, int[] animations, String name, int containerId);

    void setViewVisibility(View view, int visibility);

    ProgressDialog createProgressDialog(boolean isCancelable);

    boolean clearBackStack();

    CharSequence getText(int resId);

    FragmentManager getChildFragmentManager();

    /**
     * A second accessor beside getChildFragmentManager with the same return type; only the
     * implementation decides how the two relate.
     */
    FragmentManager childFragmentManager();

    Fragment getTargetFragment();

    AlertDialog show1BtnMessageDialog(String title, String message, DialogInterface.OnClickListener onClickListener);

    AlertDialog show1BtnMessageDialog(String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnShowListener onShowListener);

    AlertDialog show1BtnMessageDialog(int titleID, int messageID, DialogInterface.OnClickListener onClickListener);

    AlertDialog show1BtnMessageDialog(int titleID, int messageID, int buttonMessageId, DialogInterface.OnClickListener onClickListener);

    /**
     * Takes View.OnClickListener rather than DialogInterface.OnClickListener, so each handler gets
     * the clicked View and no dialog or button index; the returned AlertDialog is the caller's
     * handle for closing it.
     */
    AlertDialog showCustom2BtnDialogManualDismiss(@StringRes int title, View view, @StringRes int btn1Text, @StringRes int btn2Text, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2);

    AlertDialog showCustom2BtnDialogManualDismiss(String title, View view, @StringRes int btn1Text, @StringRes int btn2Text, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2);

    AlertDialog show2BtnMessageDialog(String title, String message, @StringRes int okBtnText, @StringRes int cancelBtnText,
                               DialogInterface.OnClickListener clickOnOkListener, DialogInterface.OnClickListener clickOnCancelListener);

    AlertDialog show2BtnMessageDialog(int titleID, int messageID, @StringRes int okBtnText, @StringRes int cancelBtnText, DialogInterface.OnClickListener clickOnOkListener, DialogInterface.OnClickListener clickOnCancelListener);

    /**
     * Adds a cancelable flag that the other two-button overloads do not take.
     */
    AlertDialog show2BtnMessageDialog(int titleID, int messageID, @StringRes int okBtnText, @StringRes int cancelBtnText, boolean cancelable, DialogInterface.OnClickListener clickOnOkListener, DialogInterface.OnClickListener clickOnCancelListener);

    /**
     * Returns a MaterialDialog from the afollestad library instead of an AlertDialog, with one
     * SingleButtonCallback each for the positive and negative buttons.
     */
    MaterialDialog selectNumberAlertDialog(String title, String[] numberPickers, int minValue,
                                           int maxValue, int currentValue,
                                           MaterialDialog.SingleButtonCallback positiveCallback,
                                           MaterialDialog.SingleButtonCallback negativeCallback);

}
