/* Stand-in for Android Studio (no registry serves it): only the members this plug-in calls. */
package com.android.tools.idea.observable;

public interface InvalidationListener {
    void onInvalidated();
}
