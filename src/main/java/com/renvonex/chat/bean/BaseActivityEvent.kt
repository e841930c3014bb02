/*
 * Declares no fields or methods, so an instance conveys only its type.
 */
package com.renvonex.chat.bean

class BaseActivityEvent
