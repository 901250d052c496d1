/*
 * Splits the typed IP and port text into lines and asks the interceptor to send the message to
 * every IP and port pair. It then forwards each result line to the view, as long as the view is
 * still alive.
 */
package com.draratra.wiz.front.activities.ping.presenter

import com.draratra.wiz.front.activities.ping.InterceptorImpl
import com.draratra.wiz.front.activities.ping.contract.PingVIPERContract
import java.lang.ref.WeakReference

class PingPresenterImpl(private val view: WeakReference<PingVIPERContract.View>) : PingVIPERContract.Presenter,PingVIPERContract.InterceptorOutput {

    companion object {
        val TAG = "PingPresenterImpl"
    }


    private val interceptor: PingVIPERContract.Interceptor? = InterceptorImpl(this)


    override fun onBtnSendPingPressed(
        listIpString: String,
        listPortString: String,
        msgString: String
    ) {

        val listOfIps  = listIpString.lines()
        // Port lines that cannot be parsed become 0, so no line is dropped. Example: IPs "a\nb"
        // and ports "1\nx" give four sends, using ports 1 and 0.
        val listOfPorts  = listPortString.lines().map { it.toIntOrNull() ?: 0}

        for(ip in listOfIps ) {
            for(port in listOfPorts) {
                interceptor?.sendToIp(ip, port, msgString)
            }
        }
    }

    override fun onSuccess(msg: String) {
        addToMsgDisplay(msg = "$msg")
    }

    override fun onError(msg: String) {
        addToMsgDisplay(msg = "$msg")
    }

    override fun onFailure(msg: String) {
        addToMsgDisplay(msg = "$msg")
    }

    private fun addToMsgDisplay(msg: String) {
        view.get()?.addToMsgDisplay(newMsg = msg)
    }

}
