package com.galravex.gamesdk.ui.pay.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of the order and payment-status replies (/api/pay/orderPlace, /api/pay/payResult).
 * No caller reads a field of it yet, so it declares none and skips what the reply carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayResponseBean
