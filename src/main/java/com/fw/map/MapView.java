/*
 * Hosts a swappable inner map fragment and acts as its facade: each MapControl call is recorded
 * here where needed and forwarded to the inner map when one exists, otherwise it does nothing.
 * Overlays, highlight marker, status, location and compass flags are kept here so
 * MapLoadedForwarder can replay them after the inner map is created or replaced. Map type choice
 * is persisted in the "config" preferences by saveMapType and read back by the constructor.
 */
package com.fw.map;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fw.gps.util.AppSettings;
import com.fw.gps.util.Application;
import com.fw.primetracking.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MapView extends BaseMapFragment implements MapControl {

	/**
	 * Static and set only by saveMapType, so they stay null and 0 until it runs in this process.
	 */
	private static String mapSource;
	private static int sourceType;
	/**
	 * Set by switchFragment together with mapView; forwarding methods check mapView, while the
	 * forwarders reach the inner map through this field.
	 */
	GoogleMapView mapFragment;
	private MapControl mapView;
	MapControl.GeocodeListener geocodeListener;
	MapControl.MapStatusListener statusListener;
	MapControl.MapLoadedListener loadedListener;
	MapControl.MyLocationListener myLocationListener;
	MapControl.PopClickListener popClickListener;
	private Marker2 highlightMarker;
	boolean compassEnabled;
	boolean locationEnabled;
	/**
	 * Cleared by MapLoadedForwarder so the client's loaded listener fires only once per MapView,
	 * not after each map switch.
	 */
	boolean firstLoad = true;

	/**
	 * 默认构造函数
	 */
	public MapView() {
		// Field initializers run in textual order before this body, so mapStatus and preferences
		// (which needs context, declared before it) are usable here; the default is zoom 2.8
		// centred on a WGS84 point.
		mapStatus.setZoom(2.8f);
		mapStatus.setCenter(new LatLng2(1, 27.4545, 104.011));
		// Falls back to type 1 and tile 1 when saveMapType has never stored a value.
		mapType = preferences.getInt("FMapView.MapType", 1);
		tileType = preferences.getInt("FMapView.TileType", 1);
	}

	/**
	 * 创建地图对象
	 * 
	 * @return MapView 对象
	 */
	public static MapView newInstance() {
		MapView fragment = new MapView();
		return fragment;
	}

	public static void saveMapType(Context context, int mapType, int tileType) {
		SharedPreferences preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Writes the keys the constructor reads, so the choice applies to MapView instances
		// created afterwards; a live instance keeps its type until setMapType is called.
		preferences.edit().putInt("FMapView.MapType", mapType).commit();
		preferences.edit().putInt("FMapView.TileType", tileType).commit();
		sourceType = mapType;
		if (mapType == 3) {
			mapSource = "Google";
		} else if (mapType == 1) {
			mapSource = "BaiDu";
		} else if (mapType == 2 || mapType == 4){
			mapSource = "Google";
		}else if (mapType == 5){
			mapSource = "TDT";
		} else {
			mapSource = "";
		}
	}

	public static String getMapSource() {
		return mapSource;
	}

	/**
	 * 按当前地图类型创建坐标：1 使用BD09，2/3/4 使用GCJ02，5 使用WGS84
	 */
	public static LatLng2 createLatLng(double latitude, double longitude) {
		// Returns null when sourceType is not 1 to 5, including before saveMapType has run, so
		// callers must handle a null point.
		LatLng2 latlon = null;
		switch (sourceType) {
		case 3:
			latlon = new LatLng2(2, latitude, longitude);
			break;
		case 1:
			latlon = new LatLng2(3, latitude, longitude);
			break;
		case 5:
			latlon = new LatLng2(1, latitude, longitude);
			break;
		case 2:
		case 4:
			latlon = new LatLng2(2, latitude, longitude);
			break;

		default:
			break;
		}
		return latlon;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fmapview, container, false);
		return view;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No inner map exists yet, so setMapStatus only merges into the stored status; setMapType
		// then creates the inner map, which receives that stored status.
		setMapStatus(mapStatus);
		setMapType(mapType, tileType);

	}

	@Override
	public void setOnFMapStatusChangedListener(MapStatusListener listener) {
		statusListener = listener;
	}

	@Override
	public void setOnFMapLoadedListener(MapLoadedListener listener) {
		loadedListener = listener;
	}

	@Override
	public void setOnFMyLocationListener(MyLocationListener listener) {
		myLocationListener = listener;
	}

	@Override
	public void setOnPopClickListener(PopClickListener listener) {
		popClickListener = listener;
	}

	@Override
	public void setOnGeocodeListener(GeocodeListener listener) {
		geocodeListener = listener;
	}

	@Override
	public void setMapStatus(MapStatus mapStatus) {
		// Merges both ways: a missing center or a zoom of zero or less in the argument is filled
		// from the stored status, mutating the caller's object, while given values overwrite the
		// stored ones; a new MapStatus has zoom -1, so it takes the stored 2.8.
		if (mapStatus.getCenter() == null) {
			mapStatus.setCenter(this.mapStatus.getCenter());
		} else {
			this.mapStatus.setCenter(mapStatus.getCenter());
		}
		if (mapStatus.getZoom() <= 0) {
			mapStatus.setZoom(this.mapStatus.getZoom());
		} else {
			this.mapStatus.setZoom(mapStatus.getZoom());
			this.mapStatus.setNorthEast(null);
			this.mapStatus.setSouthWest(null);
		}
		if (AppSettings.getInstance(context).debuggable) {
			Log.i("MapView", "FMapView.setMapStatus:" + mapStatus.toString());
		}
		if (mapView != null) {
			mapView.setMapStatus(mapStatus);
		}
	}

	@Override
	public void setMapType(int mapType, int tileType) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (mapView != null) {
			// Changing type discards the inner map; overlays stay in the overlays map with their
			// native objects cleared, so restoreOverlays re-adds them once the new map reports
			// loaded.
			if (this.mapType != mapType) {
				transaction.remove((Fragment) mapView);
				mapView.clearOverlays();				
			
				for (Map.Entry<String, Overlay> overlay : overlays.entrySet()) {
					overlay.getValue().setNativeObject(null);
				}
				mapView = null;
				switchFragment(mapType, transaction);
			} else {
				mapView.setMapType(mapType, tileType);
			}
		} else {
			switchFragment(mapType, transaction);
		}
		transaction.commit();
		// Recorded after the switch, so the next call compares against the type just requested.
		this.mapType = mapType;
		this.tileType = tileType;
	}

	public int getMapType() {
		return mapType;
	}

	private void switchFragment(int mapType, FragmentTransaction transaction) {
		// Only type 2 creates an inner map; for other types mapView stays null and forwarding
		// calls do nothing.
		switch (mapType) {			
		case 2:
			mapFragment = GoogleMapView.newInstance();
			mapFragment.clearOverlays();
			// Each forwarder holds this MapView and reads its listener fields at event time, so
			// listeners set later still receive events.
			mapFragment
					.setOnFMapStatusChangedListener(new MapStatusForwarder(this));
			mapFragment.setOnFMapLoadedListener(new MapLoadedForwarder(this,
					mapType));
			mapFragment
					.setOnFMyLocationListener(new MyLocationForwarder(this));
			mapFragment.setOnPopClickListener(new PopClickForwarder(this));
			mapFragment.setOnGeocodeListener(new GeocodeForwarder(this));
			transaction.add(R.id.fMapView, mapFragment, mapFragment.toString());
			mapFragment.setMapStatus(this.mapStatus);
			mapView = mapFragment;
			break;
		default:
			break;
		}
	}

	final void restoreOverlays() {
		if (mapView != null) {
			for (Map.Entry<String, Overlay> overlay : overlays.entrySet()) {						
				// Matches exact classes, so only Marker2 and Polyline2 instances themselves are
				// replayed; any other Overlay stays stored but is not re-added.
				if (overlay.getValue().getClass() == Marker2.class) {
					mapView.addMarker((Marker2) overlay.getValue());
				} else if (overlay.getValue().getClass() == Polyline2.class) {						
					mapView.addPolyline((Polyline2) overlay.getValue());
				}
			}
			if (this.highlightMarker != null) {
				mapView.setHighlightMarker(highlightMarker);
			}
		}
	}

	
	private String providersAction = LocationManager.PROVIDERS_CHANGED_ACTION;
	private Context context = Application.getInstance();
	private ProviderReceiver providerReceiver;	
	/**
	 * Keyed by overlay id, so adding an overlay whose id is already present replaces the earlier
	 * one.
	 */
	private ConcurrentMap<String, Overlay> overlays = new ConcurrentHashMap<String, Overlay>();
	private SharedPreferences preferences = context.getSharedPreferences(
			"config", Context.MODE_PRIVATE);
	MapStatus mapStatus = new MapStatus();
	private int mapType;
	int tileType;

	@Override
	public void setZoom(float zoom) {
		if (mapView != null) {
			mapView.setZoom(zoom);
		}
	}

	@Override
	public MapStatus getMapStatus() {
		return mapView != null ? mapView.getMapStatus() : null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.clearOverlays();
			mapView.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
		if (providerReceiver != null) {
			// Unregistered on pause and registered again on resume; the null checks keep it from
			// being registered twice or unregistered when absent.
			context.unregisterReceiver(providerReceiver);
			providerReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mapView != null) {
			mapView.onResume();			
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(providersAction);
		if (this.providerReceiver == null) {
			providerReceiver = new ProviderReceiver();
			context.registerReceiver(providerReceiver, filter);
		}		
	}

	@Override
	public float getMaxZoomLevel() {
		return mapView != null ? mapView.getMaxZoomLevel() : -1;
	}

	
	@Override
	public float getMinZoomLevel() {
		return mapView != null ? mapView.getMinZoomLevel() : -1;
	}

	@Override
	public void setLocationEnabled(boolean enabled) {
		this.locationEnabled = enabled;
		// The requested flag is kept even when providers are off, so ProviderReceiver and the next
		// map load can apply it later.
		if (isLocationAvailable(true)) {
			if (mapView != null) {
				mapView.setLocationEnabled(this.locationEnabled);
			}
		}
	}

	boolean isLocationAvailable(boolean show) {
		boolean available = false;
		// Available means the GPS or network provider is enabled; show chooses whether a toast
		// appears when neither is.
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			available = true;
		} else {
			if (show) {
				Toast.makeText(context, R.string.checkGPS_PS, Toast.LENGTH_LONG).show();
			}
		}
		return available;
	}

	@Override
	public void addMarker(Marker2 marker) {
		overlays.put(marker.getId(), marker);
		if (mapView != null) {
			mapView.addMarker(marker);
		}
	}

	@Override
	public void removeMarker(Marker2 marker) {
		Overlay overlay = overlays.get(marker.getId());
		if (overlay != null) {
			if (mapView != null) {
				mapView.removeMarker(marker);
			}
			overlays.remove(marker.getId());
		}
	}

	@Override
	public void addPolyline(Polyline2 polyline) {
		overlays.put(polyline.getId(), polyline);
		if (mapView != null) {
			mapView.addPolyline(polyline);
		}
	}

	@Override
	public void clearOverlays() {
		if (mapView != null) {
			mapView.clearOverlays();
		}
		overlays.clear();
	}

	@Override
	public void addPoints(List<LatLng2> points) {
		// Points, center and zoom are not stored, so a map switch does not replay them.
		if (mapView != null) {
			mapView.addPoints(points);
		}
	}

	@Override
	public void setHighlightMarker(Marker2 marker) {
		if (mapView != null) {
			mapView.setHighlightMarker(marker);
		}
		highlightMarker = marker;
	}

	@Override
	public void clearHighlightMarker() {
		if (mapView != null) {
			mapView.clearHighlightMarker();
		}
		highlightMarker = null;		
	}

	@Override
	public void setCenter(LatLng2 latlng) {
		if (mapView != null) {
			mapView.setCenter(latlng);
		}
	}

	class ProviderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On a provider change the stored locationEnabled choice is applied again when
			// location is available, and location is turned off on the map when it is not, leaving
			// the stored flag unchanged.
			if (intent.getAction().matches(providersAction)) {
				if (mapView != null) {
					if (isLocationAvailable(false)) {
						mapView.setLocationEnabled(locationEnabled);
					} else {
						mapView.setLocationEnabled(false);
					}
				}
			}
		}

	}
	
}
