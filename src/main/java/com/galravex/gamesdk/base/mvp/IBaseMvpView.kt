package com.galravex.gamesdk.base.mvp

/**
 * Marker for the view side of an MVP contract.
 */
interface IBaseMvpView
