/*
 * Hosts the Unity game activity and drives ads and dialogs around it. onCreate runs initSniper
 * first, which keeps the screen on and reads a launch counter from private preferences. On the
 * first launch that counter loads LeadBolt; on later launches it shows a random Chartboost or
 * AdMob interstitial. initSniper then sets up AdMob and TapJoy, after which a BelroLioClient
 * requests ads and shows a dialog ad. Several public methods wrap a private worker in
 * runOnUiThread so they can be invoked from other threads. Lifecycle callbacks forward to the
 * Chartboost and TapJoy helpers only when those exist.
 */
package com.garlatia.sniper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialOverlay;
import com.iab.IabList;
import com.iab.WanpuList;
import com.belrolio.client.BelroLioClient;
import com.belrolio.client.RateAndExitInf;
import com.obvovex.AdsManager;
import com.obvovex.ChartboostAds;
import com.obvovex.EasyAppPublisher;
import com.obvovex.LeadBoltAds;
import com.obvovex.TapContextAdsActivity;
import com.obvovex.TapJoyAds;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends UnityPlayerActivity  implements RateAndExitInf {
	/**
	 * Replaced by a new instance on every showLeadBoltAds call.
	 */
	private LeadBoltAds leadBoltAds;
	private static final String SETTING_INFOS = "SETTING_INFOS_SNIPER";
	private static final String OPEN_COUNT = "OPEN_COUNT";
	/**
	 * Assigned only on the first launch, when the stored open count is 0.
	 */
	LeadBoltAds notificationAds;
	/**
	 * Set in initSniper; showAdsActivity and showAdMobInterstitialT also create one on demand
	 * while it is still null.
	 */
	private AdsManager adsManager = null;
	private String tmpButton1Str;
	private TapJoyAds tapJoyAds = null;
	/**
	 * Static, so it is shared across instances; showAdsActivity is the only method here that
	 * writes it, setting it to false.
	 */
	public static boolean bShowCharBoost = false;

	/**
	 * Null until initSniper or showChartboostAdsT creates it, which is why every lifecycle
	 * override checks it first.
	 */
	ChartboostAds chartBoostAds = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the BelroLioClient calls so that Chartboost, AdMob and TapJoy exist before
		// any pop-up ad is requested.
		initSniper();
		// A new client is built here and again in OpenExitAdsE and OpenPopAdsE; no instance is
		// kept in a field.
		BelroLioClient belroLioClient = new BelroLioClient(this);
		belroLioClient.getAds(false);
		// onCreate runs on the UI thread, so runOnUiThread executes OpenPopAdsE at once rather
		// than queueing it.
		OpenPopAds();
	}

	/**
	 * Requires a layout containing testButton through testButton9, because findViewById returns
	 * null for an id the current layout lacks.
	 */
	private void testSniper() {
		Button b = findViewById(R.id.testButton);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenExitAds();
			}
		});
		b = findViewById(R.id.testButton2);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChartboostAds();
			}
		});
		b = findViewById(R.id.testButton3);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAdMobInterstitial();
			}
		});
		b = findViewById(R.id.testButton4);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenWanpuList();
            }
        });
		b = findViewById(R.id.testButton5);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenIabList();
            }
        });
		b = findViewById(R.id.testButton6);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLBPopUpAds();
            }
        });
		b = findViewById(R.id.testButton7);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTapjoy();
            }
        });
		b = findViewById(R.id.testButton8);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHeyZap();
            }
        });
		b = findViewById(R.id.testButton9);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTapContext();
            }
        });
	}

	private void initSniper() {
		// Keeps the display on while this activity's window is showing.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		SharedPreferences settings = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);
		// Reads 0 when the key was never written, meaning the first launch; the count is saved
		// only while below 3, so it stops at 3.
		int iOpCount = settings.getInt(OPEN_COUNT, 0);
        //1. If open count equals 0, init LeadBolt notification and icon Ads
		if(iOpCount==0) {
			notificationAds = new LeadBoltAds();
			notificationAds.loadNotificationAndIcon(this);
		}

		//2. Init Charboost Ads
		chartBoostAds = new ChartboostAds();
		chartBoostAds.initChartboostAds(this);

		//3. Show AdMob Ads or Chart Boost Ads
		if(iOpCount != 0) {
			Random r = new Random();
			// nextInt(11) yields 0 to 10, so values 0 to 4 (five of eleven) pick Chartboost and 5
			// to 10 (six of eleven) pick AdMob.
			int iInt = r.nextInt(11);
			if(iInt < 5)
				chartBoostAds.showPopAds(this);
			else
				showAdMobInterstitial();
		}

		//4. Save Count
		if(iOpCount < 3)
			settings.edit().putInt(OPEN_COUNT, iOpCount + 1).commit();

		// Replaces any AdsManager that the showAdMobInterstitial call above created on demand,
		// since that call ran immediately on the UI thread.
		adsManager = new AdsManager();
		adsManager.addAdMob(this);

		tapJoyAds = new TapJoyAds();
		tapJoyAds.initTapJoyAds(this);
	}

    public void OpenWanpuList()
    {
        Intent i = new Intent(MainActivity.this,WanpuList.class);
        startActivity(i);
    }

	public void OpenIabList()
	{
		Intent i = new Intent(MainActivity.this,IabList.class);
		startActivity(i);
	}

	/**
	 * Resets the static flag, then creates the manager if it is still null before opening its ads
	 * activity.
	 */
	public void showAdsActivity() {
		bShowCharBoost = false;
		if(adsManager == null)
		{
			adsManager = new AdsManager();
		}
		adsManager.showAdsActivity(MainActivity.this);
	}
	
	/**
	 * Runs showChartboostAdsT on the UI thread, so callers on other threads can use it.
	 */
	public void showChartboostAds() {
		runOnUiThread(new Runnable() {

            @Override
            public void run() {
				showChartboostAdsT();
            }
        });

	}
	
	/**
	 * When no helper exists, it is initialized before showPopAds, so showPopAds is never called on
	 * an uninitialized helper.
	 */
	private void showChartboostAdsT() {
		if(chartBoostAds != null)
		{
			chartBoostAds.showPopAds(this);
		}
		else
		{
			chartBoostAds = new ChartboostAds();
			chartBoostAds.initChartboostAds(this);
			chartBoostAds.showPopAds(this);
		}
	}

	/**
	 * Each call ends up creating a new LeadBoltAds and loading an ad on the UI thread.
	 */
	public void showLBPopUpAds() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showLeadBoltAds();
            }
        });
    }

    public void showTapjoy() {
        Intent i = new Intent(MainActivity.this, EasyAppPublisher.class);
        MainActivity.this.startActivity(i);
    }

	/**
	 * Title and message are set on the calling thread, but the buttons are added and show() is
	 * called on the UI thread, where dialogs must be displayed.
	 */
	public void rateGame() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sniper Feeling 3D");
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						openRate();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.show();
			}
		});
	}
	
	/**
	 * Returns null when the package lookup throws NameNotFoundException; otherwise returns the
	 * string form of the first signature.
	 */
	public String getSign(){
		String sign = null;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo("com.garlatia.sniper",
					PackageManager.GET_SIGNATURES);
			Log.i("sign", pi.signatures[0].toString());
			sign = pi.signatures[0].toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * Does nothing if TapJoy was never initialized.
	 */
	public void getTapJoyAds() {
		if(tapJoyAds != null)
		{
			tapJoyAds.getFeaturedApp();
		}
	}

	/**
	 * Starts the Heyzap SDK right before displaying its interstitial, so start runs again on every
	 * call.
	 */
	public void OpenHeyZap() {
		HeyzapAds.start(this);
		InterstitialOverlay.display(this);
	}

	public void OpenTapContext() {
		Intent i = new Intent(MainActivity.this, TapContextAdsActivity.class);
		MainActivity.this.startActivity(i);
	}
	
	public void showAdMobInterstitial() {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
				showAdMobInterstitialT();
            }
        });
	}
	
	/**
	 * Creates the manager on demand; in initSniper this runs before adsManager is assigned, so the
	 * early interstitial uses the instance made here.
	 */
	private void showAdMobInterstitialT() {
		if(adsManager == null)
		{
			adsManager = new AdsManager();
		}
		adsManager.openAdMobInterstitial(this);
	}

	/**
	 * Joins the default locale's language and country with a hyphen, so English in the United
	 * States gives en-US.
	 */
	public String getLandC() {
		Locale l = Locale.getDefault();
		return String.format("%s-%s", l.getLanguage(), l.getCountry());
	}

	/**
	 * The chooser is titled with the activity title, and the share intent carries NEW_TASK.
	 */
	public void ShareOther() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Sniper Feeling 3D");
		intent.putExtra(Intent.EXTRA_TEXT, "Sniper Feeling 3D great game. Download Url:https://play.google.com/store/apps/details?id=com.garlatia.sniper");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
    }
	
	public void OpenExitAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OpenExitAdsE();
			}
		});
	}
	
	/**
	 * This activity also implements RateAndExitInf and is passed to showPopExitAds.
	 */
	private void OpenExitAdsE() {
		BelroLioClient belroLioClient = new BelroLioClient(this);
		belroLioClient.showPopExitAds(this);
	}
	
	/**
	 * The Exit button notifies Unity and then finishes the activity; the other button opens the
	 * store listing.
	 */
	public void OpenExitDialog(String bChartboost) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sniper Feeling 3D");
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Unity is notified before finish() closes the activity.
						UnityPlayer.UnitySendMessage("GameSniper", "ExitGame", "ExitGame");
						CloseActivity();
					}
				});
				builder.setNegativeButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openRate();
					}
				});
				
				builder.show();
			}
		});
	}
	
    /**
     * Any exception from startActivity, such as no app handling market: URIs, is caught and only
     * logged.
     */
    private void openRate() {
        Uri uri;
        Intent intent;
        try {
            uri = Uri
                    .parse("market://details?id="
                            + "com.garlatia.sniper");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLeadBoltAds() {
        leadBoltAds = new LeadBoltAds();
        leadBoltAds.loadAd(this);
    }
	
	/**
	 * Each lifecycle override calls super first, then forwards to a helper only if that helper
	 * exists.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(chartBoostAds != null)
			chartBoostAds.onStart(this);
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		if(chartBoostAds != null) {
			chartBoostAds.onStop(this);
		}
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(chartBoostAds != null) {
			chartBoostAds.onDestroy(this);
		}
		if(tapJoyAds != null) {
			tapJoyAds.onTapJoyDestroy();
		}
	}
	 
	/**
	 * Back falls through to the default only when Chartboost exists and did not consume it; while
	 * chartBoostAds is null, back does nothing.
	 */
	@Override
	public void onBackPressed() {
		if(chartBoostAds!= null) {
			if(!chartBoostAds.onBackPressed(this))
				super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(tapJoyAds != null) {
			tapJoyAds.onTapJoyResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(tapJoyAds != null) {
			tapJoyAds.onTapJoyPause();
		}
	}
	
	public void CloseActivity(){
		finish();
	}
	
	public void OpenPopAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OpenPopAdsE();
			}
		});
	}

	private void OpenPopAdsE() {
		BelroLioClient belroLioClient = new BelroLioClient(this);
		belroLioClient.showDialogAds();
	}

	/**
	 * Called through RateAndExitInf; does the same as the exit dialog's Exit button.
	 */
	@Override
	public void exitGame() {
		UnityPlayer.UnitySendMessage("GameSniper", "ExitGame", "ExitGame");
		CloseActivity();
	}
}
