/*
 * Small stateless helpers that concatenate strings, do integer, long and float arithmetic,
 * register entries on a BouncyCastle ConfigurableProvider, intern ASN.1 object identifiers and
 * wrap Android calls with Kotlin null checks. No function keeps state of its own; the ones that
 * take a StringBuilder append to the caller's builder, so its earlier content stays at the front
 * of the result. A null String? argument joined with + becomes the text "null".
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.sqlite.db.SupportSQLiteDatabase
import com.renvonex.chat.proto.NetMessageProto
import java.io.IOException
import java.math.BigInteger
import kotlin.jvm.internal.Intrinsics
import kotlin.math.abs
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.xmlpull.v1.XmlPullParser


/**
 * A null operand becomes "null", so concatStrings(null, "x") is "nullx".
 */
fun concatStrings(s: String?, t: String?): String = s + t

/**
 * Multiplication comes first: (2, 3, 4, 5) gives 6 + 4 + 5 = 15; overflow wraps without an error.
 */
fun multiplyAddLong(t: Long, u: Long, v: Long, x: Long): Long = t * u + v + x

fun concatLongString(t: String?, u: Long, v: String?): String = t + u + v

fun buildThreeStrings(t: String?, u: String?, v: String?): StringBuilder = StringBuilder().append(t).append(u).append(v)

fun buildFiveStrings(t: String?, u: String?, v: String?, w: String?, x: String?): StringBuilder =
    StringBuilder().append(t).append(u).append(v).append(w).append(x)

/**
 * The sum is scaled before the offset: (1, 2, 3, 4) gives 3 * 3 + 4 = 13.
 */
fun scaledSum(t: Int, u: Int, v: Int, x: Int): Int = (t + u) * v + x

fun multiplyAddSum(t: Int, u: Int, v: Int, x: Int): Int = t * u + v + x

fun sumOfFour(t: Int, u: Int, v: Int, x: Int): Int = t + u + v + x

fun concatIntString(t: String?, u: Int, v: String?): String = t + u + v

/**
 * With x true and v non-null, the inflater returns v instead of the new view; a null result
 * throws, naming y as the expression.
 */
fun inflateChecked(t: ViewGroup, u: Int, v: ViewGroup?, x: Boolean, y: String): View {
    val view = LayoutInflater.from(t.context).inflate(u, v, x)
    Intrinsics.checkNotNullExpressionValue(view, y)
    return view
}

fun newStringBuffer(t: String?): StringBuffer = StringBuffer().append(t)

fun concatThreeStrings(t: String?, u: String?, v: String?): String = t + u + v

fun concatIntStringInt(t: String?, u: Int, v: String?, x: Int): String = t + u + v + x

/**
 * (5, 3, 2, 1) gives 2 * 2 + 1 = 5.
 */
fun scaledDelta(t: Float, u: Float, v: Float, x: Float): Float = (t - u) * v + x

fun logException(t: String?, u: Exception?): Unit {
    // The message is built but not used.
    val message = t + u.toString()
}

/**
 * The result also includes anything t already held, and t keeps the appended text afterwards.
 */
fun appendTwoStrings(t: StringBuilder, u: String?, v: String?): String {
    val content = t.append(u).append(v).toString()
    return content
}

fun appendThreeStrings(t: StringBuilder, u: String?, v: String?, w: String?): String {
    val content = t.append(u).append(v).append(w).toString()
    return content
}

fun concatLong(t: String?, u: Long): String = t + u

fun concatInt(t: String?, u: Int): String = t + u

fun appendIoMessage(t: IOException, u: StringBuilder): String {
    val content = u.append(t.message).toString()
    return content
}

/**
 * Returns nothing, so the caller reads the result from t.
 */
fun appendSurrounded(t: StringBuilder, u: String?, v: Char, x: String?): Unit {
    t.append(u).append(v).append(x)
}

fun appendParserPosition(t: XmlPullParser, u: StringBuilder, v: String?): String {
    val content = u.append(t.positionDescription).append(v).toString()
    return content
}

fun appendClassNameWith(t: Class<out Any>, u: StringBuilder, v: String?): String {
    val content = u.append(t.name).append(v).toString()
    return content
}

fun buildIntMiddle(t: String?, u: Int, v: String?): StringBuilder = StringBuilder().append(t).append(u).append(v)

