package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme and content layout, sets up the action bar and the
 * About menu, and reports the analytics session and page views.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers whether a screen asking for the given ad type shows ads: every type but "none" does.
     */
    static class AdSettings {
        boolean isEnabled(Context context, String adType) {
            return !"none".equals(adType);
        }
    }

    protected abstract boolean isRootActivity();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    /** The page type sent with page_view. */
    protected abstract String getActivityType();

    protected abstract boolean shouldShowAds();

    protected abstract void setContentLayout();

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);

        // One analytics session for the app, started by the first screen created
        if (!AnalyticsHelper.isEnabled()) {
            com.flurry.android.a.startSession(getApplicationContext(), new AnalyticsSessionListener());
        }

        setContentLayout();
    }

    /**
     * Shows the screen's title, and the Up arrow unless this is a root screen.
     */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(!isRootActivity());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.logPageView(getActivityType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session ends with the app's first screen, the launcher.
        if (isFinishing() && ActivityHelper.getActivityIndex(this) == 0) {
            AnalyticsHelper.endSession();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
