/*
 * Room data-access interface for the PayOrder table: insert, update, lookup by trade number, and
 * delete by generated ID.
 */
package com.renvonex.chat.db.pay_order

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PayOrderDao {
    /**
     * Returns the row ID that Room assigned on insert.
     */
    @Insert
    fun insert(payOrder: PayOrderEntity): Long

    @Update
    fun update(payOrder: PayOrderEntity)

    /**
     * Returns null when no row has this outTradeNo.
     */
    @Query("select * from PayOrder where outTradeNo = :orderNo")
    fun getOrderByNo(orderNo: String): PayOrderEntity?

    @Query("delete from PayOrder where payOrderID = :orderId")
    fun deleteById(orderId: Int)

}
