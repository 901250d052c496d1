package com.draratra.wiz.front.activities.settings.presenters;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.wiz.R;
import com.draratra.wiz.application.Wiz;
import com.draratra.wiz.communication.managers.UdpRegistrationManager;
import com.draratra.wiz.front.activities.IContentFragment;
import com.draratra.wiz.front.presenter.Presenter;
import com.draratra.wiz.managers.HomeManager;
import com.draratra.wiz.managers.UserManager;

/**
 * {@link Presenter} related to the account login part of the settings.
 */
public class AccountPresenter extends Presenter
{
    private TextView tvDisconnect;
    private LinearLayout llLoginContainer;
    private LinearLayout llLogoutContainer;
    private LinearLayout additionContainer;

    private IContentFragment fragment;

    private OnDisconnectListener onDisconnectListener;
    private OnSignInListener onSignInListener;
    private Resources resources;

    /**
     * The prompt depends on the login type: external-account logins get a log-out confirmation,
     * and anything else gets a delete-account confirmation.
     */
    private View.OnClickListener onDisconnectClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int titleResId;
            int contentResId;
            if (UserManager.Companion.getInstance().loggedInWithExternalAccount())
            {
                titleResId = R.string.Account_LogOut;
                contentResId = R.string.Account_ConfirmLogout;
            }
            else
            {
                titleResId = R.string.Account_ConfirmDeleteAccount;
                contentResId = R.string.Account_DeleteAccountConfirmation;
            }

            fragment.show2BtnMessageDialog(titleResId,
                    contentResId, R.string.General_Yes, R.string.General_No, (dialog, which) ->
                    {
                        // disconnect and unregister the phone from the lights of the current home
                        UserManager.Companion.getInstance().onDisconnect();
                        UdpRegistrationManager.Companion.getInstance().registerPhoneWithLights(false, Integer.valueOf(HomeManager.INSTANCE.getCurrentHomeId()));
                        fragment.showToastMessage(R.string.Account_Disconnect_Message);
                        // The listener is notified only after the user state is cleared and the
                        // phone is unregistered.
                        onDisconnectListener.onDisconnect();
                        dialog.dismiss();
                    }, (dialog, which) -> dialog.dismiss());
        }
    };

    /**
     * AccountPresenter constructor.
     *
     * @param parent                   the root {@link View} to init views from
     * @param resources                the {@link Resources} of the app
     * @param tvDisconnect             the disconnect {@link TextView}
     * @param llLoginContainer         the account login {@link LinearLayout}
     * @param llLogoutContainer        the account logout {@link LinearLayout}
     * @param additionalAccountOptions the {@link LinearLayout} which contains additional login options for WeChat, Weibo, Baidu, Yandex, google, facebook
     * @param fragment                 the parent {@link IContentFragment}
     * @param onDisconnectListener     the {@link OnDisconnectListener}
     * @param onSignInListener         the {@link OnSignInListener}
     */
    public AccountPresenter(View parent, Resources resources, TextView tvDisconnect, LinearLayout llLoginContainer,
                            LinearLayout llLogoutContainer, LinearLayout additionalAccountOptions, IContentFragment fragment,
                            OnDisconnectListener onDisconnectListener, OnSignInListener onSignInListener)
    {
        // All fields must be set before the init calls below, because initEvents and updateUI
        // dereference them.
        this.resources = resources;
        this.tvDisconnect = tvDisconnect;
        this.llLogoutContainer = llLogoutContainer;
        this.llLoginContainer = llLoginContainer;
        this.additionContainer = additionalAccountOptions;
        this.fragment = fragment;
        this.onDisconnectListener = onDisconnectListener;
        this.onSignInListener = onSignInListener;

        // updateUI runs last so the initial visibility matches the login state at construction
        // time.
        initViews(parent);
        initDataBeforeEvents();
        initEvents();
        updateUI();
    }

    @Override
    protected void initViews(View parent)
    {

    }

    @Override
    protected void initDataBeforeEvents()
    {

    }

    @Override
    protected void initEvents()
    {
        tvDisconnect.setOnClickListener(onDisconnectClickListener);
    }

    /**
     * The label reads log out for any external-account login and delete account otherwise.
     */
    private void updateDisconnectButton()
    {
        if (UserManager.Companion.getInstance().loggedInWithExternalAccount())
        {
            tvDisconnect.setText(resources.getText(R.string.Account_LogOut));

        }
        else
        {
            tvDisconnect.setText(resources.getText(R.string.Account_DeleteAccount));
        }
    }

    /**
     * Updates the UI.
     */
    public void updateUI()
    {
        // Apart from the constructor, this class never calls updateUI, so callers must call it
        // after the login state changes.
        if (UserManager.Companion.getInstance().loggedInWithExternalAccount())
        {
            // The badge is refreshed only while logged in with an external account.
            onSignInListener.updateBadge();
            llLoginContainer.setVisibility(View.GONE);
            llLogoutContainer.setVisibility(View.VISIBLE);

            // hide the additional login options once every provider of the build is linked
            if (!Wiz.Companion.isChinaBuild())
            {
                // In non-China builds the options are hidden only when Google, Facebook and Yandex
                // are all linked.
                if (UserManager.Companion.getInstance().loggedInWithGoogle() && UserManager.Companion.getInstance().loggedInWithFB()
                        && UserManager.Companion.getInstance().loggedInWithYandex())
                {
                    additionContainer.setVisibility(View.GONE);
                }
                else
                {
                    additionContainer.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // China builds check Baidu, Weibo and WeChat instead.
                if (UserManager.Companion.getInstance().loggedInWithBaidu() && UserManager.Companion.getInstance().loggedInWithWeibo() && UserManager.Companion.getInstance().loggedInWithWechat())
                {
                    additionContainer.setVisibility(View.GONE);
                }
                else
                {
                    additionContainer.setVisibility(View.VISIBLE);
                }
            }

        }
        else
        {
            // When logged out, the additional options stay hidden and only the login container is
            // shown.
            llLoginContainer.setVisibility(View.VISIBLE);
            llLogoutContainer.setVisibility(View.GONE);
            additionContainer.setVisibility(View.GONE);
        }
        // Runs on every path so the button label always follows the current login state.
        updateDisconnectButton();
    }

    public interface OnDisconnectListener
    {
        void onDisconnect();
    }

    public interface OnSignInListener
    {
        void updateBadge();
    }
}
