/*
 * Turns a text view into a button that replaces the current content fragment with the homes
 * listing, using a horizontal slide animation. The views come in through the constructor, so
 * initViews and initDataBeforeEvents do nothing and construction only wires the click.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myhomes.content_fragments.HomesListingContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class ChangeHomePresenter(parent: View, iFragment: IContentFragment, tvChangeHome: TextView?) : Presenter()
{
    // references
    var tvChangeHome: TextView? = tvChangeHome
    var iFragment: IContentFragment = iFragment

    init
    {
        initViews(parent)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View)
    {
        // init references is already done in constructor
    }

    override fun initEvents()
    {
        tvChangeHome?.let {
            // throttleLast acts on the last tap of each 300 ms window, so rapid taps open the
            // listing once per window, after a short delay.
            RxView.clicks(it).throttleLast(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
                // open the homes listing
                iFragment.replaceContentFragment(HomesListingContentFragment::class.java, null, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            }
        }
    }

    override fun initDataBeforeEvents() { }
}
