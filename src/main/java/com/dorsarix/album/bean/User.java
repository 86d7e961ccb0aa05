/*
 * Serializable record of one account: its id, login channel and credentials, profile image, gender
 * code, baby name and birthday, and several per-user lists, each reached through a plain getter
 * and setter. Only two members add logic: haslogin() counts a positive userId as logged in even
 * when the flag was never set, and setBabyName turns the literal text "{}" into null.
 */
package com.dorsarix.album.bean;

import android.text.TextUtils;

import com.dorsarix.album.util.RecordDayItemList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息类
 */
public class User implements Serializable {
    /**
     * Fixed so that serialized User objects keep the same stream id across builds; changing it
     * makes Java deserialization of previously stored instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5012480146237017169L;
    /**
     * 登陆类型（1:新浪微博，2:qq账号）
     */
    public static final int LOGINTYPE_SINAWEIBO = 1;
    public static final int LOGINTYPE_QZONE = 2;
    /**
     * The OP_ names alias the login-type codes, so OP_SINA == 1 and OP_QZone == 2 compare equal to
     * a loginType set through either pair of constants.
     */
    public static final int OP_SINA = LOGINTYPE_SINAWEIBO;
    public static final int OP_QZone = LOGINTYPE_QZONE;
    /**
     * Codes for the sexual field; its default value 0 matches neither of them.
     */
    public static final int VALUE_SEXUAL_FEMALE = 1; //女
    public static final int VALUE_SEXUAL_MALE = 2;//男
    /**
     * 唯一Id
     */
    long userId;
    /**
     * 用户头像
     */
    String profileImg;
    /**
     * 登陆账号
     */
    String loginName;
    int notShowBindingSettingView;
    int notShowBabySettingView;
    /**
     * The list fields start as empty, non-null containers, so getters return something iterable
     * until a setter stores another reference, which is kept as passed, null included.
     */
    List<String> youpaiPaths=new ArrayList<String>();
    List<String> userDayIds=new ArrayList<String>();
    RecordDayItemList userDayItems=new RecordDayItemList();
    String youpaipath;
    public List<String> getYoupaiPaths() {
		return youpaiPaths;
	}
	public void setYoupaiPaths(List<String> youpaiPaths) {
		this.youpaiPaths = youpaiPaths;
	}
	String openName;
    /**
     * 登陆密码
     */
    String password;
    
    /**
     * 登陆类型
     */
    int loginType;
  
    boolean haslogin;
    
    public void setHaslogin(boolean haslogin) {
		this.haslogin = haslogin;
	}
    /**
     * Either signal counts: with the flag false, userId 0 gives false while userId 42 gives true;
     * a zero or negative id needs the flag.
     */
    public boolean haslogin(){
    	return haslogin||userId>0;
    }
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }



    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    int sexual;

    /**
     * 性别
     */
    public int getSexual() {
        return sexual;
    }

    public void setSexual(int sexual) {
        this.sexual = sexual;
    }

    /**
     * 登陆类型
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }



    String babyName;

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
        // Only the exact text "{}" is cleared, e.g. an empty JSON object delivered as a string
        // becomes null; null and "" are stored unchanged.
        if (!TextUtils.isEmpty(babyName)&&babyName.equals("{}")){
            this.babyName=null;
        }
    }


    long babyBirthday;

    public long getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(long babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public List<String> getUserDayIds() {
        return userDayIds;
    }

    public void setUserDayIds(List<String> userDayIds) {
        this.userDayIds = userDayIds;
    }

    public RecordDayItemList getUserDayItems() {
        return userDayItems;
    }

    public void setUserDayItems(RecordDayItemList userDayItems) {
        this.userDayItems = userDayItems;
    }
    public int getNotShowBindingSettingView() {
        return notShowBindingSettingView;
    }
    public void setNotShowBindingSettingView(int notShowBindingSettingView) {
        this.notShowBindingSettingView = notShowBindingSettingView;
    }
    public int getNotShowBabySettingView() {
        return notShowBabySettingView;
    }
    public void setNotShowBabySettingView(int notShowBabySettingView) {
        this.notShowBabySettingView = notShowBabySettingView;
    }
    public String getYoupaipath() {
        return youpaipath;
    }
    public void setYoupaipath(String youpaipath) {
        this.youpaipath = youpaipath;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
}
