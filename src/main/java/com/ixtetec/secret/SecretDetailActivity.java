/*
 * Shows one secret with its comments and lets the user post new comments. onCreate reads the
 * Secret from the intent extras, sets up a CommentListView over an adapter backed by the comments
 * list, and starts the first load. Load results come back through DetailResultHandler and sends
 * through DetailSendHandler; both receive this activity and work on its package-visible fields.
 * Further pages start after the last loaded comment id. Back returns the list view's Secret as the
 * result. Secrets of type "5" get their comment input disabled.
 */
package com.ixtetec.secret;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.LogUtil;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.listview.CommentListView;
import com.ixtetec.secret.listview.LoadMoreListener;
import com.ixtetec.secret.secret.Comment;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.view.actionbar.ActionBar;

import java.util.ArrayList;

public class SecretDetailActivity extends TrackedActivity
        implements View.OnFocusChangeListener, LoadMoreListener {

    public static final String SECRET_ID_KEY = "SECRET_ID";

    public static final String SECRET_KEY = "SECRET";

    public static final String NOTICE_KEY = "NOTICE";

    public static final String FLAG_ON = "1";

    /**
     * Number of comments asked for in each load request.
     */
    private static final int COMMENT_PAGE_SIZE = 1000;

    /**
     * Start id used when no comments have been loaded yet.
     */
    private static final String FIRST_COMMENT_ID = "0";

    private static final String SECRET_TYPE_SPECIAL = "5";

    Context context;

    TextView commentButton;

    EditText commentEdit;

    private ActionBar actionBar;

    private String secretType;

    private String secretOwner;

    private Secret secret;

    String secretId;

    private ProgressDialog progressDialog;

    CommentListView commentListView;

    CommentAdapter commentAdapter;

    /**
     * The same list backs CommentAdapter; onLoadMore reads its last element to choose where the
     * next page starts.
     */
    ArrayList<Comment> comments = new ArrayList<Comment>();

    ArrayList<Comment> extraComments = new ArrayList<Comment>();

    boolean loading = false;

    private final int ACTION_LOAD_FIRST = 1001;

    private final int ACTION_LOAD_MORE = 1002;

    private final int ACTION_COMMENT_SEND = 1003;

    private final int ACTION_COMMENT_RETRY = 1004;

    Handler loadHandler = new DetailResultHandler(this);

    Handler sendHandler = new DetailSendHandler(this);

    private View.OnFocusChangeListener focusListener = new DetailFocusListener(this);

    private TextWatcher textWatcher = new CommentTextWatcher(this);

    private View.OnClickListener sendClickListener = new CommentSendClickListener(this);

    /**
     * Passes the state straight to the list view's load-more footer.
     */
    void stopLoading(int state) {

        commentListView.stopLoadMore(state);
    }

    /**
     * Wraps the arguments in a DetailSecretCallback run through ActionUtils.execute. Every call in
     * this activity passes forward = true.
     */
    private void loadComments(String id, String fromCommentId, boolean forward, int pageSize) {

        ActionUtils.execute(new DetailSecretCallback(this, id, fromCommentId, forward, pageSize));
    }

    /**
     * Shows the progress dialog before the send starts, so createProgressDialog must already have
     * run; dismissProgress closes it.
     */
    final void sendComment(String id, String comment) {

        progressDialog.show();
        ActionUtils.execute(new CommentSendCallback(this, id, comment));
    }

    private void initViews() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secret_detail_act);
        commentListView = (CommentListView) this.findViewById(R.id.commentListView);
        commentButton = (TextView) this.findViewById(R.id.secret_commemt_btn);
        commentEdit = (EditText) this.findViewById(R.id.secret_commemt_text);

        commentEdit.setOnFocusChangeListener(focusListener);
        commentEdit.addTextChangedListener(textWatcher);
        commentButton.setOnClickListener(sendClickListener);

        actionBar = this.getCustomActionBar();
        actionBar.setTitle(R.string.secret_detail);
        actionBar.setDisplayBack(true);
        actionBar.show();
    }

    /**
     * Makes the button unclickable, disables the edit field, and fills it with a notice text in
     * dimmed colours so the user sees why input is blocked.
     */
    final void disableCommenting() {

        commentButton.setClickable(false);
        commentButton.setTextColor(getResources().getColor(R.color.comment_button_disable));
        commentEdit.setEnabled(false);
        commentEdit.setText(R.string.secret_edittext_disable);
        commentEdit.setTextColor(getResources().getColor(R.color.comment_text_disable));
    }

    /**
     * Clears focus from the comment field, then asks the input method manager to toggle the soft
     * keyboard with HIDE_NOT_ALWAYS.
     */
    final void hideKeyboard() {

        commentEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void createProgressDialog() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgress(1);
        progressDialog.setMessage(getString(R.string.secret_comment_send_dialog));
        // Not cancelable, so the user cannot close it while a send is running; dismissProgress
        // closes it.
        progressDialog.setCancelable(false);
    }

    final void dismissProgress() {

        // The null check covers calls made before createProgressDialog has set the field.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * With no comments loaded, the request starts from "0"; otherwise it continues from the id of
     * the last comment in the list. Example: if the last loaded id is "57", the next request
     * starts from "57".
     */
    @Override
    public void onLoadMore() {

        commentEdit.clearFocus();
        if (comments.size() == 0) {
            loadComments(secretId, FIRST_COMMENT_ID, true, COMMENT_PAGE_SIZE);
        } else {
            // continue after the last loaded comment
            String id = comments.get(comments.size() - 1).getId();
            LogUtil.logDebug(" id = " + id);
            loadComments(secretId, id, true, COMMENT_PAGE_SIZE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The toast shows only for the login request code when the result is OK.
        if (resultCode == RESULT_OK && requestCode == ActionUtils.LOGIN_REQUEST_CODE) {
            Toast.makeText(context, R.string.login_successed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // Returns the Secret held by the list view, which may differ from the one passed in, so
        // the caller can update its copy.
        intent.putExtra(SECRET_KEY, commentListView.getSecret());
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initViews();
        createProgressDialog();

        context = this;
        Intent intent = getIntent();
        // Requires a SECRET extra holding a Secret; the id, type and owner fields are all read
        // from it below.
        secret = (Secret) intent.getExtras().getSerializable(SECRET_KEY);
        Boolean notice = intent.getExtras().getBoolean(NOTICE_KEY, false);
        // Opening from a notice clears the unread marker through ActionUtils.
        if (notice) {
            ActionUtils.clearRedPoint();
        }

        secretId = secret.getId();
        secretType = secret.getType();
        secretOwner = secret.getOwner();

        commentAdapter = new CommentAdapter(context, comments);
        commentListView.setAdapter(commentAdapter);
        commentListView.setHeaderDividersEnabled(true);
        commentListView.setPullLoadEnable(true);
        commentListView.setMListViewListener(this);
        commentListView.setSecret(secret, this);
        commentListView.setState(2);

        // The first page is requested right after the list view is configured and wired to this
        // activity as its load-more listener.
        loadComments(secretId, FIRST_COMMENT_ID, true, COMMENT_PAGE_SIZE);

        if (commentAdapter != null) {
            commentAdapter.setAuthor(secretOwner, secretId);
        }
        LogUtil.logDebug("SecretType = " + secretType);
        // Comparing the constant to the type also handles a null type, which simply leaves
        // commenting enabled.
        if (SECRET_TYPE_SPECIAL.equals(secretType)) {
            disableCommenting();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The hint is cleared while the field has focus and restored when it loses focus.
        if (hasFocus) {
            commentEdit.setHint("");
        } else {
            commentEdit.setHint(R.string.secret_edittext);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {

        // Dismissed on stop so the dialog does not remain attached to a window that is no longer
        // visible.
        dismissProgress();
        super.onStop();
    }
}
