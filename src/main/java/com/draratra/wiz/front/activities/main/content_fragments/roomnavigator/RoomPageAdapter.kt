/*
 * Supplies a RoomPageFragment for each room to a view pager and tracks the fragments it has
 * created. Rooms and fragments are both held through weak references, so lookups give null, -1 or
 * the fallback title once one is collected. Fragments are registered by position in
 * instantiateItem and dropped in destroyItem. A caller waiting for a page sets
 * mRequestedPageLoadedCallback and then mWaitingForPageToLoad. The callback reaches that page's
 * fragment at once if it is registered, otherwise when instantiateItem registers it.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draratra.wiz.data.entities.WizRoomEntity

import java.lang.ref.WeakReference

class RoomPageAdapter(
		fm: FragmentManager,
		rooms: List<WizRoomEntity>
) : FragmentStatePagerAdapter(fm) {
	private val mRegisteredFragments = SparseArray<WeakReference<Fragment>>()

	private var data: List<WeakReference<WizRoomEntity>>? = rooms.map { WeakReference(it) }

	internal var mRequestedPageLoadedCallback: ((Int) -> Unit)? = null
	internal var mWaitingForPageToLoad: Int? = null
			set(newValue) {
				if (newValue == null) {
					field = newValue
				}else{
					if (mRequestedPageLoadedCallback != null && mRegisteredFragments.get(newValue) != null && mRegisteredFragments.get(newValue)?.get() != null) {
						val fragment = mRegisteredFragments.get(newValue).get()
						val page = (fragment as? RoomPageFragment)
						page?.mRequestedPageLoadedCallback = mRequestedPageLoadedCallback
						field = null
					}else{
						field = newValue
					}
				}
			}

	/**
	 * A collected room is passed as a null id.
	 */
	override fun getItem(position: Int) = RoomPageFragment.newInstance(data?.get(position)?.get()?.id, position)

	/**
	 * Cleared references map to null, so a collected room gives -1.
	 */
	fun getItemPositionByRoom(room: WizRoomEntity) = data?.map { it.get() }?.indexOf(room) ?: -1

	fun getItemPositionByRoomId(roomId: Int): Int {
		data?.forEachIndexed { index, object_ ->
			if (object_.get()?.id == roomId) {
				return index
			}
		}
		return -1
	}

	fun getRoomEntityByPosition(position: Int) = data?.getOrNull(position)?.get()

	override fun getCount() = data?.size ?: 0

	override fun getPageTitle(position: Int) = data?.getOrNull(position)?.get()?.name ?: "no name"

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val fragment = super.instantiateItem(container, position) as Fragment
		mRegisteredFragments.put(position, WeakReference(fragment))
		// Once the awaited page is registered, the wait is cleared and the callback is given to
		// the awaited fragment.
		mWaitingForPageToLoad?.let { waitingForPageToLoad ->
			if (waitingForPageToLoad == position || (mRegisteredFragments.get(waitingForPageToLoad) != null && mRegisteredFragments.get(waitingForPageToLoad)?.get() != null)) {

				mWaitingForPageToLoad = null
				(mRegisteredFragments.get(waitingForPageToLoad)?.get() as? RoomPageFragment)?.mRequestedPageLoadedCallback = mRequestedPageLoadedCallback
			}
		}
		return fragment
	}

	override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
		// After removal, getRegisteredFragment returns null for this position.
		mRegisteredFragments.remove(position)
		super.destroyItem(container, position, item)
	}

	fun getRegisteredFragment(position: Int): Fragment? = mRegisteredFragments.get(position)?.get()

	/**
	 * Disables the framework's state saving for this adapter.
	 */
	override fun saveState(): Parcelable? = null

	companion object {

		private val TAG = javaClass.simpleName!!
		private val LifecycleTag = "LifecycleTag"
	}

}
