/*
 * Builds the support menu and handles taps on it. The init block makes the row list and puts the
 * video row first unless Wiz.isChinaBuild is set. It then gives that same list to both the adapter
 * and the click listener, so a tapped position maps back to its item. Each row type leads
 * somewhere different: Helpshift chat, Helpshift FAQs, email, or HowToVideoActivity.
 */
package com.draratra.wiz.front.activities.Support

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.ICommunicateWithUs
import com.draratra.wiz.front.activities.Support.SupportListAdapter.Companion.VIEW_TYPE
import com.draratra.wiz.front.activities.howtovideo.HowToVideoActivity
import com.draratra.wiz.helpshift.HelpshiftManager

class SupportListPresenter(val fragment: ContentFragment, private val rvAboutWizList: RecyclerView, val context: Context): ICommunicateWithUs{
    val helpshiftManager: HelpshiftManager = HelpshiftManager()
    private val aboutWizAdapter: SupportListAdapter
    private val linearLayoutManager: LinearLayoutManager

    init {
        val itemList = arrayListOf(
            SupportItem(VIEW_TYPE.ITEM, R.drawable.icon_faq_book, Wiz.getString(R.string.Profile_FAQTitle), ""),
            SupportItem(VIEW_TYPE.TYPE_SUBTEXTED, R.drawable.icon_side_bar_support_chat_unselected, Wiz.getString(R.string.Profile_SupportChatTitle), Wiz.getString(R.string.Profile_SupportChatHint)),
            SupportItem(VIEW_TYPE.EMAIL, R.drawable.icon_side_bar_support_email_unselected, Wiz.getString(R.string.Profile_SupportEmail), ""))

        if (!Wiz.isChinaBuild)
            // Inserting at index 0 shifts the other rows down; for example, FAQ moves from
            // position 0 to 1. Clicks stay correct because they look up the position in this same
            // list.
            itemList.add(0, SupportItem(VIEW_TYPE.VIDEO, R.drawable.ic_how_to_video, Wiz.getString(R.string.Title_How_To_Video), ""))

        aboutWizAdapter =
                SupportListAdapter( itemList, context, object : SupportListAdapter.OnItemClickListener{
                    override fun onClick(position: Int) {
                        // A tap does nothing if the fragment is no longer attached to an activity.
                        fragment.activity?.let { activity ->
                            when(itemList.getOrNull(position)?.item){
                                VIEW_TYPE.TYPE_SUBTEXTED -> helpshiftManager.showHelpShift(activity, HelpshiftManager.SupportType.CHAT, null)
                                VIEW_TYPE.EMAIL -> emailUs(activity, R.string.Support_OptionEmail)
                                VIEW_TYPE.ITEM -> helpshiftManager.showHelpShift(activity, HelpshiftManager.SupportType.FAQs, null, null)
                                VIEW_TYPE.VIDEO -> activity.startActivity(Intent(activity, HowToVideoActivity::class.java))
                                else ->{}
                            }
                        }
                    }
                })
        // The layout manager is built from the application context rather than the context passed
        // to this presenter.
        linearLayoutManager = LinearLayoutManager(Wiz.application.context)
        rvAboutWizList.layoutManager = linearLayoutManager
        rvAboutWizList.adapter = aboutWizAdapter
    }
}
