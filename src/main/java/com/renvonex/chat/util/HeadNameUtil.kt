/*
 * Cuts a name longer than two characters down to at most two, and returns shorter names unchanged.
 */
package com.renvonex.chat.util

object HeadNameUtil {
    fun abbreviateName(name: String): String {
        val lengthLimit = 2
        var abbreviatedName = name
        if (name.length > lengthLimit) {
            // A name made only of Latin letters keeps its first two: "alice" gives "al".
            if (name.matches(Regex("^[a-zA-Z]+$"))) {
                abbreviatedName = name.substring(0, lengthLimit)
            } else if (!name.matches(Regex("^[a-zA-Z\\s]+$"))) {
                abbreviatedName = name.substring(name.length - lengthLimit)
            } else {
                // Initials of the space-separated words, at most two
                var abbreviation = ""
                // Repeated spaces give empty pieces, which isNotBlank skips, so "Li  Ming" gives
                // "LM".
                name.split(" ").forEach {
                    if (it.isNotBlank()) {
                        abbreviation += it[0]
                    }
                    if (abbreviation.length == lengthLimit) {
                        abbreviatedName = abbreviation
                        return abbreviatedName
                    }
                }
                // Fewer than two initials end up here: "Bob " gives "B", and "   " gives "".
                abbreviatedName = abbreviation
            }
        }
        return abbreviatedName
    }
}
