/*
 * Callback that reports a finished initialization along with a status code.
 */
package com.galravex.gamesdk.callback

interface InitCallback {
    /**
     * 初始化成功
     */
    fun initSuccess(code: Int)
}
