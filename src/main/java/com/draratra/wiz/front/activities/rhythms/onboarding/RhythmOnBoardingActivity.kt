package com.draratra.wiz.front.activities.rhythms.onboarding

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.draratra.wiz.R

/**
 * Introduction to rhythms, shown once before the rhythm room list.
 */
class RhythmOnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rhythm_onboarding_activity)
        findViewById<View>(R.id.btnRhythmOnBoardingDone).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        // It slid in from the bottom, so it leaves the same way.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_out)
    }
}
