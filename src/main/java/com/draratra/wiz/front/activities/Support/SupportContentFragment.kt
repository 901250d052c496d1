/*
 * Shows the support screen: once the view exists it sets the activity title and builds a
 * SupportListPresenter, which connects the rvWizSupport RecyclerView to its rows.
 */
package com.draratra.wiz.front.activities.Support

import android.os.Bundle
import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment

class SupportContentFragment: ContentFragment() {
    companion object{val TAG = "SupportContentFragment"}

    var supportPresenter: SupportListPresenter? = null

    override fun getLayoutResId(): Int = R.layout.wizsupport_fragment

    fun initSubscriptions() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.Menu_Support)
        context?.let {
            // The presenter is only created when a context is available, so supportPresenter can
            // still be null after this method.
            supportPresenter = SupportListPresenter(this, requireView().findViewById(R.id.rvWizSupport), it)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {_context ->
            if(supportPresenter == null){
                supportPresenter = SupportListPresenter(this, requireView().findViewById(R.id.rvWizSupport), _context)
            }
        }
    }
}
