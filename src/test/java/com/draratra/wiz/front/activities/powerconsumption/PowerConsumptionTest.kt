package com.draratra.wiz.front.activities.powerconsumption

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/** Power consumption: the lamps' live draw per room and the 24 h / 7 d / 4 w energy charts, from the cloud's figures. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class PowerConsumptionTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun showTheLiveDrawAndTheEnergyCharts() {
        val main = PlacesHome.start()
        // The lamps are switched on (at a wall switch): they report it and the cloud meters their draw from then on.
        PlacesHome.lamps.forEach { Hosts.lamps!!.pilot(it.mac, JsonObject().apply { addProperty("state", true); addProperty("dimming", 100) }) }
        Thread.sleep(1500)
        AppRun.openDrawerItem(main, R.string.Title_Energy_Consumption)
        val activity = AppRun.next(PowerConsumptionActivity::class.java)
        val page = AppRun.fragment(activity, PowerConsumptionHomeFragment::class.java)

        val pie = AppRun.view<PieChart>(page, R.id.power_pie_chart)
        val slice = AppRun.await("live draw per room") { pie.data?.dataSets?.singleOrNull()?.values?.singleOrNull() }
        assertEquals(PlacesHome.ROOM_NAME, slice.label)

        val bars = AppRun.view<BarChart>(page, R.id.power_bar_chart)
        listOf(R.id.hourly_btn to 24, R.id.daily_btn to 7, R.id.weekly_btn to 4).forEach { (button, count) ->
            if (button != R.id.hourly_btn) AppRun.click(AppRun.view<ToggleButton>(page, button))
            val values = AppRun.await("$count bars") { bars.data?.dataSets?.single()?.values?.takeIf { it.size == count } }
            // In Wh, as the axis reads: the lamps ran at 9 W for over a second (a kWh figure is 1000 times smaller).
            assertTrue("energy in the last period", values.last().y >= PlacesHome.lamps.size * 9 / 7200f)
        }

        // More: the rooms' live draw; a room's row: its lamps, each with its draw (9 W at full brightness).
        AppRun.click(AppRun.view(page, R.id.btn_more))
        val rooms = AppRun.fragment(activity, PowerConsumptionRoomFragment::class.java)
        val roomList = AppRun.view<RecyclerView>(rooms, R.id.rv_power_consumption_detail)
        val room = AppRun.await("room row") { AppRun.findText(roomList, PlacesHome.ROOM_NAME) }
        AppRun.click(generateSequence(room as View) { it.parent as? View }.first { it.parent === roomList })
        val detail = AppRun.fragment(activity, PowerConsumptionRoomDetailFragment::class.java)
        val lampList = AppRun.view<RecyclerView>(detail, R.id.rv_power_consumption_detail)
        for (i in PlacesHome.lamps.indices) AppRun.await("Lamp ${i + 1} drawing 9 W") {
            lampList.scrollToPosition(i + 2) // below the divider and the room's row; rows are tall
            AppRun.findText(lampList, "Lamp ${i + 1}")?.let { (it.parent as View).findViewById<TextView>(R.id.tv_watt_value)?.text?.toString() == "9" }
        }
    }
}
