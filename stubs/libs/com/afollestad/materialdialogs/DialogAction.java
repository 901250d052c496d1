/*
 * Stand-in for material-dialogs' DialogAction: the served material-dialogs 0.9.6.0 is built on the
 * old support library, which is not on Maven Central, so it cannot load.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
