package com.drameria.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.DismissLoadingObserver;
import app.base.FragmentResultCallback;
import app.base.FragmentRunnable;
import app.base.ShowLoadingObserver;

import app.viewmodel.BaseViewModel;

import java.util.LinkedHashMap;

import util.ViewModelUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {

    public static final int DEFAULT_VALUE;

    public boolean needLoadData = true;

    public VM viewModel;

    public View rootView;
    public LinkedHashMap cache;

    public DefaultResultHandler resultHandler = DefaultResultHandler.instance;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract int layoutId();


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId(), container, false);
        this.rootView=rootView;
        rootView.setOnClickListener(null);
        return this.rootView;
    }

    @Override
    public final void N() {
        super.N();
        this.cache.clear();
    }

    @Override
    public final void S() {
        super.S();
        if (R.b == Lifecycle.State.STARTED && needLoadData){
            final View view = E;
                if (view!=null){
                    view.post(new FragmentRunnable(0, this));
                }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        needLoadData=true;
        ViewModel vm = new ViewModelProvider(this).get((Class) ViewModelUtils.getVmClazz(this));
       viewModel= (VM) vm;
        R.a(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                viewModel.addLifecycleEventStateChanged(event);
            }
        });

        initView(savedInstanceState);
        viewModel.getLoadingChange().getShowLoading().observe(this, new ShowLoadingObserver(this));
        viewModel.getLoadingChange().getDismissLoading().observe(this, new DismissLoadingObserver(this));
    }

    public BaseFragment() {
        cache = new LinkedHashMap<>();
        c.c_2 resultContract = new c.c_2();
        e0(new FragmentResultCallback(this), resultContract);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        e.g_2 activity = (e.g_2) context;
    }

    public abstract  void initView(Bundle savedInstanceState);
}
