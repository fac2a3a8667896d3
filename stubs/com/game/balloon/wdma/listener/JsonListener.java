// Stand-in for the ad service's listener (see stubs/com/game/balloon/support/AdHelper.java).
package com.game.balloon.wdma.listener;

import org.json.JSONObject;

public interface JsonListener {
    void onResult(JSONObject o);
}
