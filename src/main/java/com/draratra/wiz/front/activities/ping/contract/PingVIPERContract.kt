/*
 * Interfaces for the ping screen: the view shows lines, the presenter takes raw field text, the
 * interceptor sends one message, and its output receives formatted result lines.
 */
package com.draratra.wiz.front.activities.ping.contract

interface PingVIPERContract {
    interface View {
        fun setupSendPings()
        fun addToMsgDisplay(newMsg: String)

    }

    interface Router {

    }

    interface Presenter {
        fun onBtnSendPingPressed(listIpString: String, listPortString: String, msgString: String)
    }

    interface Interceptor {
        fun sendToIp(ip: String, port: Int, msg: String)
    }

    interface InterceptorOutput {
        fun onSuccess(msg: String)
        fun onFailure(msg: String)
        fun onError(msg: String)
    }

}
