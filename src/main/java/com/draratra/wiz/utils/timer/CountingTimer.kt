/*
 * Drives a repeating Android Handler task that moves currentTime by interval on each tick, either
 * down toward zero or up without limit, and passes the new value to an optional onTick callback.
 * setup must run before start so that initialTime, currentTime and the callback are set. start
 * then posts the runnable once, and each run reposts itself until stop or pause removes it. stop
 * also rewinds currentTime to initialTime, while pause keeps it, so a start after a pause resumes
 * where it left off. pauseCallback only mutes onTick, and time keeps advancing.
 */
package com.draratra.wiz.utils.timer

import android.os.Handler

/**
 * Timer counting up or down by a fixed interval,
 * reporting each tick through a callback
 */



class CountingTimer(isCountDown: Boolean = true, interval: Long = 1000) {

    private var initialTime: Long = 0L

    var interval : Long = interval
    val isCountDown = isCountDown

    /**
     * Works in either direction: starting at 10000 and now at 7000, or starting at 0 and now at
     * 3000, both give 3000.
     */
    val elapsedTime : Long
        get() {
            return kotlin.math.abs(initialTime - currentTime)
        }

    /**
     * Requires exactly zero. A countdown from 2500 with a 1000 interval halts at 500, so this
     * stays false.
     */
    val hasStopped: Boolean
        get() { return isCountDown && currentTime == 0L }

    private var currentTime: Long = 0L
    fun getInitialTime(): Long { return initialTime }
    fun setInitialTime(time: Long){ this.initialTime = time }

    fun getCurrentTime(): Long { return currentTime }
    fun setCurrentTime(time: Long){ this.currentTime = time }

    /**
     * A Handler built without a Looper binds to the creating thread's looper, so the timer must be
     * created on such a thread and ticks run there.
     */
    private var handler = Handler()
    private var runnable = getRunnable()
    private var onTick: ((timeRemaining: Long) -> Unit)? = null
    private var isCallbackStopped = false
    /**
     * Defaults to a no-op and is invoked only by the countdown branch.
     */
    public var onTimesUp: () -> Unit = {}

    /**
     * onTick is a callback fired at each interval
     */
    fun setup(initialTime: Long,
              interval: Long? = null,
              onTick: ((timeRemaining: Long) -> Unit)? = null) : CountingTimer {

        this.initialTime = initialTime
        this.currentTime = initialTime
        this.onTick = onTick

        interval?.let{ this.interval = it }
        return this
    }

    /**
     * starts ticking with a fresh handler and runnable
     */
    fun start() {
        // Removing any pending post first keeps two tick chains from running at once.
        handler.removeCallbacks(runnable)
        handler = Handler()
        runnable = getRunnable()
        handler.postDelayed(runnable, interval)
    }


    fun stop(){
        handler.removeCallbacks(runnable)
        // Rewinding here makes restart count again from initialTime.
        currentTime = initialTime
    }

    fun pause(){
        handler.removeCallbacks(runnable)
    }

    fun pauseCallback() {
        isCallbackStopped = true
    }

    fun resumeCallback() {
        isCallbackStopped = false
    }

    fun restart(){
        stop()
        start()
    }

    private fun getRunnable(): Runnable {
        return object: Runnable {
            override fun run() {
                if (isCountDown){
                    // A countdown ticks only while a full interval remains. Otherwise nothing is
                    // reposted and the chain ends.
                    if (currentTime >= interval) {

                        currentTime -= interval

                        if (!isCallbackStopped){
                            onTick?.invoke(currentTime)
                        }
                        handler.postDelayed(this, interval)

                        // From 3000 with a 1000 interval, the ticks give 2000, 1000 and 0, and
                        // onTimesUp fires on the 0 tick. The run already posted then finds 0 <
                        // 1000 and stops.
                        if (currentTime < interval) {
                            onTimesUp()
                        }
                    }
                }
                else {

                    // Counting up has no limit and continues until stop or pause removes the
                    // runnable.
                    currentTime += interval

                    if (!isCallbackStopped){
                        onTick?.invoke(currentTime)
                    }
                    handler.postDelayed(this, interval)
                }
            }
        }
    }


     companion object {

        /**
         * Factory method
         * Creates a timer, sets it up and starts it
         */
        fun initAndStart(isCountDown: Boolean,
                         initialTime: Long,
                         interval: Long = 1000,
                         onTick: (timeRemaining: Long) -> Unit) : CountingTimer {

            // The same interval goes to both the constructor and setup, so the two agree.
            val timer  =  CountingTimer(isCountDown, interval)

            timer.setup(initialTime, interval, onTick)

            timer.runnable = timer.getRunnable()
            timer.start()
            return timer
        }



    }

}
