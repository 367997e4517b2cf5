/*
 * Serializable model of a city list. Each CityList entry holds cityId, cityPy, names, coordinates
 * kept as strings, and an isHot int.
 */
package com.ixratia.ucar.models.api.invite;

import java.io.Serializable;
import java.util.List;

public class InviteCityResponse implements Serializable {
	
	public List<CityList> cityList;
	
	public static class CityList implements Serializable {
		public String cityId;
		public String cityPy;
        public String cityName;
        public String lon;
        public String lat;
        public String showCityName;
        public int isHot;
	}
	
}
