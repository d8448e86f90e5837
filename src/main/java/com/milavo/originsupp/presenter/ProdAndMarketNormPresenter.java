package com.milavo.originsupp.presenter;

/**
 * description:产品和市场规范
 */

public interface ProdAndMarketNormPresenter extends TPresenter {

}
