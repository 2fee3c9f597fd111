/*
 * Level-complete screen: it reads the finished level and the score from the launching intent and
 * shows level plus one. Its views slide in, and 3 seconds later it fills a star bar and counts a
 * score label up from zero. A background thread paces the star fill and posts quarter-star steps
 * to the UI thread; counter is advanced there, while waited is advanced on the thread. A looping
 * star sound plays during the fill unless the user is muted, and it stops when the loop ends or
 * the screen is destroyed. Next and restart record a status in AppUtil and finish, while share and
 * invite open Facebook dialogs.
 */
package com.soldavio.find;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.soldavio.find.Others.AppUtil;
import com.soldavio.find.Others.SingleMediaPlayer;
import com.soldavio.find.Views.ColoredRatingBar;

public class WinActivity extends Activity {

	/**
	 * onCreate replaces this with score * 400 before the fill thread starts, so the loop never
	 * sees the 1500 default.
	 */
	protected int starsTime = 1500; // duration of the star animation in ms
	private boolean isFinish = false;
	/**
	 * Quarter-star steps applied so far. Only the UI-thread runnable increments it; the fill
	 * thread reads it to decide whether to keep sleeping.
	 */
	private int counter = 0;
	/**
	 * Milliseconds of fill the thread has stepped through, in 100 ms increments after the first 3
	 * s wait; the loop ends once it passes starsTime.
	 */
	private int waited = 0;
	ColoredRatingBar ratingBar;
	private MediaPlayer starsMediaPlayer;
	private Thread starsThread;
	private boolean isMute = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TraceManager.startActivityTrace(getClass().getName());
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_win_dialog);
		// Read once here and checked by playStars, so changing mute later does not affect this
		// screen.
		isMute = AppUtil.getUser(this).isMute();
		setFinishOnTouchOutside(false);
		// Initialises the Facebook SDK before the share and invite dialogs below can be used.
		FacebookSdk.sdkInitialize(getApplicationContext());

		AppUtil.addScreenGA(this, "WinScreen");
		Bundle b = getIntent().getExtras();
		// The shown and logged level is one above the extra: an extra of 4 shows level 5.
		int level = b.getInt("level") + 1;

		AppUtil.addEventGA(this, "User Current Level=" + level);
		TextView tv = findViewById(R.id.textView1);
		tv.setText(getString(R.string.level) + " " + level);

		// translate animation

		TranslateAnimation shift = new TranslateAnimation(-400, 0, -400, 0);
		// Both text views slide in from 400 px up and left over 1 s, and fillAfter keeps each at
		// its end position once the animation stops.
		shift.setDuration(1000);
		shift.setFillAfter(true);
		findViewById(R.id.textView3).startAnimation(shift);

		shift = new TranslateAnimation(-400, 0, -400, 0);
		shift.setDuration(1000);
		shift.setFillAfter(true);
		findViewById(R.id.textView1).startAnimation(shift);

		// The image, both buttons and the rating bar rise from 1000 px below over 2 s.
		shift = new TranslateAnimation(0, 0, 1000, 0);
		shift.setDuration(2000);
		shift.setFillAfter(true);
		findViewById(R.id.imageView1).startAnimation(shift);


		shift = new TranslateAnimation(0, 0, 1000, 0);
		shift.setDuration(2000);
		shift.setFillAfter(true);
		findViewById(R.id.relative_next).startAnimation(shift);

		shift = new TranslateAnimation(0, 0, 1000, 0);
		shift.setDuration(2000);
		shift.setFillAfter(true);
		findViewById(R.id.relative_restart).startAnimation(shift);

		// Defaults to 0 when the extra is missing, giving no fill steps and a score label that
		// counts only to 0.
		final int score = getIntent().getIntExtra("score", 0);
		ratingBar = findViewById(R.id.coloredRatingBar1);

		shift = new TranslateAnimation(0, 0, 1000, 0);
		shift.setDuration(2000);
		shift.setFillAfter(true);
		ratingBar.startAnimation(shift);

		// Each score point is four quarter-star steps of 100 ms. Score 3 gives 12 steps and
		// starsTime 1200. Score 0 gives 0 and 0, and the loop still runs once, waiting 3 s and
		// starting the sound.
		starsTime = score * 4 * 100;
		final int steps = score * 4;
		ratingBar.setRating(0);
		// after a 3 s delay, fill the rating bar a quarter star every 100 ms while the star sound plays
		starsThread = new Thread() {
			@Override
			public void run() {
				try {
					while (waited <= starsTime) {
						if (waited == 0) {
							try {
								sleep(3000);
								playStars();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						WinActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (waited != 0 && counter < steps) {
									// The cap is score / 2 in integer division: score 3 caps at 1,
									// so the bar reaches 1.0 after four steps while counter still
									// climbs to 12.
									if (ratingBar.getRating() + 0.25f <= (score / 2))
										ratingBar.setRating(ratingBar.getRating() + 0.25f);
									counter++;
								}
							}
						});
						// Once every step is counted, the sleep is skipped and waited quickly runs
						// past starsTime, ending the loop.
						if (counter < steps)
							sleep(100);
						waited += 100;
					}
				} catch (Exception e) {
				} finally {
					// Runs however the loop ends, including an interrupt during a 100 ms sleep,
					// which the empty catch turns into a silent exit.
					stopStars();
				}

			}
		};
		// Started after starsTime, steps and the bar reset are in place, since the thread reads
		// all three.
		starsThread.start();

		findViewById(R.id.relative_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Next and invite both record NEXT_LEVEL, restart records RESTART.
						AppUtil.setDialogStatus(AppUtil.NEXT_LEVEL);
						finish();
					}
				});
		findViewById(R.id.relative_restart).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtil.setDialogStatus(AppUtil.RESTART);
						finish();
					}
				});
		// Posted with the same 3 s delay as the fill thread's first wait, so the score count and
		// the star fill start together.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				final TextView tv = findViewById(R.id.tv_score);

				tv.setVisibility(View.VISIBLE);
				ValueAnimator valueAnimator = new ValueAnimator();
				// Integer object values need the custom evaluator set below, since ValueAnimator
				// has no default evaluator for arbitrary objects.
				valueAnimator.setObjectValues(0, score);

				valueAnimator
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {

								tv.setText("+" + animation.getAnimatedValue());
							}
						});

				valueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
					public Integer evaluate(float fraction, Integer startValue,
											Integer endValue) {
						// Linear interpolation rounded to a whole number: for score 10 at fraction
						// 0.25 it gives round(2.5) = 3, shown as +3.
						return Math.round(startValue + (endValue - startValue)
								* fraction);
					}
				});

				valueAnimator.setDuration(3000);

				valueAnimator.start();

			}
		}, 3000);

		findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				inviteFriends();
			}
		});

		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				postCurrentLevel();
			}
		});
		AppInstrumentation.onActivityCreateEnd();
	}

	/**
	 * Loops the shared star player from SingleMediaPlayer until stopStars stops it; when muted it
	 * does nothing and leaves starsMediaPlayer unchanged.
	 */
	public void playStars() {
		if (!isMute) {
			starsMediaPlayer = SingleMediaPlayer.getInstanceStar(WinActivity.this);
			starsMediaPlayer.setLooping(true);
			starsMediaPlayer.start();
		}
	}

	/**
	 * Stops the player only if it exists and is playing, and swallows any exception from that
	 * check or stop; afterwards the field is fetched again from SingleMediaPlayer.
	 */
	public void stopStars() {
		try {
			if (starsMediaPlayer != null && starsMediaPlayer.isPlaying())
				starsMediaPlayer.stop();
		} catch (Exception e) {
		}
		starsMediaPlayer = SingleMediaPlayer.getInstanceStar(this);
	}

	@Override
	public void onBackPressed() {
		// Stops the sound without calling super, so this does not finish the activity.
		stopStars();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An interrupt during the first 3 s wait skips playStars, so no sound starts after the
		// screen is gone.
		starsThread.interrupt();
		stopStars();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes back key presses so they never reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void inviteFriends() {
		AppUtil.addEventGA(this, "Facebook:- Invite Friends");
		AppUtil.setDialogStatus(AppUtil.NEXT_LEVEL);
		// NEXT_LEVEL is set even when the dialog cannot show. The screen finishes only if it did
		// show.
		if (AppInviteDialog.canShow()) {
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl("https://applink.example/find")//App link
					.setPreviewImageUrl("https://images.example/ic_launcher.png")//Photo to be shown before user send invite
					.build();
			AppInviteDialog.show(this, content);//Show Dialog
			finish();
		}
	}

	/**
	 * Reads the level from the intent again and creates a fresh callback manager on each call for
	 * onActivityResult to forward to. It then opens a link share naming level plus one; only a
	 * successful share is logged as an event.
	 */
	private void postCurrentLevel() {
		Bundle b = getIntent().getExtras();
		final int currentLevel = b.getInt("level") + 1;
		mCallbackManager = CallbackManager.Factory.create();
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(mCallbackManager,
				new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						Log.d("find post", "success");

						AppUtil.addEventGA(WinActivity.this, "Facebook:- Post Level=" + currentLevel);
					}

					@Override
					public void onError(FacebookException error) {
						Log.d("find post", "error");
					}

					@Override
					public void onCancel() {
						Log.d("find post", "cancel");

					}
				});

		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse("https://applink.example/find"))//App link
				.setContentTitle("I 'm playing Find, Try it Now")
				.setImageUrl(Uri.parse("https://images.example/ic_launcher.png"))
				.setContentDescription("Now, I 'm in level " + currentLevel)
				.build();
		shareDialog.show(content);
	}

	CallbackManager mCallbackManager;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every result to the callback manager from the latest postCurrentLevel call, which
		// lets the share dialog report its outcome to the callback registered there.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	protected void onRestart() {
		// Each lifecycle override wraps its super call in begin and end performance-trace calls.
		AppInstrumentation.onActivityRestartBegin(getClass().getName());
		super.onRestart();
		AppInstrumentation.onActivityRestartEnd();
	}

	@Override
	protected void onResume() {
		AppInstrumentation.onActivityResumeBegin(getClass().getName());
		super.onResume();
		AppInstrumentation.onActivityResumeEnd();
	}

	@Override
	protected void onStart() {
		AppInstrumentation.onActivityStartBegin(getClass().getName());
		super.onStart();
		AppInstrumentation.onActivityStartEnd();
	}
}
