package app.base;

import android.os.Bundle;
import android.support.v4.media.StringBuilderHelper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drameria.common.base.BaseSupportActivity$init$1;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import activity.HostActivity;
import contract.ResultContract;
import handler.ActivityResultHandler;
import handler.AppEventRefresh;
import kotlin.jvm.internal.Intrinsics;
import player.PlayerErrorListener;
import player.PlayerInfoListener;
import reflection.VmClassHelper;
import registry.DefaultRegistry;
import registry.ResultRegistry;
import state.AppState;
import support.BaseComponentActivity;
import app.viewmodel.BaseViewModel;

public abstract class BaseActivity<VM extends BaseViewModel> extends BaseComponentActivity {
    public static final int DEFAULT_VALUE = 0;
    public VM viewModel;
    public IgnoreResultLambda resultCallback = IgnoreResultLambda.INSTANCE;

    public abstract int getLayoutId();

    public abstract void initView(Bundle bundle);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<HostActivity> arrayList = ActivityStack.activities;
        ActivityStack.activities.add(this);
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        }
        ViewModel viewModel2 = new ViewModelProvider(this).get(VmClassHelper.getVmClazz(this));
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this).get(getVmClazz(this))");
        this.viewModel = (VM) viewModel2;
        lifecycleRegistry.addObserver(new BaseSupportActivity$init$1(this));
        getViewModel().getLoadingChange().getShowLoading().observe(this, new PlayerErrorListener(this));
        getViewModel().getLoadingChange().getDismissLoading().observe(this, new PlayerInfoListener(this));
        initView(bundle);
        afterInit();
        ((AppState) AppState.instance.getValue()).appEvents.observe(this, new AppEventRefresh(3, this));
    }

    public void afterInit() {
    }

    public final VM getViewModel() {
        VM vm = this.viewModel;
        if (vm != null) {
            return vm;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override // support.BaseComponentActivity
    public final ResultRegistry getRegistry() {
        return new DefaultRegistry();
    }

    public BaseActivity() {
        new LinkedHashMap();
        activityResultRegistry.register(StringBuilderHelper.create("activity_rq#").append(requestCounter.getAndIncrement()).toString(), this, new ResultContract(), new ActivityResultHandler(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ArrayList<HostActivity> arrayList = ActivityStack.activities;
        ActivityStack.activities.remove(this);
    }
}
