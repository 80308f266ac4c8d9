package provider

import camera.CameraBase
import navigation.TabNavigator

/** The camera of the session, for the camera screen. */
object CameraProvider {
    @JvmStatic
    fun api(owner: Any): CameraBase = TabNavigator.manager
}
