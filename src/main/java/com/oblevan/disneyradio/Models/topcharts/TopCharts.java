/*
 * Gson model that maps a response's "TopCharts" JSON array onto a list of TopChart entries, with a
 * plain getter and setter.
 */
package com.oblevan.disneyradio.Models.topcharts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopCharts {

    @SerializedName("TopCharts")
    private ArrayList<TopChart> topCharts;

    public ArrayList<TopChart> getTopCharts() {
        return topCharts;
    }

    public void setTopCharts(ArrayList<TopChart> topCharts) {
        this.topCharts = topCharts;
    }
}
