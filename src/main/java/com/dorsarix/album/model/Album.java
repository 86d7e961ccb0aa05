package com.dorsarix.album.model;

import android.text.TextUtils;

import com.dorsarix.album.util.MixedKeyList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable model of an album. Pages are matched by their created time, so that value works as
 * the page id throughout this class.
 */
public class Album implements Serializable {

	private static final long serialVersionUID = -5012480146237017169L;
	public static final int TEMPLATE_TYPE_FIRST = 1;
	public static final int TEMPLATE_TYPE_SECOND = 2;
	public static final int TEMPLATE_TYPE_DEFAULT = 3;
	public static final int ORIENTATION_PORTRAIT = 1;
	public static final int ORIENTATION_LANDSCAPE = 2;
	public static final int VISIBILITY_PUBLIC = 1;
	public static final int VISIBILITY_PRIVATE = 0;
	public static final int FAVORITE_YES = 1;
	public static final int FAVORITE_NO = 0;

	int themeId, templateType, orientation, pageWidth, pageHeight, status, visibility, layout, favorite, uploadStatus,
			downloadStatus;
	long localId, updateTime, currentPageId, startTime, endTime;
	String title, date, location, cover, memo;
	List images, members, pages, attachments;
	MixedKeyList options;
	String shareUrl, shareTitle, shareDesc, shareImage;

