/*
 * Coroutine exception handler placed in a CaseScope's context: it logs each error it receives
 * under the CaseScope class name and then posts the throwable to the scope's lazily created errors
 * LiveData.
 */
package app.camera;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final CaseScope owner;

    public ErrorHandler(CaseScope caseScope) {
        // Registers under the standard exception-handler key so a context lookup of that key finds
        // this element.
        super(CoroutineExceptionHandler.Key);
        this.owner = caseScope;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        Log.e(CaseScope.class.getSimpleName(), throwable.getLocalizedMessage(), throwable);

        // Publica o erro no LiveData do escopo
        ((MutableLiveData) this.owner.errors.getValue()).setValue(throwable);
    }
}
