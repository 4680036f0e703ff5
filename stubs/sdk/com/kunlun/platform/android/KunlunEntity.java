// Stand-in for the publisher's sign-in SDK (not published): the account a login gives.
package com.kunlun.platform.android;

public class KunlunEntity {
	private final String userId;
	private final String uname;
	private final Boolean isNewUser;
	private final String klsso;
	private final String klperson;

	KunlunEntity(String userId, String uname, Boolean isNewUser, String klsso, String klperson) {
		this.userId = userId;
		this.uname = uname;
		this.isNewUser = isNewUser;
		this.klsso = klsso;
		this.klperson = klperson;
	}

	public String getUserId() {
		return userId;
	}

	public String getUname() {
		return uname;
	}

	public Boolean getIsNewUser() {
		return isNewUser;
	}

	public String getKLSSO() {
		return klsso;
	}

	public String getKLPERSON() {
		return klperson;
	}
}
