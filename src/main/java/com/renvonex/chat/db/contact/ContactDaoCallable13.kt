/*
 * A Callable with no state whose call() and finalize() each throw NullPointerException, never
 * returning.
 */
package com.renvonex.chat.db.contact

import java.util.concurrent.Callable

class ContactDaoCallable13 : Callable<Any?> {
  @Throws(Exception::class)
  override fun call(): Any? {
    throw NullPointerException()
  }

  fun finalize() {
    throw NullPointerException()
  }
}
