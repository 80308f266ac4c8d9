package util

import camera.CameraBase
import navigation.TabNavigator

/** The camera of the session, for the connect tab and the camera album. */
fun repository(owner: Any): CameraBase = TabNavigator.manager
