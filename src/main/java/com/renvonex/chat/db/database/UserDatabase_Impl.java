/*
 * Defines the user chat store as a Room database: it lays out nine SQLite tables, checks an
 * existing file against that layout, and hands out one shared DAO per type. createOpenHelper wraps
 * a RoomOpenHelper delegate. The delegate creates the tables in a new file and validates them in
 * an existing one. On every open it enables foreign keys, starts the invalidation tracker and then
 * runs the registered callbacks. The DAO getters build their DAO on first use and cache it in a
 * volatile field. clearAllTables empties every table in one transaction, then checkpoints the log
 * and vacuums the file.
 */
package com.renvonex.chat.db.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renvonex.chat.db.cipal_history.CIPALHistoryDao;
import com.renvonex.chat.db.cipal_history.CIPALHistoryDao_Impl;
import com.renvonex.chat.db.contact.ContactDao;
import com.renvonex.chat.db.contact.ContactDao_Impl;
import com.renvonex.chat.db.group_contact.GroupWithMembersDao;
import com.renvonex.chat.db.group_contact.GroupWithMembersDao_Impl;
import com.renvonex.chat.db.group_notice_session.GroupNoticeDao;
import com.renvonex.chat.db.group_notice_session.GroupNoticeDao_Impl;
import com.renvonex.chat.db.group_recommendation.GroupRecommendationDao;
import com.renvonex.chat.db.group_recommendation.GroupRecommendationDao_Impl;
import com.renvonex.chat.db.message.GroupMessageDao;
import com.renvonex.chat.db.message.GroupMessageDao_Impl;
import com.renvonex.chat.db.message.MessageDao;
import com.renvonex.chat.db.message.MessageDao_Impl;
import com.renvonex.chat.db.session.SessionDao;
import com.renvonex.chat.db.session.SessionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class. It reads and writes the inherited mDatabase and mCallbacks from inside
 * the open-helper delegate, so the superclass sees the live connection and the registered
 * callbacks.
 */
