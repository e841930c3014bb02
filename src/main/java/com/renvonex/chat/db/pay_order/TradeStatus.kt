package com.renvonex.chat.db.pay_order

/**
 * Saved in tradeStatus, so renaming or reordering constants can misread stored rows.
 */
enum class TradeStatus {
    WAIT_BUYER_PAY,      //交易创建，等待买家付款
    TRADE_SUCCESS,       //交易支付成功
    TRADE_FINISHED,      //交易结束
    TRADE_CLOSED,        //交易关闭


}
