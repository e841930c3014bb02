/*
 * Defines a RuntimeException subtype whose instances carry no message or cause.
 */
package com.renvonex.chat.util.exceptions

class MessageDecodingException : RuntimeException()
