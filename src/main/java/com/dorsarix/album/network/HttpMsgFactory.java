package com.dorsarix.album.network;

import com.dorsarix.album.http.HttpHandle;
import com.dorsarix.album.http.HttpMsg;

interface HttpMsgFactory {
	//登录
	public HttpMsg parent(int logintype, String loginname, HttpHandle hh);
	//用户绑定
	public HttpMsg parentbind(String user_id,int user_type, String target_user_id,int target_user_type, HttpHandle hh);
	//feedback
	public HttpMsg feedback(long user_id, String content, HttpHandle hh);
	//sendpush
	public HttpMsg sendpush(long user_id, int push_type, String push_target, String push_content, int upload_count, HttpHandle hh);
	//getpush
	public HttpMsg getpush(long user_id, HttpHandle hh);
	
	//获取系统更新信息
	public HttpMsg update(HttpHandle hh);
	
	//注册
	public HttpMsg register(String mobile, String pwd, int sexual, String youpaipath, HttpHandle hh);
	//登录
	public HttpMsg login(String mobile, String pwd, String youpaipath, HttpHandle hh);
	//添加好友
	public HttpMsg fmyinvite(long user_id,String invite_phone, HttpHandle hh);
	//获取用户详细资料
	public HttpMsg parentinfo(long user_id, HttpHandle hh);
	//邀请好友发送请求
	public HttpMsg sendinvite(long user_id,String invite_phone, HttpHandle hh);
	//获取用户资料
	public HttpMsg userinfo(long user_id, HttpHandle hh);
	
	
	public HttpMsg login(int logintype, String loginname, String openname, String youpaipath, String profileimg, int sexual, HttpHandle hh);
	public HttpMsg parentshake(String mobile, int logintype, double latitude, double longitude, HttpHandle hh);
	
	
	//获取背景音乐
	public HttpMsg storymusic(HttpHandle hh);
}
