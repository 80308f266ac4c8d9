package app.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drameria.common.base.BaseActivity$init$1;

import java.util.ArrayList;

import activity.HostActivity;
import events.AppEventObserver;
import kotlin.jvm.internal.Intrinsics;
import loading.ShowLoadingObserver;
import reflection.VmClassHelper;
import state.AppState;
import app.viewmodel.BaseViewModel;

public abstract class BaseVmActivity<VM extends BaseViewModel> extends HostActivity {
    public static final int INIT_VALUE = 0;
    public VM viewModel;

    public abstract int getLayoutId();

    public abstract void initView(Bundle bundle);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<HostActivity> arrayList = ActivityStack.activities;
        ActivityStack.activities.add(this);
        setContentView(getLayoutId());
        ViewModel viewModel2 = new ViewModelProvider(this).get(VmClassHelper.getVmClazz(this));
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this).get(getVmClazz(this))");
        this.viewModel = (VM) viewModel2;
        lifecycleRegistry.addObserver(new BaseActivity$init$1(this));
        VM vm = this.viewModel;
        if (vm != null) {
            vm.getLoadingChange().getShowLoading().observe(this, new ShowLoadingObserver(1, this));
            VM vm2 = this.viewModel;
            if (vm2 != null) {
                vm2.getLoadingChange().getDismissLoading().observe(this, new MultiObserver(0, this));
                initView(bundle);
                ((AppState) AppState.instance.getValue()).appEvents.observe(this, new AppEventObserver(1, this));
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
        ArrayList<HostActivity> arrayList = ActivityStack.activities;
        ActivityStack.activities.remove(this);
    }
}
