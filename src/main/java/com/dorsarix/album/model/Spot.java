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

	long spotId;
	String key;
	String name;
	String description;
	String summary;
	int commentCount;
	int shareCount;
	int mode;
	long userId;
	String owner;
	String coverUrl;
	int coverPosition;
	float[] coordinates;
	String coverKey;
	private String coverPhotoKey;
	int likeCount;
	String title;
	String avatarUrl;
	String shareUrl;
	String coverPath;
	boolean starred;
	boolean fresh;

	private int pageIndex;
	private int viewType = 1;

	List photos; // list of photos in this spot
	List selectedPhotos;
	/**
	 * Unlike photos and selectedPhotos, this is created by field initializer and so exists under
	 * every constructor.
	 */
	List comments = new ArrayList();
	List tags;
	private ElementMap creator;

	boolean archived;
	boolean autoPlay;
	boolean dirty;
	boolean editable;
	boolean enabled;
	boolean hidden;
	boolean initialized;
	boolean loaded;
	boolean published;
	boolean shared;
	boolean synced;

	long createdTime;
	long lastSyncTime;
	long lastSeen;
	int rank;
	int sortOrder;
	int position;
	int index;
	int sequence;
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
	 * user's local id, the configured path, the id and the current time. Two spots built in the
	 * same millisecond with equal inputs would get equal keys and so compare equal.
	 */
	public Spot(long spotId, float[] coordinates) {
		this.spotId = spotId;
		this.coordinates = new float[2];
		this.coordinates[0] = coordinates[0];
		this.coordinates[1] = coordinates[1];
		photos = new ArrayList();
		selectedPhotos = new ArrayList();
		tags = new ArrayList();
		initialized = true;
		enabled = true;
		Album album = WuliApplication.getInstance().getCurrentUser();
		key = Md5Util.md5(String.valueOf(album.getLocalId())
				+ ConfigPrefs.getInstance().getYoupaiPath() + this.spotId
				+ System.currentTimeMillis());
	}

	public void getShared() {
		for (Iterator iterator = photos.iterator(); iterator.hasNext();) {
			Photo p = (Photo) iterator.next();
			p.setNeedToAdjust(false);
		}
	}

	public boolean getHidden() {
		return hidden;
	}

	public int getStatus() {
		return status;
	}

	public boolean getExpanded() {
		return expandedFlag;
	}

	public boolean getArchived() {
		return archived;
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

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getCoverKey() {
		return coverKey;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public String getOwner() {
		return owner;
	}

	public boolean hasCoverImage() {
		return !TextUtils.isEmpty(getCoverImageUrl());
	}

	public boolean hasDisplayName() {
		return !TextUtils.isEmpty(name) || hasCoverImage();
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public String getCoverImageUrl() {
		if (!TextUtils.isEmpty(coverKey)) {
			return "http://media-cdn.example/albums/"
					+ getUserId() + "/" + coverKey;
		}
		return coverUrl;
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

	public int getRank() {
		return rank;
	}

	public long getUserId() {
		return userId;
	}

	public boolean getFresh() {
		return fresh;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public void resetPhotoStates() {
		for (Iterator iterator = photos.iterator(); iterator.hasNext();) {
			Photo p = (Photo) iterator.next();
			p.setPicStatus(0);
		}
	}

	public int getSequence() {
		return sequence;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public long getLastSeen() {
		return lastSeen;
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

	public void setSpotId(long spotId) {
		this.spotId = spotId;
	}

	public void setAdapter(StoryRowAdapter adapter) {
		this.adapter = adapter;
	}

	public void setCreator(ElementMap creator) {
		this.creator = creator;
	}

	/**
	 * Keeps photos ordered by ascending size. The new photo goes before the first photo of equal
	 * or larger size, so among equal sizes the newest comes first.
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

	public void setName(String name) {
		this.name = name;
		if (!TextUtils.isEmpty(name) && name.equals("{}")) {
			this.name = null;
		}
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Overwrites scalar fields from s, then reconciles photos by title. Returns true only when a
	 * photo was inserted. Removals, and changes to scalar fields, do not count as changes.
	 */
	public boolean mergeFrom(Spot s) {
		boolean changed = false;

		setName(s.getName());
		setCoverKey(s.getCoverKey());
		setOwner(s.getOwner());
		setLikeCount(s.getLikeCount());
		setCoverPath(s.getCoverPath());

		float[] location = s.getCoordinates();
		if (location != null) {
			setLatitude(location[0]);
			setLongitude(location[1]);
		}

		setCreator(s.getCreator());
		setCoverPhotoKey(s.getCoverPhotoKey());

		// Titles are compared with equals on s's photo, so a null title there throws.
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
						if (this.hasCoverPhotoKey()
								&& myPhoto.getPhotoId().equals(coverPhotoKey)) {
							// clear cover reference if cover photo is deleted
							coverPhotoKey = null;
							creator = null;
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

		// Only the value LEVEL_DEFAULT is copied. Any other sequence in s leaves this spot's
		// sequence unchanged.
		if (s.getSequence() == Spot.LEVEL_DEFAULT) {
			setSequence(s.getSequence());
		}

		return changed;
	}

	public String getTitle() {
		return title;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getDescription() {
		return description;
	}

	public int getShareCount() {
		return shareCount;
	}

	public int getViewType() {
		return viewType;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public ElementMap getCreator() {
		return creator;
	}

	/**
	 * The loop only runs when coverPhotoKey is already non-empty, and the first check returns in
	 * that case. So this lazily filled branch never assigns, and the method returns the stored
	 * value or null.
	 */
	public String getCoverPhotoKey() {
		if (!TextUtils.isEmpty(coverPhotoKey)) {
			return coverPhotoKey;
		}
		if (hasCoverPhotoKey()) {
			for (Iterator localIterator = photos.iterator(); localIterator
					.hasNext();) {
				Photo photo = (Photo) localIterator.next();
				if (photo.getPicType() == 1) {
					coverPhotoKey = photo.getPhotoId();
				}
			}
		}
		return coverPhotoKey;
	}

	public Photo getCoverPhoto() {
		if ((hasCoverPhotoKey()) && !TextUtils.isEmpty(coverPhotoKey)) {
			for (Iterator localIterator = photos.iterator(); localIterator
					.hasNext();) {
				Photo photo = (Photo) localIterator.next();
				if (photo.getPhotoId().equals(coverPhotoKey)) {
					return photo;
				}
			}
			return null;
		}
		return null;
	}

	public boolean hasCoverPhotoKey() {
		return !TextUtils.isEmpty(coverPhotoKey);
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

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Keeps the list position of the replaced photo. Only the first photo with a matching title is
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

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
		if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.equals("{}")) {
			this.avatarUrl = null;
		}
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	/**
	 * True only when id and both coordinates match exactly and the current user's image list
	 * contains s's share URL. A null list gives false.
	 */
	public boolean isSameSpot(Spot s) {
		Album album = WuliApplication.getInstance().getCurrentUser();
		List userImageUrls = album.getImages();
		boolean flag = false;
		float[] coordinates = s.getCoordinates();
		if (s.getSpotId() == this.getSpotId()) {
			if (coordinates[0] == this.coordinates[0]
					&& coordinates[1] == this.coordinates[1]) {
				if (userImageUrls != null) {
					for (Iterator iterator = userImageUrls.iterator(); iterator
							.hasNext();) {
						String url = (String) iterator.next();
						if (url.equals(s.getShareUrl())) {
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

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
		if (!TextUtils.isEmpty(coverPath) && coverPath.equals("{}")) {
			this.coverPath = null;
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

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public void removePhoto(Photo photo) {
		photos.remove(photo);
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setStarred(boolean starred) {
		this.starred = starred;
	}

	public boolean getSynced() {
		return synced;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setLastSeen(long lastSeen) {
		this.lastSeen = lastSeen;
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

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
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
	public List getSelectedPhotos() {
		selectedPhotos.clear();
		for (int i = 0; i < photos.size(); i++) {
			Photo photo = (Photo) photos.get(i);
			if (photo.getPicType() == 1) {
				selectedPhotos.add(photo);
			}
		}
		return selectedPhotos;
	}

	public void setSortOrder(int order) {
		sortOrder = order;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public List<Photo> getPhotos() {
		return photos;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCoverKey(String coverKey) {
		this.coverKey = coverKey;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getPhotoCount() {
		return photos.size();
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public long getSpotId() {
		return spotId;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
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

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public boolean getStarred() {
		return starred;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setCoverPhotoKey(String coverPhotoKey) {
		this.coverPhotoKey = coverPhotoKey;
	}

	public void setExpanded(boolean expanded) {
		this.expandedFlag = expanded;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public String getSummary() {
		return summary;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}

	public String getKey() {
		return key;
	}

	public List getComments() {
		return comments;
	}

	public String getShareUrl() {
		return shareUrl;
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

	public boolean getShared2() {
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
