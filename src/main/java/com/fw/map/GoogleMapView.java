/*
 * Implements MapControl over Google Maps as a fragment that puts a MapFragment into its layout and
 * receives the GoogleMap later through MapReadyCallback. Until then, most methods skip map work or
 * only store settings for replay. Overlays sit in two registries: one keyed by overlay id for
 * updates and removal, and one from native marker back to Marker2 for click routing. mapStatus
 * mirrors the camera: onCameraChange refreshes it, and setMapStatus detaches the camera listener
 * during its own moves, after which CameraSettleTask and CameraHandler restore it 100 ms later.
 */
package com.fw.map;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.primetracking.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class GoogleMapView extends BaseMapFragment implements MapControl,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMyLocationChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private MapStatusListener statusListener;
    private MapLoadedListener loadedListener;
    private MyLocationListener myLocationListener;
    private PopClickListener popClickListener;

    /**
     * Null until MapReadyCallback stores the map. Methods here that use it without a null check
     * must only be called after that.
     */
    GoogleMap googleMap;
    /**
     * Last known camera state. It is written by setMapStatus, getMapStatus and onCameraChange, and
     * replayed when the map becomes ready.
     */
    MapStatus mapStatus;
    /**
     * One-shot timer that re-enables camera callbacks after setMapStatus. It is replaced on each
     * call and set to null by the task when it fires.
     */
    Timer cameraTimer;

    /**
     * Overlays by id, holding both Marker2 and Polyline2 entries. For each id it keeps the object
     * most recently passed to addMarker or addPolyline.
     */
    private ConcurrentMap<String, Overlay> markerMap;
    /**
     * Reverse lookup from a native marker to the Marker2 that created it, read by marker clicks
     * and info-window clicks.
     */
    private ConcurrentMap<Marker, Marker2> markerItemMap;
    /**
     * Native marker whose info window was last opened by setHighlightMarker.
     */
    private Marker selectedMarker;
    /**
     * Marker drawn at the device position while the compass is enabled. It is created on the first
     * valid location fix.
     */
    private Marker compassMarker;
    /**
     * Previous raw sensor value and the whole-degree heading, both written by CompassListener.
     */
    Double lastHeading = 0.0;
    int heading = 0;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener = new CompassListener(this);
    CameraHandler cameraHandler = new CameraHandler(this);
    boolean myLocationEnabled;
    private boolean compassEnabled;
    GeocodeHandler geocodeHandler = new GeocodeHandler(this);
    MapControl.GeocodeListener geocodeListener;
    /**
     * Application context, since the constructor already needs it before the fragment is attached
     * to an activity.
     */
    Context context = Application.getInstance();

    public static GoogleMapView newInstance() {
        GoogleMapView fragment = new GoogleMapView();
        return fragment;
    }

    /**
     * Initialises the Maps SDK and creates the registries at construction, so they exist before
     * any overlay call.
     */
    public GoogleMapView() {
        MapsInitializer.initialize(context);
        markerMap = new ConcurrentHashMap<String, Overlay>();
        markerItemMap = new ConcurrentHashMap<Marker, Marker2>();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmapview_google, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new MapFragment replaces whatever occupies ggMapView. The GoogleMap arrives
        // asynchronously in MapReadyCallback, which completes the wiring.
        MapFragment mapFragment = new MapFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ggMapView, mapFragment);
        fragmentTransaction.commit();
        mapFragment.getMapAsync(new MapReadyCallback(this));
    }

    @Override
    public void setLocationEnabled(boolean visible) {
        // The flag is kept so MapReadyCallback and onResume can apply it when the map is not yet
        // present or after a pause.
        this.myLocationEnabled = visible;
        if (this.googleMap != null)
            this.googleMap.setMyLocationEnabled(this.myLocationEnabled);
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        if (this.compassEnabled) {
            // Orientation readings at game rate feed CompassListener. onPause and onResume
            // unregister and re-register the listener while the flag stays set.
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            // Disabling also takes the compass marker off the map, so a later enable creates it
            // afresh on the next fix.
            if (compassMarker != null) {
                compassMarker.remove();
                compassMarker = null;
            }
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void setOnFMapStatusChangedListener(MapStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnFMapLoadedListener(MapLoadedListener listener) {
        this.loadedListener = listener;
    }

    @Override
    public void setOnFMyLocationListener(MyLocationListener listener) {
        this.myLocationListener = listener;
    }

    @Override
    public void setOnPopClickListener(PopClickListener listener) {
        this.popClickListener = listener;
    }

    @Override
    public void setOnGeocodeListener(GeocodeListener listener) {
        this.geocodeListener = listener;
    }

    @Override
    public void setMapStatus(MapStatus mapStatus) {
        if (AppSettings.getInstance(context).debuggable) {
            Log.i("MapView", "GGMapView.setMapStatus:" + mapStatus.toString());
        }
        // Stored even while the map is null, so MapReadyCallback can replay it.
        this.mapStatus = mapStatus;
        if (googleMap != null) {
            // Camera callbacks are switched off during this move, so the programmatic change does
            // not feed back into mapStatus or statusListener. The timer below restores them.
            googleMap.setOnCameraChangeListener(null);
            // Cases are tried in order. Both corners give a fit with no padding; otherwise the
            // code uses center with a positive zoom, then center alone, then a positive zoom
            // around the current target. With none of these set, the camera stays where it is.
            if (mapStatus.getNorthEast() != null && mapStatus.getSouthWest() != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(mapStatus.getNorthEast().getGcjLat(), mapStatus
                        .getNorthEast().getGcjLng()));
                builder.include(new LatLng(mapStatus.getSouthWest().getGcjLat(), mapStatus
                        .getSouthWest().getGcjLng()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
            } else if (mapStatus.getCenter() != null && mapStatus.getZoom() > 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapStatus
                        .getCenter().getGcjLat(), mapStatus.getCenter().getGcjLng()), mapStatus
                        .getZoom()));
            } else if (mapStatus.getCenter() != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mapStatus.getCenter()
                        .getGcjLat(), mapStatus.getCenter().getGcjLng())));
            } else if (mapStatus.getZoom() > 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        googleMap.getCameraPosition().target, mapStatus.getZoom()));
            }
            // Cancelling the earlier timer keeps rapid calls from stacking up, so the listener
            // comes back 100 ms after the last call.
            if (cameraTimer != null)
                cameraTimer.cancel();
            cameraTimer = new Timer();
            cameraTimer.schedule(new CameraSettleTask(this), 100);
        }
    }

    @Override
    public void setMapType(int mapType, int tileType) {
        // Only tileType chooses the style: 2 gives hybrid imagery and any other value gives the
        // normal map. mapType is not read.
        if (tileType == 2)
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void setZoom(float zoom) {
        // Clamps the requested zoom into the map's range. For example, with a maximum of 21, a
        // request for 25 becomes 21.
        if (zoom > googleMap.getMaxZoomLevel()) {
            zoom = googleMap.getMaxZoomLevel();
        } else if (zoom < googleMap.getMinZoomLevel()) {
            zoom = googleMap.getMinZoomLevel();
        }
        // Moves only when the zoom actually changes, keeping the current target, and mapStatus
        // must already exist. The camera listener stays attached, so onCameraChange also runs.
        if (zoom != googleMap.getCameraPosition().zoom) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, zoom));
            mapStatus.setZoom(zoom);
        }
    }

    @Override
    public MapStatus getMapStatus() {
        // Rebuilds from the live map when there is no stored status, when it lacks the center or a
        // corner, or when both corners have a WGS latitude of exactly 0.0. Otherwise the stored
        // object is returned unchanged. With no map and no stored status, the result is null.
        if (googleMap != null
                && (mapStatus == null || mapStatus.getCenter() == null
                || mapStatus.getNorthEast() == null || mapStatus.getSouthWest() == null || (mapStatus
                .getNorthEast().getWgsLat() == 0.0 && mapStatus.getSouthWest().getWgsLat() == 0.0))) {
            LatLng2 northeast = new LatLng2(2,
                    googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude,
                    googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude);
            LatLng2 southwest = new LatLng2(2,
                    googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude,
                    googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude);
            LatLng2 center = new LatLng2(2,
                    googleMap.getCameraPosition().target.latitude,
                    googleMap.getCameraPosition().target.longitude);
            if (this.mapStatus == null)
                this.mapStatus = new MapStatus();
            this.mapStatus.setZoom(googleMap.getCameraPosition().zoom);
            this.mapStatus.setCenter(center);
            this.mapStatus.setNorthEast(northeast);
            this.mapStatus.setSouthWest(southwest);
        }
        return this.mapStatus;
    }

    @Override
    public float getMaxZoomLevel() {
        return this.googleMap.getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return this.googleMap.getMinZoomLevel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending settle task so it cannot fire after the fragment is destroyed.
        if (cameraTimer != null)
            cameraTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the location layer and the sensor while paused. The myLocationEnabled and
        // compassEnabled flags are left as they are, so onResume restores both.
        if (this.googleMap != null)
            this.googleMap.setMyLocationEnabled(false);
        if (this.compassEnabled) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.googleMap != null)
            this.googleMap.setMyLocationEnabled(this.myLocationEnabled);
        if (this.compassEnabled) {
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Ignores null fixes and fixes whose latitude and longitude both lie within 1e-8 of zero,
        // which also covers exactly (0, 0).
        if (location != null
                && (location.getLongitude() != 0 || location.getLatitude() != 0)
                && !(location.getLongitude() < 0.00000001
                && location.getLatitude() < 0.00000001 && location
                .getLongitude() > -0.00000001 && location.getLatitude() > -0.00000001)) {
            // The compass marker is centred on the fix and rotated by the negative camera bearing.
            // onCameraChange keeps that rotation current as the map turns.
            if (this.compassEnabled) {
                if (this.compassMarker == null) {
                    MarkerOptions item = new MarkerOptions();
                    item.position(new LatLng(location.getLatitude(), location.getLongitude()));
                    item.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_compass));
                    item.anchor(0.5f, 0.5f);
                    item.rotation((float) -googleMap.getCameraPosition().bearing);
                    compassMarker = googleMap.addMarker(item);
                } else {
                    compassMarker.setPosition(new LatLng(location.getLatitude(), location
                            .getLongitude()));
                    compassMarker.setRotation((float) -googleMap.getCameraPosition().bearing);
                }
            }

            if (myLocationListener != null) {
                // The listener receives the raw latitude and longitude from the platform Location.
                LatLng2 position = new LatLng2(2, location.getLatitude(),
                        location.getLongitude());
                myLocationListener.onMyLocationChanged(position);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (this.compassMarker != null)
            this.compassMarker.setRotation((float) -cameraPosition.bearing);
        // On every camera change, refills the shared mapStatus from the visible region and camera
        // target, then hands that same object to statusListener. mapStatus must already exist
        // while this listener is attached.
        LatLng2 northeast = new LatLng2(2,
                googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude,
                googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude);
        LatLng2 southwest = new LatLng2(2,
                googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude,
                googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude);
        LatLng2 center = new LatLng2(2,
                cameraPosition.target.latitude, cameraPosition.target.longitude);
        this.mapStatus.setZoom(cameraPosition.zoom);
        this.mapStatus.setCenter(center);
        this.mapStatus.setNorthEast(northeast);
        this.mapStatus.setSouthWest(southwest);
        if (AppSettings.getInstance(context).debuggable) {
            Log.i("MapView", "GGMapView.OnFMapStatusChanged:" + this.mapStatus.toString());
        }
        if (statusListener != null) {
            statusListener.onMapStatusChanged(this.mapStatus);
        }
    }

    @Override
    public void addMarker(Marker2 marker) {
        // Does nothing while the map is null, so nothing is recorded then. A Marker2 whose id has
        // no registered native marker gets a new one; otherwise the existing native marker is
        // updated in place.
        if (googleMap != null) {
            Marker2 oldObj = (Marker2) markerMap.get(marker.getId());
            Marker googleMarker = null;
            if (oldObj == null || oldObj.getNativeObject() == null) {
                MarkerOptions markerOpts = new MarkerOptions();
                markerOpts.position(new LatLng(marker.getPosition().getGcjLat(), marker.getPosition().getGcjLng()));
                // TYPE_MARKER is centred on the point, while TYPE_CIRCLE sits with its bottom
                // centre on it. Both open their info window at the icon's top edge.
                if (marker.getType() == Overlay.TYPE_MARKER) {
                    markerOpts.icon(BitmapDescriptorFactory.fromResource(marker.getIcon())).anchor(0.5f, 0.5f)
                            .infoWindowAnchor(0.5f, 0);
                } else if (marker.getType() == Overlay.TYPE_CIRCLE) {
                    markerOpts.icon(BitmapDescriptorFactory.fromResource(marker.getIcon())).anchor(0.5f, 1.0f)
                            .infoWindowAnchor(0.5f, 0);
                } else if (marker.getType() == Overlay.TYPE_TEXT) {
                    // TYPE_TEXT draws icon plus title from a layout into a bitmap. The view is
                    // kept in extra so later updates can redraw it.
                    View mapTextView = LayoutInflater.from(getActivity()).inflate(R.layout.fmapview_google_marker, null);
                    TextView textView = (TextView) mapTextView.findViewById(R.id.textView_map_item);
                    ImageView imageView = (ImageView) mapTextView.findViewById(R.id.imageView_map_item);
                    Drawable drawable = context.getResources().getDrawable(marker.getIcon());
                    imageView.setImageDrawable(drawable);
                    textView.setText(marker.getTitle());
                    marker.setExtra(mapTextView);
                    Bitmap bitmap = captureView(mapTextView);
                    // The horizontal anchor is half the icon width divided by the bitmap width, so
                    // the icon's centre lands on the point. For example, a 40 px icon in a 200 px
                    // bitmap gives 20 / 200 = 0.1.
                    markerOpts.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .anchor((float) (drawable.getIntrinsicWidth() / 2.0 / (float) bitmap.getWidth()), 0.5f)
                            .infoWindowAnchor((float) (drawable.getIntrinsicWidth() / 2.0 / (float) bitmap.getWidth()), 0);
                }
                // The snippet becomes the native title, which PopWindowAdapter shows. A null or
                // empty snippet sets no title.
                if (marker.getSnippet() == null || marker.getSnippet().length() <= 0) {
                } else {
                    markerOpts.title(marker.getSnippet());
                }
                googleMarker = googleMap.addMarker(markerOpts);
                // The reverse lookup is registered only here, when the native marker is created.
                markerItemMap.put(googleMarker, marker);
                marker.setNativeObject(googleMarker);
            } else {
                googleMarker = (Marker) oldObj.getNativeObject();
                if (marker.getType() == Overlay.TYPE_MARKER ) {
                    // The icon is re-sent only when its resource id differs from the one last
                    // shown.
                    if( marker.getIcon() != oldObj.getShownIcon()){
                        googleMarker.setIcon(BitmapDescriptorFactory.fromResource(marker.getIcon()));
                    }
                } else if (marker.getType() == Overlay.TYPE_CIRCLE) {
                    if( marker.getIcon() != oldObj.getShownIcon()){
                        googleMarker.setIcon(BitmapDescriptorFactory.fromResource(marker.getIcon()));
                    }
                } else if( marker.getType() == Overlay.TYPE_TEXT  ){
                    if( marker.getIcon() != oldObj.getShownIcon() ){
                        // Reuses the stored text view and swaps only its image before capturing a
                        // new bitmap; the label text in it is not set again.
                        View mapTextView = (View) oldObj.getExtra();
                        ImageView imageView = (ImageView) mapTextView.findViewById(R.id.imageView_map_item);
                        imageView.setImageResource(marker.getIcon());
                        googleMarker.setIcon(BitmapDescriptorFactory.fromBitmap(captureView(mapTextView)));
                    }
                    // Carries the view over so the next update for this id can find it.
                    marker.setExtra(oldObj.getExtra());
                }

                // A null or empty snippet here keeps whatever title the native marker already has.
                if (marker.getSnippet() == null || marker.getSnippet().length() <= 0) {
                } else {
                    googleMarker.setTitle(marker.getSnippet());
                }
                googleMarker.setPosition(new LatLng(marker.getPosition()
                        .getGcjLat(), marker.getPosition().getGcjLng()));
                marker.setNativeObject(googleMarker);
            }
            // Records the icon now on screen and makes this Marker2 the registered object for its
            // id.
            marker.setShownIcon(marker.getIcon());
            markerMap.put(marker.getId(), marker);
            // If this native marker is the highlighted one, its info window is shown again so it
            // reflects the current title.
            if (this.selectedMarker == marker.getNativeObject()) {
                this.setHighlightMarker(marker);
            }
        }
    }

    @Override
    public void removeMarker(Marker2 item) {
        Overlay oldObj = markerMap.get(item.getId());
        // Only entries whose native object is exactly a Marker are removed. Polyline entries and
        // ids without a native object stay registered.
        if( oldObj != null && oldObj.getNativeObject() != null && oldObj.getNativeObject().getClass() == Marker.class){
            Marker oldGoogleMarker = (Marker)oldObj.getNativeObject();
            oldGoogleMarker.remove();
            markerItemMap.remove(oldGoogleMarker);
            markerMap.remove(item.getId());
        }
    }

    @Override
    public void addPolyline(Polyline2 item) {
        if (googleMap != null) {
            Polyline2 oldItem = (Polyline2) markerMap.get(item.getId());
            // Polylines are redrawn, not edited: the old native line is removed and a new one is
            // built from all the points.
            if (oldItem != null && oldItem.getNativeObject() != null) {
                Polyline oldPolyLine = (Polyline) oldItem.getNativeObject();
                oldPolyLine.remove();
            }
            PolylineOptions polylineOpt = new PolylineOptions();
            for (int i = 0; i < item.getPoints().size(); i++) {
                polylineOpt.add(new LatLng(item.getPoints().get(i).getGcjLat(), item.getPoints().get(i).getGcjLng()));
            }
            polylineOpt.color(item.getColor());
            polylineOpt.width(item.getWidth());
            Polyline polyline = googleMap.addPolyline(polylineOpt);
            item.setNativeObject(polyline);
        }
        // The entry is recorded even without a map, but then it has no native object, so a later
        // addPolyline simply draws it.
        markerMap.put(item.getId(), item);
    }

    @Override
    public void clearOverlays() {
        // Removes every object from the map and empties both registries.
        if (googleMap != null)
            googleMap.clear();
        markerMap.clear();
        markerItemMap.clear();
    }


    //测量View
    public static Bitmap captureView(View view) {
        // UNSPECIFIED specs let the view take its natural size. It is then laid out at the origin,
        // and its drawing cache is returned as the bitmap.
        int widthmeasurespec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightmeasurespec = View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthmeasurespec, heightmeasurespec);// 申请空间
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());// 确定布局
        view.buildDrawingCache();// 缓存
        return view.getDrawingCache();
    }

    @Override
    public void onMapLoaded() {
        if (this.loadedListener != null)
            this.loadedListener.onMapLoaded();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Marker2 item = markerItemMap.get(marker);
        if (item != null) {
            if (item.clickListener != null) {
                item.clickListener.onMarkerClick(item);
            }
        }
        // Returning false keeps the map's default click behaviour, which centres the marker and
        // opens its info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Closes the tapped window and any highlighted one and clears the highlight. It then
        // passes the tapped marker's Marker2 to the listener, or null if that marker is not
        // registered.
        marker.hideInfoWindow();
        if (selectedMarker != null)
            selectedMarker.hideInfoWindow();
        selectedMarker = null;

        if (popClickListener != null) {
            popClickListener.onPopClick(markerItemMap.get(marker));
        }
    }

    /**
     * Reuses one inflated view for every info window. getInfoWindow returns it only for a marker
     * with a non-empty title; otherwise both methods return null, which leaves the map's default
     * window.
     */
    class PopWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View infoView;

        PopWindowAdapter() {
            infoView = LayoutInflater.from(GoogleMapView.this.getActivity())
                    .inflate(R.layout.fmapview_pop_view, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            if (marker.getTitle() != null && marker.getTitle().length() > 0) {
                bindTitle(marker, infoView);
                return infoView;
            }
            return null;
        }

        private void bindTitle(Marker marker, View view) {
            TextView textCache = (TextView) view.findViewById(R.id.textcache);
            textCache.setText(marker.getTitle());
        }
    }

    @Override
    public void addPoints(List<LatLng2> points) {
        // With no map or fewer than two points, the camera is left unchanged. Otherwise it is
        // fitted to all points with 100 px padding.
        if (googleMap == null || points.size() < 2) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(new LatLng(points.get(i).getGcjLat(), points.get(i).getGcjLng()));
        }
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    @Override
    public void setHighlightMarker(Marker2 marker) {
        // Acts only on registered native markers. The previous highlight's window is hidden first,
        // and repeating the call for the same marker just shows its window again.
        Overlay overlay = markerMap.get(marker.getId());
        if( overlay != null && overlay.getNativeObject() != null && overlay.getNativeObject().getClass() == Marker.class){
            Marker googleMarker = (Marker)overlay.getNativeObject();
            if (selectedMarker != null && selectedMarker != googleMarker)
                selectedMarker.hideInfoWindow();
            selectedMarker = googleMarker;
            selectedMarker.showInfoWindow();
        }
    }

    @Override
    public void clearHighlightMarker() {
        if (selectedMarker != null)
            selectedMarker.hideInfoWindow();
        selectedMarker = null;
    }

    @Override
    public void setCenter(LatLng2 point) {
        // Does not move the camera. It starts a new thread for GeocodeTask, whose address comes
        // back through geocodeHandler to geocodeListener.
        new Thread(new GeocodeTask(this, point)).start();
    }

}
