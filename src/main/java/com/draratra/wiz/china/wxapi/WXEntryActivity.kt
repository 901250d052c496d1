/*
 * Receives WeChat SDK callbacks. The activity is started with an intent and hands that intent to
 * the shared wxApi, and the SDK then calls onReq or onResp. Auth responses are published on the
 * static wxPublishProcess, and the activity finishes after any response.
 */
package com.draratra.wiz.china.wxapi

import android.app.Activity
import android.os.Bundle
import com.draratra.wiz.utils.log.logD
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import io.reactivex.processors.PublishProcessor

class WXEntryActivity : Activity(), IWXAPIEventHandler{
    companion object {

        /**
         * Must be assigned before this activity is created, or onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var wxApi: IWXAPI

        const val WX_APP_ID_PROD = "WX_APP_ID_PROD_PLACEHOLDER"
        const val WX_APP_ID_DEV = "WX_APP_ID_DEV_PLACEHOLDER"

        /**
         * A PublishProcessor delivers only to current subscribers, so a response that arrives with
         * none subscribed is lost.
         */
        val wxPublishProcess: PublishProcessor<SendAuth.Resp> = PublishProcessor.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        logD("presenter req $req")
    }

    override fun onResp(resp: BaseResp?){
        if (resp is SendAuth.Resp) wxPublishProcess.onNext(resp)
        finish()
    }


}
