/*
 * Checks a typed private key against the signed-in account and shows the result in a dialog. The
 * click handler compares the field's text with the hex form of the key held in MyApplication's
 * account LiveData. It then builds a success or failure ResultWithIconDialog. On OK, a match
 * records that account as the current user and opens MainActivity, while a mismatch clears the
 * field for another try. No state is kept between clicks, so each press recomputes the match.
 */
package com.renvonex.chat.ui.Backup

import android.content.Intent
import android.text.Editable
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.ui.MainActivity.MainActivity
import com.renvonex.chat.ui.dialog.ResultWithIconDialog
import com.renvonex.chat.util.Numeric
import kotlinx.android.synthetic.main.activity_check_private_key.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.getTextChecked

class CheckPrivateKeyActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_check_private_key

    override fun initAction() {
        btnVerifyPrivateKey.setOnClickListener {
            val privateKey = getTextChecked(etPrivateKey, "etPrivateKey")
            val isPrivateKeyCorrect = when {
                // A blank entry is rejected before the account is read, so an empty field never
                // reaches the !! lookup below.
                privateKey.isBlank() -> false
                else -> {
                    // Exact string match against the stored key in hex; the input is
                    // not normalized here. The !! throws if no account is loaded.
                    Numeric.toHexString(MyApplication.instance.accountLiveData.value!!.privateKey) == privateKey
                }
            }
            // The two dialogs differ only in icon and string resources; the OK listener captures
            // isPrivateKeyCorrect and uses it to decide what happens after dismissal.
            val dialog = if (!isPrivateKeyCorrect) {
                ResultWithIconDialog(
                    context, ResultWithIconDialog.ResultWithIconDialogData(
                        R.mipmap.icon_cry_face,
                        R.string.check_keystore_failed_title,
                        getString(R.string.check_keystore_failed_content),
                        R.string.check_keystore_failed_ok
                    )
                )
            } else {
                ResultWithIconDialog(
                    context, ResultWithIconDialog.ResultWithIconDialogData(
                        R.mipmap.icon_smile_face,
                        R.string.check_keystore_success_title,
                        getString(R.string.check_keystore_success_content),
                        R.string.check_keystore_success_ok
                    )
                )
            }
            // Hides any loading indicator before the result dialog appears.
            dismissLoading()
            dialog.show()
            dialog.setOkListener {
                it.dismiss()
                if (isPrivateKeyCorrect) {
                    // Records the current user in the account repository, then switches to the
                    // main dispatcher for startActivity, so navigation runs on the UI thread
                    // whichever dispatcher launch uses.
                    launch {
                        val repository = AccountRepository.getInstance(
                            AccountDatabase.getInstance(context.applicationContext).getAccountDao()
                        )
                        repository.setCurrentUser(
                            MyApplication.instance.accountLiveData.value!!.userID
                        )
                        withContext(Dispatchers.Main) {
                            startActivity(
                                Intent(
                                    context,
                                    MainActivity::class.java
                                )
                            )
                        }
                    }
                } else {
                    // Empties the input after a failed check so the rejected key is not left in
                    // the field.
                    etPrivateKey.setText(Editable.Factory.getInstance().newEditable(""))
                }
            }
        }
    }

    override fun initData() {
    }

}
