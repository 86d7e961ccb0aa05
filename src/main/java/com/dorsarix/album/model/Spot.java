package com.dorsarix.album.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.StoryRowAdapter;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.util.Md5Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable group of photos with cover, location and social counters. Equality depends only on
 * key.
 */
public class Spot implements Serializable {
	private static final long serialVersionUID = -9065579821431913118L;
	public static final int LEVEL_PREMIUM = 2;
	public static final int LEVEL_DEFAULT = 1;
	/**
	 * LEVEL_BASIC and LEVEL_DEFAULT share the value 1.
	 */
	public static final int LEVEL_BASIC = 1;
	public static final int LEVEL_MAX = 5;

	long dayTime;
	String key;
	String memo;
	String musicName;
	String dayId;
	int role;
	int musicNo;
	int mode;
	long userId;
	String musicUrl;
	String localAudioPath;
	int coverPosition;
	float[] coordinates;
	String audioKey;
	private String coverPhotoId;
	int audioDuration;
	String profileImg;
	String reverseGeoLocation;
	String openUdid;
	String streetName;
	boolean needUpload;
	boolean needToSave;

	private int replyCount;
	private int action = 1;

	List photos; // list of photos in this spot
	List selectedPhotos;
	/**
	 * Unlike photos and selectedPhotos, this is created by field initializer and so exists under
	 * every constructor.
	 */
	List photoIds = new ArrayList();
	List tags;
	private ElementMap coverResource;

	boolean readyToUpload;
	boolean autoPlay;
	boolean dirty;
	boolean editable;
	boolean enabled;
	boolean read;
	boolean initialized;
	boolean loaded;
	boolean published;
	boolean shared;
	boolean synced;

	long recordTime;
	long babyId;
	long timeFlag;
	int areaStatus;
	int noTip;
	int position;
	int index;
	int tip;
	int status;
	
	boolean fromServer;
	boolean expandedFlag = false;
	// Where the spot stands in its date section of the home timeline.
	boolean firstInSection;
	boolean lastInSection;
	private StoryRowAdapter adapter;

	
	public Spot() {
		coordinates = new float[2];
		enabled = true;
		photos = new ArrayList();
		selectedPhotos = new ArrayList();
		// tags is created here and in the two-argument constructor, so addTag and clearTags can
		// use it.
		tags = new ArrayList();
	}

	/**
	 * Copies the coordinates, so the caller's array can be reused. The key mixes the current
	 * user's id, the configured path, the day time and the current time. Two spots built in the
	 * same millisecond with equal inputs would get equal keys and so compare equal.
	 */
	public Spot(long dayTime, float[] coordinates) {
		this.dayTime = dayTime;
		this.coordinates = new float[2];
		this.coordinates[0] = coordinates[0];
		this.coordinates[1] = coordinates[1];
		photos = new ArrayList();
		selectedPhotos = new ArrayList();
		tags = new ArrayList();
		initialized = true;
		enabled = true;
		Album album = WuliApplication.getInstance().getCurrentUser();
		key = Md5Util.md5(String.valueOf(album.getUserId())
				+ ConfigPrefs.getInstance().getYoupaiPath() + this.dayTime
				+ System.currentTimeMillis());
	}

	public void clearPhotosNeedToAdjust() {
		for (Iterator iterator = photos.iterator(); iterator.hasNext();) {
			Photo p = (Photo) iterator.next();
			p.setNeedToAdjust(false);
		}
	}

	public boolean getRead() {
		return read;
	}

	public int getStatus() {
		return status;
	}

	public boolean getExpanded() {
		return expandedFlag;
	}

	public boolean getReadyToUpload() {
		return readyToUpload;
	}

	/**
	 * Deep copy made by a JSON round trip through parser type 4, with the photo list emptied
	 * afterwards. Fields the serializer skips are not carried over.
	 */
	public Spot copy() {
		JSONObject jSpot = JsonSerializer.userDayToJson(this);
		Spot spot = (Spot) ResponseParser.createParser(4).parse(jSpot);
		spot.clearPhotos();
		return spot;
	}

	public void clearPhotos() {
		photos.clear();
	}

	public String getLocalAudioPath() {
		return localAudioPath;
	}

