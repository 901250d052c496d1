/*
 * Hosts the screen for one integration type, which is passed in through newInstance as a fragment
 * argument. onCreate reads that type and restores the id of the child container. onCreateView then
 * sets the activity title and places a single ThirdPartyIntegrationFragment into a LinearLayout it
 * creates inside llFragmentContainer. The container id is saved with the instance state, so after
 * recreation the restored child finds a container with the same id and no second child is added.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.draratra.wiz.R
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.managers.HomeManager

class ThirdPartyIntegrationsParentContentFragment: ContentFragment() {

    private var fragmentContainer: LinearLayout? = null

    private var integrationType: IntegrationType? = null

    private var childContainerId = View.NO_ID

    override fun getLayoutResId(): Int {
        return R.layout.third_party_integrations_parent_content_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without saved state, or with a bundle missing the key, this stays View.NO_ID, so a fresh
        // id is generated later.
        childContainerId = savedInstanceState?.getInt(CHILD_CONTAINER_ID, View.NO_ID) ?: childContainerId

        // Without this argument, integrationType stays null and onCreateView creates no child
        // fragment.
        if (arguments?.containsKey(INTEGRATION_TYPE_NAME) == true) {
            integrationType = arguments?.getParcelable(INTEGRATION_TYPE_NAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        val view = super.onCreateView(inflater, container, savedInstanceState)

        // If this is null, the addView and visibility calls below do nothing.
        fragmentContainer = view?.findViewById(R.id.llFragmentContainer)

        integrationType?.let {
            activity?.setTitle(it.groupNameRes)
            createChildFragmentsGivenIntegrationType(it, fragmentContainer)
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the generated id so that the next onCreate reuses it instead of making a new one.
        outState.putInt(CHILD_CONTAINER_ID, childContainerId)
    }

    private fun createChildFragmentsGivenIntegrationType(integrationType: IntegrationType, fragmentContainer: ViewGroup?) {
        // The child fragment needs a container with a unique id. The id is generated once and kept
        // across recreation, so add() and the restored child can target this layout.
        if (childContainerId == View.NO_ID) {
            childContainerId = View.generateViewId()
        }
        val fragmentLayout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            id = childContainerId
        }

        // After recreation, the fragment manager has already restored the child under this
        // container id, so adding it again would duplicate it.
        if (childFragmentManager.findFragmentById(childContainerId) == null) {
            // The child is tagged with the access hint of the current home. commit() runs later,
            // so the layout added below is in the hierarchy by the time the child's view is
            // attached to it.
            childFragmentManager.beginTransaction()
                .add(
                    fragmentLayout.id,
                    ThirdPartyIntegrationFragment.newInstance(integrationType),
                    integrationType.getAccessHint(HomeManager.currentHome)
                )
                .commit()
        }

        fragmentContainer?.addView(fragmentLayout)
        fragmentContainer?.visibility = View.VISIBLE
    }

    companion object {
        val TAG: String = "ThirdPartyIntegrationsParentContentFragment"

        const val INTEGRATION_TYPE_NAME = "INTEGRATION_TYPE"

        private const val CHILD_CONTAINER_ID = "CHILD_CONTAINER_ID"

        /**
         * Stores the type under INTEGRATION_TYPE_NAME, the same key onCreate reads.
         */
        fun newInstance(integrationType: IntegrationType): ThirdPartyIntegrationsParentContentFragment {
            val instance = ThirdPartyIntegrationsParentContentFragment()
            val args = Bundle()
            args.putParcelable(INTEGRATION_TYPE_NAME, integrationType)
            instance.arguments = args
            return instance
        }
    }
}
