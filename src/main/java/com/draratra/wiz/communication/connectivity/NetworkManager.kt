/*
 * Enqueued NetworkMessages flow through a buffered processor onto the io scheduler and are handed
 * to a ten-thread pool. There subclasses perform either a send or a send-and-receive, depending on
 * whether a reply is needed. Enqueueing and stopping are synchronized. After stop, the
 * subscription is disposed and the pool is shut down, so later messages are not processed.
 */
package com.draratra.wiz.communication.connectivity

import com.draratra.wiz.communication.comcontrollers.exceptions.NetworkException
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.Executors

abstract class NetworkManager {
    private val sendSubject = PublishProcessor.create<NetworkMessage>()
    private val executor = Executors.newFixedThreadPool(10)
    private var mSendBoxThread: Thread? = null

    /**
     * Subscribed during construction. The unbounded buffer holds bursts, and each message becomes
     * its own pool task, so sends may run concurrently and finish out of order.
     */
    private val sendSubscription = sendSubject
        .onBackpressureBuffer()
        .observeOn(Schedulers.io())
        .subscribeWithErrorHandled { message ->
            executor.submit {
                if(message.isReplyNeeded) sendAndReceive(message) else send(message)
            }
        }

    @Synchronized
    fun enqueueSync(message: NetworkMessage): Boolean {
        try {
            sendSubject.onNext(message)

        } catch (e: NetworkException) {
            logD(DebugTopics.UDPSubject, "enqueueSync failed: ${e.message}")
        }

        return true
    }

    @Synchronized
    fun stop() {
        mSendBoxThread?.interrupt()
        mSendBoxThread = null
        sendSubscription.dispose()
        // shutdown lets already submitted tasks finish but accepts no new ones.
        executor.shutdown()
    }

    interface ReplyCallback {
        fun onSendError(requestCode: Int, e: Exception)

        fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket)

        fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress)

        fun onReceiveError(requestCode: Int, e: Exception)
    }

    companion object {
        val TAG = NetworkManager::class.java.simpleName
    }

    protected abstract fun receive(message: NetworkMessage)
    @Throws(NetworkException::class)
    protected abstract fun sendAndReceive(message: NetworkMessage)
    @Throws(NetworkException::class)
    protected abstract fun send(message: NetworkMessage)

}
