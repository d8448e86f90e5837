/*
 * Minimal view contract: a screen whose title can be set.
 */
package com.milavo.originsupp.base;

public interface BaseVu {
    void setTitleMet(String str);

}
