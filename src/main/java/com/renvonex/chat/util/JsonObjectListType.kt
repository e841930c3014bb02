/*
 * Captures the generic type ArrayList<JsonObject> so Gson can deserialize into it.
 */
package com.renvonex.chat.util

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class JsonObjectListType : TypeToken<ArrayList<JsonObject>>()
