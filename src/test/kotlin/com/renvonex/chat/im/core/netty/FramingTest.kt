/*
 * Encodes one NetMsg through an outbound EmbeddedChannel and checks the frame's layout, then feeds
 * a reader a corrupted copy followed by a good frame split across two writes. The length prefix
 * counts everything after itself, the message plus a 4-byte checksum, and the trailer is the
 * Adler32 of the message bytes alone.
 */
package com.renvonex.chat.im.core.netty

import com.renvonex.chat.im.core.netty.decoder.Adler32ProtoCodec
import com.renvonex.chat.im.core.netty.decoder.CustomLengthFieldBasedFrameDecoder
import com.renvonex.chat.proto.NetMessageProto.Head
import com.renvonex.chat.proto.NetMessageProto.NetMsg
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.nio.ByteBuffer
import java.util.zip.Adler32

/** The wire framing [uint32 length][NetMsg][Adler32] as the client's pipeline builds and reads it. */
class FramingTest {
    private fun pipeline() = EmbeddedChannel(CustomLengthFieldBasedFrameDecoder(4294967296L, 0, 4, 0, 4), Adler32ProtoCodec())

    @Test
    fun frameIsReadAcrossSplitReadsAndDroppedOnBadChecksum() {
        val msg = NetMsg.newBuilder().setName("renvonex.Text").setHead(Head.newBuilder().setMsgTime(42)).build()
        val writer = pipeline()
        writer.writeOutbound(msg)
        val frame = ByteBufUtil.getBytes(writer.readOutbound<ByteBuf>())
        assertEquals(frame.size - 4, ByteBuffer.wrap(frame).int)
        assertEquals(Adler32().apply { update(msg.toByteArray()) }.value.toInt(), ByteBuffer.wrap(frame, frame.size - 4, 4).int)

        // Bumping the last checksum byte spoils only that frame; the good frame's first 5 bytes
        // ride in the same write, so the decoder must drop one frame and keep the start of the
        // next buffered until the rest arrives.
        val bad = frame.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        val reader = pipeline()
        reader.writeInbound(Unpooled.wrappedBuffer(bad + frame.copyOfRange(0, 5)))
        reader.writeInbound(Unpooled.wrappedBuffer(frame.copyOfRange(5, frame.size)))
        assertEquals(msg, reader.readInbound<NetMsg>())
        // Exactly one message comes out: the corrupted frame yields none.
        assertNull(reader.readInbound<NetMsg>())
    }
}
