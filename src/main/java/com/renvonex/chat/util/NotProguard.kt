package com.renvonex.chat.util

/**
 * Marks a class or member whose name must survive shrinking: it is read by reflection (Gson) or
 * from native code.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.PROPERTY)
annotation class NotProguard
