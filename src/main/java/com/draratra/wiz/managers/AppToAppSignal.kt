/*
 * Outcomes and navigation steps broadcast through AlexaAppToAppManager.publishProcessor.
 */
package com.draratra.wiz.managers

enum class AppToAppSignal {
    ToStartLink,
    ToManualSetup,
    ToUnlink,
    ToLink,
    UnlinkSuccess,
    UnlinkFailed,
    LinkSuccess,
    LinkFailed;
}