@SuppressWarnings("unchecked")
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Cache for messageDao(). It stays null until the first call and is then assigned once under the
   * instance lock. Being volatile lets the unlocked read in the getter see an instance published
   * by another thread. The seven fields below follow the same rule with their own getters.
   */
  public volatile MessageDao _messageDao;

  public volatile SessionDao _sessionDao;

  public volatile ContactDao _contactDao;

  public volatile CIPALHistoryDao _cIPALHistoryDao;

  public volatile GroupWithMembersDao _groupWithMembersDao;

  public volatile GroupMessageDao _groupMessageDao;

  public volatile GroupNoticeDao _groupNoticeDao;

  public volatile GroupRecommendationDao _groupRecommendationDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection. The schema logic sits in
   * the RoomOpenHelper delegate. The rest of the method only joins that callback with the context
   * and file name from the configuration and hands it to the configured factory.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 given to Delegate is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to decide whether to create, migrate or just open. It must be raised
    // whenever the tables below change, together with the statements in createAllTables and
    // onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Runs when the file has no schema yet, and again after dropAllTables during a destructive
      // migration. IF NOT EXISTS keeps a repeated run from failing on tables that are already
      // present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each message row belongs to a session row. ON DELETE CASCADE removes a session's
        // messages when the session is deleted, but only while foreign_keys is on, which onOpen
        // sets. The session table is only created further down. SQLite accepts this because it
        // checks foreign keys when rows change, not when the table is created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `msg_data` TEXT NOT NULL, `msg_audio_read` INTEGER NOT NULL, `msg_version` INTEGER NOT NULL, `msg_from` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `hash` TEXT NOT NULL, `server_receive_status` INTEGER NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the foreign key, so a cascade from a deleted session can find
        // its messages without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_session_id` ON `message` (`session_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_hash` ON `message` (`hash`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_msg_id` ON `message` (`msg_id`)");
        // A hash may repeat across sessions but only once within a session. For example, a second
        // insert with session_id 5 and an already used hash for session 5 raises a constraint
        // conflict; what happens next depends on the DAO's conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_session_id_hash` ON `message` (`session_id`, `hash`)");
        // session_id uses AUTOINCREMENT, so SQLite never reuses the id of a deleted session. A new
        // session therefore never picks up the id that old message or group_message rows referred
        // to.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`unread_count` INTEGER NOT NULL, `show` INTEGER NOT NULL, `session_type` INTEGER NOT NULL, `top` INTEGER NOT NULL, `session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `at_me_message_id` INTEGER NOT NULL, `msg_data` TEXT NOT NULL, `msg_from` INTEGER NOT NULL, `read` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `last_msg_public_key` TEXT NOT NULL)");
        // The three notice_* columns lack NOT NULL. They are the only nullable columns among all
        // nine tables, and onValidateSchema expects exactly these three with notNull set to false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`public_key` TEXT NOT NULL, `alias` TEXT NOT NULL, `contact_type` INTEGER NOT NULL, `contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` INTEGER NOT NULL, `blacklist` INTEGER NOT NULL, `top` INTEGER NOT NULL, `mute_notification` INTEGER NOT NULL, `stranger` INTEGER NOT NULL, `new_friend` INTEGER NOT NULL, `tx_hash` TEXT NOT NULL, `claim_time` INTEGER NOT NULL, `create_hash` TEXT NOT NULL, `modified_time` INTEGER NOT NULL, `create_status` INTEGER NOT NULL, `claim_status` INTEGER NOT NULL, `note` TEXT NOT NULL, `group_private_key` TEXT NOT NULL, `owner` TEXT NOT NULL, `dismiss` INTEGER NOT NULL, `group_invite_type` INTEGER NOT NULL, `custom_server_node_address` TEXT NOT NULL, `custom_server_avatar` TEXT NOT NULL, `notice_public_key` TEXT, `notice_value` TEXT, `notice_create_time` INTEGER)");
        // A public key can belong to at most one contact row. Inserting a second contact with the
        // same key conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_public_key` ON `contact` (`public_key`)");
        // Unique session_id gives each session at most one contact. This is enforced only by the
        // index, since contact declares no foreign key to session.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_session_id` ON `contact` (`session_id`)");
        // tx_hash is the primary key as text. A second row with the same tx_hash conflicts rather
        // than receiving a new generated id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cipal_history` (`node_id` TEXT NOT NULL, `node_type` TEXT NOT NULL, `node_address` TEXT NOT NULL, `claim_time` INTEGER NOT NULL, `claim_status` INTEGER NOT NULL, `tx_hash` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`tx_hash`))");
        // The validator expects this index by name, so it has to stay in step with the index set
        // built for cipal_history in onValidateSchema.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cipal_history_tx_hash` ON `cipal_history` (`tx_hash`)");
        // Deleting a contact cascades to its group_member rows, provided foreign keys are enabled
        // on the connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`public_key` TEXT NOT NULL, `alias` TEXT NOT NULL, `contact_id` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, `member_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `contact`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The same public key may be a member of many contacts, but only once per contact_id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_member_contact_id_public_key` ON `group_member` (`contact_id`, `public_key`)");
        // Same shape as message, plus sender key, server id and mention fields. The column named
        // delete is an SQL keyword, so any query that uses it must quote it with backticks, as
        // this statement does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` INTEGER NOT NULL, `public_key` TEXT NOT NULL, `msg_type` INTEGER NOT NULL, `msg_data` TEXT NOT NULL, `msg_audio_read` INTEGER NOT NULL, `msg_version` INTEGER NOT NULL, `msg_from` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `hash` TEXT NOT NULL, `server_receive_status` INTEGER NOT NULL, `server_msg_id` INTEGER NOT NULL, `at_all` INTEGER NOT NULL, `at_members` TEXT NOT NULL, `delete` INTEGER NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_message_session_id` ON `group_message` (`session_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_message_hash` ON `group_message` (`hash`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_message_msg_id` ON `group_message` (`msg_id`)");
        // Group messages stay unique only on the full triple. Two rows in session 5 with the same
        // hash are both allowed if their server_msg_id values differ, for example 100 and 101.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_message_session_id_hash_server_msg_id` ON `group_message` (`session_id`, `hash`, `server_msg_id`)");
        // Unlike group_member, contact_id here has no foreign key. Deleting a contact does not
        // remove its notices.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_notice` (`contact_id` INTEGER NOT NULL, `sender_public_key` TEXT NOT NULL, `sender_alias` TEXT NOT NULL, `notice_data` TEXT NOT NULL, `hash` TEXT NOT NULL, `time` INTEGER NOT NULL, `notice_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `apply_status` INTEGER NOT NULL)");
        // A notice repeats only if contact_id, time and hash all differ from an existing row in at
        // least one of the three.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_notice_contact_id_time_hash` ON `group_notice` (`contact_id`, `time`, `hash`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_recommendation` (`group_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `alias` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Allows at most one recommendation row per group_id text.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_recommendation_group_id` ON `group_recommendation` (`group_id`)");
        // pay_order has no index or unique constraint beyond its generated id, so the same
        // out_trade_no can be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pay_order` (`out_trade_no` TEXT NOT NULL, `trade_status` INTEGER NOT NULL, `pay_url` TEXT NOT NULL, `pay_node_address` TEXT NOT NULL, `business_data` TEXT NOT NULL, `tx_hash` TEXT NOT NULL, `pay_reason` INTEGER NOT NULL, `pay_order_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table. It holds the schema identity hash that RoomOpenHelper checks
        // on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id. The stored hash must equal the
        // first hash string passed to RoomOpenHelper at the end of the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a459620686e9bd2c1298406742db25f7')");
      }

      // Drops all nine tables but leaves room_master_table in place. It then lets every registered
      // callback react to the destructive migration with the same connection.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `session`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `cipal_history`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        _db.execSQL("DROP TABLE IF EXISTS `group_message`");
        _db.execSQL("DROP TABLE IF EXISTS `group_notice`");
        _db.execSQL("DROP TABLE IF EXISTS `group_recommendation`");
        _db.execSQL("DROP TABLE IF EXISTS `pay_order`");
        // The callback list may be null. Its size is read once before the loop, and each callback
        // is invoked in registration order.
        if (UserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after the tables were created for a new file. It forwards the event to each
      // registered callback.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (UserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters: mDatabase is set first so superclass helpers work during the remaining
      // steps. Foreign keys and the tracker are ready before any user callback touches the
      // database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        UserDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking for the tables named in createInvalidationTracker on this
        // connection, so later writes can notify observers.
        UserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen after migrations. The schema check in onValidateSchema runs
      // separately.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run. None of the nine tables is
        // declared as an FTS table here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs on an existing file to confirm it matches what the entities expect. Tables are
      // checked in a fixed order and the first mismatch is returned. For example, a file whose
      // contact table lacks notice_create_time fails at contact, and the later tables are never
      // read. A false result makes RoomOpenHelper stop the open with an error carrying this text.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count, here 10. It is only a sizing hint for the map.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
        // Column arguments are: name, declared type, not-null flag, position in the primary key (1
        // for the only key column, 0 for every other column), and a null default meaning no
        // DEFAULT clause.
        _columnsMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, 1));
        _columnsMessage.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("msg_data", new TableInfo.Column("msg_data", "TEXT", true, 0, null, 1));
        _columnsMessage.put("msg_audio_read", new TableInfo.Column("msg_audio_read", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("msg_version", new TableInfo.Column("msg_version", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("msg_from", new TableInfo.Column("msg_from", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
        _columnsMessage.put("server_receive_status", new TableInfo.Column("server_receive_status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are: referenced table, on-delete action, on-update action, local
        // columns, then referenced columns. They mirror the clause written for message in
        // createAllTables.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION",Arrays.asList("session_id"), Arrays.asList("session_id")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(4);
        _indicesMessage.add(new TableInfo.Index("index_message_session_id", false, Arrays.asList("session_id")));
        _indicesMessage.add(new TableInfo.Index("index_message_hash", false, Arrays.asList("hash")));
        _indicesMessage.add(new TableInfo.Index("index_message_msg_id", false, Arrays.asList("msg_id")));
        // The true flag marks the index as unique, matching CREATE UNIQUE INDEX. A plain index
        // with the same name and columns would not compare equal.
        _indicesMessage.add(new TableInfo.Index("index_message_session_id_hash", true, Arrays.asList("session_id","hash")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        // Reads the live table's columns, foreign keys and indexes from the database, to compare
        // with the expected description.
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        // The comparison covers the table name, the column map, the foreign key set and the index
        // set. Any difference in type, nullability, key position, actions or index uniqueness
        // fails it.
        if (! _infoMessage.equals(_existingMessage)) {
          // The message names the table and the entity class and prints both descriptions, so a
          // failing install shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "message(com.renvonex.chat.db.message.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // session has 12 columns and neither foreign keys nor indexes. Its expected sets below are
        // therefore empty.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(12);
        _columnsSession.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, 1));
        _columnsSession.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, 1));
        _columnsSession.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0, null, 1));
        _columnsSession.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, 1));
        // session_id is the single primary key column, so its key position is 1.
        _columnsSession.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 1, null, 1));
        _columnsSession.put("at_me_message_id", new TableInfo.Column("at_me_message_id", "INTEGER", true, 0, null, 1));
        _columnsSession.put("msg_data", new TableInfo.Column("msg_data", "TEXT", true, 0, null, 1));
        _columnsSession.put("msg_from", new TableInfo.Column("msg_from", "INTEGER", true, 0, null, 1));
        _columnsSession.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        _columnsSession.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsSession.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
        _columnsSession.put("last_msg_public_key", new TableInfo.Column("last_msg_public_key", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(_db, "session");
        if (! _infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "session(com.renvonex.chat.db.session.SessionStoreEntity).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // contact is the widest table, with 26 columns.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(26);
        _columnsContact.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, 1));
        _columnsContact.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        _columnsContact.put("contact_type", new TableInfo.Column("contact_type", "INTEGER", true, 0, null, 1));
        _columnsContact.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 1, null, 1));
        _columnsContact.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, 1));
        _columnsContact.put("blacklist", new TableInfo.Column("blacklist", "INTEGER", true, 0, null, 1));
        _columnsContact.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, 1));
        _columnsContact.put("mute_notification", new TableInfo.Column("mute_notification", "INTEGER", true, 0, null, 1));
        _columnsContact.put("stranger", new TableInfo.Column("stranger", "INTEGER", true, 0, null, 1));
        _columnsContact.put("new_friend", new TableInfo.Column("new_friend", "INTEGER", true, 0, null, 1));
        _columnsContact.put("tx_hash", new TableInfo.Column("tx_hash", "TEXT", true, 0, null, 1));
        _columnsContact.put("claim_time", new TableInfo.Column("claim_time", "INTEGER", true, 0, null, 1));
        _columnsContact.put("create_hash", new TableInfo.Column("create_hash", "TEXT", true, 0, null, 1));
        _columnsContact.put("modified_time", new TableInfo.Column("modified_time", "INTEGER", true, 0, null, 1));
        _columnsContact.put("create_status", new TableInfo.Column("create_status", "INTEGER", true, 0, null, 1));
        _columnsContact.put("claim_status", new TableInfo.Column("claim_status", "INTEGER", true, 0, null, 1));
        _columnsContact.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        _columnsContact.put("group_private_key", new TableInfo.Column("group_private_key", "TEXT", true, 0, null, 1));
        _columnsContact.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, 1));
        _columnsContact.put("dismiss", new TableInfo.Column("dismiss", "INTEGER", true, 0, null, 1));
        _columnsContact.put("group_invite_type", new TableInfo.Column("group_invite_type", "INTEGER", true, 0, null, 1));
        _columnsContact.put("custom_server_node_address", new TableInfo.Column("custom_server_node_address", "TEXT", true, 0, null, 1));
        _columnsContact.put("custom_server_avatar", new TableInfo.Column("custom_server_avatar", "TEXT", true, 0, null, 1));
        // These three entries carry notNull false, matching the columns declared without NOT NULL.
        // Changing nullability on only one side makes every existing install fail validation.
        _columnsContact.put("notice_public_key", new TableInfo.Column("notice_public_key", "TEXT", false, 0, null, 1));
        _columnsContact.put("notice_value", new TableInfo.Column("notice_value", "TEXT", false, 0, null, 1));
        _columnsContact.put("notice_create_time", new TableInfo.Column("notice_create_time", "INTEGER", false, 0, null, 1));
        // contact declares no foreign keys. Its session_id is tied to session only by convention
        // and by the unique index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(2);
        // Both contact indexes are expected to be unique, matching the two CREATE UNIQUE INDEX
        // statements.
        _indicesContact.add(new TableInfo.Index("index_contact_public_key", true, Arrays.asList("public_key")));
        _indicesContact.add(new TableInfo.Index("index_contact_session_id", true, Arrays.asList("session_id")));
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.renvonex.chat.db.contact.ContactEntity).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, TableInfo.Column> _columnsCipalHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsCipalHistory.put("node_id", new TableInfo.Column("node_id", "TEXT", true, 0, null, 1));
        _columnsCipalHistory.put("node_type", new TableInfo.Column("node_type", "TEXT", true, 0, null, 1));
        _columnsCipalHistory.put("node_address", new TableInfo.Column("node_address", "TEXT", true, 0, null, 1));
        _columnsCipalHistory.put("claim_time", new TableInfo.Column("claim_time", "INTEGER", true, 0, null, 1));
        _columnsCipalHistory.put("claim_status", new TableInfo.Column("claim_status", "INTEGER", true, 0, null, 1));
        // The text tx_hash is the primary key at position 1. Every other cipal_history column is
        // at 0.
        _columnsCipalHistory.put("tx_hash", new TableInfo.Column("tx_hash", "TEXT", true, 1, null, 1));
        _columnsCipalHistory.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCipalHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCipalHistory = new HashSet<TableInfo.Index>(1);
        // The unique index on the key column is still listed by name, because it is created
        // explicitly in createAllTables.
        _indicesCipalHistory.add(new TableInfo.Index("index_cipal_history_tx_hash", true, Arrays.asList("tx_hash")));
        final TableInfo _infoCipalHistory = new TableInfo("cipal_history", _columnsCipalHistory, _foreignKeysCipalHistory, _indicesCipalHistory);
        final TableInfo _existingCipalHistory = TableInfo.read(_db, "cipal_history");
        if (! _infoCipalHistory.equals(_existingCipalHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "cipal_history(com.renvonex.chat.db.cipal_history.CIPALHistoryEntity).\n"
                  + " Expected:\n" + _infoCipalHistory + "\n"
                  + " Found:\n" + _existingCipalHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(6);
        _columnsGroupMember.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, 1));
        _columnsGroupMember.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        _columnsGroupMember.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("join_time", new TableInfo.Column("join_time", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 1, null, 1));
        _columnsGroupMember.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(1);
        // Expects deletes on contact to cascade to group_member, with no action on update, linked
        // through contact_id.
        _foreignKeysGroupMember.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION",Arrays.asList("contact_id"), Arrays.asList("contact_id")));
        final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(1);
        // The two-column unique index is listed in the same column order as created, contact_id
        // then public_key.
        _indicesGroupMember.add(new TableInfo.Index("index_group_member_contact_id_public_key", true, Arrays.asList("contact_id","public_key")));
        final TableInfo _infoGroupMember = new TableInfo("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final TableInfo _existingGroupMember = TableInfo.read(_db, "group_member");
        if (! _infoGroupMember.equals(_existingGroupMember)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member(com.renvonex.chat.db.group_contact.GroupMemberEntity).\n"
                  + " Expected:\n" + _infoGroupMember + "\n"
                  + " Found:\n" + _existingGroupMember);
        }
        // group_message has 15 columns: the 10 of message plus public_key, server_msg_id, at_all,
        // at_members and delete.
        final HashMap<String, TableInfo.Column> _columnsGroupMessage = new HashMap<String, TableInfo.Column>(15);
        _columnsGroupMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, 1));
        _columnsGroupMessage.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, 1));
        _columnsGroupMessage.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("msg_data", new TableInfo.Column("msg_data", "TEXT", true, 0, null, 1));
        _columnsGroupMessage.put("msg_audio_read", new TableInfo.Column("msg_audio_read", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("msg_version", new TableInfo.Column("msg_version", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("msg_from", new TableInfo.Column("msg_from", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
        _columnsGroupMessage.put("server_receive_status", new TableInfo.Column("server_receive_status", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("server_msg_id", new TableInfo.Column("server_msg_id", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("at_all", new TableInfo.Column("at_all", "INTEGER", true, 0, null, 1));
        _columnsGroupMessage.put("at_members", new TableInfo.Column("at_members", "TEXT", true, 0, null, 1));
        // The map key and column name delete are plain strings here. Quoting is needed only inside
        // SQL text.
        _columnsGroupMessage.put("delete", new TableInfo.Column("delete", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMessage = new HashSet<TableInfo.ForeignKey>(1);
        // Group messages cascade from session exactly like direct messages.
        _foreignKeysGroupMessage.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION",Arrays.asList("session_id"), Arrays.asList("session_id")));
        final HashSet<TableInfo.Index> _indicesGroupMessage = new HashSet<TableInfo.Index>(4);
        _indicesGroupMessage.add(new TableInfo.Index("index_group_message_session_id", false, Arrays.asList("session_id")));
        _indicesGroupMessage.add(new TableInfo.Index("index_group_message_hash", false, Arrays.asList("hash")));
        _indicesGroupMessage.add(new TableInfo.Index("index_group_message_msg_id", false, Arrays.asList("msg_id")));
        // Listed as unique over three columns, matching the triple index created for
        // group_message.
        _indicesGroupMessage.add(new TableInfo.Index("index_group_message_session_id_hash_server_msg_id", true, Arrays.asList("session_id","hash","server_msg_id")));
        final TableInfo _infoGroupMessage = new TableInfo("group_message", _columnsGroupMessage, _foreignKeysGroupMessage, _indicesGroupMessage);
        final TableInfo _existingGroupMessage = TableInfo.read(_db, "group_message");
        if (! _infoGroupMessage.equals(_existingGroupMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "group_message(com.renvonex.chat.db.message.GroupMessageEntity).\n"
                  + " Expected:\n" + _infoGroupMessage + "\n"
                  + " Found:\n" + _existingGroupMessage);
        }
        // group_notice has 9 columns and no foreign keys, so the expected foreign key set is
        // empty.
        final HashMap<String, TableInfo.Column> _columnsGroupNotice = new HashMap<String, TableInfo.Column>(9);
        _columnsGroupNotice.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0, null, 1));
        _columnsGroupNotice.put("sender_public_key", new TableInfo.Column("sender_public_key", "TEXT", true, 0, null, 1));
        _columnsGroupNotice.put("sender_alias", new TableInfo.Column("sender_alias", "TEXT", true, 0, null, 1));
        _columnsGroupNotice.put("notice_data", new TableInfo.Column("notice_data", "TEXT", true, 0, null, 1));
        _columnsGroupNotice.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
        _columnsGroupNotice.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        // notice_id is the generated primary key, at position 1.
        _columnsGroupNotice.put("notice_id", new TableInfo.Column("notice_id", "INTEGER", true, 1, null, 1));
        _columnsGroupNotice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsGroupNotice.put("apply_status", new TableInfo.Column("apply_status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupNotice = new HashSet<TableInfo.Index>(1);
        // The column order contact_id, time, hash must match the created index for the index sets
        // to compare equal.
        _indicesGroupNotice.add(new TableInfo.Index("index_group_notice_contact_id_time_hash", true, Arrays.asList("contact_id","time","hash")));
        final TableInfo _infoGroupNotice = new TableInfo("group_notice", _columnsGroupNotice, _foreignKeysGroupNotice, _indicesGroupNotice);
        final TableInfo _existingGroupNotice = TableInfo.read(_db, "group_notice");
        if (! _infoGroupNotice.equals(_existingGroupNotice)) {
          return new RoomOpenHelper.ValidationResult(false, "group_notice(com.renvonex.chat.db.group_notice.GroupNoticeEntity).\n"
                  + " Expected:\n" + _infoGroupNotice + "\n"
                  + " Found:\n" + _existingGroupNotice);
        }
        // group_recommendation has four columns with id as its generated key.
        final HashMap<String, TableInfo.Column> _columnsGroupRecommendation = new HashMap<String, TableInfo.Column>(4);
        _columnsGroupRecommendation.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, 1));
        _columnsGroupRecommendation.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsGroupRecommendation.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, 1));
        _columnsGroupRecommendation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupRecommendation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupRecommendation = new HashSet<TableInfo.Index>(1);
        // The single unique index on group_id is what lets only one row per group exist.
        _indicesGroupRecommendation.add(new TableInfo.Index("index_group_recommendation_group_id", true, Arrays.asList("group_id")));
        final TableInfo _infoGroupRecommendation = new TableInfo("group_recommendation", _columnsGroupRecommendation, _foreignKeysGroupRecommendation, _indicesGroupRecommendation);
        final TableInfo _existingGroupRecommendation = TableInfo.read(_db, "group_recommendation");
        if (! _infoGroupRecommendation.equals(_existingGroupRecommendation)) {
          return new RoomOpenHelper.ValidationResult(false, "group_recommendation(com.renvonex.chat.db.group_recommendation.GroupRecommendationEntity).\n"
                  + " Expected:\n" + _infoGroupRecommendation + "\n"
                  + " Found:\n" + _existingGroupRecommendation);
        }
        // pay_order has eight columns. It is checked last, so it is reached only when every
        // earlier table has matched.
        final HashMap<String, TableInfo.Column> _columnsPayOrder = new HashMap<String, TableInfo.Column>(8);
        _columnsPayOrder.put("out_trade_no", new TableInfo.Column("out_trade_no", "TEXT", true, 0, null, 1));
        _columnsPayOrder.put("trade_status", new TableInfo.Column("trade_status", "INTEGER", true, 0, null, 1));
        _columnsPayOrder.put("pay_url", new TableInfo.Column("pay_url", "TEXT", true, 0, null, 1));
        _columnsPayOrder.put("pay_node_address", new TableInfo.Column("pay_node_address", "TEXT", true, 0, null, 1));
        _columnsPayOrder.put("business_data", new TableInfo.Column("business_data", "TEXT", true, 0, null, 1));
        _columnsPayOrder.put("tx_hash", new TableInfo.Column("tx_hash", "TEXT", true, 0, null, 1));
        _columnsPayOrder.put("pay_reason", new TableInfo.Column("pay_reason", "INTEGER", true, 0, null, 1));
        _columnsPayOrder.put("pay_order_id", new TableInfo.Column("pay_order_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPayOrder = new HashSet<TableInfo.ForeignKey>(0);
        // pay_order has no indexes, matching createAllTables, which creates none for it.
        final HashSet<TableInfo.Index> _indicesPayOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPayOrder = new TableInfo("pay_order", _columnsPayOrder, _foreignKeysPayOrder, _indicesPayOrder);
        final TableInfo _existingPayOrder = TableInfo.read(_db, "pay_order");
        if (! _infoPayOrder.equals(_existingPayOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "pay_order(com.renvonex.chat.db.pay_order.PayOrderEntity).\n"
                  + " Expected:\n" + _infoPayOrder + "\n"
                  + " Found:\n" + _existingPayOrder);
        }
        // Reached only when all nine tables matched. A null message accompanies a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a459620686e9bd2c1298406742db25f7", "831f0d37d3beb65041cfc4dd5a029cae");
    // The context is required to build the SQLite configuration. The name may be null, which the
    // framework open helper treats as an in-memory database.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Fails fast with a clear message instead of letting the builder or factory fail later on a
    // null context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Combines the file name with the RoomOpenHelper callback, so every create, open and migrate
    // event goes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory chosen in the database builder creates the concrete helper. Swapping the factory
    // changes the SQLite implementation without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches all nine tables. Shadow tables and views are empty because the schema
   * declares neither. A write to any listed table notifies observers registered on it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message","session","contact","cipal_history","group_member","group_message","group_notice","group_recommendation","pay_order");
  }

  /**
   * Deletes every row from all tables but keeps the schema, then compacts the file. It blocks on
   * disk work and must run on a background thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // With this set to true, foreign keys stay enabled and their checks are deferred to commit,
    // instead of being switched off around the deletes.
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // One transaction covers all nine deletes, so either every table is emptied or, if a
      // statement throws, none are.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `message`");
      // Deleting sessions also cascades to any remaining message and group_message rows. Deleting
      // contacts on the next line cascades to group_member.
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `cipal_history`");
      _db.execSQL("DELETE FROM `group_member`");
      _db.execSQL("DELETE FROM `group_message`");
      _db.execSQL("DELETE FROM `group_notice`");
      _db.execSQL("DELETE FROM `group_recommendation`");
      _db.execSQL("DELETE FROM `pay_order`");
      // Reached only when every delete succeeded. Without this call, endTransaction rolls all the
      // deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction is always closed before the maintenance
      // steps.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint writes the log's pages back into the main file, so the cleared data no
      // longer sits in the write-ahead log. The returned cursor is closed at once because only the
      // side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // compaction is skipped. Otherwise VACUUM rebuilds the file to return the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first read needs no lock. The locked branch re-checks
   * because another thread may have created the DAO while this one waited. Two threads calling at
   * once therefore both receive the same MessageDao_Impl, built against this database.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // Locks on the database instance itself, so the first creations of different DAO types also
      // wait on one another.
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as messageDao(), caching a SessionDao_Impl bound to this database
   * in _sessionDao.
   */
  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  /**
   * Builds ContactDao_Impl at most once and returns that shared instance on every later call.
   */
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  /**
   * Caches CIPALHistoryDao_Impl in _cIPALHistoryDao using the same re-check under the instance
   * lock.
   */
  @Override
  public CIPALHistoryDao cipalHistoryDao() {
    if (_cIPALHistoryDao != null) {
      return _cIPALHistoryDao;
    } else {
      synchronized(this) {
        if(_cIPALHistoryDao == null) {
          _cIPALHistoryDao = new CIPALHistoryDao_Impl(this);
        }
        return _cIPALHistoryDao;
      }
    }
  }

  /**
   * Returns one shared GroupWithMembersDao_Impl, created on the first call.
   */
  @Override
  public GroupWithMembersDao groupWithMembersDao() {
    if (_groupWithMembersDao != null) {
      return _groupWithMembersDao;
    } else {
      synchronized(this) {
        if(_groupWithMembersDao == null) {
          _groupWithMembersDao = new GroupWithMembersDao_Impl(this);
        }
        return _groupWithMembersDao;
      }
    }
  }

  /**
   * Same pattern for GroupMessageDao_Impl. The re-check at the inner if keeps concurrent first
   * calls from building two instances.
   */
  @Override
  public GroupMessageDao groupMessageDao() {
    if (_groupMessageDao != null) {
      return _groupMessageDao;
    } else {
      synchronized(this) {
        if(_groupMessageDao == null) {
          _groupMessageDao = new GroupMessageDao_Impl(this);
        }
        return _groupMessageDao;
      }
    }
  }

  /**
   * Lazily creates and caches GroupNoticeDao_Impl against this database.
   */
  @Override
  public GroupNoticeDao groupNoticeDao() {
    if (_groupNoticeDao != null) {
      return _groupNoticeDao;
    } else {
      synchronized(this) {
        if(_groupNoticeDao == null) {
          _groupNoticeDao = new GroupNoticeDao_Impl(this);
        }
        return _groupNoticeDao;
      }
    }
  }

  /**
   * Lazily creates and caches GroupRecommendationDao_Impl, the last of the eight DAO getters.
   */
  @Override
  public GroupRecommendationDao groupRecommendationDao() {
    if (_groupRecommendationDao != null) {
      return _groupRecommendationDao;
    } else {
      synchronized(this) {
        if(_groupRecommendationDao == null) {
          _groupRecommendationDao = new GroupRecommendationDao_Impl(this);
        }
        return _groupRecommendationDao;
      }
    }
  }
}
