/*
 * Lays out a square ring with a gradient and places one draggable thumb view for each wheel point
 * that has a thumb, at the angle given by that point's progress; when a touch angle is converted,
 * a progress of 1 is one full turn. updateThumbs installs the points and numbers them by list
 * position. It then shifts their progress so the other points follow the start point, hands them
 * to the gradient view and places the thumbs. Dragging a thumb turns the finger's angle into
 * progress, snaps it to granularity, checks it against the neighbouring thumbs and the span limit,
 * then moves the thumb and reports to circularSliderCallback. All sizes come from the measured
 * width, so thumbs are placed again after the first layout pass.
 */
package com.draratra.wiz.front.customviews.multithumbcirculargradientslider

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.draratra.wiz.R
import com.draratra.wiz.front.customviews.viewgroups.FitWidthFrameLayout
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.log.logCrashlyticsException
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The wheel is drawn by a [GradientWheelView].  And the thumbs on the wheel are drawn by [WheelThumbView].
 * The radius of a thumb will always equal current wheel thickness * [RATIO_OF_THUMB_TO_WHEEL_THICKNESS] / 2.
 */
class MultiThumbGradientCircularSlider : FitWidthFrameLayout {

    /**
     * Degrees added to each point's angle when placing thumbs and subtracted from touch angles;
     * with -90 a touch at the top reads as progress 0, since screen y grows downward. The setter
     * writes to gradientWheelView, so that view must already be assigned.
     */
    var coordinateRotation = 0f
        set(value) {
            field = value
            gradientWheelView.coordinateRotation = value
        }
    /**
     * Snap step in progress units; 0 turns snapping off.
     */
    var granularity = 0f
    /**
     * Smallest progress gap kept between neighbouring thumbs, including across the wrap from 1
     * back to 0.
     */
    var minimumInterval = 0f
    /**
     * Replaced as a whole by updateThumbs; each point's index equals its position in this list,
     * which the thumb lookups and touch handling rely on.
     */
    private var wheelPoints = listOf<WheelPoint>()

    internal lateinit var gradientWheelView: GradientWheelView
    lateinit var centerImageView: ImageView
    /**
     * Thumb views keyed by wheel point index; emptied when thumbs are redrawn.
     */
    private val thumbViews = hashMapOf<Int, WheelThumbView>()

    var circularSliderCallback: CircularSliderCallback? = null
    /*** the smallest progress among the wheel points ***/
    private val progressStartOffset: Float
        get() = wheelPoints.minByOrNull { it.progress }?.progress ?: 0f
    /**
     * Largest forward span allowed from start point to end point; only enforced while below 1.
     */
    var maximumProgress = 1f

