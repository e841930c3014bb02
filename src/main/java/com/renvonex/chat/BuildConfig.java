package com.renvonex.chat;

public final class BuildConfig {
}
