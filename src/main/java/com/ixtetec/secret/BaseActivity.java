/*
 * Adds nothing of its own; app activities extend it to inherit ActionBarActivity.
 */
package com.ixtetec.secret;

import com.ixtetec.secret.view.actionbar.ActionBarActivity;

public class BaseActivity extends ActionBarActivity {

}
