/*
 * Shows a room picker as a popup under a room-name label and its dropdown button, and keeps it in
 * step with a shared ReplayProcessor. Tapping the label or the button opens a popup whose list is
 * run by RoomListRVPresenter. Picking a row writes its name into the label, marks the row as
 * selected, emits the room into the processor and closes the popup. At start the first value the
 * processor replays fills the label, through RoomNameConsumer, and preselects the list row.
 * Callers forward the list's subscription start and stop through initSubscription and
 * cleanSubscription.
 */
package com.draratra.wiz.front.activities.schedules.presenters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.IconStatus
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.RoomListRVAdapter
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.presenter.RoomListRVPresenter
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.disposables.Disposable
import io.reactivex.processors.ReplayProcessor

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.singleLine

class RoomFilterOrSelectionPresenter(val fragment: WeakReference<ContentFragment>, internal val tvRoomName: TextView?, private val ibRoomSwitch : ImageButton?, private val roomFilterSubject : ReplayProcessor<WizRoomEntity>?, private val filterWithAllRooms: Boolean, private val filterWithHome: Boolean): Presenter() {

	/**
	 * @VARIABLES__
	 */
	private var popupWindow: PopupWindow? = null

	/**
	 * Stays null unless the fragment, the inflated view and rvRooms all exist; in that case
	 * initSubscription and cleanSubscription do nothing.
	 */
	private var roomListRVPresenter: RoomListRVPresenter? = null

	/**
	 * @INITIALIZATION__
	 */

	// Constructor
	init {
		// Called from the constructor, so the popup exists before the first value is read. The
		// views are passed in, not inflated, so null is passed here.
		initViews(null)
		initDataBeforeEvents()
	}

	override fun initViews(view: View?) {
		popupWindow = preparePopup()

		ibRoomSwitch?.apply {
			setOnClickListener { showPopup(it) }
			background = null
			setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
		}

		tvRoomName?.apply {
			// The label opens the popup anchored on the button, so without a button a tap on the
			// label does nothing.
			setOnClickListener { ibRoomSwitch?.let { showPopup(it) } }
			singleLine = true
			ellipsize = TextUtils.TruncateAt.MIDDLE
		}
	}

	override fun initDataBeforeEvents() {
		roomFilterSubject
			?.take(1)
			?.let {
				// The consumer must dispose its own subscription, but the Disposable exists only
				// once subscribe returns, so a mutable holder is shared and filled right after.
				val disposable : Ref.ObjectRef<Disposable?> = Ref.ObjectRef()
				it.subscribeWithErrorHandled(RoomNameConsumer(disposable,this)).apply {
					disposable.element = this
				}
			}
	}

	override fun initEvents() {

	}


	private fun preparePopup(): PopupWindow {
		// Initialize a new instance of popup window
		val popupWindow = PopupWindow(fragment.get()?.context)
		popupWindow.setBackgroundDrawable(null)

		// Set the popup window to be focusable
		popupWindow.isFocusable = true

		// Set the popup window size
		popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
		// Fixed at 300dp wide, while the height follows the content.
		popupWindow.width = convertDisplayUtils.convertDpToPx(300)


		// Layout will be done via presenter
		val inflater: LayoutInflater? = fragment.get()?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
		val view: View? = inflater?.inflate(R.layout.room_selection_menu_layout, null)

		// Prepare fake room data for all rooms
		var arrDatas : List<WizRoomEntity>? = null
		if (filterWithAllRooms) {
			arrDatas = listOf(WizRoomEntity( Wiz.getString(R.string.Schedules_All_Rooms), RoomTypeEnum.ALL_ROOM).apply { id = -2 })
		}

		// This reassigns arrDatas rather than adding to it, so with both flags set only the home
		// entry (id -3) is injected.
		if (filterWithHome) {
			arrDatas = listOf(WizRoomEntity( HomeManager.currentHome?.name ?: Wiz.getString(R.string.Home_DefaultTitle), RoomTypeEnum.MY_HOME).apply { id = -3 })
		}

		fragment.get()?.let { f ->
			view?.apply {
				findViewById<RecyclerView>(com.draratra.wiz.china.R.id.rvRooms)?.let { c ->

					// Setup room list presenter
					roomListRVPresenter = RoomListRVPresenter(f, c, object: RoomListRVAdapter.IVHItemClickListener{
						override fun onItemClick(item: WizRoomEntity) {
							// A room with no name leaves the label empty.
							setRoomNameText(tvRoomName, item.name ?: "")

							roomListRVPresenter?.selectedItems = listOf(item)

							roomFilterSubject?.onNext(item)

							popupWindow.dismiss()
						}
					}, onItemSwiped = null, injectItems = arrDatas, rowLayoutResId = R.layout.room_filter_list_item, iconStatus = IconStatus.SELECTED, filterWithHome = filterWithHome)

					roomFilterSubject?.let {
						// take(1) means only the first replayed room preselects a row; later picks
						// set the selection directly in onItemClick.
						it.take(1).subscribe{ selectedItems ->
							roomListRVPresenter?.selectedItems = listOf(selectedItems)
						}
					}
				}
			}
		}


		popupWindow.contentView = view

		return popupWindow


	}

	fun initSubscription() {
		roomListRVPresenter?.initSubscription()
	}

	fun cleanSubscription() {
		roomListRVPresenter?.cleanSubscription()
	}

	companion object {
		private val convertDisplayUtils = ConvertDisplayUtils()
	}

	// Drop the popup a bit lower when a filter entry (all rooms / home) is shown
	private fun showPopup(v: View) {
		// Both branches shift the popup 10dp left; with an injected entry it drops 15dp below the
		// anchor instead of 10dp.
		if (filterWithAllRooms || filterWithHome) popupWindow?.showAsDropDown(v, convertDisplayUtils.convertDpToPx(-10), convertDisplayUtils.convertDpToPx(15))
		else popupWindow?.showAsDropDown(v, convertDisplayUtils.convertDpToPx(-10), convertDisplayUtils.convertDpToPx(10))
	}


	/**
	 * @HELPER
	 */
	internal fun setRoomNameText(tv: TextView?, text: String?) {
		tv?.text = text
		// Each call resets the label to 100dp wide; long names are then cut in the middle, as set
		// in initViews.
		tv?.layoutParams?.width = convertDisplayUtils.convertDpToPx(100)
	}
}
