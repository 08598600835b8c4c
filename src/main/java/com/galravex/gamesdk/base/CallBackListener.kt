/*
 * Reports the outcome of an operation: a typed result, or an error code with a message.
 */
package com.galravex.gamesdk.base

interface CallBackListener<T> {
    fun onSuccess(t: T)

    fun onFailure(code: Int, msg: String)
}
