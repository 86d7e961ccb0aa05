/*
 * Declares a package-private contract whose methods each take a Callback last and return a
 * Request; no implementation is shown, so what each overload builds rests with the implementing
 * class in this package. Most methods share a name such as prepareRequest or prepareBatch, so the
 * Java compiler picks the method from the static types and order of the arguments, not from the
 * parameter names. A caller that changes an argument's type can therefore reach a different method
 * without any compile error.
 */
package com.dorsarix.album.request;

import com.dorsarix.album.http.Callback;

/**
 * With no access modifier, the interface can be named only from inside com.dorsarix.album.request.
 */
interface PreparedRequestFactory {

	/**
	 * Overloads differ only in parameter types: prepareRequest(5, "x", cb) matches this int form
	 * exactly, while prepareRequest(5L, "x", cb) cannot and resolves to the (long cid, String
	 * uids) form further down.
	 */
	public abstract Request prepareRequest(int type, String value,
			Callback callback);

	public abstract Request prepareRequest(int p, String rcid, String rtid,
			String upid, String refid, int orderBy, Callback callback);

	public abstract Request prepareRequest(long id, int type, int state,
			int page, int size, Callback callback);

	/**
	 * A call (1L, 2, cb) fits both this form and (long uid, long cid, Callback); Java takes this
	 * one because int is more specific than long, so a cid held in an int lands here as a type,
	 * and only (1L, 2L, cb) reaches the two-long form.
	 */
	public abstract Request prepareRequest(long id, int type,
			Callback callback);

	public abstract Request prepareRequest(long cid,
			int managerGrade, String nickname, String serialNumber, int type,
			Callback callback);

	public abstract Request prepareRequest(long uid, long cid, int type,
			int state, String name, int size, String content, String code,
			String extra, Callback callback);

	public abstract Request prepareRequest(long uid, long cid, int type,
			Callback callback);

	public abstract Request prepareRequest(long uid, long cid, int type,
			String name, int state, long time, String content,
			Callback callback);

	public abstract Request prepareRequest(long uid, long cid, int type,
			String name, Callback callback);

	public abstract Request prepareRequest(long uid, long cid, int type,
			String name, String content, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			Callback callback);

	/**
	 * Differs from the (long uid, long cid, int type, String name) form only in the order of the
	 * int and String, so swapping those two arguments switches overload.
	 */
	public abstract Request prepareRequest(long uid, long cid,
			String name, int type, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			String name, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			String name, String content, int type, Callback callback);

	public abstract Request prepareRequest(long uiid,
			long cid, String comprcation, String reason, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			String name, String content, String code, int type, String info,
			String extra, int state, String value, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			String name, String content, String code, String info, long time,
			String extra, String value, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			String name, String content, String code, String info,
			String extra, int type, String value, Callback callback);

	public abstract Request prepareRequest(long uid, long cid,
			String name, String path, String deviceType, String token,
			String multimediaKind, Callback callback);

	/**
	 * No overload takes an int and a Callback, so prepareRequest(7, cb) widens 7 to long and
	 * resolves here.
	 */
	public abstract Request prepareRequest(long cid,
			Callback callback);

	public abstract Request prepareRequest(long cid, String name,
			int type, String content, Callback callback);

	public abstract Request prepareRequest(long cid, String name,
			int type, String content, String code, Callback callback);

	public abstract Request prepareRequest(long uiid, String name,
			long expTime, int type, Callback callback);

	public abstract Request prepareRequest(long uiid, String name,
			long cid, int type, String code, int state, String areaCode,
			Callback callback);

	public abstract Request prepareRequest(long cid,
			String uids, Callback callback);

	public abstract Request prepareRequest(long cid, String name,
			String code, Callback callback);

	public abstract Request prepareRequest(long uiid, String token,
			String uuid, String clientMark, Callback callback);

	public abstract Request prepareRequest(long cid, String name,
			String content, String code, String info, String extra,
			long time, Callback callback);

