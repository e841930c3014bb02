/*
 * Declares an empty class with no members or state, usable only as a type.
 */
package com.renvonex.chat.ui.Chat.P2PChat

class ChangeFriendAliasEvent
