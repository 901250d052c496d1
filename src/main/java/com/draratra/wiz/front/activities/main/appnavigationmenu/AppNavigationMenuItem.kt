/*
 * Describes one navigation menu entry: a fixed Tabs value with an optional title, icon and target
 * activity class. Every secondary constructor delegates to the four-argument one. The resource-id
 * forms resolve their string and drawable through Wiz at construction, and fields not supplied
 * stay null.
 */
package com.draratra.wiz.front.activities.main.appnavigationmenu

import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.application.Wiz

class AppNavigationMenuItem {
    /**
     * Only the tab is fixed; title, icon and activity class can be changed after construction.
     */
    val item: Tabs
    var icon: Drawable?
    var title: String?
    var activityClass: Class<*>?

    constructor(item: Tabs, title: String?, icon: Drawable?, activityClass: Class<*>?) {
        this.item = item
        this.title = title
        this.icon = icon
        this.activityClass = activityClass
    }

    constructor(mItem: Tabs) : this(mItem, null, null, null)

    constructor(tab: Tabs, activityClass: Class<*>) : this(tab, null, null, activityClass)

    /**
     * Loads the drawable with AppCompatResources against the application context.
     */
    constructor(tab: Tabs, resId: Int, drawableId: Int, activityClass: Class<*>) :
            this(tab, Wiz.getString(resId), AppCompatResources.getDrawable(Wiz.application.context, drawableId), activityClass)

    /**
     * Loads the icon through ResourcesCompat with no theme and sets no activity class.
     */
    constructor(item: Tabs, strResId: Int, iconResId: Int) :
            this(item, Wiz.getString(strResId), ResourcesCompat.getDrawable(Wiz.resources, iconResId, null), null)

    /**
     * The private constructor means no instances exist beyond the listed values.
     */
    enum class Tabs private constructor() {
        HEADER,
        HOME,
        MOMENTS,
        RHYTHMS,
        SCHEDULE,
        POWERCONSUMPTION,
        ROOMS,
        LIGHTS,
        ACCESSORIES,
        NOTIFICATIONS,
        SETTING,
        ACCOUNT,
        SUPPORT,
        ABOUT_WIZ,
        EMPTY
    }
}
