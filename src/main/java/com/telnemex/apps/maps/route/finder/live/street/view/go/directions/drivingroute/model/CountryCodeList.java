/*
 * Top-level wrapper. Gson leaves codes null when the asset has no codes key.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.model;

import java.util.List;

/**
 * The codes asset as Gson reads it: {"codes":[{"name":…,"code":…},…]}.
 */
public class CountryCodeList {
    public List<CountryCode> codes;
}
