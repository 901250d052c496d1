/*
 * Shows this light-info section only when the light's type is unsupported, and makes the FAQ text
 * open the matching help article. The constructor sets visibility first and then attaches the
 * click listener, while onObjectChange reloads the light by id and recomputes visibility.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View
import android.widget.TextView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.extensions.setGone

class UnsupportedLightTypePresenter(parentView: View, tvFaq: TextView, iFragment: IContentFragment, concerned: WizLightEntity) : GenericPresenter<WizLightEntity>(parentView, iFragment, concerned) {

    var tvFaq : TextView = tvFaq
    var iFragment : IContentFragment = iFragment

    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        // A null entity or null flag counts as supported, so setGone receives true.
        parentView?.setGone(!(concernedObject?.getIsLightTypeUnsupported() ?: false))
    }

    override fun initEvents() {
        tvFaq.setOnClickListener {
            val manager = HelpshiftManager()
            // Only open the FAQ when the fragment is attached to an activity
            iFragment.activity?.let { activity ->
                manager.showHelpShift(activity, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.unsupportedLightType)
            }
        }
    }

    override fun onObjectChange() {
        // Without an entity id, the current visibility is left unchanged.
        val id = concernedObject?.id ?: return
        // The light is re-read from the DAO rather than the held entity; the !! throws if lightDao
        // is null.
        val light = Wiz.lightDao!!.getById(id)
        parentView?.setGone(!(light?.getIsLightTypeUnsupported() ?: false))
    }
}