	/**
	 * Lists start empty so the page and image lookups never meet a null list. members is left null
	 * until set. currentPageId of -1 means no page has been chosen.
	 */
	public Album() {
		images = new ArrayList();
		pages = new ArrayList();
		attachments = new ArrayList();
		options = new MixedKeyList();
		currentPageId = -1;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public List<String> getMembers() {
		return members;
	}

	public int getVisibility() {
		return visibility;
	}

	public boolean isPublic() {
		return visibility == 1;
	}

	public int getLayout() {
		return layout;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getFavorite() {
		return favorite;
	}

	public boolean isFavorite() {
		return favorite == 1;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareImage() {
		return shareImage;
	}

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(final int themeId) {
		this.themeId = themeId;
	}

	public void setLocalId(final long localId) {
		this.localId = localId;
	}

	public void setOptions(final MixedKeyList options) {
		this.options = options;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setAttachments(final List attachments) {
		this.attachments = attachments;
	}

	/**
	 * Two pages count as the same when their created times match, even if they are different
	 * objects.
	 */
	public boolean containsPage(final MediaItem page) {
		for (final Iterator iterator = pages.iterator(); iterator.hasNext();) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (mediaItem.getBabyId() == page.getBabyId()) {
				return true;
			}
		}
		return false;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

	public void setCurrentPageId(final long currentPageId) {
		this.currentPageId = currentPageId;
	}

	/**
	 * Replaces the page that has the same created time, keeping its position. If there is no such
	 * page, the item is appended at the end.
	 */
	public void updatePage(final MediaItem mediaItem) {
		boolean flag = false;
		int i = 0;
		do {
			if (i >= pages.size()) {
				break;
			}
			if (((MediaItem) pages.get(i)).getBabyId() == mediaItem.getBabyId()) {
				pages.remove(i);
				pages.add(i, mediaItem);
				flag = true;
				break;
			}
			i++;
		} while (true);
		if (!flag) {
			pages.add(mediaItem);
		}
	}

	public void setCover(final String cover) {
		this.cover = cover;
	}

	public void setImages(final List images) {
		this.images = images;
	}

	public boolean hasLocalId() {
		return localId > 0L;
	}

	public MediaItem findPage(final long createdTime) {
		final Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (createdTime == mediaItem.getBabyId()) {
				return mediaItem;
			}
		}

		return null;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Both zero and TEMPLATE_TYPE_DEFAULT store 3. Any other value is kept as given and is not
	 * range-checked.
	 */
	public void setTemplateType(final int templateType1) {
		// 0 means unset, so fall back to the default type
		if (templateType1 == 0) {
			templateType = 3;
		} else {
			templateType = templateType1;
		}
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	/**
	 * Null is replaced with an empty list so hasPages and the lookups keep working.
	 */
	public void setPages(final List pages1) {
		if (pages1 != null) {
			pages = pages1;
		} else {
			pages = new ArrayList();
		}
	}

	/**
	 * Falls back to the title when the cover is null or empty.
	 */
	public String getDisplayCover() {
		if (!TextUtils.isEmpty(cover)) {
			return cover;
		} else {
			return title;
		}
	}

	public void setPageWidth(final int pageWidth) {
		this.pageWidth = pageWidth;
	}

	/**
	 * Only the first page with this created time is removed. If it was the current page, the
	 * current id moves to the new first page, or to -1 once the list is empty.
	 */
	public void removePage(final long createdTime) {
		MediaItem pageToRemove = null;
		final Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (createdTime == mediaItem.getBabyId()) {
				pageToRemove = mediaItem;
				break;
			}
		}
		if (pageToRemove != null) {
			pages.remove(pageToRemove);
			if (currentPageId == createdTime) {
				if (pages.size() > 0) {
					currentPageId = ((MediaItem) pages.get(0)).getBabyId();
				} else {
					currentPageId = -1;
				}
			}
		}

	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setMembers(final List members) {
		this.members = members;
	}

	public String getLocation() {
		return location;
	}

	public void setPageHeight(final int pageHeight) {
		this.pageHeight = pageHeight;
	}

	public void setUpdateTime(final long updateTime) {
		this.updateTime = updateTime;
	}

	public void setMemo(final String memo) {
		this.memo = memo;
	}

	public long getLocalId() {
		return localId;
	}

	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Throws if any earlier entry in images is null, since equals is called on the list entry.
	 */
	public boolean containsImage(final String s) {
		boolean flag = false;
		int i = 0;
		do {
			if (i >= images.size()) {
				break;
			}
			if (((String) images.get(i)).equals(s)) {
				flag = true;
				break;
			}
			i++;
		} while (true);
		return flag;
	}

	public void setOrientation(final int orientation) {
		this.orientation = orientation;
	}

	public int getStatus() {
		return status;
	}

	public void setUploadStatus(final int uploadStatus1) {
		uploadStatus = uploadStatus1;
	}

	public void setEndTime(final long endTime) {
		this.endTime = endTime;
	}

	public void setShareUrl(final String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getTemplateType() {
		return templateType;
	}

	public void setDownloadStatus(final int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public void setShareTitle(final String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public List getAttachments() {
		return attachments;
	}

	public void setVisibility(final int visibility) {
		this.visibility = visibility;
	}

	public void setShareDesc(final String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public MixedKeyList getOptions() {
		return options;
	}

	public void setLayout(final int layout) {
		this.layout = layout;
	}

	public void setShareImage(final String shareImage) {
		this.shareImage = shareImage;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public void setFavorite(final int favorite) {
		this.favorite = favorite;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public List getImages() {
		return images;
	}

	public String getDate() {
		return date;
	}

	public String getMemo() {
		return memo;
	}

	public List<MediaItem> getPages() {
		return pages;
	}

	/**
	 * Returns a new list, so adding to or removing from it leaves the album's pages unchanged.
	 */
	public List<MediaItem> getPublishedPages() {
		final List<MediaItem> list = new ArrayList();
		final Iterator iterator = pages.iterator();
		while (iterator.hasNext()) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (mediaItem.isOwner()) {
				list.add(mediaItem);
			}
		}
		return list;
	}

	public boolean hasPages() {
		return pages.size() > 0;
	}

	/**
	 * Treats a page as ready when its sort order is 1.
	 */
	public boolean hasReadyPage() {
		if (pages != null) {
			for (final Iterator iterator = pages.iterator(); iterator.hasNext();) {
				final MediaItem page = (MediaItem) iterator.next();
				if (page.getOwner() == 1) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Returns -1 when there are no pages. When no page has been chosen, it returns the created
	 * time of the first page.
	 */
	public long getActivePageId() {
		return hasPages() ? currentPageId != -1L ? currentPageId : getCurrentPage().getBabyId() : -1L;
	}

	/**
	 * If currentPageId matches no page, the first page is returned instead. It returns null only
	 * when pages is empty.
	 */
	public MediaItem getCurrentPage() {
		MediaItem currentPage = null;
		final Iterator iterator = pages.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			currentPage = (MediaItem) iterator.next();
			if (currentPage.getBabyId() == currentPageId) {
				return currentPage;
			}
		} while (true);
		if (pages.size() > 0) {
			return (MediaItem) pages.get(0);
		} else {
			currentPage = null;
		}
		return currentPage;
	}

	public MediaItem getFirstPublishedPage() {
		for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (mediaItem.isOwner()) {
				return mediaItem;
			}
		}

		return null;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
