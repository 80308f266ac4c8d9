package app.base;

import java.util.ArrayList;

import activity.HostActivity;

public final class ActivityStack {
    public static final ArrayList<HostActivity> activities = new ArrayList<>();
}
