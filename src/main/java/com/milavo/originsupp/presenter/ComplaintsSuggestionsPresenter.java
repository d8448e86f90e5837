/*
 * Extends TPresenter with a button-state update from a string and a submit that takes opinion
 * text.
 */
package com.milavo.originsupp.presenter;

public interface ComplaintsSuggestionsPresenter extends TPresenter {
    void changeBtStatus(String s);

    void submitSuggestions(String opinion);
}
