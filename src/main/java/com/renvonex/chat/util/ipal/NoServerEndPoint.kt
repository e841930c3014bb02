/*
 * Defines an exception whose message is always fixed to "No Server End Point".
 */
package com.renvonex.chat.util.ipal

class NoServerEndPoint : Exception ("No Server End Point")
