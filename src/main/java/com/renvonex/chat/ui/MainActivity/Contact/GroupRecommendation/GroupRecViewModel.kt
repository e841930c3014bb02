/*
 * Holds the recommended groups for the activity, loaded once from the signed-in user's database
 * the first time groups is read. Loading runs on the IO dispatcher and posts the list, so
 * observers get nothing until it arrives.
 */
package com.renvonex.chat.ui.MainActivity.Contact.GroupRecommendation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvonex.chat.MyApplication
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.db.group_recommendation.GroupRecommendationEntity
import com.renvonex.chat.db.group_recommendation.GroupRecommendationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupRecViewModel: ViewModel() {
    val groups: MutableLiveData<List<GroupRecommendationEntity>> by lazy {
        val groups_: MutableLiveData<List<GroupRecommendationEntity>> = MutableLiveData()

        viewModelScope.launch(Dispatchers.IO) {
            // The account LiveData must already hold a value; if it is null, this throws inside
            // the coroutine and nothing is posted.
            val account = MyApplication.instance.accountLiveData.value!!
            val repo: GroupRecommendationRepository = GroupRecommendationRepository.getInstance(
                UserDatabase.getInstance(account.userID).getGroupRecommendationDao()
            )
            val groups = repo.getGroups()
            // postValue is needed because this runs off the main thread.
            groups_.postValue(groups)
        }


        return@lazy groups_
    }
}
