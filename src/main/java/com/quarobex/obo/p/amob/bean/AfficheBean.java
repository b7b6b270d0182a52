package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One notice or activity. type and status are ints; publishDate is null when the text did
 * not match "yyyy-MM-dd HH:mm:ss".
 */
public class AfficheBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type; //0公告 1活动
	private String title; //标题
	private String desc; //内容
	private String imageUrl; //图片地址
	private String url; //链接地址
	private int status; //状态
	private Date publishDate; //发布时间
	private String isTop; //是否置顶
	private String nodeTree; //网点树

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Date getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public String getNodeTree() {
		return nodeTree;
	}
	public void setNodeTree(String nodeTree) {
		this.nodeTree = nodeTree;
	}
}
