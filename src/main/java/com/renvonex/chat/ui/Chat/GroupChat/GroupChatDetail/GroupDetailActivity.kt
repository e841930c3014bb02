package com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.ui.Chat.GroupChat.GroupChatDetail.fragment.GroupDetailFragment
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.aesDecrypt
import kotlinx.coroutines.launch

class GroupDetailActivity : BaseActivity(), GroupDetailActivityImpl {
    override fun getLayoutId() = R.layout.activity_group_detail
    private lateinit var viewModel: GroupDetailViewModel
    private val groupWithMembersRepository: GroupWithMembersRepository by lazy {
        InjectorUtils.provideGroupWithMembersRepository()
    }

    override fun navigateBack() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        if (fragment != null) {
            if (loadingDialog.isShowing) {
                dismissLoading()
                return
            }
            if (fragment is GroupDetailFragment) {
                finish()
            } else {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun showGroupDetailFragment() {
        val f = supportFragmentManager.findFragmentByTag("javaClass")
        if (f != null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment, f).commit()
        }
    }

    override fun initData() {
        val groupContactId = intent.getIntExtra("CONTACT_ID", -1)
        if (groupContactId == -1) {
            finish()
        }
        showLoading2()
        viewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)
        groupWithMembersRepository.groupWithMembersDao.getGroupWithMembers(groupContactId).observe(this) {
            dismissLoading()
            if (it != null) {
                it.groupContact.encryptedGroupPrivateKey = aesDecrypt(MyApplication.instance.accountLiveData.value!!.privateKey, Numeric.hexToBytes(it.groupContact.groupPrivateKey))
                viewModel.groupWithMembers.value = it
            } else {
                finish()
            }
        }

        supportFragmentManager.beginTransaction().add(R.id.fragment, GroupDetailFragment(), "javaClass").commit()
    }

    override fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
    }

    override fun onClickMember(memberEntity: GroupMemberEntity) {
        launch {
            val contactEntity = InjectorUtils.provideContactRepository().getContactByPublicKeyDirect(memberEntity.publicKey)
            if (contactEntity != null && !contactEntity.stranger) {
                val intent = Intent(context, GroupMemberFriendActivity::class.java)
                intent.putExtra("GROUP_MEMBER", memberEntity)
                intent.putExtra("contact", contactEntity)
                intent.putExtra("IS_MANAGER", viewModel.findSelfMember()!!.type == 0)
                startActivity(intent)
            } else {
                val intent = Intent(context, GroupMemberActivity::class.java)
                intent.putExtra("GROUP_MEMBER", memberEntity)
                intent.putExtra("IS_MANAGER", viewModel.findSelfMember()!!.type == 0)
                startActivity(intent)
            }
        }
    }

    companion object
}
