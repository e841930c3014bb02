/*
 * Drives a minimal BaseActivity subclass through Robolectric's full setup and checks that the
 * three init hooks run in the order data, view, action. Each override only appends its own name to
 * steps, so the list records the order of the calls.
 */
package com.renvonex.chat.base

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity() {
        val steps = mutableListOf<String>()
        override fun getLayoutId() = 0
        override fun initData() { steps += "data" }
        override fun initView() { steps += "view" }
        override fun initAction() { steps += "action" }
    }

    @Test
    fun clickHandlersAreRegisteredAfterTheViewsAreSetUp() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        assertEquals(listOf("data", "view", "action"), screen.steps)
    }
}
