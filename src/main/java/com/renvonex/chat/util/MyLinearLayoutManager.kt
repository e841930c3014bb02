package com.renvonex.chat.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list layout of the app's lists and chats.
 */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context)
