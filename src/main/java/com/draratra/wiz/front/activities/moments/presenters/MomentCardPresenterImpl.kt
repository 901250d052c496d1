/*
 * Fills a moment card with scene icons by fetching the moment's lights and their unique scenes
 * from the interactor and handing each scene's drawable to the view.
 */
package com.draratra.wiz.front.activities.moments.presenters

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.front.activities.moments.contracts.MomentCardContract

class MomentCardPresenterImpl(val view: MomentCardContract.View, val interactor: MomentCardContract.Interactor) : MomentCardContract.Presenter {

    override fun onBindViewHolder(momentEntity: WizMomentEntity) {
        // Clearing comes first so icons from an earlier bind don't remain when either lookup below
        // returns null and stops early.
        view.clearPreviousIcons()

        val lightsList = interactor.getMomentLightListByMoment() ?: return
        val sceneList = interactor.getUniqueSceneList(lightsList) ?: return

        // Show at most four scene icons on the card
        sceneList.mapNotNull { lightEntity ->
            if (lightEntity.colorWithWhite != null)
                // Scenes with a color get a drawable from that color and light type; others use an
                // icon resource, and are dropped if none exists.
                interactor.getColorSceneDrawable(lightEntity.colorWithWhite!!, lightEntity.lightType)
            else {
                val icon = interactor.getSceneIconResource(sceneList, lightEntity)
                if (icon != null) ResourcesCompat.getDrawable(Wiz.resources, icon, null) else null
            }
        }.take(4).forEach { view.addSceneIcon(it) }
    }
}
