/*
 * Parses a push JSON string with Gson and republishes its data as an update message through
 * PushManager.
 */
package com.draratra.wiz.communication.websocketpush

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.`in`.PushMsgInDto
import com.draratra.wiz.utils.rx.toOptional

class WebPushListenerTester() {

    private var gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

    fun test() {
    }

    /**
     * Picks the model by plain substring match: any occurrence of mac_address anywhere in the text
     * selects LightInDto, and anything else selects LightInDtoLegacy. The anonymous TypeToken
     * keeps the generic type past erasure, so Gson builds the right data class, and both branches
     * feed GenericFactory.mergeAndUpdate.
     */
    private fun publish(newString: String) {
        if (newString.contains("mac_address")) {
            val gsonMessage: PushMsgInDto<LightInDto> = gson.fromJson(newString, object : TypeToken<PushMsgInDto<LightInDto>>() {}.type)
            PushManager.rxUpdatePushMessage.onNext(gsonMessage.data.toOptional())

        } else {
            val gsonMessage: PushMsgInDto<LightInDtoLegacy> = gson.fromJson(newString, object : TypeToken<PushMsgInDto<LightInDtoLegacy>>() {}.type)
            PushManager.rxUpdatePushMessage.onNext(gsonMessage.data.toOptional())
        }
    }

}
