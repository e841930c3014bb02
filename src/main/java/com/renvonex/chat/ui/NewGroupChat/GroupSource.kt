/*
 * Join sources. Ordinals are sent in GroupJoin, so reordering them changes the values sent.
 */
package com.renvonex.chat.ui.NewGroupChat

enum class GroupSource {
    Invite, Scan, Recommend, GROUP_LINK
}
