// Stand-in for Unity's player class (Unity is not served by any registry): only the members that
// Admob uses. It holds the activity that Unity hands the plug-in and logs what the game receives.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Only logs here; Unity delivers the message to the named object's method.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
