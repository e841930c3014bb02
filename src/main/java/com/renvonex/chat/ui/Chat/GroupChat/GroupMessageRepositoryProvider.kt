/*
 * Hands out the group message repository as a no-argument function, asking InjectorUtils for it on
 * every call; instance is a shared provider.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.message.GroupMessageRepository

class GroupMessageRepositoryProvider() :
    () -> GroupMessageRepository {
    override fun invoke(): GroupMessageRepository {
        return InjectorUtils.provideGroupMessageRepository()
    }

    companion object {
        val instance = GroupMessageRepositoryProvider()
    }
}
