// Stand-in for the Amap 2D map SDK (a map renderer), written from this app's calls; not the vendor's code.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap 2D map (no map renderer here). It draws nothing but keeps its markers,
 * camera and settings, so the calls return what was set. Enabling the my-location layer activates
 * the location source, as the real map does; a marker's info window shows in the map view.
 */
public class AMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final ViewGroup view;
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private MyLocationStyle myLocationStyle;
	private boolean myLocationEnabled;
	private boolean locationActive;
	private Location myLocation;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	AMap(ViewGroup view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		LatLng target = update.target != null ? update.target : cameraPosition.target;
		float zoom = update.zoom != null ? update.zoom : cameraPosition.zoom;
		cameraPosition = new CameraPosition(target, zoom);
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationSource(enabled);
	}

	private void updateLocationSource(boolean active) {
		if (locationSource == null || active == locationActive) {
			return;
		}
		locationActive = active;
		if (active) {
			locationSource.activate(myLocationListener);
		} else {
			locationSource.deactivate();
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options) {
			@Override
			public void showInfoWindow() {
				super.showInfoWindow();
				View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(this);
				if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(this);
				view.removeAllViews();
				if (window != null) view.addView(window);
			}
		};
		markers.add(marker);
		return marker;
	}

	/** MapView.onResume/onPause: the location source runs only while the map is shown. */
	void setShown(boolean shown) {
		updateLocationSource(shown && myLocationEnabled);
	}

	/** MapView.onDestroy. */
	void clear() {
		updateLocationSource(false);
		markers.clear();
	}
}
