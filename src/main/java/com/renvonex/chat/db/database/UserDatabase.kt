/*
 * Defines the per-account Room database: one SQLite file per user ID, named user-db-<id>, with
 * Room-generated DAO getters over it. Callers reach it through getInstance, which keeps one
 * process-wide instance and replaces it when a different user ID is requested. A newly built
 * instance is only configured, not opened, so the caller's open action runs later from Room's
 * onOpen callback; a cached instance is opened on demand and the action runs at once. The nine
 * migrations form a chain from schema version 1 to 10, and Room applies them in order when it
 * opens an older file.
 */
package com.renvonex.chat.db.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.cipal_history.CIPALHistoryDao
import com.renvonex.chat.db.contact.ContactDao
import com.renvonex.chat.db.group_contact.GroupWithMembersDao
import com.renvonex.chat.db.group_notice_session.GroupNoticeDao
import com.renvonex.chat.db.group_recommendation.GroupRecommendationDao
import com.renvonex.chat.db.message.GroupMessageDao
import com.renvonex.chat.db.message.MessageDao
import com.renvonex.chat.db.session.SessionDao

/**
 * Version 10 must match the target of the last migration passed in buildDatabase; raising it
 * without a matching Migration leaves Room no upgrade path for older files.
 */
@Database(
    entities = [],
    version = 10
)
@TypeConverters()
abstract class UserDatabase : RoomDatabase() {
    /**
     * Room generates these abstract getters; each DAO reads and writes only this account's file.
     */
    abstract fun sessionDao(): SessionDao

    abstract fun messageDao(): MessageDao

    abstract fun groupMessageDao(): GroupMessageDao

    abstract fun contactDao(): ContactDao

    abstract fun cipalHistoryDao(): CIPALHistoryDao

    abstract fun groupWithMembersDao(): GroupWithMembersDao

    abstract fun groupNoticeDao(): GroupNoticeDao

    abstract fun groupRecommendationDao(): GroupRecommendationDao

    /**
     * A second way to reach the same DAO, delegating to groupRecommendationDao().
     */
    fun getGroupRecommendationDao() = groupRecommendationDao()

    val groupRecommendationDao: GroupRecommendationDao
        @JvmName("groupRecommendationDaoProperty") get() = groupRecommendationDao()


