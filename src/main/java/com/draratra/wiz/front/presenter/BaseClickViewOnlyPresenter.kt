package com.draratra.wiz.front.presenter

import android.view.View

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

open class BaseClickViewOnlyPresenter(private val view: View, private val iClick: IClick) : Presenter() {
    init {
        initViews(view)
        initDataBeforeEvents()
        initEvents()
    }

    interface IClick {
        fun onClick()
    }

    override fun initViews(view: View) {}

    override fun initDataBeforeEvents() {}

    override fun initEvents() {
        // clicks() emits once per completed tap, not for cancelled gestures. throttleFirst keeps only
        // the first one in each 300 ms window, so one gesture gives one onClick.
        RxView.clicks(view)
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                iClick.onClick()
            }
    }
}
