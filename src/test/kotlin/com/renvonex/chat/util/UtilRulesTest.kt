/*
 * Checks three small utilities: Numeric hex conversion, SPUtil stored settings, and how
 * groupContacts files names under index letters.
 */
package com.renvonex.chat.util

import com.renvonex.chat.db.contact.ContactEntity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    @Test
    fun hexIsLowerCaseWithoutPrefixAndAcceptsPrefixAndOddLength() {
        // A 33-byte key written as BigInteger.toString(16) may lose its leading zero.
        assertArrayEquals(byteArrayOf(0x0a, 0xbc.toByte()), Numeric.hexToBytes("0xabc"))
        // Output is lower case with no prefix, and each byte keeps two digits, so -1 becomes ff.
        assertEquals("0abcff", Numeric.toHexString(byteArrayOf(0x0a, 0xbc.toByte(), -1)))
        // Upper-case input reads the same way, and the second argument adds the 0x prefix.
        assertEquals("0x0abc", Numeric.toHexString(Numeric.hexStringToByteArray("ABC"), true))
    }

    @Test
    fun storedSettingsReadBackAndOtherTypesReadAsDefault() {
        SPUtil<String>("language").save("zh")
        assertEquals("zh", SPUtil<String>("language").getValue(""))
        // A key saved as a String reads back as the given default when it is asked for as a
        // Boolean.
        assertEquals(true, SPUtil<Boolean>("language").get(true))
        assertEquals(false, SPUtil<Boolean>("notification_sound").get(false))
    }

    @Test
    fun contactsAreGroupedUnderTheirIndexLetter() {
        val groups = groupContacts(listOf("bob", "a1b2c3d4e5f6", "张三", "Anna").map { ContactEntity("", it) })
        // Anna and bob go under A and B, and 张三 goes under Z. a1b2c3d4e5f6 goes under # although
        // it starts with a letter, and # sorts first.
        assertEquals(listOf("#", "A", "B", "Z"), groups.keys.toList())
        assertEquals(listOf("a1b2c3d4e5f6"), groups["#"]!!.map { it.alias })
    }
}
