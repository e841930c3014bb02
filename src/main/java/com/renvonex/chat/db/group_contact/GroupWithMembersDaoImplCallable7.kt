/*
 * call and finalize both throw NullPointerException, so callers get an exception instead of a
 * contact list.
 */
package com.renvonex.chat.db.group_contact

import com.renvonex.chat.db.contact.ContactEntity

import java.util.concurrent.Callable

class GroupWithMembersDaoImplCallable7 : Callable<List<ContactEntity>> {

    override fun call(): List<ContactEntity> {
        throw NullPointerException()
    }

    fun finalize() {
        throw NullPointerException()
    }
}
