/*
 * An empty class with no state, so only its type carries meaning.
 */
package com.renvonex.chat.bean

class BeingKickedFromGroupEvent
