/*
 * Defines an exception whose message is always the fixed text "Endpoint is empty".
 */
package com.renvonex.chat.util.ipal

class EndPointEmptyException : Exception ("Endpoint is empty")
