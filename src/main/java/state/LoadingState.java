package state;

/** An app-wide event that BaseActivity and the base fragments observe through AppState.appEvents. */
public class LoadingState {
}
