/*
 * Loads the current home's users into a RecyclerView, or shows an empty-state text instead. The
 * constructor runs initViews and then initDataBeforeEvents, which calls setHomeUsers. That method
 * reads HomeManager.currentHomeUsers on an IO thread and builds the adapter back on the main
 * thread. Tapping a row opens the member screen for that user's id. A role change asks the host
 * fragment to refresh its delete button, but only when the host is a SettingsFragment.
 */
package com.draratra.wiz.front.activities.members.presenters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.members.B_member.MembersMemberContentFragment
import com.draratra.wiz.front.activities.members.adapters.MembersRVAdapter
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import com.draratra.wiz.front.adapters.IViewHolderClicksListener
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MemberListPresenter (
        internal val tvNoHomeUsers: TextView?,
        internal val rvMembers: RecyclerView?,
        private val inflater: LayoutInflater,
        internal var linearLayoutManager: LinearLayoutManager,
        internal var fragment: IContentFragment
): Presenter() {
    //ENTITY
    internal var homeUsers : List<WizHomeUserEntity>? = null
    //ADAPTER
    private var membersRVAdapter: MembersRVAdapter? = null

    companion object {
        private const val TAG = "MemberListPresenter"
    }

    init {
        initViews(null)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View?) {
        // setHasFixedSize(true) lets RecyclerView skip measuring itself again when the adapter's
        // contents change.
        rvMembers?.layoutManager = linearLayoutManager
        rvMembers?.setHasFixedSize(true)
    }

    override fun initDataBeforeEvents() {
        setHomeUsers()
    }

    override fun initEvents() {}

    fun setHomeUsers() {
        // Held so that both callbacks can dispose this one-shot stream after it has handled its
        // single item.
        var subscription: Disposable? = null

        // just(true) only triggers the work, and map stores and wraps currentHomeUsers on the IO
        // scheduler, away from the main thread.
        subscription = Flowable.just(true)
                .map {
                    homeUsers = HomeManager.currentHomeUsers
                    homeUsers.toOptional()
                }
                .filterHasValue()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _ ->
                            if (!homeUsers.isNullOrEmpty()) {
                                // A new adapter is built from the list on every successful load,
                                // replacing any earlier one on rvMembers.
                                homeUsers?.let {
                                    membersRVAdapter = MembersRVAdapter(
                                        fragment, it,
                                        object : IViewHolderClicksListener {
                                            // position indexes the list captured when the adapter
                                            // was built, so position 2 sends the third user's id.
                                            // The id!! call throws if that user has no id.
                                            override fun onItemClick(position: Int) {
                                                val mBundle = Bundle()
                                                mBundle.putInt(
                                                    MembersMemberContentFragment.PARAM_HOME_USER_ID,
                                                    it[position].id!!
                                                )
                                                // Navigation is delegated to the host fragment,
                                                // which receives the bundle keyed by
                                                // PARAM_HOME_USER_ID.
                                                fragment.replaceContentFragment(
                                                    MembersMemberContentFragment::class.java, mBundle,
                                                    true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                                                )
                                            }
                                        },
                                        object : MembersRVAdapter.OnRoleChangedListener {
                                            // newRole is ignored here. The as? cast makes this do
                                            // nothing when the host fragment is not a
                                            // SettingsFragment.
                                            override fun onRoleChangedListener(newRole: HomeUserRole) {
                                                (fragment as? SettingsFragment)?.updateDeleteBtnUI()
                                            }
                                        }
                                    )

                                    rvMembers?.adapter = membersRVAdapter
                                }
                            } else {
                                // This branch runs for an empty list, so zero users hides
                                // rvMembers and shows tvNoHomeUsers. Only this branch changes
                                // visibility.
                                tvNoHomeUsers?.visibility = View.VISIBLE
                                rvMembers?.visibility = View.GONE
                            }
                            // The stream emits at most one item, so disposing here releases the
                            // subscription after that item. The error callback does the same.
                            subscription?.dispose()
                        },
                        { e ->
                            logCrashlyticsException(e)
                            subscription?.dispose()
                        }
                )
    }
}
