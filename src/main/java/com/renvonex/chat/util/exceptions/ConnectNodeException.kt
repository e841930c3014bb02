/*
 * Declares an exception type with no message, cause or extra state.
 */
package com.renvonex.chat.util.exceptions

class ConnectNodeException : Exception()
