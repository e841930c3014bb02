package com.renvonex.chat.im.core.netty.decoder

import io.netty.handler.codec.LengthFieldBasedFrameDecoder

/**
 * Netty's length-field frame decoder with a Long maximum frame length: the length field is an
 * unsigned 32-bit value, so a maximum past Int.MAX_VALUE is held to Int.MAX_VALUE, the most that
 * one frame buffer can hold.
 */
class CustomLengthFieldBasedFrameDecoder(
    maxFrameLength: Long,
    lengthFieldOffset: Int,
    lengthFieldLength: Int,
    lengthAdjustment: Int,
    initialBytesToStrip: Int
) : LengthFieldBasedFrameDecoder(
    maxFrameLength.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
    lengthFieldOffset,
    lengthFieldLength,
    lengthAdjustment,
    initialBytesToStrip
)
