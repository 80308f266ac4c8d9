package wifi

/** Told when the network that WifiConnector asked for comes up or is lost. */
interface ConnectListener {
    fun onAvailable()
    fun onLost()
}
