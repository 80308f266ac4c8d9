package data

/** The "no camera" device: what TabNavigator.current is while the phone is not on the camera's Wi-Fi. */
object AppLogger
