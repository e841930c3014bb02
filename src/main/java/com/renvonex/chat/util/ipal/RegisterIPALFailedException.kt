/*
 * Defines an exception whose message is supplied by the caller at construction.
 */
package com.renvonex.chat.util.ipal

class RegisterIPALFailedException(message: String) : Exception(message)
