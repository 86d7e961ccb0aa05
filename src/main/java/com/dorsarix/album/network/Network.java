/*
 * Declares the same endpoints as HttpMsgFactory, with matching parameters. Each method returns a
 * NetworkResult, carrying a status code, message and data, instead of an unsent request.
 */
package com.dorsarix.album.network;

import com.dorsarix.album.http.Callback;

/**
 * The interface is package-private, so only code in this package can refer to it.
 */
interface Network {
	
	public NetworkResult parent(int logintype, String loginname, Callback hh);
	
	public NetworkResult parentbind(String user_id,int user_type, String target_user_id,int target_user_type, Callback hh);
	
	public NetworkResult feedback(long user_id, String content, Callback hh);

	public NetworkResult sendpush(long user_id, int push_type, String push_target, String push_content, int upload_count, Callback hh);
	
	public NetworkResult getpush(long user_id, Callback hh);
	
	public NetworkResult update(Callback hh);
	
	public NetworkResult register(String phone, String password, int sex, String youpaidata, Callback hh);
	
	public NetworkResult login(String phone, String password, String youpaidata, Callback hh);

	public NetworkResult fmyinvite(long myuserid,String uid, Callback hh);

	public NetworkResult parentinfo(long userid, Callback hh);

	public NetworkResult sendinvite(long userid,String target_phone, Callback hh);

	public NetworkResult userinfo(long userid, Callback hh);

	/**
	 * Interface methods are implicitly public, so this overload and parentshake are as visible as
	 * those declared public.
	 */
	NetworkResult login(int logintype, String loginname, String openname,
			String youpaidata, String profileimg, int sex, Callback hh);

	public NetworkResult storymusic(Callback hh);
	
	NetworkResult parentshake(String mobile, int logintype, double latitude, double longitude,
			Callback hh);
	
}
