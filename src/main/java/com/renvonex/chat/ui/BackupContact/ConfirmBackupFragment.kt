/*
 * Loads the contacts marked for backup, splits them into single contacts, groups and blacklisted
 * entries, and shows their counts with the backup time. After the user confirms a password,
 * handleBackupData serializes a summary and the full list to JSON. Each part is gzip-compressed
 * and passed through aesEncrypt with the account private key, then packed into a ContactsProto
 * message with the account public key and uploaded as multipart through Retrofit, with progress
 * shown in a WaveProgressDialog. On success the contact count and a SHA-256 of the concatenated
 * aliases are stored for the account; on failure a dialog offers to rerun the upload. initData
 * must fill the lists before handleBackupData runs, and the confirm button stays disabled until it
 * does.
 */
package com.renvonex.chat.ui.BackupContact

import com.renvonex.chat.util.aesEncrypt
import com.renvonex.chat.util.aesDecrypt
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.google.protobuf.ByteString
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.ContactBackupDataBean
import com.renvonex.chat.bean.ContactBackupSummary
import com.renvonex.chat.constant.Constants
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.constant.environment
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.proto.ContactsProto
import com.renvonex.chat.restful.node_server_api.data.UploadBean
import com.renvonex.chat.restful.official_api.ApiStore
import com.renvonex.chat.restful.serverUrl
import com.renvonex.chat.ui.dialog.ContactBackupDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialogListener
import com.renvonex.chat.ui.dialog.WaveProgressDialog
import com.renvonex.chat.util.GZIPUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.ProgressRequestBody
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import org.web3j.crypto.Hash
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class ConfirmBackupFragment : BaseFragment() {
    lateinit var contacts: List<ContactEntity>
    lateinit var allContacts: List<ContactEntity>

    lateinit var blacklist: List<ContactEntity>
    lateinit var groups: List<ContactEntity>

    private var backupTime = Calendar.getInstance()

    /**
     * Lazy, so the dialog is only built on first use, when the fragment must already have a
     * context.
     */
    private val waveProgressDialog: WaveProgressDialog by lazy { WaveProgressDialog(context!!) }

    init {
        allContacts = mutableListOf()
    }

    override fun onResume() {
        // Reset on every resume, so the time shown on screen is the same value handleBackupData
        // writes into the summary.
        backupTime = Calendar.getInstance()
        requireView().findViewById<TextView>(R.id.tvTime)
            .run {
                text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(backupTime.time)
            }
        super.onResume()
    }

    override fun initData() {
        launch {
            allContacts = InjectorUtils.provideContactRepository().getContactsForBackupDirect()

            // contactType 0 is a single contact, 1 is a group
            contacts = allContacts.filter { it.contactType == 0 && it.blacklist == false }

            groups =
                allContacts.filter { it.contactType == 1 && it.blacklist == false && it.dismiss == 0 }

            // filter keeps the same entity objects, so setting encryptedGroupPrivateKey here also
            // changes the entries in allContacts that handleBackupData later reads.
            groups.forEach {
                it.encryptedGroupPrivateKey = aesDecrypt(
                    MyApplication.instance.accountLiveData.value!!.privateKey,
                    Numeric.hexToBytes(it.groupPrivateKey)
                )
            }

            // Any contactType counts here, so a blacklisted group is counted as blacklist, not as
            // a group.
            blacklist = allContacts.filter { it.blacklist == true }

            withContext(Dispatchers.Main) {
                requireView().findViewById<TextView>(R.id.tvList).text =
                    String.format(getString(R.string.backup_contact_confirm_list_content), contacts.size, blacklist.size, groups.size)

                // The button is enabled only when at least one entry exists; with counts 0, 0 and
                // 0 it stays disabled.
                if ((contacts.size + blacklist.size + groups.size) > 0) {
                    requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = true
                    dismissLoading()
                }
            }
        }
    }

    private fun handleBackupData() {
        // The counts come from the lists built in initData, while the content below walks
        // allContacts.
        val summary = ContactBackupSummary(
            data = ContactBackupSummary.Summary(
                backupTime.timeInMillis,
                ContactBackupSummary.Count(contacts.size.toLong(), blacklist.size.toLong(), groups.size.toLong())
            )
        )


        // 0.1 marks the local build step; the upload later fills the range from 0.2 to 1.0.
        waveProgressDialog.progress = 0.1f
        val contactBackups = ArrayList<ContactBackupDataBean.ContactBackup>(allContacts.size)
        // Every loaded entry is written, blacklisted ones included; a group with dismiss set to 1
        // takes the else branch, so it gets its publicKey and no group tag.
        allContacts.forEach { contact ->
            var systemTag = mutableListOf<ContactBackupDataBean.SystemTag>()
            if (contact.blacklist) systemTag.add(ContactBackupDataBean.SystemTag.blacklist)
            if (contact.top) systemTag.add(ContactBackupDataBean.SystemTag.topping)
            if (contact.muteNotification) systemTag.add(ContactBackupDataBean.SystemTag.notdisturb)

            var contactBackup = ContactBackupDataBean.ContactBackup(contact.alias, listOf<String>())

            // Only live groups carry a private key and the group tag.
            if (contact.contactType == 1 && contact.dismiss == 0) {
                systemTag.add(ContactBackupDataBean.SystemTag.group)
                // When encryptedGroupPrivateKey is null the entry keeps no privateKey.
                contact.encryptedGroupPrivateKey?.let { encryptedGroupPrivateKey ->
                    contactBackup.privateKey = Numeric.toHexString(encryptedGroupPrivateKey)
                }
            } else {
                contactBackup.publicKey = contact.publicKey
            }
            contactBackup.systemTag = systemTag
            contactBackups += contactBackup
        }

        val contactsBackupDataBean = ContactBackupDataBean(data = contactBackups)

        val summaryString = Gson().toJson(summary)
        // Summary and content are serialized separately so each can be compressed and encrypted on
        // its own.
        val contentString = Gson().toJson(contactsBackupDataBean)

        val account = MyApplication.instance.accountLiveData.value!!

        val contactsBackup = ContactsProto.Contacts.newBuilder().run {
            setPubKey(ByteString.copyFrom(Numeric.hexToBytes(account.publicKey)))
            // Compression comes before encryption, so reading the backup means decrypting first,
            // then decompressing.
            setSummary(ByteString.copyFrom(aesEncrypt(account.privateKey, GZIPUtils.compress(summaryString))))
            setContent(ByteString.copyFrom(aesEncrypt(account.privateKey, GZIPUtils.compress(contentString))))
            build()
        }

        launch(Dispatchers.Main) {
            try {
                waveProgressDialog.progress = 0.2f


                // The payload goes in form field "uploadfile" with file name "contacts".
                var multipartBody = MultipartBody.Part.createFormData(
                    "uploadfile",
                    "contacts",
                    ProgressRequestBody(null, contactsBackup.toByteArray(), "multipart/form-data") {
                        // The callback is posted through a view so the dialog is updated on its
                        // thread; a reported fraction of 0.5 maps to 0.5 × 0.8 + 0.2 = 0.6.
                        requireView().findViewById<TextView>(R.id.tvTime).post {
                            waveProgressDialog.progress = it * 0.8f + 0.2f
                        }
                    }
                )

                // A new Retrofit client is built for each upload and the request runs on the IO
                // dispatcher.
                val uploadBean: UploadBean = withContext(Dispatchers.IO) {
                    Retrofit.Builder()
                        .baseUrl(serverUrl(
                            // 0 and 1 are the environment's ordinals
                            when (environment.ordinal) {
                                0 -> "http://storage.example"
                                1 -> "http://203.0.113.10"
                                else -> throw NoWhenBranchMatchedException()
                            }
                        ))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(ApiStore::class.java)
                        .uploadContact(multipartBody)!!
                }

                if (waveProgressDialog.isShowing) {
                    waveProgressDialog.dismiss()
                }
                // A nonzero result turns the server message into an exception, so it follows the
                // same failure path as a network error.
                if (uploadBean.result != 0) {
                    throw Exception(uploadBean.message)
                } else {
                    launch {
                        // Contacts are loaded again here, so the stored count and hash reflect the
                        // repository at upload time, not the filtered lists.
                        val contacts = InjectorUtils.provideContactRepository().getContactsForBackupDirect()
                        // Aliases are joined in the returned order, so aliases "a" and "b" hash
                        // the string "ab"; a different order gives a different hash.
                        var hashString = ""
                        contacts.forEach {
                            hashString += it.alias
                        }
                        val hashResult = Numeric.toHexString(Hash.sha256(hashString.toByteArray()))
                        val mAccountRepository =
                            AccountDatabase.getInstance(requireContext().applicationContext).accountDao.run {
                                AccountRepository.getInstance(this)
                            }
                        // Stores the user ID, the total entry count and the hex hash for the
                        // account.
                        mAccountRepository.backupContacts(MyApplication.instance.accountLiveData.value!!.userID, contacts.size, hashResult)

                        withContext(Dispatchers.Main) {
                            ContactBackupDialog(
                                context!!,
                                R.mipmap.icon_smile_face,
                                getString(R.string.dialog_contact_backup_upload_success),
                                R.string.right
                            ) {
                                it.dismiss()
                                // Closing the dialog also finishes the hosting activity.
                                activity?.finish()
                            }.show()
                        }
                    }

                }


            } catch (e: Exception) {
                e.message
                // The progress dialog is hidden before the failure dialog so the two are not shown
                // together.
                if (waveProgressDialog.isShowing) {
                    waveProgressDialog.dismiss()
                }
                ContactBackupDialog(
                    activity!!,
                    R.mipmap.icon_cry_face,
                    getString(R.string.dialog_contact_backup_upload_failed),
                    R.string.dialog_contact_backup_upload_button
                ) {
                    it.dismiss()
                    // A retry reuses the lists and backupTime from the first attempt and rebuilds
                    // the payload from them.
                    if (!waveProgressDialog.isShowing) waveProgressDialog.show()
                    handleBackupData()
                }.show()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_confirm_backup
    }

    override fun initAction() {
        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Wraps an action so it runs only after the password dialog reports a confirmed
            // password.
            val passwordUnlock = { method: () -> Unit ->
                val passwordInputDialog = PasswordInputDialog(
                    context!!,
                    PasswordInputDialog.PasswordInputDialogData(
                        R.string.dialog_password_input_title,
                        "",
                        R.string.back,
                        R.string.confirm
                    ),
                    object : PasswordInputDialogListener {
                        override fun onPasswordConfirmed(pw: String, ecKeyPair: ECKeyPair, dialog: DialogInterface) {
                            // The loading indicator started through showLoading is cleared before
                            // the action runs.
                            dismissLoading()
                            method()
                        }

                        override fun showLoading() {
                            this@ConfirmBackupFragment.showLoading2()
                        }

                        override fun hideLoading() {
                            dismissLoading()
                        }

                        override fun onPasswordError() {}
                    }
                )
                passwordInputDialog.show()
            }
            // The progress dialog is shown before the backup starts, because handleBackupData only
            // sets its progress.
            passwordUnlock {
                if (!waveProgressDialog.isShowing) {
                    waveProgressDialog.show()
                }
                handleBackupData()
            }
        }
    }

}
