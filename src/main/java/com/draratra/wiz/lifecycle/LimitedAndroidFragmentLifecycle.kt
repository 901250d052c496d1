/*
 * Declares four no-argument lifecycle callbacks that every implementer must provide.
 */
package com.draratra.wiz.lifecycle

interface LimitedAndroidFragmentLifecycle {
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun onViewCreated()
}
