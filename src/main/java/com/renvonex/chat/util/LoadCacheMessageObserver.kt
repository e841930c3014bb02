/*
 * Answers the one-time observation of the newest stored message by requesting round 0 from its
 * time, or from 0 when none exists.
 */
package com.renvonex.chat.util

import androidx.lifecycle.Observer
import com.renvonex.chat.db.message.MessageEntity

object LoadCacheMessageObserver : Observer<MessageEntity?> {
    override fun onChanged(t: MessageEntity?) {
        t?.run {
            CacheMessageManager.sendCacheRequest(
                0,
                this.createTime.timeInMillis
            )
        } ?: CacheMessageManager.sendCacheRequest(0,0)

    }
}
