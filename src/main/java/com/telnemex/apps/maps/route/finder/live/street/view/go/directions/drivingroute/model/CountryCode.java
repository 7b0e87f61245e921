/*
 * Plain holder whose public fields Gson fills by matching JSON key names.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.model;

/**
 * One entry of the codes asset: a place name and its dialling code, as Gson reads it.
 */
public class CountryCode {
    public String name;
    public String code;
}
