/*
 * Pages through the lights of one group, where each page is a new GroupedLightsPageFragment built
 * from its position, the group id and the shared drag listener, and setCount only stores the new
 * page count.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.adapters

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.GroupedLightsPageFragment

class GroupedLightFragmentStateAdapter(var num_fragments: Int, var groupId: Int, fragmentManager: FragmentManager, var dragListener: View.OnDragListener) : GenericFragmentStatePagerAdapter<GroupedLightsPageFragment>(fragmentManager) {
    fun setCount(num_fragments: Int) {
        this.num_fragments = num_fragments
    }

    override fun getItem(position: Int): Fragment {
        return GroupedLightsPageFragment.newInstance(position, groupId, dragListener)
    }

    override fun getCount(): Int {
        return num_fragments
    }

    /**
     * Returning POSITION_NONE for every page makes the pager recreate all pages on
     * notifyDataSetChanged, so a new count takes effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
