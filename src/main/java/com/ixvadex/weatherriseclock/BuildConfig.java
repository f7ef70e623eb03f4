package com.ixvadex.weatherriseclock;

import java.util.Date;

@SuppressWarnings("all")

public final class BuildConfig {

    public final static Date BUILD_DATE = new Date(
            // MOST IMPORTANT: needs milliseconds
            1618059193200L
    );

}
