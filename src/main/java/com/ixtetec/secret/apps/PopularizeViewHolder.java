/*
 * Caches the four child views of a promoted-app row, so PopularizeAdapter refills recycled rows
 * without looking the views up again.
 */
package com.ixtetec.secret.apps;

import android.widget.ImageView;
import android.widget.TextView;

class PopularizeViewHolder{
    final PopularizeAdapter owner;

    PopularizeViewHolder(PopularizeAdapter owner){
        this.owner = owner;
    }

	ImageView icon;
	TextView name;
	TextView description;
	TextView download;
	
}
