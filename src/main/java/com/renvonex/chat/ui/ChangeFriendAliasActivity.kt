/*
 * Edits a contact's alias. The contact arrives as a serializable extra under EXTRA_CONTACT and is
 * read in initData. Confirm applies the same empty and 1,000-character checks as account renaming.
 * It then saves the alias by contact ID through the contact repository and closes the screen.
 */
package com.renvonex.chat.ui

import android.widget.Toast
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import kotlinx.android.synthetic.main.activity_change_friend_alias.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeFriendAliasActivity : BaseActivity() {
    companion object {
        const val EXTRA_CONTACT = "CONTACT"
    }

    /**
     * Assigned in initData, and reading it before that assignment throws.
     */
    lateinit var contact: ContactEntity

    override fun initView() {
        ivDelete.setOnClickListener {
            etAccountName.setText("")
        }

        btnConfirm.setOnClickListener {
            showLoading2()

            val accountName = etAccountName.text.toString()
            if (accountName.isEmpty()) {
                dismissLoading()
                Toast.makeText(MyApplication.instance, R.string.error_empty_account_name, Toast.LENGTH_LONG).show()
            } else if (accountName.length > 1_000) {
                dismissLoading()
                Toast.makeText(MyApplication.instance, resources.getString(R.string.error_account_name_max).format(1_000), Toast.LENGTH_LONG).show()
            } else {
                // Because the coroutine runs on Main, dismissLoading and finish run on the UI
                // thread once updateAlias returns.
                launch(Dispatchers.Main) {
                    InjectorUtils.provideContactRepository().updateAlias(contact.contactID, accountName)

                    dismissLoading()
                    finish()
                }
            }
        }
    }

    override fun initData() {
        // The cast throws if the extra is missing or is not a ContactEntity.
        contact = intent.getSerializableExtra(EXTRA_CONTACT) as ContactEntity
        etAccountName.setText(contact.alias)
        etAccountName.setSelection(contact.alias.length)
    }

    override fun getLayoutId() = R.layout.activity_change_friend_alias
}
