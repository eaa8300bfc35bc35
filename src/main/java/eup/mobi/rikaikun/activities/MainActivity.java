/*
 * Hosts the app's main screen: a navigation drawer beside a frame whose content is swapped among
 * fragments. onCreate wires up the drawer, loads the ad settings, starts screen tracking and shows
 * the home fragment. It then unpacks the bundled databases in the background on first run while a
 * dialog is shown, loads a Japanese font on a separate thread, may add a banner and may ask for a
 * rating. Every fragment swap goes through setFragmentWithAnimation, which puts each non-home
 * fragment on the back stack under one shared name, so the back button and the home drawer item
 * can unwind to home.
 */
package eup.mobi.rikaikun.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.admob.Adsmod;
import eup.mobi.rikaikun.admob.NetWork;
import eup.mobi.rikaikun.admob.ReadAdsmod;
import eup.mobi.rikaikun.analytic.Track;
import eup.mobi.rikaikun.dialogs.DatabaseDialog;
import eup.mobi.rikaikun.fragments.ChatFragment;
import eup.mobi.rikaikun.fragments.ExampleFragment;
import eup.mobi.rikaikun.fragments.FlashCardFragment;
import eup.mobi.rikaikun.fragments.HistoryFragment;
import eup.mobi.rikaikun.fragments.HomeFragment;
import eup.mobi.rikaikun.fragments.KanjiFragment;
import eup.mobi.rikaikun.fragments.TagFragment;
import eup.mobi.rikaikun.fragments.WordFragment;
import eup.mobi.rikaikun.helpers.PreferenceHelper;
import eup.mobi.rikaikun.helpers.RateApp;
import eup.mobi.rikaikun.helpers.SystemHelper;
import eup.mobi.rikaikun.helpers.TextTS;

