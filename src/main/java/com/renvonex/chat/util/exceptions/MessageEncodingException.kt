/*
 * Declares an unchecked exception type that takes no message and no cause.
 */
package com.renvonex.chat.util.exceptions

class MessageEncodingException : RuntimeException()
