/*
 * Carries one address record, with Arabic and English variants of most text fields, between JSON
 * and Android's Parcel format. Gson fills the fields by matching each @SerializedName key, and the
 * getters and setters expose them one to one with no checks or conversion. writeToParcel and the
 * Parcel constructor form a pair: the constructor reads back exactly the sequence of 32 values and
 * types that writeToParcel writes, so the two orders are a shared contract. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel, and toString renders every field for
 * logging.
 */
package com.draveren.leku.geocoder;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses the Android lint ParcelCreator check for this class; the public static CREATOR field
 * below is still what unparceling relies on.
 */
@SuppressLint("ParcelCreator")
public class PelvanixAddress implements Parcelable {

  @SerializedName("HouseArabic") private String houseArabic;
  @SerializedName("FeatureType") private String featureType;
  @SerializedName("LandmarkTypeArabic") private String landmarkTypeArabic;
  @SerializedName("ObjectID") private String objectID;
  @SerializedName("Unit") private String unit;
  @SerializedName("OriginalFeatureID") private String originalFeatureID;
  @SerializedName("LandmarkTypeEnglish") private String landmarkTypeEnglish;
  @SerializedName("BlockEnglish") private String blockEnglish;
  @SerializedName("ParcelArabic") private String parcelArabic;
  @SerializedName("ParcelEnglish") private String parcelEnglish;
  /**
   * Stored as a double, so Gson parses a JSON number here; X and Y are the only doubles and are
   * parcelled with writeDouble and readDouble.
   */
  @SerializedName("X") private double X;
  @SerializedName("StreetArabic") private String streetArabic;
  @SerializedName("Y") private double Y;
  @SerializedName("DetailsArabic") private String detailsArabic;
  @SerializedName("TitleArabic") private String titleArabic;
  @SerializedName("NeighborhoodArabic") private String neighborhoodArabic;
  /**
   * An int, so a JSON value with a fractional part such as 12.5 makes the Gson parse fail rather
   * than round.
   */
  @SerializedName("Distance") private int distance;
  @SerializedName("LandmarkArabic") private String landmarkArabic;
  @SerializedName("DetailsEnglish") private String detailsEnglish;
  /**
   * Declared as Object, so Gson stores whatever JSON type arrives here, such as null, a String, a
   * Double, a Boolean, a list or a map. It is the one field parcelled with writeValue, which
   * records the runtime type alongside the value.
   */
  @SerializedName("ImageURL") private Object imageURL;
  @SerializedName("TitleEnglish") private String titleEnglish;
  @SerializedName("NeighborhoodEnglish") private String neighborhoodEnglish;
  @SerializedName("CivilID") private String civilID;
  @SerializedName("LandmarkEnglish") private String landmarkEnglish;
  @SerializedName("GovernorateEnglish") private String governorateEnglish;
  @SerializedName("LandmarkSubTypeEnglish") private String landmarkSubTypeEnglish;
  @SerializedName("BlockArabic") private String blockArabic;
  @SerializedName("HouseEnglish") private String houseEnglish;
  @SerializedName("StreetEnglish") private String streetEnglish;
  @SerializedName("GovernorateArabic") private String governorateArabic;
  @SerializedName("LandmarkSubTypeArabic") private String landmarkSubTypeArabic;
  @SerializedName("Location") private String location;

