/*
 * AlertView passes itself as o, so one listener shared by several sheets can tell them apart.
 */
package com.valritix.sourcelife.widget.dialogBottom;

/**
 * Told which entry of an AlertView was chosen: the entries count from 0 in the order given
 * (destructive ones first, then the others); cancel is -1.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
