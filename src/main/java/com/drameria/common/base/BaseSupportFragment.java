package com.drameria.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.base.SupportShowLoadingObserver;

import app.viewmodel.BaseViewModel;

import callbacks.SupportDismissLoadingObserver;
import callbacks.ViewRunnable;

import java.util.LinkedHashMap;

import results.SupportResultCallback;

import util.ViewModelUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseSupportFragment<VM extends BaseViewModel> extends za.g_2 {

    public static final int DEFAULT_VALUE;

    /**
     * 是否需要再次懒加载
     */
    public boolean needLoadData = true;

    public VM viewModel;

    public View rootView;



    public LinkedHashMap cache;


    public SupportDefaultResultHandler resultHandler = SupportDefaultResultHandler.instance;

    static {
        DEFAULT_VALUE = 0;
    }


    public final VM getViewModel() {
        return viewModel;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId(), container, false);
        this.rootView=rootView;
        rootView.setOnClickListener(null);
        return this.rootView;
    }

    public abstract int layoutId();


    @Override
    public void N() {
        super.N();
        clearCache();
    }

    public void clearCache() {
        this.cache.clear();
    }

    @Override
    public void S() {
        super.S();
        if (R.b == Lifecycle.State.STARTED && needLoadData){
            final View view = E;
                if (view!=null){
                    view.post(new ViewRunnable(1, this));
                }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        needLoadData=true;
        VM vm = (VM) new ViewModelProvider(this).get((Class) ViewModelUtils.getVmClazz(this));
        viewModel=vm;
        R.a(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                BaseSupportFragment.this.getViewModel().addLifecycleEventStateChanged(event);
            }
        });

        initView(savedInstanceState);
        initExtra();
        initObserver();
        getViewModel().getLoadingChange().getShowLoading().observe(this, new SupportShowLoadingObserver(this));
        getViewModel().getLoadingChange().getDismissLoading().observe(this, new SupportDismissLoadingObserver(2, this));
    }

    public BaseSupportFragment() {
        cache = new LinkedHashMap<>();
        e0(new SupportResultCallback(2, this), new c.c_2());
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
        e.g_2 activity = (e.g_2) context;
    }


    public abstract void initView(Bundle savedInstanceState);



    public void popBack() {
        if (f0().u().F() <= 1) {
            f0().finish();
        } else {
            androidx.fragment.app.c0_2 fragmentManager = f0().u();
            fragmentManager.v(fragmentManager.new o_2(null, -1, 0),false);
        }
    }

}
