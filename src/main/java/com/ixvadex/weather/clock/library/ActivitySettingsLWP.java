/*
 * Shows a settings screen whose controls are radio groups and whose titles and button faces are
 * bitmaps rendered from zipped widget styles, and writes each choice straight to Constants.
 * onCreate picks a background by application id, then initComponents starts
 * LoadBitmapViewsAsyncTask and wires each radio group on the UI thread. Each group is wired the
 * same way: read the stored value, check the matching button, then attach a listener that maps the
 * checked button back to a value and stores it. The task renders the subtitle bitmaps and every
 * radio button's state drawable in doInBackground and hands each one to onProgressUpdate, which
 * applies it on the UI thread. getStateListDrawablesForRadioButton is the shared renderer for a
 * button's pressed, checked and default looks, and ads are shown unless a pro purchase or the
 * isActiveFullAdsSettings preference turns them off.
 */
package com.ixvadex.weather.clock.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.animated3d.R;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;
import com.ixvadex.widgetdesign.pojo.WidgetStyle;
import com.ixvadex.widgetdesigncommonlibrary.GenerateBitmap;
import com.ixvadex.widgetdesigncommonlibrary.HelperWidgetStyle;

import java.util.ArrayList;

/**
 * initializeAds and reportFirebaseEventScreen are not defined here and come from the
 * FragmentActivityAbstractAds superclass chain.
 */
public class ActivitySettingsLWP extends FragmentActivityAbstractAds {
	HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set first, since every findViewById below and in initComponents looks
		// up views inside it.
		setContentView(R.layout.activity_settings_lwp);
		
		// Application id 9 keeps the layout's own background. Id 2 uses plain black, 1 a fixed
		// drawable, and 4 a drawable chosen by HelperWeatherClockLibrary. Any other id also leaves
		// the layout background unchanged.
		if(Constants.getApplicationWeatherClockId()!=9){
			if (Constants.getApplicationWeatherClockId() == 2){
				RelativeLayout relativeLayoutForSettings = findViewById(R.id.relativeLayoutForSettings);
				relativeLayoutForSettings.setBackgroundColor(Color.BLACK);
			}
			else if (Constants.getApplicationWeatherClockId() == 1){
				RelativeLayout relativeLayoutForSettings = findViewById(R.id.relativeLayoutForSettings);
				relativeLayoutForSettings.setBackgroundResource(R.drawable.main_background_0);
			}
			else if(Constants.getApplicationWeatherClockId() == 4){
	        	RelativeLayout relativeLayoutForSettings = findViewById(R.id.relativeLayoutForSettings);
				relativeLayoutForSettings.setBackgroundResource(HelperWeatherClockLibrary.getBackgroundMainDrawableResId(this));
	        }
		}
		
		initComponents();

