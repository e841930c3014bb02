/*
 * Wraps one ReceiveMessageBean, and equality compares that bean as a data class.
 */
package com.renvonex.chat.bean

data class ContactBackupUploadEvent(val receiveMessage: ReceiveMessageBean)
