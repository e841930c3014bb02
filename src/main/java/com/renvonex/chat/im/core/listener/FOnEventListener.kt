/*
 * Declares an empty interface that OnEventListener extends.
 */
package com.renvonex.chat.im.core.listener

interface FOnEventListener
