/*
 * Stand-in for the unserved library com.bigkoo.pickerview (pickers): a picker dialog of up to
 * three option wheels. The second and third wheels show only when their lists are given; linked,
 * they show the sub-list of the option chosen on the wheel before. Confirm gives the listener the
 * chosen index of each wheel (0 for a wheel not shown).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private WheelView wvOption1 = null;
    private WheelView wvOption2 = null;
    private WheelView wvOption3 = null;

    private ArrayList<T> options1Items = null;
    private ArrayList<ArrayList<T>> options2Items = null;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items = null;
    private boolean linkage = false;

    private OnOptionsSelectListener optionsSelectListener = null;

    public OptionsPickerView(Context context) {
        super(context);
        wvOption1 = addWheel();
        wvOption2 = addWheel();
        wvOption3 = addWheel();
        wvOption1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    updateOption2();
                }
            }
        });
        wvOption2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (linkage) {
                    updateOption3();
                }
            }
        });
    }

    /**
     * @param options1Items the first wheel's options
     * @param options2Items the second wheel's options for each first option, or null
     * @param options3Items the third wheel's options for each first and second option, or null
     * @param linkage       whether the second and third wheels follow the wheels before them
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wvOption1.setViewAdapter(new TextWheelAdapter(context, options1Items, null));
        wvOption1.setCurrentItem(0);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updateOption2();
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
        wvOption2.setCyclic(cyclic);
        wvOption3.setCyclic(cyclic);
    }

    /** Puts the first wheel on option1. */
    public void setSelectOptions(int option1) {
        wvOption1.setCurrentItem(option1);
        updateOption2();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private void updateOption2() {
        List<T> items = pick(options2Items, linkage ? wvOption1.getCurrentItem() : 0);
        wvOption2.setViewAdapter(new TextWheelAdapter(context, items, null));
        wvOption2.setCurrentItem(0);
        updateOption3();
    }

    private void updateOption3() {
        List<ArrayList<T>> level = pick(options3Items, linkage ? wvOption1.getCurrentItem() : 0);
        List<T> items = pick(level, linkage ? wvOption2.getCurrentItem() : 0);
        wvOption3.setViewAdapter(new TextWheelAdapter(context, items, null));
        wvOption3.setCurrentItem(0);
    }

    private static <E> E pick(List<E> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size()) {
            return null;
        }
        return lists.get(index);
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            int option2 = options2Items == null ? 0 : wvOption2.getCurrentItem();
            int option3 = options3Items == null ? 0 : wvOption3.getCurrentItem();
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), option2, option3);
        }
    }
}
