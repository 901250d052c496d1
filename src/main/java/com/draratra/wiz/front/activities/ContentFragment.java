/*
 * Base fragment that gives content screens a common lifecycle skeleton and helpers for snackbars,
 * toasts, dialogs, keyboard hiding, progress indicators, clipboard and navigation. Subclasses name
 * their layout and fill in optional init hooks, which onActivityCreated runs once a view exists.
 * Most helpers first check isAdded() and the host activity, and return null, false or nothing when
 * detached. Many post their UI work through runOnUiThread, so background threads can call them.
 * Navigation and action-bar helpers cast the host to IBaseActivity. The isPaused flag, set by
 * onPause and cleared by onResume, decides whether a dialog shows now, waits in a queue, or is
 * dropped.
 */
package com.draratra.wiz.front.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.draratra.wiz.R;
import com.draratra.wiz.front.activities.switchenvironment.DeveloperOptionsPresenter;

import java.util.ArrayList;

public abstract class ContentFragment extends Fragment implements IContentFragment {
    /**
     * Delay in milliseconds before timerDelayRemoveDialog dismisses its dialog, so 4000 means four
     * seconds.
     */
    private static final int PROGRESS_DIALOG_TIMEOUT = 4000;
    private static final String TAG = "ContentFragment";

    /**
     * Application context captured in onAttach; the dialogs below are built on getActivity()
     * rather than on this.
     */
    public Context mContext;
    /**
     * Inflated layout root, set in onCreateView and cleared in onDestroyView, so it is null
     * whenever the fragment has no view.
     */
    public ViewGroup rootView;
    /**
     * Options menu, set from onCreateOptionsMenu and overwritten in each onResume with the host
     * activity's menu when the host is an IBaseActivity.
     */
    public Menu mMenu;
    /**
     * Progress indicator owned by the host activity's action bar; it is read again from the host
     * in onResume and in the show/hide helpers.
     */
    protected MenuItem progressBarMenuItem;
    /**
     * Single shared progress dialog; createProgressDialog replaces it, and the show, dismiss and
     * message helpers do nothing while it is null.
     */
    protected ProgressDialog progressDialog;
    /**
     * Optional presenter whose onPause, onResume and onDestroy are forwarded from this fragment's
     * lifecycle whenever it is non-null.
     */
    private DeveloperOptionsPresenter developerOptionsPresenter = null;
    /**
     * Currently tracked captcha dialog; showCaptchaDialog replaces it and onPause cancels it if it
     * is showing.
     */
    protected AlertDialog captchaDialog;
    /**
     * True between onPause and onResume; gates showDialogOnlyWhenResumed and showCaptchaDialog.
     */
    private boolean isPaused = false;
    /**
     * Dialogs deferred while paused; onResume shows them in insertion order and then empties the
     * list.
     */
    private ArrayList<AlertDialog> queuedAlertDialogs = new ArrayList<>();