    /**
     * Ring width in pixels, 0.16 of the width left after both margins. Example: 500 px left gives
     * an inner diameter of 340 and a thickness of 80, so a thumb radius of 46.
     */
    internal val wheelThickness: Int
        get() {
            val fullThicknessWithPadding = width - WHEEL_MARGIN * 2
            val innerWheelDiameter = fullThicknessWithPadding * RATIO_OF_INNER_TO_OUTER_CIRCLE
            return Math.round((fullThicknessWithPadding - innerWheelDiameter) / 2)
        }
    private val thumbRadius: Float
        get() = wheelThickness * RATIO_OF_THUMB_TO_WHEEL_THICKNESS / 2
    /**
     * Radius of the ring's centre line, on which thumb centres sit; uses integer division.
     */
    private val lengthFromCenterToMiddleOfWheel: Int
        get() = width / 2 - WHEEL_MARGIN - wheelThickness / 2

    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        setAspectRatio(1f)
        inflate(context, R.layout.widget_rhythm_wheel, this)
        gradientWheelView = findViewById(R.id.cwv_gradient)
        centerImageView = findViewById(R.id.cwv_center_image)
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MultiThumbGradientCircularSlider,
                0, 0)
            try {
                // Runs the setter above, which is why gradientWheelView is looked up first.
                coordinateRotation = typedArray.getFloat(0, 0f)
                // Attributes are read by index. Granularity, minimum interval and maximum progress
                // are integers divided by the interval: with the defaults of 36000 maximumProgress
                // is 1, and a granularity of 900 becomes 0.025, a 9 degree step.
                val defaultGranularity = typedArray.getInt(2, 0)
                val defaultMinInterval = typedArray.getInt(4, 0)
                val interval = typedArray.getInt(5, 36000)
                val defaultMaxProgress = typedArray.getInt(3, 36000)
                isEnabled = typedArray.getBoolean(1,true)
                granularity = defaultGranularity.toFloat() / interval
                minimumInterval = defaultMinInterval.toFloat() / interval
                maximumProgress = defaultMaxProgress.toFloat() / interval
            } finally {
                typedArray.recycle()
            }
        }
        // the wheel thickness depends on the measured width
        viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs once: the listener removes itself before sizing the wheel and rebuilding
                // every thumb.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                gradientWheelView.thickness = wheelThickness
                drawThumbs(true)
            }
        })
    }

    /**
     * With redraw every thumb view is discarded and rebuilt; without it existing views are
     * refreshed and missing ones created. Points without a thumb get no view.
     */
    internal fun drawThumbs(redraw: Boolean) {
        if (redraw) {
            thumbViews.forEach {
                removeView(it.value)
            }
            thumbViews.clear()
        }
        // Read once, because the getter recomputes thickness from the width on each access.
        val thumbRadius = thumbRadius
        wheelPoints.filter { it.hasThumb }.forEach {
            updateThumb(it, thumbRadius)
        }
    }

    private fun drawThumb(index: Int, wheelPoint: WheelPoint, thumbRadius: Float) {
        // The view is a square of the thumb diameter, truncated to whole pixels.
        val radius = (2 * thumbRadius).toInt()
        val layoutParams = LayoutParams(radius, radius)
        val thumbView = WheelThumbView(context)
        with(thumbView) {
            setLayoutParams(layoutParams)
            setRadius(thumbRadius)
            ivIcon.setImageDrawable(wheelPoint.iconDrawable)
        }
        thumbView.setOnTouchListener { v, event ->
            if (!isEnabled) return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps an enclosing container from taking over the gesture; the down point is
                    // stored in the thumb's own coordinates for the click test.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    (v as? WheelThumbView)?.let {
                        it.downX = event.x
                        it.downY = event.y
                    }
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    val touchedThumb = v as? WheelThumbView ?: return@setOnTouchListener false
                    // The point is found by the thumb's index, which equals its list position.
                    wheelPoints.getOrNull(thumbView.index)?.let {
                        // A short, nearly still touch counts as a click; a cancelled gesture
                        // always counts as a release.
                        if (touchedThumb.isAClickEvent(event) && event.action != MotionEvent.ACTION_CANCEL) {
                            circularSliderCallback?.onThumbClicked(it)
                        } else {
                            circularSliderCallback?.onThumbReleased(it)
                        }
                    }
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    val thumbView = v as? WheelThumbView ?: return@setOnTouchListener false
                    val angle = getAngleFromMotionEventInRadian(v, event)
                    val newProgress = convertRadianToProgress(angle, thumbView.isStartPoint)
                    // Nothing is reported unless snapping and validation produced a new progress.
                    if (setThumbProgressById(thumbView.index, newProgress)) {
                        wheelPoints.getOrNull(thumbView.index)?.let {
                            // The gradient is refreshed here only when a callback is set and
                            // onThumbDragged returns false; with no callback the comparison is
                            // null against false and gives false.
                            val shouldUpdate = circularSliderCallback?.onThumbDragged(it) == false
                            if (shouldUpdate) {
                                gradientWheelView.setGradientPoints(wheelPoints)
                                return@setOnTouchListener true
                            }
                        }
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener true
        }
        // Index and start flag are set before positioning, and the view is registered so
        // updateThumb reuses it later.
        thumbView.index = index
        thumbView.isStartPoint = wheelPoint.isStartPoint
        updatePosition(thumbView, wheelPoint)
        thumbViews[index] = thumbView
        addView(thumbView)
    }

    private fun WheelThumbView.isAClickEvent(event: MotionEvent): Boolean {
        // Straight-line distance in pixels between the down point and this event, both in
        // thumb-local coordinates, and the time in milliseconds since the down event.
        val distance = sqrt(abs(event.x - downX).toDouble().pow(2) + abs(event.y - downY).toDouble().pow(2))
        val time = event.eventTime - event.downTime
        return distance < DRAG_THRESHOLD && time < JUDGE_CLICK_MAXIMUM_TIME
    }

    fun updateThumb(wheelPoint: WheelPoint, thumbRadius: Float = this.thumbRadius) {
        // A missing view is created at the given radius; an existing one keeps its size and only
        // gets a new icon, start flag and position.
        val thumbView = thumbViews[wheelPoint.index]
        if (thumbView == null) {
            drawThumb(wheelPoint.index, wheelPoint, thumbRadius)
        } else {
            thumbView.ivIcon.setImageDrawable(wheelPoint.iconDrawable)
            thumbView.isStartPoint = wheelPoint.isStartPoint
            updatePosition(thumbView, wheelPoint)
        }
    }

    fun updateThumbs(points: List<WheelPoint>, redraw: Boolean) {
        // Throws IllegalArgumentException unless there is exactly one start point and one end
        // point, before any state changes.
        require(points.count { it.isStartPoint } == 1 && points.count { it.isEndPoint } == 1) {
            "WheelPoints must contain 1 start point and 1 end point."}
        // Writes into the caller's point objects: each index becomes its list position.
        points.forEachIndexed { index, wheelPoint -> wheelPoint.index = index }
        this.wheelPoints = points
        // Progress is normalised before the gradient view receives the points.
        updatePointProgressWhenStartPointDragsBeyondOrigin()
        gradientWheelView.setGradientPoints(wheelPoints)
        drawThumbs(redraw)
    }

    class PointIndexNotFoundException(message: String) : Exception(message)

    /*** thumbs' top left coordinate on the view. ***/
    private fun getThumbCoordinate(point: WheelPoint): Point {
        /**
         * The thumb centre lies on the ring's centre line: the point's angle plus the rotation in
         * radians gives cosine and sine, scaled by the centre-line radius and offset by the view
         * centre. Subtracting the thumb radius then gives the top-left corner.
         */
        val x = Math.round(cos(point.angleOnWheelInRadian + coordinateRotation * (Math.PI / 180)) * lengthFromCenterToMiddleOfWheel + width / 2)
        val y = Math.round(sin(point.angleOnWheelInRadian + coordinateRotation * (Math.PI / 180)) * lengthFromCenterToMiddleOfWheel + height / 2)
        return Point(Math.round(x - thumbRadius), Math.round(y - thumbRadius))
    }

    private fun updatePosition(wheelArrowView: WheelThumbView, wheelPoint: WheelPoint) {
        val point = getThumbCoordinate(wheelPoint)
        wheelArrowView.x = point.x.toFloat()
        wheelArrowView.y = point.y.toFloat()
    }

    /*** convert an angle in radian to the thumb's progress on the wheel, relative to [coordinateRotation]. */
    private fun convertRadianToProgress(radian: Double, isStartPoint: Boolean): Float {
        // atan2 gives -180 to 180 degrees; after the rotation is removed, one turn is added if the
        // value is negative. Example: rotation -90 and a touch at the left (180 degrees) give 270,
        // so progress 0.75.
        var rad = radian * (180 / Math.PI) - coordinateRotation
        if (rad < 0) {
            rad += 360
        }
        // Example: with the smallest progress at 0.8, an end point dragged to 0.1 becomes 1.1.
        val progressOfWheel = (rad / 360).toFloat()
        // points other than the start point that fall before the smallest progress continue past 1
        return if (progressOfWheel < progressStartOffset && !isStartPoint) progressOfWheel + 1f
        else progressOfWheel
    }

    private fun getAngleFromMotionEventInRadian(thumbView: View, motionEvent: MotionEvent): Double{
        // The thumb's offset plus the touch position inside it gives coordinates in this view; the
        // angle is measured from the view centre and grows clockwise on screen.
        val x = thumbView.x + motionEvent.x
        val y = thumbView.y + motionEvent.y
        return atan2((y - height / 2).toDouble(), (x - width / 2).toDouble())
    }

    /*** Returns whether a point was moved to new progress. ***/
    private fun setThumbProgressById(index: Int?, newProgress: Float): Boolean {
        // Returns true only for a real change, so callbacks and redraws happen once per new
        // snapped value.
        index ?: return false
        val thumbView = (thumbViews[index] ?: return false)
        val wheelPoint = wheelPoints.getOrNull(index) ?: return false
        val newProgressWithGranularity = roundToGranularity(newProgress)
        if (isNewProgressValid(index, newProgressWithGranularity)) {
            if (wheelPoint.progress != newProgressWithGranularity) {
                wheelPoint.progress = newProgressWithGranularity
                // Normalising after each change keeps the other points following the start point.
                updatePointProgressWhenStartPointDragsBeyondOrigin()
                updatePosition(thumbView, wheelPoint)
                return true
            }
        }
        return false
    }

    /**
     * Each non-start point moves by one turn at most, toward the range just after the start point
     * up to one turn past it. Example: start 0.05 and end 1.2 put the end 1.15 ahead, more than
     * one turn, so the end becomes 0.2.
     */
    private fun updatePointProgressWhenStartPointDragsBeyondOrigin() {
        val startPoint = wheelPoints.firstOrNull { it.isStartPoint } ?:
            throw IllegalStateException("Wheel Points must contain one start point")
        wheelPoints.forEach {
            if (!it.isStartPoint) {
                if (it.progress <= startPoint.progress) {
                    it.progress += 1
                } else if (it.progress - startPoint.progress > 1) {
                    it.progress -= 1
                }
            }
        }
        // Example: start 1.1 and end 1.5 become 0.1 and 0.5.
        if (wheelPoints.all { it.progress > 1 }) {
            wheelPoints.forEach { it.progress -= 1 }
        }
    }

    /**
     * Rounds to the nearest multiple, with an exact half going down. Example: granularity 0.025
     * and progress 0.337 leave a rest of 0.012, not above 0.0125, so the result is 0.325.
     */
    private fun roundToGranularity(progress: Float): Float {
        if (granularity != 0f) {
            val rest = progress % granularity
            val newProgress = if (rest <= granularity / 2) {
                progress - rest
            } else progress + (granularity - rest)
            return newProgress
        }
        return progress
    }

    /*** checks if the new point hits other points with [minimumInterval],
     * return true if the new progress is valid.
     */
    private fun isNewProgressValid(index: Int, newProgress: Float): Boolean {
        // Validation works in the range 0 to 1: one turn is taken off progress that continued past
        // 1. Only points with a thumb count; an unknown index is logged and rejected.
        var newProgressBetween01 = newProgress
        if (newProgress >= 1f) {
            newProgressBetween01 -= 1f
        }
        val points = wheelPoints.filter { it.hasThumb }
        val movingPoint = points.firstOrNull { it.index == index } ?: run {
            logCrashlyticsException(PointIndexNotFoundException(
                "Index: $index, available Indexes: ${points.joinToString { it.index.toString() }}"))
            return false
        }
        // Span check: forward distance from start to end, wrapping through 0. Example: end at 0.2
        // and start moved to 0.9 give 1 - 0.9 + 0.2 = 0.3, rejected when maximumProgress is 0.25.
        if (maximumProgress < 1f) {
            if (movingPoint.isStartPoint) {
                val endPoint = points.lastOrNull { it.isEndPoint }?.position ?:
                    throw IllegalStateException("The list must contain exactly 1 end point")
                val distance = if (newProgressBetween01 > endPoint) {
                    1 - newProgressBetween01 + endPoint
                } else endPoint - newProgressBetween01
                if (distance > maximumProgress) return false
            } else if (movingPoint.isEndPoint) {
                val startPoint = points.firstOrNull { it.isStartPoint }?.position ?:
                    throw IllegalStateException("The list must contain exactly 1 start point")
                val distance = if (newProgressBetween01 < startPoint) {
                    1 - startPoint + newProgressBetween01
                } else newProgressBetween01 - startPoint
                if (distance > maximumProgress) return false
            }
        }
        // Neighbours are the nearest thumb positions below and above the moving point's current
        // position, so a thumb can never pass a neighbour. A single thumb throws
        // IllegalStateException.
        val positionInArray = movingPoint.position
        val previous = points.filter { it.position < positionInArray }.maxByOrNull { it.position }?.position
        val after = points.filter { it.position > positionInArray }.minByOrNull { it.position }?.position
        if (previous == null && after == null) throw IllegalStateException()
        // With no previous point the moving point is first. It may range from the wrap of the
        // biggest position plus the interval up to after minus the interval. Example: interval
        // 0.05 and thumbs at 0.1 (moving), 0.5 and 0.98 allow 0.03 to 0.45; the second range, 1.03
        // to 1, is empty.
        return if (previous == null) {
            val biggest =
                points.sortedBy { it.position }.lastOrNull()?.position ?: throw IllegalStateException()

            val end = if (biggest + minimumInterval > 1) biggest + minimumInterval - 1 else 0f
            (newProgressBetween01 <= after!! - minimumInterval && newProgressBetween01 >= end) || (newProgressBetween01 >= biggest + minimumInterval && newProgressBetween01 <= 1)
        } else if (after == null) {
            val smallest =
                points.sortedBy { it.position }.firstOrNull()?.position ?: throw IllegalStateException()

            val end = if (smallest - minimumInterval < 0) smallest - minimumInterval + 1 else 1f
            (newProgressBetween01 >= previous + minimumInterval && newProgressBetween01 <= end) || (newProgressBetween01 <= smallest - minimumInterval && newProgressBetween01 >= 0)
        } else {
            // A middle point must keep the interval to both neighbours.
            newProgressBetween01 >= previous + minimumInterval && newProgressBetween01 <= after - minimumInterval
        }
    }

    /**
     * Drag reports come only after a real progress change; returning false from onThumbDragged
     * makes the slider refresh the gradient itself.
     */
    interface CircularSliderCallback {
        fun onThumbClicked(wheelPoint: WheelPoint)
        fun onThumbDragged(wheelPoint: WheelPoint): Boolean
        fun onThumbReleased(wheelPoint: WheelPoint)
    }

    companion object {
        /*** the ratio of inner circle diameter to outer circle diameter ***/
        private const val RATIO_OF_INNER_TO_OUTER_CIRCLE = 0.68F
        private const val RATIO_OF_THUMB_TO_WHEEL_THICKNESS = 1.15F
        private val WHEEL_MARGIN = 8.dp()
        /**
         * Both are limits for isAClickEvent: travel is compared with the pointer's pixel distance,
         * and time with elapsed event time in milliseconds.
         */
        private val DRAG_THRESHOLD = 4.dp()
        private const val JUDGE_CLICK_MAXIMUM_TIME = 200L
    }
}
