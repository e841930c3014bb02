package com.renvonex.chat

import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.message.MessageRepository
import com.renvonex.chat.db.session.SessionRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Wallet

/** Where the view ends on the right, in window pixels. */
fun View.rightInWindow() = IntArray(2).also { getLocationInWindow(it) }[0] + width

/** Runs the main looper until [done] holds, while the app's IO coroutines and servers work (20 s at most). */
fun waitFor(done: () -> Boolean) {
    repeat(800) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** Lets the last test's account database go, as LogOut does, so the next login opens its own. */
fun forgetLastLogin() {
    UserDatabase.instance = null
    ContactRepository.instance = null
    SessionRepository.instance = null
    MessageRepository.instance = null
    GroupWithMembersRepository.instance = null
}

/**
 * Stores an account the way RegisterActivity does (a light keystore under [password]) and logs it
 * in the way LoginAction does: the account, its private key set, becomes `accountLiveData`.
 */
fun logIn(name: String, password: String = "password-1", key: ECKeyPair = ECKeyPair.generate()): AccountEntity {
    val repository = AccountRepository.getInstance(AccountDatabase.getInstance(RuntimeEnvironment.getApplication()).getAccountDao())
    val keystore = Gson().toJson(Wallet.createLight(password, org.web3j.crypto.ECKeyPair.create(key.privateKey)))
    val account = runBlocking {
        repository.createAccount(AccountEntity(name, keystore, false))
        repository.findAccountByName(name)!!
    }.apply { privateKey = key.privateKey }
    MyApplication.instance.accountLiveData.value = account
    shadowOf(Looper.getMainLooper()).idle()
    return account
}
