/*
 * Maps group_recommendation rows to GroupRecommendationEntity and writes them with plain SQL.
 * replaceRecommendations runs the interface's default body inside one db.transaction, and
 * insertRecommendations writes its whole list in one transaction.
 */
package com.renvonex.chat.db.group_recommendation

import androidx.room.RoomDatabase
import com.renvonex.chat.db.calendar
import com.renvonex.chat.db.insert
import com.renvonex.chat.db.long
import com.renvonex.chat.db.queryList
import com.renvonex.chat.db.queryOne
import com.renvonex.chat.db.str
import com.renvonex.chat.db.transaction
import com.renvonex.chat.db.write

class GroupRecommendationDao_Impl(private val db: RoomDatabase) : GroupRecommendationDao {
    /**
     * Columns are read by name.
     */
    private fun read(c: android.database.Cursor) =
        GroupRecommendationEntity(c.str("group_id"), c.calendar("create_time"), c.str("alias"), c.long("id"))

    override fun getAllRecommendations() = db.queryList("SELECT * FROM group_recommendation", row = ::read)

    /**
     * With no ORDER BY, the query does not fix which row comes back.
     */
    override fun getFirstRecommendation() = db.queryOne("SELECT * FROM group_recommendation LIMIT 1", row = ::read)

    override fun deleteAllRecommendations() {
        db.write("DELETE FROM group_recommendation")
    }

    /**
     * Wraps the inherited default body so that all its steps commit together.
     */
    override fun replaceRecommendations(recommendations: List<GroupRecommendationEntity>) = db.transaction {
        super.replaceRecommendations(recommendations)
    }

    /** An id of 0 lets SQLite pick one, so rows made without an id do not replace each other. */
    override fun insertRecommendations(recommendations: List<GroupRecommendationEntity>) = db.transaction {
        // Returns the row ids in the order of the input list.
        recommendations.map {
            db.insert(
                "INSERT OR REPLACE INTO group_recommendation (group_id, create_time, alias, id) VALUES (?, ?, ?, nullif(?, 0))",
                it.groupID, it.createTime, it.alias, it.recommendationId
            )
        }
    }
}
