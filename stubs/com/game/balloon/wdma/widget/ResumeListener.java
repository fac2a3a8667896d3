// Stand-in for the ad service's listener (see stubs/com/game/balloon/support/AdHelper.java).
package com.game.balloon.wdma.widget;

public interface ResumeListener {
    void onResume();
}
