/*
 * Room entity for one row of the PayOrder table, marked Serializable, with trade status and pay
 * reason kept as enum columns.
 */
package com.renvonex.chat.db.pay_order

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * payOrderID defaults to 0 so Room generates the key on insert; update matches on the stored ID.
 */
@Entity(tableName = "PayOrder")
data class PayOrderEntity(
    @ColumnInfo
    var outTradeNo: String, //外部交易号

    @ColumnInfo
    var tradeStatus: TradeStatus, //交易状态

    @ColumnInfo
    var payUrl: String, //商家地址

    @ColumnInfo
    var payNodeAddress: String, //支付链节点地址

    @ColumnInfo
    var businessData: String, //自定义业务数据

    @ColumnInfo
    var txHash: String,

    @ColumnInfo
    var payReason: PayReason,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var payOrderID: Int = 0
) : Serializable
