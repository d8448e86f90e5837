/*
 * Submits the user's complaint or suggestion text.
 */
package com.milavo.originsupp.interactor;

public interface ComplaintsSuggestionsInteractor extends BaseInteractor {

    void submit(String content);
}