    public ContentFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the application context rather than the passed activity context, so this reference
        // stays usable independent of the activity's lifetime.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would make inflate return the container rather than the
        // layout root.
        rootView = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);
        getActivity();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example while on the back stack, so dropping the
        // reference lets the old view hierarchy be collected.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != developerOptionsPresenter) {
            developerOptionsPresenter.onDestroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marked paused first, so from here on showDialogOnlyWhenResumed queues dialogs and
        // showCaptchaDialog ignores them.
        isPaused = true;
        if (null != captchaDialog) {
            if (captchaDialog.isShowing()) {
                // cancel() runs the dialog's cancel listener, if any, before dismissing; the
                // captcha is neither queued nor restored on resume.
                captchaDialog.cancel();
            }
        }
        if (null != developerOptionsPresenter) {
            developerOptionsPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so showDialogOnlyWhenResumed calls made from here on show their dialog
        // immediately.
        isPaused = false;
        // instanceof is also false for a null activity, so a detached host or one that is not an
        // IBaseActivity skips the menu refresh.
        if (getActivity() instanceof IBaseActivity) {
            progressBarMenuItem = ((IBaseActivity) getActivity()).getProgressBarMenuItem();
            mMenu = ((IBaseActivity) getActivity()).getMMenu();
            if (null != progressBarMenuItem) {
                // The action-bar spinner starts hidden each time the fragment resumes;
                // showActionBarProgressBar turns it on.
                progressBarMenuItem.setVisible(false);
            }

        }
        if (null != developerOptionsPresenter) {
            developerOptionsPresenter.onResume();
        }

        // Show dialogs that were queued while the fragment was paused
        for (AlertDialog dialog : queuedAlertDialogs) {
            dialog.show();
        }

        // Clearing after the loop rather than inside it keeps the iteration free of concurrent
        // modification, and each queued dialog is shown once per queueing.
        queuedAlertDialogs.clear();
    }

    /**
     * Layout resource that onCreateView inflates; every concrete subclass must supply it.
     */
    protected abstract int getLayoutResId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Returns early if the fragment was detached or produced no view, so no init hook runs
        // against a missing activity or view.
        if (!isAdded() || getActivity() == null || getView() == null) {
            return;
        }

        // Hooks run in a fixed order: views first, so initEvents and the later hooks find them
        // already bound; then managers; then data loading last, once everything it may update
        // exists.
        initViews();
        initEvents();
        initManager();
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the menu chosen by getActionBarMenuResId into the supplied menu; Android only
        // calls this for fragments that have called setHasOptionsMenu(true).
        inflater.inflate(getActionBarMenuResId(), menu);

        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Subclasses override this to use a different action-bar menu; the default is the shared app
     * menu.
     */
    protected int getActionBarMenuResId() {
        return R.menu.app_menu;
    }

    /**
     * This hook and the three empty ones below are optional overrides, called in order by
     * onActivityCreated.
     */
    protected void initViews() {
        // NO-OP
    }

    protected void initEvents() {
        // NO-OP
    }

    protected void initData() {
        // NO-OP
    }

    protected void initManager() {
        // NO-OP
    }

    /**
     * Default false, meaning the back press was not handled here; the result is for the host to
     * act on.
     */
    protected boolean onBackPressed() {
        return false;
    }

    public void showSnackbarMessage(final int messageResId) {
        try {
            // The outer check avoids using a detached fragment's activity; the inner getView()
            // check repeats it because the view may be destroyed between posting and running the
            // runnable.
            if (isAdded() && getActivity() != null && getView() != null) {
                getActivity().runOnUiThread(() -> {
                    if (getView() != null) {
                        // The CLOSE action's listener is empty, because tapping a Snackbar action
                        // dismisses it anyway; the button only closes the message early.
                        Snackbar.make(getView(), getString(messageResId), Snackbar.LENGTH_LONG)
                                .setAction("CLOSE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                })
                                .setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.tao_blue, null))
                                .show();
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions raised while scheduling, or while running when already on the UI thread,
            // are printed and swallowed.
            e.printStackTrace();
        }
    }

    public void showSnackbarMessage(final String string) {
        try {
            if (isAdded() && getActivity() != null && getView() != null) {
                getActivity().runOnUiThread(() -> {
                    if (getView() != null) {
                        Snackbar.make(getView(), string, Snackbar.LENGTH_LONG)
                                .setAction("CLOSE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.tao_blue, null))
                                .show();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastMessage(final String message) {
        try {
            if (isAdded() && getActivity() != null) {
                // Uses the activity for the toast and posts it, so this can be called from a
                // worker thread.
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastMessage(int messageResId) {
        String message = null;
        try {
            // getString throws when the fragment is not attached to a context; the exception is
            // caught, message stays null and no toast is shown.
            message = getString(messageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != message) {
            showToastMessage(message);
        }
    }

    protected void showToastMessage(String prefix, int messageResId, String suffix) {
        // If messageResId resolves to "updated", prefix "Bulb " and suffix "." give "Bulb
        // updated."; a null prefix or suffix is appended as the text "null", and getString here is
        // not wrapped in a try.
        String message = prefix + getString(messageResId) + suffix;
        showToastMessage(message);
    }

    public AlertDialog showCustom2BtnDialogManualDismiss(final String title, View view, final int positiveBtnResId,
                                                         final int negativeBtnResId,
                                                         final View.OnClickListener positiveButtonClickListener,
                                                         final View.OnClickListener negativeButtonClickListener){

        if (isAdded() && getActivity() != null) {
            // Dialogs are themed through a ContextThemeWrapper over the activity, so the
            // TaoAlertDialogCustom style applies without changing the activity theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                    R.style.TaoAlertDialogCustom));
            if (null != title) {
                builder.setTitle(title);
            }
            builder.setView(view);
            // Placeholder listeners make the builder create both buttons; their real behaviour is
            // installed after show().
            builder.setPositiveButton(positiveBtnResId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            builder.setNegativeButton(negativeBtnResId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            AlertDialog dialogInstance = builder.create();
            // getButton only returns the buttons once the dialog has been shown, so show() must
            // come first.
            dialogInstance.show();
            // Replacing the button's View.OnClickListener bypasses AlertDialog's automatic
            // dismiss, so the dialog stays open until a callback dismisses the returned instance
            // itself, for example after checking the custom view's input.
            dialogInstance.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveButtonClickListener);
            dialogInstance.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeButtonClickListener);
            return dialogInstance;
        }
        // Detached fragments get null, so callers must null-check the result.
        return null;
    }

    public AlertDialog showCustom2BtnDialogManualDismiss(final int titleId, View view, final int positiveBtnResId,
                                                         final int negativeBtnResId,
                                                   final View.OnClickListener positiveButtonClickListener,
                                                   final View.OnClickListener negativeButtonClickListener) {

        // The title is resolved before the String overload's isAdded check, so this overload
        // requires an attached fragment.
        return showCustom2BtnDialogManualDismiss(getString(titleId), view, positiveBtnResId, negativeBtnResId,
                positiveButtonClickListener, negativeButtonClickListener);

    }

    public AlertDialog show2BtnMessageDialog(String title, String message,
                                             DialogInterface.OnClickListener positiveButtonClickListener,
                                             DialogInterface.OnClickListener negativeButtonClickListener) {
        if (isAdded() && getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.TaoAlertDialogCustom));
            if (null != title) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            // Button labels are fixed to the platform OK and Cancel strings; with a null listener,
            // a click just dismisses the dialog.
            builder.setPositiveButton(android.R.string.ok, positiveButtonClickListener);
            builder.setNegativeButton(android.R.string.cancel, negativeButtonClickListener);


            // builder.show() creates and shows the dialog in one step and returns it.
            return builder.show();
        }
        return null;
    }

    public AlertDialog show2BtnMessageDialog(int titleId, int messageId,
                                             DialogInterface.OnClickListener positiveButtonClickListener,
                                             DialogInterface.OnClickListener negativeButtonClickListener) {

        // Requires an attached fragment, since both getString calls run before the delegate's
        // isAdded check.
        return show2BtnMessageDialog(getString(titleId), getString(messageId),
                positiveButtonClickListener, negativeButtonClickListener);

    }

    public AlertDialog show2BtnMessageDialog(final int titleId, final int messageId,
                                             final int positiveBtnResId,
                                             final int negativeBtnResId,
                                             DialogInterface.OnClickListener positiveButtonClickListener,
                                             DialogInterface.OnClickListener negativeButtonClickListener) {
        // Delegates with isCancelable true and no show listener; this chain ends in the
        // nine-argument overload that builds the dialog.
        return show2BtnMessageDialog(titleId, messageId, positiveBtnResId, negativeBtnResId, true,
                positiveButtonClickListener, negativeButtonClickListener, null);
    }

    public AlertDialog show2BtnMessageDialog(final int titleId, final int messageId,
                                             final int positiveBtnResId,
                                             final int negativeBtnResId,
                                             final boolean isCancelable,
                                             DialogInterface.OnClickListener positiveButtonClickListener,
                                             DialogInterface.OnClickListener negativeButtonClickListener) {
        // Same as the overload above, but lets the caller make the dialog non-cancelable.
        return show2BtnMessageDialog(titleId, messageId, positiveBtnResId, negativeBtnResId, isCancelable,
                positiveButtonClickListener, negativeButtonClickListener, null);
    }

    protected AlertDialog show2BtnMessageDialog(final int titleId, final int messageId,
                                                final int positiveBtnResId,
                                                final int negativeBtnResId,
                                                final boolean isCancelable,
                                                DialogInterface.OnClickListener positiveButtonClickListener,
                                                DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnShowListener onShowListener) {

        // Adds a show listener and passes a null dismiss listener down to the overload that builds
        // the dialog.
        return show2BtnMessageDialog(titleId, messageId, positiveBtnResId, negativeBtnResId, isCancelable,
                positiveButtonClickListener, negativeButtonClickListener, onShowListener, null);

    }

    protected AlertDialog show2BtnMessageDialog(final int titleId, final int messageId,
                                                final int positiveBtnResId,
                                                final int negativeBtnResId,
                                                final boolean isCancelable,
                                                DialogInterface.OnClickListener positiveButtonClickListener,
                                                DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnShowListener onShowListener,
                                                DialogInterface.OnDismissListener dismissListener) {
        if (isAdded() && getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                    R.style.TaoAlertDialogCustom));
            // When isCancelable is false, back presses and outside touches no longer dismiss the
            // dialog, so only the buttons close it.
            builder.setCancelable(isCancelable);
            builder.setTitle(titleId);
            builder.setMessage(messageId);
            builder.setPositiveButton(positiveBtnResId, positiveButtonClickListener);
            builder.setNegativeButton(negativeBtnResId, negativeButtonClickListener);

            AlertDialog alertDialog = builder.create();
            // Both listeners are set on the created dialog rather than on the builder; a null
            // value installs no listener.
            alertDialog.setOnShowListener(onShowListener);
            alertDialog.setOnDismissListener(dismissListener);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    public AlertDialog show2BtnMessageDialog(final String title, final String message,
                                             final int positiveBtnResId,
                                             final int negativeBtnResId,
                                             DialogInterface.OnClickListener positiveButtonClickListener,
                                             DialogInterface.OnClickListener negativeButtonClickListener) {
        if (isAdded() && getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                    R.style.TaoAlertDialogCustom));
            if (null != title) {
                builder.setTitle(title);
            }
            // A null or empty message is left unset, so the dialog shows only the title and
            // buttons instead of an empty message area.
            if (null != message && message.length() > 0) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(positiveBtnResId, positiveButtonClickListener);
            builder.setNegativeButton(negativeBtnResId, negativeButtonClickListener);
            AlertDialog dialogInstance = builder.create();
            dialogInstance.show();
            return dialogInstance;
        }
        return null;
    }

    @Override
    public AlertDialog show1BtnMessageDialog(int titleId, int messageId, DialogInterface.OnClickListener positiveButtonClickListener) {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            // Strings are resolved through the activity that was just null-checked; the delegate
            // then fixes the button label to OK.
            return show1BtnMessageDialog(activity.getString(titleId), activity.getString(messageId),
                    positiveButtonClickListener, null);
        }
        return null;
    }

    @Override
    public AlertDialog show1BtnMessageDialog(int titleId, int messageId, int positiveBtnResId, DialogInterface.OnClickListener positiveButtonClickListener) {
        Activity activity = getActivity();
        if (isAdded() && activity != null) {
            // Calls the private builder directly, so a custom button label can be used.
            return show1BtnMessageDialog(activity.getString(titleId), activity.getString(messageId),
                    positiveBtnResId, positiveButtonClickListener, null);
        }
        return null;
    }

    @Override
    public AlertDialog show1BtnMessageDialog(String title, String message,
                                             DialogInterface.OnClickListener positiveButtonClickListener, DialogInterface.OnShowListener onShowListener) {
        FragmentActivity activity = getActivity();
        if (isAdded() && activity != null) {
            // Fixes the button label to the platform OK string.
            return show1BtnMessageDialog(title, message, android.R.string.ok, positiveButtonClickListener, onShowListener);
        }
        return null;
    }

    private AlertDialog show1BtnMessageDialog(String title, String message,
                                              int positiveBtnResId,
                                              DialogInterface.OnClickListener positiveButtonClickListener,
                                              DialogInterface.OnShowListener onShowListener) {
        if (isAdded() && getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                    R.style.TaoAlertDialogCustom));
            if (null != title) {
                builder.setTitle(title);
            }

            builder.setMessage(message);
            builder.setPositiveButton(positiveBtnResId, positiveButtonClickListener);

            AlertDialog alertDialog = builder.create();
            // A null or empty title hides the title area; requestWindowFeature must run before
            // show() installs the dialog's content, so it sits between create() and show().
            if (title == null || title.isEmpty()) {
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (onShowListener != null) {
                alertDialog.setOnShowListener(onShowListener);
            }
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    @Override
    public AlertDialog show1BtnMessageDialog(String title, String message, DialogInterface.OnClickListener positiveButtonClickListener) {
        return show1BtnMessageDialog(title, message, positiveButtonClickListener, null);
    }

    protected void timerDelayRemoveDialog(final Dialog dialog) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; after PROGRESS_DIALOG_TIMEOUT ms, four seconds, the dialog is dismissed
        // whether or not the work it covered has finished.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, PROGRESS_DIALOG_TIMEOUT);
    }

    @Override
    public void dismissKeyboard() {
        if (isAdded() && getActivity() != null) {
            // Only a focused view supplies a window token to hide the keyboard from; with nothing
            // focused this step is skipped.
            if (null != getActivity().getCurrentFocus()) {        /*Hide soft keyboard, if user touches outside of edittext*/
                InputMethodManager inputManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
            // Also sets the window's soft-input state to hidden, so the keyboard is not shown
            // again on its own when the window next takes focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Set up a touch listener for non-text box views to hide the keyboard.
     *
     * @param view                     The view to setup touch listener
     * @param editText                 - the viewgroup's edittexts
     */
    public void setupDismissKeyboard(View view, final EditText... editText) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // EditText views get no listener, so touching them still brings up the keyboard as
            // usual.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent arg1) {
                    dismissKeyboard();
                    // editText is null when a single null is passed as the array, and its elements
                    // may be null, hence both checks.
                    if (null != editText) {
                        for (EditText txt : editText) {
                            if (null != txt) {
                                txt.clearFocus();
                            }
                        }

                    }

                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false;
                }
            });

        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                // Passing two nulls as varargs gives the child a two-element array of nulls, so
                // child listeners hide the keyboard but clear no EditText focus; only the top
                // view's listener clears the given fields.
                setupDismissKeyboard(innerView, null, null);
            }
        }
    }

    @Override
    public void setViewVisibility(final View v, final int isVisibleId) {
        if (isAdded()) {
            // isVisibleId is a View visibility constant such as View.GONE; the change is posted to
            // the UI thread, so background callers may use this.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    v.setVisibility(isVisibleId);
                }
            });
        }
    }

    public MaterialDialog selectNumberAlertDialog(String title,
                                                  String[] numberPickers,
                                                  int minValue,
                                                  int maxValue,
                                                  final int currentValue,
                                                  MaterialDialog.SingleButtonCallback positiveCallback,
                                                  MaterialDialog.SingleButtonCallback negativeCallback) {
        // The dialog is shown before the picker is configured, because the custom view is fetched
        // from the shown dialog.
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .positiveColorRes(R.color.tao_main_color)
                .negativeColorRes(R.color.tao_main_color)
                .customView(R.layout.number_picker_dialog, false)
                .positiveText(R.string.General_Ok)
                .onPositive(positiveCallback)
                .negativeText(R.string.General_Cancel)
                .onNegative(negativeCallback)
                .show();
        View view = materialDialog.getCustomView();
        if (view != null) {
            NumberPicker numberPicker = view.findViewById(R.id.numberPicker);
            // Displayed values are set before the range and must hold at least maxValue - minValue
            // + 1 entries; for example, {"Off","Low","High"} with min 0 and max 2 and currentValue
            // 1 shows "Low".
            numberPicker.setDisplayedValues(numberPickers);
            numberPicker.setMinValue(minValue);
            numberPicker.setMaxValue(maxValue);
            numberPicker.setValue(currentValue);
        }
        return materialDialog;
    }

    /**
     * Instantiate the given class as the new content fragment via the hosting activity.
     *
     * @param content          instantiate this class as the new content fragment
     * @param bundleToNew      pass to the constructor
     * @param shouldAddToStack if true, current content will be pushed to back stack
     */
    public boolean replaceContentFragment(Class content,
                                          Bundle bundleToNew,
                                          boolean shouldAddToStack,
                                          int[] arrDlgPopupAnimEnterExit) {
        // isAdded() short-circuits, so a detached fragment returns false without touching the
        // activity; otherwise the host must implement IBaseActivity or the cast throws. A null
        // fragment type and a flag of 0 are passed as defaults.
        return (isAdded() && (((IBaseActivity) getActivity()).instantiateAndReplaceContentFragment(
                content, bundleToNew, shouldAddToStack, arrDlgPopupAnimEnterExit, null, 0)));
    }

    public boolean replaceContentFragment(Class content,
                                          Bundle bundleToNew,
                                          boolean shouldAddToStack,
                                          int[] arrDlgPopupAnimEnterExit,
                                          String strFragmentType,
                                          int flag) {
        return (isAdded() && (((IBaseActivity) getActivity()).instantiateAndReplaceContentFragment(
                content, bundleToNew, shouldAddToStack, arrDlgPopupAnimEnterExit, strFragmentType, flag)));
    }

    /**
     * Replace the current content with the given fragment via the hosting activity.
     *
     * @param content          the new content fragment
     * @param bundleToNew      passed on to the hosting activity
     * @param shouldAddToStack if true, current content will be pushed to back stack
     */
    public boolean replaceContentFragment(ContentFragment content,
                                          Bundle bundleToNew,
                                          boolean shouldAddToStack,
                                          int[] arrDlgPopupAnimEnterExit,
                                          String strFragmentType,
                                          int flag) {
        // Hands an already built fragment instance to the host instead of a class for it to
        // instantiate.
        return (isAdded() && (((IBaseActivity) getActivity()).replaceContentFragment(
                content, bundleToNew, shouldAddToStack, arrDlgPopupAnimEnterExit, strFragmentType, flag)));
    }

    public boolean replaceContentFragment(ContentFragment content,
                                          boolean shouldAddToStack,
                                          int[] arrDlgPopupAnimEnterExit,
                                          String strFragmentType,
                                          int flag) {
        // Same as the overload above, but without a Bundle.
        return (isAdded() && (((IBaseActivity) getActivity()).replaceContentFragment(
                content, shouldAddToStack, arrDlgPopupAnimEnterExit, strFragmentType, flag)));
    }


    public boolean popToFragment(String toFragmentTag) {
        // Delegates to the host the job of popping back to the fragment with the given tag;
        // returns false when detached.
        return (isAdded() && ((IBaseActivity) getActivity()).popToFragment(toFragmentTag));
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Requires an attached fragment, since getActivity() is null otherwise.
        return getActivity().getSupportFragmentManager();
    }

    @Override
    public FragmentManager childFragmentManager() {
        return getChildFragmentManager();
    }
    /**
     * Pop the current content fragment off the back stack.
     */
    public boolean popBackStack(int[] arrDlgPopupAnimEnterExit) {
        // popBackStackImmediate pops synchronously and returns true only if something was popped;
        // nothing is attempted while the activity is finishing.
        if (isAdded() && !getActivity().isFinishing()) {
            return (getActivity().getSupportFragmentManager().popBackStackImmediate());
        }
        return false;
    }

    public boolean clearBackStack() {
        if (isAdded()) {
            // Delegates to the host; returns false when detached.
            return (((IBaseActivity) getActivity()).clearBackStack());
        }
        return false;
    }


    public void startActivityNewTask(IBaseActivity activity) {
        if (isAdded()) {
            ((IBaseActivity) getActivity()).startActivityNewTask(activity);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (isAdded()) {
            getActivity().startActivity(intent);
        }
    }

    public ProgressDialog createProgressDialog(boolean indeterminate) {
        // When detached the field is left as it is, so the previous dialog, or null, is returned.
        if (isAdded()) {
            // Each call replaces the shared field, so later show, dismiss and message calls act on
            // the newest dialog.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.TaoAlertDialogCustom));
            progressDialog.setIndeterminate(indeterminate);
        }
        return progressDialog;
    }

    public void showProgressDialog() {
        if (isAdded()) {
            if (null != progressDialog) {
                // Posted to the UI thread so worker threads can show it; createProgressDialog must
                // have been called first, or nothing happens.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.show();
                    }
                });
            }
        }
    }

    public void dismissProgressDialog() {
        if (isAdded()) {
            if (null != progressDialog) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Dismissal is posted the same way as showing, so a show followed by a
                        // dismiss from the same worker thread runs in that order.
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    public void setMessageProgressDialog(String message) {
        if (isAdded()) {
            if (null != progressDialog) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // message is effectively final, which lets the runnable capture it.
                        progressDialog.setMessage(message);
                    }
                });
            }
        }
    }

    public Context getApplicationContext(){
        if (isAdded()){
            // Returns null when detached, unlike mContext, which keeps its value after detach.
            return getActivity().getApplicationContext() ;
        }
        return null;
    }

    public ClipboardManager getClipboardManager() {
        if (isAdded()) {
            // Returns null when detached; addToClipboard checks for this.
            return (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return null;
    }

    public void showActionBarProgressBar() {
        if (getActivity() instanceof IBaseActivity) {
            // Reads the current item from the host on each call and caches it in
            // progressBarMenuItem before toggling it on the UI thread.
            progressBarMenuItem = ((IBaseActivity) getActivity()).getProgressBarMenuItem();
            if (null != progressBarMenuItem) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBarMenuItem.setVisible(true);
                    }
                });
            }
        }
    }

    public void hideActionBarProgressBar() {
        if (getActivity() instanceof IBaseActivity) {
            progressBarMenuItem = ((IBaseActivity) getActivity()).getProgressBarMenuItem();
            if (null != progressBarMenuItem) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBarMenuItem.setVisible(false);
                    }
                });
            }
        }
    }

    public void addToClipboard(String label, CharSequence text, String alertString) {
        if (isAdded()) {
            ClipData clip = ClipData.newPlainText(label, text);
            // Both getClipboardManager calls return the service only while attached, which the
            // surrounding isAdded check ensures.
            if (null != getClipboardManager()){
                getClipboardManager().setPrimaryClip(clip);
            }
            // The confirmation snackbar is shown even when no clipboard service was available.
            showSnackbarMessage(alertString);
        }
    }

    public void showDialogOnlyWhenResumed(AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        if (isPaused) {
            // While paused, the dialog is held and shown by the next onResume instead of now.
            queuedAlertDialogs.add(alertDialog);
            return;
        }
        alertDialog.show();
    }

    public void showCaptchaDialog(AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        if (isPaused) {
            // Unlike showDialogOnlyWhenResumed, a captcha requested while paused is dropped, not
            // queued.
            return;
        }
        if (null != captchaDialog) {
            if (captchaDialog.isShowing()) {
                // Only one captcha is tracked at a time: the previous one is dismissed before the
                // new one takes its place.
                captchaDialog.dismiss();
            }
        }
        captchaDialog = alertDialog;
        alertDialog.show();

    }

}