    companion object {

        // @Volatile lets the unlocked first check in getInstance see an instance written by
        // another thread inside the synchronized block. It holds at most one account's database at
        // a time.
        @Volatile
        var instance: UserDatabase? = null

        /**
         * Double-checked locking. A call for another account opens that account's file; `open`
         * runs when the file is opened, or at once when it is open already.
         */
        fun getInstance(i: Int, open: () -> Unit = {}): UserDatabase {
            // Fast path without locking: the cached instance is reused only if its file name
            // matches this user ID. Example: with user-db-5 cached, i = 5 returns it, while i = 7
            // falls through to the lock.
            instance?.takeIf { it.openHelper.databaseName == "user-db-$i" }?.let {
                return openThenRun(it, open)
            }
            // Locks on the companion object, so building and storing a new instance happen in one
            // thread at a time.
            return synchronized(this) {
                // The second check under the lock keeps two racing callers from both building a
                // database.
                instance?.takeIf { it.openHelper.databaseName == "user-db-$i" }?.let { openThenRun(it, open) } ?: buildDatabase(MyApplication.instance.applicationContext, i, open).also {
                    // The new account's database replaces the cached one, so a later call for the
                    // previous user ID builds that file's instance again.
                    instance = it
                }
            }
        }

        /** Opens [db] if it is not open yet, which runs its open callback, then runs [open]. */
        private fun openThenRun(db: UserDatabase, open: () -> Unit): UserDatabase {
            // Reading writableDatabase makes Room open the file, running any pending migrations
            // and firing the onOpen callback from buildDatabase, so the action given at build time
            // runs before open.
            if (!db.isOpen) db.openHelper.writableDatabase
            // Runs whether or not the file was just opened, so the caller's action also runs when
            // the database is already open.
            open()
            return db
        }

        // The database is built but not opened here: Room opens the file on first use, so action
        // runs only then, through the callback, and not during this call.
        private fun buildDatabase(context: Context, userID: Int, action: () -> Unit): UserDatabase {
            val dbName = "user-db-$userID"
            // The name must be the same string getInstance compares with openHelper.databaseName,
            // or the cached instance would never match and be reused.
            val builder = Room.databaseBuilder(context, UserDatabase::class.java, dbName)
                .addMigrations(
                    migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7,
                    migration7To8, migration8To9, migration9To10
                )

            // The callback keeps the action given at build time; later getInstance calls with
            // other actions do not change it but run theirs through openThenRun.
            val databaseCallback = object : Callback() {
                val openAction = action

                // onOpen fires each time Room opens the file, after migrations, so the action sees
                // the version 10 schema.
                override fun onOpen(db: SupportSQLiteDatabase) = openAction()
            }
            builder.addCallback(databaseCallback)

            return builder.build()
        }

        // v1 to v2
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite cannot change the columns or constraints of an existing table in place,
                // so session is rebuilt: create new_session, copy, drop, rename. Columns left out
                // of the copy, such as top, take their DEFAULT.
                db.execSQL("CREATE TABLE IF NOT EXISTS new_session (session_type INTEGER NOT NULL, contact_id INTEGER NOT NULL, contact_alias TEXT NOT NULL, public_key TEXT NOT NULL, unread_count INTEGER NOT NULL, show INTEGER NOT NULL, top INTEGER NOT NULL DEFAULT 0, session_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msg_data TEXT NOT NULL, msg_from INTEGER NOT NULL, read INTEGER NOT NULL, create_time INTEGER NOT NULL, msg_type INTEGER NOT NULL, FOREIGN KEY(contact_id) REFERENCES contact(contact_id) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(contact_alias) REFERENCES contact(alias) ON UPDATE CASCADE ON DELETE NO ACTION )")
                // The old rowid becomes session_id, and the old contact_name column fills
                // contact_alias.
                db.execSQL("INSERT INTO new_session (session_id, session_type, contact_id, contact_alias,public_key,unread_count,show,msg_data,msg_from,read,create_time,msg_type) SELECT rowid, session_type, contact_id, contact_name,public_key,unread_count,show,msg_data,msg_from,read,create_time,msg_type FROM session")
                db.execSQL("DROP TABLE session")
                db.execSQL("ALTER TABLE new_session RENAME TO session")
                // The indexes are created after the rename, so they are built on the table named
                // session.
                db.execSQL("CREATE UNIQUE INDEX index_session_session_id ON session (session_id)")
                db.execSQL("CREATE UNIQUE INDEX index_session_contact_alias ON session (contact_alias)")
                // Contact is rebuilt the same way; contact_id comes from the old rowid, pubic_key
                // fills public_key and account_name fills alias.
                db.execSQL("CREATE TABLE new_contact (contact_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, public_key TEXT NOT NULL, alias TEXT NOT NULL, session_id INTEGER NOT NULL)")
                db.execSQL("INSERT INTO new_contact(contact_id, public_key, alias, session_id) SELECT rowid, pubic_key, account_name, session_id FROM contact")
                db.execSQL("DROP TABLE contact")
                db.execSQL("ALTER TABLE new_contact RENAME TO contact")
                db.execSQL("CREATE UNIQUE INDEX index_contact_session_id ON contact (session_id)")
                db.execSQL("CREATE UNIQUE INDEX index_contact_contact_id ON contact (contact_id)")
                db.execSQL("CREATE UNIQUE INDEX index_contact_public_key ON contact (public_key)")
                db.execSQL("CREATE UNIQUE INDEX index_contact_alias ON contact (alias)")
                // The new message table has a cascading foreign key from session_id to session,
                // and hash and server_receive_status carry defaults for the copy below.
                db.execSQL("CREATE TABLE IF NOT EXISTS new_message (msg_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, session_id INTEGER NOT NULL, msg_type INTEGER NOT NULL, msg_data TEXT NOT NULL, msg_audio_read INTEGER NOT NULL, msg_version INTEGER NOT NULL, msg_from INTEGER NOT NULL, create_time INTEGER NOT NULL, hash TEXT NOT NULL DEFAULT '0', server_receive_status INTEGER NOT NULL DEFAULT 1, FOREIGN KEY(session_id) REFERENCES session(session_id) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // server_receive_status is not copied, so old rows get 1 from the column default.
                // Each old row takes its own id as its hash, which keeps it unique in its session.
                db.execSQL("INSERT INTO new_message(msg_id, session_id, msg_type, msg_data, msg_audio_read, msg_version, msg_from, create_time) SELECT rowid, session_id, msg_type, msg_data, msg_audio_read, msg_version, msg_from, create_time FROM message")
                db.execSQL("UPDATE new_message SET hash = msg_id")

                db.execSQL("DROP TABLE message")
                db.execSQL("ALTER TABLE new_message RENAME TO message")
                db.execSQL("CREATE INDEX index_message_session_id ON message (session_id)")
                db.execSQL("CREATE INDEX index_message_hash ON message (hash)")
                db.execSQL("CREATE INDEX index_message_msg_id ON message (msg_id)")
                // Unique on (session_id, hash, msg_data); each migrated row meets this because its
                // hash was set from its own msg_id.
                db.execSQL("CREATE UNIQUE INDEX index_message_session_id_hash_msg_data ON message (session_id, hash, msg_data)")
            }
        }

