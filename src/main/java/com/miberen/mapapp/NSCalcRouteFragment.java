/*
 * Holds a route's start and end points. Each point is shown by its "name" attribute or, when that
 * is blank, as coordinates from a formatter created on first use. The start point defaults to the
 * last known device location. Points can be restored from a bundle through restoreState or swapped
 * with a rotation animation. calculateRoute starts a background CalcRouteTask only once
 * routeOptions exists and is ready.
 */
package com.miberen.mapapp;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.util.LocationUtil;

public class NSCalcRouteFragment extends Fragment {

	TextView startText, endText;

	private TextView infoText;
	
	private CardView mapCardView;
	
	private ImageButton inverseButton;
	
	private Spinner routeTypeSpinner;
	
	private MapPreviewFragment mapPreview;
	
	private AGeoPoint start, end;
	
	/**
	 * Created on first need from the default shared preferences, then reused.
	 */
	private CoordinateFormatter geocoder;

	RouteOptions routeOptions;
	
	
	private void setPointText(TextView tv, AGeoPoint gp){
		if (gp != null){
			String name = gp.getAttribute("name");
			// A missing or blank name falls back to formatted latitude and longitude.
			if (name == null || name.trim().length() == 0){
				if (geocoder == null){
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					geocoder = FormatterFactory.create(getActivity(), prefs);
				}
				tv.setText(geocoder.format(gp.getLatitude(), gp.getLongitude()));
			} else {
				tv.setText(name);
			}
		}
	}
	
	private void useCurrentLocation(){
		// Fills in the start only when it is empty, so a start point that is already set is kept.
		if (start == null){
			Location loc = LocationUtil.getLastKnownLocation(getActivity());
			// With no last known location, start stays null and the start text is left unchanged.
			if (loc != null){
				start = new AGeoPoint(loc.getLatitude(), loc.getLongitude());
				start.setAttribute("name", getString(ResString.my_location));
				setPointText(startText, start);
			}
		}
	}


	final void swapPoints(){
		if (start != null && end != null){
			// Turns the button half a circle around its own centre over 300 ms.
			RotateAnimation ra = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f ,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(300);
			inverseButton.startAnimation(ra);
			
			// Copies the start point before start is overwritten, then assigns the copy to end.
			AGeoPoint tmpStart = new AGeoPoint(start);
			start = end;
			end = tmpStart;
			
			setPointText(startText, start);
			setPointText(endText, end);
		}
	}
	
	final void showStartError(){
		if (start == null)
			startText.setError("Choose start!");
	}
	
	void calculateRoute(){
		// Does nothing until route options exist and report ready.
		if (routeOptions == null || !routeOptions.ready)
			return;
		
		CalcRouteTask task = new CalcRouteTask(this, getActivity());
		task.execute(new Void[0]);
	}
	
	void restoreState(Bundle state){
		// Only keys present in the bundle replace the stored points and their text.
		if (state.containsKey("start.gp")){
			start = state.getParcelable("start.gp");
			setPointText(startText, start);
		}
		if (state.containsKey("end.gp")){
			end = state.getParcelable("end.gp");
			setPointText(endText, end);
		}
		if (start != null && end != null){
			showStartError();
		}
	}
	
	/* Methods from Fragment */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResLayout.ns_calc_route_fragment, container, false);
		
		startText = (TextView)rootView.findViewById(ResId.tv_route_start);
		endText = (TextView)rootView.findViewById(ResId.tv_route_end);
		
		inverseButton = (ImageButton)rootView.findViewById(ResId.bt_route_inverse);
		inverseButton.setOnClickListener(new InverseButtonClickListener(this));

		routeTypeSpinner = (Spinner)rootView.findViewById(ResId.spinner_route_type); 
		routeTypeSpinner.setOnItemSelectedListener(new RouteTypeSelectedListener(this));

		mapCardView = (CardView)rootView.findViewById(ResId.cardview_mapview);
		infoText = (TextView)rootView.findViewById(ResId.tv_info);
		
		mapPreview = (MapPreviewFragment)getChildFragmentManager().findFragmentById(ResId.frag_map_preview);
		
		if (start == null)
			useCurrentLocation();
		
		return rootView;
	}
}
