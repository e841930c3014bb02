/*
 * Marks a function with a response format string that stays readable by reflection at runtime; the
 * value defaults to "json".
 */
package com.renvonex.chat.restful

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseFormat(val value: String = "json") {
    companion object
}
