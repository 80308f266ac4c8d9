/*
 * Shows the sign-up layout and wires its back button to SignUpBackClickListener. Views are looked
 * up by id once and kept in viewCache.
 */
package com.renvofen.minidv.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.SignUpBackClickListener;

import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

public final class SignUpActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinkedHashMap viewCache = new LinkedHashMap();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewCached, or the back-button lookup returns null.
        setContentView(R.layout.activity_sign_up);
         ((PressImageView)findViewCached(R.id.back)).setOnClickListener(new SignUpBackClickListener(0, this));

    }

    /**
     * A found view is cached by id; a missing one is not, so each call for it retries
     * findViewById.
     */
    private View findViewCached(int id) {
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
