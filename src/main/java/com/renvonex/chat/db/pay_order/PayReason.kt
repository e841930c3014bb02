/*
 * Why a payment order was created, stored in PayOrderEntity.payReason.
 */
package com.renvonex.chat.db.pay_order

enum class PayReason {
    PAY_REASON_UNSPECIFIED, //未指定
    PAY_REASON_RECALL_MSG // 撤回消息原因
}
