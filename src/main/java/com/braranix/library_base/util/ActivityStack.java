/*
 * Keeps a process-wide registry of live activities on a Stack, newest on top, and finishes them by
 * class or all at once. The static finish methods work on the single instance's stack and remove
 * entries themselves. When each finished activity later reaches onDestroy and calls remove, that
 * call finds nothing and does nothing.
 */
package com.braranix.library_base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The activities alive in the app, in the order they were created. BaseActivity adds each one in
 * onCreate and removes it in onDestroy.
 */
public class ActivityStack {

    private static ActivityStack instance;

    /**
     * Stack extends Vector, so each single call is synchronized, but a loop over it is not.
     */
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.push(activity);
    }

    public boolean contains(Activity activity) {
        return activities.contains(activity);
    }

    public void remove(Activity activity) {
        // Removes the first matching entry; an activity not on the stack is ignored.
        activities.remove(activity);
    }

    /**
     * Finishes every activity alive of the given class and takes it off the stack.
     */
    public static void finishActivity(Class<? extends Activity> cls) {
        Stack<Activity> activities = getInstance().activities;
        // Loops over a copy, because removing from the stack while iterating it would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: an activity whose class is a subclass of cls is not finished.
            if (activity.getClass() == cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * Finishes the activities above the newest one of the given class, which stays open; nothing
     * when none of that class is alive.
     */
    public static void finishUntil(Class<? extends Activity> cls) {
        Stack<Activity> activities = getInstance().activities;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                // Everything above index i is finished. E.g. with A, B, C, D from oldest to newest
                // and cls the class of B, C and D are finished, and A and B stay.
                for (Activity activity : new ArrayList<>(activities.subList(i + 1, activities.size()))) {
                    activity.finish();
                    activities.remove(activity);
                }
                return;
            }
        }
    }

    /**
     * Finishes every activity alive and empties the stack.
     */
    public static void clear() {
        Stack<Activity> activities = getInstance().activities;
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Emptied here rather than entry by entry in onDestroy, since finish only schedules the
        // destruction.
        activities.clear();
    }
}
