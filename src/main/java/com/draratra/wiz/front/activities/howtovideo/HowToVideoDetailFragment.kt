/*
 * Shows one how-to video. It creates its view model, sends it the video id from its arguments, and
 * renders the resulting detail as an embedded player iframe in a WebView above a description. A
 * WebChromeClient moves the player's fullscreen view into an overlay layout, hides the action bar
 * and locks landscape. Undoing that restores portrait, and orientation changes toggle the window
 * fullscreen flags. The WebView is paused and resumed with the fragment.
 */
package com.draratra.wiz.front.activities.howtovideo

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizHowToVideoDetailEntity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone

class HowToVideoDetailFragment : ContentFragmentMVVM<HowToVideoDetailViewModel>() {

    override lateinit var viewModel: HowToVideoDetailViewModel

    private lateinit var fullScreenLayout: FrameLayout
    private lateinit var videoWebView: WebView
    private lateinit var tvDescription: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super, so the lateinit viewModel is already set if the base class uses
        // it during onViewCreated.
        viewModel = HowToVideoDetailViewModel()

        super.onViewCreated(view, savedInstanceState)

        fullScreenLayout = view.findViewById(R.id.fl_full_screen)
        videoWebView = view.findViewById(R.id.wv_video)
        tvDescription = view.findViewById(R.id.tv_description)

        // Without arguments no request is sent and the screen stays empty; a missing id key reads
        // as 0.
        arguments?.let {
            val videoId: Int = it.getInt(HowToVideoActivity.KEY_VIDEO_ID)
            viewModel.input.onNext(
                HowToVideoDetailViewModelInput.OnGetVideoDetail(
                    videoId
                )
            )
        }
    }

    // region lifecycle

    override fun onResume() {
        super.onResume()

        // Update the action bar title with the video's title
        activity?.title = arguments?.getString(HowToVideoActivity.KEY_VIDEO_TITLE)

        // resumeTimers is process-wide in WebView, so it undoes the global pause done in onPause.
        videoWebView.onResume()
        videoWebView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers stops JavaScript timers for every WebView in the process, not just this one.
        videoWebView.onPause()
        videoWebView.pauseTimers()
    }

    // endregion

    // region methods

    private fun onItemsUpdated(videoDetail: WizHowToVideoDetailEntity) {
        // videoId, videoProvider and description must all be non-null; a null one throws
        // NullPointerException here.
        updateVideo(videoDetail.videoId!!, videoDetail.videoProvider!!)
        updateDescription(videoDetail.description!!)
    }

    private fun updateDescription(description: String) {
        tvDescription.text = description
    }

    private fun updateVideo(videoID: String, videoProvider: String) {
        // Only "youku" selects the Youku template; "youtube" and any other value fall back to
        // YouTube, so provider "vimeo" with id "abc" still yields the youtube-nocookie embed URL
        // for "abc".
        val baseUrl = when (videoProvider) {
            youtubeProvider.first -> String.format(youtubeProvider.second, videoID)
            youkuProvider.first -> String.format(youkuProvider.second, videoID)
            else -> String.format(youtubeProvider.second, videoID)
        }
        // A full-width, 200-pixel-high iframe with allowfullscreen, so the player can request the
        // custom view that getFullScreenClient handles.
        val html = "<html><body style='margin:0;padding:0;'>" +
                "<iframe width=\"100%\" " +
                "height=\"200\" " +
                "src=\"$baseUrl\" " +
                "scrolling=\"no\" " +
                "frameborder=\"0\" " +
                "border=\"0\" " +
                "allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture\" " +
                "allowfullscreen>" +
                "</iframe>" +
                "</body></html>"

        // The embedded player needs JavaScript, and the chrome client must be set for the
        // fullscreen callbacks to reach this fragment.
        videoWebView.settings.javaScriptEnabled = true
        videoWebView.webChromeClient = getFullScreenClient()
        videoWebView.loadData(
            html,
            "text/html",
            "utf-8"
        )
    }

    private fun getFullScreenClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                // The player's fullscreen view is placed in the overlay layout, which is then
                // shown over the regular content.
                fullScreenLayout.addView(view)
                showFullScreen(true)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                // Clearing the overlay drops the fullscreen view handed over in onShowCustomView.
                fullScreenLayout.removeAllViews()
                showFullScreen(false)
            }
        }
    }

    /**
     * Called only when the activity handles configuration changes without being recreated;
     * landscape enables window fullscreen, portrait forces it off, and other orientations leave
     * the flags unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    /**
     * Locking to landscape on entry and portrait on exit produces the orientation change that
     * onConfigurationChanged reacts to; the action bar is toggled only when the host is
     * HowToVideoActivity.
     */
    private fun showFullScreen(show: Boolean) {
        fullScreenLayout.setGone(!show)
        if (show) {
            (activity as? HowToVideoActivity)?.supportActionBar?.hide()
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            (activity as? HowToVideoActivity)?.supportActionBar?.show()
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    //endregion

    // region reactive

    override fun subscribeViewModelOutput(viewModel: HowToVideoDetailViewModel) {
        // Only UpdateVideoDetail is handled; the subscription is released with
        // compositeDisposable.
        viewModel.output.subscribe {
            when (it) {
                is HowToVideoDetailViewModelOutput.UpdateVideoDetail -> {
                    onItemsUpdated(it.videoDetailEntity)
                }
            }
        }.disposedBy(compositeDisposable)
    }


    // endregion

    override fun getLayoutResId(): Int = R.layout.how_to_video_detail_fragment

    /**
     * first is matched against the entity's provider, and second is the format template whose %1$s
     * takes the video id; the locale is read once, when the fragment is constructed.
     */
    private val youtubeProvider =
        Pair("youtube", "https://www.youtube-nocookie.com/embed/%1\$s?hl=${HowToVideoActivity.locale()}")
    /**
     * The Youku template appends "==" right after the id.
     */
    private val youkuProvider =
        Pair("youku", "https://player.youku.com/embed/%1\$s==")
}
