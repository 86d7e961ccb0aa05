package com.dorsarix.album;

import albumserver.AlbumState;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.http.Callback;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.util.SignUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * Test set-up: an account (and a baby) on the replacement server, made through the app's own
 * WuliApi calls the way its register and baby screens send them, and signed in on the app.
 */
public final class Accounts {

	/** Solid colours the set-up's photos take in turn, so each shows apart on a screen. */
	private static final int[] COLOURS = { 0xE53935, 0x43A047, 0x1E88E5, 0xFDD835 };
	private static int photos;

	/** Registers the mobile (SMS code read from the server) and makes it the signed-in user. */
	public static Album signUp(AlbumState server, String mobile, String password, String name) {
		WuliApi api = WuliApi.getInstance();
		api.prepareRequest(mobile, 1, (Callback) null);
		Request answer = api.prepareRequest(mobile, server.smsCode(mobile), SignUtil.encryptRc4(password), 1,
				"youpai_" + mobile, null, name, 3, null, null);
		Album user = (Album) ResponseParser.parseUserInfo((JSONObject) answer.getPayload()).get("user");
		WuliApplication.getInstance().setUser(user);
		ConfigPrefs.getInstance().setYoupaiPath("youpai_" + mobile);
		ConfigPrefs.getInstance().setHasRegistered(true);
		return user;
	}

	/** Adds a baby to the signed-in user, as its mum, and makes it the user's current baby. */
	public static MediaItem addBaby(String name, int sexual, long birthday) {
		return addBaby(name, sexual, birthday, 1);
	}

	/** Adds a baby to the signed-in user (updatebaby) in a role (1 mum, 2 dad) and makes it the user's current baby. */
	public static MediaItem addBaby(String name, int sexual, long birthday, int role) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		Request answer = WuliApi.getInstance().prepareRequest(user.getUserId(), 0, sexual, null, role, birthday,
				name, null);
		Hashtable values = ResponseParser.parseCurrentBaby((JSONObject) answer.getPayload());
		MediaItem baby = (MediaItem) values.get("current_baby");
		user.updateBaby(baby);
		user.setCurrentBabyId(baby.getBabyId());
		WuliApplication.getInstance().setUser(user);
		return baby;
	}

	/**
	 * Brings member into the signed-in user's family with a role: the user invites the member's
	 * mobile (fmyinvite, as FamilyInviteTask sends it) and the member accepts (fmymerge, as the
	 * Home invite dialogs send it).
	 */
	public static void joinFamily(AlbumState server, Album member, int role) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		WuliApi.getInstance().prepareRequest(user.getUserId(), member.getMobile(), role, null, null);
		long invite = server.invitesTo(member.getMobile()).get(0).getLongValue("invite_id");
		WuliApi.getInstance().prepareBatch(member.getUserId(), invite, 1, null);
	}

	/**
	 * Adds a story of the current baby on the given day, one photo per memo (upstroypics), each
	 * photo file first put on the photo storage host the way the app's upload queue puts it.
	 */
	public static Spot addStory(long day, String... memos) throws IOException {
		Album user = WuliApplication.getInstance().getCurrentUser();
		Spot story = new Spot(day, new float[2]);
		story.setUserId(user.getUserId());
		story.setBabyId(user.getCurrentBabyId());
		for (int i = 0; i < memos.length; i++) {
			Photo photo = new Photo();
			photo.setPhotoId(story.getKey() + i);
			photo.setImageKey(photo.getPhotoId() + ".png");
			photo.setUserId(user.getUserId());
			photo.setOrderTime(day + i * 60000L);
			photo.setMemo(memos[i]);
			photo.setAlreadyUploaded(true);
			File file = File.createTempFile("photo", ".png");
			BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			Graphics paint = image.getGraphics();
			paint.setColor(new Color(COLOURS[photos++ % COLOURS.length]));
			paint.fillRect(0, 0, 8, 8);
			ImageIO.write(image, "png", file);
			PublishQueue.uploadFile(file.getPath(),
					"http://wulistorys.b0.upaiyun.com/wuliPhotos/" + user.getUserId() + "/" + photo.getImageKey());
			story.addPhoto(photo, false);
		}
		uploadStory(story);
		return story;
	}

	/** Sends the story as the upload queue does (upstroypics); a story already there is replaced. */
	public static void uploadStory(Spot story) {
		WuliApi.getInstance().prepareRequest(WuliApplication.getInstance().getCurrentUser().getUserId(),
				story.getBabyId(), "[" + JsonSerializer.userDayToJson(story) + "]", 0, null);
	}
}
