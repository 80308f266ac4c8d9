package event

/** Changes of the album files that pages listen to. */
object AlbumEventManager {
    /** A change of the album files. */
    sealed class AlbumEvent {
        class Deleted(val paths: List<String>) : AlbumEvent()
    }

    @JvmField
    val observers = mutableListOf<(AlbumEvent) -> Unit>()

    /** Tells every listening page. */
    fun post(event: AlbumEvent) {
        observers.toList().forEach { it(event) }
    }
}
