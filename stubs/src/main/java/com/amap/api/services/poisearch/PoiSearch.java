// Stand-in for the old AMap search SDK's PoiSearch. It cannot reach the AMap place search, so it
// answers as the service does when it finds nothing: asynchronously on the main thread, code 0,
// no places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	/**
	 * The bound is ignored here, whereas AMap limits the search to it.
	 */
	public void setBound(SearchBound bound) {
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Always posts an empty page with code 0 on the main thread; AMap sends the query to its place
	 * search.
	 */
	public void searchPOIAsyn() {
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onPoiSearched(new PoiResult(query, pois), 0);
			}
		});
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
	}

	public static class Query {
		public Query(String keyword, String category, String city) {
		}

		public void setPageSize(int pageSize) {
		}

		public void setPageNum(int pageNum) {
		}

		public void setLimitDiscount(boolean limit) {
		}

		public void setLimitGroupbuy(boolean limit) {
		}
	}

	public static class SearchBound {
		public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
		}
	}
}
