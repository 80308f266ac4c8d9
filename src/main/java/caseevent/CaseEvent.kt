package caseevent

/** Events the camera sends to the screens that listen to it. */
sealed class CaseEvent {
    class Shutter(val result: ShutterResult) : CaseEvent()
    class Beep(val value: Boolean) : CaseEvent()
    class Mic(val value: Boolean) : CaseEvent()
    class VideoResChanged : CaseEvent()
    class ImageResChanged : CaseEvent()

    companion object {
        /** The camera's Beep menu value changed. */
        fun BeepChanged(value: Boolean): CaseEvent = Beep(value)

        /** The camera's SoundIndicator (microphone) menu value changed. */
        fun SoundIndicatorChanged(value: Boolean): CaseEvent = Mic(value)
    }
}
