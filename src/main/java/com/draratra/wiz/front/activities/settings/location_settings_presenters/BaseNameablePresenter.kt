/*
 * Base presenter for choosing one entity from a list shown in a spinner. Construction fills the
 * spinner with an adapter over the given list and selects the row of the concerned object, then
 * wires the events. A click on the surrounding layout opens the spinner, and picking a row other
 * than the concerned object hands that entity to the subclass's onSelection. Changes to the
 * concerned object are ignored.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.settings.content_fragments.adapter.NameableDropDownMenuListAdapter
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * presenter that lets the user pick a nameable entity from a dropdown menu
 */
abstract class BaseNameablePresenter<T: Nameable>(parent: View, iFragment: IContentFragment, concerned: T, rl: RelativeLayout?, iv: ImageView?, spinner: Spinner?, dataList: List<T>) : GenericPresenter<T>(parent, iFragment, concerned)
{
    var rl: RelativeLayout? = rl
    var iv: ImageView? = iv
    var spinner: Spinner? = spinner
    protected var dataList: List<T> = dataList
    protected var nameableAdapter: NameableDropDownMenuListAdapter<T>? = null

    init {
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * The spinner is disabled while its adapter and initial selection are set, then re-enabled.
     * With no fragment or inflater no adapter is made, the spinner gets a null adapter and nothing
     * is preselected.
     */
    final override fun initDataBeforeEvents()
    {
        // init the adapter
        spinner?.isEnabled = false
        fragment?.layoutInflater?.apply {
            nameableAdapter = NameableDropDownMenuListAdapter(this, dataList)
        }

        spinner?.adapter = nameableAdapter

        // init the spinner state to match the current object
        concernedObject?.apply {
            // Preselects a row only when getIndex returns a non-null index.
            nameableAdapter?.getIndex(this)?.run { spinner?.setSelection(this) }
        }

        spinner?.isEnabled = true
    }

    final override fun initEvents()
    {
        super.initEvents()

        // Clicks closer together than the throttle delay count once; each accepted click opens the
        // dropdown as if the spinner itself were tapped.
        rl?.let {
            RxView.clicks(it).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
                spinner?.performClick()
            }
        }

        spinner?.onItemSelectedListener = null
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
        {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long)
            {
                nameableAdapter?.getItem(position)?.apply {
                    when (this) {
                        // The comparison uses the entity's equals, so choosing the concerned
                        // object's row does not call onSelection.
                        concernedObject -> null // do nothing if the selected object is the same as the concerned object
                        else -> onSelection(this)
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?)
            {
                // Do Nothing
            }
        }
    }

    /**
     * Receives the newly chosen entity; the spinner selection is left as is, so the subclass
     * decides what follows.
     */
    protected abstract fun onSelection(selected: T?)
    override fun onObjectChange()
    {
        // DO NOTHING
    }

    companion object
    {
        private val TAG = "BaseNameablePresenter"
    }

}
