package com.renvonex.chat.ui.Chat.GroupChat

import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.renvonex.chat.im.ImPeer
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import com.renvonex.chat.proto.NetMessageProto.RegisterReq
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.crypto.n_sign
import com.renvonex.chat.waitFor

/** Another account's device in a test: a bare IM connection that sends signed messages and keeps what it gets. */
class Peer(port: Int, val key: ECKeyPair = ECKeyPair.generate()) {
    val publicKey: String = Numeric.toHexString(key.publicKey)
    private val connection = ImPeer(port, key)
    private val received = connection.received

    init {
        send(ByteArray(0), "renvonex.RegisterReq", RegisterReq.getDefaultInstance())
        next("renvonex.RegisterRsp")
    }

    fun send(to: ByteArray, name: String, data: MessageLite): NetMsg = signed(key, to, name, data).also { connection.write(it) }

    /** The next message named [name] that came in, while the app's main looper runs (20 s at most); others before it are dropped. */
    fun next(name: String): NetMsg {
        var found: NetMsg? = null
        waitFor {
            while (found == null) found = (received.poll() ?: break).takeIf { it.name == name }
            found != null
        }
        return found!!
    }

    fun close() = connection.close()

    companion object {
        /** A message from [from]'s key, signed as the app signs its own. */
        fun signed(from: ECKeyPair, to: ByteArray, name: String, data: MessageLite): NetMsg {
            val head = Head.newBuilder().setFromPubKey(ByteString.copyFrom(from.publicKey)).setToPubKey(ByteString.copyFrom(to))
                .setMsgTime(System.currentTimeMillis())
            val msg = NetMsg.newBuilder().setName(name).setHead(head).setData(data.toByteString())
            head.signature = ByteString.copyFrom(msg.n_sign())
            return msg.setHead(head).build()
        }
    }
}