import online.osslab.FloatingSearchView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private FrameLayout mMainFrame;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private Fragment mCurrentFragment;
    private PreferenceHelper mPreferenceHelper;

    /**
     * Copy of the "is_files_extracted" preference, read once in initDataApp.
     */
    private Boolean mIsFilesExtracted;

    /**
     * Static so it can be read from elsewhere. It stays null until the thread started in
     * initDataApp finishes, so a first read may still find null.
     */
    public static Typeface japaneseFont;
    // The system property rikaikun.adsConfigUrl points the ad settings at another address.
    final private String CONFIG = System.getProperty("rikaikun.adsConfigUrl", "http://apps.example/config_android.json");

    /**
     * Text-to-speech wrapper whose engine is shut down in onDestroy.
     */
    private TextTS textTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = findViewById(R.id.main_drawer_layout);
        mMainFrame = findViewById(R.id.main_frame);
        mNavigationView = findViewById(R.id.main_nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        mPreferenceHelper = new PreferenceHelper(this);
        textTS = new TextTS(this);
        ReadAdsmod.init(CONFIG);
        Track.createTracker(this);
        Track.sendTrackerScreen("MainActivity");

        // The home fragment is committed with no back-stack entry, so it is the root that every
        // pop comes back to.
        initFragment(new HomeFragment());
        initDataApp();
        addAdmob();
        appRate();
    }

    private void initDataApp() {

        // The flag is written only in onPostExecute, after extraction returns. If the process dies
        // mid-extraction the flag stays false and extraction runs again on the next launch.
        mIsFilesExtracted = mPreferenceHelper.getBoolean("is_files_extracted", false);

        if (!mIsFilesExtracted) {
            new AsyncTask<Void, Void, Void>() {
                // Built as a field of the task, on the main thread when the task is created;
                // onPreExecute shows it and onPostExecute closes it.
                DatabaseDialog databaseDialog = new DatabaseDialog(MainActivity.this);
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    databaseDialog.show();
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (databaseDialog.isShowing())
                        databaseDialog.dismiss();

                    // Setting the flag only after success is what keeps later launches from
                    // skipping a half-finished extraction.
                    mPreferenceHelper.putBoolean("is_files_extracted", true);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Runs off the main thread, so the archive can be unpacked without freezing
                    // the UI.
                    SystemHelper.getInstance(MainActivity.this).extractZippedDatabases("mazii.zip");

                    return null;
                }
            }.execute();

        }
        // Runs on every launch, whether or not extraction happens, on a plain thread so the main
        // thread does not wait for the font to load from the assets.
        new Thread(new Runnable() {
            @Override
            public void run() {
                japaneseFont = Typeface.createFromAsset(MainActivity.this.getAssets(), "DroidSansJapanese.ttf");
            }
        }).start();
    }

    /**
     * Lets callers open or close the drawer that this activity owns.
     */
    public DrawerLayout getDrawer() {
        return mDrawerLayout;
    }

    @Override
    public void onBackPressed() {
        // Back closes things in a fixed order. An open drawer closes first. On home, it then
        // clears search focus, else closes the floating menu, else hides advanced search and
        // brings the menu back, and only when none of these applies asks to exit. The listed
        // fragments pop one back-stack entry, and any other fragment gets the default behaviour.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Read from the frame at the time of the press rather than from a stored field, since
            // the shown fragment changes with each transaction.
            mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
            if (mCurrentFragment instanceof HomeFragment) {
                FloatingSearchView floatingSearchView = ((HomeFragment) mCurrentFragment).getSearchView();
                FloatingActionMenu actionMenu = ((HomeFragment) mCurrentFragment).getFloatingMenu();
                RelativeLayout advenceSearch = ((HomeFragment) mCurrentFragment).getAdvenceSearchLayout();
                if (floatingSearchView != null && floatingSearchView.isSearchBarFocused()) {
                    floatingSearchView.clearSearchFocus();
                } else if (floatingSearchView != null &&actionMenu.isOpened()) {
                    ((HomeFragment) mCurrentFragment).hideFloatingMenu();
                } else if (advenceSearch != null && advenceSearch.isShown()) {
                    ((HomeFragment) mCurrentFragment).hideAdvenceSearch();
                    ((HomeFragment) mCurrentFragment).showFloatingMenu();
                } else {
                    showExitDialog();
                }
            } else if ((mCurrentFragment instanceof WordFragment)
                    || (mCurrentFragment instanceof KanjiFragment)
                    || (mCurrentFragment instanceof ExampleFragment)
                    || (mCurrentFragment instanceof ChatFragment) ||
                    (mCurrentFragment instanceof HistoryFragment) ||
                    (mCurrentFragment instanceof TagFragment) ||
                    (mCurrentFragment instanceof FlashCardFragment)) {
                // Pops only the latest entry, returning to the fragment shown before it, which may
                // be home.
                getSupportFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Yes finishes this activity; No only cancels the dialog and leaves the app as it was.
     */
    public void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Close Appication")
                .setMessage("Close the application now!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The current fragment is checked so that choosing the screen already shown does nothing
        // but close the drawer.
        mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        switch (item.getItemId()) {
            case R.id.menu_home:
                if (!(mCurrentFragment instanceof HomeFragment))
                    getSupportFragmentManager().popBackStack("some", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.menu_history:
                if (!(mCurrentFragment instanceof HistoryFragment))
                    initFragment(new HistoryFragment());
                break;
            case R.id.menu_notebook:
                if (!(mCurrentFragment instanceof TagFragment))
                    initFragment(new TagFragment());
                break;
            case R.id.menu_flashcard:
                if (!(mCurrentFragment instanceof FlashCardFragment))
                    initFragment(new FlashCardFragment());
                break;
            case R.id.menu_chat:
                if (!(mCurrentFragment instanceof ChatFragment))
                    initFragment(new ChatFragment());
                break;
            case R.id.menu_send:
                sendEmail();
                break;
            case R.id.menu_rate:
                // Tries the store app through the market scheme first. NO_HISTORY keeps the store
                // out of this task's history, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a
                // separate task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            default:
                break;
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        mDrawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Replaces whatever is in the frame. Only non-home fragments are pushed, all under the shared
     * name "some", which the home drawer item relies on to clear them in one pop.
     */
    public void setFragmentWithAnimation(Fragment fragment, boolean isAnimation) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The four animations are, in order, enter, exit, popEnter and popExit. The pop pair plays
        // when this entry is later popped with back.
        if (isAnimation)
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,  // enter
                    R.anim.slide_out_left,  // exit
                    R.anim.slide_in_left,   // popEnter
                    R.anim.slide_out_right);    // popExit

        transaction.replace(R.id.main_frame, fragment);
        if (!(fragment instanceof HomeFragment))
            transaction.addToBackStack("some");
        // The commit is scheduled rather than run at once, so a findFragmentById call made right
        // after it may still return the old fragment.
        transaction.commit();
    }

    /**
     * Swaps without animation; used for the first screen and for drawer navigation.
     */
    public void initFragment(Fragment fragment) {
        setFragmentWithAnimation(fragment, false);
    }

    /**
     * Same swap with the slide animations.
     */
    public void setFragment(Fragment fragment) {
        setFragmentWithAnimation(fragment, true);
    }

    protected void sendEmail() {
        Log.i("Send email", "");
        String[] TO = {"support@apps.example"};
        String[] CC = {""};
        // Fills in the recipient, an empty CC entry and the subject, then lets the user pick an
        // app through a chooser. If no app can handle it, only a toast is shown.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mazii help");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void addAdmob(){
        // The banner is added only when the shared preferences are loaded and the network check
        // passes. The premium flag, unit id and display probability default to false, a
        // placeholder id and 0.5 when unset.
        if(PreferenceHelper.mSharedPreferences!=null && NetWork.isNetWork(MainActivity.this)) {
            boolean isPremium = PreferenceHelper.mSharedPreferences.getBoolean("isPremium", false);
            String idBanner = PreferenceHelper.mSharedPreferences.getString("idBanner", "YOUR_BANNER_AD_UNIT_ID");
            float probBanner = PreferenceHelper.mSharedPreferences.getFloat("probBanner", 0.5f);
            Adsmod.banner(this,idBanner,probBanner,isPremium);
        }
    }

    private void appRate(){
        // RateApp decides from this config whether the rating dialog is shown on this launch.
        RateApp.Config config = new RateApp.Config(3,5);
        RateApp.init(config);
        RateApp.showRateDialogIfNeeded(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine held by textTS once the activity is destroyed.
        textTS.TTS.shutdown();

    }
}
