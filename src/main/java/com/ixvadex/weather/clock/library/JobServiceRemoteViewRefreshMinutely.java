package com.ixvadex.weather.clock.library;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.ixvadex.mobilerisecommonlibrary.Logger;

public class JobServiceRemoteViewRefreshMinutely extends JobService
{

	@Override
	public boolean onStartJob(JobParameters params)
	{
		Logger.info(AppConfig.LOG_TAG,"WigdetUpdate Examplesoft -- JobSchedule JobServiceRemoteViewRefreshMinutely onStartJob");
		Intent service = new Intent(AppConfig.getRefreshAction(this));
		service.setPackage(getPackageName());
		sendBroadcast(service);

		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params)
	{
		Logger.info(AppConfig.LOG_TAG,"WigdetUpdate Examplesoft -- JobSchedule JobServiceRemoteViewRefreshMinutely onStopJob");
		return false;
	}

}
