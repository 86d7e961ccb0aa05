package com.dorsarix.album.model;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Groups spots. Equality is by dayTime alone.
 */
public class Cluster implements Serializable {
	private static final long serialVersionUID = -6769537514327417371L;

	long dayTime;
	boolean dirty;
	String dayId;

	List spots = new ArrayList();
	List spotKeys = new ArrayList();
	
	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	/**
	 * The first photo always starts an editable spot. Later photos join the first spot, among
	 * those whose openUdid the user has, whose coordinates match the photo's when both are
	 * rounded to one decimal. For example, 31.24 and 31.16 both format to "31.2". Otherwise the
	 * photo starts a new, non-editable spot. DecimalFormat uses US symbols, so Float.parseFloat
	 * reads its text in any locale.
	 */
	public void addPhoto(Photo photo) {

		if (spots.size() == 0) {
			// The photo's order time is used as the spot's day time.
			Spot spot = new Spot(photo.getOrderTime(), photo.getLocation());
			spot.setDayId(dayId);
			spot.setPosition(spots.size());
			spot.setEditable(true);
			photo.setAreaId(spot.getKey());
			spot.insertPhotoSorted(photo);
			spot.setOpenUdid(ConfigPrefs.getInstance().getYoupaiPath());
			spot.setNeedToSave(true);

			this.addSpot(spot);
		} else {
			boolean add = false;

			Album user = WuliApplication.getInstance().getCurrentUser();

			for (Iterator iterator = spots.iterator(); iterator.hasNext();) {
				Spot spot = (Spot) iterator.next();

				if (!user.containsYoupaiPath(spot.getOpenUdid())) {
					continue;
				}

				DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));

				float[] loc1 = new float[2];
				float[] loc2 = new float[2];
				loc1[0] = Float.parseFloat(df.format(spot.getCoordinates()[0]));
				loc1[1] = Float.parseFloat(df.format(spot.getCoordinates()[1]));
				loc2[0] = Float.parseFloat(df.format(photo.getLocation()[0]));
				loc2[1] = Float.parseFloat(df.format(photo.getLocation()[1]));
				if (loc1[0] == loc2[0] && loc1[1] == loc2[1]) {
					photo.setAreaId(spot.getKey());
					spot.insertPhotoSorted(photo);
					spot.setNeedToSave(true);
					add = true;
					break;
				}
			}

			if (!add) {
				Spot spot = new Spot(photo.getOrderTime(), photo.getLocation());
				spot.setDayId(dayId);
				spot.setPosition(spots.size());
				spot.setEditable(false);
				photo.setAreaId(spot.getKey());
				spot.insertPhotoSorted(photo);
				spot.setOpenUdid(ConfigPrefs.getInstance().getYoupaiPath());
				spot.setNeedToSave(true);
				this.addSpot(spot);
			}

		}
		this.setDirty(true);
	}

	public void addSpot(Spot spot) {
		this.insertSpot(spot, true);
	}

	/**
	 * With sort true, a spot already present (matched by key) is replaced where it stands, and a
	 * new one is appended. No ordering is applied in either branch.
	 */
	public void insertSpot(Spot spot, boolean sort) {
		if (sort) {
			int index = spots.indexOf(spot);
			if (index > -1) {
				spots.remove(index);
				spots.add(index, spot);
			} else {
				spots.add(spot);
			}
		} else {
			spots.add(spot);
		}
	}

	/**
	 * Appends every spot without checking for duplicates, so spots with equal keys can appear
	 * twice.
	 */
	public void mergeCluster(Cluster newCluster) {
		for (Iterator iterator = newCluster.getSpots().iterator(); iterator
				.hasNext();) {
			Spot spot = (Spot) iterator.next();
			spots.add(spot);
		}
	}

	public void setDayId(String dayId) {
		this.dayId = dayId;
	}

	public void setSpots(List spots) {
		this.spots = spots;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public List getSpots() {
		return spots;
	}

	public void setSpotKeys(List spotKeys) {
		this.spotKeys = spotKeys;
	}

	public String getDayId() {
		return dayId;
	}

	public List<String> getSpotKeys() {
		return spotKeys;
	}

	public boolean getDirty() {
		return dirty;
	}

	@Override
	public boolean equals(Object o) {
		return (o != null && o instanceof Cluster && ((Cluster) o)
				.getDayTime() == this.getDayTime());
	}
}
