/*
 * Lets the user pick a place from a map and a list of nearby points of interest, and returns it as
 * a Spot in the result intent. onCreate sizes the map and wires the list and buttons, then initMap
 * configures the map; if no start coordinates were passed, the activity becomes the location
 * source and the first fix recenters the camera. Each finished camera move resets pageNum and the
 * adapter and starts an asynchronous POI search around the screen centre. onPoiSearched appends
 * results only when they answer the latest poiQuery, and the list's load-more callback advances
 * pageNum for the next page.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLongClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.BooleanCallback;
import com.dorsarix.album.widget.WuliListView;

import java.util.List;

public class SelectLocationActivity extends WuliActivity implements
		OnClickListener, OnItemClickListener, AMapLocationListener,
		OnCameraChangeListener, OnMapClickListener, OnMapLongClickListener,
		LocationSource, OnPoiSearchListener, BooleanCallback {

	/**
	 * Key of a double[2] extra holding latitude then longitude; when both entries are zero,
	 * setupMyLocation falls back to the device location.
	 */
	public static final String EXTRA_LATLONG = "latlong";

	/**
	 * Package-private so helpers can reach it; its selectedPosition is set by onItemClick and read
	 * by confirmSelection, where -1 means nothing is selected.
	 */
	PoiListAdapter poiAdapter;
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private WuliListView poiListView;
	/**
	 * Page index sent with the next query: set to 0 by onCameraChangeFinish and incremented by
	 * onToggle.
	 */
	private int pageNum;
	/**
	 * Empty means searchPois filters by its fixed category list instead of by text.
	 */
	String keyword = "";
	private MapView mapView;
	private AMap aMap;
	private LocationManagerProxy locationManager;
	/**
	 * Latest query sent; onPoiSearched drops any result whose query is not equal to it, so replies
	 * to an older search are ignored.
	 */
	private PoiSearch.Query poiQuery;
	private PoiResult poiResult;
	/**
	 * A returned page shorter than this is treated as the last one and the list footer is
	 * disabled.
	 */
	private final int pageSize = 30;
	private InputMethodManager inputMethodManager;
	private EditText searchEdit;
	/**
	 * Stays {0, 0} unless onCreate finds extras; that pair is the 'no start point' marker.
	 */
	private double[] latLong = new double[2];
	/**
	 * onClick removes any pending message 0 before posting a new one, so taps within a second of
	 * each other collapse into a single refresh.
	 */
	Handler refreshHandler = new LocationRefreshHandler(this);

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);
	}

	/**
	 * With a selection, stores a Spot under the extra key "storyid" and sets RESULT_OK; with -1 it
	 * finishes without setting any result.
	 */
	private void confirmSelection() {
		int position = poiAdapter.selectedPosition;
		if (position > -1) {
			PoiItem poiItem = (PoiItem) poiAdapter.getItem(position);
			Spot spot = new Spot();
			// The double coordinates are narrowed to float before being stored, so precision
			// beyond float's roughly seven significant digits is lost.
			float[] latLngArray = new float[] {
					(float) poiItem.getLatLonPoint().getLatitude(),
					(float) poiItem.getLatLonPoint().getLongitude() };
			spot.setLatitude(latLngArray[0]);
			spot.setLongitude(latLngArray[1]);
			String coverPath = "";
			String cityCode = poiItem.getCityCode();
			// For these four city codes the address omits the province; all parts are joined
			// without separators, e.g. city "A", district "B", snippet "C", title "D" gives
			// "ABCD", and other codes prefix the province name.
			if (cityCode.equals("010") || cityCode.equals("021")
					|| cityCode.equals("022") || cityCode.equals("023")) {
				coverPath = new StringBuilder(String.valueOf(poiItem.getCityName()))
						.append(poiItem.getAdName()).append(poiItem.getSnippet())
						.append(poiItem.getTitle()).toString();
			} else {
				coverPath = new StringBuilder(String.valueOf(poiItem.getProvinceName()))
						.append(poiItem.getCityName()).append(poiItem.getAdName())
						.append(poiItem.getSnippet()).append(poiItem.getTitle())
						.toString();
			}
			spot.setStreetName(coverPath);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("storyid", spot);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		// Runs on both branches, so the activity always closes here.
		finish();
	}

	/**
	 * Builds one toast with a heading line and one line per suggested city giving its name, area
	 * code and ad code.
	 */
	private void showCities(List<SuggestionCity> cities) {
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}

		AndroidUtils.showToast(this, infomation);
	}

	/**
	 * The null check makes listener registration, the zoom-12 animation and the location setup
	 * happen only once.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapClickListener(this);
			aMap.setOnMapLongClickListener(this);
			aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
			aMap.animateCamera(zoom);
			// 自定义系统定位蓝点
			setupMyLocation();
		}
	}

	/**
	 * Turns on the location layer with the compass and default locate button hidden.
	 */
	private void setupMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
		myLocationStyle.myLocationIcon(null);// 设置小蓝点的图标
		myLocationStyle.strokeWidth(0);
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationStyle(null);
		// Without a start point the activity registers itself as LocationSource, so the map calls
		// activate; otherwise the camera animates straight to the passed coordinates at zoom 12.
		if (latLong[0] == 0 && latLong[1] == 0) {
			aMap.setLocationSource(this);
		} else {
			LatLng cameraTarget = new LatLng(latLong[0], latLong[1]);
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newCameraPosition(new CameraPosition.Builder()
							.target(cameraTarget).zoom(12).build());
			aMap.animateCamera(cameraUpdate);
		}
	}

	private void refreshPoiList() {
		poiAdapter.clearItems();
		poiAdapter.notifyDataSetChanged();
	}

	/**
	 * Load-more callback from WuliListView, registered in onCreate; the show flag is ignored and
	 * the next page is fetched, bounded around the current map centre.
	 */
	@Override
	public void onToggle(boolean show) {
		pageNum++;
		searchPois(false);
	}

	/**
	 * Creates the location proxy only once; requests "lbs" updates every 300000 ms (5 × 60 × 1000)
	 * or after 10 metres of movement.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates("lbs", 5 * 60 * 1000,
					10, this);
		}
	}

	/**
	 * center false restricts the search to a 2000 metre circle around the geographic point under
	 * the map view's middle pixel, e.g. a 1080×540 view uses pixel (540, 270); center true sends
	 * the query without a bound.
	 */
	public void searchPois(boolean center) {
		Point center0 = new Point();
		center0.x = mapView.getWidth() / 2;
		center0.y = mapView.getHeight() / 2;
		// A typed keyword clears the type filter; with no keyword, the '|'-separated category list
		// lets an empty search still return nearby places. The third argument passes an empty
		// city.
		poiQuery = new PoiSearch.Query(keyword, !TextUtils.isEmpty(keyword) ? ""
				: "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",
				"");
		poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageNum);

		poiQuery.setLimitDiscount(false);
		poiQuery.setLimitGroupbuy(false);

		PoiSearch poiSearch = new PoiSearch(this, poiQuery);
		if (!center) {
			LatLng latLng = aMap.getProjection().fromScreenLocation(center0);
			LatLonPoint centerPoint = new LatLonPoint(latLng.latitude,
					latLng.longitude);
			poiSearch.setBound(new SearchBound(centerPoint, 2000, true));
		}
		poiSearch.setOnPoiSearchListener(this);
		// Returns immediately; the results arrive later in onPoiSearched.
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * Also called from onDestroy; when no proxy exists it only reassigns null, and clearing the
	 * field lets activate create a new one.
	 */
	@Override
	public void deactivate() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	/**
	 * Synchronized with onPoiSearched so resetting the list cannot interleave with appending a
	 * page. The new poiQuery built by searchPois makes replies still in flight for the old camera
	 * position be discarded.
	 */
	@Override
	public synchronized void onCameraChangeFinish(CameraPosition position) {
		pageNum = 0;
		poiListView.setFooterEnabled(false);
		poiListView.finishLoading((CharSequence) null);
		poiAdapter.clearItems();
		poiAdapter.notifyDataSetChanged();
		searchPois(position == null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The keyboard is hidden whether or not a keyword was entered; an empty keyword schedules
		// nothing.
		case R.id.image_search:
			keyword = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(keyword)) {
				refreshHandler.removeMessages(0);
				refreshHandler.sendEmptyMessageDelayed(0, 1000);
			}
			inputMethodManager.hideSoftInputFromWindow(
					searchEdit.getWindowToken(), 0);
			break;
		// The view with this id confirms the selection rather than discarding it.
		case R.id.button_cancel:
			confirmSelection();
			break;
		case R.id.image_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Extras are read before initMap because setupMyLocation decides on latLong.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			latLong = bundle.getDoubleArray(EXTRA_LATLONG);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mapView = (MapView) findViewById(R.id.map);
		ViewGroup.LayoutParams lp = mapView.getLayoutParams();
		lp.width = metrics.widthPixels;
		// The map height is half the screen width, e.g. 1080 px wide gives 1080 × 320 / 640 = 540
		// px.
		lp.height = metrics.widthPixels * 320 / 640;
		mapView.setLayoutParams(lp);

		// Must run before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		searchEdit = (EditText) findViewById(R.id.edit_keyword);
		findViewById(R.id.image_search).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);
		searchEdit.addTextChangedListener(searchWatcher);
		poiListView = (WuliListView) findViewById(R.id.list_poi);
		poiListView.setRefreshListener(this);
		poiAdapter = new PoiListAdapter(this);
		poiListView.setAdapter(poiAdapter);
		poiListView.setOnItemClickListener(this);
		// On isFlyme devices the on-screen buttons are hidden and onCreateOptionsMenu inflates
		// menu_confirm instead.
		if (WuliApplication.getInstance().isFlyme()) {
			findViewById(R.id.button_cancel).setVisibility(View.INVISIBLE);
			findViewById(R.id.image_back).setVisibility(View.INVISIBLE);
		}
		initMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map view is destroyed.
		deactivate();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (WuliApplication.getInstance().isFlyme()) {
			getMenuInflater().inflate(R.menu.menu_select, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the highlight changes here; the result is built later by confirmSelection.
		poiAdapter.selectedPosition = position;
		poiAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Swallows the Enter key release; every other key goes to the default handling.
		return keyCode == KeyEvent.KEYCODE_ENTER ? true : super.onKeyUp(
				keyCode, event);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * Unregisters the location source and recenters the camera on the fix at zoom 12; the finished
	 * camera move then triggers a POI search.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		aMap.setLocationSource(null);
		LatLng cameraTarget = new LatLng(location.getLatitude(),
				location.getLongitude());
		CameraUpdate cameraUpdate = CameraUpdateFactory
				.newCameraPosition(new CameraPosition.Builder()
						.target(cameraTarget).zoom(12).build());
		aMap.animateCamera(cameraUpdate);
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public void onMapLongClick(LatLng latLng) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_confirm:
			confirmSelection();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {

	}

	@Override
	public synchronized void onPoiSearched(PoiResult result, int rCode) {
		// Only rCode 0 is handled; for any other code the list is left unchanged.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
					poiResult.getSearchSuggestionCitys();
					// A full page of 30 enables the footer so onToggle can request page pageNum +
					// 1; finishLoading clears the list's loading state either way.
					if (poiItems.size() < pageSize) {
						poiListView.setFooterEnabled(false);
					} else {
						poiListView.setFooterEnabled(true);
					}
					poiListView.finishLoading((CharSequence) null);

					if (poiItems != null && poiItems.size() > 0) {
						poiAdapter.addItems(poiItems);
						poiAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
