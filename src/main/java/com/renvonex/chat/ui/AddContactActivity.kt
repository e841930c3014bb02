/*
 * Screen for adding a contact from a hex address and a name, typed in or filled from intent extras
 * or a scanned QR code. initData shows loading until the view model's contact list first emits,
 * then fills the fields from the "address" and "contact" extras. The scan button asks for camera
 * permission and starts the scanner with request code 1; onActivityResult passes the scanned text
 * to QrCodeResultHandler, whose callbacks fill the form or open the group join screen. The add
 * button validates the input against the loaded list, inserts through the view model and opens the
 * chat with the new contact.
 */
package com.renvonex.chat.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseActivity
import com.renvonex.chat.bean.ContactQrBean
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.ui.Chat.P2PChat.ChatActivity
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import com.renvonex.chat.ui.QrScanActivity.QrScanActivity
import com.renvonex.chat.ui.view.LoginInput
import com.renvonex.chat.ui.view.TitleBar
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.permission.ReqPermissionUtils
import com.renvonex.chat.util.qrcode.QRResultCheck
import com.renvonex.chat.util.qrcode.QrCodeResultHandler
import com.renvonex.chat.viewmodels.AddContactViewModel
import com.yanzhenjie.permission.Permission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddContactActivity : BaseActivity() {
    /**
     * Built on first access, so the repository and view model are only created once some handler
     * or initData touches viewModel.
     */
    private val viewModel: AddContactViewModel by lazy {
        val contactRepository = InjectorUtils.provideContactRepository()
        AddContactViewModel(this, contactRepository)
    }

    override fun getLayoutId(): Int = R.layout.activity_add_contact

    override fun initAction() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setBackIconClick {
            this.finish()
        }

        // The request code 1 passed below is the only code that onActivityResult acts on itself;
        // other codes go to the superclass.
        findViewById<RelativeLayout>(R.id.ivScan).setOnClickListener {
            val permissions = Permission.Group.CAMERA
            ReqPermissionUtils.request(
                this,
                permissions,
                getString(R.string.permission_camera),
                {
                    val qrScanIntent = Intent(this, QrScanActivity::class.java)
                    startActivityForResult(qrScanIntent, 1)
                }
            )
        }

        findViewById<Button>(R.id.btnAdd).setOnClickListener {
            val address = findViewById<LoginInput>(R.id.inputAddress).input
            val name = findViewById<LoginInput>(R.id.inputName).input

            var errorMsg = ""
            // Checks run in order and only the first failing one sets the message, so an empty
            // name is reported even when the address is also malformed.
            when {
                name.isEmpty() -> {
                    errorMsg = resources.getString(R.string.error_empty_account_name)
                }
                name.length > 1000 -> {
                    errorMsg = String.format(
                        resources.getString(R.string.error_account_name_max),
                        1000
                    )
                }
                // The address must be hex that decodes to 65 or 33 bytes, for example 130 or 66
                // hex digits; any other length is rejected as a format error.
                !Numeric.isHexString(address) || (!(Numeric.hexToBytes(address).size == 65 || Numeric.hexToBytes(address).size == 33)) -> {
                    errorMsg = resources.getString(R.string.error_address_format)
                }
                // This reads the list held by the view model, so it relies on initData having
                // received the first emission; alias matching is exact and case-sensitive.
                viewModel.allContact.value!!.any {
                    it.alias == name
                } -> {
                    errorMsg = resources.getString(R.string.error_exist_user_name)
                }
                viewModel.hasContact(address) -> {
                    errorMsg = resources.getString(R.string.error_exist_address)
                }
            }

            // An empty message is the marker for input that passed every check.
            if (errorMsg != "") {
                Toast.makeText(
                    MyApplication.instance.applicationContext,
                    errorMsg,
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            showLoading()
            // The coroutine starts on the main dispatcher so the loading dialog, toasts and
            // navigation below run on the UI thread.
            launch(Dispatchers.Main) {
                // strip a leading "0x" prefix
                val cleanedAddress = if (address.length > 1 && address[0] == '0' && address[1] == 'x') {
                    address.substring(2)
                } else {
                    address
                }
                val newContact = ContactEntity(cleanedAddress, name)

                val insertResult = viewModel.insertContact(newContact)

                dismissLoading()
                // A null result counts as a failed insert; otherwise the returned contact is
                // passed to ChatActivity as the "contact" extra, and finish removes this screen
                // from the back stack.
                if (insertResult != null) {
                    Toast.makeText(
                        MyApplication.instance.applicationContext,
                        R.string.add_contact_success,
                        Toast.LENGTH_LONG
                    ).show()

                    val intent = Intent(activity, ChatActivity::class.java)
                    intent.putExtra("contact", insertResult)
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(
                        MyApplication.instance.applicationContext,
                        R.string.add_contact_failed,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // When the address field loses focus, the same format rule is applied and a known address
        // only shows a warning; nothing is blocked until the add button checks again.
        findViewById<LoginInput>(R.id.inputAddress).setFocusListener(View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (Numeric.isHexString(findViewById<LoginInput>(R.id.inputAddress).input) &&
                    (Numeric.hexToBytes(findViewById<LoginInput>(R.id.inputAddress).input).size == 65 || Numeric.hexToBytes(
                        findViewById<LoginInput>(R.id.inputAddress).input).size == 33) &&
                    viewModel.hasContact(findViewById<LoginInput>(R.id.inputAddress).input)
                ) {
                    Toast.makeText(
                        MyApplication.instance.applicationContext,
                        R.string.error_exist_address,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    override fun initData() {
        showLoading()
        // The observer runs on every emission, not just the first, so the extras can be written
        // into the fields again whenever the contact list changes.
        viewModel.allContact.observe(this, Observer {
            dismissLoading()
            // When both extras are present, the contact JSON runs second, and its address
            // overwrites the one taken from the "address" extra.
            fillAddress(intent.getStringExtra("address"))
            fillFromQrCode(intent.getStringExtra("contact"))
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, such as a cancelled scan, are dropped without reaching the
        // superclass.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        if (data == null) {
                            return
                        }
                        val bundle = data.extras ?: return
                        // A result_type of 1 carries scanned text and 2 means the scan failed;
                        // other values are ignored.
                        if (bundle.getInt("result_type") == 1) {
                            val scannedString = bundle.getString("result_string")
                            if (scannedString == null) {
                                Toast.makeText(
                                    MyApplication.instance.applicationContext,
                                    R.string.error_scan,
                                    Toast.LENGTH_LONG
                                ).show()
                                return
                            }
                            // The handler chooses one of the four callbacks from string_type:
                            // filling the address, filling the form from contact JSON, filling it
                            // from a parsed contact QR, or opening the group screen.
                            QrCodeResultHandler.handle(
                                activity,
                                bundle.getInt("string_type"),
                                scannedString,
                                { publicKey: String ->
                                    fillAddress(publicKey)
                                },
                                {
                                    fillFromQrCode(scannedString)
                                },
                                {
                                    // fillFromQrCode reads the contact JSON, so the URL's
                                    // contact is handed on in that form; a URL that is not a
                                    // contact QR is skipped.
                                    QRResultCheck.parseContactQr(scannedString)?.let {
                                        fillFromQrCode(Gson().toJson(it))
                                    }
                                },
                                {
                                    // A group code uses the same contact QR format; its address
                                    // becomes the group public key and its alias the group name,
                                    // while the private key and inviter are sent as empty strings.
                                    val qrBean = QRResultCheck.parseContactQr(scannedString)
                                    if (qrBean != null) {
                                        val intent = Intent(activity, JoinGroupDetailActivity::class.java)
                                        intent.putExtra("GROUP_PRIVATEKEY", "")
                                        intent.putExtra("GROUP_PUBLICKEY", qrBean.address)
                                        intent.putExtra("GROUP_NAME", qrBean.alias)
                                        // group source: scan
                                        intent.putExtra("GROUP_SOURCE", 1)
                                        intent.putExtra("INVITER", "")
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            )
                        } else if (bundle.getInt("result_type") == 2) {
                            Toast.makeText(
                                MyApplication.instance.applicationContext,
                                R.string.error_scan,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * A null value does nothing; a known address only shows a short toast and leaves the address
     * field unchanged.
     */
    private fun fillAddress(hexStringAddress: String?) {
        if (hexStringAddress == null) return

        if (viewModel.hasContact(hexStringAddress)) {
            Toast.makeText(
                MyApplication.instance.applicationContext,
                R.string.error_exist_address,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            findViewById<LoginInput>(R.id.inputAddress)
                .input = hexStringAddress
        }
    }

    private fun fillFromQrCode(contact: String?) {
        if (contact == null) return

        // The name field is always set from the alias, even when the address turns out to be a
        // duplicate.
        val qrBean = Gson().fromJson(contact, ContactQrBean::class.java)
        findViewById<LoginInput>(R.id.inputName)
            .input = qrBean.alias

        // An empty address skips the lookup and is written to the field, which clears any address
        // already entered.
        if (!qrBean.address.isEmpty() && viewModel.hasContact(qrBean.address)) {
            Toast.makeText(
                MyApplication.instance.applicationContext,
                R.string.error_exist_address,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            findViewById<LoginInput>(R.id.inputAddress)
                .input = qrBean.address
        }
    }
}
