// Stand-in for the old AMap search SDK's PoiItemDetail (details of one place; the stand-in search
// never sends any).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
	public PoiItemDetail(String id, LatLonPoint point, String title, String snippet) {
		super(id, point, title, snippet);
	}
}
