/*
 * Wraps another SSLSocketFactory and passes every call through to it. The one change is in the
 * layered createSocket: when the target host matches the ip of a CDN entry in AppSettings, the
 * socket's SNI name is set to that entry's certificateHost. This pairs with ApiClient's hostname
 * verifier, which checks certificates against the same entry.
 */
package app.network

import app.context.AppSettings
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class SniSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {
    @Throws(IOException::class)
    override fun createSocket(plainSocket: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        val delegateSocket = delegate.createSocket(plainSocket, host, port, autoClose)
        // Assumes the delegate's layered sockets are SSLSocket instances; any other type fails
        // here with a ClassCastException.
        val socket = delegateSocket as SSLSocket

        // 从AppSettings中获取CDN列表并查找对应的IP
        val cdnInfo = AppSettings.ipCdnResponse.get().defaultInfoList.find { it.ip == host }

        // 如果找到了对应的CDN配置，则使用其中的certificateHost作为SNI服务器名
        val sniHost = cdnInfo?.certificateHost
        if (sniHost != null) {
            try {
                // setHostname is looked up on the socket's runtime class. If that class has no
                // such public method, or the call throws, the error is only printed and the socket
                // is returned without the SNI change.
                val method = socket.javaClass.getMethod("setHostname", String::class.java)
                method.invoke(socket, sniHost)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.getSupportedCipherSuites()
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int): Socket {
        return delegate.createSocket(host, port)
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress?, port: Int): Socket {
        return delegate.createSocket(address, port)
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: String?, port: Int, clientAddress: InetAddress?,
        clientPort: Int
    ): Socket {
        return delegate.createSocket(host, port, clientAddress, clientPort)
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress?, port: Int,
        clientAddress: InetAddress?, clientPort: Int
    ): Socket {
        return delegate.createSocket(address, port, clientAddress, clientPort)
    }
}
