/*
 * Thin wrappers that combine integer arguments into a sum or product, pass it to a digest,
 * field-element, writer or view member, and usually add an offset to the result. The Ref and
 * checked-product helpers first make a call whose result they drop, then build their own value. No
 * helper keeps state between calls.
 */
package unnamed

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.protobuf.BinaryWriter
import com.umeng.commonsdk.debug.UMLogUtils
import kotlin.jvm.internal.Ref
import org.bouncycastle.crypto.digests.MD4Digest
import org.bouncycastle.crypto.digests.MD5Digest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.RIPEMD320Digest
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.pqc.crypto.qtesla.CommonFunction
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid
import org.objectweb.asm.AnnotationWriter

// The helpers of Helpers.kt that cannot compile against the served libraries: each calls a member
// that is private, package-private or renamed there (see the README), or a library not served.

fun digestRipemd320Shifted(t: Int, u: Int, v: RIPEMD320Digest, x: Int, y: Int): Int = v.a(t + u, x) + y

/**
 * t and u are summed into the first argument; e.g. t=2, u=3, y=1 gives v.a(5, x) + 1.
 */
fun digestRipemd160Shifted(t: Int, u: Int, v: RIPEMD160Digest, x: Int, y: Int): Int = v.a(t + u, x) + y

fun fieldOpChain(t: ECFieldElement, u: ECFieldElement, v: ECFieldElement): ECFieldElement = t.j().a(u).a(v)

/**
 * The IntRef returned is new, so its element starts at 0.
 */
fun newIntRef(t: Any?): Ref.IntRef {
    FingerprintManagerCompat.c(t)
    val result = Ref.IntRef()
    return result
}

fun putXmssOid(t: Int, u: String, v: HashMap<String, Any>, x: String): Unit {
    v.put(x, DefaultXMSSMTOid(t, u))
}

fun readLongScaled(t: Int, u: Int, v: Int, w: ByteArray?): Long = CommonFunction.b(w, t * u / v)

/**
 * The ObjectRef returned is new, so its element starts as null.
 */
fun newObjectRef(t: Any?): Ref.ObjectRef<Any?> {
    FingerprintManagerCompat.c(t)
    val result = Ref.ObjectRef<Any?>()
    return result
}

fun digestRipemd320(t: Int, u: Int, v: Int, w: RIPEMD320Digest, x: Int, y: Int): Int = w.a(t + u + v, x) + y

fun writerOffset(t: AnnotationWriter, u: Int, v: Int): Int = t.b() + u + v

fun digestMd4(t: Int, u: Int, v: Int, w: MD4Digest, x: Int): Int = w.rotateLeft(t + u + v, x)

/**
 * Int arithmetic wraps on overflow; e.g. w=2, x=3, y=4 returns 20.
 */
fun checkedProduct(t: ByteArray?, u: Int, v: Int, w: Int, x: Int, y: Int): Int {
    CommonFunction.a(t, u, v)
    return (w + x) * y
}

fun digestRipemd160(t: Int, u: Int, v: Int, w: RIPEMD160Digest, x: Int, y: Int): Int = w.a(t + u + v, x) + y

/**
 * u is changed in place, and the returned string is everything in it, not just the URL.
 */
fun appendUrl(t: String, u: StringBuilder): String {
    val url = UMLogUtils.makeUrl(t)
    val content = u.append(url).toString()
    return content
}

fun appendRecyclerViewLabel(t: RecyclerView, u: StringBuilder): String {
    val content = u.append(t.k()).toString()
    return content
}

fun digestMd5Offset(t: Int, u: Int, v: Int, w: MD5Digest, x: Int, y: Int): Int = w.rotateLeft(t + u + v, x) + y

fun checkedProductOffset(t: ByteArray?, u: Int, v: Int, w: Int, x: Int, y: Int, z: Int): Int {
    CommonFunction.a(t, u, v)
    return (w + x) * y + z
}

// Writes the length of what was written since the given start, then the field tag.
fun writeLengthAndTag(t: BinaryWriter, u: Int, v: Int, x: Int): Unit {
    // BinaryWriter fills its buffer from the back, so writing the length before the tag puts the
    // tag first in the encoded bytes. For example, 120 bytes written in total with u=100 gives a
    // length of 20.
    t.writeVarint32(t.getTotalBytesWritten() - u)
    t.writeTag(v, x)
}

