/*
 * Classifies scanned QR text and pulls contact data out of URL codes. classify tries three forms
 * in order and the first match wins: a raw hex public key, a contact JSON object, and an http(s)
 * URL with publicKey and type parameters. parseContactQr then turns such a URL into a
 * ContactQrBean.
 */
package com.renvonex.chat.util.qrcode

import android.net.Uri
import com.google.gson.Gson
import com.renvonex.chat.bean.ContactQrBean
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import java.util.regex.Pattern

object QRResultCheck {
    // Returns 0: invalid, 1: address, 2: contact JSON, 3: contact URL, 4: group invite URL
    fun classify(msg: String): Int {
        var type = 0
        // Hex that decodes to 65 or 33 bytes counts as a key. For example, a 66-character hex
        // string gives 33 bytes and type 1.
        if (Numeric.isHexString(msg) && (Numeric.hexToBytes(msg).size == 65 || Numeric.hexToBytes(msg).size == 33)) {
            type = 1
        } else {
            try {
                val contactQr = Gson().fromJson(msg, ContactQrBean::class.java)
                if (contactQr?.renvonex == "contact") {
                    type = 2
                }
            } catch (e: Exception) {
                // Text that isn't this JSON ends up here and keeps type 0, so the URL checks still
                // run.
                e.printStackTrace()
            }
            if (type == 0) {
                if (isHttpUrl(msg) && !Uri.parse(msg).getQueryParameter("publicKey").isNullOrEmpty() && Uri.parse(msg).getQueryParameter("type") == "0") {
                    type = 3
                } else if (isHttpUrl(msg) && !Uri.parse(msg).getQueryParameter("publicKey").isNullOrEmpty() && Uri.parse(msg).getQueryParameter("type") == "1") {
                    type = 4
                }
            }

        }
        return type
    }

    fun parseContactQr(msg: String): ContactQrBean? {
        val uri = Uri.parse(msg)
        val publicKey = uri.getQueryParameter("publicKey")
        var pubKey: String? = null
        if (publicKey != null) {
            if (Numeric.isHexString(publicKey) && (Numeric.hexToBytes(publicKey).size == 65 || Numeric.hexToBytes(publicKey).size == 33)) {
                val pubBytes = Numeric.hexToBytes(publicKey)
                // A 33-byte key is decompressed and re-encoded as hex, while a 65-byte key is kept
                // as given. A missing alias becomes an empty name.
                pubKey = if (pubBytes.size != 65) {
                    val pubKey = ECKeyPair.decompressPublicKey(pubBytes)
                    Numeric.toHexString(pubKey)
                } else {
                    publicKey
                }
            }
            if (pubKey != null) {
                val name = uri.getQueryParameter("alias") ?: ""
                return ContactQrBean(name, pubKey)
            }
        }
        return null
    }

    fun isHttpUrl(url: String): Boolean {
        val pureUrl = if (url.contains("?")) {
            // Only the part before the first "?" is matched, so query strings don't affect the
            // result.
            url.split("?")[0]
        } else {
            url
        }

        val pattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$")
        val matcher = pattern.matcher(pureUrl)

        return matcher.matches()
    }
}
