/*
 * Lists every row kind the scene list can hold, headers and controls included.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

enum class SceneOrHeader { SCENE, HEADER, SAVED_COLOR, CUSTOM_COLOR_PICKER, CUSTOM_COLOR_PICKER_INDICATOR,
    SAVED_CUSTOM_WHITE, CUSTOM_WHITE_PICKER, CUSTOM_WHITE_PICKER_INDICATOR,
    MOMENT, DIMMING_SLIDER, SPEED_SLIDER, USE_PREVIOUS_SETTING_TOGGLE
}
