/*
 * Serializable holder for one order search history entry, storing only the searched text.
 */
package com.milavo.originsupp.bean;

import java.io.Serializable;

public class OrderSearchHisRecordBean implements Serializable{
	private String serachName;

	public String getSerachName() {
		return serachName;
	}

	public void setSerachName(String serachName) {
		this.serachName = serachName;
	}
}
