package com.renvonex.chat.restful

/**
 * The one setting that points the app at other servers: when the system property
 * "renvonex.server" holds a base URL (for example http://127.0.0.1:8080/), it replaces every fixed
 * address that the code names for the chain RPC, the contact backup storage and the update check.
 * Unset, the fixed address stays.
 */
fun serverUrl(fixed: String): String = System.getProperty("renvonex.server") ?: fixed
