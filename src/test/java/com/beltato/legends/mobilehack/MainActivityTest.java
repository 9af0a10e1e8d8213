/*
 * Robolectric tests for MainActivity's clicker: each one seeds the default SharedPreferences with
 * save(), starts a fresh activity through launch(), presses buttons with click() and checks the
 * shown total, toasts, started intents and the stub interstitial's log. Robolectric gives each
 * test a new application, so preferences start empty and the first launch shows 0.0000$.
 */
package com.beltato.legends.mobilehack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does, through the manifest's launcher intent. */
    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the view visible, so the layout and its
        // click listeners exist before any click.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void save(int money, int x, int y, int w, int z) {
        // commit() writes synchronously, so the next launch() reads these values; by the expected
        // totals, money holds whole dollars and x, y, w, z hold the fraction's digits, with z in
        // ten-thousandths.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("money", money)
                .putInt("x", x).putInt("y", y).putInt("w", w).putInt("z", z).commit();
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    private static String screenText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Store intents carry only a market: URI and no component, so their data string is
        // compared; each call removes one intent from the queue.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void startShowsTheSavedTotal() {
        assertEquals("0.0000$", total(launch()));
        save(3, 1, 2, 4, 10);
        // save(3,1,2,4,10) reads as 3.1250$: z at ten carries one into w, so 4 becomes 5 and z is
        // left at 0.
        assertEquals("3.1250$", total(launch()));
    }

    @Test
    public void eachClickAddsHalfAThousandthWithCarryAndIsSaved() {
        MainActivity activity = launch();
        click(activity, R.id.button, 1);
        assertEquals("0.0005$", total(activity));
        click(activity, R.id.button, 1);
        assertEquals("0.0010$", total(activity));

        // 19.9995 plus one click of 0.0005 carries through z, w, y and x into money, giving
        // 20.0000$; the relaunch after it shows the carry was saved.
        save(19, 9, 9, 9, 5);
        activity = launch();
        click(activity, R.id.button, 1);
        assertEquals("20.0000$", total(activity));
        assertEquals("20.0000$", total(launch()));
    }

    @Test
    public void everyTwentiethClickLevelsUpOrOpensTheTwentyDollarScreen() {
        MainActivity activity = launch();
        click(activity, R.id.button, 19);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.button, 1);
        assertEquals("LEVEL UP!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Activity levelUp = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        assertEquals(app.getString(R.string.level_up), screenText(levelUp));

        // From 19.9900, twenty clicks add 0.0100 and land exactly on 20.0000$, so the twentieth
        // click opens Main3Activity instead of the level-up screen.
        save(19, 9, 9, 0, 0);
        activity = launch();
        click(activity, R.id.button, 20);
        assertEquals("20.0000$", total(activity));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());
        Activity reached = Robolectric.buildActivity(Main3Activity.class, next).setup().get();
        assertEquals(app.getString(R.string.reached), screenText(reached));
    }

    @Test
    public void downloadButtonsOpenTheirStorePagesAndRewardOnceForBoth() {
        // From 0.8000 the first download adds 0.3; the second button still opens its page, but the
        // total is 1.1000$ after relaunch, so one reward covers both.
        save(0, 8, 0, 0, 0);
        MainActivity activity = launch();
        click(activity, R.id.buttonDownload, 1);
        assertEquals("market://details?id=com.jokes.example.britishjokes", nextStarted(activity));
        assertEquals("1.1000$", total(activity));
        click(activity, R.id.buttonDownload2, 1);
        assertEquals("market://details?id=com.movies.example.whattowatch", nextStarted(activity));
        assertEquals("1.1000$", total(launch()));
    }

    @Test
    public void downloadWithoutAStoreAppToastsAndStillRewards() {
        // checkActivities(true) makes startActivity throw when no activity resolves the market:
        // intent, which is the no-store case.
        shadowOf(app).checkActivities(true);
        MainActivity activity = launch();
        click(activity, R.id.buttonDownload2, 1);
        assertEquals("You have pressed Rate Now button", ShadowToast.getTextOfLatestToast());
        assertEquals("0.3000$", total(activity));
    }

    @Test
    public void rateOpensTheAppsOwnPageAndRewardsOnce() {
        save(0, 9, 0, 0, 0);
        MainActivity activity = launch();
        // From 0.9000, both presses open the app's own store page, but the total rises by 0.2 only
        // once, to 1.1000$.
        click(activity, R.id.buttonRate, 2);
        assertEquals("market://details?id=com.beltato.legends.mobilehack", nextStarted(activity));
        assertEquals("market://details?id=com.beltato.legends.mobilehack", nextStarted(activity));
        assertEquals("1.1000$", total(activity));
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        MainActivity activity = launch();
        // The stub logs under this tag only in show(), so one entry after launch means an ad was
        // already loaded and shown while setup ran.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        click(activity, R.id.button, 20);
        // Called straight after the twentieth click, it adds no log; nothing shows until the
        // queued load runs at the idle below.
        activity.displayInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
