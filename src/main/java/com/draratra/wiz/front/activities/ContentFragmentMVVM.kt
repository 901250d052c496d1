package com.draratra.wiz.front.activities

import android.os.Bundle
import android.view.View
import io.reactivex.disposables.CompositeDisposable

/**
 * Fragment base that binds a view model to the view lifecycle. It subscribes to the view model's
 * output once the view exists. It clears those subscriptions and disposes the view model before
 * the view is torn down.
 */
abstract class ContentFragmentMVVM<VM : BaseMVVMViewModel<*, *>> : ContentFragment() {
    protected val compositeDisposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeViewModelOutput(viewModel)
    }

    override fun onDestroyView() {
        // The container is cleared rather than disposed, so it can accept new subscriptions if the
        // view is created again.
        compositeDisposable.clear()
        viewModel.onDispose()
        super.onDestroyView()
    }

    abstract var viewModel: VM

    abstract fun subscribeViewModelOutput(viewModel: VM)
}
