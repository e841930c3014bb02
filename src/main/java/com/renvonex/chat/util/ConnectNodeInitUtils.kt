/*
 * Pulls two kinds of startup data from the node server into local storage, with database writes
 * and log lines as the only effects. init runs getCustomer and then getGroupRecommendation in
 * sequence. Each of them builds its own NodeServerClient store and catches every Exception,
 * printing its stack trace, so a failure in one never stops the other. getCustomer inserts or
 * updates the customer service contact, found by public key. getGroupRecommendation parses each
 * recommendation's timestamp, asks for each group's name, and passes the list, newest first, to
 * the account's repository.
 */
package com.renvonex.chat.util

import android.util.Log
import com.google.gson.Gson
import com.renvonex.chat.MyApplication
import com.renvonex.chat.constant.InjectorUtils
import com.renvonex.chat.db.contact.ContactEntity
import com.renvonex.chat.db.contact.createSubstription
import com.renvonex.chat.db.contact.searchAllContactByPublicKeyDirect
import com.renvonex.chat.db.group_recommendation.GroupRecommendationEntity
import com.renvonex.chat.db.group_recommendation.GroupRecommendationRepository
import com.renvonex.chat.db.database.UserDatabase
import com.renvonex.chat.restful.node_server_api.NodeServerClient
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object ConnectNodeInitUtils {

    suspend fun getCustomer() {
        try {
            val storeWithDefault = NodeServerClient.createStoreWithDefault()
            val customer = storeWithDefault.getCustomer()

            val contactRepository =
                InjectorUtils.provideContactRepository()

            // Result 0 means success. A 404 throws with the server's message and any other code
            // throws a generic message, and both end in the catch below without writing anything.
            when (customer.result) {
                0 -> {
                        Gson().toJson(customer)
                        // This shadows the response with its nested customer object, so every
                        // later customer reference means the nested one.
                        val customer = customer.customer
                        val publicKey = customer.publicKey
                        // The public-key lookup decides whether an existing contact is patched or
                        // a new one is created.
                        var contact = contactRepository.searchAllContactByPublicKeyDirect(publicKey)
                        if (contact != null) {
                            // Each differing field sets this flag, so the contact is written at
                            // most once and only when something actually changed.
                            var shouldUpdate = false
                            // contact type 2 marks the customer service contact
                            if (contact.contactType != 2) {
                                contact.contactType = 2
                                shouldUpdate = true
                            }
                            if (contact.alias != customer.nickName) {
                                contact.alias = customer.nickName
                                shouldUpdate = true
                            }
                            if (contact.customerServerAvatar != customer.avatar) {
                                contact.customerServerAvatar = customer.avatar
                                shouldUpdate = true
                            }
                            // A customer service contact found on the blacklist is taken off it.
                            if (contact.blacklist){
                                contact.blacklist = false
                                shouldUpdate = true
                            }
                            if (contact.customerServerNodeAddress != customer.serverAddr) {
                                contact.customerServerNodeAddress = customer.serverAddr
                                shouldUpdate = true
                            }
                            if (shouldUpdate) {
                                contactRepository.updateContact(contact)
                            }
                        } else {
                            // A new contact gets the same fields the update branch enforces, but
                            // leaves blacklist at whatever the entity sets by default.
                            contact = contactRepository.createSubstription(ContactEntity(
                                        publicKey = publicKey,
                                        alias = customer.nickName,
                                        contactType = 2,
                                        customerServerNodeAddress = customer.serverAddr,
                                        customerServerAvatar = customer.avatar))
                            // The new contact ID is logged only when createSubstription returns a
                            // non-null contact.
                            contact?.let { Log.e("customer", it.contactID.toString()) }
                        }
                    }

                404 -> {
                    throw Exception(customer.message)
                }

                else -> {
                    throw Exception("Get Customer Error")
                }
            }

        } catch (e: Exception) {
            // Exceptions are printed here and never reach init, which then goes on to the group
            // recommendations.
            e.message
            e.printStackTrace()

        }

    }

    suspend fun getGroupRecommendation() {
        try {
            val storeWithDefault = NodeServerClient.createStoreWithDefault()
            val groupRecommendation = storeWithDefault.getGroupRecommendation()

            when (groupRecommendation.result) {
                0 -> {
                    val groups = ArrayList<GroupRecommendationEntity>()
                    groupRecommendation.recommendations.forEach {
                        // A recommendation without createTime throws out of forEach to the outer
                        // catch, so that whole run stores no groups, not just this one.
                        // The fraction is brought to exactly three digits so it reads as milliseconds.
                        val timeStamp = (it.createTime ?: throw NullPointerException("time"))
                            .replace(Regex("\\.(\\d+)Z$")) { m ->
                                "." + m.groupValues[1].padEnd(3, '0').take(3) + "Z"
                            }

                        // With the fraction normalised, ".5Z" becomes ".500Z" and ".123456Z"
                        // becomes ".123Z", so fractional stamps match the first pattern below.
                        var date: Date? = null
                        // The patterns are tried in order and the first that parses wins. A stamp
                        // with no fraction fails the first three, printing a trace each time, and
                        // matches the last.
                        val list = listOf(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "yyyy-MM-dd'T'HH:mm:ss.SS'Z'",
                            "yyyy-MM-dd'T'HH:mm:ss.S'Z'",
                            "yyyy-MM-dd'T'HH:mm:ss'Z'"
                        )
                        for (value in list) {
                            try {
                                // UTC is set because the pattern takes 'Z' as a literal, which
                                // would otherwise be read in the device's zone.
                                date = SimpleDateFormat(value).apply {
                                    timeZone =
                                        TimeZone.getTimeZone("UTC")
                                }.parse(timeStamp)
                                break
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // If no pattern parsed, only this recommendation is skipped, unlike a
                        // missing createTime.
                        date ?: return@forEach


                        val calendar = Calendar.getInstance()
                        calendar.time = date

                        try {
                            // A separate client is built for each recommendation, giving one
                            // getGroupInfo request per group.
                            val nodeServerClient =
                                NodeServerClient.createStoreWithDefault()
                            val getGroupResult = nodeServerClient.getGroupInfo(it.groupID)

                            val groupInfo = when (getGroupResult.result) {
                                0 -> {
                                    // The entity keeps the group ID, the parsed time, the group's
                                    // name and a 0L fourth value.
                                    GroupRecommendationEntity(
                                        it.groupID,
                                        calendar,
                                        getGroupResult.group.name,
                                        0L
                                    )
                                }
                                else -> {
                                    // A group whose lookup returns a non-zero result is dropped
                                    // without logging.
                                    null
                                }
                            }
                            if (groupInfo != null) {
                                groups.add(groupInfo)
                            }
                        } catch (e: Exception) {
                            e.message
                            e.printStackTrace()
                            // A failed lookup skips just this group and the loop goes on with the
                            // rest.
                            return@forEach
                        }
                    }
                    // Calendar values compare by instant, so the list is ordered newest first.
                    val l = groups.sortedByDescending { it.createTime }
                    // The repository belongs to the signed-in account's database. If
                    // accountLiveData has no value, the !! throws into the outer catch and nothing
                    // is stored.
                    val groupRecommendationRepository =
                        GroupRecommendationRepository.getInstance(
                            UserDatabase.getInstance(MyApplication.instance.accountLiveData.value!!.userID)
                                .groupRecommendationDao
                        )
                    // Only groups that both parsed and resolved reach the repository.
                    groupRecommendationRepository.updateGroups(l)
                    Log.e("groupRecommendation","insert groups")
                }
                else -> {
                    // Any non-zero result for the recommendation list stores nothing.
                    throw Exception("Get Group Recommendation Error")
                }
            }

        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

    /**
     * The calls run one after the other, customer first, and because each catches its own errors
     * the group step runs even if the customer step fails.
     */
    suspend fun init() {
        getCustomer()
        getGroupRecommendation()
    }
}
