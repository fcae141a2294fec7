/*
 * Keeps a process-wide list of activities. onCreate publishes the Application in a static field,
 * callers add and remove activities, and AppExit finishes all of them at once. getInstance gives
 * null until Android has run onCreate.
 */
package com.telderia.tank;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the game's activities so that they can be finished together.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	/**
	 * Holds strong references, so a recorded activity stays reachable until finishActivity or
	 * AppExit drops it.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void finishActivity(Activity activity) {
		activityList.remove(activity);
		activity.finish();
	}

	/**
	 * Finishes every recorded activity; the process itself goes on.
	 */
	public void AppExit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared after the loop rather than inside it, since removing from a list while a
		// for-each loop walks it throws ConcurrentModificationException.
		activityList.clear();
	}
}
