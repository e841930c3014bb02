/*
 * Has no fields, so the class of the instance is the whole message.
 */
package com.renvonex.chat.bean

class ReloadGroupChatEvent
