/*
 * Shows the account's keystore for backup once the user passes a password dialog, and lets them
 * copy it or move on to checking it. Confirm opens PasswordInputDialog. When the dialog reports a
 * confirmed password of at least eight characters, a screenshot warning dialog is shown, and its
 * callback reveals the keystore panel and hides Confirm. Shorter passwords send the user to
 * SetPasswordActivity instead. Copy and Next work apart from that flow: Copy reads the keystore
 * from MyApplication's account LiveData, and Next starts CheckKeystoreActivity.
 */
package com.renvonex.chat.ui.Backup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.ui.dialog.PasswordInputDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialogListener
import com.renvonex.chat.ui.dialog.ScreenShootHintDialog
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.android.synthetic.main.fragment_keystore.*
import com.renvonex.chat.util.toastResId

class KeystoreFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_keystore

    override fun initData() {
    }

    override fun initAction() {
        btnConfirm.setOnClickListener {
            PasswordInputDialog(
                context!!,
                PasswordInputDialog.PasswordInputDialogData(
                    R.string.dialog_password_input_title,
                    "",
                    R.string.back,
                    R.string.confirm
                ), object : PasswordInputDialogListener {
                    // The key pair handed back is not used here; the keystore text comes from the
                    // account LiveData instead.
                    override fun onPasswordConfirmed(
                        password: String,
                        ecKeyPair: ECKeyPair,
                        dialog: DialogInterface
                    ) {
                        this@KeystoreFragment.dismissLoading()
                        // The threshold is eight characters: a seven-character password opens
                        // SetPasswordActivity, and an eight-character one reveals the keystore.
                        if (password.length < 8) {
                            startActivity(
                                Intent(
                                    activity,
                                    SetPasswordActivity::class.java
                                )
                            )
                        } else {
                            showKeystore()
                        }
                    }

                    override fun onPasswordError() {
                    }

                    // The dialog drives this fragment's loading indicator through these two
                    // callbacks.
                    override fun showLoading() {
                        this@KeystoreFragment.showLoading2()
                    }

                    override fun hideLoading() {
                        this@KeystoreFragment.dismissLoading()
                    }

                }
            ).show()

        }

        // Copy works whether or not the keystore panel is visible, and it throws through !! if no
        // account is loaded.
        btnCopy.setOnClickListener {
            val cm =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    MyApplication.instance.accountLiveData.value!!.keystore
                )
            )
            MyApplication.toastResId(R.string.copy_success, 1)
        }

        btnNext.setOnClickListener {
            startActivity(Intent(activity, CheckKeystoreActivity::class.java))
        }
    }

    private fun showKeystore() {
        ScreenShootHintDialog(
            context!!,
            getString(R.string.dialog_screenshoot_keystore_hint_content)
        ) {
            // Confirm is hidden after the reveal, so the password dialog cannot be opened again
            // from this screen.
            clKeystore.visibility = View.VISIBLE
            tvKeystore.text = MyApplication.instance.accountLiveData.value!!.keystore
            btnConfirm.visibility = View.GONE
        }.show()
    }
}
