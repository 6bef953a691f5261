/*
 * Keeps the bottom navigation view passed to the constructor in a single final field.
 */
package binding;

import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationBinding {
    public final BottomNavigationView navigation;

    public NavigationBinding(RelativeLayout relativeLayout, BottomNavigationView bottomNavigationView) {
        this.navigation = bottomNavigationView;
    }
}
