/*
 * Lists how-to video sections and opens a section's video list when one is tapped. On view
 * creation the fragment builds its view model, finds the recycler and requests the sections.
 * Results come back on the main thread and fill one adapter, which is kept and reused for later
 * updates. A tap puts the section id and title into a bundle and has the host activity swap in the
 * list fragment.
 */
package com.draratra.wiz.front.activities.howtovideo

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setupLinearVertically

import io.reactivex.android.schedulers.AndroidSchedulers

class HowToVideoSectionFragment : ContentFragmentMVVM<HowToVideoSectionViewModel>() {

    private lateinit var recyclerView: RecyclerView
    private var viewAdapter: HowToVideoSectionAdapter? = null
    override lateinit var viewModel: HowToVideoSectionViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The lateinit property must be assigned here, before the base call, because reading it
        // earlier throws.
        viewModel = HowToVideoSectionViewModel()
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.rv_how_to_video)
        viewModel.input.onNext(HowToVideoSectionViewModelInput.OnGetSections)
    }

    /**
     * Only a host that is a HowToVideoActivity performs the replace; in any other host a tap does
     * nothing.
     */
    private val goToVideoList: (String, String) -> Unit = { sectionId: String, sectionTitle: String ->
        val bundle = Bundle()
        bundle.putString("section_id", sectionId)
        bundle.putString("section_title", sectionTitle)
        (context as? HowToVideoActivity)?.instantiateAndReplaceContentFragment(
            HowToVideoListFragment::class.java, bundle, true,
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
        )
    }

    override fun subscribeViewModelOutput(viewModel: HowToVideoSectionViewModel) {
        // Output is moved to the main thread because it updates views. Output types other than
        // section updates are ignored.
        viewModel.output.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it is HowToVideoSectionViewModelOutput.UpdateSections) {
                onItemsUpdated(it.sectionItemList)
            }
        }.disposedBy(compositeDisposable)
    }

    private fun onItemsUpdated(items: List<HowToVideoSectionItem>) {
        // Returns without work when the fragment is no longer attached to a context.
        val context = context ?: return
        if (items.isEmpty()) {

        }
        // The first result creates the adapter. Later results replace its item list and pass the
        // same adapter to the recycler again.
        if (viewAdapter == null) {
            viewAdapter = HowToVideoSectionAdapter(context, items, onItemClick = goToVideoList)
            recyclerView.setupLinearVertically(viewAdapter!!)
        } else {
            viewAdapter?.itemList = items
            recyclerView.setupLinearVertically(viewAdapter!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title is restored when the user comes back from the
        // video list.
        activity?.title = getString(R.string.Title_How_To_Video)
    }

    override fun getLayoutResId(): Int {
        return R.layout.how_to_video_general_fragment
    }
}
