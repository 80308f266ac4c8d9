/*
 * Shows a screen whose back, sign-up and login buttons are each wired in onCreate to a listener
 * built with this activity and an integer code. findViewCached memoizes view lookups in viewCache
 * and caches only views that exist.
 */
package com.renvofen.minidv.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.NavigationClickListener;
import app.listeners.SettingClickListener;
import app.listeners.ShutterClickListener;

import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

public final class SigLogActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinkedHashMap viewCache = new LinkedHashMap();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first; otherwise the lookups below return null and
        // setOnClickListener throws a NullPointerException.
        setContentView(R.layout.activity_sig_log);
        ((PressImageView)findViewCached(R.id.back)).setOnClickListener(new NavigationClickListener(1, SigLogActivity.this));
        ((AppCompatButton)findViewCached(R.id.signUp)).setOnClickListener(new SettingClickListener(SigLogActivity.this, 1));
        ((AppCompatButton)findViewCached(R.id.login)).setOnClickListener(new ShutterClickListener(SigLogActivity.this, 1));

    }

    /**
     * Returns the cached view or looks it up; a null result is not stored, so it is looked up
     * again next time.
     */
    public final View findViewCached(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }


        return view;
    }
}
