package com.renvonex.chat.db.group_recommendation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "group_recommendation")
class GroupRecommendationEntity(
        @ColumnInfo
        var groupID: String,

        @ColumnInfo
        var createTime: Calendar,

        var alias: String,

        @PrimaryKey(autoGenerate = true)
        var recommendationId: Long
) {

    /**
     * Equal only when groupID, createTime, alias and recommendationId all match; createTime uses
     * Calendar.equals, so time zone and leniency count too.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is GroupRecommendationEntity -> false
            groupID != other.groupID -> false
            createTime != other.createTime -> false
            alias != other.alias -> false
            recommendationId != other.recommendationId -> false
            else -> true
        }
    }

    /**
     * Combines the fields that equals compares, using factor 31, so equal rows give equal hashes.
     */
    override fun hashCode(): Int {
        var result = groupID.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + recommendationId.hashCode()
        return result
    }

    /**
     * Prints recommendationId under the label id.
     */
    override fun toString(): String {
        return "GroupRecommendationEntity(groupID=$groupID, createTime=$createTime, alias=$alias, id=$recommendationId)"
    }
}
