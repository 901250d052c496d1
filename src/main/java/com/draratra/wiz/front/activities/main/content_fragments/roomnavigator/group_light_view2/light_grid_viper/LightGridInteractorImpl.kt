/*
 * Keeps an optional output reference, returned by getOutput, and provides the interactor's entry
 * points for starting and clearing its subscription.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.light_grid_viper

class LightGridInteractorImpl : LightGridContract.Interactor {

    private var output: LightGridContract.InteractorOutput? = null

    override fun getOutput(): LightGridContract.InteractorOutput? {
        return output

    }


    override fun initLightAndGroupSubscription() {
    }


    override fun clearSubscription() {
    }
}
