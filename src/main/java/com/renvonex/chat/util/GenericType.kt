package com.renvonex.chat.util
