/*
 * Lifecycle scaffolding for fragments built on the Fragmentation library's SupportFragment: it
 * inflates the subclass layout, fetches the typed view model, forwards view lifecycle events to
 * it, and wires loading observers. Once the view model is set, onViewCreated runs initView,
 * initExtra and initObserver in that order, so later hooks can rely on what earlier ones set up.
 * Activity results are routed through the replaceable resultHandler field, and popBack chooses
 * between popping a fragment and finishing the activity.
 */
package com.drameria.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.base.DeferredAction;
import app.base.DismissDialogObserver;
import app.base.MessageObserver;

import app.viewmodel.BaseViewModel;

import java.util.LinkedHashMap;

import me.yokeyword.fragmentation.SupportFragment;

import util.ViewModelUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseSupportFragment<VM extends BaseViewModel> extends SupportFragment {

    /**
     * 是否需要再次懒加载
     */
    public boolean needLoadData = true;

    public VM viewModel;

    public View rootView;



    public LinkedHashMap cache;


    // Read when each result arrives rather than at registration, so assigning a different handler
    // later redirects results; the default ignores them.
    public SupportDefaultResultHandler resultHandler = SupportDefaultResultHandler.instance;


    public final VM getViewModel() {
        return viewModel;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(layoutId(), container, false);
        rootView.setOnClickListener(null);
        return this.rootView;
    }

    public abstract int layoutId();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Delegates to clearCache so subclasses can override what is cleared when the view goes
        // away.
        clearCache();
    }

    public void clearCache() {
        this.cache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the deferred action only while STARTED, with needLoadData set and a view present.
        if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED && needLoadData){
            final View view = getView();
                if (view!=null){
                    view.post(new DeferredAction(1, this));
                }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        needLoadData=true;
        viewModel = (VM) new ViewModelProvider(this).get((Class) ViewModelUtils.getVmClazz(this));
        // Bound to the view, so a recreated view does not add a second observer.
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                BaseSupportFragment.this.getViewModel().addLifecycleEventStateChanged(event);
            }
        });

        initView(savedInstanceState);
        // These hooks run in this fixed order after initView, and both do nothing unless
        // overridden.
        initExtra();
        initObserver();
        getViewModel().getLoadingChange().getShowLoading().observe(getViewLifecycleOwner(), new MessageObserver(this));
        getViewModel().getLoadingChange().getDismissLoading().observe(getViewLifecycleOwner(), new DismissDialogObserver());
    }

    public BaseSupportFragment() {
        cache = new LinkedHashMap<>();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> resultHandler.invoke(result));
    }

    public void lazyInit() {

    }

    public void initExtra() {
    }

    public void initObserver() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppCompatActivity activity = (AppCompatActivity) context;
    }


    public abstract void initView(Bundle savedInstanceState);



    public void popBack() {
        // A back stack of 0 or 1 entries finishes the activity; with 3 entries, popBackStack
        // leaves 2.
        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            requireActivity().finish();
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
