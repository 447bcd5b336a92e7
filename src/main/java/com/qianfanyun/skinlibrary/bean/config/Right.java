package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * The right of a top bar: its entrances, side by side.
 */
public class Right {
    /**
     * Null, not an empty list, when the JSON has no flat_entrances.
     */
    private List<Entrance> flat_entrances;

    public List<Entrance> getFlat_entrances() {
        return flat_entrances;
    }

    public void setFlat_entrances(List<Entrance> flat_entrances) {
        this.flat_entrances = flat_entrances;
    }
}
