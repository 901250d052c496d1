/*
 * Lifecycle hooks a fragment forwards, and onFragmentDestroy does nothing by default.
 */
package com.draratra.wiz.front.activities.pairing.generics

interface FragmentLifeCycle
{
    fun onFragmentViewCreated()
    fun onFragmentResume()
    fun onFragmentPause()
    fun onFragmentDestroy() {}
}
