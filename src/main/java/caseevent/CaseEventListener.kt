package caseevent

/** A screen that listens to the camera's events. */
interface CaseEventListener {
    fun onCaseEventChange(caseEvent: CaseEvent)
}
