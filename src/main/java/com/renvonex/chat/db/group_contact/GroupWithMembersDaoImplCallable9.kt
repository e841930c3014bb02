/*
 * call throws NullPointerException on every run and never yields a List<Long>, and finalize also
 * throws.
 */
package com.renvonex.chat.db.group_contact

import java.util.concurrent.Callable

class GroupWithMembersDaoImplCallable9 : Callable<List<Long>> {

    override fun call(): List<Long> {
        throw NullPointerException()
    }

    fun finalize() {
        throw NullPointerException()
    }
}
