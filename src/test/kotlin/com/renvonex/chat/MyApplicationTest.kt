/*
 * Checks under Robolectric that the application's onCreate runs to completion. The running app
 * must be the published instance, the built name and version resources must resolve, and an
 * activity brought up to resumed must become the one MyActivityManager references.
 */
package com.renvonex.chat

import android.app.Activity
import com.renvonex.chat.util.MyActivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun onCreateRunsToItsEndWithTheBuiltResources() {
        // Robolectric has already created the application and run its onCreate before the test
        // body starts, so the app is read here, not built.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertSame(app, MyApplication.instance)
        assertEquals("Renvonex Chat", app.getString(R.string.app_name))
        assertEquals("1.0.0", app.packageManager.getPackageInfo(app.packageName, 0).versionName)

        // The last thing onCreate does is to register the tracker of the resumed activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, MyActivityManager.instance.activityRef?.get())
    }
}
