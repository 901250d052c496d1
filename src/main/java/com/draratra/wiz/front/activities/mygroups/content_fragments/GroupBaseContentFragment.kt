/*
 * Base for the group content fragments that stores the hosting activity when the fragment
 * attaches, so subclasses can reach it.
 */
package com.draratra.wiz.front.activities.mygroups.content_fragments

import android.app.Activity
import android.content.Context
import com.draratra.wiz.front.activities.ContentFragment

abstract class GroupBaseContentFragment : ContentFragment(){

    protected var myGroupsContainerActivity : Activity? = null

    public override fun onAttach(context : Context) {
        super.onAttach(context)
        try {
            myGroupsContainerActivity = context as Activity
        } catch (e : ClassCastException){
            throw ClassCastException("Activity must implement " + Activity::class.java)
        }
    }
}
