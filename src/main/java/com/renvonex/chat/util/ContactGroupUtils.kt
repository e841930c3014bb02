package com.renvonex.chat.util

import com.renvonex.chat.db.contact.ContactInChatImpl
import java.util.TreeMap
import net.sourceforge.pinyin4j.PinyinHelper

/**
 * The index letter of a name: its first letter in upper case, the first letter of the pinyin for
 * a Chinese character, and "#" for anything else.
 */
fun getFirstLetter(name: String): String {
    val first = name.trim().firstOrNull() ?: return "#"
    val letter = PinyinHelper.toHanyuPinyinStringArray(first)?.firstOrNull()?.firstOrNull() ?: first
    val upper = letter.uppercaseChar()
    return if (upper in 'A'..'Z') upper.toString() else "#"
}

/**
 * Contacts under their index key (see GroupContactKeyMapper), the keys in order.
 */
fun <T : ContactInChatImpl> groupContacts(contacts: List<T>): Map<String, List<T>> =
    contacts.groupByTo(TreeMap<String, MutableList<T>>(GroupContactComparator<String>())) {
        GroupContactKeyMapper.apply(it)
    }
