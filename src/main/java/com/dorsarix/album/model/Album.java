package com.dorsarix.album.model;

import android.text.TextUtils;

import com.dorsarix.album.util.MixedKeyList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable model of an album. Babies are matched by their baby id.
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

	int replyPushConfig, loginType, allowModify, pageWidth, pageHeight, gender, shareConfig, uploadPushConfig, uploadConfig, allowStatus,
			role;
	long userId, parentId, currentBabyId, familyId, createTime;
	String loginName, youpaiPath, profileImg, userName, password;
	List youpaiPaths, babyNames, babies, attachments;
	MixedKeyList options;
	String roleName, openId, uniqueCode, mobile;

	/**
	 * Lists start empty so the baby and youpai path lookups never meet a null list. babyNames is left null
	 * until set. currentBabyId of -1 means no baby has been chosen.
	 */
	public Album() {
		youpaiPaths = new ArrayList();
		babies = new ArrayList();
		attachments = new ArrayList();
		options = new MixedKeyList();
		currentBabyId = -1;
	}

	public long getParentId() {
		return parentId;
	}

	public List<String> getBabyNames() {
		return babyNames;
	}

	public int getShareConfig() {
		return shareConfig;
	}

	public boolean isPublic() {
		return shareConfig == 1;
	}

	public int getUploadPushConfig() {
		return uploadPushConfig;
	}

	public long getFamilyId() {
		return familyId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getUploadConfig() {
		return uploadConfig;
	}

	public boolean isUploadConfig() {
		return uploadConfig == 1;
	}

	public String getOpenId() {
		return openId;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}

	public String getMobile() {
		return mobile;
	}

	public int getReplyPushConfig() {
		return replyPushConfig;
	}

	public void setReplyPushConfig(final int replyPushConfig) {
		this.replyPushConfig = replyPushConfig;
	}

	public void setUserId(final long userId) {
		this.userId = userId;
	}

	public void setOptions(final MixedKeyList options) {
		this.options = options;
	}

	public void setLoginName(final String loginName) {
		this.loginName = loginName;
	}

	public void setAttachments(final List attachments) {
		this.attachments = attachments;
	}

	/**
	 * Two babies count as the same when their baby ids match, even if they are different
	 * objects.
	 */
	public boolean containsBaby(final MediaItem page) {
		for (final Iterator iterator = babies.iterator(); iterator.hasNext();) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (mediaItem.getBabyId() == page.getBabyId()) {
				return true;
			}
		}
		return false;
	}

	public void setGender(final int gender) {
		this.gender = gender;
	}

	public void setCurrentBabyId(final long currentBabyId) {
		this.currentBabyId = currentBabyId;
	}

	/**
	 * Replaces the baby that has the same baby id, keeping its position. If there is no such
	 * baby, the item is appended at the end.
	 */
	public void updateBaby(final MediaItem mediaItem) {
		boolean flag = false;
		int i = 0;
		do {
			if (i >= babies.size()) {
				break;
			}
			if (((MediaItem) babies.get(i)).getBabyId() == mediaItem.getBabyId()) {
				babies.remove(i);
				babies.add(i, mediaItem);
				flag = true;
				break;
			}
			i++;
		} while (true);
		if (!flag) {
			babies.add(mediaItem);
		}
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void setYoupaiPaths(final List youpaiPaths) {
		this.youpaiPaths = youpaiPaths;
	}

	public boolean hasUserId() {
		return userId > 0L;
	}

	public MediaItem findBaby(final long createdTime) {
		final Iterator iterator = babies.iterator();
		while (iterator.hasNext()) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (createdTime == mediaItem.getBabyId()) {
				return mediaItem;
			}
		}

		return null;
	}

	public String getLoginName() {
		return loginName;
	}

	/**
	 * Both zero and TEMPLATE_TYPE_DEFAULT store 3. Any other value is kept as given and is not
	 * range-checked.
	 */
	public void setLoginType(final int templateType1) {
		// 0 means unset, so fall back to the default type
		if (templateType1 == 0) {
			loginType = 3;
		} else {
			loginType = templateType1;
		}
	}

	public void setProfileImg(final String profileImg) {
		this.profileImg = profileImg;
	}

	/**
	 * Null is replaced with an empty list so hasBabies and the lookups keep working.
	 */
	public void setBabies(final List pages1) {
		if (pages1 != null) {
			babies = pages1;
		} else {
			babies = new ArrayList();
		}
	}

	/**
	 * Falls back to the login name when the user name is null or empty.
	 */
	public String getDisplayName() {
		if (!TextUtils.isEmpty(userName)) {
			return userName;
		} else {
			return loginName;
		}
	}

	public void setPageWidth(final int pageWidth) {
		this.pageWidth = pageWidth;
	}

	/**
	 * Only the first baby with this baby id is removed. If it was the current baby, the
	 * current id moves to the new first baby, or to -1 once the list is empty.
	 */
	public void removeBaby(final long createdTime) {
		MediaItem pageToRemove = null;
		final Iterator iterator = babies.iterator();
		while (iterator.hasNext()) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (createdTime == mediaItem.getBabyId()) {
				pageToRemove = mediaItem;
				break;
			}
		}
		if (pageToRemove != null) {
			babies.remove(pageToRemove);
			if (currentBabyId == createdTime) {
				if (babies.size() > 0) {
					currentBabyId = ((MediaItem) babies.get(0)).getBabyId();
				} else {
					currentBabyId = -1;
				}
			}
		}

	}

	public void setYoupaiPath(final String youpaiPath) {
		this.youpaiPath = youpaiPath;
	}

	public void setBabyNames(final List babyNames) {
		this.babyNames = babyNames;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public void setPageHeight(final int pageHeight) {
		this.pageHeight = pageHeight;
	}

	public void setParentId(final long parentId) {
		this.parentId = parentId;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public long getUserId() {
		return userId;
	}

	public void setFamilyId(final long familyId) {
		this.familyId = familyId;
	}

	/**
	 * Throws if any earlier entry in youpaiPaths is null, since equals is called on the list entry.
	 */
	public boolean containsYoupaiPath(final String s) {
		boolean flag = false;
		int i = 0;
		do {
			if (i >= youpaiPaths.size()) {
				break;
			}
			if (((String) youpaiPaths.get(i)).equals(s)) {
				flag = true;
				break;
			}
			i++;
		} while (true);
		return flag;
	}

	public void setAllowModify(final int allowModify) {
		this.allowModify = allowModify;
	}

	public int getGender() {
		return gender;
	}

	public void setAllowStatus(final int uploadStatus1) {
		allowStatus = uploadStatus1;
	}

	public void setCreateTime(final long createTime) {
		this.createTime = createTime;
	}

	public void setRoleName(final String roleName) {
		this.roleName = roleName;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setRole(final int role) {
		this.role = role;
	}

	public void setOpenId(final String openId) {
		this.openId = openId;
	}

	public List getAttachments() {
		return attachments;
	}

	public void setShareConfig(final int shareConfig) {
		this.shareConfig = shareConfig;
	}

	public void setUniqueCode(final String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public MixedKeyList getOptions() {
		return options;
	}

	public void setUploadPushConfig(final int uploadPushConfig) {
		this.uploadPushConfig = uploadPushConfig;
	}

	public void setMobile(final String mobile) {
		this.mobile = mobile;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public void setUploadConfig(final int uploadConfig) {
		this.uploadConfig = uploadConfig;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public List getYoupaiPaths() {
		return youpaiPaths;
	}

	public String getYoupaiPath() {
		return youpaiPath;
	}

	public String getPassword() {
		return password;
	}

	public List<MediaItem> getBabies() {
		return babies;
	}

	/**
	 * Returns a new list, so adding to or removing from it leaves the album's babies unchanged.
	 */
	public List<MediaItem> getOwnedBabies() {
		final List<MediaItem> list = new ArrayList();
		final Iterator iterator = babies.iterator();
		while (iterator.hasNext()) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (mediaItem.isOwner()) {
				list.add(mediaItem);
			}
		}
		return list;
	}

	public boolean hasBabies() {
		return babies.size() > 0;
	}

	/**
	 * Treats a baby as owned when its owner value is 1.
	 */
	public boolean hasOwnedBaby() {
		if (babies != null) {
			for (final Iterator iterator = babies.iterator(); iterator.hasNext();) {
				final MediaItem page = (MediaItem) iterator.next();
				if (page.getOwner() == 1) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Returns -1 when there are no babies. When no baby has been chosen, it returns the baby id
	 * of the first baby.
	 */
	public long getCurrentBabyId() {
		return hasBabies() ? currentBabyId != -1L ? currentBabyId : getCurrentBaby().getBabyId() : -1L;
	}

	/**
	 * If currentBabyId matches no baby, the first baby is returned instead. It returns null only
	 * when babies is empty.
	 */
	public MediaItem getCurrentBaby() {
		MediaItem currentPage = null;
		final Iterator iterator = babies.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			currentPage = (MediaItem) iterator.next();
			if (currentPage.getBabyId() == currentBabyId) {
				return currentPage;
			}
		} while (true);
		if (babies.size() > 0) {
			return (MediaItem) babies.get(0);
		} else {
			currentPage = null;
		}
		return currentPage;
	}

	public MediaItem getFirstOwnedBaby() {
		for (Iterator iterator = babies.iterator(); iterator.hasNext();) {
			final MediaItem mediaItem = (MediaItem) iterator.next();
			if (mediaItem.isOwner()) {
				return mediaItem;
			}
		}

		return null;
	}

	public int getAllowModify() {
		return allowModify;
	}

	public int getAllowStatus() {
		return allowStatus;
	}

	public int getRole() {
		return role;
	}

	public String getRoleName() {
		return roleName;
	}
}
