/*
 * Plain data holder that Gson fills from a JSON object, using the keys the @SerializedName
 * annotations name; each field has a getter and a setter, and toString lists every field. Text
 * fields come in paired Arabic and English forms, coordinates arrive as several x/y double pairs
 * plus lat and lon, and ids are ints. Fields the JSON omits keep their Java defaults (null for
 * references, 0 or 0.0 for numbers), except civilid. Setters store the value given without
 * checking it, so callers can build or patch an instance by hand.
 */
package com.draveren.leku.geocoder;

import com.google.gson.annotations.SerializedName;

public class Attributes {

	/**
	 * Declared as Object, so Gson keeps whatever JSON type arrives here: a string stays a String,
	 * a number becomes a Double, and JSON null stays null. Readers must check the runtime type
	 * before casting.
	 */
	@SerializedName("floor_no")
	private Object floorNo;

	/**
	 * Read as a primitive double, so a missing key or JSON null leaves 0.0, which cannot be told
	 * apart from a real zero.
	 */
	@SerializedName("utm_x")
	private double utmX;

	@SerializedName("neighborhoodenglish")
	private String neighborhoodenglish;

	/**
	 * String fields take JSON strings as they are; Gson also accepts a bare JSON number here and
	 * keeps its text.
	 */
	@SerializedName("blockarabic")
	private String blockarabic;

	@SerializedName("neighborhoodarabic")
	private String neighborhoodarabic;

	@SerializedName("governoratearabic")
	private String governoratearabic;

	@SerializedName("ktm_y")
	private double ktmY;

	@SerializedName("ktm_x")
	private double ktmX;

	@SerializedName("parcelarabic")
	private String parcelarabic;

	@SerializedName("buildingktypeenglish")
	private Object buildingktypeenglish;

	/**
	 * lon and lat are separate doubles that together give the point as read from the response;
	 * nothing here checks their range.
	 */
	@SerializedName("lon")
	private double lon;

	@SerializedName("parcelenglish")
	private String parcelenglish;

	@SerializedName("utm_y")
	private double utmY;

	@SerializedName("wsphere_x")
	private double wsphereX;

	@SerializedName("streetenglish")
	private Object streetenglish;

	@SerializedName("blockenglish")
	private String blockenglish;

	@SerializedName("wsphere_y")
	private double wsphereY;

	@SerializedName("buildingtypearabic")
	private Object buildingtypearabic;

	@SerializedName("buildingnameenglish")
	private Object buildingnameenglish;

	@SerializedName("lat")
	private double lat;

	@SerializedName("streetarabic")
	private Object streetarabic;

	/**
	 * Starts at -1 instead of 0. Gson builds the object through its no-argument constructor, so
	 * this initializer runs first, and a civilid key that is missing or null leaves -1 in place.
	 * Callers checking for an absent id should compare with -1, not 0.
	 */
	@SerializedName("civilid")
	private int civilid = -1;

	@SerializedName("buildingnamearabic")
	private Object buildingnamearabic;

	/**
	 * Unlike civilid, neighborhoodid, governorateid and objectid have no initializer, so an absent
	 * key reads as 0.
	 */
	@SerializedName("neighborhoodid")
	private int neighborhoodid;

	@SerializedName("governorateid")
	private int governorateid;

	@SerializedName("housearabic")
	private String housearabic;

	@SerializedName("houseenglish")
	private String houseenglish;

	/**
	 * Typed Object like floorNo, so a JSON number here surfaces as a Double and 3 prints back as
	 * 3.0 in toString.
	 */
	@SerializedName("unit_no")
	private Object unitNo;

	/**
	 * Kept as raw text; nothing here parses it into coordinates.
	 */
	@SerializedName("location")
	private String location;

	@SerializedName("objectid")
	private int objectid;

	@SerializedName("governorateenglish")
	private String governorateenglish;

	/**
	 * Each setter replaces its field outright and each getter returns what is stored, so an Object
	 * field read back may still be whatever type Gson produced.
	 */
	public void setFloorNo(Object floorNo){
		this.floorNo = floorNo;
	}

	public Object getFloorNo(){
		return floorNo;
	}

	public void setUtmX(double utmX){
		this.utmX = utmX;
	}

	public double getUtmX(){
		return utmX;
	}

	public void setNeighborhoodenglish(String neighborhoodenglish){
		this.neighborhoodenglish = neighborhoodenglish;
	}

	public String getNeighborhoodenglish(){
		return neighborhoodenglish;
	}

	public void setBlockarabic(String blockarabic){
		this.blockarabic = blockarabic;
	}

	public String getBlockarabic(){
		return blockarabic;
	}

	public void setNeighborhoodarabic(String neighborhoodarabic){
		this.neighborhoodarabic = neighborhoodarabic;
	}

	public String getNeighborhoodarabic(){
		return neighborhoodarabic;
	}

	public void setGovernoratearabic(String governoratearabic){
		this.governoratearabic = governoratearabic;
	}

	public String getGovernoratearabic(){
		return governoratearabic;
	}

	public void setKtmY(double ktmY){
		this.ktmY = ktmY;
	}

	public double getKtmY(){
		return ktmY;
	}

	public void setKtmX(double ktmX){
		this.ktmX = ktmX;
	}

	public double getKtmX(){
		return ktmX;
	}

	public void setParcelarabic(String parcelarabic){
		this.parcelarabic = parcelarabic;
	}

	public String getParcelarabic(){
		return parcelarabic;
	}

	public void setBuildingktypeenglish(Object buildingktypeenglish){
		this.buildingktypeenglish = buildingktypeenglish;
	}

