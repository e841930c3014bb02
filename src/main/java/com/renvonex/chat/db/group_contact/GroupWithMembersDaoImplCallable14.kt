/*
 * Every call throws NullPointerException, so no group-with-members list is produced, and finalize
 * throws the same.
 */
package com.renvonex.chat.db.group_contact

import java.util.concurrent.Callable

class GroupWithMembersDaoImplCallable14 : Callable<List<GroupWithMembers>> {

    override fun call(): List<GroupWithMembers> {
        throw NullPointerException()
    }

    fun finalize() {
        throw NullPointerException()
    }
}
