/*
 * Turns each scheduled minutely job into a refresh broadcast limited to this package, so only
 * receivers in this app get it.
 */
package com.ixvadex.weather.clock.library;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.ixvadex.mobilerisecommonlibrary.Log;

public class JobServiceRemoteViewRefreshMinutely extends JobService
{

	@Override
	public boolean onStartJob(JobParameters params)
	{
		Log.i(Constants.LOG_TAG,"WigdetUpdate Examplesoft -- JobSchedule JobServiceRemoteViewRefreshMinutely onStartJob");
		Intent refreshIntent = new Intent(Constants.getACTION_REFRESH(this));
		refreshIntent.setPackage(getPackageName());
		sendBroadcast(refreshIntent);

		// Returning false tells the scheduler the job finished synchronously, so no jobFinished
		// call follows.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params)
	{
		Log.i(Constants.LOG_TAG,"WigdetUpdate Examplesoft -- JobSchedule JobServiceRemoteViewRefreshMinutely onStopJob");
		// Returning false asks the scheduler not to retry a job that was stopped.
		return false;
	}

}
