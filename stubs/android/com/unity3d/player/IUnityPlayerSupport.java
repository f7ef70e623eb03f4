// Stand-in for the Unity engine's interface of a player's host (outside code, not rebuilt here).
package com.unity3d.player;

public interface IUnityPlayerSupport
{
	UnityPlayerForActivityOrService getUnityPlayerConnection();
}
