// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves:
// an item that gives its own text to show in a wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
