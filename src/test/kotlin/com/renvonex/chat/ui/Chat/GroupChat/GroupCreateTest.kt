package com.renvonex.chat.ui.Chat.GroupChat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.logIn
import com.renvonex.chat.proto.GroupMsgProto
import com.renvonex.chat.service.IMService
import com.renvonex.chat.stubs.http.HttpStubs
import com.renvonex.chat.stubs.im.ImServer
import com.renvonex.chat.ui.NewGroupChat.CreateGroupSuccessActivity
import com.renvonex.chat.ui.NewGroupChat.CreateNewGroupChatActivity
import com.renvonex.chat.util.ChatMessageUtils
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.ipal.QueryIPALUtils
import com.renvonex.chat.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Creating a group: the naming screen, the member picker, the claim on the chain and GroupCreate to the IM server. */
@RunWith(RobolectricTestRunner::class)
class GroupCreateTest {
    private val im = ImServer()
    private val port = im.start()
    private val stubs = HttpStubs(listOf("127.0.0.1:$port"), im).start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stubs.stop()
        im.stop()
    }

    @Test
    fun aCreatesAGroupWithBAndBGetsTheGroupKey() {
        val a = logIn("alice")
        val b = Peer(port)
        runBlocking {
            MyApplication.instance.nodeIpalItem = QueryIPALUtils.queryNodeItem(HttpStubs.OFFICIAL_NODE)
            InjectorUtils.provideContactRepository().createContact(ContactEntity(b.publicKey, "bob"))
        }
        Robolectric.buildService(IMService::class.java, Intent().putExtra("CONNECT_DIRECT", true)
            .putStringArrayListExtra("SERVER_LIST", arrayListOf("127.0.0.1:$port"))).create().startCommand(0, 1)
        waitFor { MyApplication.instance.isOnlineLiveData.value == true }

        val naming = Robolectric.buildActivity(CreateNewGroupChatActivity::class.java).setup().get()
        naming.findViewById<EditText>(R.id.etGroupName).setText("friends")
        naming.findViewById<Button>(R.id.btnConfirm).performClick()
        val picker = Robolectric.buildActivity(AddGroupMembersActivity::class.java, shadowOf(naming).nextStartedActivity).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.layoutManager!!.findViewByPosition(1) != null }
        list.layoutManager!!.findViewByPosition(1)!!.performClick()
        picker.findViewById<View>(R.id.btnDone).performClick()
        // The picker looks at the stored create status once a (main looper) second.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(picker).nextStartedActivity?.component?.className == CreateGroupSuccessActivity::class.java.name
        }

        val invite = b.next("renvonex.GroupInvite")
        val groupKey = ChatMessageUtils.decrypt(GroupMsgProto.GroupInvite.parseFrom(invite.data).groupPrivateKey.toByteArray(),
            b.key.privateKey, Numeric.hexToBytes(a.publicKey))
        assertEquals("friends", GroupMsgProto.GroupInvite.parseFrom(invite.data).groupName)
        assertEquals(a.publicKey, im.group(Numeric.toHexString(ECKeyPair.fromPrivateKey(groupKey).publicKey))!!.owner)
        b.close()
    }

    @Test
    fun anEmptyGroupNameIsRefused() {
        val naming = Robolectric.buildActivity(CreateNewGroupChatActivity::class.java).setup().get()
        naming.findViewById<Button>(R.id.btnConfirm).performClick()
        assertEquals(app.getString(R.string.error_empty_group_chat_name), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(naming).nextStartedActivity)
    }
}
