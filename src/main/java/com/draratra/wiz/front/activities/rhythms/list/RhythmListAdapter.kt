/*
 * Turns a list of rhythms into pager pages, one card view per rhythm, each with a select button, a
 * circular wheel showing the rhythm's light points, a title, a description and an edit link. Taps
 * are reported by rhythm id through the two callback properties, which the owner sets. Because
 * getItemPosition always answers POSITION_NONE, each notifyDataSetChanged from the list setter
 * makes the pager destroy and rebuild every page from the current list.
 */
package com.draratra.wiz.front.activities.rhythms.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.customviews.buttons.SelectedTextView
import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.MultiThumbGradientCircularSlider
import com.draratra.wiz.utils.circadian.toLightPointViewObjects
import com.draratra.wiz.utils.circadian.toWheelPoints
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.isTimeIn24HourFormat

class RhythmListAdapter(
    val context: Context?
) : PagerAdapter() {
    /**
     * Example: replacing a list of three with one of four refreshes the pager. Replacing three
     * with three where none or two are selected only stores the list, and the existing cards keep
     * showing the old data until they are rebuilt.
     */
    var rhythmList: List<RhythmItemViewObject> = listOf()
        set(value) {
            val countChanged = value.size != field.size
            field = value

            // The pager is refreshed when the number of rhythms changes (it throws otherwise) or
            // when exactly one rhythm is selected. Other assignments store the list silently.
            if (countChanged || value.filter { it.isSelected == true }.size == 1) {
                notifyDataSetChanged()
            }
        }
    var onEditClickListener: ((rhythmId: Int) -> Unit)? = null
    var onSelected: ((rhythmId: Int) -> Unit)? = null

    override fun getCount(): Int {
        return rhythmList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // An out-of-range position or a missing context yields a plain placeholder object that
        // isViewFromObject never matches to a view, and nothing is added to the container.
        val rhythm = rhythmList.getOrNull(position) ?: return Any()

        val view = context?.inflate(R.layout.item_rhythm_card, container, false) ?: return Any()

        val selectTextView = view.findViewById<SelectedTextView>(R.id.stv_rhythm)
        selectTextView.isSelected = rhythm.isSelected == true
        selectTextView.text = if (rhythm.isSelected == true) {
            context.getString(R.string.General_Selected)
        } else {
            context.getString(R.string.General_Select)
        }
        // The tap only acts on an unselected card and marks just this card; the other cards are
        // not touched here.
        selectTextView.setOnClickListener {
            if (!it.isSelected) {
                it.isSelected = true
                selectTextView.text = context.getString(R.string.General_Selected)

                rhythm.id?.let { onSelected?.invoke(it) }
            }
        }

        val wheel = view.findViewById<MultiThumbGradientCircularSlider>(R.id.mtgcs_rhythm_wheel)

        wheel.centerImageView.setImageResource(if (context.isTimeIn24HourFormat()) {
            R.drawable.rhythm_wheel_center_image_24h
        } else {
            R.drawable.rhythm_wheel_center_image_12h
        })

        // Thumb placement waits until the wheel has been laid out. The listener removes itself
        // first so it runs once, and if either conversion yields null, no thumbs are set.
        wheel.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                wheel.viewTreeObserver.removeOnGlobalLayoutListener(this)

                rhythm.lightPoints?.let { lightPointList ->
                    val lightPointViewObjectList = lightPointList.toLightPointViewObjects() ?: return

                    val wheelPoints = lightPointViewObjectList.toWheelPoints(Wiz.application) ?: return

                    wheel.updateThumbs(wheelPoints, true)
                }
            }
        })

        val rhythmTitle = view.findViewById<TextView>(R.id.tv_rhythm_title)
        rhythmTitle.text = rhythm.name

        val rhythmExplanation = view.findViewById<TextView>(R.id.tv_rhythm_explanation)
        rhythmExplanation.text = rhythm.rhythmDescription

        val rhythmEdit = view.findViewById<View>(R.id.tv_rhythm_edit)
        // A rhythm without an id reports neither edit taps nor select taps.
        rhythmEdit.setOnClickListener {
            rhythm.id?.let { onEditClickListener?.invoke(it) }
        }

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as? View)
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
