/*
 * Sets up app-wide state once in onCreate. It publishes the application as static contexts, points
 * OkGo at ApiManager's HTTP client, registers AppManager for activity lifecycle callbacks, and
 * installs SmartRefreshLayout's default header and footer creators. AppManager keeps a list of
 * live activities in creation order. isAppRunning, topActivity and exitApp all read that list, and
 * exitApp also empties it.
 */
package com.valritix.sourcelife;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.valritix.sourcelife.jPush.PushProcessActivity;
import com.valritix.sourcelife.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app-wide context and the stack of open activities.
 */
public class SourceLifeApplication extends Application {
    /**
     * context, appContext and instance are null until onCreate runs, so code that runs earlier
     * cannot use them.
     */
    public static Context context;
    public static Context appContext;
    public static SourceLifeApplication instance;
    /**
     * The manager is created when the class loads, but it records activities only once onCreate
     * has registered it.
     */
    public static AppManager appManager = new AppManager();
    // Set once the Baichuan SDK finished its async init (AliBaichuanAuthorizationUtils)
    public static boolean alibcInitialized = false;
    // Set once MainFragment has loaded the home tabs
    public static boolean tabsLoaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = getApplicationContext();
        // OkGo calls share ApiManager's client, so the login's session cookie travels with both
        OkGo.getInstance().init(this).setOkHttpClient(ApiManager.getOkHttpClient());
        // From here on, every activity created in the process is appended to appManager's list and
        // removed when it is destroyed.
        registerActivityLifecycleCallbacks(appManager);
        // SmartRefreshLayout 1.x came with a default header and footer; the 2.x kernel has none,
        // and without them pull-to-refresh and load-more never reach their listeners
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((ctx, layout) -> new RefreshHeaderWrapper(new ProgressBar(ctx)));
        // The footer overrides setNoMoreData and returns true, so the layout accepts the call.
        // INVISIBLE keeps the footer's space while the spinner is hidden.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((ctx, layout) -> new RefreshFooterWrapper(new ProgressBar(ctx)) {
            @Override
            public boolean setNoMoreData(boolean noMoreData) {
                // nothing more to load: no spinner (2.x throws for a footer that can't show this)
                mWrappedView.setVisibility(noMoreData ? View.INVISIBLE : View.VISIBLE);
                return true;
            }
        });
    }

    // True while any screen of the app is open, besides PushProcessActivity: that one only passes
    // a tapped notification on, and asks this to choose between starting the app and bringing it
    // forward
    public boolean isAppRunning() {
        // An activity stays in the list until it is destroyed, so stopped screens in the
        // background still count as running.
        for (Activity activity : appManager.activities) {
            if (!(activity instanceof PushProcessActivity)) {
                return true;
            }
        }
        return false;
    }

    // The user refused the privacy agreement: the app closes
    public void refuseAgreement() {
        appManager.exitApp();
    }

    /**
     * Keeps the open activities in order, so that the app can close them all.
     */
    public static class AppManager implements ActivityLifecycleCallbacks {
        /**
         * The list is in creation order, and activities leave it only through onActivityDestroyed
         * or exitApp.
         */
        private final List<Activity> activities = new ArrayList<>();

        // The screen on top: the last one opened that is still open, or null
        public Activity topActivity() {
            // If an earlier screen is destroyed, the later ones keep their order, so the last
            // element is still the newest live activity.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }

        public void exitApp() {
            // It loops over a copy, so a destroy callback that removes an entry cannot change the
            // list during the loop.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
            // Clearing at once makes topActivity return null and isAppRunning return false before
            // the finished activities report their destruction.
            activities.clear();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // remove(Object) drops the first entry that equals the activity. If exitApp has
            // already cleared the list, this does nothing.
            activities.remove(activity);
        }

        /**
         * The interface requires the callbacks below; only creation and destruction change the
         * list.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
