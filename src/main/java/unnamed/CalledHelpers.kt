package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.widget.EditText
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Intrinsics

// The helpers of Helpers.kt that the app calls. Helpers.kt holds the rest and stays out of the
// build: nothing calls them, and many call private or renamed library members.

fun getDisplayMetricsChecked(t: Context, u: String): DisplayMetrics {
    val resources = t.getResources()
    Intrinsics.checkNotNullExpressionValue(resources, u)
    val displayMetrics = resources.getDisplayMetrics()
    return displayMetrics
}

fun SupportSQLiteDatabase.execAll(u: String, v: String, x: String, y: String): Unit {
    // The statements run in the order given. An exception stops the remaining ones; any already
    // executed stay applied unless the caller holds a transaction.
    execSQL(u)
    execSQL(v)
    execSQL(x)
    execSQL(y)
}

fun getTextChecked(t: EditText, u: String): String {
    Intrinsics.checkNotNullExpressionValue(t, u)
    val content = t.getText().toString()
    return content
}
