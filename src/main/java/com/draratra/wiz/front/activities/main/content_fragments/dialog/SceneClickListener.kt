/*
 * Callbacks from the scene dialog for picking a scene, a color, or a white.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import androidx.fragment.app.DialogFragment
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.interfaces.ISceneEntity

interface SceneClickListener {
    fun onSceneClicked(dialogFragment: DialogFragment, sceneItem: ISceneEntity)
    /**
     * Default arguments let callers omit isSendAnalytic, which then defaults to true; overriding
     * implementations cannot redeclare those defaults.
     */
    fun onColorSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean = true)
    fun onWhiteSelected(dialogFragment: DialogFragment, colorWithWhite: ColorWithWhite)
    fun onWhiteFromSliderSelected(colorWithWhite: ColorWithWhite, isSendAnalytic: Boolean = true)
}