  /**
   * Rebuilds an instance by reading values in the exact order and types that writeToParcel wrote
   * them. Reading a String where a double was written, or skipping one read, shifts every later
   * field and yields wrong values or an exception, so any field added or moved must change both
   * methods identically.
   */
  protected PelvanixAddress(Parcel in) {
    houseArabic = in.readString();
    featureType = in.readString();
    landmarkTypeArabic = in.readString();
    objectID = in.readString();
    unit = in.readString();
    originalFeatureID = in.readString();
    landmarkTypeEnglish = in.readString();
    blockEnglish = in.readString();
    parcelArabic = in.readString();
    parcelEnglish = in.readString();
    // readDouble matches writeDouble(X) as the eleventh value, between the parcelEnglish and
    // streetArabic strings in both methods.
    X = in.readDouble();
    streetArabic = in.readString();
    Y = in.readDouble();
    detailsArabic = in.readString();
    titleArabic = in.readString();
    neighborhoodArabic = in.readString();
    // readInt pairs with writeInt(distance), the seventeenth value in both methods.
    distance = in.readInt();
    landmarkArabic = in.readString();
    detailsEnglish = in.readString();
    // readValue decodes the type tag written by writeValue; this class's loader is passed so a
    // Parcelable or Serializable value can be resolved, and a null written there comes back as
    // null.
    imageURL = in.readValue(PelvanixAddress.class.getClassLoader());
    titleEnglish = in.readString();
    neighborhoodEnglish = in.readString();
    civilID = in.readString();
    landmarkEnglish = in.readString();
    governorateEnglish = in.readString();
    landmarkSubTypeEnglish = in.readString();
    blockArabic = in.readString();
    houseEnglish = in.readString();
    streetEnglish = in.readString();
    governorateArabic = in.readString();
    landmarkSubTypeArabic = in.readString();
    location = in.readString();
  }

  /**
   * Android looks up this static field by name when unparceling, so it must stay public, static
   * and named CREATOR.
   */
  public static final Creator<PelvanixAddress> CREATOR = new Creator<PelvanixAddress>() {
    @Override
    public PelvanixAddress createFromParcel(Parcel in) {
      // Delegates to the protected constructor, which holds the read order.
      return new PelvanixAddress(in);
    }

    @Override
    public PelvanixAddress[] newArray(int size) {
      // Returns an array of nulls of the requested size, for Parcel to fill when reading typed
      // arrays of this class.
      return new PelvanixAddress[size];
    }
  };

  public void setHouseArabic(String houseArabic){
    this.houseArabic = houseArabic;
  }

  public String getHouseArabic(){
    return houseArabic;
  }

  public void setFeatureType(String featureType){
    this.featureType = featureType;
  }

  public String getFeatureType(){
    return featureType;
  }

  public void setLandmarkTypeArabic(String landmarkTypeArabic){
    this.landmarkTypeArabic = landmarkTypeArabic;
  }

  public String getLandmarkTypeArabic(){
    return landmarkTypeArabic;
  }

  public void setObjectID(String objectID){
    this.objectID = objectID;
  }

  public String getObjectID(){
    return objectID;
  }

  public void setUnit(String unit){
    this.unit = unit;
  }

  public String getUnit(){
    return unit;
  }

  public void setOriginalFeatureID(String originalFeatureID){
    this.originalFeatureID = originalFeatureID;
  }

  public String getOriginalFeatureID(){
    return originalFeatureID;
  }

  public void setLandmarkTypeEnglish(String landmarkTypeEnglish){
    this.landmarkTypeEnglish = landmarkTypeEnglish;
  }

  public String getLandmarkTypeEnglish(){
    return landmarkTypeEnglish;
  }

  public void setBlockEnglish(String blockEnglish){
    this.blockEnglish = blockEnglish;
  }

  public String getBlockEnglish(){
    return blockEnglish;
  }

  public void setParcelArabic(String parcelArabic){
    this.parcelArabic = parcelArabic;
  }

  public String getParcelArabic(){
    return parcelArabic;
  }

  public void setParcelEnglish(String parcelEnglish){
    this.parcelEnglish = parcelEnglish;
  }

  public String getParcelEnglish(){
    return parcelEnglish;
  }

  public void setX(double X){
    this.X = X;
  }

  public double getX(){
    return X;
  }

  public void setStreetArabic(String streetArabic){
    this.streetArabic = streetArabic;
  }

  public String getStreetArabic(){
    return streetArabic;
  }

  public void setY(double Y){
    this.Y = Y;
  }

  public double getY(){
    return Y;
  }

