/*
 * Shows a screen of recommended apps plus rows for settings, rating, feedback and sharing.
 * onCreate inflates the layout, wires the click handlers, builds the app list from the device's
 * install state and binds it to a PopularizeAdapter. The list and its heading are hidden when no
 * store app is present or the list is empty. The click handlers are separate listener classes that
 * receive this activity and call back into its package-visible methods, such as launchPackage,
 * openUrl, rateApp, shareApp and createEvaluationDialog. The context field is set in onCreate only
 * after initViews, so any method that reads it must run after that point.
 */
package com.ixtetec.secret;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.apps.PopularizeAdapter;
import com.ixtetec.secret.apps.PopularizeApp;
import com.ixtetec.secret.view.ShareChoiceActivity;
import com.ixtetec.secret.view.actionbar.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class PopularizeActivity extends TrackedActivity {

    private PopularizeAdapter adapter;

    AlertDialog dialog;

    private ActionBar actionBar;

    private LinearLayout settingLayout;

    private LinearLayout evaluateLayout;

    private LinearLayout feedbackLayout;

    private LinearLayout shareLayout;

    private TextView recommendationsText;

    Context context;

    private ListView appList;

    /**
     * Backing list for the adapter: buildItemList appends to it and returns this same instance, so
     * the adapter created in onCreate sees every item added before it.
     */
    ArrayList<PopularizeApp> appItems = new ArrayList<PopularizeApp>();

    PopularizeApp appItem;

    /**
     * Set once in onCreate from isMarketInstalled and used only to decide list visibility there.
     */
    private Boolean hasMarket;

    private final String vaultPackage = "com.netqin.ps";

    private final String antivirusPackage = "com.zrgiu.antivirus";

    private final String easyfinderPackage = "com.nqmobile.easyfinder";

    private final String kidsPackage = "com.kid.kidsmode";

    /**
     * The referrer value is percent-encoded (%3D for '=' and %26 for '&'), so the whole tracking
     * string stays one referrer parameter and is not split into extra query parameters.
     */
    private final String antivirusMarketUrl = "market://details?id=com.zrgiu.antivirus&referrer=utm_source%3DSecretCircle%26utm_medium%3DCPA%26utm_campaign%3DATF";

    private final String easyfinderMarketUrl = "market://details?id=com.nqmobile.easyfinder&referrer=utm_source%3DSecretCircle%26utm_medium%3DCPA%26utm_campaign%3DNQEF";

    private final String vaultMarketUrl = "market://details?id=com.netqin.ps&referrer=utm_source%3DSecretCircle%26utm_medium%3DCPA%26utm_campaign%3DVault";

    private final String kidsMarketUrl = "market://details?id=com.kid.kidsmode&referrer=utm_source%3DSecretCircle%26utm_medium%3DCPA%26utm_campaign%3DKM";

    /**
     * The listeners are created during construction, before onCreate, and each is handed this
     * activity so it can call back into it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PopularizeItemClickListener(this);

    private View.OnClickListener settingClickListener = new PopularizeSettingClickListener(this);

    private View.OnClickListener evaluateClickListener = new PopularizeMarketClickListener(this);

    private View.OnClickListener feedbackClickListener = new PopularizeFeedbackClickListener(this);

    private View.OnClickListener shareClickListener = new PopularizeShareClickListener(this);

    // Vault is installed but has no launcher entry (its icon is hidden).
    private boolean isVaultHidden(Context context) {
        PackageManager pm = context.getPackageManager();
        // The && short-circuits, so the launcher query runs only when the package is installed; a
        // missing package counts as not hidden.
        return isPackageInstalled(vaultPackage, pm) && !hasLauncherActivity(vaultPackage, pm);
    }

    /**
     * Returns true when the package manager finds application info for the name. An empty name or
     * a null manager returns false without a lookup. GET_UNINSTALLED_PACKAGES also matches
     * packages that were removed while keeping their data.
     */
    private boolean isPackageInstalled(String packagename, PackageManager pm) {
        boolean found = false;
        if (!TextUtils.isEmpty(packagename) && pm != null) {
            try {
                pm.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Not found is the normal false result; only the stack trace is printed and found
                // stays false.
                e.printStackTrace();
            }
        }
        return found;
    }

    /**
     * Queries every activity that resolves MAIN with the LAUNCHER category and scans for one whose
     * owning package matches. The loop runs to the end even after a match; the result is true if
     * any entry matched.
     */
    private boolean hasLauncherActivity(final String packageName, PackageManager pm) {
        boolean found = false;
        if (!TextUtils.isEmpty(packageName) && pm != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).activityInfo.applicationInfo.packageName
                        .equals(packageName)) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Any exception from parsing or starting the view intent is swallowed, for example when no app
     * handles the market scheme, so the call quietly does nothing.
     */
    private void openUrlSafely(String urlStr) {

        try {
            Uri url = Uri.parse(urlStr);
            Intent it = new Intent(Intent.ACTION_VIEW, url);
            startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * getLaunchIntentForPackage gives the package's launch intent. Any exception from starting it
     * is ignored, so a missing or non-launchable app leaves this screen as it is.
     */
    final void launchPackage(String packageName) {

        PackageManager pm = context.getPackageManager();
        Intent it = pm.getLaunchIntentForPackage(packageName);
        try {
            startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike openUrlSafely, exceptions from startActivity reach the caller here.
     */
    final void openUrl(String urlStr) {

        Uri url = Uri.parse(urlStr);
        Intent it = new Intent(Intent.ACTION_VIEW, url);
        startActivity(it);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    private void initViews() {

        this.settingLayout = (LinearLayout) this.findViewById(R.id.setting_layout);
        this.evaluateLayout = (LinearLayout) this.findViewById(R.id.evaluate_layout);
        this.feedbackLayout = (LinearLayout) this.findViewById(R.id.feedback_layout);
        this.shareLayout = (LinearLayout) this.findViewById(R.id.share_layout);
        this.recommendationsText = (TextView) this.findViewById(R.id.app_recommendations);
        this.appList = (ListView) this.findViewById(R.id.app_list);

        this.appList.setOnItemClickListener(this.itemClickListener);
        this.settingLayout.setOnClickListener(this.settingClickListener);
        this.evaluateLayout.setOnClickListener(this.evaluateClickListener);
        this.feedbackLayout.setOnClickListener(this.feedbackClickListener);
        this.shareLayout.setOnClickListener(this.shareClickListener);

        this.actionBar = this.getCustomActionBar();
        this.actionBar.setTitle(R.string.popularize_title_text);
        this.actionBar.setDisplayBack(true);
        this.actionBar.show();
    }

    /**
     * Builds the rating prompt and also keeps it in the dialog field. The confirm button is
     * handled by PopularizeDialogClickListener; the cancel button has a null listener and only
     * closes the dialog.
     */
    final AlertDialog createEvaluationDialog() {

        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.action_bar_menu_comment)
                .setMessage(R.string.evaluation_dialog_tips)
                .setPositiveButton(R.string.evaluation_dialog_confirm, new PopularizeDialogClickListener(this)
                ).setNegativeButton(R.string.evaluation_dialog_cancel, null).create();
        return dialog;
    }

    /**
     * Appends the entries in a fixed order: the vault app, then the security, finder and kids
     * apps. The vault entry is skipped only when it is installed but has no launcher entry.
     * Example: vault not installed gives 4 items; installed with an icon gives 4; installed and
     * hidden gives 3.
     */
    private ArrayList<PopularizeApp> buildItemList() {

        PackageManager pm = this.context.getPackageManager();
        Boolean hasVault = this.isPackageInstalled(vaultPackage, pm);
        if (hasVault) {
            if (!this.isVaultHidden(this.context)) {
                PopularizeApp vaultApp = new PopularizeApp();
                vaultApp.setName(this.context.getString(R.string.popularize_vault_name));
                vaultApp.setDescription(this.context.getString(R.string.popularize_vault_description));
                vaultApp.setMarketUrl(vaultMarketUrl);
                vaultApp.setIcon(this.context.getResources().getDrawable(R.drawable.icon_vault));
                vaultApp.setPackageName(vaultPackage);
                appItems.add(vaultApp);
            }
        } else {
            PopularizeApp vaultApp = new PopularizeApp();
            vaultApp.setName(this.context.getString(R.string.popularize_vault_name));
            vaultApp.setDescription(this.context.getString(R.string.popularize_vault_description));
            vaultApp.setMarketUrl(vaultMarketUrl);
            vaultApp.setIcon(this.context.getResources().getDrawable(R.drawable.icon_vault));
            vaultApp.setPackageName(vaultPackage);
            appItems.add(vaultApp);
        }

        // The other three entries are added whatever their install state; each carries a name,
        // description, store URL, icon and package name for the adapter.
        PopularizeApp securityApp = new PopularizeApp();
        securityApp.setName(this.context.getString(R.string.popularize_security_name));
        securityApp.setDescription(this.context.getString(R.string.popularize_security_description));
        securityApp.setMarketUrl(antivirusMarketUrl);
        securityApp.setIcon(this.context.getResources().getDrawable(R.drawable.icon_ms));
        securityApp.setPackageName(antivirusPackage);
        appItems.add(securityApp);

        PopularizeApp finderApp = new PopularizeApp();
        finderApp.setName(this.context.getString(R.string.popularize_easyfinder_name));
        finderApp.setDescription(this.context.getString(R.string.popularize_easyfinder_description));
        finderApp.setMarketUrl(easyfinderMarketUrl);
        finderApp.setIcon(this.context.getResources().getDrawable(R.drawable.icon_ezfinder));
        finderApp.setPackageName(easyfinderPackage);
        appItems.add(finderApp);

        PopularizeApp kidsApp = new PopularizeApp();
        kidsApp.setName(this.context.getString(R.string.popularize_kids_name));
        kidsApp.setDescription(this.context.getString(R.string.popularize_kids_description));
        kidsApp.setMarketUrl(kidsMarketUrl);
        kidsApp.setIcon(this.context.getResources().getDrawable(R.drawable.icon_baby));
        kidsApp.setPackageName(kidsPackage);
        appItems.add(kidsApp);

        // Returns the shared field itself, not a copy.
        return appItems;
    }

    /**
     * Uses this app's own package name, so the store opens this app's page. Failures are swallowed
     * by openUrlSafely.
     */
    final void rateApp() {

        openUrlSafely("market://details?id=" + context.getPackageName());
    }

    /**
     * True when the store package resolves through the package manager; NameNotFoundException
     * means it is absent.
     */
    final boolean isMarketInstalled() {
        boolean ifInstall = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.android.vending", 0);
            ifInstall = (packageInfo != null);
        } catch (PackageManager.NameNotFoundException e) {
            ifInstall = false;
        }
        return ifInstall;
    }

    final void shareApp() {

        // Text and title go to ShareChoiceActivity as the string extras "content" and "title".
        Intent intent = new Intent(context, ShareChoiceActivity.class);
        intent.putExtra("content", context.getString(R.string.share_app_content));
        intent.putExtra("title", context.getString(R.string.action_bar_menu_share));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before the content view is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.popularize_layout);
        this.initViews();

        // Assigned after initViews and before buildItemList, which reads this.context for strings,
        // icons and the package manager.
        context = this;
        this.buildItemList();
        adapter = new PopularizeAdapter(context, appItems);
        appList.setAdapter(adapter);
        hasMarket = isMarketInstalled();
        // Hides the list and its heading when the list is empty or the store app is missing, since
        // every entry relies on a market URL. Example: with no store app, all four items are built
        // but nothing is shown.
        if ((appItems != null && appItems.size() == 0) || (!hasMarket)) {
            appList.setVisibility(View.GONE);
            recommendationsText.setVisibility(View.GONE);
        } else {
            appList.setVisibility(View.VISIBLE);
            recommendationsText.setVisibility(View.VISIBLE);
        }
    }

}
