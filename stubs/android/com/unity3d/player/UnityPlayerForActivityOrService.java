// Stand-in for the Unity engine's player of an activity or a service (outside code, not rebuilt
// here): an empty FrameLayout in place of the scene. As the scene does once it has loaded, it
// calls the public onSceneLoaded() of its context after the first resume.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityPlayerForActivityOrService extends UnityPlayer
{
	public enum MemoryUsage
	{
		Medium, High, Critical
	}

	private final Context context;
	private final FrameLayout frameLayout;
	private boolean sceneLoadStarted;
	private boolean destroyed;

	public UnityPlayerForActivityOrService(Context context, IUnityPlayerLifecycleEvents lifecycleEvents)
	{
		this.context = context;
		this.frameLayout = new FrameLayout(context);
		this.frameLayout.setFocusable(true);
	}

	public FrameLayout getFrameLayout()
	{
		return frameLayout;
	}

	public void resume()
	{
		if (sceneLoadStarted)
		{
			return;
		}
		sceneLoadStarted = true;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!destroyed)
				{
					callSceneLoaded();
				}
			}
		});
	}

	private void callSceneLoaded()
	{
		Method onSceneLoaded;
		try
		{
			onSceneLoaded = context.getClass().getMethod("onSceneLoaded");
		}
		catch (NoSuchMethodException e)
		{
			// a context without the callback, such as the wallpaper service
			return;
		}
		try
		{
			onSceneLoaded.invoke(context);
		}
		catch (InvocationTargetException e)
		{
			throw new RuntimeException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void pause()
	{
	}

	public void destroy()
	{
		destroyed = true;
		frameLayout.removeAllViews();
	}

	public void newIntent(Intent intent)
	{
	}

	public void windowFocusChanged(boolean hasFocus)
	{
	}

	public void configurationChanged(Configuration newConfig)
	{
	}

	public void onTrimMemory(MemoryUsage memoryUsage)
	{
	}

	public void addPermissionRequest(PermissionRequest permissionRequest)
	{
	}

	public void permissionResponse(Activity activity, int requestCode, String[] permissions, int[] grantResults)
	{
	}
}
