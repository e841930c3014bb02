/*
 * Coroutine wrapper that runs each PayOrderDao call on Dispatchers.IO, so blocking database work
 * leaves the caller's thread. payOrderDao must be assigned before any method is called.
 */
package com.renvonex.chat.db.pay_order

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayOrderRepository {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var payOrderDao: PayOrderDao

    suspend fun insert(payOrder: PayOrderEntity): Long {
        return withContext(Dispatchers.IO) {
            payOrderDao.insert(payOrder)
        }
    }

    suspend fun update(payOrder: PayOrderEntity) {
        return withContext(Dispatchers.IO) {
            payOrderDao.update(payOrder)
        }
    }

    suspend fun getOrderByNo(orderNo: String): PayOrderEntity? {
        return withContext(Dispatchers.IO) {
            payOrderDao.getOrderByNo(orderNo)
        }
    }

    suspend fun delete(orderId: Int) {
        return withContext(Dispatchers.IO) {
            payOrderDao.deleteById(orderId)
        }
    }

    companion object {
        @Volatile
        var instance: PayOrderRepository? = null
    }


}
