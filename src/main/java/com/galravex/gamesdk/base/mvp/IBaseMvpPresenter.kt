/*
 * Contract a presenter keeps: attachView binds a screen and detachView releases it.
 */
package com.galravex.gamesdk.base.mvp

interface IBaseMvpPresenter<V : IBaseMvpView> {
    fun attachView(view: V)

    fun detachView()
}
