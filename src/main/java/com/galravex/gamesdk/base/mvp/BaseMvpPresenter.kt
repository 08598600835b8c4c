package com.galravex.gamesdk.base.mvp

/**
 * attachView keeps the view, then runs initBeforeView and initAfterView in that order.
 */
abstract class BaseMvpPresenter<V : IBaseMvpView> : IBaseMvpPresenter<V> {

    private var mView: V? = null

    val view: V
        get() = mView!!

    override fun attachView(view: V) {
        mView = view
        initBeforeView()
        initAfterView()
    }

    override fun detachView() {
        mView = null
    }

    open fun initBeforeView() {}

    open fun initAfterView() {}
}
