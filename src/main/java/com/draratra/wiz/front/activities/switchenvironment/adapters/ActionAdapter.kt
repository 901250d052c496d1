/*
 * Fills list rows with AlarmNextAction values, one row per entry in data, each showing the
 * localized string for that action's stringResId. Rows use a view holder kept in the view's tag,
 * so recycled rows skip the inflate and lookup.
 */
package com.draratra.wiz.front.activities.switchenvironment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.types.AlarmNextAction

class ActionAdapter(context: Context, var data: List<AlarmNextAction>) : BaseAdapter() {
  private val mLayoutInflater: LayoutInflater = context.getSystemService(
      Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

  override fun getItem(position: Int): AlarmNextAction {
    return data[position]
  }

  /**
   * Ids are just positions, so they are not stable when data changes.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getCount(): Int {
    return data.size
  }

  override fun getView(position: Int, v: View?, viewGroup: ViewGroup): View {
    var v = v
    val viewHolder: ViewHolder
    // A null view means a new row must be inflated; a recycled view already carries its holder in
    // its tag.
    if (v == null) {
      viewHolder = ViewHolder()
      v = mLayoutInflater.inflate(R.layout.action_name_list_item, viewGroup, false)
      if (v != null) {
        viewHolder.tvActionName = v.findViewById<TextView>(R.id.tv_actionname)
        v.tag = viewHolder
      }
    } else {
      viewHolder = v.tag as ViewHolder
    }

    // The text is set on every call, so a recycled row always shows the current position's action.
    val actionName = Wiz.getString(data[position].stringResId)
    viewHolder.tvActionName.text = actionName
    return v!!
  }

  class ViewHolder {
    internal lateinit var tvActionName: TextView
  }
}
