/*
 * Shows a short toast with the image-size-too-large string resource.
 */
package com.renvonex.chat.ui.Chat.GroupChat

import android.widget.Toast
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.util.toastResId

fun showImageTooLargeToast() {
    MyApplication.toastResId(R.string.image_size_too_larger, Toast.LENGTH_SHORT)
}
