/*
 * Shows a home's energy use as a total figure, a bar chart of consumption over a chosen time scope
 * and a pie chart split by room, all driven by a view model. Setup code finds the views and styles
 * the charts, then pushes input events into viewModel.input; results arrive through
 * viewModel.output and are routed to setTotal, updateBar and updatePie on the main thread.
 * Choosing a scope disables the scope toggles and hides the bar chart until the matching
 * UpdateBarCharts output re-enables and shows it. A home with no rooms gets only the empty view,
 * and no chart requests are sent.
 */
package com.draratra.wiz.front.activities.powerconsumption

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.google.android.material.button.MaterialButton
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.PowerConsumptionHistoricInDto
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.date.getDateString
import com.draratra.wiz.utils.date.getHour
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Holds the view references and chart styling for the consumption home screen and turns view model
 * outputs into view changes.
 */
class PowerConsumptionHomeFragment : ContentFragmentMVVM<PowerConsumptionHomeViewModel>() {
    override fun getLayoutResId() = R.layout.power_consumption_home
    /**
     * A new instance is made in every onCreateView, so each view has its own view model, and
     * onViewCreated depends on it already being set.
     */
    override lateinit var viewModel: PowerConsumptionHomeViewModel

    /**
     * View references stay null until the setUp methods fill them. When the home has no rooms,
     * only the no-room views and the data scroll view are looked up, and every later safe call on
     * the other references does nothing.
     */
    private var tvWattValue: TextView? = null
    private var tvWattLabel: TextView? = null
    private var tvDatePeriod: TextView? = null
    private var llNoRoom: LinearLayout? = null
    private var ivWarning: ImageView? = null
    private var svData: ScrollView? = null

    private var hourlyBtn: ToggleButton? = null
    private var dailyBtn: ToggleButton? = null
    private var weeklyBtn: ToggleButton? = null
    private var moreBtn: MaterialButton? = null

    private var hourlyIndicator: View? = null
    private var dailyIndicator: View? = null
    private var weeklyIndicator: View? = null
    private var tvErrorLabel: TextView? = null

    private var powerBarChart: BarChart? = null
    private var powerPieChart: PieChart? = null

    private var barChartProgressBar: ProgressBar? = null
    private var pieChartProgressBar: ProgressBar? = null
    private var totalProgressBar: ProgressBar? = null

