package com.renvonex.chat.ui.myWebview.util

object WebViewUtils {



}
