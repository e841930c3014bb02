/*
 * Sends an image file through the view model, compressed if asked. The callback adds the resulting
 * message to the chat, and any exception is printed, not rethrown.
 */
package com.renvonex.chat.ui.Chat.GroupChat

suspend fun BaseGroupChatActivity.sendImageMessage(
    activity: BaseGroupChatActivity,
    imgPath: String,
    compress: Boolean
) {
    try {
        activity.viewModel.sendImageMessage(
            activity.context,
            imgPath,
            compress
        ) {
            BaseGroupChatActivity.addMessage(activity, it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
