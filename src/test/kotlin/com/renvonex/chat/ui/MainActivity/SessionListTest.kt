package com.renvonex.chat.ui.MainActivity

import android.os.Looper
import androidx.lifecycle.Observer
import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.session.LastMessage
import com.renvonex.chat.db.session.SessionEntity
import com.renvonex.chat.db.session.SessionStoreEntity
import com.renvonex.chat.db.session.updateSession
import com.renvonex.chat.ui.MainActivity.Message.SessionViewModel
import com.renvonex.chat.ui.MainActivity.Message.deleteAllMessagesAndHideSession
import com.renvonex.chat.ui.MainActivity.Message.handleSessions
import com.renvonex.chat.ui.MainActivity.Message.topSession
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** The Message tab's session list, as MessageFragment builds it from the stored sessions. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SessionListTest {
    private val me = ECKeyPair.generate()

    @Before
    fun login() {
        MyApplication.instance.accountLiveData.value =
            AccountEntity("me", null, true, userID = 1).apply { privateKey = me.privateKey }
    }

    /** A contact whose session holds [text], sent by the contact at [time], as its last message. */
    private suspend fun chat(alias: String, text: String, unread: Int, time: Long): ContactEntity {
        val peer = ECKeyPair.generate()
        val key = Numeric.toHexString(peer.publicKey)
        val contact = InjectorUtils.provideContactRepository().createContact(ContactEntity(key, alias))
        val data = Numeric.toHexString(ChatMessageUtils.encrypt(me.publicKey, peer.privateKey, text.toByteArray()))
        val at = Calendar.getInstance().apply { timeInMillis = time }
        InjectorUtils.provideSessionRepository().updateSession(SessionStoreEntity(
            unread, LastMessage(data, false, false, at, ChatMessageType.TEXT, key), true, sessionID = contact.sessionID))
        return contact
    }

    /** What MessageFragment shows: the visible sessions as the DAO hands them to handleSessions. */
    private suspend fun SessionViewModel.shown(): List<SessionEntity> {
        val live = sessionRepository.sessionDao.observeVisibleSessions()
        var stored: List<SessionEntity>? = null
        val observer = Observer<List<SessionEntity>> { stored = it }
        live.observeForever(observer)
        while (stored == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        live.removeObserver(observer)
        handleSessions(stored!!)
        return sessionsLiveData.value!!.also { assertEquals(null, it[0]) }.filterNotNull()
    }

    /** Previews are decrypted, the newest comes first, a pinned session goes on top, and
     *  delete-and-hide takes a session off the list. */
    @Test
    fun previewsPinAndDelete() = runBlocking {
        chat("Alice", "hello", 2, 1_000)
        chat("Bob", "hi there", 1, 2_000)
        val viewModel = SessionViewModel()

        var shown = viewModel.shown()
        assertEquals(listOf("Bob", "Alice"), shown.map { it.contactAlias })
        assertEquals(listOf("hi there", "hello"), shown.map { it.previewText.toString() })
        assertEquals(listOf(1, 2), shown.map { it.unreadCount })

        viewModel.topSession(shown[1])
        shown = viewModel.shown()
        assertEquals(listOf("Alice", "Bob"), shown.map { it.contactAlias })

        viewModel.deleteAllMessagesAndHideSession(shown[1])
        assertEquals(listOf("Alice"), viewModel.shown().map { it.contactAlias })
    }
}
