/*
 * Shared list that BaseActivity adds itself to in onCreate and removes itself from in onDestroy.
 */
package app.base;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityStack {
    public static final ArrayList<AppCompatActivity> activities = new ArrayList<>();
}
