/*
 * Callable<Any> whose call() and finalize() each throw NullPointerException as soon as invoked.
 */
package com.renvonex.chat.db.session

import java.util.concurrent.Callable

class SessionDaoCallable7: Callable<Any> {

    override fun call(): Any {
        throw NullPointerException()
    }

    fun finalize() { throw NullPointerException() }
}