		reportFirebaseEventScreen("screen_activity_settings");
		manageAds();
	}
	
	/**
	 * Manage showing ads view
	 */
	private void manageAds() {
		
		// There are three outcomes. A pro purchase hides the banner container, and so does the
		// isActiveFullAdsSettings preference, which reads as false when missing. Otherwise the
		// banner is loaded into linearLayoutForAd, with personalization decided by
		// Constants.isPersonalizedAdsAllowed.
		if(Constants.isBuyProPurchased(getApplicationContext())){
			
			removeAds();
			
			return;
		}
		else if(getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isActiveFullAdsSettings",false)){
			removeAds();
			
			return;
		}
		else{
			LinearLayout linearLayoutForAd = (LinearLayout)findViewById(R.id.linearLayoutForAd);
			//if ads will be shown, dont apply padding to the bottom
			LinearLayout linearLayoutSettingsFragmentContainer = (LinearLayout)findViewById(R.id.linearLayoutSettingsFragmentContainer);
			linearLayoutSettingsFragmentContainer.setPadding(0, 0, 0, 0);
			
			initializeAds(linearLayoutForAd, Constants.isPersonalizedAdsAllowed(this));
		}
		
	}

	@Override
	protected void onResume() {

		super.onResume();
		
    	// This is checked again on every resume, so a purchase completed while the activity was
    	// paused hides the banner without recreating the screen.
    	if(Constants.isBuyProPurchased(getApplicationContext())){
			
			removeAds();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	/**
	 * Uses GONE rather than INVISIBLE so the collapsed banner container takes no layout space, and
	 * clears the fragment container's padding to match.
	 */
	public void removeAds(){
		//hide ads completely
		LinearLayout linearLayoutBannerContainer = findViewById(R.id.linearLayoutBannerContainer);
		linearLayoutBannerContainer.setVisibility(View.GONE);
		
		LinearLayout linearLayoutSettingsFragmentContainer = findViewById(R.id.linearLayoutSettingsFragmentContainer);
		linearLayoutSettingsFragmentContainer.setPadding(0, 0, 0, 0);
		
	}
	
	private void initComponents() {

		// Times only the synchronous setup. The bitmap work started on the next line keeps running
		// after the log call and is not included in the figure.
		long startTime = System.currentTimeMillis();
		
		// Started first so rendering overlaps the synchronous wiring below. Its results reach the
		// views through onProgressUpdate, which runs on the UI thread, so they are applied only
		// after onCreate has returned.
		new LoadBitmapViewsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		setTitles();
		manageUseSelectedCity(ActivitySettingsLWP.this);
		manageSoundLWP(ActivitySettingsLWP.this);
		manageToggleButtonPrecipTypeLWP();
		manageToggleButtonWindLWP();
		manageToggleButtonCloudLWP();
		Log.d(Constants.LOG_TAG, "setFifthFragmentLayout operation time="+(System.currentTimeMillis()-startTime));
	}

	private void setTitles()
	{
		// Unlike the subtitles, the header is rendered synchronously on the UI thread, in the
		// primary glow color.
		int color = ApplicationMain.getIntegerPrimaryGlowColor(this);

		ImageView imageViewSettingsHeader = findViewById(R.id.textViewSettingsHeader); 

		GenerateBitmap generateBitmap = new GenerateBitmap();
		WidgetStyle widgetStyleTitle = GenerateBitmap.getWidgetStyleFromZipByZipName(this, "main", "widget_text_settings_header_big.zip");

		HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyleTitle, color);
		// The header text comes from the ImageView's tag, so the layout must give that view a
		// String tag; any other tag type throws ClassCastException at this cast.
		HelperWidgetStyle.changeWidgetStyleFontText(widgetStyleTitle, (String) imageViewSettingsHeader.getTag(), "B");
		imageViewSettingsHeader.setImageBitmap(generateBitmap.getBitmapByWidgetStyle(this, widgetStyleTitle));
	}

	
	/**
	 * Generate bitmap for a ImageView title, using the view's tag as text
	 * @param imageView view whose tag holds the title text
	 * @param widgetStyleTitle style used to draw the title
	 * @return the generated title bitmap
	 */
	public static Bitmap getBitmapForTitle(Activity activity, ImageView imageView, WidgetStyle widgetStyleTitle, GenerateBitmap generateBitmap){
		// Changes the text of the passed style in place. When one style is reused for several
		// views, as manageSubTitles does, each call has to render right after setting its own
		// text, which this method does.
		HelperWidgetStyle.changeWidgetStyleFontText(widgetStyleTitle, (String) imageView.getTag());
		return generateBitmap.getBitmapByWidgetStyle(activity, widgetStyleTitle);
	}
	
	public void manageUseSelectedCity(final Activity activity){
		boolean isUseSelectedCityLWP = Constants.isUseSelectedCityLWP(activity);
		
		// Both faces use the same style file and glow size 25 and differ only in the label passed
		// as text.
		StateListDrawable radioButtonOffUseSelectedCitySLD = getStateListDrawablesForRadioButton(activity, "widget_text_radio_button.zip", activity.getString(R.string.capital_off), 25);
		StateListDrawable radioButtonOnUseSelectedCitySLD = getStateListDrawablesForRadioButton(activity, "widget_text_radio_button.zip", activity.getString(R.string.capital_on), 25);

		final RadioButton radioButtonOnUseSelectedCity = activity.findViewById(R.id.radioButtonOnUseSelectedCity);
		final RadioButton radioButtonOffUseSelectedCity = activity.findViewById(R.id.radioButtonOffUseSelectedCity);
		
		radioButtonOffUseSelectedCity.setBackground(radioButtonOffUseSelectedCitySLD);
		radioButtonOnUseSelectedCity.setBackground(radioButtonOnUseSelectedCitySLD);

		
		// Compound drawables and text are cleared so the generated background bitmap, which
		// already has the label drawn into it, is the only thing shown on each button.
		radioButtonOnUseSelectedCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonOffUseSelectedCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		radioButtonOffUseSelectedCity.setText("");
		radioButtonOnUseSelectedCity.setText("");
		
		final RadioGroup radioGroupUseSelectedCityChoice = activity.findViewById(R.id.radioGroupUseSelectedCityChoice);
		final RadioGroup radioGroupPrecipType = findViewById(R.id.radioGroupPrecipType);
		final RadioGroup radioGroupWindLWPChoice = findViewById(R.id.radioGroupWindLWPChoice);
		final RadioGroup radioGroupCloudLWPChoice = findViewById(R.id.radioGroupCloudLWPChoice);
		
		// The initial state is applied with check() before the listener is attached, so restoring
		// the stored value does not write it back through Constants.
		if(isUseSelectedCityLWP){
			radioGroupUseSelectedCityChoice.check(radioButtonOnUseSelectedCity.getId());
			// When the selected city is used, the precipitation, wind and cloud groups become
			// INVISIBLE rather than GONE. They keep their space, so the rest of the layout doesn't
			// shift as this toggle changes.
			radioGroupPrecipType.setVisibility(View.INVISIBLE);
			radioGroupWindLWPChoice.setVisibility(View.INVISIBLE);
			radioGroupCloudLWPChoice.setVisibility(View.INVISIBLE);
		}
		else{
			radioGroupUseSelectedCityChoice.check(radioButtonOffUseSelectedCity.getId());
			radioGroupPrecipType.setVisibility(View.VISIBLE);
			radioGroupWindLWPChoice.setVisibility(View.VISIBLE);
			radioGroupCloudLWPChoice.setVisibility(View.VISIBLE);
		}

		radioGroupUseSelectedCityChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Compares the group's current checked id with the On button. Any other result
				// counts as off, including -1, which the group reports when nothing is checked.
				boolean isUseSelectedCityLWP = radioGroupUseSelectedCityChoice.getCheckedRadioButtonId() == radioButtonOnUseSelectedCity.getId();
				
				if(isUseSelectedCityLWP){
					radioGroupPrecipType.setVisibility(View.INVISIBLE);
					radioGroupWindLWPChoice.setVisibility(View.INVISIBLE);
					radioGroupCloudLWPChoice.setVisibility(View.INVISIBLE);
				}
				else{
					radioGroupPrecipType.setVisibility(View.VISIBLE);
					radioGroupWindLWPChoice.setVisibility(View.VISIBLE);
					radioGroupCloudLWPChoice.setVisibility(View.VISIBLE);
				}
				
				Constants.setUseSelectedCityLWP(ActivitySettingsLWP.this, isUseSelectedCityLWP);
			}
		});
	}

	/**
	 * Follows the same pattern as manageUseSelectedCity for the sound toggle.
	 * LoadBitmapViewsAsyncTask renders these two buttons again with the same style file, label and
	 * glow size 25, and that later background replaces the one set here.
	 */
	public void manageSoundLWP(final Activity activity){
		boolean isSoundOnLWP = Constants.isSoundOnLWP(activity);
		
		StateListDrawable radioButtonOffSoundLWPSLD = getStateListDrawablesForRadioButton(activity, "widget_text_radio_button.zip", activity.getString(R.string.capital_off), 25);
		StateListDrawable radioButtonOnSoundLWPSLD = getStateListDrawablesForRadioButton(activity, "widget_text_radio_button.zip", activity.getString(R.string.capital_on), 25);

		final RadioButton radioButtonOn = activity.findViewById(R.id.radioButtonOn);
		RadioButton radioButtonOff = activity.findViewById(R.id.radioButtonOff);
		
		radioButtonOff.setBackground(radioButtonOffSoundLWPSLD);
		radioButtonOn.setBackground(radioButtonOnSoundLWPSLD);

		
		radioButtonOn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonOff.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		radioButtonOff.setText("");
		radioButtonOn.setText("");
		
		final RadioGroup radioGroupSoundLWPChoice = activity.findViewById(R.id.radioGroupSoundLWPChoice);
		
		if(isSoundOnLWP){
			radioGroupSoundLWPChoice.check(radioButtonOn.getId());
		}
		else{
			radioGroupSoundLWPChoice.check(radioButtonOff.getId());
		}

		radioGroupSoundLWPChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				boolean isSoundOnLWP = radioGroupSoundLWPChoice.getCheckedRadioButtonId() == radioButtonOn.getId();

				Constants.setSoundOnLWP(ActivitySettingsLWP.this, isSoundOnLWP);
			}
		});
	}

	
	/**
	 * Stored values map to buttons as 0 none, 1 rain and anything else snow. For example, a stored
	 * 7 checks Snow and stays 7 until the user picks again, at which point the listener writes 2.
	 */
	private void manageToggleButtonPrecipTypeLWP() {
		int storedValue = Constants.getPrecipTypeLWP(this);
		
		// The backgrounds for these three buttons are not set in this method; they arrive from
		// LoadBitmapViewsAsyncTask.
		RadioButton radioButtonPrecipNone = findViewById(R.id.radioButtonPrecipNone);
		final RadioButton radioButtonPrecipRain = findViewById(R.id.radioButtonPrecipRain);
		final RadioButton radioButtonPrecipSnow = findViewById(R.id.radioButtonPrecipSnow);
		
		radioButtonPrecipNone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonPrecipRain.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonPrecipSnow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        
		radioButtonPrecipNone.setText("");
		radioButtonPrecipRain.setText("");
		radioButtonPrecipSnow.setText("");
		
		final RadioGroup radioGroupPrecipType = findViewById(R.id.radioGroupPrecipType);
		
		if(storedValue==0){
			radioGroupPrecipType.check(radioButtonPrecipNone.getId());
		}
		else if(1==storedValue){
			radioGroupPrecipType.check(radioButtonPrecipRain.getId());
		}
		else{
			radioGroupPrecipType.check(radioButtonPrecipSnow.getId());
		}
		
		radioGroupPrecipType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Starts at 0, so if none of the three ids matches the checked id, None (0) is
				// stored.
				int selectedPrecipType = 0;
				
				if(radioGroupPrecipType.getCheckedRadioButtonId()==radioButtonPrecipNone.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonPrecipNone checked");
					selectedPrecipType = 0;
				}
				else if(radioGroupPrecipType.getCheckedRadioButtonId()==radioButtonPrecipRain.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonPrecipRain checked");
					selectedPrecipType = 1;
				}
				else if(radioGroupPrecipType.getCheckedRadioButtonId()==radioButtonPrecipSnow.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonPrecipSnow checked");
					selectedPrecipType = 2;
				}
				
				Constants.setPrecipTypeLWP(ActivitySettingsLWP.this, selectedPrecipType);
			}
		});
		
		
	}
	
	/**
	 * Stored values map as 0 low, 1 medium and any other value high. The listener writes back only
	 * 0, 1 or 2, falling back to 0 when no button matches.
	 */
	private void manageToggleButtonWindLWP() {
		int storedValue = Constants.getWindTypeLWP(this);
		
		RadioButton radioButtonWindLow = findViewById(R.id.radioButtonWindLow);
		final RadioButton radioButtonWindMedium = findViewById(R.id.radioButtonWindMedium);
		final RadioButton radioButtonWindHigh = findViewById(R.id.radioButtonWindHigh);
		
		radioButtonWindLow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonWindMedium.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonWindHigh.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        
		radioButtonWindLow.setText("");
		radioButtonWindMedium.setText("");
		radioButtonWindHigh.setText("");
		
		final RadioGroup radioGroupWindLWPChoice = findViewById(R.id.radioGroupWindLWPChoice);
		
		if(storedValue==0){
			radioGroupWindLWPChoice.check(radioButtonWindLow.getId());
		}
		else if(1==storedValue){
			radioGroupWindLWPChoice.check(radioButtonWindMedium.getId());
		}
		else{
			radioGroupWindLWPChoice.check(radioButtonWindHigh.getId());
		}

		radioGroupWindLWPChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				int windTypeIndex = 0;
				
				if(radioGroupWindLWPChoice.getCheckedRadioButtonId()==radioButtonWindLow.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonWindLow checked");
					windTypeIndex = 0;
				}
				else if(radioGroupWindLWPChoice.getCheckedRadioButtonId()==radioButtonWindMedium.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonWindMedium checked");
					windTypeIndex = 1;
				}
				else if(radioGroupWindLWPChoice.getCheckedRadioButtonId()==radioButtonWindHigh.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonWindHigh checked");
					windTypeIndex = 2;
				}
				
				Constants.setWindTypeLWP(ActivitySettingsLWP.this, windTypeIndex);
			}
		});
	}
	
	/**
	 * Stored values map as 0 none, 1 light and any other value medium. The listener writes back
	 * only 0, 1 or 2, with 0 when nothing matches.
	 */
	private void manageToggleButtonCloudLWP() {
		int storedValue = Constants.getCloudTypeLWP(this);
		
		RadioButton radioButtonCloudNone = findViewById(R.id.radioButtonCloudNone);
		final RadioButton radioButtonCloudLight = findViewById(R.id.radioButtonCloudLight);
		final RadioButton radioButtonCloudMedium = findViewById(R.id.radioButtonCloudMedium);
		
		radioButtonCloudNone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonCloudLight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		radioButtonCloudMedium.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        
		radioButtonCloudNone.setText("");
		radioButtonCloudLight.setText("");
		radioButtonCloudMedium.setText("");
		
		final RadioGroup radioGroupCloudLWPChoice = findViewById(R.id.radioGroupCloudLWPChoice);
		
		if(storedValue==0){
			radioGroupCloudLWPChoice.check(radioButtonCloudNone.getId());
		}
		else if(1==storedValue){
			radioGroupCloudLWPChoice.check(radioButtonCloudLight.getId());
		}
		else{
			radioGroupCloudLWPChoice.check(radioButtonCloudMedium.getId());
		}

		radioGroupCloudLWPChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				int cloudTypeIndex = 0;
				
				if(radioGroupCloudLWPChoice.getCheckedRadioButtonId()==radioButtonCloudNone.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonCloudNone checked");
					cloudTypeIndex = 0;
				}
				else if(radioGroupCloudLWPChoice.getCheckedRadioButtonId()==radioButtonCloudLight.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonCloudLight checked");
					cloudTypeIndex = 1;
				}
				else if(radioGroupCloudLWPChoice.getCheckedRadioButtonId()==radioButtonCloudMedium.getId()){
					Log.d(Constants.LOG_TAG, "radioButtonCloudMedium checked");
					cloudTypeIndex = 2;
				}
				
				Constants.setCloudTypeLWP(ActivitySettingsLWP.this, cloudTypeIndex);
			}
		});
	}
	
	
	
	/**
	 * Carries one view and the image prepared for it from doInBackground to onProgressUpdate. The
	 * ImageView constructor fills imageView and bitmapForView, the RadioButton constructor fills
	 * radioButton and stateListDrawableForButton, and the fields a constructor doesn't take stay
	 * null.
	 */
	public static class ViewBitmapPojo {
		ImageView imageView;
		Bitmap bitmapForView;
		ImageButton imageButton;
		StateListDrawable stateListDrawableForButton;
		RadioButton radioButton;
		
		public ViewBitmapPojo(RadioButton radioButton, StateListDrawable stateListDrawableForButton){
			this.stateListDrawableForButton = stateListDrawableForButton;
			this.radioButton = radioButton;
		}
		public RadioButton getRadioButton() {
			return radioButton;
		}
		public ViewBitmapPojo(ImageView imageView, Bitmap bitmapForView) {
			this.imageView = imageView;
			this.bitmapForView = bitmapForView;
		}
		public ImageView getImageView() {
			return imageView;
		}
		public Bitmap getBitmapForView() {
			return bitmapForView;
		}
		public ImageButton getImageButton() {
			return imageButton;
		}
		public StateListDrawable getStateListDrawableForButton() {
			return stateListDrawableForButton;
		}
	}

	/**
	 * Executed with no params, publishes one ViewBitmapPojo per rendered view, and its result list
	 * is always null. Rendering happens in doInBackground, while the views' images are only set in
	 * onProgressUpdate.
	 */
	private class LoadBitmapViewsAsyncTask extends
			AsyncTask<String, ViewBitmapPojo, ArrayList<ViewBitmapPojo>> {
		@Override
		protected void onPreExecute() {
			Log.d(Constants.LOG_TAG, "LoadBitmapViewsAsyncTask onPreExecute");

		}

		/**
		 * Subtitles are rendered and published before the radio faces, so their progress updates
		 * are delivered first. The null result leaves onPostExecute nothing to apply.
		 */
		@Override
		protected ArrayList<ViewBitmapPojo> doInBackground(String... params) {
			Log.d(Constants.LOG_TAG, "LoadBitmapViewsAsyncTask doInBackground");
			
			int color = ApplicationMain.getIntegerPrimaryGlowColor(ActivitySettingsLWP.this);

			manageSubTitles(color);
			
			manageToggleButtons(color);

			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(ViewBitmapPojo... values) {
			Log.d(Constants.LOG_TAG, "LoadBitmapViewsAsyncTask onProgressUpdate");
			// Each publishProgress call passes exactly one pojo, so only values[0] is read.
			ViewBitmapPojo viewBitmapPojo = values[0];
			// A pojo built with the RadioButton constructor leaves imageView null, so it reaches
			// the radio button branch below.
			if(viewBitmapPojo.getImageView()!=null){
				viewBitmapPojo.getImageView().setImageBitmap(viewBitmapPojo.getBitmapForView());
			}
			else if(viewBitmapPojo.getImageButton()!=null){
				viewBitmapPojo.getImageButton().setImageDrawable(viewBitmapPojo.getStateListDrawableForButton());
			}
			else{
				viewBitmapPojo.getRadioButton().setBackground(viewBitmapPojo.getStateListDrawableForButton());
			}
		}
		
		

		
		/**
		 * Uses three parallel arrays indexed by the same i: button id, style file and label. For
		 * example, i = 4 pairs radioButtonCloudLight with "light". Each array holds 11 entries. A
		 * new button must be added at the same position in all three, because a shorter file or
		 * text array throws ArrayIndexOutOfBoundsException in the loop below.
		 */
		private void manageToggleButtons(int color){
			int widgetIdsToggleButtonGroup[] = new int[]{
					R.id.radioButtonPrecipNone,
					R.id.radioButtonPrecipRain,
					R.id.radioButtonPrecipSnow,
					
					R.id.radioButtonCloudNone,
					R.id.radioButtonCloudLight,
					R.id.radioButtonCloudMedium,
					

					R.id.radioButtonWindLow,
					R.id.radioButtonWindMedium,
					R.id.radioButtonWindHigh,
					
					R.id.radioButtonOn,
					R.id.radioButtonOff
					
			};

			
			String widgetFileNamesArray[] = new String[]{
					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",

					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",
					
					
					
					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",

					"widget_text_radio_button.zip",
					"widget_text_radio_button.zip",
					
					
			};

			
			// The first nine labels are fixed lowercase strings. The last two come from string
			// resources and match the labels manageSoundLWP uses for the same buttons.
			String widgetFileTextArray[] = new String[]{
					"none","rain","snow",
					
					"none","light","medium",
					
					"low","medium","high",
					
					getString(R.string.capital_on),
					getString(R.string.capital_off),
			};
			
		

			for(int i=0;i<widgetIdsToggleButtonGroup.length;i++)
			{
				RadioButton radioButton = findViewById(widgetIdsToggleButtonGroup[i]);

				// Each button gets its own freshly built drawable with glow size 25. Publishing it
				// at once lets buttons update one by one instead of waiting for the whole loop.
				StateListDrawable stateListDrawableForButton = getStateListDrawablesForRadioButton(ActivitySettingsLWP.this, widgetFileNamesArray[i], widgetFileTextArray[i], 25);
				publishProgress(new ViewBitmapPojo(radioButton, stateListDrawableForButton));
			}
		}
		
		
		/**
		 * Manage subtitles
		 * @param color
		 */
		private void manageSubTitles(int color){
			// One GenerateBitmap and one style are shared by all five subtitles. Only the text
			// changes per view, taken from each ImageView's tag.
			GenerateBitmap generateBitmap = new GenerateBitmap();
			
			int[] imageViewIds = new int[]{
					R.id.textViewSoundLWPTitle,
					R.id.textViewUseSelectedCityTitle,
					R.id.textViewPrecipTypeTitle,
					R.id.textViewCloudTitle,
					R.id.textViewWindLWPTitle
			};


			// The glow color is set once before the loop. getBitmapForTitle changes only the text,
			// so every subtitle keeps this color.
			WidgetStyle widgetStyleTitle = GenerateBitmap.getWidgetStyleFromZipByZipName(ActivitySettingsLWP.this, "main", "widget_text_settings_titles.zip");
			HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyleTitle, color);
			
			for(int i=0;i<imageViewIds.length;i++){
				ImageView imageView = findViewById(imageViewIds[i]);
				Bitmap bitmap = getBitmapForTitle(ActivitySettingsLWP.this, imageView, widgetStyleTitle, generateBitmap);
				publishProgress(new ViewBitmapPojo(imageView, bitmap));
			}
		}

		/**
		 * Left empty because every view was already updated as its progress arrived.
		 */
		@Override
		protected void onPostExecute(ArrayList<ViewBitmapPojo> viewBitmapPojoList) {
		}
	}
	
	/**
	 * Generate a state list drawable with checked, pressed and default bitmaps for a radio button
	 * @param context
	 * @param widgetName style name in main folder
	 * @param text text drawn on the button, skipped if null
	 * @param glowSize glow size of the pressed state
	 */
	public static StateListDrawable getStateListDrawablesForRadioButton(Context context, String widgetName, String text, int glowSize){
		
		// One style object is changed step by step and rendered three times, so the order of the
		// steps matters: each bitmap reflects every change made before its render call.
		GenerateBitmap generateBitmap = new GenerateBitmap();
		WidgetStyle widgetStyleCheckBox = GenerateBitmap.getWidgetStyleFromZipByZipName(context, "main", widgetName);

		if(text!=null){
			HelperWidgetStyle.changeWidgetStyleFontText(widgetStyleCheckBox, text, "S");
		}

		int secondaryColor = ApplicationMain.getIntegerSecondaryMainColor(context);
		int primaryColor = ApplicationMain.getIntegerPrimaryMainColor(context);
		// The font main color defaults to white. Application id 1 swaps the roles, so with id 1
		// the checked text uses the primary main color, pressed uses the secondary color, and
		// default uses white.
		int fontMainColor = Color.WHITE;

        if(Constants.getApplicationWeatherClockId() == 1){
        	fontMainColor = ApplicationMain.getIntegerPrimaryMainColor(context);
        	primaryColor = Color.WHITE;
        }

		
		// For ids 4, 2 and 1, and when isApplicationUnityWeather is true, the text color changes
		// per state: checked uses fontMainColor, pressed the secondary color, and default
		// primaryColor. Every other build varies the glow instead: the primary glow color at size
		// 17 for checked, glowSize for pressed, and 5 for default.
		if(Constants.getApplicationWeatherClockId() == 4||
				Constants.getApplicationWeatherClockId() == 2||
				Constants.getApplicationWeatherClockId() == 1){
			HelperWidgetStyle.changeWidgetStyleFontMainColor(context, widgetStyleCheckBox, fontMainColor);
		}
		else if(Constants.isApplicationUnityWeather()){
			HelperWidgetStyle.changeWidgetStyleFontMainColor(context, widgetStyleCheckBox, fontMainColor);
		}
		else{
			HelperWidgetStyle.changeWidgetStyleFontGlowColor(widgetStyleCheckBox, ApplicationMain.getIntegerPrimaryGlowColor(context));
			HelperWidgetStyle.changeWidgetStyleFontGlowSize(widgetStyleCheckBox, 17);
		}

		// This is the checked look.
		Bitmap bitmapChecked = generateBitmap.getBitmapByWidgetStyle(context, widgetStyleCheckBox);

		
		// This sets up the pressed look. In the glow branch only the size changes, so the glow
		// color set for the checked bitmap carries over. Callers here pass 25, larger than the
		// checked 17 and the default 5.
		if(Constants.getApplicationWeatherClockId() == 4||
				Constants.getApplicationWeatherClockId() == 1||
				Constants.getApplicationWeatherClockId() == 2
				){
			HelperWidgetStyle.changeWidgetStyleFontMainColor(context, widgetStyleCheckBox, secondaryColor);
		}
		else if(Constants.isApplicationUnityWeather()){
			HelperWidgetStyle.changeWidgetStyleFontMainColor(context, widgetStyleCheckBox, secondaryColor);
		}
		else{
			HelperWidgetStyle.changeWidgetStyleFontGlowSize(widgetStyleCheckBox, glowSize);
		}
		
		Bitmap bitmapPressed = generateBitmap.getBitmapByWidgetStyle(context, widgetStyleCheckBox);
		
		// This sets up the default (unchecked, unpressed) look, rendered last from the same
		// mutated style.
		if(Constants.getApplicationWeatherClockId() == 4||
				Constants.getApplicationWeatherClockId() == 1||
				Constants.getApplicationWeatherClockId() == 2){
			HelperWidgetStyle.changeWidgetStyleFontMainColor(context, widgetStyleCheckBox, primaryColor);
		}
		else if(Constants.isApplicationUnityWeather()){
			HelperWidgetStyle.changeWidgetStyleFontMainColor(context, widgetStyleCheckBox, primaryColor);
		}
		else{
			HelperWidgetStyle.changeWidgetStyleFontGlowSize(widgetStyleCheckBox, 5);
		}
		
		Bitmap bitmapDefault = generateBitmap.getBitmapByWidgetStyle(context, widgetStyleCheckBox);

		// A StateListDrawable picks the first entry whose state set matches, so pressed is added
		// before checked; a button that is both pressed and checked shows the pressed bitmap.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] {android.R.attr.state_pressed},new BitmapDrawable(context.getResources(), bitmapPressed));
		stateListDrawable.addState(new int[] {android.R.attr.state_checked},new BitmapDrawable(context.getResources(), bitmapChecked));
		// While the window has no focus, a checked button keeps the checked bitmap.
		stateListDrawable.addState(new int[] {android.R.attr.state_checked, -android.R.attr.state_window_focused},new BitmapDrawable(context.getResources(), bitmapChecked));
		// WILD_CARD matches every state, so it has to stay the last entry; anything added after it
		// would never be chosen.
		stateListDrawable.addState(StateSet.WILD_CARD,new BitmapDrawable(context.getResources(), bitmapDefault));
		
		return stateListDrawable;
	}
}
