/*
 * Hands out the group-with-members repository as a no-argument function, asking InjectorUtils for
 * it on every call; instance is a shared provider.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository

class GroupWithMembersRepositoryProvider() :
    () -> GroupWithMembersRepository {
    override fun invoke(): GroupWithMembersRepository {
        return InjectorUtils.provideGroupWithMembersRepository()
    }

    companion object {
        val instance = GroupWithMembersRepositoryProvider()
    }
}
