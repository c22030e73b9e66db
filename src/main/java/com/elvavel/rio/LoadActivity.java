/*
 * Shows a full-screen splash for about three seconds, then opens MainActivity and finishes.
 * Config, LogicInitializer and Cache are set up on the main thread before the splash layout is
 * shown. A background thread counts the wait and then starts the next screen, unless onDestroy has
 * already set IsDestroyed. An OpenMatch request arriving with its match_id is passed on to
 * MainActivity.
 */
package com.elvavel.rio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.elvavel.rio.Base.Config;
import com.elvavel.rio.Logic.Cache;
import com.elvavel.rio.Logic.LogicInitializer;

public class LoadActivity extends Activity {
    protected boolean _active = true;
    protected int _splashTime = 3000;

    protected boolean IsDestroyed;

    /** Called when the activity is first created. */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.load(this);

        LogicInitializer.getInstance(this);
        Cache.getInstance(this);
        this.IsDestroyed = false;
        //NO ACTION BAR
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //FULL SCREEN
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView comes after requestWindowFeature, which the platform requires.
        setContentView(R.layout.splash);

        final Intent intent = getIntent();
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                int waited = 0;
                try {
                    // Sleeps in 100 ms steps, so with _splashTime 3000 the loop runs 30 times,
                    // about 3 s; waited only advances while _active holds.
                    while(_active && (waited < _splashTime)) {
                        sleep(100);
                        if(_active) {
                            waited += 100;
                        }
                    }
                } catch(Exception e) {
                    return;
                } finally {
                    // The finally block also runs after the catch returns, so an interrupted wait
                    // still launches MainActivity; IsDestroyed blocks the launch once the activity
                    // has been destroyed.
                    if (!IsDestroyed) {
                        Intent in = new Intent(LoadActivity.this,
                                MainActivity.class);
                        boolean openMatch = intent.getBooleanExtra("OpenMatch", false);
                        if (openMatch) {
                            // match_id falls back to 0 when absent.
                            int matchID = intent.getIntExtra("match_id", 0);
                            in.putExtra("OpenMatch", true);
                            in.putExtra("match_id", matchID);
                        }
                        startActivity(in);
                        finish();
                    }
                }
            }
        };
        splashTread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.IsDestroyed = true;
    }
}
