/*
 * Callback that receives an int index through its single onNext method.
 */
package com.alnevio.evalink.listener;

public interface OnNextStepListener {
public void onNext(int index);
}
