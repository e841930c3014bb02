package com.renvonex.chat.db.account

import android.util.Base64
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.renvonex.chat.util.NotProguard
import com.renvonex.chat.util.Numeric
import com.renvonex.chat.util.crypto.NCHAddress
import org.web3j.crypto.Sign
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Calendar

/**
 * A row of the `accounts` table. The key pair is not stored: setting [privateKey] (after the
 * keystore is decrypted) derives the public key forms and the stored [publicKeyHash].
 */
@Entity(tableName = "accounts")
@NotProguard
class AccountEntity(
    @ColumnInfo(name = "account_name") var name: String?,
    @ColumnInfo var keystore: String?,
    @ColumnInfo(name = "backup_account") var backupAccount: Boolean,
    @ColumnInfo(name = "later_backup_time") var laterBackupTime: Calendar = Calendar.getInstance().apply { timeInMillis = 0 },
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "user_id") var userID: Int = 0,
    @ColumnInfo(name = "public_key_hash") var publicKeyHash: String? = "",
    @ColumnInfo(name = "contact_hash") var contactHash: String? = "",
    @ColumnInfo(name = "contact_size") var contactSize: Int = 0,
    @ColumnInfo(name = "contact_backup_time") var contactBackupTime: Calendar = Calendar.getInstance().apply { timeInMillis = 0 }
) {
    /** Uncompressed (65-byte) public key, hex without "0x". */
    @Ignore
    var publicKey: String = ""
        private set

    /** Compressed (33-byte) public key, hex without "0x". */
    @Ignore
    var publicKeyCompressed: String = ""
        private set

    /** The chain address ("nch1…") of this account. */
    @Ignore
    var address: String = ""
        private set

    @Ignore
    var privateKey: ByteArray = ByteArray(0)
        set(value) {
            field = value
            val point = Sign.publicPointFromPrivate(BigInteger(1, value))
            val uncompressed = point.getEncoded(false)
            publicKey = Numeric.toHexString(uncompressed)
            publicKeyCompressed = Numeric.toHexString(point.getEncoded(true))
            address = NCHAddress.publicKeyToAddress(uncompressed)
            val digest = MessageDigest.getInstance("MD5").digest(uncompressed)
            publicKeyHash = Base64.encodeToString(digest, Base64.DEFAULT)
        }
}
