package com.brateria.naara;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Predicate;

/** Finds views in an activity's tree, as the tests look at what the app shows. */
final class TestPages {

    private TestPages() {}

    static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
