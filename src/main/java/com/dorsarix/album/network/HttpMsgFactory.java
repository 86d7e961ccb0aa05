/*
 * Declares one builder per server endpoint. Each builder takes the request parameters plus a
 * Callback and returns a DownloadRequest ready to send. Callers pick an operation here, and the
 * implementing class fills in the URL, signing and HTTP method. These methods only construct
 * requests and do no network I/O themselves.
 */
package com.dorsarix.album.network;

import com.dorsarix.album.http.Callback;
import com.dorsarix.album.http.DownloadRequest;

interface HttpMsgFactory {
	//登录
	public DownloadRequest parent(int logintype, String loginname, Callback hh);
	//用户绑定
	public DownloadRequest parentbind(String user_id,int user_type, String target_user_id,int target_user_type, Callback hh);
	//feedback
	public DownloadRequest feedback(long user_id, String content, Callback hh);
	//sendpush
	public DownloadRequest sendpush(long user_id, int push_type, String push_target, String push_content, int upload_count, Callback hh);
	//getpush
	public DownloadRequest getpush(long user_id, Callback hh);
	
	//获取系统更新信息
	public DownloadRequest update(Callback hh);
	
	//注册
	public DownloadRequest register(String mobile, String pwd, int sexual, String youpaipath, Callback hh);
	//登录
	public DownloadRequest login(String mobile, String pwd, String youpaipath, Callback hh);
	//添加好友
	public DownloadRequest fmyinvite(long user_id,String invite_phone, Callback hh);
	//获取用户详细资料
	public DownloadRequest parentinfo(long user_id, Callback hh);
	//邀请好友发送请求
	public DownloadRequest sendinvite(long user_id,String invite_phone, Callback hh);
	//获取用户资料
	public DownloadRequest userinfo(long user_id, Callback hh);
	
	
	/**
	 * Overloads login with a login type and name instead of mobile and password. The
	 * implementation sends openname, profileimg and youpai_path only when they are non-empty.
	 */
	public DownloadRequest login(int logintype, String loginname, String openname, String youpaipath, String profileimg, int sexual, Callback hh);
	public DownloadRequest parentshake(String mobile, int logintype, double latitude, double longitude, Callback hh);
	
	
	//获取背景音乐
	public DownloadRequest storymusic(Callback hh);
}