	/**
	 * The third argument decides between this form and (long cid, String name, String code): a
	 * boolean comes here, a String goes to the other.
	 */
	public abstract Request prepareRequest(long cid, String name,
			boolean state, Callback callback);

	public abstract Request prepareRequest(Callback callback);

	public abstract Request prepareRequest(String name, int type,
			double x, double y, Callback callback);

	public abstract Request prepareRequest(String filename, int ext,
			Callback callback);

	public abstract Request prepareRequest(String name, int type,
			String value, int state, Callback callback);

	/**
	 * In a two-argument call a null first argument can only match this String form, because the
	 * (long cid, Callback) form takes a primitive.
	 */
	public abstract Request prepareRequest(String projectCode,
			Callback callback);

	public abstract Request prepareRequest(String key, String value,
			Callback callback);

	public abstract Request prepareRequest(String name, String content,
			String code, int type, String info, String extra, String value,
			int state, String key, Callback callback);

	/**
	 * A String uiid selects this form; the same three Strings after a long uiid go to the (long
	 * uiid, String token, String uuid, String clientMark) form instead.
	 */
	public abstract Request prepareRequest(String uiid, String account, String password,Callback callback);

	/**
	 * Every parameter list of prepareCount, prepareDelete and prepareExport below also occurs
	 * among these prepareBatch forms, so at a call site only the method name tells them apart.
	 */
	public abstract Request prepareBatch(long uid, long cid, int type,
			Callback callback);

	public abstract Request prepareBatch(long uid, long cid,
			Callback callback);

	public abstract Request prepareBatch(long uid, long cid, String name,
			String code, Callback callback);

	public abstract Request prepareBatch(long cid, Callback callback);

	public abstract Request prepareBatch(long cid, String name, int type,
			String code, Callback callback);

	public abstract Request prepareBatch(long cid, String name, Callback callback);

	public abstract Request prepareBatch(long cid, String name, String code,
			Callback callback);

	public abstract Request prepareBatch(Callback callback);

	public abstract Request prepareCount(long uid, long cid, int type,
			Callback callback);

	public abstract Request prepareCount(long uid, long cid,
			Callback callback);

	public abstract Request prepareCount(long uid, long cid, String name,
			String code, Callback callback);

	public abstract Request prepareCount(long cid, Callback callback);

	public abstract Request prepareCount(long cid, String name, Callback callback);

	public abstract Request prepareCount(long cid, String name, String code,
			Callback callback);

	public abstract Request prepareDelete(long uid, long cid, String name,
			String code, Callback callback);

	public abstract Request prepareDelete(long cid, Callback callback);

	public abstract Request prepareDelete(long cid, String name,
			Callback callback);

	public abstract Request prepareDelete(long cid, String name, String code,
			Callback callback);

	public abstract Request prepareExport(long uid, long cid, String name,
			String code, Callback callback);

	public abstract Request prepareExport(long cid, Callback callback);

	public abstract Request prepareExport(long cid, String name,
			Callback callback);

	public abstract Request prepareExport(long cid, String name, String code,
			Callback callback);

	/**
	 * From here on each method takes (long cid, String name, Callback), with prepareFetch and
	 * prepareGet adding a String code form, so again the name alone selects among them.
	 */
	public abstract Request prepareFetch(long cid, String name,
			Callback callback);

	public abstract Request prepareFetch(long cid, String name,
			String code, Callback callback);

	public abstract Request prepareGet(long cid, String name, Callback callback);

	public abstract Request prepareGet(long cid, String name, String code,
			Callback callback);

	public abstract Request prepareHead(long cid, String name, Callback callback);

	public abstract Request prepareInsert(long cid, String name,
			Callback callback);

	public abstract Request prepareJoin(long cid, String name, Callback callback);

	public abstract Request prepareKick(long cid, String name, Callback callback);

	public abstract Request prepareList(long cid, String name, Callback callback);

}
