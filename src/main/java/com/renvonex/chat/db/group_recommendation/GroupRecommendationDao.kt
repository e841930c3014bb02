/*
 * Room queries for group_recommendation: read all rows or one, or swap the whole set for a new
 * list.
 */
package com.renvonex.chat.db.group_recommendation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface GroupRecommendationDao {
    @Query("Select * From group_recommendation")
    fun getAllRecommendations(): List<GroupRecommendationEntity>

    /**
     * Without ORDER BY, which row comes back is not fixed; returns null on an empty table.
     */
    @Query("Select * From group_recommendation limit 1")
    fun getFirstRecommendation():GroupRecommendationEntity?

    @Query("Delete From group_recommendation")
    fun deleteAllRecommendations()

    /**
     * The delete and the insert commit together, so a failed insert keeps the old rows.
     */
    @Transaction
    fun replaceRecommendations(recommendations: List<GroupRecommendationEntity>){
        deleteAllRecommendations()
        insertRecommendations(recommendations)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecommendations(recommendations: List<GroupRecommendationEntity>): List<Long>
}
