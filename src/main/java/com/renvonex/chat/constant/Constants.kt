/*
 * Holds app-wide values: a mutable environment flag, a fixed emoji palette, a lazily computed
 * image size cap in pixels, and notification toggles read from SPUtil preferences.
 */
package com.renvonex.chat.constant

import com.renvonex.chat.MyApplication
import com.renvonex.chat.util.SPUtil

var environment = Environment.PRODUCT

object Constants {

    val emojiList = listOf<String>(
        "😂", "😱", "😭", "😘",
        "😳", "🙁", "🤗", "😏", "😍", "😎",
        "☺️", "😜", "😋", "😬", "😤", "😓",
        "😰", "😡", "🤪", "🙄", "😷", "😴",
        "🧐", "🤔", "🤭", "🤫", "🤐", "😇",
        "❤️", "💔", "🙏", "👍", "🤝", "👏",
        "💪", "👌", "👻", "🤡", "💀", "💩",
        "🙈", "🐶", "🍄", "☀️", "🎂", "🍺",
        "🎊", "🎉", "🚗", "🎁", "🏃‍♂️", "🏃‍♀️"
    )

    // 140dp converted to pixels
    val imageSizeLimit: Int by lazy {
        val context = MyApplication.instance.applicationContext
        (context.resources.displayMetrics.density * 140f + 0.5f).toInt()
    }

    /**
     * Each toggle is read once when Constants initializes; assigning it later changes only this
     * field, not the stored preference.
     */
    var notificationVibrator = SPUtil<Boolean>("notification_vibrator").get(true) as Boolean
    var notificationSound = SPUtil<Boolean>("notification_sound").get(true) as Boolean
    var inChatNotificationVibrator = SPUtil<Boolean>("in_chat_notification_vibrator").get(false) as Boolean
    var inChatNotificationSound = SPUtil<Boolean>("in_chat_notification_sound").get(false) as Boolean
}
