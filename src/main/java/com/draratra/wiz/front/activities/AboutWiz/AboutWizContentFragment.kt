/*
 * Shows the About screen. Once its view exists, it sets the activity title and hands the layout's
 * RecyclerView to an AboutWizListPresenter, which fills the list and handles its taps.
 */
package com.draratra.wiz.front.activities.AboutWiz

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment

class AboutWizContentFragment : ContentFragment() {


    /* Presenters that enable fragment sub-views to inject content programmatically*/
    var aboutWizPresenter: AboutWizListPresenter? = null

    /**
     * The presenter is rebuilt on each view creation, so it always drives the current
     * RecyclerView. With no context, no presenter is made and the list gets no adapter. The !!
     * throws if the layout has no rvAboutWiz.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.Menu_About_WiZ)

        // Set up the list of external links for each new view.
        if (context != null) {
            val rvAboutWizList = getView()?.findViewById<RecyclerView>(R.id.rvAboutWiz)!!
            aboutWizPresenter = AboutWizListPresenter(this, rvAboutWizList, context!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutResId(): Int {
        return R.layout.aboutwiz_fragment
    }

    companion object {

        val TAG = AboutWizContentFragment::class.java.simpleName
    }
}
