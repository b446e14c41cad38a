/*
 * Holds one node of the region tree. Nodes link to their parent through parentId holding another
 * node's id.
 */
package com.NordeRen.bodyscale.util;

/**
 * 省市地区的一个节点 (省的 parentId 为 "")
 */
public class AreaChildNodeEntity {

	// 节点ID
	private String id;
	// 名称
	private String name;
	// 上级节点ID
	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
