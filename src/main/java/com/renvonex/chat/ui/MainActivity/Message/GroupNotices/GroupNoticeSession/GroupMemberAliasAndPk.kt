/*
 * Pairs a group member's alias with their public key.
 */
package com.renvonex.chat.ui.MainActivity.Message.GroupNotices.GroupNoticeSession

class GroupMemberAliasAndPk(val alias: String, val publicKey: String)
