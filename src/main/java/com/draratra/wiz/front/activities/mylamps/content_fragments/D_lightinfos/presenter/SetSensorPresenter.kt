/*
 * Binds seven sensor-setting widgets to one lamp. At construction it asks the lamp for its current
 * sensor settings and copies the reply into the switches and text fields. The send button reads
 * the fields back into a SetSensorOutDto and sends it to the lamp. The read is issued before the
 * click handler is attached, but its reply arrives asynchronously, so the fields may fill after
 * the screen shows. Each command outcome reaches the user only as a toast.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.Environment
import org.json.JSONObject

class SetSensorPresenter(
    var swPirEnabled: Switch,
    var etOnTime: EditText,
    var etOnCount: EditText,
    var etOffWarn: EditText,
    var etOffTime: EditText,
    var swLuxEnabled: Switch,
    var etDarkLev: EditText,
    var btnSendSetSensor: Button,
    concerned: WizLightEntity?,
    fragment: IContentFragment

) : GenericPresenter<WizLightEntity>(concerned, fragment) {

    /**
     * The read request goes out before the click listener is bound, so a tap that comes before the
     * reply sends whatever the fields hold at that moment.
     */
    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun onObjectChange() {
    }

    override fun initDataBeforeEvents() {
        getSensor()
    }

    override fun initEvents() {
        super.initEvents()

        btnSendSetSensor.setOnClickListener {
            // When there is an entity, all six numeric fields are parsed before the command is
            // sent. One bad field, such as an empty one or " 5" with a leading space, makes toInt
            // throw, so nothing is sent and the failure is only logged.
            try {
                concernedObject?.sendSetSensor(
                    Environment.curEnvironment,
                    SetSensorOutDto(
                        swPirEnabled.isChecked,
                        etOnTime.text.toString().toInt(),
                        etOnCount.text.toString().toInt(),
                        etOffWarn.text.toString().toInt(),
                        etOffTime.text.toString().toInt(),
                        swLuxEnabled.isChecked,
                        etDarkLev.text.toString().toInt()
                    ),
                    object : CommandCallback<LightInDtoLegacy> {
                        override fun onSuccess(dto: LightInDtoLegacy?) {
                            fragment?.showToastMessage("setSensor success")
                        }

                        override fun onFailure(msg: String?) {
                            fragment?.showToastMessage("setSensor failure")
                        }

                        override fun onError(code: Constants.WizStatusCode?) {
                            fragment?.showToastMessage("setSensor error")
                        }
                    })
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
            }
        }
    }

    // Reads the sensor settings from the lamp and fills the fields on the main thread
    private fun getSensor() {

        // onSuccess posts its work to the main looper because Android widgets may only be changed
        // on the UI thread.
        concernedObject?.sendGetSensor(object : CommandCallback<String> {
            override fun onSuccess(jsonStr: String?) {
                val activity = Handler(Looper.getMainLooper())

                activity.post {
                    fragment?.showToastMessage("refreshed sensor data from lamp")
                    val getConfigResultDto = JSONObject(jsonStr)
                    // Settings are read only from the nested "result" object. A reply without it
                    // still shows the toast but changes no field.
                    val jsonObj = if (getConfigResultDto.has("result")) getConfigResultDto.getJSONObject("result") else null

                    jsonObj?.let {

                        // Each key is applied only if present. A partial reply such as
                        // {"result":{"onTime":30}} sets etOnTime to "30" and leaves every other
                        // widget as it was.
                        if (it.has("pirEnable")) swPirEnabled.isChecked = it.getBoolean("pirEnable")
                        if (it.has("onTime")) etOnTime.setText(it.getInt("onTime").toString())
                        if (it.has("onCount")) etOnCount.setText(it.getInt("onCount").toString())
                        if (it.has("offWarn")) etOffWarn.setText(it.getInt("offWarn").toString())
                        if (it.has("offTime")) etOffTime.setText(it.getInt("offTime").toString())
                        if (it.has("luxEnable")) swLuxEnabled.isChecked = it.getBoolean("luxEnable")
                        if (it.has("darkLev")) etDarkLev.setText(it.getInt("darkLev").toString())

                    }
                }
            }

            override fun onFailure(msg: String?) {
                fragment?.showToastMessage("getSensor failure")
            }

            override fun onError(code: Constants.WizStatusCode?) {
                fragment?.showToastMessage("getSensor error")
            }
        })
    }
}
