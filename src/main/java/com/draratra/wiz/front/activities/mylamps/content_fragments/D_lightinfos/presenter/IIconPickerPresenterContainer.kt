/*
 * Lets a holder ask its container to refresh the panel UI.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

interface IIconPickerPresenterContainer {

    fun updatePanelUI()
}
