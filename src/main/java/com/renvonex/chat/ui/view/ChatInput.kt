/*
 * Builds a chat composer view that switches between a text field and a record button. It sends
 * typed text or recorded audio through a ChatInputImpl callback and tracks @-mentions inserted
 * into the text. Mentions live in atMembers in the order they were appended. The text watcher and
 * the click handler find each mention by searching the text for its content string, so the list
 * and the text have to stay in step. setChatInputImpl must run before the user can send, type "@"
 * or record, and bindPanels must run before audio mode or hideKeyboard, because both fields are
 * lateinit.
 */
package com.renvonex.chat.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout

import com.bumptech.glide.Glide
import com.renvonex.chat.R
import com.renvonex.chat.db.message.ChatMessageType

import kotlinx.android.synthetic.main.view_chat_input.view.*

class ChatInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Receives send, record and mention requests; it is lateinit, so any of those events before
    // setChatInputImpl throws.
    private lateinit var chatInputImpl: ChatInputImpl

    // Panel root supplied by bindPanels, hidden when audio mode starts and whenever hideKeyboard
    // runs.
    private lateinit var emotionView: KPSwitchPanelLinearLayout
    // Tracks which control is shown; ivAudio's click handler flips it, and showTextInput resets it
    // to TEXT.
    private var inputType = ChatInputType.TEXT

    interface ChatInputImpl {
        fun sendMessage(
            bytes: ByteArray,
            chatMessageType: ChatMessageType,
            atAll: Boolean,
            atMembers: List<AtMember>
        )

        fun cancelRecord()
        fun onAtRequested()
    }

    enum class ChatInputType {
        TEXT, AUDIO
    }

    // content is the exact text placed in the input and is what the mention logic searches for, so
    // two members with equal content resolve to the same first occurrence.
    class AtMember(
        val content: String,
        val publicKey: String
    )

    // Lazy so the string resource is read only when needed; the content starts with "@" and ends
    // with a space, and the public key is empty.
    private val atAllMember by lazy {
        AtMember(
            "@${context.getString(R.string.at_all_members_input)} ",
            ""
        )
    }

    // Setting true appends the all-members mention to the text every time, so two true assignments
    // add it twice; setting false only clears the flag and leaves the inserted text in place.
    var atAll: Boolean = false
        @SuppressLint("SetTextI18n")
        set(value) {
            when (value) {
                true -> {
                    addAtMembers(listOf(atAllMember), true)
                    field = value
                }
                false -> field = value
            }
        }


    val atMembers = mutableListOf<AtMember>()


    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this, true)
        ivAudio.setImageResource(R.mipmap.icon_audio)
        ivAudio.setOnClickListener {
            when (inputType) {
                ChatInputType.TEXT -> {
                    inputType = ChatInputType.AUDIO
                    Glide.with(this).load(R.mipmap.icon_keyboard).into(ivAudio)
                    input.visibility = View.GONE
                    recordButton.visibility = View.VISIBLE
                    hideKeyboard()
                    emotionView.visibility = View.GONE
                }
                ChatInputType.AUDIO -> {
                    showTextInput()
                    showKeyboard()
                }
            }
        }
        // Sends non-blank text as bytes together with a copy of the mention list, then resets the
        // text, the flag and the list. Copying first keeps the clear from emptying what was handed
        // over, and clearing the text fires afterTextChanged, which swaps send back to plus.
        ivSend.setOnClickListener {
            if (input.text.toString().isNotBlank()) {
                chatInputImpl.sendMessage(
                    input.text.toString().toByteArray(),
                    ChatMessageType.TEXT,
                    atAll,
                    atMembers.toList()
                )
                input.setText("")
                atAll = false
                atMembers.clear()
            }
        }
        input.addTextChangedListener(object : TextWatcher {
            // Snapshot taken in beforeTextChanged so that deletion handling can see the mention
            // that is about to be damaged.
            private var textBeforeChange = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textBeforeChange = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Runs only on a pure insertion (before == 0) at the end of the text that ends
                    // it with "@". An "@" typed in the middle does not request a mention list, since
                    // the picked member is appended at the end.
                    if (before == 0 && count > 0 && start + count == s.length && s[s.lastIndex].toString() == "@") {
                        chatInputImpl.onAtRequested()
                    }
                    // Deleting a character inside a mention removes the whole mention
                    if (before == 1) {
                        atMembers.forEachIndexed { index, atMember ->
                            val startIndex = textBeforeChange.indexOf(atMember.content, 0, false)
                            // Example: the pre-change text is "hi @Ann x" with "@Ann" at index 3.
                            // Deleting the "n" at start 5 keeps "hi " plus the text from max(7, 6)
                            // = 7, giving "hi  x" with the cursor at 3. Deleting the space at
                            // start 7 cuts from 8, so that space goes too. Only the first
                            // occurrence is checked, and deletion at index 0 is ignored.
                            if (startIndex != -1 && start != 0 && start >= startIndex && start <= startIndex + atMember.content.length) {
                                val str = textBeforeChange.substring(0, startIndex) + textBeforeChange.substring(
                                    maxOf(startIndex + atMember.content.length, start + 1)
                                )
                                input.setText(str)
                                atMembers.removeAt(index)
                                input.setSelection(startIndex)
                                // forEachIndexed is inline, so this leaves onTextChanged entirely:
                                // only one mention is removed, and iteration stops right after
                                // removeAt changes the list being walked.
                                return
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The send button replaces the plus button whenever the text is non-blank.
                if (s.toString().isBlank()) {
                    ivSend.visibility = View.GONE
                    ivPlus.visibility = View.VISIBLE
                } else {
                    ivSend.visibility = View.VISIBLE
                    ivPlus.visibility = View.GONE
                }
            }
        })

        input.setOnClickListener {
            val cursor = (it as EmojiEditText).selectionStart
            atMembers.forEach { atMember ->
                val indexOfNickname = it.text.toString().indexOf(atMember.content, 0, false)
                // Tapping inside a mention or one past its end moves the cursor past the mention
                // and its trailing space. With "hi @Ann x", a tap at 5 lands at 3 + 4 + 1 = 8.
                // When several mentions match, the last one in the list decides.
                if (indexOfNickname != -1 && cursor >= indexOfNickname && cursor <= indexOfNickname + atMember.content.length + 1) {
                    input.setSelection(indexOfNickname + atMember.content.length + 1)
                }
            }
        }

        recordButton.setRecordButtonImpl(object : RecordButton.RecordButtonImpl {
            override fun onStart() {
                chatInputImpl.cancelRecord()
            }

            override fun onFinish2(bytes: ByteArray) {
                // Audio carries the current flag and mention list; unlike a text send, neither is
                // reset afterward.
                chatInputImpl.sendMessage(bytes, ChatMessageType.Audio, atAll, atMembers)
            }

        })
    }

    fun setChatInputImpl(chatInputImpl: ChatInputImpl) {
        this.chatInputImpl = chatInputImpl
    }

    fun setBlacklist(isInBlacklist: Boolean) {
        if (isInBlacklist) {
            viewForbid.visibility = View.VISIBLE
            // The empty listener makes the overlay clickable, so taps are consumed instead of
            // reaching the controls beneath.
            viewForbid.setOnClickListener { }
            tvForbid.visibility = View.VISIBLE
            tvForbid.text = context.getText(R.string.chat_blacklist)

        } else {
            viewForbid.visibility = View.GONE
            tvForbid.visibility = View.GONE
        }
    }

    // 1: kicked from the group, 2: group dismissed, anything else: input allowed
    fun setGroupStatus(status: Int) {
        when (status) {
            2 -> {
                viewForbid.visibility = View.VISIBLE
                viewForbid.setOnClickListener { }
                tvForbid.visibility = View.VISIBLE
                tvForbid.text = context.getText(R.string.chat_group_dismissed)
            }
            1 -> {
                viewForbid.visibility = View.VISIBLE
                viewForbid.setOnClickListener { }
                tvForbid.visibility = View.VISIBLE
                tvForbid.text = context.getText(R.string.chat_group_kicked)
            }
            else -> {
                viewForbid.visibility = View.GONE
                tvForbid.visibility = View.GONE

            }
        }
    }

    fun bindPanels(activity: Activity, mPanelRoot: KPSwitchPanelLinearLayout, plusSubView: View, emojiPager: EmojiPager) {

        // Stored first so that hideKeyboard and audio mode can hide this panel.
        emotionView = mPanelRoot

        KeyboardUtil.attach(activity, mPanelRoot, null)
        emojiPager.setOnEmojiInputListener(emojiImpl)

        // Each pair ties a panel to its trigger: ivPlus toggles plusSubView and ivLeft toggles the
        // emoji pager.
        val switchAddOn = KPSwitchConflictUtil.SubPanelAndTrigger(plusSubView, ivPlus)
        val switchEmotion = KPSwitchConflictUtil.SubPanelAndTrigger(emojiPager, ivLeft)
        val editTextLayout = input

        // Opening the emoji panel or tapping the field returns the view to text mode, since the
        // field is hidden in audio mode.
        val switchClickListener = KPSwitchConflictUtil.SwitchClickListener { view, openOrClose ->
            when (view.id) {
                R.id.ivLeft -> {
                    showTextInput()
                }
                R.id.input -> {
                    showTextInput()
                }

            }
        }
        KPSwitchConflictUtil.attach(
            mPanelRoot,
            editTextLayout,
            switchClickListener,
            switchEmotion,
            switchAddOn
        )
    }

    val emojiImpl: EmojiPager.EmojiPagerImpl = object : EmojiPager.EmojiPagerImpl {
        override fun onEmojiInput(emoji: String) {
            // Inserts at the cursor rather than appending, so the emoji lands where the user is
            // editing.
            val start = input.selectionStart
            input.text?.insert(start, emoji)
        }

        override fun onEmojiDelete() {
            // A synthetic DEL press and release send the removal through the field's own key
            // handling, which also fires the text watcher.
            val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            input.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown)
            input.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp)
        }

    }

    // Does not open the keyboard; the audio toggle calls showKeyboard after it, while the panel
    // listener leaves the keyboard to panel switching.
    private fun showTextInput() {
        inputType = ChatInputType.TEXT
        Glide.with(this).load(R.mipmap.icon_audio).into(ivAudio)
        input.visibility = View.VISIBLE
        recordButton.visibility = View.GONE
        input.requestFocus()
    }

    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
    }

    @SuppressLint("SetTextI18n")
    fun addAtMembers(members: List<AtMember>, atFromButton: Boolean = true) {
        this.atMembers.addAll(members)
        var atString = ""
        // Each content is appended with a space after it. With atFromButton, the first "@" is
        // dropped because the user's typed "@" already ends the text. For example, "hi @" plus
        // "@Ann" and "@Bob" builds "@Ann @Bob ", trims it to "Ann @Bob " and yields "hi @Ann @Bob
        // ", with the cursor at the end.
        members.forEach { atString += "${it.content} " }
        val newString = if (atFromButton) input.text.toString() + atString.substring(1) else input.text.toString() + atString
        input.setText(newString)
        input.setSelection(newString.length)
        input.requestFocus()
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for this window and also the bound panel, which is why
        // bindPanels must have run first.
        imm.hideSoftInputFromWindow(windowToken, 0)
        emotionView.visibility = View.GONE
    }
}
