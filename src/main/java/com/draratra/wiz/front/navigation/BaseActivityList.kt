/*
 * Builds the side menu's entries, each pairing a tab with the activity it opens and, except for
 * the header, a label and an icon. Every read of navigationItems builds a new list. The entries
 * that depend on user rights therefore follow the rights held at the moment of the read.
 * getActivity turns an entry's activity class into a new instance through its no-argument
 * constructor.
 */
package com.draratra.wiz.front.navigation

import com.draratra.wiz.R
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.AboutWiz.AboutWizActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.Support.WizSupportActivity
import com.draratra.wiz.front.activities.accessories.AccessoriesActivity
import com.draratra.wiz.front.activities.account.AccountActivity
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.appnavigationmenu.AppNavigationMenuItem
import com.draratra.wiz.front.activities.moments.MomentsActivity
import com.draratra.wiz.front.activities.mylamps.LampsActivity
import com.draratra.wiz.front.activities.myrooms.MyRoomsActivity
import com.draratra.wiz.front.activities.notifications.NotificationsActivity
import com.draratra.wiz.front.activities.powerconsumption.PowerConsumptionActivity
import com.draratra.wiz.front.activities.rhythms.RhythmRoomListActivity
import com.draratra.wiz.front.activities.schedules.SchedulesActivity
import com.draratra.wiz.front.activities.settings.SettingsActivity
import com.draratra.wiz.managers.UserRoleManager

class BaseActivityList {
    companion object {
        /**
         * Returns null when the entry has no activity class. Reflection throws if the class has no
         * public no-argument constructor, and the cast throws if the instance is not a
         * BaseActivityNavDrawer.
         */
        fun getActivity(item: AppNavigationMenuItem): BaseActivityNavDrawer? {
            return item.activityClass?.getConstructor()?.newInstance() as BaseActivityNavDrawer?
        }
    }

    /**
     * The getter builds and returns a new list on every access, so a change made to one returned
     * list is not seen by the next read.
     */
    private var mNavigationItems: MutableList<AppNavigationMenuItem> = mutableListOf()
        get() {
            // The header and home entries both open MainActivity; the header is given no label or
            // icon here.
            return mutableListOf(
                    AppNavigationMenuItem(
                            tab = AppNavigationMenuItem.Tabs.HEADER,
                            activityClass = MainActivity::class.java),
                    AppNavigationMenuItem(
                            tab = AppNavigationMenuItem.Tabs.HOME,
                            activityClass = MainActivity::class.java,
                            resId = R.string.Main_NavigationDrawer_Label_MyHome,
                            drawableId = R.drawable.icon_side_bar_home_unselected),
            ).also {
                // Entries are appended in list order. The three rights checks below can only leave
                // entries out and never reorder the rest. For example, a user with EDIT_LAMP but
                // neither POWER_CONSUMPTION nor EDIT_ROOM gets 12 of the 14 possible entries, with
                // Lights placed right after Schedule.
                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.MOMENTS,
                        activityClass = MomentsActivity::class.java,
                        resId = R.string.Moments_Title,
                        drawableId = R.drawable.icon_side_bar_moments_unselected))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.RHYTHMS,
                        activityClass = RhythmRoomListActivity::class.java,
                        resId = R.string.Rhythms_Title,
                        drawableId = R.drawable.icon_rhythms))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.SCHEDULE,
                        activityClass = SchedulesActivity::class.java,
                        resId = R.string.Title_Schedules,
                        drawableId = R.drawable.icon_schedules_vector))

                // The energy consumption entry appears only for users holding POWER_CONSUMPTION.
                if (UserRoleManager.hasRights(UserRight.POWER_CONSUMPTION))
                    it.add(AppNavigationMenuItem(
                            tab = AppNavigationMenuItem.Tabs.POWERCONSUMPTION,
                            activityClass = PowerConsumptionActivity::class.java,
                            resId = R.string.Title_Energy_Consumption,
                            drawableId = R.drawable.ic_powerconsumption))

                // The rooms entry requires EDIT_ROOM.
                if (UserRoleManager.hasRights(UserRight.EDIT_ROOM))
                    it.add(AppNavigationMenuItem(
                            tab = AppNavigationMenuItem.Tabs.ROOMS,
                            activityClass = MyRoomsActivity::class.java,
                            resId = R.string.Menu_Rooms,
                            drawableId = R.drawable.icon_side_bar_rooms2_unselected))

                // The lights entry requires EDIT_LAMP, the same right checked before a light's
                // view can be dragged.
                if (UserRoleManager.hasRights(UserRight.EDIT_LAMP))
                    it.add(AppNavigationMenuItem(
                            tab = AppNavigationMenuItem.Tabs.LIGHTS,
                            activityClass = LampsActivity::class.java,
                            resId = R.string.Menu_Lamps,
                            drawableId = R.drawable.icon_side_bar_lights_unselected))

                // The last six entries, from accessories to about, are added for every user
                // regardless of rights.
                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.ACCESSORIES,
                        activityClass = AccessoriesActivity::class.java,
                        resId = R.string.Menu_Accessories,
                        drawableId = R.drawable.icon_accessory))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.NOTIFICATIONS,
                        activityClass = NotificationsActivity::class.java,
                        resId = R.string.Title_Notifications,
                        drawableId = R.drawable.icon_notifications_bell))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.SETTING,
                        activityClass = SettingsActivity::class.java,
                        resId = R.string.Menu_Settings,
                        drawableId = R.drawable.icon_side_bar_settings_unselected))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.ACCOUNT,
                        activityClass = AccountActivity::class.java,
                        resId = R.string.Menu_Account,
                        drawableId = R.drawable.icon_side_bar_account_unselected))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.SUPPORT,
                        activityClass = WizSupportActivity::class.java,
                        resId = R.string.Menu_Support,
                        drawableId = R.drawable.support))

                it.add(AppNavigationMenuItem(
                        tab = AppNavigationMenuItem.Tabs.ABOUT_WIZ,
                        activityClass = AboutWizActivity::class.java,
                        resId = R.string.Menu_About_WiZ,
                        drawableId = R.drawable.about_wiz))

            }

        }


    /**
     * A caller that needs the same list across several uses must keep the one it got, since each
     * read builds another with freshly checked rights.
     */
    val navigationItems: MutableList<AppNavigationMenuItem>
        get() = mNavigationItems


}
