/*
 * Runs a tap-driven counter displayed as a dollar amount, storing its digits in the default
 * SharedPreferences and showing banner and interstitial ads. onCreate restores the whole part
 * money and the four fractional digits x, y, w, z and renders them. buttonClick adds five to the
 * last digit, carries up through the others, saves, and on every twentieth tap in the same
 * activity instance loads a new interstitial and opens Main3Activity or Main2Activity.
 * buttonDownload, buttonDownload2 and buttonRate open a store page and, while their preference
 * flag is still 1, add a one-off bonus to x with carry into money.
 */
package com.beltato.legends.mobilehack;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private TextView textView;
    private ProgressBar progressbar;
    private Button button;
    /**
     * Tap counter for the progress bar, in steps of five; it is not persisted, so it restarts at 0
     * whenever the activity is recreated.
     */
    private int progress = 0;

    /**
     * Fractional digits shown after the point in the order x, y, w, z, with money as the whole
     * part; each is saved under a preference key of the same name.
     */
    private int x;
    private int y;
    private int z;
    private int w;
    private int money;

    private AdView mAdView;

    /**
     * Replaced by a fresh instance on each twentieth tap, so displayInterstitial always checks
     * whichever ad was created last.
     */
    private InterstitialAd interstitial;


    /**
     * Inflates the layout, starts both ads, then restores the saved counter and renders it without
     * writing anything back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        textView= findViewById(R.id.textView);
        progressbar = findViewById(R.id.progressBar);
        button = findViewById(R.id.button);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(MainActivity.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }
        });
        // A missing key reads as 0, so a first launch shows 0.0000$.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        money = prefs.getInt("money",0);


        x= prefs.getInt("x",0);
        y= prefs.getInt("y",0);
        w= prefs.getInt("w",0);
        z= prefs.getInt("z",0);

        // If z was saved as 10, it is shown as 0 with w raised by one, but only in the text; the
        // stored z and w stay unchanged.
        int newz = z;
        int neww = w;

        if(z == 10){
            newz = 0;
            neww = w+1;
        }

        textView.setText(String.valueOf(money)+"."+String.valueOf(x)+String.valueOf(y)+String.valueOf(neww)+String.valueOf(newz)+"$");


    }

    /**
     * Called from the ad listener once loading finishes; isLoaded guards against showing an ad
     * that has not arrived.
     */
    public void displayInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Advances the counter by 0.0005, saves all five values, then updates the progress bar.
     */
    public void buttonClick(View view){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // z alternates between 0 and 5: from 0 it becomes 5, and from 5 it wraps to 0 and carries
        // into w.
        if(z != 5){
            z+=5;
        }else{
            z= 0;
            // Each digit wraps from 9 to 0 and carries to the next one up; the carry out of x adds
            // one to money. Example: 0.0995 becomes 0.1000.
            if(w < 9){
                w++;
            }else{
                w = 0;

                if(y < 9){
                    y++;
                }else{
                    y = 0;

                    if(x < 9){
                        x++;
                    }else{
                        x = 0;

                        money++;
                    }
                }
            }
        }

        // Same display-only carry for z equal to 10 as in onCreate.
        int newz = z;
        int neww = w;

        if(z == 10){
            newz = 0;
            neww = w+1;
        }


        textView.setText(String.valueOf(money)+"."+String.valueOf(x)+String.valueOf(y)+String.valueOf(neww)+String.valueOf(newz)+"$");

        // apply writes the values asynchronously, so the next launch sees the digits as they were
        // after this tap.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("x",x);
        editor.putInt("y",y);
        editor.putInt("w",w);
        editor.putInt("z",z);
        editor.putInt("money",money);
        editor.apply();


        // Starting from 0 and adding 5, progress reaches exactly 100 on the twentieth tap, which
        // the equality check below depends on.
        progress +=5;
        progressbar.setProgress(progress);

        if(progress == 100){
            // Create ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            // Prepare the Interstitial Ad
            interstitial = new InterstitialAd(MainActivity.this);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            interstitial.loadAd(adRequest);

            // Prepare an Interstitial Ad Listener
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Call displayInterstitial() function
                    displayInterstitial();
                }
            });

            // Resetting here starts the next round of twenty taps from an empty bar.
            progress = 0;

            // Main3Activity opens only when the saved amount is exactly 20.00xx; every other
            // twentieth tap shows a toast and opens Main2Activity.
            if(money == 20 && y == 0 && x == 0){
                Intent mainIntent = new Intent(MainActivity.this, Main3Activity.class);
                MainActivity.this.startActivity(mainIntent);
            }else{
                Toast.makeText(getApplicationContext(), "LEVEL UP!", Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(MainActivity.this, Main2Activity.class);
                MainActivity.this.startActivity(mainIntent);
            }
        }
    }

    /**
     * Opens a store page, falling back to a toast when no app can handle the market URI, and
     * grants a bonus of 0.3 the first time.
     */
    public void buttonDownload(View view){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The download key is shared with buttonDownload2, so claiming the bonus from either
        // button turns it off for both.
        final int download = prefs.getInt("download",1);

        if (download == 1) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jokes.example.britishjokes"))); //Open the app page in Google Play app
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "You have pressed Rate Now button", Toast.LENGTH_SHORT).show();
            }
            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt("download", 0);
            // Adds three to the first fractional digit, with carry into money: x equal to 8
            // becomes 11, so money rises by one and x becomes 1.
            x = x+3;
            if(x >9) {
                money++;
                x = x % 10;
            }
            editor.putInt("x", x);
            editor.putInt("money",money);
            editor.apply();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // This text uses w and z as stored, without the adjustment for z equal to 10 that
            // onCreate and buttonClick apply.
            textView.setText(String.valueOf(money)+"."+String.valueOf(x)+String.valueOf(y)+String.valueOf(w)+String.valueOf(z)+"$");

        }else{

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jokes.example.britishjokes"))); //Open the app page in Google Play app
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "You have pressed Rate Now button", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Same flow as buttonDownload with a different store page, reading and clearing the same
     * download flag.
     */
    public void buttonDownload2(View view){


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final int download = prefs.getInt("download",1);

        if (download == 1) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.movies.example.whattowatch"))); //Open the app page in Google Play app
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "You have pressed Rate Now button", Toast.LENGTH_SHORT).show();
            }
            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt("download", 0);
            x = x+3;
            if(x >9) {
                money++;
                x = x % 10;
            }
            editor.putInt("x", x);
            editor.putInt("money",money);
            editor.apply();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            textView.setText(String.valueOf(money)+"."+String.valueOf(x)+String.valueOf(y)+String.valueOf(w)+String.valueOf(z)+"$");

        }else{

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.movies.example.whattowatch"))); //Open the app page in Google Play app
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "You have pressed Rate Now button", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Opens this app's own store page and, while the rate flag is 1, grants a one-off bonus of
     * 0.2.
     */
    public void buttonRate(View view){


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Rate uses its own key, so this bonus does not depend on the download bonus having been
        // claimed.
        final int rate = prefs.getInt("rate",1);

        if(rate == 1) {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.beltato.legends.mobilehack"))); //Open the app page in Google Play app
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "You have pressed Rate Now button", Toast.LENGTH_SHORT).show();
            }
            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt("rate", 0);
            // Example: x equal to 9 becomes 11, so money rises by one and x becomes 1.
            x= x + 2;
            if(x >9) {
                money++;
                x = x % 10;
            }
            editor.putInt("x", x);
            editor.putInt("money",money);
            editor.apply();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            textView.setText(String.valueOf(money)+"."+String.valueOf(x)+String.valueOf(y)+String.valueOf(w)+String.valueOf(z)+"$");

        }else{

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.beltato.legends.mobilehack"))); //Open the app page in Google Play app
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "You have pressed Rate Now button", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
