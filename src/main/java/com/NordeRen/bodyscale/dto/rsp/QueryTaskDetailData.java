/*
 * One task inside QueryTaskDetailRsp's dataList, with its timing, text, completion mark, picture
 * path and the exercises it contains. It has no base class and only getters, so its values come
 * from parsing.
 */
package com.NordeRen.bodyscale.dto.rsp;

import java.util.List;

/**
 * 一条任务
 */
public class QueryTaskDetailData {

	// 任务类型 1..10
	private String noticetype;
	// HH:mm
	private String time;
	private String actionName;
	private String content;
	// 0 未完成 1 完成
	private String isFinish;
	// 图片路径
	private String weahterPic;
	// 运动列表
	private List<QueryTaskDetailSprot> sportList;

	public String getNoticetype() {
		return noticetype;
	}

	public String getTime() {
		return time;
	}

	public String getActionName() {
		return actionName;
	}

	public String getContent() {
		return content;
	}

	public String getIsFinish() {
		return isFinish;
	}

	public String getWeahterPic() {
		return weahterPic;
	}

	public List<QueryTaskDetailSprot> getSportList() {
		return sportList;
	}
}
