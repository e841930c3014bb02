/*
 * Process-wide entry point that connects one shared TCP client and sends signed outgoing messages
 * through it. init must run first with a non-empty server list. Until then, sendMessage returns an
 * empty string and sends nothing. sendMessage fills a protobuf NetMsg and signs its digest. It
 * then writes the signature into the head and hands the built message to the client.
 */
package com.renvonex.chat.im

import com.renvonex.chat.util.crypto.n_sign

import com.google.protobuf.ByteString
import com.renvonex.chat.im.core.interf.IMSClientInterface
import com.renvonex.chat.im.core.netty.NettyTcpClient
import com.renvonex.chat.proto.NetMessageProto
import com.renvonex.chat.util.hash

import java.util.Calendar
import java.util.Vector
import com.renvonex.chat.util.hash

class IMSClientBootstrap {

    companion object {
        /**
         * Lazily created singleton, also reachable from Java as instanceOf().
         */
        val instance by lazy{ IMSClientBootstrap() }

        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    var started: Boolean = false
    var client: IMSClientInterface? = null


    @Synchronized
    fun init(serverUrlList: Vector<String>) {
        // Runs at most once: after the first successful call, later calls return even with
        // different servers. Empty lists leave started false.
        if(started) return
        if (serverUrlList.size == 0) return
        started = true
        val message = "init IMLibClientBootstrap, servers=$serverUrlList"
        client?.close()
        client = NettyTcpClient.instance
        client?.connect(serverUrlList, IMSEventListener(), IMSConnectStatusListener())
    }


    fun sendMessage( from:ByteArray, to:ByteArray, type: String, data: ByteString, isAck: Boolean = true, onSigned: (String) -> Unit = {}): String {
        if(!started) return ""
        val msgBuilder = NetMessageProto.NetMsg.newBuilder()

        val myHead = NetMessageProto.Head.newBuilder()
        myHead.fromPubKey = ByteString.copyFrom(from);
        myHead.toPubKey = ByteString.copyFrom(to);
        val calendar = Calendar.getInstance()
        myHead.msgTime = calendar.timeInMillis
        msgBuilder.head = myHead.build()
        msgBuilder.compress=false
        msgBuilder.data=data
        msgBuilder.name=type


        // The digest of the filled builder becomes the head's signature
        val digest = msgBuilder.n_sign()
        val base64String = hash(digest)
        myHead.signature = ByteString.copyFrom(digest)
        // A protobuf builder keeps a built copy of the head, so the signature set on myHead
        // appears only after the head is rebuilt and set again.
        msgBuilder.head = myHead.build()


        // What the caller stores under the hash is stored before the server's receipt can come.
        onSigned(base64String)
        client?.sendMessage(msgBuilder.build(),isAck)
        // The returned string is the hash of the signature digest.
        return base64String
    }


}
