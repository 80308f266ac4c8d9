/*
 * Base for fragments that inflate a layout chosen by the subclass, obtain a view model typed by
 * the subclass, forward view lifecycle events to it, and wire loading-dialog observers. The
 * framework calls onCreateView and then onViewCreated, where the view model is fetched before
 * initView runs, so subclasses can use viewModel inside initView. On resume a deferred action is
 * posted to the view while needLoadData is set, and needLoadData is reset to true each time a view
 * is created.
 */
package com.drameria.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.base.DeferredAction;
import app.base.DismissDialogObserver;
import app.base.FragmentResultHandler;
import app.base.MessageObserver;

import app.viewmodel.BaseViewModel;

import java.util.LinkedHashMap;

import util.ViewModelUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {

    public boolean needLoadData = true;

    public VM viewModel;

    public View rootView;
    public LinkedHashMap cache;

    public DefaultResultHandler resultHandler = DefaultResultHandler.instance;

    public abstract int layoutId();


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(layoutId(), container, false);
        rootView.setOnClickListener(null);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Empties the map at every view teardown; the map itself is created once in the
        // constructor and reused across views.
        this.cache.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posts only while the lifecycle reports STARTED and needLoadData is set; posting through
        // the view queues the action after the current main-thread message instead of running it
        // inside onResume.
        if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED && needLoadData){
            final View view = getView();
                if (view!=null){
                    view.post(new DeferredAction(0, this));
                }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        needLoadData=true;
        // ViewModelProvider(this) scopes the view model to the fragment, so a recreated view gets
        // the same instance back; the unchecked casts assume the class from ViewModelUtils matches
        // VM.
        viewModel = (VM) new ViewModelProvider(this).get((Class) ViewModelUtils.getVmClazz(this));
        // Bound to the view, so a recreated view does not add a second observer.
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                viewModel.addLifecycleEventStateChanged(event);
            }
        });

        initView(savedInstanceState);
        // Registered after initView and bound to the view's lifecycle owner, so these observers
        // are removed when the view is destroyed.
        viewModel.getLoadingChange().getShowLoading().observe(getViewLifecycleOwner(), new MessageObserver(this));
        viewModel.getLoadingChange().getDismissLoading().observe(getViewLifecycleOwner(), new DismissDialogObserver());
    }

    public BaseFragment() {
        cache = new LinkedHashMap<>();
        // Registering in the constructor meets the rule that result callbacks be registered before
        // the fragment is created.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentResultHandler(this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) context;
    }

    public abstract  void initView(Bundle savedInstanceState);
}
