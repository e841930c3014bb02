/*
 * Declares NetMessageType as a singleton object that has no members.
 */
package com.renvonex.chat.im.core.netty

object NetMessageType
