// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind); no registry serves it.
package com.contrarywind.interfaces;

/** A model that a picker wheel shows by this text. */
public interface IPickerViewData {
    String getPickerViewText();
}
