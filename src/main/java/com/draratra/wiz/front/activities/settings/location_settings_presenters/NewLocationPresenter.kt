/*
 * Opens the screen for creating a new home when the new-location text is tapped, and passes that
 * screen a gradient background.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myhomes.content_fragments.CreateNewHomeFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class NewLocationPresenter(parent : View, var iFragment : IContentFragment, var tvNewLocation : TextView?) : Presenter() {

    init {
        initViews(parent)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {

    }

    override fun initDataBeforeEvents() {

    }

    override fun initEvents() {
        // With a null TextView no click stream is set up.
        tvNewLocation?.let { tv ->
            val obs = RxView.clicks(tv).throttleLast(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            obs.subscribeWithErrorHandled {
                val argument = Bundle()
                // The new fragment receives the drawable resource id under its own key.
                argument.putInt(CreateNewHomeFragment.KEY_BACKGROUND_RESOURCE, R.drawable.gradient_background)
                iFragment.replaceContentFragment(CreateNewHomeFragment::class.java, argument, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            }
        }
    }
}
