/*
 * Casts both elements to String and compares them in natural string order.
 */
package com.renvonex.chat.util

import java.util.Comparator

class GroupContactComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1 as String, o2 as String)
    }
}
