package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.BackMenuActivity

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Consumer for successful light/fan deletion
 */
class OnSuccessSubscribeConsumer(
    private val subscription: Ref.ObjectRef<Disposable?>,
    private val presenter: DeleteLampPresenter
) : Consumer<WizLightEntity> {
    /**
     * Deleted successfully
     *
     * @param wizLightEntity Light entity who has been deleted
     */
    @Throws(Exception::class)
    override fun accept(wizLightEntity: WizLightEntity) {
        // Go back to My Lights activity
        presenter.fragment?.activity?.finish()
        // Called right after finish so the slide-out pair (index 0 and 1) replaces the default
        // exit animation.
        presenter.fragment?.activity?.overridePendingTransition(
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT[0],
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT[1]
        )


        // Dispose subscription
        subscription.element?.dispose()
    }
}