fun appendIntChar(t: StringBuilder, u: Int, v: Char): String {
    val content = t.append(u).append(v).toString()
    return content
}

/**
 * Adds u as a sub-arc, for example "1.2" with "3" gives "1.2.3", and intern returns the shared
 * canonical instance.
 */
fun branchOid(t: ASN1ObjectIdentifier, u: String): ASN1ObjectIdentifier = t.branch(u).intern()

fun buildTwoStrings(t: String?, u: String?): StringBuilder = StringBuilder().append(t).append(u)

fun appendObjectString(t: StringBuilder, u: Any?, v: String?): String {
    val content = t.append(u).append(v).toString()
    return content
}

fun appendOidString(t: StringBuilder, u: ASN1ObjectIdentifier?, v: String?): String {
    val content = t.append(u).append(v).toString()
    return content
}

/**
 * BigInteger.mod never returns a negative value, so u = -7 with t = 3 gives 2; t of zero or less
 * throws ArithmeticException.
 */
fun modLong(t: Long, u: BigInteger): Int = u.mod(BigInteger.valueOf(t)).toInt()

fun appendClassName(t: Class<out Any>, u: StringBuilder): String {
    val content = u.append(t.name).toString()
    return content
}

/**
 * Uses t + u as the key and x as the value, then returns a new builder seeded with y while t keeps
 * its appended text.
 */
fun storeOidAndStartNew(t: StringBuilder, u: ASN1ObjectIdentifier?, v: ConfigurableProvider, x: String?, y: String?): StringBuilder {
    v.addAlgorithm(t.append(u).toString(), x)
    val result = StringBuilder().append(y)
    return result
}

fun storeStringAndStartNew(t: StringBuilder, u: String?, v: ConfigurableProvider, x: String?, y: String?): StringBuilder {
    v.addAlgorithm(t.append(u).toString(), x)
    val result = StringBuilder().append(y)
    return result
}

fun concatFragment(t: String?, u: Fragment?, v: String?): String = t + u + v

fun appendExceptionMessage(t: Exception, u: StringBuilder): String {
    val content = u.append(t.message).toString()
    return content
}

fun appendExceptionString(t: Exception, u: StringBuilder): String {
    val content = u.append(t.toString()).toString()
    return content
}

fun concatClass(t: String?, u: Class<out Any>?): String = t + u

/**
 * (2, 7, 1) gives 5 + 1 = 6.
 */
fun absDiffOffset(t: Int, u: Int, v: Int): Int = abs(t - u) + v

fun storeOidAndReset(t: StringBuilder, u: ASN1ObjectIdentifier?, v: ConfigurableProvider, x: String?): StringBuilder {
    v.addAlgorithm(t.append(u).toString(), x)
    val result = StringBuilder()
    return result
}

fun concatUri(t: String?, u: Uri?): String = t + u

fun concatOid(t: String?, u: ASN1ObjectIdentifier?, v: String?): String = t + u + v

/**
 * The two entries are added in argument order, u to v first and then x to y.
 */
fun putTwoProperties(t: ConfigurableProvider, u: String?, v: String?, x: String?, y: String?): StringBuilder {
    t.addAlgorithm(u, v)
    t.addAlgorithm(x, y)
    val result = StringBuilder()
    return result
}

fun concatIntStringIntString(t: String?, u: Int, v: String?, x: Int, y: String?): String = t + u + v + x + y

/**
 * copyOf(u) keeps the first u arguments or pads with nulls when u is larger; a negative u throws.
 */
fun formatChecked(t: Array<Any?>, u: Int, v: String, x: String): String {
    val result = String.format(v, *t.copyOf(u))
    Intrinsics.checkNotNullExpressionValue(result, x)
    return result
}

fun putPropertyAndStartNew(t: ConfigurableProvider, u: String?, v: String?, x: String?): StringBuilder {
    t.addAlgorithm(u, v)
    val result = StringBuilder().append(x)
    return result
}

fun appendIntString(t: StringBuilder, u: Int, v: String?): String {
    val content = t.append(u).append(v).toString()
    return content
}

/**
 * Starts v characters past the first occurrence of the char with code u; if it is absent, indexOf
 * gives -1, so v of 0 yields a start of -1 and substring throws.
 */
