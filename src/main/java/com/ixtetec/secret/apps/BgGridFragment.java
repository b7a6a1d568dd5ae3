/*
 * Builds a grid of colour entries from a string list passed in the fragment's arguments. Grid taps
 * go to the host activity when it implements AdapterView.OnItemClickListener. Create it with
 * newInstance, because onCreateView reads the list back from the arguments bundle.
 */
package com.ixtetec.secret.apps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixtetec.secret.R;

import java.util.ArrayList;

public class BgGridFragment extends Fragment{

	private static final String ARG_COLORS = "color_key";

	public static BgGridFragment newInstance(ArrayList<String> colors){
		BgGridFragment f = new BgGridFragment();
		Bundle args = new Bundle();
		// The list is stored in the arguments so that onCreateView can read it when the view is
		// built.
		args.putStringArrayList(ARG_COLORS, colors);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.secret_bg_grid, null);
		GridView gridView = (GridView)parentView.findViewById(R.id.gridView);
		Bundle args = getArguments();
		BgColorAdapter adapter = new BgColorAdapter(args.getStringArrayList(ARG_COLORS));
		gridView.setAdapter(adapter);
		FragmentActivity activity = getActivity();
		// An activity that doesn't implement the listener gets no taps, and the grid then has no
		// click handler.
		if(activity instanceof AdapterView.OnItemClickListener){
			gridView.setOnItemClickListener((AdapterView.OnItemClickListener) activity);
		}
		return parentView;
	}
}
