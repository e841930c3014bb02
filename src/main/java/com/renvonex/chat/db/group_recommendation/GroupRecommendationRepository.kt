/*
 * Shares one repository per process around the recommendation DAO. Its reads and full replacements
 * run on Dispatchers.IO, so coroutines on the main thread can call them without blocking it.
 */
package com.renvonex.chat.db.group_recommendation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupRecommendationRepository private constructor(val groupRecommendationDao: GroupRecommendationDao) {

    companion object {
        @Volatile
        var instance: GroupRecommendationRepository? = null

        /**
         * Double-checked locking: the first DAO passed builds the instance, and later calls return
         * that instance and ignore their argument.
         */
        fun getInstance(groupRecommendationDao: GroupRecommendationDao): GroupRecommendationRepository {
            return instance ?: synchronized(this) {
                instance ?: GroupRecommendationRepository(groupRecommendationDao).also { instance = it }
            }
        }
    }

    suspend fun getGroups(): List<GroupRecommendationEntity> {
        return withContext(Dispatchers.IO) {
            groupRecommendationDao.getAllRecommendations()
        }
    }

    suspend fun updateGroups(groups: List<GroupRecommendationEntity>) {
        withContext(Dispatchers.IO) {
            groupRecommendationDao.replaceRecommendations(groups)
        }
    }
}
