/*
 * Plays live TV streams in a full-screen video view and lets a remote control switch channels,
 * browse categories and manage favourites. On creation it starts a background fetch of live
 * categories for the category list (listView2), binds the shared GlobalVariables.channel_list to
 * the channel list (listView1), and plays the channel at the intent's "Position" extra. Choosing a
 * category either loads stored favourites or runs a second background request that replaces the
 * shared channel list. Choosing a channel, or stepping left, right, next or back, stops the
 * stream, rebuilds videourl from host, user, password and stream id plus ".ts", and calls
 * PlayVideo. The field position indexes the shared list, flag records the last list toggle and
 * is_pause the pause state.
 */
package uth.iptv.slider.androidapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.SettingNotFoundException;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager.BadTokenException;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPlayer extends Activity implements OnClickListener {


	/**
	 * Posts the delayed hide of the progress bar on every channel-switch path; onCreate uses a
	 * local Handler of the same name instead.
	 */
	private Handler pdCanceller = new Handler();
	/**
	 * This starting value has no stream id; onCreate and every channel switch overwrite it before
	 * PlayVideo reads it, in the form LINK3 + "/live/" + user + "/" + password + "/" + id + ".ts",
	 * so stream id 12 ends in "/12.ts".
	 */
	String videourl = GlobalVariables.LINK3+"/live/"+GlobalVariables.User_Name+"/"+GlobalVariables.Pass_Word+"/";
	/**
	 * Categories shown in listView2: two fixed entries first, then the server's categories,
	 * rebuilt each time Get_Details runs.
	 */
	List<JSON_Category> post_list = new ArrayList<JSON_Category>();
	List<String> playlist = new ArrayList<String>();

	LockedPreference lockedPreference;
	SharedPreference sharedPreference;

	
	public ProgressBar progress;

	Button Record;
	LinearLayout channellist,favlist;
	private SeekBar seekBar;
	private ListView listView1; 
	private ListView listView2; 
	private ChannelListAdapter adapter;
	MyListAdapter2 myadapter;
	public int counter = 0;
	DefaultScalableVideoView videoView;
	Button Next,Back;
	/**
	 * 0 after a toggle hid the two lists, 1 after a toggle showed them; only the Down/Center
	 * toggles on the video view and Frame and their clicks update it, while other paths show or
	 * hide the lists without touching it.
	 */
	public int flag=0;
	/**
	 * 0 while playing, 1 after a pause through the pause controls; the pause toggles read it to
	 * decide between pause() and start().
	 */
	public int is_pause = 0;
	private Button Play,Pause,Reset;
	/**
	 * Set to 1 by the error listener and cleared by the prepared listener; the completion listener
	 * reloads the stream only while it is 0.
	 */
	public int IsError=0;

	private FrameLayout play_layout,pause_layout,back_layout,next_layout;
	private long startTime = 0L;
	private Handler customHandler = new Handler();
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	public String JSONSTRING = "";
	TextView timer,channelname, statustext;
	ImageView bgimage;
	LinearLayout Button_Layout;
	FrameLayout Frame;
	public JSONObject jsonobject;

	/**
	 * Index into GlobalVariables.channel_list of the channel now playing; the left, right, next
	 * and back steps move it by one within 0 to size minus 1.
	 */
	public int position = 0;
	private String current;
	/**
	 * Category id last chosen in listView2; Get_Channels compares each stream's category_id with
	 * it.
	 */
	public String cname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_player);
		

		lockedPreference = new LockedPreference();
		sharedPreference = new SharedPreference();
		GlobalVariables.Channel_Selected = 1;

		listView1 = (ListView) findViewById(R.id.listView1);
		// Binds the shared list as it stands on entry; the caller must have filled it, since
		// position below indexes it directly.
		adapter = new ChannelListAdapter(GlobalVariables.channel_list,this);
		listView1.setAdapter(adapter);
		progress = (ProgressBar) findViewById(R.id.progress);

		listView2 = (ListView) findViewById(R.id.listView2);
		channelname = (TextView) findViewById(R.id.channelname);
		
		// Runs asynchronously; myadapter stays null until its background step builds it, and the
		// listView2 key handler below reads myadapter, so it relies on this task having finished.
		new Get_Details().execute();
		
		// Enter and D-pad Center run the same steps; the handler returns false, so the list still
		// receives the key afterwards.
		listView2.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction()==KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_ENTER:


						cname = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
						
						
						// GlobalVariables.CNAME carries the chosen id to Get_Channels, which sends
						// it as category_id and filters streams by it.
						GlobalVariables.CNAME = cname;
						
						// The list gives ids: "0001" is FAVOURITES.
						if(cname.matches("0001"))
						{
							sharedPreference = new SharedPreference();
							GlobalVariables.channel_list = sharedPreference.getFavorites(DefaultPlayer.this);
							
							// Nothing stored: an empty list is bound and the break leaves the
							// switch, so the checks below are skipped.
							if(GlobalVariables.channel_list == null)
							{
								Toast.makeText(DefaultPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
								GlobalVariables.channel_list = new ArrayList<Channels>();
								adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
								listView1.setAdapter(adapter);
								listView1.requestFocus();
								break;
							}  
							else if(GlobalVariables.channel_list.size() == 0)
							{
								Toast.makeText(DefaultPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
								GlobalVariables.channel_list = new ArrayList<Channels>();
								adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
								listView1.setAdapter(adapter);
								listView1.requestFocus();
							}  
							if(GlobalVariables.channel_list != null)
							{
								adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
								listView1.setAdapter(adapter);
								listView1.requestFocus();
							}
						}
						else
						{
							// Any other id, including "0000" for POPULAR, fetches channels from
							// the server and rebinds listView1 when the request completes.
							new Get_Channels().execute(); 
						}
						break;

					case KeyEvent.KEYCODE_DPAD_CENTER:

						cname = myadapter.getItem(listView2.getSelectedItemPosition()).toString();
						
						
						GlobalVariables.CNAME = cname;
						
						if(cname.matches("0001"))
						{
							sharedPreference = new SharedPreference();
							GlobalVariables.channel_list = sharedPreference.getFavorites(DefaultPlayer.this);
							
							if(GlobalVariables.channel_list == null)
							{
								Toast.makeText(DefaultPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
								GlobalVariables.channel_list = new ArrayList<Channels>();
								adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
								listView1.setAdapter(adapter);
								listView1.requestFocus();
								break;
							}  
							else if(GlobalVariables.channel_list.size() == 0)
							{
								Toast.makeText(DefaultPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
								GlobalVariables.channel_list = new ArrayList<Channels>();
								adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
								listView1.setAdapter(adapter);
								listView1.requestFocus();
							}  
							if(GlobalVariables.channel_list != null)
							{
								adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
								listView1.setAdapter(adapter);
								listView1.requestFocus();
							}
						}
						else
						{
							new Get_Channels().execute(); 
						}
						
						break;

					}
				}
				return false;
			}
		});



		

		seekBar=(SeekBar)findViewById(R.id.seekBar1);
		// 255 is the top of the system SCREEN_BRIGHTNESS range, so the bar maps one to one onto
		// the setting.
		seekBar.setMax(255);

		// Defaults to 1 when the extra is missing; the value must be a valid index, for example 0
		// to 2 for a list of three channels, or get() throws.
		position = getIntent().getIntExtra("Position", 1);
		videourl = GlobalVariables.LINK3+
				"/live/" +
				GlobalVariables.User_Name + "/" +
				GlobalVariables.Pass_Word + "/" +
				GlobalVariables.channel_list.get(position).getID() + ".ts";
		float curBrightnessValue = 0.0F;
		try {
			// If the setting is not found the value stays 0, so the bar starts at its left end.
			curBrightnessValue = android.provider.Settings.System.getInt( 
					getContentResolver(), 
					android.provider.Settings.System.SCREEN_BRIGHTNESS); 
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		} 


		int screen_brightness=(int) curBrightnessValue;
		seekBar.setProgress(screen_brightness);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Shadows the activity's ProgressBar field inside this listener and only remembers the
			// last reported value.
			int progress=0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) 
			{
				progress = progresValue;
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Written once when the touch ends, not on every change; writing system settings
				// needs the app to hold the write-settings permission.
				android.provider.Settings.System.putInt(getContentResolver(), 
						android.provider.Settings.System.SCREEN_BRIGHTNESS, 
						progress);
			}
		});

		videoView=(DefaultScalableVideoView)findViewById(R.id.videoView1);
		videoView.requestFocus();
		// Keys while the video has focus: Center and Enter open both lists and focus the channel
		// list, Left and Right step channels, Up opens the control bar and Down toggles the lists.
		videoView.setOnKeyListener(new OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction()==KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_DPAD_CENTER:


						listView2.setVisibility(View.VISIBLE);
						listView1.setVisibility(View.VISIBLE);
						listView1.requestFocus();
						channelname.setVisibility(View.GONE);

						// Returning true consumes the key so the video view does not act on it as
						// well.
						return true;

					case KeyEvent.KEYCODE_ENTER:
						
						listView2.setVisibility(View.VISIBLE);
						listView1.setVisibility(View.VISIBLE);
						listView1.requestFocus();
						channelname.setVisibility(View.GONE);

						return true;
						
					case KeyEvent.KEYCODE_DPAD_RIGHT:

						ChannelRight();
						return true;

					case KeyEvent.KEYCODE_DPAD_LEFT:

						ChannelLeft();
						return true;

					// Up shows the control bar, which Up on its buttons hides again.
					case KeyEvent.KEYCODE_DPAD_UP:
						Button_Layout.setVisibility(View.VISIBLE);
						pause_layout.requestFocus();
						return true;

					case KeyEvent.KEYCODE_DPAD_DOWN:
						// Down toggles the lists by flag and then breaks out, so the method
						// returns false and the key is not consumed.
						if (flag == 0) {
							listView1.setVisibility(View.VISIBLE);
							listView2.setVisibility(View.VISIBLE);

							channelname.setVisibility(View.GONE);

							flag = 1;
						} else {
							listView1.setVisibility(View.GONE);
							listView2.setVisibility(View.GONE);
							videoView.requestFocus();
							channelname.setVisibility(View.GONE);
							flag = 0;
						}
						break;


					}
				}
				return false;
			}
		});


		bgimage = (ImageView) findViewById(R.id.bgimage);
		bgimage.setVisibility(View.GONE);

		Button_Layout = (LinearLayout) findViewById(R.id.ButtonLayout);
		channellist = (LinearLayout) findViewById(R.id.channellist);
		favlist = (LinearLayout) findViewById(R.id.favlist);

		timer = (TextView) findViewById(R.id.timer);
		Frame = (FrameLayout) findViewById(R.id.Frame);
		
		// Keys in the channel list: Right closes both lists and returns focus to the video; Center
		// and Enter play the selected channel.
		listView1.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction()==KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						listView1.setVisibility(View.GONE);
						listView2.setVisibility(View.GONE);
						channelname.setVisibility(View.GONE); 
						videoView.requestFocus();

						return true;

					case KeyEvent.KEYCODE_DPAD_CENTER:
						// The adapter item's text becomes the stream id in the URL, and the same
						// selection's text is compared with each channel ID to find the banner
						// name.
						String item = adapter.getItem(listView1.getSelectedItemPosition()).toString();
						position = listView1.getSelectedItemPosition();
						
						String channel = listView1.getSelectedItem().toString();
						
			        	for (int i = 0; i < GlobalVariables.channel_list.size(); i++) 
			        	{
			        		// matches is a whole-string regex test; if several channels match, the
			        		// last one sets the banner text.
			        		if(GlobalVariables.channel_list.get(i).getID().matches(channel))
			        		{
			        			channelname.setText(GlobalVariables.channel_list.get(i).getName());
			        		}
						}
						
						try
						{
							// The spinner is hidden after 15000 ms by the runnable below unless
							// the prepared or error listener has hidden it first.
							progress.setVisibility(View.VISIBLE);

							Runnable progressRunnable = new Runnable() {
								@Override
								public void run() {
									try
									{
										if (progress.getVisibility() == View.VISIBLE) {
											progress.setVisibility(View.GONE);
										}
									}
									catch(BadTokenException e)
									{

									} 
									catch(Exception e)
									{
										
									}
								}
							};

							pdCanceller.postDelayed(progressRunnable, 15000);

							// Playback is stopped before the URL changes; findViewById returns the
							// same view from the layout, so the listeners set later replace the
							// old ones on one view.
							videoView.stopPlayback();
							videoView.seekTo(0);
							videoView = null;
							videoView=(DefaultScalableVideoView)findViewById(R.id.videoView1);
							videoView.requestFocus();


							videourl = GlobalVariables.LINK3+
									"/live/" +
									GlobalVariables.User_Name + "/" +
									GlobalVariables.Pass_Word + "/" +
									item + ".ts";
							listView1.setVisibility(View.GONE);
							listView2.setVisibility(View.GONE);

							// The name banner is shown for 6000 ms, then the posted runnable hides
							// it.
							channelname.setVisibility(View.VISIBLE);

							Handler handler=new Handler();
							handler.postDelayed(new Runnable(){
								public void run(){

									channelname.setVisibility(View.GONE);
								}
							}, 6000);


							videoView.requestFocus();
							// PlayVideo reads videourl, so the URL must be built before this call.
							PlayVideo();

						}
						catch (Exception e)
						{
							// Any failure above only shows a toast, leaving whatever steps already
							// ran in place.
							Toast.makeText(DefaultPlayer.this, "Error", Toast.LENGTH_LONG).show();

						}

						return true;

					case KeyEvent.KEYCODE_ENTER:
						
						// Same steps as D-pad Center above, repeated for the Enter key.
						String item2 = adapter.getItem(listView1.getSelectedItemPosition()).toString();
						position = listView1.getSelectedItemPosition();
						
						String channel2 = listView1.getSelectedItem().toString();
						
			        	for (int i = 0; i < GlobalVariables.channel_list.size(); i++) 
			        	{
			        		if(GlobalVariables.channel_list.get(i).getID().matches(channel2))
			        		{
			        			channelname.setText(GlobalVariables.channel_list.get(i).getName());
			        		}
						}
						
						try
						{
							progress.setVisibility(View.VISIBLE);

							Runnable progressRunnable = new Runnable() {
								@Override
								public void run() {
									try
									{
										if (progress.getVisibility() == View.VISIBLE) {
											progress.setVisibility(View.GONE);
										}
									}
									catch(BadTokenException e)
									{

									} 
									catch(Exception e)
									{
										
									}
								}
							};

							pdCanceller.postDelayed(progressRunnable, 15000);

							videoView.stopPlayback();
							videoView.seekTo(0);
							videoView = null;
							videoView=(DefaultScalableVideoView)findViewById(R.id.videoView1);
							videoView.requestFocus();


							videourl = GlobalVariables.LINK3+
									"/live/" +
									GlobalVariables.User_Name + "/" +
									GlobalVariables.Pass_Word + "/" +
									item2 + ".ts";
							listView1.setVisibility(View.GONE);
							listView2.setVisibility(View.GONE);

							channelname.setVisibility(View.VISIBLE);

							Handler handler=new Handler();
							handler.postDelayed(new Runnable(){
								public void run(){

									channelname.setVisibility(View.GONE);
								}
							}, 6000);


							videoView.requestFocus();
							PlayVideo();

						}
						catch (Exception e)
						{
							Toast.makeText(DefaultPlayer.this, "Error", Toast.LENGTH_LONG).show();

						}
						
						return true;
					}
				}
				return false;
			}
		});

		// Keys on the outer frame: Down and Center toggle both lists by flag, Left and Right step
		// channels.
		Frame.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction()==KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
					case KeyEvent.KEYCODE_DPAD_DOWN:
						if (flag == 0) {
							listView1.setVisibility(View.VISIBLE);
							listView2.setVisibility(View.VISIBLE);
							flag = 1;
						} else {
							listView1.setVisibility(View.GONE);
							listView2.setVisibility(View.GONE);
							videoView.requestFocus();
							flag = 0;
						}
						return true;


					case KeyEvent.KEYCODE_DPAD_RIGHT:

						ChannelRight();

						return true;

					case KeyEvent.KEYCODE_DPAD_LEFT:
						ChannelLeft();

						return true;

					case KeyEvent.KEYCODE_DPAD_CENTER:
						if (flag == 0) {
							listView1.setVisibility(View.VISIBLE);
							listView2.setVisibility(View.VISIBLE);
							flag = 1;
						} else {
							listView1.setVisibility(View.GONE);
							listView2.setVisibility(View.GONE);
							videoView.requestFocus();
							flag = 0;
						}
						return true;

					// Enter only flips flag and, when it was 1, refocuses the video; it shows or
					// hides no lists.
					case KeyEvent.KEYCODE_ENTER: 
						if (flag == 0) {
							flag = 1;
						} else {
							videoView.requestFocus();
							flag = 0;
						}
						return true;

					}
				}
				return false;
			}
		});

		// The control bar stays hidden until D-pad Up on the video view shows it.
		Button_Layout.setVisibility(View.GONE);
		// The activity's onClick serves every view registered here and tells them apart by view
		// id.
		videoView.setOnClickListener(this);

		Next=(Button)findViewById(R.id.next);
		Record = (Button) findViewById(R.id.recorder);
		Back=(Button)findViewById(R.id.back);
		statustext = (TextView) findViewById(R.id.status_text);

		pause_layout = (FrameLayout) findViewById(R.id.pause_layout);
		play_layout = (FrameLayout) findViewById(R.id.play_layout);
		next_layout = (FrameLayout) findViewById(R.id.next_layout);
		back_layout = (FrameLayout) findViewById(R.id.back_layout);


		Next.setOnClickListener(this);
		Record.setOnClickListener(this);
		Frame.setOnClickListener(this);


		Play = (Button) findViewById(R.id.Play);
		Pause = (Button) findViewById(R.id.Pause);
		Reset = (Button) findViewById(R.id.Reset);

		Play.setOnClickListener(this);
		Pause.setOnClickListener(this);
		Reset.setOnClickListener(this);

		channellist.setOnClickListener(this);
		favlist.setOnClickListener(this);
		Back.setOnClickListener(this);
		

		// Spinner for the first stream, hidden by onPrepared, onError or the 15000 ms runnable
		// below, whichever comes first.
		progress.setVisibility(View.VISIBLE);

		Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				try
				{
					if (progress.getVisibility() == View.VISIBLE) {
						progress.setVisibility(View.GONE);
					}
				}
				catch(BadTokenException e)
				{

				} 
				catch(Exception e)
				{
					
				}
			}
		};

		// A Handler created on the main thread posts to the main looper, so this local one and the
		// field both run their runnables on the UI thread.
		Handler pdCanceller = new Handler();
		pdCanceller.postDelayed(progressRunnable, 15000);



		// Each focus listener paints the same ARGB highlight on focus and clears it to transparent
		// on blur; the Play, Next and Back listeners paint their surrounding layouts rather than
		// the buttons.
		pause_layout.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					pause_layout.setBackgroundColor(Color.parseColor("#c0405aed"));
				} else {
					pause_layout.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});

		Play.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					play_layout.setBackgroundColor(Color.parseColor("#c0405aed"));
				} else {
					play_layout.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});

		Next.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					next_layout.setBackgroundColor(Color.parseColor("#c0405aed"));
				} else {
					next_layout.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});

		Back.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					back_layout.setBackgroundColor(Color.parseColor("#c0405aed"));
				} else {
					back_layout.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});


		channellist.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					channellist.setBackgroundColor(Color.parseColor("#c0405aed"));
				} else {
					channellist.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});

		favlist.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					favlist.setBackgroundColor(Color.parseColor("#c0405aed"));
				} else {
					favlist.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});

		// Keys on the pause control: Enter and Center toggle pause by is_pause, and pausing moves
		// focus to Play and hides this layout; Up closes the control bar.
		pause_layout.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_ENTER:
						if (is_pause == 0) {
							is_pause = 1;
							if (videoView != null) {
								videoView.pause();
								statustext.setText("Pause...");
								play_layout.setVisibility(View.VISIBLE);
								Play.setVisibility(View.VISIBLE);
								Play.requestFocus();
								pause_layout.setVisibility(View.GONE);
							}
						} else {
							is_pause = 0;
							if (videoView != null) {
								videoView.start();
								pause_layout.requestFocus();
								statustext.setText("Playing...");
							}
						}
						return true;

					case KeyEvent.KEYCODE_DPAD_CENTER:
						if (is_pause == 0) {
							is_pause = 1;
							if (videoView != null) {
								videoView.pause();
								statustext.setText("Pause...");
								play_layout.setVisibility(View.VISIBLE);
								Play.setVisibility(View.VISIBLE);
								Play.requestFocus();
								pause_layout.setVisibility(View.GONE);
							}
						} else {
							is_pause = 0;
							if (videoView != null) {
								videoView.start();
								pause_layout.requestFocus();
								statustext.setText("Playing...");
							}
						}
						return true;

					case KeyEvent.KEYCODE_DPAD_UP:
						Button_Layout.setVisibility(View.GONE);
						bgimage.setVisibility(View.GONE);
						videoView.requestFocus();
						return true;

					}
				}
				return false;
			}
		});

		// Enter and Center open the channel list and focus it; Up returns focus to the video.
		channellist.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_ENTER:

						listView1.setVisibility(View.VISIBLE);
						listView1.requestFocus();
						return true;

					case KeyEvent.KEYCODE_DPAD_CENTER:

						listView1.setVisibility(View.VISIBLE);
						listView1.requestFocus();
						return true;


					case KeyEvent.KEYCODE_DPAD_UP:
						videoView.requestFocus();

						return true;

					}
				}
				return false;
			}
		});

		// Enter and Center reuse onClick's favlist case, which adds the current channel to
		// favourites.
		favlist.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_ENTER:
						onClick(favlist);

						return true;

					case KeyEvent.KEYCODE_DPAD_CENTER:
						onClick(favlist);

						return true;


					case KeyEvent.KEYCODE_DPAD_UP:
						Button_Layout.setVisibility(View.GONE);
						bgimage.setVisibility(View.GONE);
						videoView.requestFocus();
						return true;

					}
				}
				return false;
			}
		});

		// Called from onCreate, which is already on the UI thread, so runOnUiThread runs PlayVideo
		// at once, before onCreate returns.
		this.runOnUiThread( new Runnable()
		{
			public void run()
			{
				
				PlayVideo();
			}
		});
	}
	
	/**
	 * Click counterpart of the listView2 key handler for a given row; unlike it, the null case
	 * binds nothing, and the empty case focuses listView2 before the non-null block rebinds and
	 * focuses listView1.
	 */
	public void ListClick(int position)
	{

		cname = myadapter.getItem(position).toString();
		GlobalVariables.CNAME = cname;
		
		if(cname.matches("0001"))
		{
			sharedPreference = new SharedPreference();
			GlobalVariables.channel_list = sharedPreference.getFavorites(DefaultPlayer.this);
			
			if(GlobalVariables.channel_list == null)
			{
				Toast.makeText(DefaultPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
				GlobalVariables.channel_list = new ArrayList<Channels>();
				
			}  
			else
			{
				if(GlobalVariables.channel_list.size() == 0)
				{
					Toast.makeText(DefaultPlayer.this, "No Favourite Item", Toast.LENGTH_SHORT).show();
					GlobalVariables.channel_list = new ArrayList<Channels>();
					listView2.requestFocus();
				}  
				if(GlobalVariables.channel_list != null)
				{
					adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
					listView1.setAdapter(adapter);
					listView1.requestFocus();
				}
			}
		}
		else
		{
			new Get_Channels().execute(); 
		}
	
	}
	
	/**
	 * Click counterpart of the channel list's Center key: sets position to the clicked row, builds
	 * the URL from the row's text and plays it; exceptions are dropped without a toast.
	 */
	public void ChannelClick(int position)
	{
		String item = adapter.getItem(position).toString();
		this.position = position;
		String channel = listView1.getItemAtPosition(position).toString();
		
		for (int i = 0; i < GlobalVariables.channel_list.size(); i++) 
    	{
    		if(GlobalVariables.channel_list.get(i).getID().matches(channel))
    		{
    			channelname.setText(GlobalVariables.channel_list.get(i).getName());
    		}
		}
		
		try
		{
			progress.setVisibility(View.VISIBLE);

			Runnable progressRunnable = new Runnable() {
				@Override
				public void run() {
					try
					{
						if (progress.getVisibility() == View.VISIBLE) {
							progress.setVisibility(View.GONE);
						}
					}
					catch(BadTokenException e)
					{

					} 
					catch(Exception e)
					{
						
					}
				}
			};

			// Uses the field Handler, so the delayed hide also runs on the main looper.
			pdCanceller.postDelayed(progressRunnable, 15000);

			videoView.stopPlayback();
			videoView.seekTo(0);
			videoView = null;
			videoView=(DefaultScalableVideoView)findViewById(R.id.videoView1);
			videoView.requestFocus();


			videourl = GlobalVariables.LINK3+
					"/live/" +
					GlobalVariables.User_Name + "/" +
					GlobalVariables.Pass_Word + "/" +
					item + ".ts";
			listView1.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);

			channelname.setVisibility(View.VISIBLE);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					channelname.setVisibility(View.GONE);
				}
			}, 6000);


			videoView.requestFocus();
			PlayVideo();

		}
		catch (RuntimeException e)
		{

		}
		catch (Exception e)
		{

		}

	}
	
	/**
	 * Steps to the previous channel; at position 0 nothing happens.
	 */
	public void ChannelLeft()
	{
		if (position - 1 < 0) {

		} else {
			try {

				// Always true inside this branch, since the outer test already excluded position -
				// 1 < 0.
				if (position - 1 >= 0) {
					listView1.setVisibility(View.GONE);
					listView2.setVisibility(View.GONE);

					progress.setVisibility(View.VISIBLE);

					Runnable progressRunnable = new Runnable() {
						@Override
						public void run() {
							try
							{
								if (progress.getVisibility() == View.VISIBLE) {
									progress.setVisibility(View.GONE);
								}
							}
							catch(BadTokenException e)
							{

							} 
							catch(Exception e)
							{
								
							}
						}
					};

					pdCanceller.postDelayed(progressRunnable, 15000);

					videoView.stopPlayback();
					videoView.seekTo(0);
					videoView = null;
					videoView = (DefaultScalableVideoView) findViewById(R.id.videoView1);
					videoView.requestFocus();
					// position is decremented only after playback stops; the URL, status text and
					// banner below all read the new index, for example 3 becomes 2 and
					// channel_list.get(2) supplies id and name.
					position = position - 1;

					videourl = GlobalVariables.LINK3 +
							"/live/" +
							GlobalVariables.User_Name + "/" +
							GlobalVariables.Pass_Word + "/" +
							GlobalVariables.channel_list.get(position).getID() + ".ts";

					statustext.setText("Playing " + GlobalVariables.channel_list.get(position).getName().toUpperCase());
					
					for (int i = 0; i < GlobalVariables.channel_list.size(); i++) 
		        	{
		        		// Compares the ID at position with every entry, so the banner text comes
		        		// from the last entry with that same ID.
		        		if(GlobalVariables.channel_list.get(i).getID().matches(GlobalVariables.channel_list.get(position).getID()))
		        		{
		        			channelname.setText(GlobalVariables.channel_list.get(i).getName());
		        		}
					}
					
					channelname.setVisibility(View.VISIBLE);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							channelname.setVisibility(View.GONE);
						}
					}, 6000);

					PlayVideo();
				}


			} catch (Exception e) {
				Toast.makeText(DefaultPlayer.this, "Error", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Steps to the next channel; nothing happens at the last index, for example at position 4 of a
	 * five-channel list, since 4 + 1 >= 5.
	 */
	public void ChannelRight()
	{
		if (position + 1 >= GlobalVariables.channel_list.size()) {

		} else {
			try {

				listView1.setVisibility(View.GONE);
				listView2.setVisibility(View.GONE);


				progress.setVisibility(View.VISIBLE);

				Runnable progressRunnable = new Runnable() {
					@Override
					public void run() {
						try
						{
							if (progress.getVisibility() == View.VISIBLE) {
								progress.setVisibility(View.GONE);
							}
						}
						catch(BadTokenException e)
						{

						} 
						catch(Exception e)
						{
							
						}
					}
				};

				pdCanceller.postDelayed(progressRunnable, 15000);

				videoView.stopPlayback();
				videoView.seekTo(0);
				videoView = null;
				videoView = (DefaultScalableVideoView) findViewById(R.id.videoView1);
				videoView.requestFocus();
				// Incremented after playback stops, so the URL and names below read the new index.
				position = position + 1;
				videourl = GlobalVariables.LINK3 +
						"/live/" +
						GlobalVariables.User_Name + "/" +
						GlobalVariables.Pass_Word + "/" +
						GlobalVariables.channel_list.get(position).getID() + ".ts";

				statustext.setText("Playing " + GlobalVariables.channel_list.get(position).getName().toUpperCase());
				
				for (int i = 0; i < GlobalVariables.channel_list.size(); i++) 
	        	{
	        		if(GlobalVariables.channel_list.get(i).getID().matches(GlobalVariables.channel_list.get(position).getID()))
	        		{
	        			channelname.setText(GlobalVariables.channel_list.get(i).getName());
	        		}
				}
				
				channelname.setVisibility(View.VISIBLE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						channelname.setVisibility(View.GONE);
					}
				}, 6000);

				PlayVideo();


			} catch (Exception e) {
				Toast.makeText(DefaultPlayer.this, "Error", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.next:
		 // Next button: same step as ChannelRight but without the banner or the 15000 ms spinner
		 // timeout, so only the prepared or error listener hides the spinner.
		 if (position + 1 < GlobalVariables.channel_list.size()) {
				try {
					progress.setVisibility(View.VISIBLE);
					videoView.stopPlayback();
					videoView.seekTo(0);
					videoView = null;
					videoView = (DefaultScalableVideoView) findViewById(R.id.videoView1);
					videoView.requestFocus();
					position = position + 1;
					videourl = GlobalVariables.LINK3 +
							"/live/" +
							GlobalVariables.User_Name + "/" +
							GlobalVariables.Pass_Word + "/" +
							GlobalVariables.channel_list.get(position).getID() + ".ts";
					statustext.setText("Playing " + GlobalVariables.channel_list.get(position).getName().toUpperCase());

					PlayVideo();

				} catch (Exception e) {
					Toast.makeText(DefaultPlayer.this, "Error", Toast.LENGTH_LONG).show();
				}
			}
			break;

		// Clicks on the frame or the video view toggle both lists by flag, like the D-pad Down
		// key.
		case R.id.Frame:
			if (flag == 0) {
				listView1.setVisibility(View.VISIBLE);
				listView2.setVisibility(View.VISIBLE);
				flag = 1;
			} else {
				listView1.setVisibility(View.GONE);
				listView2.setVisibility(View.GONE);
				videoView.requestFocus();
				flag = 0;
			}
			break;

		case R.id.videoView1:
			if (flag == 0) {
				listView1.setVisibility(View.VISIBLE);
				listView2.setVisibility(View.VISIBLE);
				flag = 1;
			} else {
				listView1.setVisibility(View.GONE);
				listView2.setVisibility(View.GONE);
				videoView.requestFocus();
				flag = 0;
			}
			break;

		case R.id.back:
			// Back button: mirrors Next, stepping down by one and ignoring the click at position
			// 0.
			if (position <= 0) {

			} else {
				try {
					progress.setVisibility(View.VISIBLE);
					videoView.stopPlayback();
					videoView.seekTo(0);
					videoView = null;
					videoView = (DefaultScalableVideoView) findViewById(R.id.videoView1);
					videoView.requestFocus();
					position = position - 1;
					videourl = GlobalVariables.LINK3 +
							"/live/" +
							GlobalVariables.User_Name + "/" +
							GlobalVariables.Pass_Word + "/" +
							GlobalVariables.channel_list.get(position).getID() + ".ts";
					statustext.setText("Playing " + GlobalVariables.channel_list.get(position).getName().toUpperCase());

					PlayVideo();
				} catch (Exception e) {
					Toast.makeText(DefaultPlayer.this, "Error", Toast.LENGTH_LONG).show();
				}
			}
			break;

		case R.id.Pause:
		case R.id.pause_layout:
			// Toggles between pause and resume by is_pause and swaps which of the Play and Pause
			// controls is visible.
			if (is_pause == 0) {
				is_pause = 1;
				if (videoView != null) {
					videoView.pause();

					statustext.setText("Pause...");
					Play.setVisibility(View.VISIBLE);
					play_layout.setVisibility(View.VISIBLE);
					Pause.setVisibility(View.GONE);
					pause_layout.setVisibility(View.GONE);
				}
			} else {
				is_pause = 0;
				if (videoView != null) {
					videoView.start();

					statustext.setText("Playing...");
					Pause.setVisibility(View.VISIBLE);
					pause_layout.setVisibility(View.VISIBLE);
					pause_layout.requestFocus();
				}
			}
			break;

		case R.id.Play:
			// Play always starts the view and resets is_pause, whatever its earlier value.
			if (videoView != null) {
				videoView.start();
				statustext.setText("Playing...");
				is_pause = 0;
				Pause.setVisibility(View.VISIBLE);
				pause_layout.setVisibility(View.VISIBLE);
				Play.setVisibility(View.GONE);
				play_layout.setVisibility(View.GONE);

			}
			break;

		case R.id.channellist:

			listView1.setVisibility(View.VISIBLE);
			listView1.requestFocus();

			break;

		case R.id.Reset:
			if (videoView != null) {
				// Seeks the current stream back to its start.
				videoView.seekTo(0);
			}
			break;
		case R.id.favlist:
			// The channel at position is added only when no favourites are stored or the stored
			// list does not contain it by Channels.equals; the toast is shown in both cases.
			ArrayList<Channels> favs = sharedPreference.getFavorites(DefaultPlayer.this);
			if (favs == null || !favs.contains(GlobalVariables.channel_list.get(position)))
				sharedPreference.addFavorite(DefaultPlayer.this, GlobalVariables.channel_list.get(position));
			Toast.makeText(DefaultPlayer.this, "Channel Added Into Favourites", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Returns true if any locked category's ID equals id exactly, and false when no lock list is
	 * stored.
	 */
	public boolean checkLockedItem(String id) {
		boolean check = false;
		List<JSON_Category> lock_list = lockedPreference.getLocked(DefaultPlayer.this);
		if (lock_list != null) {
			for (JSON_Category lock : lock_list) {
				if (lock.getID().equals(id)) {
					check = true;
				}
			}
		}
		return check;
	}
	
	/**
	 * Points the video view at videourl and installs prepared, completion and error listeners,
	 * which together drive the spinner and the reloading of the stream.
	 */
	private void PlayVideo()
	{
		try {

			

			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			MediaController mediaController= new MediaController(this);
			mediaController.setAnchorView(videoView);

			Uri video = Uri.parse(videourl);
			videoView.setMediaController(null);
			// setVideoURI prepares asynchronously; playback starts only in onPrepared below.
			videoView.setVideoURI(video);           	          	
			videoView.requestFocus();
			videoView.setVisibility(View.VISIBLE);

			videoView.setOnPreparedListener(new OnPreparedListener() {
				// Close the progress bar and play the video
				public void onPrepared(MediaPlayer mp) {

					progress.setVisibility(View.GONE);
					IsError=0;
					videoView.start();
				}
			});
			videoView.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {

					// After a reported error the end of playback is left alone; otherwise
					// PlayVideo reloads the same videourl, reconnecting the live stream when it
					// ends.
					if(IsError == 1)
					{


					}
					else
					{
						PlayVideo();
					}
				}
			});

			// Returning true marks the error handled, so VideoView shows no error dialog and does
			// not call the completion listener; IsError then blocks the reload above.
			videoView.setOnErrorListener(new OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					progress.setVisibility(View.GONE);
					IsError=1;
					return true;
				}
			});          	

		} 
		catch (RuntimeException e)
		{
			progress.setVisibility(View.GONE);
			finish();
		}
		catch(Exception e)
		{
			progress.setVisibility(View.GONE);
			finish();            
		}               
	}
	
	@Override
	public void onBackPressed() { 

		// While either list has focus, Back only closes both lists and returns focus to the video.
		if (listView1.isFocused() || listView2.isFocused())
		{
			listView1.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			videoView.requestFocus();
		}
		else
		{
			try
			{
				// On API 16 and later it navigates up with this activity's own launching intent,
				// flagged to clear the top and the task; older devices start LiveTV with the same
				// flags.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					navigateUpTo(
							getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
							);
				}
				else
				{
					startActivity(new Intent(this, LiveTV.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				}
				
			}
			catch (RuntimeException e)
			{
				return;
			}
			catch (Exception e)
			{
				return;    
			}
		}

	}

	/**
	 * Fetches live categories for listView2: fixed entries are added on the UI thread, the
	 * server's list in the background, and the adapter is bound on the UI thread afterwards.
	 */
	class Get_Details extends AsyncTask<Void,Void,Void>
	
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the request, so the POPULAR ("0000") and FAVOURITES
			// ("0001") entries always come first in the list.
			post_list = new ArrayList<JSON_Category>();
			JSON_Category popular = new JSON_Category();
			popular.setName("POPULAR");
			popular.setID("0000");
			popular.setParentID("0000");
			popular.setLock(0);
			post_list.add(popular);


			JSON_Category favourites = new JSON_Category();
			favourites.setName("FAVOURITES");
			favourites.setID("0001");
			favourites.setParentID("0001");
			favourites.setLock(0);
			post_list.add(favourites);
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// json read
			String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
			String request_url = playerapi + "?";

			try {
				URL url = new URL(request_url);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");
				// Because doOutput is true, the form fields below go out as a request body, which
				// makes the connection send a POST even though GET is set.
				con.setDoOutput(true);
				con.setDoInput(true);
				OutputStream OS = con.getOutputStream();
				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
				// Each name and value is URL-encoded separately and joined with "=" and "&" as a
				// form body.
				String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
						URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
						URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_categories", "UTF-8");

				bufferedWriter.write(data);
				bufferedWriter.flush();
				bufferedWriter.close();
				OS.close();
				InputStream IS = con.getInputStream();
				// Lines are joined without separators, which JSON tolerates because raw line
				// breaks can only sit between tokens. The bytes are decoded as UTF-8, so multi-byte
				// text in names arrives as one character each.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
				String response = "";
				while (true) {
					String newline = bufferedReader.readLine();
					if (newline == null)
						break;
					response = response + newline;
				}
				bufferedReader.close();
				IS.close();
				con.disconnect();

				try {
					JSONArray jsonarray = new JSONArray(response);
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSON_Category category = new JSON_Category();
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						// getString throws JSONException when a key is missing, which ends the
						// loop and skips building myadapter, so listView2 then gets a null
						// adapter.
						String cat_name = jsonObject.getString("category_name");
						String cat_id = jsonObject.getString("category_id");
						String parent_id = jsonObject.getString("parent_id");

						category.setName(cat_name);
						category.setID(cat_id);
						category.setParentID(parent_id);

						// A category in the stored lock list is kept with lock 1; an unlocked one
						// whose name contains one of the three adult markers is dropped, and every
						// other one is kept with lock 0. For example, "Adults Movies" is dropped
						// unless its id is locked.
						if (checkLockedItem(cat_id)) {

							category.setLock(1);

							post_list.add(category);


						} else {
							if (cat_name.contains("FOR ADULTS") || cat_name.contains("adults") || cat_name.contains("Adults")) {

							} else {
								category.setLock(0);

								post_list.add(category);
							}

						}


					}
					// Built on the background thread and bound to listView2 only in onPostExecute,
					// on the UI thread.
					myadapter = new MyListAdapter2(post_list, DefaultPlayer.this);
				}
				catch (JSONException e) 
				{

				}
				catch (Exception e)
				{

				}
			}
			catch (MalformedURLException e)
			{

			}
			catch (IOException e)
			{

			}
			return null;

		}

		protected void onPostExecute(Void result) 
		{

			listView2.setAdapter(myadapter);
			
		}
	}

	/**
	 * Fetches the streams of the category in GlobalVariables.CNAME into the shared channel list
	 * and rebinds listView1 to it; a non-cancelable dialog blocks the screen meanwhile.
	 */
	class Get_Channels extends AsyncTask<Void, Void, Void> 
	{

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new shared channel list is filled by the request; the adapter already bound keeps
			// the old one until onPostExecute binds the new list.
			GlobalVariables.channel_list = new ArrayList<Channels>();
			pd = ProgressDialog.show(DefaultPlayer.this, null,
					"Please Wait ....", true, false);
			pd.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// json read
			String playerapi = GlobalVariables.LINK1.replace("panel_api", "player_api");
			// POPULAR ("0000") is requested from a separate fixed endpoint; every other category
			// from the player_api endpoint.
			String request_url = GlobalVariables.CNAME.matches("0000") ? "http://api.streamhost.example/popular-channels.php" : playerapi + "?";

			try {
				URL url = new URL(request_url);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");
				con.setDoOutput(true);
				con.setDoInput(true);
				OutputStream OS = con.getOutputStream();
				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(OS, "UTF-8"));
				// Same form body as Get_Details but with action get_live_streams and the chosen
				// category_id.
				String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.User_Name, "UTF-8") + "&" +
						URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.Pass_Word, "UTF-8") + "&" +
						URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("get_live_streams", "UTF-8") + "&" +
						URLEncoder.encode("category_id", "UTF-8") + "=" + URLEncoder.encode(GlobalVariables.CNAME, "UTF-8");

				bufferedWriter.write(data);
				bufferedWriter.flush();
				bufferedWriter.close();
				OS.close();
				InputStream IS = con.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(IS, "UTF-8"));
				String response = "";
				while (true) {
					String newline = bufferedReader.readLine();
					if (newline == null)
						break;
					response = response + newline;
				}
				bufferedReader.close();
				IS.close();
				con.disconnect();

				try {
					JSONArray jsonarray = new JSONArray(response);
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						Channels channel= new Channels();

						String cat_id = jsonObject.getString("category_id");

						// String.matches is a whole-string, case-sensitive regex test. Only
						// streams whose category_id equals cname exactly are kept, in addition to
						// the category_id sent to the server; POPULAR ("0000") keeps them all.
						if(cat_id.matches(cname) || cname.matches("0000"))
						{



							// Each kept stream needs stream_id, stream_type, name, stream_icon and
							// category_id; a missing key throws JSONException, which ends parsing
							// and keeps the channels added so far.
							String id = jsonObject.getString("stream_id");
							String type = jsonObject.getString("stream_type");
							String channel_name = jsonObject.getString("name");
							channel_name.replace("*", "");
							channel_name.replace("=", "");
							channel_name.replace("/", "");
							channel_name.replace("$", "");
							channel_name.replace("#", "");

							String icon = jsonObject.getString("stream_icon");
							String parentid = jsonObject.getString("category_id");

							channel.setType(type);
							channel.setID(id);
							// The name is stored in upper case, which the status line also shows.
							channel.setName(channel_name.toUpperCase());
							channel.setPhoto(icon);
							channel.setParentID(parentid);
							channel.setLock(0);

							// A channel is skipped when the list already contains an equal one by
							// Channels.equals, or when its upper-cased name contains the run
							// "=====" or "******".
							if(!GlobalVariables.channel_list.contains(channel) && (!channel.getName().contains("=====")) && (!channel.getName().contains("******")))
							{

								GlobalVariables.channel_list.add(channel);
							}
						}



					}
				}
				catch (JSONException e) {

				} catch (Exception e) {

				}
			}
			catch (MalformedURLException e) {

			}
			catch (IOException e) {

			}
			return null;
		}

		protected void onPostExecute(Void result) 
		{

			// Runs on the UI thread after the request, whether it succeeded or failed, so the
			// dialog is always dismissed here.
			pd.dismiss();
			// Both branches bind the new list; an empty result also shows the subscribers toast.
			// position keeps its old value, so later left and right steps start from that index in
			// the new list.
			if(GlobalVariables.channel_list.size() == 0)
			{
				Toast.makeText(DefaultPlayer.this, "Sorry! This Category is For Subscribers Only", Toast.LENGTH_LONG).show();
				adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
				listView1.setAdapter(adapter);
			}
			else
			{
				adapter = new ChannelListAdapter(GlobalVariables.channel_list,DefaultPlayer.this);
				listView1.setAdapter(adapter);
			}
			
		}
	}

}
