/*
 * Shows a salon on a 2D AMap together with the device's own position. startMe packs the salon's
 * name, address and coordinates into the intent; onCreate creates the MapView, then initView reads
 * those extras and sets up the map. The map uses this class as its location source, which starts
 * AMap location updates. The first fix is handed to the map and then places the salon marker,
 * opens its info window and centres the camera on it. onPause stops the updates, and the other
 * lifecycle calls are forwarded to the MapView.
 */
package com.renvarel.topvogue.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.renvarel.topvogue.R;

public class SalonLocate extends BaseActivity implements LocationSource, AMapLocationListener, AMap.InfoWindowAdapter {

    private View baseActivityBar;
    private TextView activityTitle;
    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private String salonName = "";
    private String salonAddress = "";
    /**
     * Stays true until the first location fix, so setUpMarker runs only once for each activity
     * instance.
     */
    private boolean isMoveToMarker = true;
    private double latitude;
    private double longitude;
    /**
     * Non-null only between activate and deactivate; activate creates it only when it is null, so
     * a second activate does not register twice.
     */
    private LocationManagerProxy mAMapLocationManager;

    private void initView() {
        // 获取Activity的头部bar
        baseActivityBar = findViewById(R.id.base_activity_bar);
        baseActivityBar.setBackgroundColor(Color.WHITE);
        // 获取baseActivityBar中的标题TextView
        activityTitle = (TextView) findViewById(R.id.title_view);
        activityTitle.setTextColor(getResources().getColor(R.color.c_333333));
        activityTitle.getPaint().setFakeBoldText(true);

        salonName = getIntent().getStringExtra("key_salon_name");
        salonAddress = getIntent().getStringExtra("key_salon_address");
        // Missing coordinate extras read as 0.
        latitude = getIntent().getDoubleExtra("key_salon_latitude", 0);
        longitude = getIntent().getDoubleExtra("key_salon_longitude", 0);

        // The null guard means the map is fetched and configured only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * Keeps the map's current zoom and animates the centre to point.
     */
    private void moveCameraToSeeMarker(MapView mp, LatLng point) {
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(point, mp.getMap().getCameraPosition().zoom);
        mp.getMap().animateCamera(mCameraUpdate);
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes this activity the map's location source, so the map calls activate and deactivate
        // on it.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setInfoWindowAdapter(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * 添加门店marker并移动镜头
     */
    private void setUpMarker() {
        LatLng latLng = new LatLng(latitude, longitude);

        // The centre anchor puts the middle of the icon on the coordinates. The title and snippet
        // reach render through the info window adapter set in setUpMap.
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)).title(salonName).snippet(salonAddress)
                .draggable(true));
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
        // Zooms to 15 at once before the animated move, because moveCameraToSeeMarker reads the
        // current zoom; the animation therefore ends at zoom 15 over the salon.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(15.0f);
        aMap.moveCamera(mCameraUpdate);
        moveCameraToSeeMarker(mapView, latLng);
    }

    public static void startMe(Context ctx, String salonName, String address, String latitudeStr, String longitudeStr) {
        Intent intent = new Intent(ctx, SalonLocate.class);
        intent.putExtra("key_salon_name", salonName);
        intent.putExtra("key_salon_address", address);
        // An empty string gives 0; any other text must parse as a number, or Double.valueOf
        // throws. The conditional has type double, so 0 is stored as 0.0, which getDoubleExtra in
        // initView can read.
        intent.putExtra("key_salon_latitude", TextUtils.isEmpty(latitudeStr) ? 0 : Double.valueOf(latitudeStr));
        intent.putExtra("key_salon_longitude", TextUtils.isEmpty(longitudeStr) ? 0 : Double.valueOf(longitudeStr));
        ctx.startActivity(intent);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // Asks the "lbs" provider for fixes with a 2000 ms interval and a 10 m distance,
            // delivered to onLocationChanged(AMapLocation).
            mAMapLocationManager.requestLocationUpdates("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged drop any fix that still arrives.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public View getInfoContents(Marker marker) {

        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * Both adapter methods use this, so each inflated layout needs views with the ids
     * same_city_title and snippet. A null title or snippet shows as empty text; the sizes are 16
     * and 10 in scaled pixels.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.same_city_title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleUi.setTextSize(16);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetUi.setTextSize(10);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.salon_locate_layout);
        setActivityTitle(R.string.map);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // A fix is forwarded only while the map has an active listener. The first fix also adds
        // the salon marker, so the marker appears only once the device has a location.
        if (mListener != null && aLocation != null) {
            mListener.onLocationChanged(aLocation);
            if (isMoveToMarker) {
                isMoveToMarker = false;
                setUpMarker();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates whenever the screen leaves the foreground.
        deactivate();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
