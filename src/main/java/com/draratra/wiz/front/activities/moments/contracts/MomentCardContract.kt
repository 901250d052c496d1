/*
 * Declares the view, presenter and interactor roles for one moment card, each with a companion
 * factory that returns its single implementation. The presenter is built from a view and an
 * interactor and receives the moment to show through onBindViewHolder. The interactor holds the
 * current moment in a mutable property and offers lookups for its lights, their unique scenes, and
 * the icon or tinted drawable for each scene. The view only receives icons, through a clear call
 * and an add call.
 */
package com.draratra.wiz.front.activities.moments.contracts

import android.graphics.drawable.Drawable
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.front.activities.moments.adapter.MomentListMomentViewHolder
import com.draratra.wiz.front.activities.moments.adapter.SceneList.MomentSceneListItem
import com.draratra.wiz.front.activities.moments.interactor.MomentCardInteractorImpl
import com.draratra.wiz.front.activities.moments.presenters.MomentCardPresenterImpl
import com.draratra.wiz.front.activities.moments.view.MomentCardViewImpl

interface MomentCardContract {

    interface View {

        fun clearPreviousIcons()

        fun addSceneIcon(icon: Drawable)

        companion object {
            // Each call creates a new MomentCardViewImpl wrapped around the given holder.
            fun newInstance(holder: MomentListMomentViewHolder): View =
                MomentCardViewImpl(holder)
        }
    }

    interface Presenter {

        fun onBindViewHolder(momentEntity: WizMomentEntity)

        companion object {
            fun newInstance(view: View, interactor: Interactor): Presenter =
                MomentCardPresenterImpl(view, interactor)
        }
    }

    interface Interactor {
        /**
         * In MomentCardInteractorImpl, both list queries return null while this is null, so it
         * must be set before they are called.
         */
        var momentEntity: WizMomentEntity?

        fun getMomentLightListByMoment(): List<WizMomentLightEntity>?

        fun getUniqueSceneList(lights: List<WizMomentLightEntity>): List<MomentSceneListItem>?

        fun getSceneIconResource(
            uniqueMomentScene: List<MomentSceneListItem>,
            momentScene: MomentSceneListItem
        ): Int?

        fun getColorSceneDrawable(color: ColorWithWhite, lightType: LightType?): Drawable?

        companion object {
            // Takes no arguments, and the returned interactor starts with momentEntity set to
            // null.
            fun newInstance(): Interactor = MomentCardInteractorImpl()
        }
    }

}
