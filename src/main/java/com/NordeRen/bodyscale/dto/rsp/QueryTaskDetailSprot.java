/*
 * One exercise inside a task, Serializable so it can be put into an Intent. Times are minute
 * counts kept as strings. Only name, restTime and sportType have setters, so those three can be
 * changed after parsing while the others stay as received.
 */
package com.NordeRen.bodyscale.dto.rsp;

import java.io.Serializable;

/**
 * 任务里的一项运动 (放在 Intent 里传递)
 */
public class QueryTaskDetailSprot implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class members,
	 * so adding a member does not by itself make an Intent extra unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	// 分钟
	private String time;
	// 休息分钟
	private String restTime;
	// 0 运动 1 休息 2 拉伸
	private String sportType;
	// 图片/视频路径
	private String url;
	// 1 图片 2 视频
	private String viewtype;
	private String muscles;
	private String others;
	// 0 未完成 1 完成
	private String isfinish;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public String getRestTime() {
		return restTime;
	}

	public void setRestTime(String restTime) {
		this.restTime = restTime;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getUrl() {
		return url;
	}

	public String getViewtype() {
		return viewtype;
	}

	public String getMuscles() {
		return muscles;
	}

	public String getOthers() {
		return others;
	}

	public String getIsfinish() {
		return isfinish;
	}
}
