/*
 * Extends BaseLoadOneVu for a paged list of RecordListEntity items: showContent and addData each
 * take a list, setHasNextPage and setRefreshAndLoadMoreStatus handle paging, and showEmptyLayout
 * covers the case with no items.
 */
package com.milavo.originsupp.vu;

import com.milavo.originsupp.base.BaseLoadOneVu;
import com.milavo.originsupp.http.dto.AddGoodDTO;

import java.util.List;

/**
 * 
 * 管理已发布货源UI
 */
public interface AddGoodVu extends BaseLoadOneVu {

	void addData(List<AddGoodDTO.RecordListEntity> goodList);

	void setHasNextPage(boolean hasNextPage);

	void setRefreshAndLoadMoreStatus();

	void showContent(List<AddGoodDTO.RecordListEntity> goodList);

	void showEmptyLayout();

	void showMsg(String msg);

}
