// Stand-in for the old AMap search SDK's PoiSearch. It cannot reach the AMap place search, so it
// answers from what it is given, asynchronously on the main thread with code 0: the first page is
// one place at the bound's centre (or at 0,0 without a bound), named by the keyword or, with no
// keyword, by the point written as "lat,lon"; later pages, and a search with neither keyword nor
// bound, have no places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		if (query.pageNum == 0 && (bound != null || !TextUtils.isEmpty(query.keyword))) {
			LatLonPoint p = bound != null ? bound.center : new LatLonPoint(0, 0);
			String where = String.format(Locale.US, "%.5f,%.5f", p.getLatitude(), p.getLongitude());
			String title = TextUtils.isEmpty(query.keyword) ? where : query.keyword;
			pois.add(new PoiItem(where, p, title, ""));
		}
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
		final String keyword;
		int pageNum;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
		}

		public void setPageSize(int pageSize) {
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setLimitDiscount(boolean limit) {
		}

		public void setLimitGroupbuy(boolean limit) {
		}
	}

	public static class SearchBound {
		final LatLonPoint center;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
			this.center = center;
		}
	}
}
