/*
 * Opens the settings screen for one accessory whose id arrives as an intent extra. It marks the
 * accessories drawer entry and shows the motion-sensor fragment or the general settings fragment,
 * chosen by the stored accessory's type.
 */
package com.draratra.wiz.front.activities.accessories.setting

import android.os.Bundle
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizAccessoryEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.accessories.AccessoriesActivity

class AccessorySettingsActivity : BackMenuActivity() {

    companion object {
        const val KEY_ACCESSORY_ID = "accessory_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setDrawerItemSelected(AccessoriesActivity::class.java)

        // -1 is the fallback when the extra is absent, and that case calls finish.
        val accessoryId = intent.getIntExtra(KEY_ACCESSORY_ID, -1)
        if (accessoryId == -1) {
            finish()
        }

        // The fragment is added only on first creation, since the fragment manager restores it on
        // recreation. A missing accessory is checked as typeId 0.
        if (savedInstanceState == null) {
            val accessory = Wiz.accessoryDao.getById(accessoryId)
            if (WizAccessoryEntity.isMotionSensor(accessory?.typeId ?: 0)) {
                replaceContentFragment(MotionSensorBasicSettingFragment.newInstance(accessoryId), true)
            } else {
                replaceContentFragment(AccessorySettingsFragment.newInstance(accessoryId), true)
            }
        }
    }
}
