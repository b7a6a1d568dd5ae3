/*
 * A card view that renders one Secret: its coloured background, type icon, text, support and
 * comment counts, and an optional picture. setSecret stores the secret, and onDataChange repaints
 * everything. For the picture, onDataChange either decodes bytes that were already downloaded,
 * hides the image area, or sizes a progress placeholder and starts a DownloadTask. Separate
 * listener and callback classes are built with this view and call back into its package-level
 * methods for the menu, reporting, support, sharing and dialogs. Those methods read currentSecret,
 * so they assume setSecret has already run.
 */
package com.ixtetec.secret.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.FileDownloadAction;
import com.ixtetec.exception.AppUtils;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.flag.CountryFlag;
import com.ixtetec.secret.R;
import com.ixtetec.secret.SecretDetailActivity;
import com.ixtetec.secret.SecretListActivity;
import com.ixtetec.secret.apps.ImageLoader;
import com.ixtetec.secret.language.ColorPalette;
import com.ixtetec.secret.language.TextSizeUtil;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.actionbar.ActionItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SecretView extends LinearLayout {

    /**
     * The secret being shown. It is null until the first setSecret call.
     */
    Secret currentSecret;
    private View main;
    private ImageView typeImage;
    private TextView typeDesc;
    private ImageView typeMore;
    private TextView content;

    SupportListener listener;
    private ImageView support;
    private TextView supportText;

    private View buttomBar;
    private View titleBar;
    private View imagePlaceHolder;
    SecretProgress secretProgress;
    private ImageView secretImage;
    /**
     * Queue used to decode downloaded pictures. setSecret(Secret, ImageLoader) replaces it with a
     * loader supplied by the caller.
     */
    private ImageLoader loader = new ImageLoader();

    private final OnClickListener supportListener =
            new SupportClickListener(this);

    private ImageView comment;

    private TextView commentText;
    private ImageView share;

    private final OnClickListener shareListener =
            new ShareClickListener(this);

    /**
     * Non-null only while the save-picture dialog is open. Nulling it on dismiss makes a second
     * dismiss call do nothing.
     */
    private ProgressDialog savingdialog;

    private PopupWindow mPopupMenu;

    private MenuAdapter mMenuAdapter;
    private String shareText;
    private String shareSecretUrl;

    /**
     * The running picture download. It is cancelled when the picture URL changes or before a new
     * download is started.
     */
    FileDownloadAction currentTask;
    /**
     * Downloaded picture data. It survives setSecret calls with the same URL, so the picture can
     * be decoded again without a new download.
     */
    byte[] imageBytes;
    
    static final int REPORT_SUCCESS = 1000;
    static final int REPORT_FAILED = 1001;

    /**
     * Report status values compared with Secret.getReported(); any value other than "0" counts
     * as already reported in the menu.
     */
    String REPORTED = "1";
    private String UNREPORT = "0";

    Handler mHandle = new ReportHandler(this);

    final void dissmissSavingDialog() {
        if (savingdialog != null) {
            savingdialog.dismiss();
            savingdialog = null;
        }
    }

    private final AdapterView.OnItemClickListener mMenuItemClickListener =
            new MenuItemClickListener(this);
    private View.OnClickListener typeMoreListener =
            new MenuClickListener(this);

    public SecretView(Context context) {
        super(context);
        initViews();
    }

    public SecretView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Matched against TokenStore.getShareLink() in shareSecret; any other value uses the
     * formal template.
     */
    public static final int RELEASE_SHARE_LINK = 1;
    public static final int VERIFY_SHARE_LINK = 2;
    public static final int FORMAL_SHARE_LINK = 3;
    private boolean isShowImage = true;

    /**
     * Tags an analytics event with its source: "1" when hosted in SecretListActivity, and "2" for
     * any other context.
     */
    final void addFlurry(String eventName) {
        if (getContext() instanceof SecretListActivity) {
            ActionUtils.logEventWithFrom(eventName, "1");
        } else {
            ActionUtils.logEventWithFrom(eventName, "2");
        }
    }

    /**
     * Builds the popup items from the current secret. A save item appears only if there is a
     * picture URL. Report items appear only when a user name exists and the user is not the owner.
     * The live report item is used only when the reported value is exactly "0"; otherwise a
     * reported item with EmptyClickListener is added. The result can be empty, but never null.
     */
    private List<ActionItem> createMenu() {
        List<ActionItem> list = new ArrayList<ActionItem>();
        if (!TextUtils.isEmpty(currentSecret.getPicUrl())) {
            list.add(new ActionItem(R.string.save_picture,
                R.string.save_picture,
                0, new SavePictureClickListener(
                this)));
        }
        // equals is called on TokenStore.getUserName(), so that must not return null here.
        if (!TokenStore.getUserName().equals(currentSecret.getOwner())
                && ActionUtils.hasUserName()) {
            if (UNREPORT.equals(currentSecret.getReported())) {
                list.add(new ActionItem(R.string.report_secret,
                    R.string.report_secret,
                    0, new ReportClickListener(this)));
            } else {
                list.add(new ActionItem(R.string.reported_secret,
                    R.string.reported_secret, 0, new EmptyClickListener(
                    this)));
            }
        }
        return list;
    }

    /**
     * A filled rounded rectangle whose corner radius comes from the dimension resource.
     */
    private Drawable createSecretBg(int color) {
        GradientDrawable drawable = new GradientDrawable();
        float radius = getResources().getDimension(
                R.dimen.secret_view_corner_radius);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    final void dismissMenu() {
        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            mPopupMenu.dismiss();
        }
    }

    /**
     * Counts under 1000 print as they are. Larger counts are divided by 1000, formatted to one
     * decimal, and given the kilo suffix. For example, 15670 becomes "15.7" plus the suffix, and
     * 1000 becomes "1.0" plus the suffix.
     */
    private String getCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        float kSize = count / 1000f;
        String countString = new DecimalFormat("0.0").format(kSize);
        String K = getResources().getString(R.string.kilo);
        return countString + K;
    }

    // Height to width ratio from the "WxH" image size; 1 if it can't be parsed.
    private double getScale() {
        String scales;
        try {
            scales = currentSecret.getPicResolution();
            // Only an upper-case X splits the value: "640X480" gives 480 / 640 = 0.75. A null or
            // unparsable value throws inside the try, and the method falls through to 1.
            String[] sizes = scales.split("X");
            int w = Integer.valueOf(sizes[0]);
            double h = Double.valueOf(sizes[1]);
            return h / w;
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Inflates secret_view into this layout and caches its children. The view stays GONE until
     * onDataChange shows it with data.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.secret_view, this, true);
        main = findViewById(R.id.main);
        titleBar = findViewById(R.id.titleBar);
        typeImage = (ImageView) findViewById(R.id.typeImage);
        typeDesc = (TextView) findViewById(R.id.typeDesc);
        typeMore = (ImageView) findViewById(R.id.typeMore);
        typeMore.setOnClickListener(typeMoreListener);
        content = (TextView) findViewById(R.id.content);
        TextSizeUtil.fitTextSize(content);
        imagePlaceHolder = findViewById(R.id.imagePlaceHolder);
        secretProgress = (SecretProgress) findViewById(R.id.secretProgress);
        secretImage = (ImageView) findViewById(R.id.secretImage);

        buttomBar = findViewById(R.id.bottom_bar);
        // The click handlers sit on the whole support and share areas, not only on their icons.
        findViewById(R.id.supportPart).setOnClickListener(supportListener);

        support = (ImageView) findViewById(R.id.support);
        supportText = (TextView) findViewById(R.id.supportCount);
        comment = (ImageView) findViewById(R.id.comment);
        commentText = (TextView) findViewById(R.id.commentCount);
        findViewById(R.id.sharePart).setOnClickListener(shareListener);
        share = (ImageView) findViewById(R.id.share);
        setVisibility(GONE);
    }

    /**
     * Only successful results are logged, tagged "1" from the list activity and "2" from the
     * detail activity. Other hosts log nothing.
     */
    final void logSupportEvent(Context context, ActionResultCode result) {
        if (result == ActionResultCode.SUCCESS) {
            if (context instanceof SecretListActivity) {
                ActionUtils.logEventWithFrom("PraiseSuccess",
                    "1");
            } else if (context instanceof SecretDetailActivity) {
                ActionUtils.logEventWithFrom(
                    "PraiseSuccess", "2");
            }
        }
    }

    /**
     * Repaints in a fixed order: colours, icons and texts first, then the view is made visible,
     * and last the picture branch runs.
     */
    private void onDataChange() {
        setSecretBackground();
        setButtonImage();
        // Types "1" and "2" share one icon and "3" has its own. Any other value shows the flag for
        // the secret's country code.
        if ("1".equals(currentSecret.getType())
                || "2".equals(currentSecret.getType())) {
            typeImage.setImageResource(R.drawable.type_friend);
        } else if ("3".equals(currentSecret.getType())) {
            typeImage.setImageResource(R.drawable.type_freinds_friend);
        } else {
            typeImage.setImageResource(CountryFlag
                    .getFlagResource(currentSecret.getSecretCountryCode()));
        }
        typeDesc.setText(currentSecret.getDescription());

        // Hides the more button exactly when createMenu would return no items: there is no
        // picture, and either the secret is the user's own or there is no user name. An own secret
        // with only text therefore has no menu button, while any secret with a picture keeps it.
        if ((TokenStore.getUserName().equals(currentSecret.getOwner()) && TextUtils
                .isEmpty(currentSecret.getPicUrl()))
                || (TextUtils.isEmpty(currentSecret.getPicUrl()) && !ActionUtils
                        .hasUserName())) {
            typeMore.setVisibility(View.GONE);
            typeMore.setEnabled(false);
        } else {
            typeMore.setVisibility(View.VISIBLE);
            typeMore.setEnabled(true);
        }
        if (TextUtils.isEmpty(currentSecret.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden, so text from a previous secret is
        // replaced.
        content.setText(currentSecret.getContent());

        supportText.setText(getCount(currentSecret.getSupport()));
        commentText.setText(getCount(currentSecret.getCommentsCount()));
        setVisibility(View.VISIBLE);


        // The first branch applies when bytes for this URL were already downloaded: they are
        // decoded again and nothing is fetched. Otherwise, with no URL the whole image area is
        // hidden; with a URL the progress view takes the picture's place and a download starts.
        if (imageBytes != null){
            setSecretImage(null);
        } else if (TextUtils.isEmpty(currentSecret.getPicUrl())) {
            secretImage.setImageBitmap(null);
            secretImage.setVisibility(View.GONE);
            imagePlaceHolder.setVisibility(View.GONE);
            secretProgress.setVisibility(View.GONE);
        } else if (currentSecret.getPicUrl().length() > 0) {
            secretImage.setImageBitmap(null);
            secretImage.setVisibility(View.GONE);
            secretProgress.setVisibility(View.VISIBLE);
            secretProgress.startProgress();
            double ratio = getScale();
            // This cast requires the view's context to be an Activity.
            Activity activity = (Activity) getContext();
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width =  display.getWidth();
            // The width is the display width minus padding on both sides. For example, a
            // 1080-pixel display, 24-pixel padding and ratio 0.75 give width 1032 and height 774.
            width = width
                    - (int) (2 * getResources().getDimension(
                            R.dimen.secret_view_padding));
            int height = (int) (width * ratio);
            LayoutParams params = new LayoutParams(width, height);
            secretProgress.setLayoutParams(params);
            if (TextUtils.isEmpty(currentSecret.getContent())){
            	imagePlaceHolder.setVisibility(View.GONE);
            } else {
            	imagePlaceHolder.setVisibility(View.VISIBLE);
            }
            String url = currentSecret.getPicUrl();
            // Any earlier download is cancelled first, so currentTask only ever holds one task.
            if (currentTask != null) {
                ActionUtils.cancel(currentTask);
                currentTask = null;
            } 
            currentTask = new DownloadTask(this, url, url);
            ActionUtils.execute(currentTask);
        }
    }

    /**
     * Builds a ReportResultCallback for the current secret's id and hands it to
     * ActionUtils.execute.
     */
    final void reportSecret() {
        ReportResultCallback callback = new ReportResultCallback(this,
                currentSecret.getId());
        ActionUtils.execute(callback);
    }

    /**
     * Two independent palette checks: one picks plain or black bar backgrounds, the other picks
     * the dark or white icon set.
     */
    private void setButtonImage() {
        if (ColorPalette.usesPlainBars(currentSecret.getBackground())) {
            titleBar.setBackgroundResource(R.drawable.secret_top_bar);
            buttomBar.setBackgroundResource(R.drawable.secret_botton_bar);
        }
        else {
            titleBar.setBackgroundResource(R.drawable.secret_top_bar_black);
            buttomBar.setBackgroundResource(R.drawable.secret_botton_bar_black);
        }
        if (ColorPalette.isLightBackground(currentSecret.getBackground())) {
            typeMore.setImageResource(R.drawable.type_more_black);
            support.setImageResource(R.drawable.secret_view_support_black);
            comment.setImageResource(R.drawable.secret_view_comment_black);
            share.setImageResource(R.drawable.secret_view_share_black);
        } else {
            typeMore.setImageResource(R.drawable.type_more_white);
            support.setImageResource(R.drawable.secret_view_support);
            comment.setImageResource(R.drawable.secret_view_comment);
            share.setImageResource(R.drawable.secret_view_share);
        }
        // This runs after the palette choice, so the supported icon overrides either support icon.
        if (currentSecret.isSupported()) {
            support.setImageResource(R.drawable.secret_view_supported);
        }
    }

    @SuppressLint("NewApi")
    private void setSecretBackground() {
        String bg = currentSecret.getBackground();
        int color = ColorPalette.colorOf(bg);
        Drawable drawable = createSecretBg(color);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            main.setBackgroundDrawable(drawable);
        } else {
            main.setBackground(drawable);
        }
        color = ColorPalette.textColorOf(bg);
        typeDesc.setTextColor(color);
        content.setTextColor(color);
        supportText.setTextColor(color);
        commentText.setTextColor(color);
    }

    /**
     * Does nothing until bytes exist and images are allowed. Otherwise it queues decoding on the
     * loader at main's current width and passes runable through to the task.
     */
    final void setSecretImage(Runnable runable) {
        if (imageBytes == null || !isShowImage){
            return;
        }
        ImageLoadTask task = new ImageLoadTask(this, secretImage,
                currentSecret.getPicUrl(),
                imageBytes, main.getWidth(), runable);
        loader.addTask(task);
    }

    /**
     * Content longer than 80 characters is cut to its first 80 and wrapped as "\"…...\"", so 100
     * characters become 85. Shorter content stays unquoted.
     */
    final void shareSecret(View v) {
        String secret = currentSecret.getContent();
        if (!TextUtils.isEmpty(secret) && secret.length() > 80) {
            secret = "\"" + secret.substring(0, 80) + "...\"";
        }
        String environment;
        // Region "1" maps to en_US and "31" to zh_CN; any other region gives an empty string.
        // equals is called on the region code, so it must not be null.
        String region = AppUtils.getRegionCode();
        if (region.equals("1")) {
            environment = "en_US";
        } else if (region.equals("31")) {
            environment = "zh_CN";
        } else {
            environment = "";
        }
        try {
            String url = "";
            switch(TokenStore.getShareLink()) {
            case RELEASE_SHARE_LINK:
                url = getResources().getString(
                        R.string.share_secret_temple_release);
                break;
            case VERIFY_SHARE_LINK:
                url = getResources().getString(
                        R.string.share_secret_temple_verify);
                break;
            case FORMAL_SHARE_LINK:
                url = getResources().getString(R.string.share_secret_temple);
                break;
            default:
                url = getResources().getString(R.string.share_secret_temple);
                break;
            }
            // The template is formatted with the text, the secret id and the environment. If that
            // throws, the formal template is used with empty text and id 0, and shareSecretUrl is
            // not reassigned on that path.
            shareText = String.format(url, secret,
                    currentSecret.getId(), environment);
            shareSecretUrl = getResources().getString(
                    R.string.share_secret_url, currentSecret.getId(),
                    environment);
        } catch (Exception e) {
            shareText = getResources().getString(R.string.share_secret_temple, "", 0, environment);
        }
        // Both strings go to ShareChoiceActivity as the extras "content" and "secret_url".
        Intent intent = new Intent(getContext(), ShareChoiceActivity.class);
        intent.putExtra("content", shareText);
        intent.putExtra("secret_url", shareSecretUrl);
        getContext().startActivity(intent);
        ActionUtils.logEventWithFrom("ClickShareSecret", null);
    }

    /**
     * Returns false without showing anything when the anchor is hidden. Otherwise each call builds
     * fresh items, a new adapter and a new fixed-width PopupWindow around the inflated list.
     */
    final boolean showMenu(View anchor) {
        if (anchor.getVisibility() != View.VISIBLE)
            return false;
        List<ActionItem> menuItems = createMenu();
        if (menuItems == null)
            return false;
        mMenuAdapter = new MenuAdapter(this, getContext(), menuItems);
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        ListView listView = (ListView) inflater.inflate(
                R.layout.secret_view_menu_list, null);
        listView.setAdapter(mMenuAdapter);
        listView.setOnItemClickListener(mMenuItemClickListener);
        int width = (int) getResources().getDimension(
                R.dimen.secret_view_menu_width);
        mPopupMenu = new PopupWindow(listView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches to close it on older
        // platform versions, so a transparent one is set.
        mPopupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupMenu.update();
        mPopupMenu.setFocusable(true);
        mPopupMenu.setOutsideTouchable(true);
        // dx right-aligns the popup with the anchor: a 48-pixel anchor and a 200-pixel menu give
        // dx = -152. dy shifts the popup by the gap between the title bar's bottom and the
        // anchor's bottom.
        int dx = anchor.getWidth() - width;
        int dy = titleBar.getBottom() - anchor.getBottom();
        mPopupMenu.showAsDropDown(anchor, dx, dy);
        return true;
    }

    /**
     * Asks for confirmation. Touches outside the dialog do not close it, so the choice goes to
     * ReportDialogListener or CancelDialogListener.
     */
    final void showReportDialog(View anchor) {
        AlertDialog.Builder reportDialog = new AlertDialog.Builder(anchor.getContext());
        reportDialog
                .setTitle(R.string.report_secret)
                .setMessage(R.string.report_secret_message)
                .setPositiveButton(R.string.report_dialog_positive,
                        new ReportDialogListener(this))
                .setNegativeButton(R.string.report_dialog_negative,
                        new CancelDialogListener(this));
        AlertDialog dialog = reportDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays open until dissmissSavingDialog
     * runs.
     */
    final void showSaveingDialog() {
        savingdialog = new ProgressDialog(getContext());
        savingdialog.setMessage(getResources()
                .getString(R.string.save_picture));
        savingdialog.setCancelable(false);
        savingdialog.show();
    }

    void showToast(int resid) {
        Toast.makeText(getContext(), resid, Toast.LENGTH_SHORT).show();
    }

    void showToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the secret and the UI first. It then executes LogSupportCallback for the secret's id
     * and passes the changed object to SecretApplication.dispatchSecret. For example, a count of
     * 999 becomes 1000 and displays as "1.0" plus the kilo suffix.
     */
    final void supportSecret() {
        currentSecret.setSupported(true);
        currentSecret.setSupport(currentSecret.getSupport() + 1);
        supportText.setText(this.getCount(currentSecret.getSupport()));
        setButtonImage();
        LogSupportCallback callback = new LogSupportCallback(this,
                currentSecret.getId());
        ActionUtils.execute(callback);

        SecretApplication.getInstance().dispatchSecret(currentSecret);

    }

    public Secret getSecret() {
        return currentSecret;
    }

    /**
     * Passing false clears the bitmap and makes setSecretImage do nothing. Passing true does not
     * reload the picture by itself.
     */
    public void setIsShowImage(boolean isShowImage) {
        this.isShowImage = isShowImage;
        if (!isShowImage) {
            secretImage.setImageBitmap(null);
        }
    }

    public void setOnSupportListener(SupportListener listener) {
        this.listener = listener;
    }

    /**
     * Downloaded bytes and the running task are kept only when the new URL is non-empty and equal
     * to the old one. Otherwise they are dropped and the task is cancelled before the repaint. The
     * first call skips this check.
     */
    public void setSecret(Secret secret) {
        if (currentSecret != null){
            String oldUrl = currentSecret.getPicUrl();
            String iMageUrl = secret.getPicUrl();
            if (TextUtils.isEmpty(iMageUrl) || !iMageUrl.equals(oldUrl)){
                imageBytes = null;
                if (currentTask != null){
                    ActionUtils.cancel(currentTask);
                    currentTask = null;
                }
            }
        }
        currentSecret = secret;
        onDataChange();
    }

    /**
     * The loader is replaced before setSecret, so any decode queued during the repaint goes to the
     * new loader.
     */
    public void setSecret(Secret secret, ImageLoader loader) {
        this.loader = loader;
        setSecret(secret);
    }

    /**
     * Merges fresh values without lowering them. Supported only changes from false to true, and
     * the support count only rises: a local 10 against an incoming 8 keeps 10. The report flag and
     * comment count are replaced outright. A current secret must already be set. Since the URL is
     * unchanged, the repaint reuses imageBytes if present, otherwise it restarts the download.
     */
    public void setSecret(boolean isSupport, int supportCount, int commentCount, String isReport) {
        if (!this.currentSecret.isSupported()) {
            this.currentSecret.setSupported(isSupport);
        }
        if (this.currentSecret.getSupport() < supportCount) {
            this.currentSecret.setSupport(supportCount);
        }
        this.currentSecret.setReported(isReport);
        this.currentSecret.setCommentsCount(commentCount);
        onDataChange();
        SecretApplication.getInstance().dispatchSecret(this.currentSecret);
    }
}
