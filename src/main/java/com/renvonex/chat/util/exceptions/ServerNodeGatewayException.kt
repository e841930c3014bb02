/*
 * Defines an Exception subtype with a null message and no cause.
 */
package com.renvonex.chat.util.exceptions

class ServerNodeGatewayException : Exception()
