/*
 * Defines the roles of a light grid: an interactor reports entity IDs as they are added or
 * removed, and the presenter receives those reports and turns them into position-based
 * RecyclerView adapter notifications through the View. Companion factories build the default
 * presenter and interactor implementations.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.light_grid_viper

import androidx.recyclerview.widget.RecyclerView

interface LightGridContract {

    interface View {
        fun notifyItemInserted(position: Int)
        fun notifyDataSetChanged()
        fun notifyItemRemoved(position: Int)
        fun getCurrentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * Presenter extends InteractorOutput, so the same object that drives the View is also the type
     * the interactor's output can hold.
     */
    interface Presenter : InteractorOutput {
        companion object {

            fun newInstance(
                view: View,
                interactor: Interactor
            ): Presenter =
                LightGridPresenterImpl(view, interactor)
        }
    }

    interface InteractorOutput {


        fun onItemAdded(entityId: Int)
        fun onItemRemoved(entityId: Int)
    }

    interface Interactor {

        fun getOutput(): InteractorOutput?

        fun initLightAndGroupSubscription()
        fun clearSubscription()


        companion object {

            fun newInstance(): Interactor =
                LightGridInteractorImpl()
        }
    }

}
