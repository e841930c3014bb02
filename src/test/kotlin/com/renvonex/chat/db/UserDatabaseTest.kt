/*
 * Exercises the per-account database through the repositories InjectorUtils hands out, under
 * Robolectric. Before each test, logInAs drops the cached database and repository singletons and
 * publishes an account through accountLiveData, so the next provider call builds them again for
 * that userID. The tests then read back contacts, messages, sessions, group rows, notices and
 * claim history through DAO or Direct calls, running DAO work on Dispatchers.IO as the app does.
 * Two tests first write files in an old schema with raw SQL and set their version, so that opening
 * them through the app runs its upgrades.
 */
package com.renvonex.chat.db

import com.renvonex.chat.MyApplication
import com.renvonex.chat.waitFor
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.account.AccountEntity
import com.renvonex.chat.db.account.AccountRepository
import com.renvonex.chat.db.database.AccountDatabase
import com.renvonex.chat.db.cipal_history.CIPALHistoryEntity
import com.renvonex.chat.db.cipal_history.CIPALHistoryRepository
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.ContactRepository
import com.renvonex.chat.db.contact.Notice
import com.renvonex.chat.db.contact.getAllContactWithoutBlacklistDirect

import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_contact.GroupMemberEntity
import com.renvonex.chat.db.group_contact.GroupWithMembersRepository
import com.renvonex.chat.db.group_notice.GroupApplyStatus
import com.renvonex.chat.db.group_notice.GroupNoticeEntity
import com.renvonex.chat.db.group_notice.GroupNoticesType
import com.renvonex.chat.db.group_notice_session.GroupNoticeRepository
import com.renvonex.chat.db.message.ChatMessageType
import com.renvonex.chat.db.message.GroupMessageEntity
import com.renvonex.chat.db.message.GroupMessageRepository
import com.renvonex.chat.db.message.deleteMessage
import com.renvonex.chat.db.message.MessageEntity
import com.renvonex.chat.db.message.MessageRepository
import com.renvonex.chat.db.session.LastMessage
import com.renvonex.chat.db.session.SessionRepository
import com.renvonex.chat.db.session.SessionStoreEntity
import com.renvonex.chat.db.session.SessionType
import com.renvonex.chat.db.session.UpdateLastMessage
import com.renvonex.chat.db.session.getGroupNoticeSession
import com.renvonex.chat.db.session.getShowSessionsDirect
import com.renvonex.chat.db.session.updateLastMessage

import com.renvonex.chat.restful.chain_rpc.IPAL_SERVER_TYPE
import com.renvonex.chat.restful.node_server_api.data.GroupInfo
import com.google.protobuf.ByteString
import com.renvonex.chat.proto.ChatProto
import com.renvonex.chat.proto.NetMessageProto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The per-account database through the repositories, as the app reaches them (InjectorUtils). */
@RunWith(RobolectricTestRunner::class)
class UserDatabaseTest {

    /**
     * Every test starts on userID 7's database with no repository left over from an earlier test.
     */
    @Before
    fun logIn() = logInAs(7)

    /** What LogOut does, then an account is published as LoginAction does. */
    private fun logInAs(userID: Int, closeDatabase: Boolean = true) {
        // With closeDatabase false the cached UserDatabase is kept, which
        // twoAccountsGetTwoDatabases needs in order to show that a new userID alone leads to a
        // different database.
        if (closeDatabase) UserDatabase.instance = null
        // The repositories are cleared together with the database so that the providers build them
        // again against the newly published account.
        ContactRepository.instance = null
        MessageRepository.instance = null
        GroupMessageRepository.instance = null
        SessionRepository.instance = null
        GroupWithMembersRepository.instance = null
        GroupNoticeRepository.instance = null
        CIPALHistoryRepository.instance = null
        // Only the userID differs between calls; it picks the database file, named user-db-8 for
        // userID 8 as the last test checks.
        MyApplication.instance.accountLiveData.value = AccountEntity("me", "", true, userID = userID)
    }

