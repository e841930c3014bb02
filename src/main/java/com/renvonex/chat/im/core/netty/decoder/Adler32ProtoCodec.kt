/*
 * Converts between protobuf messages and frames made of the serialised message followed by the low
 * 4 bytes of its Adler32 checksum, big-endian. encode also prepends a 4-byte big-endian length.
 * decode expects that prefix already stripped by the frame decoder ahead of it and treats the
 * whole buffer as one frame. A frame whose checksum does not match, or whose head is null, is
 * dropped without error.
 */
package com.renvonex.chat.im.core.netty.decoder

import com.google.protobuf.MessageLite
import com.renvonex.chat.proto.NetMessageProto

import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageCodec

import java.nio.ByteBuffer
import java.util.zip.Adler32

/**
 * Protobuf codec with an Adler32 checksum and a length prefix
 */
class Adler32ProtoCodec : ByteToMessageCodec<Any>() {

    override fun decode(ctx: ChannelHandlerContext?, byteBuf: ByteBuf?, out: MutableList<Any>?) {
        byteBuf?.let { `in` ->
            out?.let {
                val length = `in`.readableBytes()
                var array: ByteArray
                var offset: Int
                // A heap buffer's backing array is read in place from its reader position. Other
                // buffers are copied out starting at readerIndex, so the copy starts at 0.
                if (`in`.hasArray()) {
                    array = `in`.array()
                    offset = `in`.arrayOffset() + `in`.readerIndex()
                } else {
                    array = ByteBufUtil.getBytes(`in`, `in`.readerIndex(), length, false)
                    offset = 0
                }
                val content = array.sliceArray(offset until offset + length)

                //Protobuf byte
                val bodyByte: ByteArray = content.sliceArray(0..content.size - 5)
                val checkCRC32Byte = content.sliceArray((content.size - 4) until content.size)

                //Check Adler32
                val adl = Adler32()
                adl.update(bodyByte)
                val bodyCRC32 = adl.value
                val buffer = ByteBuffer.allocate(8)
                buffer.putLong(bodyCRC32)
                val bodyCRC32Byte = buffer.array()

                // Adler32 fits in 32 bits, so the long's first four big-endian bytes are zero. For
                // example, 0x1A2B3C4D becomes 00 00 00 00 1A 2B 3C 4D, and bytes 4..7 give 1A 2B
                // 3C 4D, the layout encode writes.
                val checkCRC32 = bodyCRC32Byte.slice(4 until bodyCRC32Byte.size).toByteArray()
                var msgLite: NetMessageProto.NetMsg? = null
                msgLite = if (checkCRC32Byte.contentEquals(checkCRC32)) {
                    NetMessageProto.NetMsg.parseFrom(bodyByte)
                } else {
                    null
                }

                if (msgLite != null && msgLite.head != null) {
                    it.add(msgLite)
                }
                // Every readable byte is consumed whether or not a message was produced, so the
                // same frame is never decoded twice.
                `in`.skipBytes(length)
            }
        }
    }

    override fun encode(ctx: ChannelHandlerContext?, msg: Any?, out: ByteBuf?) {
        val msgLite = msg as MessageLite?
        if (msgLite != null && out != null) {
            val packet = msgLite.toByteArray()

            //Calculate Adler32 value
            val adler = Adler32()
            adler.update(packet)
            val adler32Long = adler.value;

            //转换为长度为4的byte数组
            val longbf = ByteBuffer.allocate(8)
            longbf.putLong(adler32Long)
            val longbyte = longbf.array()

            val baseBytes = longbyte.drop(4)
            // protobuf + adler32
            val content = packet + baseBytes.toByteArray()

            // packet length
            val length = content.size

            // The length counts body plus checksum but not the prefix. A 10-byte protobuf gives
            // length 14, written as 00 00 00 0E, and 18 bytes are written in all.
            val intbf = ByteBuffer.allocate(4)
            intbf.putInt(length)
            val intByte = intbf.array()

            // intByte+content
            out.writeBytes(intByte + content)
        }
    }
}
