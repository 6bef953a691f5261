package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookup: finds a view by id among the descendants of root (root itself is not
 * matched), or returns null.
 */
public final class ViewFinder {

    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) root;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
