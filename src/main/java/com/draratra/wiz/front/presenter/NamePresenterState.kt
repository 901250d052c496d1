/*
 * Names two presenter modes, editing and viewing, with no other data.
 */
package com.draratra.wiz.front.presenter

enum class NamePresenterState {
    EDIT_MODE,
    VIEW_MODE
}
