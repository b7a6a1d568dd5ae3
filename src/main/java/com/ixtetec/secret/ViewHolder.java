/*
 * Caches one comment row's child views so getView can bind them without calling findViewById
 * again; CommentAdapter fills the fields when it inflates the row.
 */
package com.ixtetec.secret;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final CommentAdapter owner;
    ImageView avatar;
    TextView text;
    TextView time;
    TextView floor;
    TextView author;
    
    ViewHolder(CommentAdapter owner) {
    	this.owner = owner;
    }
}
