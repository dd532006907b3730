/*
 * Holds one app version-update record and builds it from a server JSON reply. parseVersionInfo
 * accepts a reply whose status is 1, takes only the first element of its contents array, and
 * copies each upper-case key named by the string constants into the matching field through its
 * setter. Any other reply yields null, so callers must check for null before reading fields. The
 * class is Serializable, so a parsed record can be stored as a whole object.
 */
package com.renbezo.core.entity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本控制数据实体
 * 
 */
public class VersionInfo implements Serializable {

	/**
	 * Changing this value makes earlier serialized copies fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 通知ID
	 */
	public static final String ID = "ID";
	
	/**
	 * 通知定义
	 */
	public static final int UPDATE_NOTIFI_ID = 0;
	
	/**
	 * 官方版本号
	 */
	public static final String VER = "VER";

	/**
	 * 内部版本号
	 */
	public static final String VERCODE = "VERCODE";

	/**
	 * 下载地址
	 */
	public static final String URL = "URL";

	/**
	 * 更新类型
	 */
	public static final String TYPE = "TYPE";

	/**
	 * 版本更新通知栏中文字
	 */
	public static final String TITLE = "TITLE";

	/**
	 * 是否强制更新
	 */
	public static final String FORCEFLAG = "FORCEFLAG";

	/**
	 * 版本升级内容说明
	 */
	public static final String REMARK = "REMARK";

	/**
	 * 通知ID
	 */
	private String id;
	/**
	 * 官方版本号
	 */
	private String ver;
	/**
	 * 内部版本号
	 */
	private int vercode;
	/**
	 * 下载地址
	 */
	private String url;
	/**
	 * 更新类型
	 */
	private String type;
	/**
	 * 版本更新通知栏中文字
	 */
	private String title;
	/**
	 * 是否强制更新
	 */
	private int forceflag;
	/**
	 * 版本升级内容说明
	 */
	private String remark;

	/**
	 * 获取通知ID
	 * 
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置通知ID
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取官方版本号
	 * 
	 * @return
	 */
	public String getVer() {
		return ver;
	}

	/**
	 * 设置官方版本号
	 * 
	 * @param ver
	 */
	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * 获取内部版本号
	 * 
	 * @return
	 */
	public int getVercode() {
		return vercode;
	}

	/**
	 * 设置内部版本号
	 * 
	 * @param vercode
	 */
	public void setVercode(int vercode) {
		this.vercode = vercode;
	}

	/**
	 * 获取下载地址
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置下载地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取更新类型
	 * 
	 * @return
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置更新类型
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取版本更新通知栏中文字
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置版本更新通知栏中文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取是否强制更新
	 * 
	 * @return
	 */
	public int getForceflag() {
		return forceflag;
	}

	/**
	 * 设置是否强制更新
	 * 
	 * @param forceflag
	 */
	public void setForceflag(int forceflag) {
		this.forceflag = forceflag;
	}

	/**
	 * 获取版本升级内容说明
	 * 
	 * @return
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 设置版本升级内容说明
	 * 
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 解析返回的版本信息数据
	 * @param resultObj
	 * @return VersionInfo
	 */
	public static VersionInfo parseVersionInfo(JSONObject resultObj){
		
		// Stays null unless every check below passes, so null means no usable version record.
		VersionInfo result = null;
		
		// optInt yields 0 when status is missing or not numeric, so only an explicit status of 1
		// is accepted.
		if(resultObj != null
				&& resultObj.optInt("status", 0) == 1){

			JSONArray contentsArr = resultObj.optJSONArray("contents");
			if (contentsArr != null
					&& contentsArr.length() > 0) {
				// Only index 0 is read; later entries in contents are ignored.
				JSONObject versionObj = contentsArr
						.optJSONObject(0);
				
				if(versionObj != null){
					
					result = new VersionInfo();
					// optString gives an empty string rather than null for a missing key, so
					// string fields are not null after parsing. Example:
					// {"status":1,"contents":[{"VER":"1.2","VERCODE":12}]} gives ver "1.2",
					// vercode 12, forceflag 0 and empty strings elsewhere.
					result.setId(versionObj.optString(ID));
					result.setVer(versionObj.optString(VER));
					result.setVercode(versionObj.optInt(VERCODE, 0));
					result.setUrl(versionObj.optString(URL));
					result.setType(versionObj.optString(TYPE));
					result.setTitle(versionObj.optString(TITLE));
					result.setForceflag(versionObj.optInt(FORCEFLAG, 0));
					result.setRemark(versionObj.optString(REMARK));
				}
			}
		}
		
		return result;
	}
}