	public String getAudioKey() {
		return audioKey;
	}

	public int getAudioDuration() {
		return audioDuration;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public boolean hasAudio() {
		return !TextUtils.isEmpty(getAudioUrl());
	}

	public boolean hasDisplayName() {
		return !TextUtils.isEmpty(memo) || hasAudio();
	}

	public long getRecordTime() {
		return recordTime;
	}

	public String getAudioUrl() {
		if (!TextUtils.isEmpty(audioKey)) {
			return "http://media-cdn.example/albums/"
					+ getUserId() + "/" + audioKey;
		}
		return localAudioPath;
	}

	public boolean isPublic() {
		return mode == 1;
	}

	public List getTags() {
		return tags;
	}

	public void clearTags() {
		tags.clear();
	}

	public int getAreaStatus() {
		return areaStatus;
	}

	public long getUserId() {
		return userId;
	}

	public boolean getNeedToSave() {
		return needToSave;
	}

	public long getBabyId() {
		return babyId;
	}

	public void resetPhotoPicStatus() {
		for (Iterator iterator = photos.iterator(); iterator.hasNext();) {
			Photo p = (Photo) iterator.next();
			p.setPicStatus(0);
		}
	}

	public int getTip() {
		return tip;
	}

	public int getNoTip() {
		return noTip;
	}

	public long getTimeFlag() {
		return timeFlag;
	}

	public int getMode() {
		return mode;
	}

	public void setLatitude(float latitude) {
		this.coordinates[0] = latitude;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void insertPhoto(int position, Photo photo) {
		photos.add(position, photo);
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public void setAdapter(StoryRowAdapter adapter) {
		this.adapter = adapter;
	}

	public void setCoverResource(ElementMap coverResource) {
		this.coverResource = coverResource;
	}

	/**
	 * Keeps photos ordered by ascending taken time. The new photo goes before the first photo of equal
	 * or larger taken time, so among equal times the newest comes first.
	 */
	public void insertPhotoSorted(Photo photo) {
		int index = 0;
		for (Iterator iterator = photos.iterator(); iterator.hasNext();) {
			Photo p = (Photo) iterator.next();
			if (photo.getTakenTime() <= p.getTakenTime()) {
				break;
			}
			index++;
		}
		photos.add(index, photo);
	}

	public void addPhoto(Photo photo, boolean sort) {
		if (sort) {
			this.insertPhotoSorted(photo);
		} else {
			photos.add(photo);
		}
	}

	public void setMemo(String memo) {
		this.memo = memo;
		if (!TextUtils.isEmpty(memo) && memo.equals("{}")) {
			this.memo = null;
		}
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Overwrites scalar fields from s, then reconciles photos by photo id. Returns true only when a
	 * photo was inserted. Removals, and changes to scalar fields, do not count as changes.
	 */
	public boolean mergeFrom(Spot s) {
		boolean changed = false;

		setMemo(s.getMemo());
		setAudioKey(s.getAudioKey());
		setMusicUrl(s.getMusicUrl());
		setAudioDuration(s.getAudioDuration());
		setStreetName(s.getStreetName());

		float[] location = s.getCoordinates();
		if (location != null) {
			setLatitude(location[0]);
			setLongitude(location[1]);
		}

		setCoverResource(s.getCoverResource());
		setCoverPhotoId(s.getCoverPhotoId());

		// Photo ids are compared with equals on s's photo, so a null photo id there throws.
		for (int i = 0; i < s.getPhotos().size(); i++) {
			Photo photo = s.getPhotos().get(i);
			boolean add = false;
			// a photo at LEVEL_MAX marks a removal and is never inserted
			if (photo.getStatus() == Photo.LEVEL_MAX) {
				add = true;
			}

			for (int j = 0; j < this.getPhotos().size(); j++) {
				Photo myPhoto = this.getPhotos().get(j);
				if (photo.getPhotoId().equals(myPhoto.getPhotoId())) {

					// The incoming photo's status equals LEVEL_MAX here, which marks the matching
					// local photo for deletion. The list is being read by index, so breaking out
					// right after the removal keeps the scan from skipping entries.
					if (photo.getStatus() == Photo.LEVEL_MAX) {
						this.removePhoto(myPhoto);
						if (this.hasCoverPhotoId()
								&& myPhoto.getPhotoId().equals(coverPhotoId)) {
							// clear cover reference if cover photo is deleted
							coverPhotoId = null;
							coverResource = null;
							add = true;
							break;
						}
					}

					add = true;
					break;
				}
			}

			if (!add) {
				this.insertPhotoSorted(photo);
				changed = true;
			}
		}

		// Only the value LEVEL_DEFAULT is copied. Any other tip in s leaves this spot's
		// tip unchanged.
		if (s.getTip() == Spot.LEVEL_DEFAULT) {
			setTip(s.getTip());
		}

		return changed;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public int getRole() {
		return role;
	}

	public String getMusicName() {
		return musicName;
	}

	public int getMusicNo() {
		return musicNo;
	}

	public int getAction() {
		return action;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public ElementMap getCoverResource() {
		return coverResource;
	}

	/**
	 * The loop only runs when coverPhotoId is already non-empty, and the first check returns in
	 * that case. So this lazily filled branch never assigns, and the method returns the stored
	 * value or null.
	 */
	public String getCoverPhotoId() {
		if (!TextUtils.isEmpty(coverPhotoId)) {
			return coverPhotoId;
		}
		if (hasCoverPhotoId()) {
			for (Iterator localIterator = photos.iterator(); localIterator
					.hasNext();) {
				Photo photo = (Photo) localIterator.next();
				if (photo.getPicType() == 1) {
					coverPhotoId = photo.getPhotoId();
				}
			}
		}
		return coverPhotoId;
	}

	public Photo getCoverPhoto() {
		if ((hasCoverPhotoId()) && !TextUtils.isEmpty(coverPhotoId)) {
			for (Iterator localIterator = photos.iterator(); localIterator
					.hasNext();) {
				Photo photo = (Photo) localIterator.next();
				if (photo.getPhotoId().equals(coverPhotoId)) {
					return photo;
				}
			}
			return null;
		}
		return null;
	}

	public boolean hasCoverPhotoId() {
		return !TextUtils.isEmpty(coverPhotoId);
	}

	public StoryRowAdapter getAdapter() {
		return adapter;
	}

	public int getPosition() {
		return position;
	}

	public void setLongitude(float longitude) {
		this.coordinates[1] = longitude;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * Keeps the list position of the replaced photo. Only the first photo with a matching photo id is
	 * replaced, and breaking right after the change avoids a ConcurrentModificationException from
	 * the iterator.
	 */
	public void replacePhoto(Photo photo) {
		for (Iterator iterator = photos.iterator(); iterator.hasNext();) {
			Photo p = (Photo) iterator.next();
			if (p.getPhotoId().equals(photo.getPhotoId())) {
				int index = photos.indexOf(p);
				photos.remove(p);
				photos.add(index, photo);
				break;
			}
		}
	}

	public void setReverseGeoLocation(String reverseGeoLocation) {
		this.reverseGeoLocation = reverseGeoLocation;
		if (!TextUtils.isEmpty(reverseGeoLocation) && reverseGeoLocation.equals("{}")) {
			this.reverseGeoLocation = null;
		}
	}

	public void setPhotoIds(List photoIds) {
		this.photoIds = photoIds;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	/**
	 * True only when day time and both coordinates match exactly and the current user's image list
	 * contains s's openUdid. A null list gives false.
	 */
	public boolean isSameSpot(Spot s) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		List userImageUrls = album.getYoupaiPaths();
		boolean flag = false;
		float[] coordinates = s.getCoordinates();
		if (s.getDayTime() == this.getDayTime()) {
			if (coordinates[0] == this.coordinates[0]
					&& coordinates[1] == this.coordinates[1]) {
				if (userImageUrls != null) {
					for (Iterator iterator = userImageUrls.iterator(); iterator
							.hasNext();) {
						String url = (String) iterator.next();
						if (url.equals(s.getOpenUdid())) {
							flag = true;
							break;
						}
					}
				}
			}
		}

		return flag;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
		if (!TextUtils.isEmpty(streetName) && streetName.equals("{}")) {
			this.streetName = null;
		}
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public boolean getEditable() {
		return editable;
	}

	public boolean containsPhoto(Photo photo) {
		return photos.contains(photo);
	}

	public void setAudioDuration(int audioDuration) {
		this.audioDuration = audioDuration;
	}

	public void setBabyId(long babyId) {
		this.babyId = babyId;
	}

	public void removePhoto(Photo photo) {
		photos.remove(photo);
	}

	public void setDayId(String dayId) {
		this.dayId = dayId;
	}

	public void setNeedUpload(boolean needUpload) {
		this.needUpload = needUpload;
	}

	public boolean getSynced() {
		return synced;
	}

	public void setAreaStatus(int areaStatus) {
		this.areaStatus = areaStatus;
	}

	public void setTimeFlag(long timeFlag) {
		this.timeFlag = timeFlag;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}

	public boolean getInitialized() {
		return initialized;
	}

	@Override
	public boolean equals(Object o) {

		// Throws NullPointerException if the other spot's key is null. hashCode is not overridden
		// to match this equality.
		return (o != null && o instanceof Spot && ((Spot) o).getKey().equals(
				this.key));
	}

	public void setTip(int tip) {
		this.tip = tip;
	}

	public void setOpenUdid(String openUdid) {
		this.openUdid = openUdid;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A null coordinates field yields a temporary zeroed array, not stored. Writes to it are lost.
	 */
	public float[] getCoordinates() {
		return coordinates != null ? coordinates : new float[2];
	}

	/**
	 * Rebuilds the shared selectedPhotos list on every call. A list returned earlier is cleared
	 * and refilled, so callers holding it see the new contents.
	 */
	public List getImagePhotos() {
		selectedPhotos.clear();
		for (int i = 0; i < photos.size(); i++) {
			Photo photo = (Photo) photos.get(i);
			if (photo.getPicType() == 1) {
				selectedPhotos.add(photo);
			}
		}
		return selectedPhotos;
	}

	public void setNoTip(int order) {
		noTip = order;
	}

	public void setLocalAudioPath(String localAudioPath) {
		this.localAudioPath = localAudioPath;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public List<Photo> getPhotos() {
		return photos;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setAudioKey(String audioKey) {
		this.audioKey = audioKey;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getPhotoCount() {
		return photos.size();
	}

	public void setMusicNo(int musicNo) {
		this.musicNo = musicNo;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * Ignores duplicates, comparing with equals.
	 */
	public void addTag(String tag) {
		if (!tags.contains(tag)) {
			tags.add(tag);
		}
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setProfileImg(String profileImg) {
		this.profileImg = profileImg;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public boolean getNeedUpload() {
		return needUpload;
	}

	public String getMemo() {
		return memo;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getReverseGeoLocation() {
		return reverseGeoLocation;
	}

	public void setCoverPhotoId(String coverPhotoId) {
		this.coverPhotoId = coverPhotoId;
	}

	public void setExpanded(boolean expanded) {
		this.expandedFlag = expanded;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setReadyToUpload(boolean readyToUpload) {
		this.readyToUpload = readyToUpload;
	}

	public String getDayId() {
		return dayId;
	}

	public void setNeedToSave(boolean needToSave) {
		this.needToSave = needToSave;
	}

	public String getKey() {
		return key;
	}

	public List getPhotoIds() {
		return photoIds;
	}

	public String getOpenUdid() {
		return openUdid;
	}

	public boolean getFromServer() {
		return fromServer;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public boolean getAutoPlay() {
		return autoPlay;
	}

	public boolean getLoaded() {
		return loaded;
	}

	public boolean getDirty() {
		return dirty;
	}

	public boolean isShared() {
		return shared;
	}

	public boolean getPublished() {
		return published;
	}

	public void clearFlags() {
		this.setDirty(false);
		this.setShared(false);
		this.setAutoPlay(false);
		this.setLoaded(false);
	}

	public void setFirstInSection(boolean firstInSection) {
		this.firstInSection = firstInSection;
	}

	public boolean isFirstInSection() {
		return firstInSection;
	}

	public void setLastInSection(boolean lastInSection) {
		this.lastInSection = lastInSection;
	}

	public boolean isLastInSection() {
		return lastInSection;
	}

}
