/*
 * Base for screens that host fragments. onCreate registers the activity in the shared activity
 * list, sets the layout and gets the view model for the class ViewModelUtils names. It then wires
 * the model's loading signals to a progress dialog and only after that calls initContent, so a
 * subclass's initContent already has viewModel set. App-wide events are forwarded to onAppEvent.
 * Back pops the fragment stack until one entry is left, then closes the screen, and onDestroy
 * takes the activity out of the list again.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drameria.common.base.BaseActivityInitClosure;

import androidx.fragment.app.Fragment;
import app.media.ProgressDialogHelper;
import com.renvofen.minidv.R;
import kotlin.jvm.internal.Intrinsics;
import me.yokeyword.fragmentation.SupportActivity;
import state.AppState;
import util.ViewModelUtils;
import app.viewmodel.BaseViewModel;

public abstract class BaseFragmentActivity<VM extends BaseViewModel> extends SupportActivity {
    public static final int INIT_VALUE = 0;
    public VM viewModel;

    public abstract int getLayoutId();

    public abstract void initContent(Bundle bundle);

    /** Shows the page's fragment as the root of its back stack. */
    public final void showFragment(Fragment fragment) {
        // The transaction goes on the back stack so onBackPressed counts it. When only this entry
        // is left, back finishes the activity instead of leaving the container empty.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStack.activities.add(this);
        setContentView(getLayoutId());
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        ViewModel viewModel2 = new ViewModelProvider(this).get(ViewModelUtils.getVmClazz(this));
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this).get(getVmClazz(this))");
        this.viewModel = (VM) viewModel2;
        getLifecycle().addObserver(new BaseActivityInitClosure(this));
        VM vm = this.viewModel;
        if (vm != null) {
            // A message id of -1 shows the dialog with empty text. Any other id is looked up as a
            // string resource.
            vm.getLoadingChange().getShowLoading().observe(this, msgId -> ProgressDialogHelper.show(this, msgId == -1 ? "" : getString(msgId), ReturnUnitCallback.INSTANCE));
            VM vm2 = this.viewModel;
            if (vm2 != null) {
                vm2.getLoadingChange().getDismissLoading().observe(this, new MultiObserver(0, this));
                initContent(bundle);
                ((AppState) AppState.instance.getValue()).appEvents.observe(this, state -> onAppEvent(state));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override
    public final void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            supportFragmentManager2.popBackStack();
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityStack.activities.remove(this);
    }

    /** App-wide event hook (network state); each activity observes with its own instance. */
    public void onAppEvent(state.LoadingState state) {
    }
}
