/*
 * Reveals the private key for backup after a password check, then sends the user on to verify it.
 * The single Confirm button holds the step in its own label. Before the reveal it opens
 * PasswordInputDialog. Once showPrivateKey has set the label to backup_keystore_next, the same
 * button starts CheckPrivateKeyActivity. The key shown is the hex form of the key pair returned by
 * the dialog, not a value read from the account.
 */
package com.renvonex.chat.ui.Backup

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.ui.dialog.PasswordInputDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialogListener
import com.renvonex.chat.ui.dialog.ScreenShootHintDialog
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.android.synthetic.main.fragment_private_key.*

class PrivateKeyFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_private_key

    override fun initData() {
    }

    override fun initAction() {
        btnConfirm.setOnClickListener {
            // The label comparison is the only state check, so changing the text set in
            // showPrivateKey would stop this branch from ever being taken.
            if (btnConfirm.text == getText(R.string.backup_keystore_next)) {
                startActivity(Intent(activity, CheckPrivateKeyActivity::class.java))
            } else {
                this.let {
                    PasswordInputDialog(
                        it.context!!,
                        PasswordInputDialog.PasswordInputDialogData(
                            R.string.dialog_password_input_title,
                            "",
                            R.string.back,
                            R.string.confirm
                        ), object : PasswordInputDialogListener {
                            override fun onPasswordConfirmed(
                                password: String,
                                ecKeyPair: ECKeyPair,
                                dialog: DialogInterface
                            ) {
                                this@PrivateKeyFragment.dismissLoading()
                                // Passwords under eight characters lead to SetPasswordActivity,
                                // and the key stays hidden.
                                if (password.length < 8) {
                                    startActivity(
                                        Intent(
                                            activity,
                                            SetPasswordActivity::class.java
                                        )
                                    )
                                } else {
                                    // Numeric.toHexString turns the key pair's private key into
                                    // the displayed text, the same conversion
                                    // CheckPrivateKeyActivity compares against.
                                    showPrivateKey(
                                        Numeric.toHexString(ecKeyPair.privateKey)
                                    )
                                }
                            }

                            override fun onPasswordError() {
                            }

                            override fun showLoading() {
                                this@PrivateKeyFragment.showLoading2()
                            }

                            override fun hideLoading() {
                                this@PrivateKeyFragment.dismissLoading()
                            }

                        }
                    ).apply {
                        // The dialog is shown first, and setOnOkClickListener is called on it
                        // afterwards.
                        show()
                        setOnOkClickListener()
                    }
                }
            }
        }
    }

    private fun showPrivateKey(privateKey: String) {
        ScreenShootHintDialog(
            context!!,
            getString(R.string.dialog_screenshoot_private_key_hint_content)
        ) {
            // Setting the label here is what makes the next Confirm press open the verification
            // screen instead of the password dialog.
            clPrivateKey.visibility = View.VISIBLE
            tvPrivateKey.text = privateKey
            btnConfirm.text = getText(R.string.backup_keystore_next)
        }.show()
    }
}
