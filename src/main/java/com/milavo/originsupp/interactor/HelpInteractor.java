/*
 * Supplies the item texts shown on the help screen.
 */
package com.milavo.originsupp.interactor;

public interface HelpInteractor extends BaseInteractor {

    String[] getItemContents();
}
