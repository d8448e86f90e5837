package com.milavo.originsupp.event;

/**
 * 事件: 安装包下载进度
 * num 为 0~100 的进度，-1 表示下载失败，100 表示下载完成
 */
public class EventProgress {

	private int num;

	public EventProgress() {

	}

	public EventProgress(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
