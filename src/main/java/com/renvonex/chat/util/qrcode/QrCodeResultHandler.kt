/*
 * Acts on a classified QR result. For each type from QRResultCheck.classify, it either runs the
 * caller's callback for that type or opens a default screen. Address and contact codes open
 * AddContactActivity with an "address" or "contact" extra, and group invite URLs open
 * JoinGroupDetailActivity. Only onNclAddr receives data; the other callbacks get no arguments, so
 * callers must keep the result string themselves.
 */
package com.renvonex.chat.util.qrcode

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.R
import com.renvonex.chat.ui.AddContactActivity
import com.renvonex.chat.ui.NewGroupChat.JoinGroupDetailActivity
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.ECKeyPair
import com.renvonex.chat.util.toastResId

object QrCodeResultHandler {

    /**
     * resultType uses the codes from QRResultCheck.classify, and any other value does nothing. A
     * non-null callback for a type replaces its default screen.
     */
    fun handle(context: Context, resultType: Int, result: String,
            onNclAddr: ((String) -> Unit)? = null,
            onNclAddrUrl: (() -> Unit)? = null,
            onContactUrl: (() -> Unit)? = null,
            onInviteUrl: (() -> Unit)? = null
    ) {

        when (resultType) {
            // invalid
            0 ->
                MyApplication.toastResId(R.string.error_scan_wrong_address,
                        Toast.LENGTH_LONG
                )

            // address
            1 -> {
                var publicKey = result
                val pubBytes = Numeric.hexToBytes(result)
                // A 33-byte key is decompressed first, so both the callback and AddContactActivity
                // get the decompressed hex. 65-byte keys pass through unchanged.
                if (pubBytes.size == 33) {
                    val pubKey = ECKeyPair.decompressPublicKey(pubBytes)
                    publicKey = Numeric.toHexString(pubKey)
                }
                if (onNclAddr != null) {
                    onNclAddr?.invoke(publicKey)
                } else {
                    val intent = Intent(context, AddContactActivity::class.java)
                    intent.putExtra("address", publicKey)
                    context.startActivity(intent)
                }
            }

            // contact JSON
            2 -> {
                if (onNclAddrUrl != null) {
                    onNclAddrUrl()
                } else {
                    val intent = Intent(context, AddContactActivity::class.java)
                    // The raw JSON text is passed on unchanged as the "contact" extra.
                    intent.putExtra("contact", result)
                    context.startActivity(intent)
                }
            }

            // contact URL
            3 -> {
                if (onContactUrl != null) {
                    onContactUrl()
                } else {
                    val contactQr = QRResultCheck.parseContactQr(result)
                    contactQr?.let {
                        it.toString()
                        val intent = Intent(context, AddContactActivity::class.java)
                        // The parsed bean is turned back into JSON, so AddContactActivity gets a
                        // "contact" extra in the same form as from a scanned JSON code. If parsing
                        // returns null, no screen opens and no message is shown.
                        intent.putExtra("contact", Gson().toJson(contactQr))
                        context.startActivity(intent)
                    }
                }
            }
            // group invite URL
            4 -> {
                if (onInviteUrl != null) {
                    onInviteUrl()
                } else {
                    val contactQr = QRResultCheck.parseContactQr(result)
                    contactQr?.let {
                        // The invite reuses the contact URL parsing: the key becomes
                        // GROUP_PUBLICKEY and the alias becomes GROUP_NAME, while the private key
                        // and inviter are sent as empty strings.
                        val intent = Intent(context, JoinGroupDetailActivity::class.java)
                        intent.putExtra("GROUP_PRIVATEKEY", "")
                        intent.putExtra("GROUP_PUBLICKEY", contactQr.address)
                        intent.putExtra("GROUP_NAME", contactQr.alias)
                        // source: scan
                        intent.putExtra("GROUP_SOURCE", 1)
                        intent.putExtra("INVITER", "")
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}