    /**
     * Wraps epoch milliseconds in the Calendar type the entities take.
     */
    private fun time(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    /**
     * A text LastMessage with fixed flags and key, so the tests vary only its content and time.
     */
    private fun lastMessage(text: String, millis: Long) =
        LastMessage(text, false, false, time(millis), ChatMessageType.TEXT, "04ab")

    /**
     * Creates a contact whose alias comes from its key (04a1 gives alias-04a1) and returns the
     * stored entity; the tests read its sessionID, so the returned row must already carry its
     * session.
     */
    private fun contact(key: String) = runBlocking {
        InjectorUtils.provideContactRepository().createContact(ContactEntity(key, "alias-$key"))
    }

    @Test
    fun contactsAreStoredWithASessionAndTheBlacklistFiltersThem() = runBlocking {
        val repository = InjectorUtils.provideContactRepository()
        val alice = contact("04a1")
        contact("04b2")
        val stored = repository.getContactByPublicKeyDirect("04a1")!!
        assertEquals("alias-04a1", stored.alias)
        // A positive sessionID shows createContact also created a session; the next line checks
        // the two contacts got different ones.
        assertTrue(stored.sessionID > 0)
        assertTrue(stored.sessionID != repository.getContactByPublicKeyDirect("04b2")!!.sessionID)

        // After alice is blacklisted, only 04b2 remains in the list that leaves blacklisted
        // contacts out.
        repository.setBlacklisted(alice, true)
        assertEquals(listOf("04b2"), repository.getAllContactWithoutBlacklistDirect().map { it.publicKey })
    }

    @Test
    fun aReceivedMessageLandsInItsSendersSessionOnce() = runBlocking {
        // The sender bytes 4 and 0x5a become the hex key 045a under which the stranger contact is
        // looked up below; msgTime 5000 becomes the session's last-message time.
        val head = NetMessageProto.Head.newBuilder().setFromPubKey(ByteString.copyFrom(byteArrayOf(4, 0x5a)))
            .setSignature(ByteString.copyFrom(byteArrayOf(9, 9))).setMsgTime(5000)
        // The content byte 0x11 comes back as the string 11 in the session's last message.
        val netMsg = NetMessageProto.NetMsg.newBuilder().setName("renvonex.Text")
            .setData(ChatProto.Text.newBuilder().setContent(ByteString.copyFrom(byteArrayOf(0x11))).build().toByteString()).setHead(head).build()
        val repository = InjectorUtils.provideMessageRepository()
        val message = repository.addMessage(netMsg, false)!!
        // A second add of the same NetMsg returns null, and the unread count of 1 below shows it
        // was counted only once.
        assertNull(repository.addMessage(netMsg, false))

        // The sender had no contact, so addMessage created one marked stranger and filed the
        // message in its session.
        val stranger = InjectorUtils.provideContactRepository().getContactByPublicKeyDirect("045a")!!
        assertTrue(stranger.stranger)
        assertEquals(stranger.sessionID, message.sessionID)
        assertEquals(ChatMessageType.TEXT, message.msgType)
        val session = InjectorUtils.provideSessionRepository().sessionDao.let { runBlocking(Dispatchers.IO) { it.getSessionById(message.sessionID) } }!!
        assertEquals(1, session.unreadCount)
        assertEquals("11", session.lastMsg.content)
        assertEquals(5000L, session.lastMsg.time.timeInMillis)
    }

    @Test
    fun messagesComeBackNewestFirstAndTakeTheServersReceipt() = runBlocking {
        val sessionID = contact("04a1").sessionID
        val repository = InjectorUtils.provideMessageRepository()
        // The chat screen stores its messages from a background coroutine.
        runBlocking(Dispatchers.IO) {
            listOf(3000L, 1000L, 2000L).forEach {
                repository.insertMessage(MessageEntity(sessionID, ChatMessageType.TEXT, "m$it", false, 0, true, time(it), "h$it"))
            }
        }
        val dao = repository.messageDao
        // Newest first the rows are m3000, m2000, m1000; an offset of 1 with a limit of 30 skips
        // m3000 and leaves m2000 and m1000.
        val page = runBlocking(Dispatchers.IO) { dao.getHistory(sessionID, 1, 30) }
        assertEquals(listOf("m2000", "m1000"), page.map { it.msgData })

        // After the receipt for h1000, only that message, the oldest and so last in the list,
        // reads 1; the other two keep 0.
        repository.receiveMessage("h1000", 0, 1)
        val receipt = runBlocking(Dispatchers.IO) { dao.getHistory(sessionID, 0, 30) }
        assertEquals(listOf(0, 0, 1), receipt.map { it.serverReceiveStatus })
        // Goes from a message hash back to its contact's key, 04a1 here.
        assertEquals("04a1", runBlocking(Dispatchers.IO) { dao.getPublicKeyByHash("h3000") })
    }

    @Test
    fun sessionsKeepTheirLastMessageAndUnreadCountAndListTopOnesFirst() = runBlocking {
        val first = contact("04a1").sessionID
        val second = contact("04b2").sessionID
        val repository = InjectorUtils.provideSessionRepository()
        // One batch sets both sessions: first gets new at 2000 with 2 unread, second gets old at
        // 1000 with 1 unread.
        repository.updateLastMessage(
            listOf(UpdateLastMessage(lastMessage("new", 2000), 2, id = first), UpdateLastMessage(lastMessage("old", 1000), 1, id = second))
        )
        var sessions = repository.getShowSessionsDirect()
        // With no session on top, the newer last message (first, at 2000) lists first.
        assertEquals(listOf(first, second), sessions.map { it.sessionID })
        assertEquals("new", sessions[0].lastMsg.content)
        assertEquals(2, sessions[0].unreadCount)

        // Putting the older session on top moves it ahead of the newer one; reading first's
        // messages then brings its unread count to 0.
        repository.setTopSession(second, true)
        InjectorUtils.provideMessageRepository().readMessages(first)
        sessions = repository.getShowSessionsDirect()
        assertEquals(listOf(second, first), sessions.map { it.sessionID })
        assertEquals(0, sessions[1].unreadCount)
    }

    /** Also what the group's notice and a deleted message leave in the group's rows. */
    @Test
    fun aJoinedGroupHasItsMembersAndQuittingRemovesThem() = runBlocking {
        val repository = InjectorUtils.provideGroupWithMembersRepository()
        val group = GroupInfo.Group("02ff", "04a1", "friends", 0, null, null, "", "", 2, 0)
        // joinGroup stores the group as a contact and keeps cafe as its private key, read back
        // below by the contact's ID.
        val contact = repository.joinGroup(group, "cafe")
        // Members hang off the group contact's contactID, and they come back in the order they
        // were added.
        listOf("04a1", "04b2").forEach { repository.addGroupMember(GroupMemberEntity(it, "m-$it", contact.contactID, time(1))) }

        val stored = repository.getGroupWithMembersDirect("02ff")!!
        assertEquals("friends", stored.groupContact.alias)
        assertEquals(1, stored.groupContact.contactType)
        assertEquals(listOf("04a1", "04b2"), stored.members.map { it.publicKey })
        assertEquals("cafe", repository.getGroupPrivateKeyByIDDirect(contact.contactID))

        // The notice is set through the group's public key and lands on the group contact's notice
        // field.
        repository.updateGroupNoticeByPublicKey("02ff", Notice("04a1", "lunch at noon", time(3000)))
        assertEquals("lunch at noon", repository.getGroupWithMembersDirect("02ff")!!.groupContact.notice!!.notice)
        val messages = InjectorUtils.provideGroupMessageRepository()
        val message = GroupMessageEntity(contact.sessionID, "04a1", ChatMessageType.TEXT, "hi", createTime = time(4000), hash = "g1")
        runBlocking(Dispatchers.IO) { messages.insertMessage(message) }
        // The row stays as the session's last message, now with delete set.
        messages.deleteMessage(message, true)
        assertTrue(messages.getLastMessageBySessionIDDirect(contact.sessionID)!!.delete)

        // Quitting removes the group contact and its members, so both lookups return null.
        repository.quitGroup("02ff")
        assertNull(repository.getGroupWithMembersDirect("02ff"))
        assertNull(repository.getGroupMember(contact.contactID, "04a1"))
    }

    @Test
    fun aJoinRequestShowsInTheGroupNoticeSessionUntilItIsAnswered() = runBlocking {
        val sessions = InjectorUtils.provideSessionRepository()
        // A session of type GroupNotice is created up front; the notice below is counted in it and
        // read back through getGroupNoticeSession.
        sessions.createSession(SessionStoreEntity(0, lastMessage("", 0), false, SessionType.GroupNotice))
        val notices = InjectorUtils.provideGroupNoticeRepository()
        // The notice is filed under 5, the value that the unread-count and confirm calls take,
        // from 04c3, UnRead, at time 4000.
        notices.insertNoticeAndSession(
            GroupNoticeEntity(5, "04c3", "carol", "let me in", "n1", time(4000), 0, GroupNoticesType.values()[0], GroupApplyStatus.UnRead)
        )
        assertEquals(1, notices.getGroupNoticeUnreadSize(5))
        val session = sessions.getGroupNoticeSession()!!
        assertEquals(1, session.unreadCount)
        assertTrue(session.show)
        // The session's last-message time follows the notice's time of 4000.
        assertEquals(4000L, session.lastMsg.createTime.timeInMillis)

        // Confirming 04c3's request under 5 clears the unread count, removes it from the list
        // still needing confirmation and leaves it Approved among the confirmed notices.
        notices.confirmNotice(5, "04c3")
        assertEquals(0, notices.getGroupNoticeUnreadSize(5))
        assertTrue(notices.getAllGroupNoticeNeedConfirmLast(5).isEmpty())
        assertEquals(GroupApplyStatus.Approved, notices.getConfirmedGroupNoticesByContactID(5).single().applyStatus)
    }

    @Test
    fun theChainsAnswerSettlesAPendingClaim() = runBlocking {
        val repository = InjectorUtils.provideCipalHistoryRepository()
        // The claim starts with status 0 under tx hash tx1, with an empty note.
        repository.addHistory(CIPALHistoryEntity("node", IPAL_SERVER_TYPE.CHAT_SERVER, "nch1node", time(1), 0, "tx1", ""))
        // IMService polls the chain for each claim still pending.
        val pending = repository.dao.observePendingHistory().also { it.observeForever {} }
        waitFor { pending.value?.map { it.txHash } == listOf("tx1") }
        // Reporting failure (false) for tx1 with a note settles the claim: status -1, the note
        // stored, and the node address kept from the first row.
        runBlocking(Dispatchers.IO) { repository.insertHistoryByHash(false, "tx1", null, "out of gas") }
        val settled = runBlocking(Dispatchers.IO) { repository.dao.getLastHistoryByHash("tx1") }!!
        assertEquals(-1, settled.claimStatus)
        assertEquals("out of gas", settled.note)
        assertEquals("nch1node", settled.nodeAddress)
        // Once settled, tx1 leaves the pending list, which the observed LiveData reflects after
        // the looper runs.
        waitFor { pending.value?.isEmpty() == true }
    }

    /** A file of version 5 (before groups) keeps its sessions' last messages through the upgrade. */
    @Test
    fun aVersion5FileKeepsItsSessionsThroughTheUpgrade() = runBlocking {
        // The file is named user-db-9 so that logging in as userID 9 opens it; with version 5 set
        // below, the app upgrades it from 5 when it opens it.
        MyApplication.instance.openOrCreateDatabase("user-db-9", 0, null).apply {
            execSQL("CREATE TABLE contact (contact_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, public_key TEXT NOT NULL, alias TEXT NOT NULL, session_id INTEGER NOT NULL, blacklist INTEGER NOT NULL DEFAULT 0, top INTEGER NOT NULL DEFAULT 0, mute_notification INTEGER NOT NULL DEFAULT 0, stranger INTEGER NOT NULL DEFAULT 0, new_friend INTEGER NOT NULL DEFAULT 1)")
            execSQL("CREATE TABLE session (session_type INTEGER NOT NULL, contact_id INTEGER NOT NULL, contact_alias TEXT NOT NULL, public_key TEXT NOT NULL, unread_count INTEGER NOT NULL, show INTEGER NOT NULL, top INTEGER NOT NULL DEFAULT 0, session_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_data TEXT NOT NULL, msg_from INTEGER NOT NULL, read INTEGER NOT NULL, create_time INTEGER NOT NULL, msg_type INTEGER NOT NULL, mute_notification INTEGER NOT NULL DEFAULT 0, stranger INTEGER NOT NULL DEFAULT 0)")
            execSQL("CREATE TABLE message (msg_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, session_id INTEGER NOT NULL, msg_type INTEGER NOT NULL, msg_data TEXT NOT NULL, msg_audio_read INTEGER NOT NULL, msg_version INTEGER NOT NULL, msg_from INTEGER NOT NULL, create_time INTEGER NOT NULL, hash TEXT NOT NULL DEFAULT '0', server_receive_status INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(session_id) REFERENCES session(session_id) ON UPDATE NO ACTION ON DELETE CASCADE )")
            execSQL("CREATE TABLE cipal_history (`node_id` TEXT NOT NULL, `node_type` TEXT NOT NULL, `node_address` TEXT NOT NULL, `claim_time` INTEGER NOT NULL, `claim_status` INTEGER NOT NULL, `tx_hash` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`tx_hash`))")
            listOf("session_id", "hash", "msg_id").forEach { execSQL("CREATE INDEX index_message_$it ON message ($it)") }
            execSQL("CREATE UNIQUE INDEX index_message_session_id_hash ON message (session_id, hash)")
            execSQL("CREATE UNIQUE INDEX `index_cipal_history_tx_hash` ON cipal_history (`tx_hash`)")
            execSQL("INSERT INTO contact (public_key, alias, session_id) VALUES ('04a1', 'alice', 1)")
            // Session 1 holds alice's last message hello at 5000 with 2 unread, the values checked
            // after the upgrade.
            execSQL("INSERT INTO session VALUES (0, 1, 'alice', '04a1', 2, 1, 0, 1, 'hello', 1, 0, 5000, 0, 0, 0)")
            version = 5
            close()
        }
        // Drops the userID 7 database opened by @Before and publishes userID 9, so the next
        // provider call opens the prepared file.
        logInAs(9)
        // Read through the app's DAO after the upgrade, session 1 must keep its last message, time
        // and unread count.
        val session = withContext(Dispatchers.IO) { InjectorUtils.provideSessionRepository().sessionDao.getSessionStoreById(1) }!!
        assertEquals("hello", session.lastMsg.msgData)
        assertEquals(5000L, session.lastMsg.createTime.timeInMillis)
        assertEquals(2, session.unreadCount)
    }

    /** A file of version 1 (before message hashes) keeps each message of a session through the upgrade. */
    @Test
    fun aVersion1FileKeepsEveryMessageThroughTheUpgrade() = runBlocking {
        // user-db-10 is opened by userID 10; version 1 has no msg_id or hash columns in message.
        MyApplication.instance.openOrCreateDatabase("user-db-10", 0, null).apply {
            execSQL("CREATE TABLE contact (pubic_key TEXT NOT NULL, account_name TEXT NOT NULL, session_id INTEGER NOT NULL)")
            execSQL("CREATE TABLE session (session_type INTEGER NOT NULL, contact_id INTEGER NOT NULL, contact_name TEXT NOT NULL, public_key TEXT NOT NULL, unread_count INTEGER NOT NULL, show INTEGER NOT NULL, msg_data TEXT NOT NULL, msg_from INTEGER NOT NULL, read INTEGER NOT NULL, create_time INTEGER NOT NULL, msg_type INTEGER NOT NULL)")
            execSQL("CREATE TABLE message (session_id INTEGER NOT NULL, msg_type INTEGER NOT NULL, msg_data TEXT NOT NULL, msg_audio_read INTEGER NOT NULL, msg_version INTEGER NOT NULL, msg_from INTEGER NOT NULL, create_time INTEGER NOT NULL)")
            execSQL("INSERT INTO contact VALUES ('04a1', 'alice', 1)")
            execSQL("INSERT INTO session VALUES (0, 1, 'alice', '04a1', 0, 1, 'ok', 1, 1, 3000, 0)")
            // Session 1 gets three messages at 1000, 2000 and 3000 with texts ok, hi, ok; the two
            // ok rows differ only in time, and both must survive.
            listOf(1000, 2000, 3000).forEach { execSQL("INSERT INTO message VALUES (1, 0, ?, 0, 0, 1, $it)", arrayOf(if (it == 2000) "hi" else "ok")) }
            version = 1
            close()
        }
        logInAs(10)
        val messages = withContext(Dispatchers.IO) { InjectorUtils.provideMessageRepository().messageDao.getHistory(1, 0, 30) }
        // Newest first: ok at 3000, hi at 2000, ok at 1000.
        assertEquals(listOf("ok", "hi", "ok"), messages.map { it.msgData })
    }

    @Test
    fun anAccountIsStoredWithTheHashOfItsPublicKey() = runBlocking {
        // Builds the repository with create instead of getInstance, over the shared account
        // database.
        val repository = AccountRepository.create(AccountDatabase.getInstance(MyApplication.instance).getAccountDao())
        // The entity derives its public key, its hash and its address from this 32-byte private
        // key of all ones.
        val account = AccountEntity("alice", "{}", false).apply { privateKey = ByteArray(32) { 1 } }
        repository.createAccount(account)
        val stored = repository.getAccountByName("alice")!!
        // A positive userID shows the row got its generated ID on insert.
        assertTrue(stored.userID > 0)
        assertEquals(account.publicKeyHash, stored.publicKeyHash)
        // 130 hex characters are 65 bytes, the length of an uncompressed EC public key.
        assertEquals(130, account.publicKey.length)
        assertTrue(account.address.startsWith("nch1"))
    }

    @Test
    fun twoAccountsGetTwoDatabases() = runBlocking {
        // Stored in userID 7's database, this contact must not show after the switch to userID 8.
        contact("04a1")
        val first = InjectorUtils.provideUserDatabase()
        // UserDatabase.instance stays set, so a new database can only come from the account change
        // itself.
        logInAs(8, closeDatabase = false)
        val second = InjectorUtils.provideUserDatabase()
        assertNotSame(first, second)
        // The contact repository was rebuilt against user-db-8, where 04a1 was never stored.
        assertNull(InjectorUtils.provideContactRepository().getContactByPublicKeyDirect("04a1"))
        assertEquals("user-db-8", second.openHelper.databaseName)
    }
}
