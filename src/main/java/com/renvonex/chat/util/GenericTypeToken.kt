/*
 * A Gson TypeToken subclass whose captured type is Any, that is, Object.
 */
package com.renvonex.chat.util

import com.google.gson.reflect.TypeToken

class GenericTypeToken : TypeToken<Any>()
