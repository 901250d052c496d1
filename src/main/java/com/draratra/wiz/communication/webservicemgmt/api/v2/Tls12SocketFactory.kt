/*
 * Wraps another SSLSocketFactory. Cipher-suite queries are forwarded unchanged, and every socket
 * made by the five createSocket overloads passes through patch, which limits SSL sockets to
 * TLSv1.2. Sockets from the delegate that are not SSLSocket are returned untouched.
 */
package com.draratra.wiz.communication.webservicemgmt.api.v2

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class Tls12SocketFactory(internal val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * This is the layered overload: it puts TLS on top of the already connected socket s, and
     * autoClose decides whether closing the result also closes s.
     */
    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean) =
        patch(delegate.createSocket(s, host, port, autoClose))

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int) = patch(delegate.createSocket(host, port))

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) =
        patch(delegate.createSocket(host, port, localHost, localPort))

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int) =
        patch(delegate.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) =
        patch(delegate.createSocket(address, port, localAddress, localPort))

    // Restricts SSL sockets to TLSv1.2 only
    private fun patch(s: Socket): Socket = s.also {
        // Setting enabledProtocols replaces the whole list, so any other protocol the delegate had
        // enabled, such as TLSv1.3, is switched off on this socket.
        if (it is SSLSocket) it.enabledProtocols = patchedTLS
    }

    companion object {
        private val patchedTLS = arrayOf("TLSv1.2")
    }
}