    /**
     * Shared by both chart axes; barWidth is in x units, so bars placed one unit apart leave a 0.6
     * gap, and the Y animation lasts 500 ms.
     */
    private val axisTextSize = 10f
    private val barWidth = 0.4f
    private val animationDurationY = 500

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.Title_Energy_Consumption)
    }

    companion object {
        /**
         * Picks both the data request sent to the view model and the label format for the bar
         * chart's X axis.
         */
        enum class ChartScope {
            Hourly, Daily, Weekly
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        // Created before super.onCreateView so that the input subject exists when onViewCreated
        // starts sending events.
        viewModel = PowerConsumptionHomeViewModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current home nothing is set up, so every view reference stays null.
        HomeManager.currentHome?.let {
            // With zero rooms only the empty view is configured and no total, bar or pie requests
            // are sent.
            if (Wiz.roomDao.countAllRoomsInHome(it) == 0L) {
                setUpTotalView(view, false)
                ivWarning?.setImageResource(R.drawable.no_room_warning)
            } else {
                setUpTotalView(view, true)
                setUpBarChart(view)
                setUpPieChart(view)
            }
        }
    }

    /**
     * A null total hides the value, label and progress bar and puts the unavailable text in the
     * date-period field.
     */
    private fun setTotal(value: Double?) {
        if (value == null) {
            tvWattValue?.setGone(true)
            tvWattLabel?.setGone(true)
            totalProgressBar?.setGone(true)
            tvDatePeriod?.text = Wiz.getText(R.string.General_Unavailable)
        } else {
            val numberFormat = NumberFormat.getNumberInstance()
            numberFormat.maximumFractionDigits = 2
            // Divides by 1000 and keeps at most two fraction digits in the default locale, so
            // 1234.5 shows as 1.23.
            tvWattValue?.text = numberFormat.format(value / 1000)
        }
    }

    /**
     * The no-room view, its warning image and the data scroll view are looked up in both cases;
     * the total views are found only when rooms exist.
     */
    private fun setUpTotalView(view: View, hasRoom: Boolean) {
        llNoRoom = view.findViewById(R.id.ll_power_consumption_no_room_empty_view)
        ivWarning = view.findViewById(R.id.iv_warning)
        svData = view.findViewById(R.id.scrollview_data)

        if (hasRoom) {
            tvWattValue = view.findViewById(R.id.tv_watt_value)
            tvWattLabel = view.findViewById(R.id.tv_watt_desc)
            tvDatePeriod = view.findViewById(R.id.tv_date_period)
            // The total request is sent only once its views are found, so the later
            // UpdateHomeTotal output has views to write into.
            viewModel.input.onNext(PowerConsumptionHomeViewModelInput.OnGetHomeTotal)
        }

        // Opposite flags keep the no-room view and the data scroll view in opposite states.
        llNoRoom?.setGone(hasRoom)
        svData?.setGone(!hasRoom)
    }

    private fun setUpBarChart(view: View) {
        hourlyBtn = view.findViewById(R.id.hourly_btn)
        dailyBtn = view.findViewById(R.id.daily_btn)
        weeklyBtn = view.findViewById(R.id.weekly_btn)

        hourlyIndicator = view.findViewById(R.id.hourly_indicator)
        dailyIndicator = view.findViewById(R.id.daily_indicator)
        weeklyIndicator = view.findViewById(R.id.weekly_indicator)

        powerBarChart = view.findViewById(R.id.power_bar_chart)
        barChartProgressBar = view.findViewById(R.id.chart_progress_bar)
        // The total progress bar is looked up here and not in setUpTotalView, so it stays null
        // unless the bar chart is set up.
        totalProgressBar = view.findViewById(R.id.pb_watt_value)

        // Chart styling must come before the first scope request so the renderer and axis
        // formatters are in place when data comes back.
        setBarProperty()

        // Starts in the hourly scope, which also sends the first bar chart request.
        buttonSelected(ChartScope.Hourly)

        // Each listener disables its own button at once; setButtonEnable later re-enables only the
        // other two, so the current scope's button cannot be tapped again.
        hourlyBtn?.setOnClickListener {
            it?.isEnabled = false
            buttonSelected(ChartScope.Hourly)
        }
        dailyBtn?.setOnClickListener {
            it?.isEnabled = false
            buttonSelected(ChartScope.Daily)
        }
        weeklyBtn?.setOnClickListener {
            it?.isEnabled = false
            buttonSelected(ChartScope.Weekly)
        }
    }

    private fun setUpPieChart(view: View) {
        powerPieChart = view.findViewById(R.id.power_pie_chart)
        moreBtn = view.findViewById(R.id.btn_more)
        pieChartProgressBar = view.findViewById(R.id.pb_pie_chart)
        tvErrorLabel = view.findViewById(R.id.tv_error_label)

        setPieProperty()

        // Asks for the per-room breakdown that arrives as UpdatePieCharts.
        viewModel.input.onNext(PowerConsumptionHomeViewModelInput.OnGetPieChartDetail)

        // Opens the per-room screen only when hosted by PowerConsumptionActivity; in any other
        // host the cast gives null and the tap does nothing.
        moreBtn?.setOnClickListener {
            (context as? PowerConsumptionActivity)?.instantiateAndReplaceContentFragment(
                PowerConsumptionRoomFragment::class.java,
                null,
                true,
                BackMenuActivity.PageTransitionAnimation.NO_ANIMATION
            )
        }
    }

    /**
     * The pie is display-only: touch and highlight are off, slice labels are hidden and room names
     * appear only in the bottom legend.
     */
    private fun setPieProperty() {
        powerPieChart?.run {
            setHighlightPerTapEnabled(false)
            isDrawHoleEnabled = false
            setTouchEnabled(false)
            // Slice values are drawn as percentages of the pie total, which the PercentFormatter
            // in updatePie then formats.
            isUsePercentValues = true
            description = null
            legend.apply {
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                setDrawInside(false)
                textSize = 16f
                xEntrySpace = 50f
                isWordWrapEnabled = true
            }
            setDrawEntryLabels(false)
        }
    }

    /**
     * The axis objects are taken out of the chart inside run and styled after it, with the
     * fragment's context, because the context name inside run refers to the chart's own context.
     */
    private fun setBarProperty() {
        var xAxis: XAxis? = null
        var leftAxis: YAxis? = null
        powerBarChart?.run {
            // Zoom is fully off while horizontal drag stays on, so bars that don't fit the width
            // can be scrolled.
            setScaleEnabled(false)
            setPinchZoom(false)
            isDragYEnabled = false
            isDragXEnabled = true
            isDoubleTapToZoomEnabled = false
            description = null
            legend?.isEnabled = false
            setNoDataText(Wiz.getString(R.string.General_Unavailable))
            setNoDataTextColor(ContextCompat.getColor(context, R.color.black))
            // Adds 25 units of space below the chart, which multi-line X labels draw into.
            setExtraOffsets(0f, 0f, 0f, 25f)
            xAxis = this.xAxis
            leftAxis = axisLeft
            axisRight?.isEnabled = false

            // The replacement renderer is built from the chart's own viewport, X axis and
            // left-axis transformer, so it places labels exactly as the default one would.
            val viewPortHandler = powerBarChart?.viewPortHandler
            val chartXAxis = powerBarChart?.xAxis
            val leftAxisTransformer = powerBarChart?.getTransformer(YAxis.AxisDependency.LEFT)
            // Draws labels containing line breaks as several stacked lines
            setXAxisRenderer(object : XAxisRenderer(viewPortHandler, chartXAxis, leftAxisTransformer) {
                override fun drawLabel(
                    c: Canvas?,
                    formattedLabel: String?,
                    x: Float,
                    y: Float,
                    anchor: MPPointF?,
                    angleDegrees: Float
                ) {
                    // A null label draws nothing; a label without line breaks uses the default
                    // drawing.
                    val lines = formattedLabel?.split("\n")
                    if (lines != null) {
                        if (lines.size <= 1) {
                            super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees)
                        } else {
                            // Each line is moved down by one text height, so "a\n-\nb" draws three
                            // lines at y, y plus the text size and y plus twice the text size.
                            for (i in lines.indices) {
                                Utils.drawXAxisValue(
                                    c,
                                    lines[i],
                                    x,
                                    y + (mAxisLabelPaint.textSize * i),
                                    mAxisLabelPaint,
                                    anchor,
                                    angleDegrees
                                )
                            }
                        }
                    }
                }
            })
        }

        xAxis?.run {
            position = XAxis.XAxisPosition.BOTTOM
            textSize = axisTextSize
            // Granularity 1 keeps one label per bar index, matching the integer x values set in
            // updateBar.
            granularity = 1f
            textColor = ContextCompat.getColor(context!!, R.color.tao_grey)
            this.labelCount = 7
            this.setDrawGridLines(false)
        }

        // The Y axis starts at 0 with about four labels, and its axis line is hidden.
        leftAxis?.run {
            setDrawAxisLine(false)
            textSize = axisTextSize
            textColor = ContextCompat.getColor(context!!, R.color.tao_grey)
            axisMinimum = 0f
            labelCount = 4
            setDrawLabels(true)
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Values between 0 and 1 keep one fraction digit, so 0.46 becomes "0.5Wh"; all
                    // others are rounded to whole numbers, so 12.6 becomes "13Wh" and 0 becomes
                    // "0Wh".
                    return if (value < 1 && value != 0f) {
                        NumberFormat.getNumberInstance().apply {
                            maximumFractionDigits = 1
                        }.format(value) + "Wh"
                    } else {
                        value.roundToInt().toString() + "Wh"
                    }
                }
            }
        }
    }

    /**
     * Null data means the request failed: the pie, its progress bar and the more button are hidden
     * and the error label is shown.
     */
    private fun updatePie(data: List<Pair<Double?, String?>>?) {
        val entries = ArrayList<PieEntry>()
        // Starts at 100 percent, and each of the first three slices takes its share; what remains
        // becomes the last slice.
        var totalRemained = 100f

        if (data == null) {
            pieChartProgressBar?.setGone(true)
            powerPieChart?.setGone(true)
            moreBtn?.setGone(true)
            tvErrorLabel?.setVisible()
        } else {
            // Null amounts count as 0, and a sum of 0 or less hides the pie and its progress bar
            // instead of dividing by zero.
            val total = data.sumOf { it.first ?: 0.0 }
            if (total <= 0) {
                pieChartProgressBar?.setGone(true)
                powerPieChart?.setGone(true)
            } else {
                // Each of the first three items becomes its own slice. After that, only one more
                // entry is added, holding the remainder.
                for (i in data.indices) {
                    val portion = data[i]
                    // Items with a null or zero amount get no slice, so their share stays in the
                    // remainder.
                    if (i < 3) {
                        val percentage = portion.first?.div(total)?.times(100)?.toFloat()
                        if (percentage != null && percentage > 0f) {
                            totalRemained -= percentage
                            entries.add(PieEntry(percentage, portion.second))
                        }
                    } else {
                        if (totalRemained > 0f && entries.size < 4) {
                            // With amounts 50, 30, 10, 6 and 4 (five items), the slices are 50,
                            // 30, 10 and "Others" 10. With exactly four items, the fourth item's
                            // name labels the remainder.
                            if (data.size > 4) {
                                entries.add(PieEntry(totalRemained, "Others"))
                            } else {
                                entries.add(PieEntry(totalRemained, portion.second))
                            }
                            // Setting the remainder to 0 blocks any later item from adding another
                            // slice.
                            totalRemained = 0f
                        }
                    }
                }

                val dataSet = PieDataSet(entries, null)
                dataSet.isHighlightEnabled = false
                dataSet.valueTextSize = 16f
                dataSet.valueTextColor = ContextCompat.getColor(context!!, R.color.tao_white)
                // At most four entries are built, and colors are given in entry order, so the
                // fourth color always marks the remainder slice.
                val pieColors = intArrayOf(
                    ContextCompat.getColor(context!!, R.color.pie_first_color),
                    ContextCompat.getColor(context!!, R.color.pie_second_color),
                    ContextCompat.getColor(context!!, R.color.pie_third_color),
                    ContextCompat.getColor(context!!, R.color.pie_others_color)
                )
                dataSet.setColors(*pieColors)

                val pieData = PieData(dataSet)
                // The pattern has no fraction part, so a 33.3 percent slice is shown as a whole
                // number.
                pieData.setValueFormatter(PercentFormatter(powerPieChart).apply {
                    val decimalFormat = DecimalFormat("###,###,###")
                    mFormat = decimalFormat
                })
                powerPieChart?.data = pieData
                powerPieChart?.invalidate()
            }
        }
    }

    /**
     * The scope passed back with the data picks the toggle and the X label format; null data
     * clears the chart so it shows its no-data text.
     */
    private fun updateBar(scope: ChartScope, data: List<PowerConsumptionHistoricInDto>? = null) {

        val entries = ArrayList<BarEntry>()
        // Reverses the hiding done in buttonSelected for both the data and the no-data case.
        powerBarChart?.setVisible()
        if (data != null) {
            when (scope) {
                ChartScope.Hourly -> {
                    hourlyBtn?.isChecked = true
                    // Bar i sits at x = i, so labels map an axis value back to a list index; a
                    // null energy value draws a zero bar.
                    for (i in data.indices) {
                        entries.add(BarEntry(i.toFloat(), data[i].totalEnergyConsumed?.toFloat() ?: 0f))
                    }
                    powerBarChart?.xAxis?.valueFormatter = object : ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                            val index = value.toInt()
                            // Axis values past the list, which granularity and label count can
                            // produce, are shown as their raw number.
                            if (index >= data.size) return value.toString()

                            // Labels use the hour of the period start, so a bucket starting at
                            // 14:00 reads "14h"; without a start time the raw axis value is used.
                            val hour = data[index].from?.getHour()?.toInt() ?: value
                            return "${hour}h"
                        }
                    }
                }
                ChartScope.Daily -> {
                    dailyBtn?.isChecked = true
                    for (i in data.indices) {
                        entries.add(BarEntry(i.toFloat(), data[i].totalEnergyConsumed?.toFloat() ?: 0f))
                    }
                    powerBarChart?.xAxis?.valueFormatter = object : ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                            val index = value.toInt()
                            if (index >= data.size) return value.toString()

                            // Daily labels show the start date of each bucket.
                            return data[index].from?.getDateString().toString()
                        }
                    }
                }
                ChartScope.Weekly -> {
                    weeklyBtn?.isChecked = true
                    for (i in data.indices) {
                        entries.add(BarEntry(i.toFloat(), data[i].totalEnergyConsumed?.toFloat() ?: 0f))
                    }
                    powerBarChart?.xAxis?.valueFormatter = object : ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                            val index = value.toInt()
                            if (index >= data.size) return value.toString()

                            val fromDate = data[index].from?.getDateString()
                            val toDate = data[index].to?.getDateString()
                            // The line breaks make the custom renderer stack start date, dash and
                            // end date as three lines.
                            return "$fromDate\n-\n$toDate"
                        }
                    }
                }
            }
            // Values above bars are not drawn, and taps do not highlight bars.
            val barDataSet = BarDataSet(entries, null).apply {
                color = ContextCompat.getColor(context!!, R.color.tao_blue)
                isHighlightEnabled = false
                setDrawValues(false)
            }
            val barData = BarData(barDataSet)
            barData.barWidth = barWidth

            powerBarChart?.data = barData
            // fitScreen resets any earlier zoom or drag from another scope before the Y animation
            // runs.
            powerBarChart?.fitScreen()
            powerBarChart?.animateY(animationDurationY)
        } else {
            // The formatter is removed so the no-data state does not keep labels built for the
            // last list.
            powerBarChart?.xAxis?.valueFormatter = null
            powerBarChart?.clear()
        }
        // Runs in both branches, so the other scope toggles are enabled again even when no data
        // arrived.
        setButtonEnable(scope)
    }

    /**
     * Checks only the given scope's toggle, and sets the enabled state of the other two; the given
     * toggle's enabled state is left as it is.
     */
    private fun setButtonEnable(scope: ChartScope, enable: Boolean = true) {
        when (scope) {
            ChartScope.Hourly -> {
                hourlyBtn?.isChecked = true
                dailyBtn?.isChecked = false
                weeklyBtn?.isChecked = false

                dailyBtn?.isEnabled = enable
                weeklyBtn?.isEnabled = enable
            }
            ChartScope.Daily -> {
                hourlyBtn?.isChecked = false
                dailyBtn?.isChecked = true
                weeklyBtn?.isChecked = false

                hourlyBtn?.isEnabled = enable
                weeklyBtn?.isEnabled = enable
            }
            ChartScope.Weekly -> {
                hourlyBtn?.isChecked = false
                dailyBtn?.isChecked = false
                weeklyBtn?.isChecked = true

                hourlyBtn?.isEnabled = enable
                dailyBtn?.isEnabled = enable
            }
        }
    }

    /**
     * Hides the bar chart and locks the other toggles until updateBar handles the reply for this
     * scope.
     */
    private fun buttonSelected(scope: ChartScope) {
        powerBarChart?.setInvisible(true)
        setButtonEnable(scope, false)

        when (scope) {
            ChartScope.Hourly -> {
                // Only the chosen scope's indicator is shown; the other two are made invisible,
                // not removed, so the layout does not shift.
                hourlyIndicator?.setInvisible(false)
                dailyIndicator?.setInvisible(true)
                weeklyIndicator?.setInvisible(true)

            }
            ChartScope.Daily -> {
                hourlyIndicator?.setInvisible(true)
                dailyIndicator?.setInvisible(false)
                weeklyIndicator?.setInvisible(true)
            }
            ChartScope.Weekly -> {
                hourlyIndicator?.setInvisible(true)
                dailyIndicator?.setInvisible(true)
                weeklyIndicator?.setInvisible(false)
            }
        }

        // Sent last, after the views are set, so a fast reply from the view model still finds the
        // chart hidden and ready to update.
        viewModel.input.onNext(PowerConsumptionHomeViewModelInput.OnTimeScopeClick(scope))
    }

    override fun subscribeViewModelOutput(viewModel: PowerConsumptionHomeViewModel) {
        // Outputs are handled on the main thread because every branch touches views, and the
        // subscription ends when compositeDisposable is disposed.
        viewModel.output
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is PowerConsumptionHomeViewModelOutput.UpdatePieCharts -> {
                        updatePie(it.data)
                    }
                    is PowerConsumptionHomeViewModelOutput.UpdateBarCharts -> {
                        updateBar(it.scope, it.data)
                    }
                    is PowerConsumptionHomeViewModelOutput.UpdateHomeTotal -> {
                        setTotal(it.value)
                    }
                    is PowerConsumptionHomeViewModelOutput.BarChartProgressBar -> {
                        // Each progress output shows its bar when showing is true and hides it
                        // otherwise.
                        barChartProgressBar?.setGone(!it.showing)
                    }
                    is PowerConsumptionHomeViewModelOutput.PieChartProgressBar -> {
                        pieChartProgressBar?.setGone(!it.showing)
                    }
                    is PowerConsumptionHomeViewModelOutput.UpdatePieFromApiStatus -> {
                        // The pie listens to the database, so a failed API call must not leave old data shown
                        if (it.success) {
                            pieChartProgressBar?.setGone(true)
                            powerPieChart?.setVisible()
                            moreBtn?.setVisible()
                        } else {
                            updatePie(null)
                        }
                    }
                    is PowerConsumptionHomeViewModelOutput.TotalProgressBar -> {
                        // Before the bar chart is set up this reference is null, so total progress
                        // outputs change nothing.
                        totalProgressBar?.setGone(!it.showing)
                    }
                }
            }.disposedBy(compositeDisposable)
    }
}
