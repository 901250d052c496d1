/*
 * Gives pairing content fragments the search-light helper held by their hosting PairingActivity.
 */
package com.draratra.wiz.front.activities.pairing.generics

import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract

abstract class CanSearchLightFragment : ContentFragment()
{
    /**
     * Read again on each access, and null when the fragment is detached or its host is not a
     * PairingActivity.
     */
    val searchLightHelperInteractor: SearchLightHelperContract.SearchLightHelperInteractor? get()
    {
        return (activity as? PairingActivity)?.searchLightHelperInteractor
    }
}