	public Object getBuildingktypeenglish(){
		return buildingktypeenglish;
	}

	public void setLon(double lon){
		this.lon = lon;
	}

	public double getLon(){
		return lon;
	}

	public void setParcelenglish(String parcelenglish){
		this.parcelenglish = parcelenglish;
	}

	public String getParcelenglish(){
		return parcelenglish;
	}

	public void setUtmY(double utmY){
		this.utmY = utmY;
	}

	public double getUtmY(){
		return utmY;
	}

	public void setWsphereX(double wsphereX){
		this.wsphereX = wsphereX;
	}

	public double getWsphereX(){
		return wsphereX;
	}

	public void setStreetenglish(Object streetenglish){
		this.streetenglish = streetenglish;
	}

	public Object getStreetenglish(){
		return streetenglish;
	}

	public void setBlockenglish(String blockenglish){
		this.blockenglish = blockenglish;
	}

	public String getBlockenglish(){
		return blockenglish;
	}

	public void setWsphereY(double wsphereY){
		this.wsphereY = wsphereY;
	}

	public double getWsphereY(){
		return wsphereY;
	}

	public void setBuildingtypearabic(Object buildingtypearabic){
		this.buildingtypearabic = buildingtypearabic;
	}

	public Object getBuildingtypearabic(){
		return buildingtypearabic;
	}

	public void setBuildingnameenglish(Object buildingnameenglish){
		this.buildingnameenglish = buildingnameenglish;
	}

	public Object getBuildingnameenglish(){
		return buildingnameenglish;
	}

	public void setLat(double lat){
		this.lat = lat;
	}

	public double getLat(){
		return lat;
	}

	public void setStreetarabic(Object streetarabic){
		this.streetarabic = streetarabic;
	}

	public Object getStreetarabic(){
		return streetarabic;
	}

	/**
	 * Setting -1 here makes the record look as if no civil id arrived, since getCivilid returns
	 * the same value in both cases.
	 */
	public void setCivilid(int civilid){
		this.civilid = civilid;
	}

	public int getCivilid(){
		return civilid;
	}

	public void setBuildingnamearabic(Object buildingnamearabic){
		this.buildingnamearabic = buildingnamearabic;
	}

	public Object getBuildingnamearabic(){
		return buildingnamearabic;
	}

	public void setNeighborhoodid(int neighborhoodid){
		this.neighborhoodid = neighborhoodid;
	}

	public int getNeighborhoodid(){
		return neighborhoodid;
	}

	public void setGovernorateid(int governorateid){
		this.governorateid = governorateid;
	}

	public int getGovernorateid(){
		return governorateid;
	}

	public void setHousearabic(String housearabic){
		this.housearabic = housearabic;
	}

	public String getHousearabic(){
		return housearabic;
	}

	public void setHouseenglish(String houseenglish){
		this.houseenglish = houseenglish;
	}

	public String getHouseenglish(){
		return houseenglish;
	}

	public void setUnitNo(Object unitNo){
		this.unitNo = unitNo;
	}

	public Object getUnitNo(){
		return unitNo;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public String getLocation(){
		return location;
	}

	public void setObjectid(int objectid){
		this.objectid = objectid;
	}

	public int getObjectid(){
		return objectid;
	}

	public void setGovernorateenglish(String governorateenglish){
		this.governorateenglish = governorateenglish;
	}

	public String getGovernorateenglish(){
		return governorateenglish;
	}

	/**
	 * Every value, numeric ones included, is wrapped in single quotes after its JSON key name, and
	 * null fields print as 'null'. For example, it shows ,civilid = '-1' when no civil id arrived.
	 * The output suits logs, not parsing back.
	 */
	@Override
 	public String toString(){
		return 
			"Attributes{" + 
			"floor_no = '" + floorNo + '\'' + 
			",utm_x = '" + utmX + '\'' + 
			",neighborhoodenglish = '" + neighborhoodenglish + '\'' + 
			",blockarabic = '" + blockarabic + '\'' + 
			",neighborhoodarabic = '" + neighborhoodarabic + '\'' + 
			",governoratearabic = '" + governoratearabic + '\'' + 
			",ktm_y = '" + ktmY + '\'' + 
			",ktm_x = '" + ktmX + '\'' + 
			",parcelarabic = '" + parcelarabic + '\'' + 
			",buildingktypeenglish = '" + buildingktypeenglish + '\'' + 
			",lon = '" + lon + '\'' + 
			",parcelenglish = '" + parcelenglish + '\'' + 
			",utm_y = '" + utmY + '\'' + 
			",wsphere_x = '" + wsphereX + '\'' + 
			",streetenglish = '" + streetenglish + '\'' + 
			",blockenglish = '" + blockenglish + '\'' + 
			",wsphere_y = '" + wsphereY + '\'' + 
			",buildingtypearabic = '" + buildingtypearabic + '\'' + 
			",buildingnameenglish = '" + buildingnameenglish + '\'' + 
			",lat = '" + lat + '\'' + 
			",streetarabic = '" + streetarabic + '\'' + 
			",civilid = '" + civilid + '\'' + 
			",buildingnamearabic = '" + buildingnamearabic + '\'' + 
			",neighborhoodid = '" + neighborhoodid + '\'' + 
			",governorateid = '" + governorateid + '\'' + 
			",housearabic = '" + housearabic + '\'' + 
			",houseenglish = '" + houseenglish + '\'' + 
			",unit_no = '" + unitNo + '\'' + 
			",location = '" + location + '\'' + 
			",objectid = '" + objectid + '\'' + 
			",governorateenglish = '" + governorateenglish + '\'' + 
			"}";
		}
}
