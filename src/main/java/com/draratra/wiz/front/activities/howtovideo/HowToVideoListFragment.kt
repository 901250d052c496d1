/*
 * Displays the videos of one how-to section and opens a detail screen when one is tapped. The
 * section id comes from the fragment arguments and is sent to the view model as input. The view
 * model's output stream then delivers the video list to the adapter and, when no title argument
 * was passed, the section title for the activity. A tap builds a bundle with the video's id and
 * title and asks the hosting HowToVideoActivity to swap in the detail fragment.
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

class HowToVideoListFragment : ContentFragmentMVVM<HowToVideoListViewModel>() {

    private lateinit var recyclerView: RecyclerView
    private var viewAdapter: HowToVideoListAdapter? = null
    override lateinit var viewModel: HowToVideoListViewModel
    override fun getLayoutResId(): Int = R.layout.how_to_video_general_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is assigned before super.onViewCreated runs, so the lateinit property is
        // already set when the base class code executes.
        viewModel = HowToVideoListViewModel()
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_how_to_video)

        // Without a section_id argument no list request is sent, and the list stays empty.
        arguments?.getString("section_id")?.let {
            viewModel.input.onNext(HowToVideoListViewModelInput.OnGetVideoList(it))
        }
    }

    override fun subscribeViewModelOutput(viewModel: HowToVideoListViewModel) {
        viewModel.output.subscribe {
            when (it) {
                is HowToVideoListViewModelOutput.UpdateVideoList -> onItemsUpdated(it.videoItemList)
                is HowToVideoListViewModelOutput.UpdateTitle -> activity?.title = it.title
            }
        }.disposedBy(compositeDisposable)
    }

    private fun onItemsUpdated(items: List<HowToVideoListItem>) {
        val context = context ?: return

        if (items.isEmpty()) {
            //TODO Set default message
        }

        // The first update creates the adapter with the tap handler. Later updates replace the
        // existing adapter's itemList and attach it to the RecyclerView again.
        viewAdapter?.let {
            it.itemList = items
            recyclerView.setupLinearVertically(it)
        } ?: kotlin.run{
            viewAdapter = HowToVideoListAdapter(context, items, goToVideoDetail)
            viewAdapter?.let {
                recyclerView.setupLinearVertically(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A section_title argument sets the activity title directly. Only when it is absent is the
        // title requested from the view model by section id, and it arrives later as UpdateTitle.
        arguments?.getString("section_title")?.let {
            activity?.title = it
        } ?: kotlin.run {
            arguments?.getString("section_id")?.let { sectionId ->
                viewModel.input.onNext(HowToVideoListViewModelInput.OnGetTitle(sectionId))
            }
        }
    }

    private val goToVideoDetail : (videoId: Int, videoTitle: String) -> Unit = { videoId, videoTitle ->
        val bundle = Bundle()
        bundle.putInt("video_id", videoId)
        bundle.putString("video_title", videoTitle)
        (context as? HowToVideoActivity)?.apply {
            instantiateAndReplaceContentFragment(
                HowToVideoDetailFragment::class.java,
                bundle,
                true,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
            )
        }
    }
}
