/*
 * Pairs one day with its list of QueryTaskDetailData tasks. The getDate and setDate accessors read
 * and write the field named data, and both fields start null.
 */
package com.NordeRen.bodyscale.dto.rsp;

import java.util.List;

/**
 * 某天的数据对象
 */
public class QueryTaskDayData {

    // 日期
    private String data;
    // 当天的任务列表
    private List<QueryTaskDetailData> taskList;

    public String getDate() {
        return data;
    }

    public void setDate(String date) {
        this.data = date;
    }

    public List<QueryTaskDetailData> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<QueryTaskDetailData> taskList) {
        this.taskList = taskList;
    }

}