fun substringAfterIndex(t: String, u: Int, v: Int): String = t.substring(t.indexOf(u.toChar()) + v)

/**
 * Unlike storeOid, y is the key and the built string is the value.
 */
fun storeTwoParts(t: StringBuilder, u: String?, v: String?, x: ConfigurableProvider, y: String?): Unit {
    x.addAlgorithm(y, t.append(u).append(v).toString())
}

fun storeTwoPartsAndReset(t: StringBuilder, u: String?, v: String?, x: ConfigurableProvider, y: String?): StringBuilder {
    x.addAlgorithm(y, t.append(u).append(v).toString())
    val result = StringBuilder()
    return result
}

fun newBuilderWith(t: String?): StringBuilder = StringBuilder().append(t)

/**
 * Both the head and the converted byte array are null-checked, with u and v as their expression
 * names.
 */
fun getToPubKeyBytes(t: NetMessageProto.NetMsg, u: String?, v: String): ByteArray {
    val head = t.getHead()
    Intrinsics.checkNotNullExpressionValue(head, u)
    val byteArray = head.getToPubKey().toByteArray()
    Intrinsics.checkNotNullExpressionValue(byteArray, v)
    return byteArray
}

fun putProperty(t: ConfigurableProvider, u: String?, v: String?): StringBuilder {
    t.addAlgorithm(u, v)
    val result = StringBuilder()
    return result
}

fun buildIntFour(t: String?, u: Int, v: String?, w: Int, x: String?): StringBuilder = StringBuilder().append(t).append(u).append(v).append(w).append(x)

/**
 * Uses the overload that also takes an object identifier along with the two strings.
 */
fun putOidProperty(t: ConfigurableProvider, u: String?, v: ASN1ObjectIdentifier?, w: String?): StringBuilder {
    t.addAlgorithm(u, v, w)
    val result = StringBuilder()
    return result
}

fun oidFromString(t: String): ASN1ObjectIdentifier = ASN1ObjectIdentifier(t).intern()

fun concatObject(t: String?, u: Any?): String = t + u

/**
 * Appends the sequence's element count as a decimal number.
 */
fun appendSequenceSize(t: ASN1Sequence, u: StringBuilder): String {
    val size = t.size()
    val content = u.append(size).toString()
    return content
}

fun storeOid(t: StringBuilder, u: ASN1ObjectIdentifier?, v: ConfigurableProvider, x: String?): Unit {
    v.addAlgorithm(t.append(u).toString(), x)
}

fun appendObjectClassName(t: Any, u: StringBuilder): String {
    val javaClass = t.javaClass
    val content = u.append(javaClass.getName()).toString()
    return content
}

fun appendParametersClassName(t: CipherParameters, u: StringBuilder): String {
    val javaClass = t.javaClass
    val content = u.append(javaClass.getName()).toString()
    return content
}

fun appendObjectClassNameWith(t: Any, u: StringBuilder, v: String?): String {
    val javaClass = t.javaClass
    val content = u.append(javaClass.getName()).append(v).toString()
    return content
}

fun logThrowable(t: String?, u: Throwable?): Unit {
    // The message is built but not used.
    val message = t + u.toString()
}

fun appendClassNameAndSuffix(t: Class<out Any>, u: StringBuilder, v: String?): Unit {
    u.append(t.name).append(v)
}

/**
 * Only the Resources object is null-checked; the display metrics are returned as given.
 */
fun getDisplayMetricsChecked(t: Context, u: String): DisplayMetrics {
    val resources = t.getResources()
    Intrinsics.checkNotNullExpressionValue(resources, u)
    val displayMetrics = resources.getDisplayMetrics()
    return displayMetrics
}

/**
 * The statements run in u, v, x, y order; if one throws, the later ones do not run and the earlier
 * ones are not undone here.
 */
fun SupportSQLiteDatabase.execAll(u: String, v: String, x: String, y: String): Unit {
    execSQL(u)
    execSQL(v)
    execSQL(x)
    execSQL(y)
}

/**
 * The null check is on the EditText itself, with u as its expression name.
 */
fun getTextChecked(t: EditText, u: String): String {
    Intrinsics.checkNotNullExpressionValue(t, u)
    val content = t.getText().toString()
    return content
}
