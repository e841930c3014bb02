/*
 * Lets the user rename the current account. initData copies the name from the shared
 * accountLiveData into the text field. initView wires the clear icon, toggles the confirm button
 * as the text changes, and handles confirm. On confirm the name is checked for emptiness and a
 * 1,000-character limit, then written into the live account entity. The entity is then persisted
 * through AccountRepository in a coroutine, after which loading is dismissed on the main thread
 * and the activity closes.
 */
package com.renvonex.chat.ui

import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import kotlinx.android.synthetic.main.activity_change_account_name.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeAccountNameActivity : BaseActivity() {

    override fun initView() {
        ivDelete.setOnClickListener {
            etAccountName.setText("")
        }

        // Confirm and the clear icon are shown only when the text has a non-whitespace character,
        // so "  " disables confirm and hides the icon.
        etAccountName.doAfterTextChanged { text ->
            if (text.toString().isNotBlank()) {
                btnConfirm.isEnabled = true
                ivDelete.visibility = View.VISIBLE
            } else {
                btnConfirm.isEnabled = false
                ivDelete.visibility = View.GONE
            }
        }

        btnConfirm.setOnClickListener {
            showLoading2()

            val accountName = etAccountName.text.toString()
            // Every rejection path dismisses the loading indicator shown above, because the
            // activity stays open for another attempt.
            if (accountName.isEmpty()) {
                dismissLoading()
                Toast.makeText(MyApplication.instance, R.string.error_empty_account_name, Toast.LENGTH_LONG).show()
            } else if (accountName.length > 1_000) {
                dismissLoading()
                Toast.makeText(MyApplication.instance, resources.getString(R.string.error_account_name_max).format(1_000), Toast.LENGTH_LONG).show()
            } else {
                // The same entity is mutated and reassigned, so observers of accountLiveData see
                // the new name before the database write runs.
                val accountEntity = MyApplication.instance.accountLiveData.value!!
                accountEntity.name = accountName
                MyApplication.instance.accountLiveData.value = accountEntity

                launch {
                    AccountRepository.getInstance(AccountDatabase.getInstance(context.applicationContext).getAccountDao()).updateAccount(MyApplication.instance.accountLiveData.value!!)

                    // The UI calls run on the main dispatcher and only after updateAccount has
                    // returned.
                    withContext(Dispatchers.Main) {
                        dismissLoading()
                        finish()
                    }
                }
            }
        }
    }

    override fun initData() {
        etAccountName.setText(MyApplication.instance.accountLiveData.value!!.name)
        // Puts the cursor after the last character of the prefilled name.
        etAccountName.setSelection(MyApplication.instance.accountLiveData.value!!.name!!.length)
    }

    override fun getLayoutId() = R.layout.activity_change_account_name
}
