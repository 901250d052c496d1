package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.adapters

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A generic version of [FragmentStatePagerAdapter]
 * where we can make a [SparseArray] of [T] (which is the type of the generic [Fragment]).
 *
 * Since the default implementation does not allow you to
 * list the instantiated fragments in a typed manner, that's this class' goal.
 * It exposes a method to query the instantiated fragment for a specific
 * position (which is very appropriate for a [ViewPager] adapter, to say the truth) called [getInstantiatedFragment].
 *
 */

abstract class GenericFragmentStatePagerAdapter<T : Fragment> constructor(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Array that maps the instantiated [Fragment]s with their position
     */
    private val instantiatedFragments = SparseArray<T>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The fragment is recorded by position so getInstantiatedFragment can return it as T
        // without a cast at the call site.
        val fragment: Fragment = super.instantiateItem(container, position) as Fragment
        instantiatedFragments.put(position, fragment as T)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The entry is dropped before the base class destroys the page, so the map never hands out
        // a fragment that is being torn down.
        instantiatedFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * Returns the index of the given [Fragment] among the instantiated ones, or [POSITION_NONE]
     * if the object is not a [Fragment].
     */
    override fun getItemPosition(`object`: Any): Int {
        if (`object` is Fragment) {
            // indexOfValue compares by reference and returns the slot index in the sparse array,
            // which follows key order, or -1 when the fragment is absent.
            return instantiatedFragments.indexOfValue(`object` as T?)
        }
        return POSITION_NONE
    }

    /**
     *
     * @param position The position of which [Fragment] is to be returned.
     * @return The instantiated [Fragment] for the provided [position]. Throws if no fragment was
     * stored for that position.
     */
    fun getInstantiatedFragment(position: Int): T {
        return instantiatedFragments.get(position)
    }

    override fun saveState(): Parcelable? {
        // Returning null saves no page state, so after a restore every page is built fresh through
        // getItem.
        return null
    }
}
