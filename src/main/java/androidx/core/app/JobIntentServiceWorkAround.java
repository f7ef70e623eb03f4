package androidx.core.app;

/**
 * A JobIntentService whose dequeueWork() returns null where the framework throws
 * SecurityException (work of a job that the system already ended), so the service stops instead
 * of crashing. It lives in androidx's package because dequeueWork() is package-private there.
 */
public abstract class JobIntentServiceWorkAround extends JobIntentService
{

	@Override
	GenericWorkItem dequeueWork()
	{
		try
		{
			return super.dequeueWork();
		}
		catch (SecurityException e)
		{
			return null;
		}
	}

}
