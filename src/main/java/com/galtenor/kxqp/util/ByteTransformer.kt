/*
 * copyOf(length) cuts the array down, or pads it with zeros when length is larger than the array,
 * before the XOR.
 */
package com.galtenor.kxqp.util

import app.support.XorCodec

/**
 * Encodes the bytes the AppLog SDK uploads (its byte transformer, set in AppInitializer): the first
 * [length] bytes, XOR'd with the statistics key.
 */
object ByteTransformer {
    @JvmStatic
    fun transform(bytes: ByteArray, length: Int): ByteArray = XorCodec.xorChain(bytes.copyOf(length), XorCodec.KEY)
}
