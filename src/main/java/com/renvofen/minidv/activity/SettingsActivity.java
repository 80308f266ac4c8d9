/*
 * Shows a settings list driven by SettingsViewModel. initView registers this activity as the view
 * model's event receiver, and those callbacks then deliver preference lists, messages and exit
 * requests. The first onPreferenceLoad attaches a PreferenceAdapter to the RecyclerView, with
 * SettingsViewBuilder creating the row views. Later loads and reloads replace the adapter's list.
 * Changes made in the list go back to the view model, and a Wi-Fi disconnect event shows a message
 * and closes the screen.
 */
package com.renvofen.minidv.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.listeners.MicSettingsClickListener;
import preference.Preference;
import preference.PreferenceAdapter;
import preference.PreferenceValue;
import util.ToastUtils;

import com.drameria.acase.preferences.PreferenceAdapterKt;
import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.SettingsViewModel;

import java.util.LinkedHashMap;
import java.util.List;

public final class SettingsActivity extends BaseActivity<SettingsViewModel> implements SettingsViewModel.Event, Preference.Listener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null until the first onPreferenceLoad creates it.
     */
    public PreferenceAdapter preferenceAdapter;
    public LinkedHashMap viewCache = new LinkedHashMap();
    public final SettingsViewBuilder viewBuilder = new SettingsViewBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration gives the view model this activity as its event target, so its Event
        // callbacks reach the methods below.
        getViewModel().initEvent(this);
    }


    @Override
    public void afterInit() {
        ((PressImageView)findViewCached(R.id.viewBack)).setOnClickListener(new MicSettingsClickListener(1, this));
    }

    /**
     * Memoizes findViewById by id; missing views are not cached and are looked up again on each
     * call.
     */
    public final View findViewCached(int id){
        LinkedHashMap cache = viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onPreferenceLoad(List<? extends Preference> preferenceList) {
        RecyclerView viewRecyclerView=(RecyclerView)findViewCached(R.id.viewRecyclerView);
        // The adapter is created once and later loads reuse it.
        if (this.preferenceAdapter == null) {
            this.preferenceAdapter = PreferenceAdapterKt.setupPreferences(viewRecyclerView, this.viewBuilder, this);
        }
        PreferenceAdapter preferenceAdapters = this.preferenceAdapter;
        if (preferenceAdapters != null) {
            preferenceAdapters.setPreferences((List)preferenceList);
        }

    }

    @Override
    public void onPreferenceReLoad(List<? extends Preference> preferenceList) {
        // A reload that arrives before any load has created the adapter changes nothing.
        PreferenceAdapter preferenceAdapters = this.preferenceAdapter;
        if (preferenceAdapters != null) {
            preferenceAdapters.setPreferences((List)preferenceList);
        }
    }


    public void onBack() {
        ((SettingsViewModel)this.getViewModel()).onBack();
    }

    @Override
    public void onEnterTo(int viewID) {

    }

    @Override
    public void onExitSettings() {
        finish();
    }

    @Override
    public void onPreferenceChanged(Preference preference, boolean isDefaultChange, PreferenceValue newValue) {
        ((SettingsViewModel)this.getViewModel()).onPreferenceChange(preference);
    }

    @Override
    public void onOperationFailed() {
        ToastUtils.show(this, R.string.text_operation_failed);
    }

    @Override
    public void onOperationTips(int tipId) {
        ToastUtils.show(this, tipId);
    }

    @Override
    public void onToastMsg(int msgResId) {
        ToastUtils.show(this, msgResId);
    }

    @Override
    public void onResolutionChange(String resolution) {
    }

    @Override
    public void onWifiConnectDisconnect(boolean b) {
        // Shows the check-Wi-Fi message and closes, whatever the value of the flag.
        ToastUtils.show(this, R.string.check_wifi);
        finish();
    }
}
