// Stand-in for Create's Navigation (not served): the station a train is heading for.
package com.simibubi.create.content.trains.entity;

public class Navigation {
    public String destination;

    public void cancelNavigation() {
        destination = null;
    }
}
