package com.galravex.gamesdk.ui.pay

/**
 * Old and new Alipay and WeChat entries use distinct codes, 1/2 versus 5/6.
 */
object PayWayConstants {
    //支付宝
    const val PAY_ALI = 1
    //微信
    const val PAY_WXCHAT = 2
    //花呗
    const val PAY_HUABEI = 12

    //支付宝新的
    const val NEW_PAY_ALI = 5
    //微信
    const val NEW_PAY_WXCHAT = 6
}
