// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind); no registry serves it.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom layout once it is inflated, to find and wire its views. */
public interface CustomListener {
    void customLayout(View v);
}
