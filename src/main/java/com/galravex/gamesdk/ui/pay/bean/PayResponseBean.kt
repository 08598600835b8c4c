package com.galravex.gamesdk.ui.pay.bean

/**
 * The data of the order and payment-status replies (/api/pay/orderPlace, /api/pay/payResult).
 * No caller reads a field of it yet, so it declares none; JsonUtils skips what the reply carries.
 */
class PayResponseBean
