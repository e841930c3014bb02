/*
 * Kinds of conversation a stored session can be; defaults to Contact.
 */
package com.renvonex.chat.db.session

enum class SessionType{
    Contact,
    Stranger,
    GroupNotice,
    GroupRecommendation
}
