/*
 * Carries the non-empty stored city that LocalService posts on each tick.
 */
package com.braranix.ssis.service;

/**
 * Posted on the RxBus when a location fix names a city.
 */
public class LocationEvent {
    public String city;

    public LocationEvent(String city) {
        this.city = city;
    }
}
