/*
 * Sends one message to an IP and port through a LanDevComController and turns each of its three
 * callbacks into a text line for the output. Each line ends with the target address, so results
 * from many targets can be told apart.
 */
package com.draratra.wiz.front.activities.ping

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.lan.LanDevComController
import com.draratra.wiz.front.activities.ping.contract.PingVIPERContract
import com.draratra.wiz.utils.Constants

class InterceptorImpl(private val output: PingVIPERContract.InterceptorOutput) : PingVIPERContract.Interceptor {

    private val lanDevComController = LanDevComController()


    override fun sendToIp(ip: String, port: Int, msg: String) {
        lanDevComController.sendToIp(
            ip,
            port,
            msg,
            object : CommandCallback<Any> {
                override fun onSuccess(any: Any?) {
                    output.onSuccess("$any, ip $ip, port: $port")
                }

                override fun onError(errorCode: Constants.WizStatusCode?) {
                    output.onError("$errorCode, ip $ip, port: $port")
                }

                override fun onFailure(failureMessage: String?) {
                    output.onFailure("$failureMessage, ip $ip, port: $port")
                }

            }
        )

    }

}
