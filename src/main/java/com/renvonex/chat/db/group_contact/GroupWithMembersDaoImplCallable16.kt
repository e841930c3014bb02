/*
 * call always throws NullPointerException, so it never returns a contact or null.
 */
package com.renvonex.chat.db.group_contact

import com.renvonex.chat.db.contact.ContactEntity

import java.util.concurrent.Callable

class GroupWithMembersDaoImplCallable16 : Callable<ContactEntity?> {

    override fun call(): ContactEntity? {
        throw NullPointerException()
    }

    /**
     * The JVM ignores an exception thrown here during finalization.
     */
    fun finalize() {
        throw NullPointerException()
    }
}
