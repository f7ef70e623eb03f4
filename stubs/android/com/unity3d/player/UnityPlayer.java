// Stand-in for the Unity engine's player (outside code, not rebuilt here): it draws no scene and
// writes each message sent to the scene to the Android log as "gameObject.method(value)".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static final String LOG_TAG = "UnityStandIn";

	public static void UnitySendMessage(String gameObject, String methodName, String value)
	{
		Log.i(LOG_TAG, gameObject + "." + methodName + "(" + value + ")");
	}
}
