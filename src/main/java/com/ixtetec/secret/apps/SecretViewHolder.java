/*
 * Keeps one SecretView reference for a list row.
 */
package com.ixtetec.secret.apps;

import com.ixtetec.secret.view.SecretView;

class SecretViewHolder {

	SecretView secretView;
}
