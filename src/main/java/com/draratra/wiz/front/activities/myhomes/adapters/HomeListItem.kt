/*
 * Wraps a home entity as a list row, giving the adapter its name and a fixed home icon.
 */
package com.draratra.wiz.front.activities.myhomes.adapters

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.interfaces.Nameable

class HomeListItem(home: WizHomeEntity): Nameable
{
    var home: WizHomeEntity? = home

    var type: Int? = ItemViewType.HOME

    // Each read returns the wrapped home's current name, or null without a home; the backing field
    // is never used.
    override var name: String? = null
        get() = home?.name


    // The icon is loaded from resources on every read rather than stored.
    var icon: Drawable? = null
        get() = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.ic_home, null)


    // Two items are equal when they wrap equal homes and have the same type.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is HomeListItem) return false

        if (home != other.home) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int = super.hashCode()


    companion object
    {
        object ItemViewType
        {
            val HOME = 0
        }
    }
}
