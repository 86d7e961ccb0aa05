/*
 * Reverse-geocodes the coordinates of a Photo, or of the first photo in a Spot, through the AMap
 * GeocodeSearch service and writes the formatted address into that model. The constructor fixes
 * the point, geocode queries it on the worker thread, and handleAddress updates the model and
 * calls the callback on the main thread. Only one of photo or album is set, depending on which
 * constructor ran.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

public class GeocodeTask extends AsyncTask<Void, Integer, RegeocodeAddress>{
	GeocodeSearch searcher;
	Photo photo;
	Spot album;
	GeocodeCallback callback;
	LatLonPoint location;
	
	public GeocodeTask(Photo photo,Context context,GeocodeCallback callback){
		this.photo=photo;
		searcher=new GeocodeSearch(context);
		this.callback=callback;
		float[] latlon=photo.getLocation();
		// The float-to-String-to-double round trip keeps the digits printed for the float, so
		// 39.9f becomes 39.9 rather than 39.900001525878906; index 0 is passed as latitude and
		// index 1 as longitude.
		location = new LatLonPoint(Double.parseDouble(String.valueOf(latlon[0])),Double.parseDouble(String.valueOf(latlon[1])));
	}
	
	public GeocodeTask(Spot album,Context context,GeocodeCallback callback){
		this.album=album;
		searcher=new GeocodeSearch(context);
		this.callback=callback;
		// The first photo's location stands for the whole Spot, so the Spot needs at least one
		// photo with a location.
		float[] latlon=album.getPhotos().get(0).getLocation();
		location =new LatLonPoint(Double.parseDouble(String.valueOf(latlon[0])),Double.parseDouble(String.valueOf(latlon[1])));
	}

	@Override
	protected RegeocodeAddress doInBackground(Void... arg0) {
		return geocode(arg0);
	}
	@Override
	protected void onPostExecute(RegeocodeAddress result) {
		handleAddress(result);
	}	
	
	protected RegeocodeAddress geocode(Void... params){		
		RegeocodeAddress address=null;
		// The radius is 200, and GeocodeSearch.GPS declares the point as GPS coordinates.
		RegeocodeQuery query = new RegeocodeQuery(location, 200,GeocodeSearch.GPS);
		try {
			address = searcher.getFromLocation(query);
		} catch (Throwable e) {
			e.printStackTrace();
		}		
		return address;
	}
	
	protected void handleAddress(RegeocodeAddress result){
		if(result!=null){
			if(album!=null){
				album.setReverseGeoLocation(result.getFormatAddress());
				album.setStreetName(result.getFormatAddress());
			}
			if(photo!=null){
				photo.setAddress(result.getFormatAddress());
				photo.setStreetName(result.getFormatAddress());
			}		
			// When the lookup fails the callback is not called at all, so callers cannot tell a
			// failure from a lookup still running.
			callback.onComplete();
		}
	}

}