  public void setDetailsArabic(String detailsArabic){
    this.detailsArabic = detailsArabic;
  }

  public String getDetailsArabic(){
    return detailsArabic;
  }

  public void setTitleArabic(String titleArabic){
    this.titleArabic = titleArabic;
  }

  public String getTitleArabic(){
    return titleArabic;
  }

  public void setNeighborhoodArabic(String neighborhoodArabic){
    this.neighborhoodArabic = neighborhoodArabic;
  }

  public String getNeighborhoodArabic(){
    return neighborhoodArabic;
  }

  public void setDistance(int distance){
    this.distance = distance;
  }

  public int getDistance(){
    return distance;
  }

  public void setLandmarkArabic(String landmarkArabic){
    this.landmarkArabic = landmarkArabic;
  }

  public String getLandmarkArabic(){
    return landmarkArabic;
  }

  public void setDetailsEnglish(String detailsEnglish){
    this.detailsEnglish = detailsEnglish;
  }

  public String getDetailsEnglish(){
    return detailsEnglish;
  }

  /**
   * Accepts any Object; a value that writeValue cannot encode only fails later, when writeToParcel
   * runs.
   */
  public void setImageURL(Object imageURL){
    this.imageURL = imageURL;
  }

  public Object getImageURL(){
    return imageURL;
  }

  public void setTitleEnglish(String titleEnglish){
    this.titleEnglish = titleEnglish;
  }

  public String getTitleEnglish(){
    return titleEnglish;
  }

  public void setNeighborhoodEnglish(String neighborhoodEnglish){
    this.neighborhoodEnglish = neighborhoodEnglish;
  }

  public String getNeighborhoodEnglish(){
    return neighborhoodEnglish;
  }

  public void setCivilID(String civilID){
    this.civilID = civilID;
  }

  public String getCivilID(){
    return civilID;
  }

  public void setLandmarkEnglish(String landmarkEnglish){
    this.landmarkEnglish = landmarkEnglish;
  }

  public String getLandmarkEnglish(){
    return landmarkEnglish;
  }

  public void setGovernorateEnglish(String governorateEnglish){
    this.governorateEnglish = governorateEnglish;
  }

  public String getGovernorateEnglish(){
    return governorateEnglish;
  }

  public void setLandmarkSubTypeEnglish(String landmarkSubTypeEnglish){
    this.landmarkSubTypeEnglish = landmarkSubTypeEnglish;
  }

  public String getLandmarkSubTypeEnglish(){
    return landmarkSubTypeEnglish;
  }

  public void setBlockArabic(String blockArabic){
    this.blockArabic = blockArabic;
  }

  public String getBlockArabic(){
    return blockArabic;
  }

  public void setHouseEnglish(String houseEnglish){
    this.houseEnglish = houseEnglish;
  }

  public String getHouseEnglish(){
    return houseEnglish;
  }

  public void setStreetEnglish(String streetEnglish){
    this.streetEnglish = streetEnglish;
  }

  public String getStreetEnglish(){
    return streetEnglish;
  }

  public void setGovernorateArabic(String governorateArabic){
    this.governorateArabic = governorateArabic;
  }

  public String getGovernorateArabic(){
    return governorateArabic;
  }

  public void setLandmarkSubTypeArabic(String landmarkSubTypeArabic){
    this.landmarkSubTypeArabic = landmarkSubTypeArabic;
  }

  public String getLandmarkSubTypeArabic(){
    return landmarkSubTypeArabic;
  }

  public void setLocation(String location){
    this.location = location;
  }

  public String getLocation(){
    return location;
  }

