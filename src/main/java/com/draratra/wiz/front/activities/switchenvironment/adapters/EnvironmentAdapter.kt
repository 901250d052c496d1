/*
 * Fills list rows with Environment values, one row per entry in data. Each row shows the value's
 * environment label and a tick tinted with tao_main_color. The tick is visible only on the entry
 * equal to Environment.curEnvironment, so after notifyDataSetChanged it marks the active
 * environment. Rows reuse a view holder kept in the view's tag.
 */
package com.draratra.wiz.front.activities.switchenvironment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.Environment

class EnvironmentAdapter(context: Context, var data: List<Environment>) : BaseAdapter() {
  private val mLayoutInflater: LayoutInflater =
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

  override fun getItem(position: Int): Environment {
    return data[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getCount(): Int {
    return data.size
  }

  override fun getView(position: Int, v: View?, viewGroup: ViewGroup): View {
    var v = v
    val viewHolder: ViewHolder
    // A fresh row is inflated and its two views are cached in a new holder; a recycled row reuses
    // the holder stored in its tag.
    if (v == null) {
      viewHolder = ViewHolder()
      v = mLayoutInflater.inflate(R.layout.listitem_environment, viewGroup, false)
      if (v != null) {
        viewHolder.tvEnvironmentlabel = v.findViewById<TextView>(R.id.tvEnvironmentlabel)
        viewHolder.ivTick = v.findViewById<ImageView>(R.id.ivTick)
        v.tag = viewHolder
      }
    } else {
      viewHolder = v.tag as ViewHolder
    }

    val env = data[position]
    viewHolder.tvEnvironmentlabel.text = env.environment
    // The tint is reapplied on every bind, whether the row is new or recycled.
    viewHolder.ivTick.setColorFilter(
      ResourcesCompat.getColor(
        Wiz.resources,
        R.color.tao_main_color,
        null
      )
    )
    // INVISIBLE rather than GONE keeps the tick's layout space in every row. Each bind sets
    // visibility both ways, so a recycled row never keeps a stale tick.
    viewHolder.ivTick.visibility = if (env == Environment.curEnvironment) View.VISIBLE else View.INVISIBLE
    return v!!
  }

  class ViewHolder {
    internal lateinit var tvEnvironmentlabel: TextView
    internal lateinit var ivTick: ImageView
  }

}
