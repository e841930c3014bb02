package com.renvonex.chat.db.pay_order

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * payOrderID has no autoGenerate, so the default 0 is stored as given and a second insert with id
 * 0 fails.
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

    @PrimaryKey
    @ColumnInfo
    var payOrderID: Int = 0
) : Serializable