  @Override
  public String toString(){
    // Wraps every value in single quotes, numbers included, so a distance of 5 prints as distance
    // = '5' and a null field prints as 'null'; imageURL contributes its own toString.
    return 
      "PelvanixAddress{" + 
      "houseArabic = '" + houseArabic + '\'' + 
      ",featureType = '" + featureType + '\'' + 
      ",landmarkTypeArabic = '" + landmarkTypeArabic + '\'' + 
      ",objectID = '" + objectID + '\'' + 
      ",unit = '" + unit + '\'' + 
      ",originalFeatureID = '" + originalFeatureID + '\'' + 
      ",landmarkTypeEnglish = '" + landmarkTypeEnglish + '\'' + 
      ",blockEnglish = '" + blockEnglish + '\'' + 
      ",parcelArabic = '" + parcelArabic + '\'' + 
      ",parcelEnglish = '" + parcelEnglish + '\'' + 
      ",X = '" + X + '\'' + 
      ",streetArabic = '" + streetArabic + '\'' + 
      ",Y = '" + Y + '\'' + 
      ",detailsArabic = '" + detailsArabic + '\'' + 
      ",titleArabic = '" + titleArabic + '\'' + 
      ",neighborhoodArabic = '" + neighborhoodArabic + '\'' + 
      ",distance = '" + distance + '\'' + 
      ",landmarkArabic = '" + landmarkArabic + '\'' + 
      ",detailsEnglish = '" + detailsEnglish + '\'' + 
      ",imageURL = '" + imageURL + '\'' + 
      ",titleEnglish = '" + titleEnglish + '\'' + 
      ",neighborhoodEnglish = '" + neighborhoodEnglish + '\'' + 
      ",civilID = '" + civilID + '\'' + 
      ",landmarkEnglish = '" + landmarkEnglish + '\'' + 
      ",governorateEnglish = '" + governorateEnglish + '\'' + 
      ",landmarkSubTypeEnglish = '" + landmarkSubTypeEnglish + '\'' + 
      ",blockArabic = '" + blockArabic + '\'' + 
      ",houseEnglish = '" + houseEnglish + '\'' + 
      ",streetEnglish = '" + streetEnglish + '\'' + 
      ",governorateArabic = '" + governorateArabic + '\'' + 
      ",landmarkSubTypeArabic = '" + landmarkSubTypeArabic + '\'' + 
      ",location = '" + location + '\'' + 
      "}";
    }

  @Override
  public int describeContents() {
    // Returning 0 reports that the parcelled contents need no special handling flags.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the fields in the fixed order the Parcel constructor mirrors; flags is not used, and
    // a null String is written so that readString returns null for it.
    dest.writeString(houseArabic);
    dest.writeString(featureType);
    dest.writeString(landmarkTypeArabic);
    dest.writeString(objectID);
    dest.writeString(unit);
    dest.writeString(originalFeatureID);
    dest.writeString(landmarkTypeEnglish);
    dest.writeString(blockEnglish);
    dest.writeString(parcelArabic);
    dest.writeString(parcelEnglish);
    // writeDouble for X and Y and writeInt for distance keep the primitive types, so the
    // constructor must read them with the matching methods at the same positions.
    dest.writeDouble(X);
    dest.writeString(streetArabic);
    dest.writeDouble(Y);
    dest.writeString(detailsArabic);
    dest.writeString(titleArabic);
    dest.writeString(neighborhoodArabic);
    dest.writeInt(distance);
    dest.writeString(landmarkArabic);
    dest.writeString(detailsEnglish);
    // writeValue prefixes a type tag so readValue can restore the runtime type, and it throws at
    // runtime for a type it does not support.
    dest.writeValue(imageURL);
    dest.writeString(titleEnglish);
    dest.writeString(neighborhoodEnglish);
    dest.writeString(civilID);
    dest.writeString(landmarkEnglish);
    dest.writeString(governorateEnglish);
    dest.writeString(landmarkSubTypeEnglish);
    dest.writeString(blockArabic);
    dest.writeString(houseEnglish);
    dest.writeString(streetEnglish);
    dest.writeString(governorateArabic);
    dest.writeString(landmarkSubTypeArabic);
    // location is the last of the 32 values; a field appended after it must also be read last in
    // the constructor.
    dest.writeString(location);
  }
}
