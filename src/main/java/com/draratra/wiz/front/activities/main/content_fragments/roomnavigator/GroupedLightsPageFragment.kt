/*
 * Shows one page of a group's lights as a two-column grid. onCreate reads the page index and group
 * id from the arguments. onViewCreated builds the grid layout manager and posts the rest of the
 * setup: adding spacing, attaching the manager and, when a drag listener is known, setting an
 * adapter over that page's lights. The group is looked up by id through Wiz.groupDao, and
 * GroupedLightsProvider cuts its lights into pages of four. The drag listener is not saved in the
 * arguments; it comes from newInstance through setDragListener or from the parent dialog.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.adapters.GroupedLightRVAdapter
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.itemdecorations.GridSpacingItemDecoration

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class GroupedLightsPageFragment : Fragment() {

	private var adapter: GroupedLightRVAdapter? = null
	var layoutManager: GridLayoutManager? = null
	private var onDragListener: View.OnDragListener? = null

	var position: Int? = 0
	var groupId: Int? = 0

	private val NUMBER_OF_COLUMNS = 2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Both fields become null only when there are no arguments at all; a missing key gives 0.
		position = arguments?.getInt(PARAM_POSITION)
		groupId = arguments?.getInt(PARAM_GROUP_ID)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.layout_grouped_lights_dialog_page, container, false)

	override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
		super.onViewCreated(v, savedInstanceState)

		// Anonymous subclass, so that every layout pass also starts the delayed lookup below.
		layoutManager = object : GridLayoutManager(context, NUMBER_OF_COLUMNS) {
			override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
				super.onLayoutChildren(recycler, state)
				// Look up the last light of this page three seconds after each layout pass
				Flowable.timer(3, TimeUnit.SECONDS)
						.onBackpressureLatest()
						.subscribeWithErrorHandled {
							Wiz.groupDao.getById(groupId)?.let { entity ->
								val lights = GroupedLightsProvider(entity).get4GroupedLights(position!!)
								if (findFirstCompletelyVisibleItemPosition() == 0) {
									layoutManager?.findViewByPosition(lights.size - 1)
								}
							}
						}
			}
		}
		// The RecyclerView is looked up again inside the runnable, which runs after onViewCreated
		// returns; if it is absent, nothing is set up.
		view?.findViewById<RecyclerView>(R.id.rvGroupLight)?.post {
			view?.findViewById<RecyclerView>(R.id.rvGroupLight)!!.addItemDecoration(GridSpacingItemDecoration(NUMBER_OF_COLUMNS, 6.dp(), false, true))
			view?.findViewById<RecyclerView>(R.id.rvGroupLight)!!.layoutManager = layoutManager

			// No adapter is attached without a drag listener; the listener is not stored in the
			// arguments, so a fragment the system recreates takes its dialog's again.
			onDragListener = onDragListener ?: (parentFragment as? GroupedLightsDialogFragment)?.dragListener
			Wiz.groupDao.getById(groupId)?.let { entity ->
				if (position != null && onDragListener != null) {
					// Page position 1 takes the group's lights 4 to 7.
					val lights = GroupedLightsProvider(entity).get4GroupedLights(position!!)
					context?.let { view?.findViewById<RecyclerView>(R.id.rvGroupLight)!!.adapter = GroupedLightRVAdapter(it, lights, onDragListener!!) }
				}
			}
		}
	}

	companion object {

		private val TAG = "GroupedLightsPageFragment"
		private val PARAM_POSITION = "position"
		private val PARAM_GROUP_ID = "group_id"

		/**
		 * position and groupId go into the arguments Bundle that onCreate reads back.
		 */
		fun newInstance(position: Int, groupId: Int, onDragListener: View.OnDragListener): GroupedLightsPageFragment {
			val fragment = GroupedLightsPageFragment()
			val args = Bundle()
			args.putInt(PARAM_POSITION, position)
			args.putInt(PARAM_GROUP_ID, groupId)
			fragment.arguments = args
			fragment.setDragListener(onDragListener)
			return fragment
		}
	}

	fun setDragListener(onDragListener: View.OnDragListener) {
		this.onDragListener = onDragListener
	}
}
