/*
 * Restores contacts and groups from a backup once a password dialog is confirmed. On start the
 * fragment takes the activity-scoped RestoreContactViewModel, sets its public key and waits for a
 * backup summary, which it shows as counts and a date before enabling the confirm button. Pressing
 * confirm opens the password dialog; once it is confirmed, the fragment observes the model's
 * backup content and merges each entry into the local contact database, fetching unknown groups
 * from the node server. A success dialog ends the flow by finishing the host activity.
 */
package com.renvonex.chat.ui.RestoreContact

import com.renvonex.chat.db.contact.getAllContactWithGroup
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.base.BaseFragment
import com.renvonex.chat.bean.ContactBackupDataBean
import com.renvonex.chat.bean.ContactBackupSummary
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.im.IMSClientBootstrap
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import com.renvonex.chat.ui.dialog.ContactBackupDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialog
import com.renvonex.chat.ui.dialog.PasswordInputDialogListener
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.crypto.getSharedKey
import com.renvonex.chat.util.getPartGroupUnread
import com.renvonex.chat.viewmodels.RestoreContactViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmRestoreFragment : BaseFragment() {
    /**
     * Assigned in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: RestoreContactViewModel

    override fun initAction() {
        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The given action runs only from onPasswordConfirmed, so closing the dialog or a
            // password error runs nothing; the password and key pair handed back are not passed
            // on.
            fun showPasswordDialog(method: () -> Unit) {
                val cxt = this@ConfirmRestoreFragment.context!!
                val dialogData = PasswordInputDialog.PasswordInputDialogData(
                    R.string.dialog_password_input_title,
                    "",
                    R.string.back,
                    R.string.confirm
                )
                val dialog = PasswordInputDialog(cxt, dialogData, object : PasswordInputDialogListener {
                    override fun showLoading() {
                        // The dialog drives the fragment's loading indicator through these two
                        // callbacks.
                        showLoading2()
                    }

                    override fun hideLoading() {
                        dismissLoading()
                    }

                    override fun onPasswordConfirmed(
                        password: String,
                        ecKeyPair: ECKeyPair,
                        dialogInterface: DialogInterface
                    ) {
                        method()
                    }

                    override fun onPasswordError() {
                    }
                })
                dialog.show()
            }

            showPasswordDialog {
                try {
                    // LiveData delivers its current value at once to a newly active observer, so
                    // content that loaded before confirm is still handled; every later emission
                    // calls handleContactData again.
                    model.content.observe(this, Observer {
                        handleContactData(it)
                    })
                } catch (e: Exception) {
                    dismissLoading()
                    ContactBackupDialog(
                        activity!!, R.mipmap.icon_cry_face,
                        getString(R.string.dialog_contact_backup_restore_failed),
                        R.string.dialog_contact_backup_upload_button
                    ) { dialog ->
                        dialog.dismiss()
                        showLoading2()
                    }.show()
                }
            }
        }
    }

    override fun initData() {
        // Scoped to the activity, so this is the same ViewModel instance other fragments of that
        // activity get; with no activity attached this throws.
        model = activity?.run {
            ViewModelProvider(this).get(RestoreContactViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        // The spinner stays until either a summary or a non-null error arrives.
        showLoading2()

        // Requires a logged-in account, since the !! throws if accountLiveData holds null; the key
        // is set before the summary observer is attached.
        model.publicKey = MyApplication.instance.accountLiveData.value!!.publicKey
        model.summary.observe(this, Observer {
            dismissLoading()
            showBackupSummary(it)
            // Enabled on any summary, whatever its counts.
            requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = true
        })
        model.error.observe(this, Observer {
            if (it != null) {
                dismissLoading()
                it.message
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_confirm_restore

    private fun showBackupSummary(info: ContactBackupSummary) {
        val listStr = requireView().findViewById<TextView>(R.id.tvList)
        // The format string is filled with the contact, blacklist and group counts, in that order.
        listStr.text = String.format(
            getString(R.string.backup_contact_confirm_list_content),
            info.data.count.contact,
            info.data.count.blacklist,
            info.data.count.group
        )
        val tvTime = requireView().findViewById<TextView>(R.id.tvTime)
        val calender = Calendar.getInstance()
        // backupTime is read as epoch milliseconds; the pattern below formats in the device's
        // default time zone, so 0 shows as 1970-01-01 00:00 only on a UTC device.
        calender.timeInMillis = info.data.backupTime
        val time = calender.time
        val timeStr = SimpleDateFormat("yyyy-MM-dd HH:mm").format(time)
        tvTime.text = timeStr

        // if contacts more than 0, set the submited button enable
        val contacts = info.data.count.blacklist + info.data.count.contact
        if (contacts > 0) {
            requireView().findViewById<Button>(R.id.btnConfirm).isEnabled = true
        }
    }

    private fun handleContactData(contactData: ContactBackupDataBean) {
        showLoading2()
        // Runs as a coroutine in the fragment's scope; the database and network work happens here
        // and only the closing dialog is switched to the main thread.
        launch {
            // Local contacts and groups are read once; entries inserted during the loop are not in
            // this list, so two backup entries with the same key both count as missing.
            val allContact = InjectorUtils.provideContactRepository().getAllContactWithGroup()
            val unreadGroups = mutableListOf<ContactEntity>()
            contactData.data.forEach { backupContact ->
                // groups are matched by the public key derived from their private key
                val isGroup = backupContact.systemTag.contains(ContactBackupDataBean.SystemTag.group)
                // For a group, the public key is derived again for every local contact compared;
                // local keys lose a leading 0x so prefixed and bare hex compare equal.
                val localContact = allContact.firstOrNull { contact ->
                    val localKey = transformKey(contact.publicKey)
                    val backupData = if (isGroup) {
                        Numeric.toHexString(
                            ECKeyPair.fromPrivateKey(
                                Numeric.hexToBytes(
                                    backupContact.privateKey
                                )
                            ).publicKey
                        )
                    } else {
                        transformKey(backupContact.publicKey)
                    }
                    localKey == backupData
                }
                if (localContact == null) {
                    if (isGroup) {
                        try {
                            // insertGroup runs on the IO dispatcher and returns null unless the
                            // server lookup gives result 0; any exception, such as a network
                            // failure, is caught here so one failing group does not stop the rest.
                            val group = insertGroup(backupContact.privateKey)
                            if (group != null) {
                                // A newly stored group asks for its member list: an empty
                                // GroupGetMemberReq is sent from the account's key to the group's
                                // key.
                                IMSClientBootstrap.instance.sendMessage(
                                    Numeric.hexToBytes(MyApplication.instance.accountLiveData.value!!.publicKey),
                                    Numeric.hexToBytes(group.publicKey),
                                    "renvonex.GroupGetMemberReq",
                                    GroupMsgProto.GroupGetMemberReq.newBuilder().build().toByteString()
                                )
                                unreadGroups.add(group)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A missing contact is created with flags taken from its system tags
                        // (blacklist, topping as top, notdisturb as muted) and is never marked a
                        // stranger.
                        InjectorUtils.provideContactRepository()
                            .createContact(
                                ContactEntity(
                                    backupContact.publicKey,
                                    backupContact.alias,
                                    blacklist = backupContact.systemTag.contains(
                                        ContactBackupDataBean.SystemTag.blacklist
                                    ),
                                    top = backupContact.systemTag.contains(
                                        ContactBackupDataBean.SystemTag.topping
                                    ),
                                    muteNotification = backupContact.systemTag.contains(
                                        ContactBackupDataBean.SystemTag.notdisturb
                                    ),
                                    stranger = false
                                )
                            )
                    }
                } else {
                    // Groups already present locally are left untouched.
                    if (isGroup) return@forEach
                    // update alias
                    if (localContact.alias.length == 12 && localContact.alias.startsWith("04")) {
                        // Only an alias of exactly 12 characters that starts with 04 and is all
                        // hex is replaced; for example 04a1b2c3d4e5 takes the backup alias, while
                        // Bob is kept.
                        if (Numeric.isHexString(localContact.alias)) {
                            localContact.alias = backupContact.alias
                            InjectorUtils.provideContactRepository()
                                .updateContact(localContact)
                        }
                    }
                    // move stranger to friends
                    if (localContact.stranger) {
                        InjectorUtils.provideContactRepository().addStrangerToFriend(localContact.contactID, true)
                    }
                }
            }
            // Unread counts are fetched only for groups inserted in this run, in one batch after
            // the loop.
            if (unreadGroups.isNotEmpty()) {
                getPartGroupUnread(unreadGroups)
            }

            withContext(Dispatchers.Main) {
                // Dismisses the spinner shown at the start of this method before the success
                // dialog appears.
                dismissLoading()

                ContactBackupDialog(
                    this@ConfirmRestoreFragment.context!!,
                    R.mipmap.icon_smile_face,
                    getString(R.string.dialog_contact_backup_restore_success),
                    R.string.right
                ) {
                    // Confirming the success dialog closes the whole restore activity, not just
                    // this fragment.
                    this@ConfirmRestoreFragment.activity?.finish()
                }.show()
            }
        }
    }

    /**
     * Derives the group's public key from its private key, asks the node server for the group and,
     * when result is 0, stores it locally and reads it back by that derived key. The stored
     * groupPrivateKey is not the backup key itself but the shared key built from the account
     * private key and that group private key.
     */
    private suspend fun insertGroup(privatekey: String): ContactEntity? = withContext(Dispatchers.IO) {
        val groupPublicKey =
            Numeric.toHexString(
                ECKeyPair.fromPrivateKey(
                    Numeric.hexToBytes(
                        privatekey
                    )
                ).publicKey
            )

        val nodeServerClient =
            NodeServerClient.createStoreWithDefault()
        val resp =
            nodeServerClient.getGroupInfo(groupPublicKey)

        if (resp.result == 0) {
            val group = resp.group
            // Server group IDs may carry 0x; the stored public key is the bare form.
            val groupId = transformKey(group.groupID)
            val groupName = group.name
            val groupCreateTime = Calendar.getInstance()
            // Server times are ISO 8601 strings that str2date parses as UTC.
            groupCreateTime.time = str2date(group.createTime)
            val groupModifyTime = Calendar.getInstance()
            groupModifyTime.time = str2date(group.modifiedTime)
            val owner = group.owner
            val account =
                MyApplication.instance.accountLiveData.value!!
            // Needs the logged-in account; the !! above throws if none is set.
            val groupSharedKey = getSharedKey(account.privateKey, Numeric.hexToBytes(privatekey))

            val group_ = ContactEntity(
                publicKey = groupId, alias = groupName,
                contactType = 1,
                claimTime = groupCreateTime,
                modifiedTime = groupModifyTime,
                createStatus = 1,
                claimStatus = 1,
                groupPrivateKey = Numeric.toHexString(groupSharedKey),
                owner = owner
            )
            InjectorUtils.provideGroupWithMembersRepository()
                .createGroupContact(group_)
            return@withContext InjectorUtils.provideGroupWithMembersRepository()
                .getGroupContactByPublicKeyDirect(groupPublicKey)
        }
        return@withContext null
    }

    // strips a leading "0x"
    private fun transformKey(input: String): String {
        // For example 0xab12 becomes ab12, while 0 or x1 comes back unchanged.
        return if (input.length > 1 && input[0] == '0' && input[1] == 'x') input.substring(2) else input
    }

    private fun str2date(time: String): Date? {
        // ISO 8601 timestamp formats
        val stamps = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.S'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        // Patterns are tried from three fraction digits down to none, all read as UTC. For
        // example, "2020-01-01T00:00:00Z" fails the first three patterns and matches the last.
        // Each failed pattern logs a stack trace. Null is returned when none match.
        // The fraction is brought to exactly three digits so it reads as milliseconds.
        val millisTime = time.replace(Regex("\\.(\\d+)Z$")) { m ->
            "." + m.groupValues[1].padEnd(3, '0').take(3) + "Z"
        }
        // For example 2021-03-04T05:06:07.12345Z becomes 2021-03-04T05:06:07.123Z and matches the
        // first pattern, and a fraction of .5 becomes .500; a time with no fraction is left as is.
        for (stamp in stamps) {
            try {
                val sdf = SimpleDateFormat(stamp).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                return sdf.parse(millisTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
