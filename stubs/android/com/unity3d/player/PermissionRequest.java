// Stand-in for the Unity engine's permission request (outside code, not rebuilt here); only the
// scene, which is not rebuilt, creates one.
package com.unity3d.player;

public class PermissionRequest
{
}
