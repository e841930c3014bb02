/*
 * Declares ServiceReceive, an annotation kept only in source, nested in an otherwise empty class.
 */
package com.renvonex.chat.db.message

import kotlin.annotation.AnnotationRetention.SOURCE

class ServiceReceiveStatus {
	@Retention(SOURCE)
	annotation class ServiceReceive
}
