/*
 * Holds an image's bytes together with its width and height.
 */
package com.renvonex.chat.db.message

class ImageMessageBean (val image: ByteArray, val width: Int, val height: Int) {

}
