// Stand-in for the Unity engine's permission request callback (outside code, not rebuilt here).
package com.unity3d.player;

public interface IUnityPermissionRequestSupport
{
	void requestPermissions(PermissionRequest permissionRequest);
}