        // v2 to v3
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite needs a DEFAULT when adding a NOT NULL column, so existing contacts get
                // blacklist 0, and top 0 below.
                db.execSQL("ALTER TABLE contact ADD blacklist INTEGER NOT NULL DEFAULT 0")
                // The unique key narrows to (session_id, hash); creating it fails, and with it the
                // migration, if two rows already share a session and hash but differ in msg_data.
                db.execSQL("DROP INDEX index_message_session_id_hash_msg_data")
                db.execSQL("CREATE UNIQUE INDEX index_message_session_id_hash ON message (session_id, hash)")
                db.execSQL("ALTER TABLE contact ADD top INTEGER NOT NULL DEFAULT 0")
            }
        }

        //v3 to v4
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Allows at most one session per contact from here on; creating the index fails if
                // two sessions already share a contact_id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_contact_id` ON session (contact_id)")
                // tx_hash is both the primary key and a unique index, so a second history row with
                // the same tx_hash is rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS cipal_history (`node_id` TEXT NOT NULL, `node_type` TEXT NOT NULL, `node_address` TEXT NOT NULL, `claim_time` INTEGER NOT NULL, `claim_status` INTEGER NOT NULL, `tx_hash` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`tx_hash`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cipal_history_tx_hash` ON cipal_history (`tx_hash`)")
            }
        }
        //v4 to v5
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE contact ADD mute_notification INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE contact ADD stranger INTEGER NOT NULL DEFAULT 0")
                // Unlike the other new flags, new_friend defaults to 1, so every contact already
                // stored gets 1.
                db.execSQL("ALTER TABLE contact ADD new_friend INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE session ADD mute_notification INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE session ADD stranger INTEGER NOT NULL DEFAULT 0")
            }
        }
        //v5 to v6
        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {

                // Added first so the copy into new_session below can read the column; existing
                // sessions get the default.
                db.execSQL("ALTER TABLE session ADD last_msg_public_key TEXT NOT NULL DEFAULT 0")
                // Of these old session indexes only the contact_id index is recreated after the
                // rebuild, so session_id and contact_alias have no separate indexes from version 6
                // on.
                db.execSQL("DROP INDEX IF EXISTS index_session_session_id")
                db.execSQL("DROP INDEX IF EXISTS index_session_contact_alias")
                // The rebuilt table keeps only the foreign key on contact_id; the version 2
                // foreign key from contact_alias to contact(alias) is not carried over.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS new_session (`session_type` INTEGER NOT NULL, `contact_id` INTEGER NOT NULL," +
                            "`contact_alias` TEXT NOT NULL, `public_key` TEXT NOT NULL," +
                            " `unread_count` INTEGER NOT NULL, `show` INTEGER NOT NULL, `top` INTEGER NOT NULL," +
                            " `session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mute_notification` INTEGER NOT NULL, " +
                            "`stranger` INTEGER NOT NULL, `msg_data` TEXT NOT NULL, `msg_from` INTEGER NOT NULL," +
                            " `read` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, " +
                            "`last_msg_public_key` TEXT NOT NULL," +
                            " FOREIGN KEY(`contact_id`) REFERENCES `contact`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                db.execSQL("INSERT INTO new_session (session_type, contact_id, contact_alias, public_key, unread_count, show, top, session_id, mute_notification, stranger, msg_data, msg_from, read, create_time, msg_type, last_msg_public_key) SELECT session_type, contact_id, contact_alias, public_key, unread_count, show, top, session_id, mute_notification, stranger, msg_data, msg_from, read, create_time, msg_type, last_msg_public_key FROM session")
                db.execSQL("DROP TABLE session")
                db.execSQL("ALTER TABLE new_session RENAME TO session")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_contact_id` ON session (`contact_id`)")

                // Of the old contact indexes only public_key is recreated below, so alias is no
                // longer unique; the session_id index comes back in migration8To9.
                db.execSQL("DROP INDEX IF EXISTS index_contact_session_id")
                db.execSQL("DROP INDEX IF EXISTS index_contact_contact_id")
                // Contact gains group fields; every column not named in the copy below takes its
                // DEFAULT, and notice_public_key, notice_value and notice_create_time stay NULL
                // for existing rows.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS new_contact (`public_key` TEXT NOT NULL, `alias` TEXT NOT NULL, " +
                            "`contact_type` INTEGER NOT NULL DEFAULT 0, `contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`session_id` INTEGER NOT NULL, `blacklist` INTEGER NOT NULL, `top` INTEGER NOT NULL," +
                            " `mute_notification` INTEGER NOT NULL, `stranger` INTEGER NOT NULL, `new_friend` INTEGER NOT NULL," +
                            " `tx_hash` TEXT NOT NULL DEFAULT '', `claim_time` INTEGER NOT NULL DEFAULT 0, `create_hash` TEXT NOT NULL DEFAULT '', " +
                            "`modified_time` INTEGER NOT NULL DEFAULT 0, `create_status` INTEGER NOT NULL DEFAULT 0, `claim_status` INTEGER NOT NULL DEFAULT 0, " +
                            "`note` TEXT NOT NULL DEFAULT '', `group_private_key` TEXT NOT NULL DEFAULT '', `owner` TEXT NOT NULL DEFAULT '', " +
                            "`dismiss` INTEGER NOT NULL DEFAULT 0, `notice_public_key` TEXT, `notice_value` TEXT, `notice_create_time` INTEGER)"
                )
                db.execSQL("INSERT INTO new_contact(public_key,alias,contact_id,session_id,blacklist,top,mute_notification,stranger,new_friend) SELECT public_key,alias,contact_id,session_id,blacklist,top,mute_notification,stranger,new_friend FROM contact")
                db.execSQL("DROP TABLE contact")
                db.execSQL("ALTER TABLE new_contact RENAME TO contact")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_public_key` ON contact (`public_key`)")

                // Members are deleted with their contact row through the cascading foreign key,
                // and the unique (contact_id, public_key) index lets a public key appear once per
                // contact_id.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS group_member (`public_key` TEXT NOT NULL, `alias` TEXT NOT NULL," +
                            " `contact_id` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, `member_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            " `type` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_member_contact_id_public_key` ON group_member (`contact_id`, `public_key`)")
                // `delete` is back-quoted because DELETE is an SQL keyword; the table has the
                // message columns plus public_key, server_msg_id, at_all, at_members and delete.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS group_message (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` INTEGER NOT NULL," +
                            " `public_key` TEXT NOT NULL, `msg_type` INTEGER NOT NULL, `msg_data` TEXT NOT NULL, `msg_audio_read` INTEGER NOT NULL," +
                            " `msg_version` INTEGER NOT NULL, `msg_from` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `hash` TEXT NOT NULL," +
                            " `server_receive_status` INTEGER NOT NULL, `server_msg_id` INTEGER NOT NULL, `at_all` INTEGER NOT NULL, `at_members` TEXT NOT NULL," +
                            " `delete` INTEGER NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_message_session_id` ON group_message (`session_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_message_hash` ON group_message (`hash`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_message_msg_id` ON group_message (`msg_id`)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_message_session_id_hash` ON group_message (`session_id`, `hash`)")
            }
        }

        //v6 to v7
        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP INDEX IF EXISTS index_group_message_session_id_hash")
                // Adding server_msg_id to the unique key lets two rows share a session and hash as
                // long as their server_msg_id differs.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_message_session_id_hash_server_msg_id` ON `group_message` (`session_id`, `hash`, `server_msg_id`)")
            }
        }

        //v7 to v8
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                //群邀请
                db.execSQL("ALTER TABLE contact ADD group_invite_type INTEGER NOT NULL DEFAULT 0")
                db.execSQL("CREATE TABLE IF NOT EXISTS `group_notice` (`contact_id` INTEGER NOT NULL, `sender_public_key` TEXT NOT NULL, `sender_alias` TEXT NOT NULL, `notice_data` TEXT NOT NULL, `hash` TEXT NOT NULL, `time` INTEGER NOT NULL, `notice_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `apply_status` INTEGER NOT NULL)")
                // A notice is unique per contact_id, time and hash, so storing the same notice
                // twice fails the constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_notice_contact_id_time_hash` ON `group_notice` (`contact_id`, `time`, `hash`)")
            }
        }

        //v8 to v9
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                //contact
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_session_id` ON contact (`session_id`)")
                //service
                db.execSQL("ALTER TABLE contact ADD custom_server_node_address TEXT NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE contact ADD custom_server_avatar TEXT NOT NULL DEFAULT 0")
                // Only the contact whose public_key equals this fixed key changes: it gets
                // contact_type 2 and a fixed alias, node address and avatar. If no contact has
                // that key, no row changes.
                db.execSQL("UPDATE contact SET contact_type = 2 , alias = 'Example Support' , custom_server_node_address = 'nch155kcxequmlgrf95vs84mgddtlyq4pjr7jltv8h' , custom_server_avatar = 'https://assets.example/images/home/logo.png' WHERE public_key = '0449b445774c63c28b6019a1aa5913d252f47683409989d15284b347eb1c9f372e87f7f6e95230ef05d36ea9dc8327425433b7cbfc0d8913a769ee2aabfe23b814'")
                //session
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS new_session (`unread_count` INTEGER NOT NULL, " +
                            "`show` INTEGER NOT NULL, `top` INTEGER NOT NULL," +
                            " `session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_data` TEXT NOT NULL, `msg_from` INTEGER NOT NULL," +
                            " `read` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, " +
                            "`last_msg_public_key` TEXT NOT NULL)"
                )
                // Session keeps only the columns listed here; contact_id, contact_alias,
                // public_key, mute_notification, stranger and session_type are not copied, and the
                // foreign key to contact is not carried over either.
                db.execSQL("INSERT INTO new_session(unread_count, show, top, session_id, msg_data, msg_from ,read ,create_time, msg_type, last_msg_public_key) SELECT unread_count ,show , top, session_id ,msg_data ,msg_from , read,create_time, msg_type, last_msg_public_key FROM session")
                db.execSQL("DROP TABLE session")
                db.execSQL("ALTER TABLE new_session RENAME TO session")

                // session_type is added again after the rename, so every migrated session gets 0,
                // whatever value it had before.
                db.execSQL("ALTER TABLE session ADD session_type INTEGER NOT NULL DEFAULT 0")
                db.execSQL("CREATE TABLE IF NOT EXISTS `group_recommendation` (`group_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `alias` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // group_id is unique, so the table holds at most one recommendation row per group.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_recommendation_group_id` ON `group_recommendation` (`group_id`)")
            }
        }

        //v9 to v10
        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // pay_order is a new, independent table with no foreign keys; pay_order_id is its
                // autoincrement key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pay_order` (`out_trade_no` TEXT NOT NULL, `trade_status` INTEGER NOT NULL, `pay_url` TEXT NOT NULL, `pay_node_address` TEXT NOT NULL, `business_data` TEXT NOT NULL, `tx_hash` TEXT NOT NULL, `pay_reason` INTEGER NOT NULL, `pay_order_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Every existing session gets at_me_message_id -1 from the column default.
                db.execSQL("ALTER TABLE session ADD at_me_message_id INTEGER NOT NULL DEFAULT -1")
            }
        }
    }
}
