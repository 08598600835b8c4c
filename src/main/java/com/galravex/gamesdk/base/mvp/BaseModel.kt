/*
 * Base for models; onDestroy is an empty hook that subclasses may override.
 */
package com.galravex.gamesdk.base.mvp

abstract class BaseModel {
    open fun onDestroy() {}
}
