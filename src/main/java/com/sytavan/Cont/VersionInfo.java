/*
 * Holds one version record: an int status, plus versioncode, versionname, remark, downloadurl and
 * isforce, which are all strings.
 */
package com.sytavan.Cont;

public class VersionInfo {

	/**
	 * Because it is an int, it defaults to 0 when never set, whereas the string fields default to
	 * null.
	 */
	private int status;
	private String versioncode;
	private String versionname;
	private String remark;
	private String downloadurl;
	/**
	 * isforce is a string rather than a boolean, so callers must compare its text themselves.
	 */
	private String isforce;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getIsforce() {
		return isforce;
	}

	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}

}
