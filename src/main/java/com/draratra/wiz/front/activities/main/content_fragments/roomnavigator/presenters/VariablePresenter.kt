/*
 * Base for presenters built on a parent view that must accept the group-light RecyclerView adapter
 * currently in use.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.presenter.Presenter

abstract class VariablePresenter(parentView: View) : Presenter(parentView){
    abstract fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter)
}
