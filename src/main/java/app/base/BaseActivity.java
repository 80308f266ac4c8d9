/*
 * Base for activities that own a view model. The final onCreate sets the layout, creates the view
 * model, wires the loading observers and app events, and then hands control to the subclass hooks.
 * Each instance is listed in ActivityStack from onCreate to onDestroy. Activity results go to
 * whichever resultCallback is set when they arrive.
 */
package app.base;

import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.drameria.common.base.BaseSupportActivityInitClosure;

import kotlin.jvm.internal.Intrinsics;
import player.PlayerErrorListener;
import player.PlayerInfoListener;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import state.AppState;
import util.ViewModelUtils;
import app.viewmodel.BaseViewModel;

public abstract class BaseActivity<VM extends BaseViewModel> extends SupportActivity {
    public VM viewModel;
    /**
     * Replace this to handle results from the launcher registered in the constructor; the default
     * ignores them.
     */
    public IgnoreResultLambda resultCallback = IgnoreResultLambda.INSTANCE;

    public abstract int getLayoutId();

    public abstract void initView(Bundle bundle);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStack.activities.add(this);
        // A layout id of -1 skips setting a layout here.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
        // The view model must be set before the observers below and before initView, since each of
        // them reads it through getViewModel.
        this.viewModel = (VM) new ViewModelProvider(this).get(ViewModelUtils.getVmClazz(this));
        getLifecycle().addObserver(new BaseSupportActivityInitClosure(this));
        getViewModel().getLoadingChange().getShowLoading().observe(this, new PlayerErrorListener(this));
        getViewModel().getLoadingChange().getDismissLoading().observe(this, new PlayerInfoListener(this));
        // initView runs only once the view model and loading observers exist, and afterInit runs
        // after it.
        initView(bundle);
        afterInit();
        AppState.instance.getValue().appEvents.observe(this, state -> onAppEvent(state));
    }

    public void afterInit() {
    }

    public final VM getViewModel() {
        VM vm = this.viewModel;
        if (vm != null) {
            return vm;
        }
        // Reached only if this is called before onCreate assigns the view model; the call throws,
        // so the throw null never runs.
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override // me.yokeyword.fragmentation.SupportActivity
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public BaseActivity() {
        // Registration happens at construction, before the activity starts, as the result API
        // requires; each result is passed to the resultCallback current at delivery time.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> resultCallback.invoke(result));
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
