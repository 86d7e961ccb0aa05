/*
 * Declares a package-private contract of creation methods that each take a Callback last and
 * return a DownloadRequest; no implementation is shown, so what each one builds rests with the
 * implementing class. Its parameter lists match those of PreparedRequestFactory one for one and in
 * the same order, with create names in place of prepare and DownloadRequest in place of Request.
 * Because same-named overloads are chosen by argument types alone, the static types and order of
 * the arguments decide which method runs.
 */
package com.dorsarix.album.request;

import com.dorsarix.album.http.Callback;
import com.dorsarix.album.http.DownloadRequest;

interface RequestFactory {

	public abstract DownloadRequest createRequest(int type, String value,
			Callback callback);

	public abstract DownloadRequest createRequest(int p, String rcid,
			String rtid, String upid, String refid, int orderBy,
			Callback callback);

	public abstract DownloadRequest createRequest(long id, int type,
			int state, int page, int size, Callback callback);

	/**
	 * A call (1L, 2, cb) fits both this form and (long uid, long cid, Callback); Java chooses this
	 * one because int is more specific than long, so an int-typed cid is read here as a type
	 * unless it is cast to long.
	 */
	public abstract DownloadRequest createRequest(long id, int type,
			Callback callback);

	public abstract DownloadRequest createRequest(long cid,
			int managerGrade, String nickname, String serialNumber, int type,
			Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			int type, int state, String name, int size, String content,
			String code, String extra, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			int type, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			int type, String name, int state, long time, String content,
			Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			int type, String name, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			int type, String name, String content, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			Callback callback);

	/**
	 * Only the order of the int and String parameters separates this from the (long uid, long cid,
	 * int type, String name) form, so the argument order picks the method.
	 */
	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, int type, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, String content, int type, Callback callback);

	public abstract DownloadRequest createRequest(long uiid,
			long cid, String comprcation, String reason, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, String content, String code, int type, String info,
			String extra, int state, String value, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, String content, String code, String info, long time,
			String extra, String value, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, String content, String code, String info,
			String extra, int type, String value, Callback callback);

	public abstract DownloadRequest createRequest(long uid, long cid,
			String name, String path, String deviceType, String token,
			String multimediaKind, Callback callback);

	public abstract DownloadRequest createRequest(long cid,
			Callback callback);

	public abstract DownloadRequest createRequest(long cid, String name,
			int type, String content, Callback callback);

	public abstract DownloadRequest createRequest(long cid, String name,
			int type, String content, String code, Callback callback);

	/**
	 * createRequest(1L, "n", 5, 3, cb) lands here, with 5 widened to the long expTime, because the
	 * (long cid, String name, int type, String content) form needs a String fourth.
	 */
	public abstract DownloadRequest createRequest(long uiid, String name,
			long expTime, int type, Callback callback);

	public abstract DownloadRequest createRequest(long uiid, String name,
			long cid, int type, String code, int state, String areaCode,
			Callback callback);

	public abstract DownloadRequest createRequest(long cid,
			String uids, Callback callback);

	public abstract DownloadRequest createRequest(long cid, String name,
			String code, Callback callback);

	public abstract DownloadRequest createRequest(long uiid, String token,
			String uuid, String clientMark, Callback callback);

	public abstract DownloadRequest createRequest(long cid, String name,
			String content, String code, String info, String extra,
			long time, Callback callback);

	/**
	 * A boolean third argument selects this form; a String third argument goes to (long cid,
	 * String name, String code) instead.
	 */
	public abstract DownloadRequest createRequest(long cid, String name,
			boolean state, Callback callback);

	public abstract DownloadRequest createRequest(Callback callback);

	/**
	 * Integer coordinates widen to double: createRequest("n", 1, 2, 3, cb) cannot match (String
	 * name, int type, String value, int state), which needs a String third, so it resolves here.
	 */
	public abstract DownloadRequest createRequest(String name, int type,
			double x, double y, Callback callback);

	/**
	 * createRequest("a", 3, cb) comes here, while createRequest("a", "3", cb) goes to (String key,
	 * String value) and createRequest("a", cb) goes to (String projectCode).
	 */
	public abstract DownloadRequest createRequest(String filename, int ext,
			Callback callback);

	public abstract DownloadRequest createRequest(String name, int type,
			String value, int state, Callback callback);

	public abstract DownloadRequest createRequest(String projectCode,
			Callback callback);

	public abstract DownloadRequest createRequest(String key, String value,
			Callback callback);

	public abstract DownloadRequest createRequest(String name,
			String content, String code, int type, String info, String extra,
			String value, int state, String key, Callback callback);

	/**
	 * Three Strings before the Callback reach only this form; a long first argument sends the call
	 * to (long uiid, String token, String uuid, String clientMark) instead.
	 */
	public abstract DownloadRequest createRequest(String uiid, String account, String password,Callback callback);

	/**
	 * Every parameter list of createCount, createDelete and createExport below also occurs among
	 * these createBatch forms, so at a call site the method name is all that separates them.
	 */
	public abstract DownloadRequest createBatch(long uid, long cid,
			int type, Callback callback);

	public abstract DownloadRequest createBatch(long uid, long cid,
			Callback callback);

	public abstract DownloadRequest createBatch(long uid, long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createBatch(long cid,
			Callback callback);

	public abstract DownloadRequest createBatch(long cid, String name,
			int type, String code, Callback callback);

	public abstract DownloadRequest createBatch(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createBatch(long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createBatch(Callback callback);

	public abstract DownloadRequest createCount(long uid, long cid,
			int type, Callback callback);

	public abstract DownloadRequest createCount(long uid, long cid,
			Callback callback);

	public abstract DownloadRequest createCount(long uid, long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createCount(long cid,
			Callback callback);

	public abstract DownloadRequest createCount(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createCount(long cid, String name,
			String code, Callback callback);

	public abstract DownloadRequest createDelete(long uid, long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createDelete(long cid,
			Callback callback);

	public abstract DownloadRequest createDelete(long cid,
			String name, Callback callback);

	public abstract DownloadRequest createDelete(long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createExport(long uid, long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createExport(long cid, Callback callback);

	public abstract DownloadRequest createExport(long cid,
			String name, Callback callback);

	public abstract DownloadRequest createExport(long cid,
			String name, String code, Callback callback);

	/**
	 * Each remaining method takes (long cid, String name, Callback), with createFetch and
	 * createGet adding a String code form, so again the name alone selects among them.
	 */
	public abstract DownloadRequest createFetch(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createFetch(long cid, String name,
			String code, Callback callback);

	public abstract DownloadRequest createGet(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createGet(long cid,
			String name, String code, Callback callback);

	public abstract DownloadRequest createHead(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createInsert(long cid,
			String name, Callback callback);

	public abstract DownloadRequest createJoin(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createKick(long cid, String name,
			Callback callback);

	public abstract DownloadRequest createList(long cid, String name,
			Callback callback);

}
