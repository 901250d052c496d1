/*
 * Base for presenters that hold an object and a fragment and can watch the object for changes. The
 * fragment is kept only through a weak reference, so fragment returns null once the fragment has
 * been collected, and callers must handle that. initSubscription turns changes of a WizBaseEntity
 * into throttled onObjectChange calls on the main thread, and clearSubscription stops them.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class GenericPresenter<T>: Presenter {

    private val TAG: String = GenericPresenter::class.java.simpleName
    protected var parentView: View? = null
    var concernedObject: T? = null
        protected set

    protected var subscription: Disposable? = null
    private var weakReferencedContentFragment: WeakReference<IContentFragment?>? = null
    var fragment: IContentFragment?
        get() = weakReferencedContentFragment?.get()
        protected set(fragmentPassed) {
            weakReferencedContentFragment = WeakReference(fragmentPassed)
        }

    constructor(parentView: View?, iFragment: IContentFragment, concerned: T?) {
        this.parentView = parentView
        this.concernedObject = concerned
        this.fragment = iFragment
    }

    /**
     * With this constructor, parentView stays null.
     */
    constructor(concernedObject: T?, fragment: IContentFragment) {
        this.concernedObject = concernedObject
        this.fragment = fragment
    }

    override fun initViews(view : View) {}

    override fun initDataBeforeEvents() {}

    override fun initEvents() {}

    open fun initSubscription() {
        // dispose the previous subscription before creating a new one
        subscription?.dispose()
        (concernedObject as? WizBaseEntity<*>)?.let {
            // skip(1) drops the first emitted item, so only later emissions count. throttleLast
            // then passes only the last item of each 500 ms window; for example, three updates
            // within 200 ms give a single onObjectChange call. Objects that are not a
            // WizBaseEntity get no subscription.
            subscription = it.asObservableOnRealmThread()
                    ?.skip(1)
                    ?.onBackpressureDrop()
                    ?.throttleLast(500, TimeUnit.MILLISECONDS)
                    ?.subscribeOn(AndroidSchedulers.mainThread())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWithErrorHandled({ onObjectChange() })

        }
    }

    protected abstract fun onObjectChange()

    /**
     * Setting the field to null makes a later initSubscription or clearSubscription call skip the
     * dispose.
     */
    open fun clearSubscription() {
        subscription?.dispose()
        subscription = null
    }

}
