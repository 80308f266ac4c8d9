package app.repository

import camera.CameraBase
import navigation.TabNavigator

/** The camera of the session, for the camera settings. */
object Repositories {
    @JvmStatic
    fun get(owner: Any): CameraBase = TabNavigator.manager
}
