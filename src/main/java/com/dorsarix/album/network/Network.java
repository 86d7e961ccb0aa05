package com.dorsarix.album.network;

import com.dorsarix.album.http.HttpHandle;

interface Network {
	
	public NetworkResult parent(int logintype, String loginname, HttpHandle hh);
	
	public NetworkResult parentbind(String user_id,int user_type, String target_user_id,int target_user_type, HttpHandle hh);
	
	public NetworkResult feedback(long user_id, String content, HttpHandle hh);

	public NetworkResult sendpush(long user_id, int push_type, String push_target, String push_content, int upload_count, HttpHandle hh);
	
	public NetworkResult getpush(long user_id, HttpHandle hh);
	
	public NetworkResult update(HttpHandle hh);
	
	public NetworkResult register(String phone, String password, int sex, String youpaidata, HttpHandle hh);
	
	public NetworkResult login(String phone, String password, String youpaidata, HttpHandle hh);

	public NetworkResult fmyinvite(long myuserid,String uid, HttpHandle hh);

	public NetworkResult parentinfo(long userid, HttpHandle hh);

	public NetworkResult sendinvite(long userid,String target_phone, HttpHandle hh);

	public NetworkResult userinfo(long userid, HttpHandle hh);

	NetworkResult login(int logintype, String loginname, String openname,
			String youpaidata, String profileimg, int sex, HttpHandle hh);

	public NetworkResult storymusic(HttpHandle hh);
	
	NetworkResult parentshake(String mobile, int logintype, double latitude, double longitude,
			HttpHandle hh);
	
}
