package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import androidx.fragment.app.Fragment
import com.renvonex.chat.db.group_contact.GroupMemberEntity

interface GroupDetailActivityImpl {
    fun navigateBack()
    fun showGroupDetailFragment()
    fun replaceFragment(fragment: Fragment)
    fun onClickMember(memberEntity: GroupMemberEntity)
}
