/*
 * Holds a billing address as 37 string fields, filled by Gson from snake_case JSON keys and copied
 * into and out of Android parcels through BillingAddress$$Parcelable. That wrapper's static read
 * and write touch the fields directly rather than through the accessors. Every value, coordinates,
 * IDs and flags included, is a String, and a key missing from the JSON leaves its field null,
 * which survives parceling as null. toString lists every field under its JSON key.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The Parcelable wrapper creates instances with new BillingAddress() and assigns fields by name,
 * so the implicit no-argument constructor and package-level field access must stay; adding only a
 * constructor with parameters, or making fields private, breaks that wrapper.
 */
@Parcel
public class BillingAddress {

	/**
	 * Fields carry no access modifier so the wrapper in this package can read and set them; a new
	 * field needs a matching writeString and readString at the same position in both wrapper
	 * methods, or it is left out when parceled.
	 */
	@SerializedName("firstname")
	String firstname;

	@SerializedName("city")
	String city;

	@SerializedName("prefix")
	String prefix;

	@SerializedName("suffix")
	String suffix;

	@SerializedName("type")
	String type;

	@SerializedName("addressname")
	String addressname;

	@SerializedName("house")
	String house;

	@SerializedName("building")
	String building;

	/**
	 * Kept as text like every field here: Gson turns a JSON number or boolean under this key into
	 * its literal text, so true becomes "true", while a JSON object or array fails the whole
	 * parse.
	 */
	@SerializedName("vat_request_date")
	String vatRequestDate;

	@SerializedName("vat_request_id")
	String vatRequestId;

	@SerializedName("street")
	String street;

	@SerializedName("vat_request_success")
	String vatRequestSuccess;

	@SerializedName("vat_id")
	String vatId;

	@SerializedName("company")
	String company;

	@SerializedName("block")
	String block;

	@SerializedName("fax")
	String fax;

	@SerializedName("email")
	String email;

	/**
	 * lat and lng hold coordinates as strings, so a JSON 12.5 arrives as "12.5" and must be parsed
	 * before any math.
	 */
	@SerializedName("lat")
	String lat;

	@SerializedName("direction")
	String direction;

	@SerializedName("customer_address_id")
	String customerAddressId;

	@SerializedName("address_type")
	String addressType;

	@SerializedName("lng")
	String lng;

	@SerializedName("region_id")
	String regionId;

	@SerializedName("postcode")
	String postcode;

	@SerializedName("middlename")
	String middlename;

	@SerializedName("telephone")
	String telephone;

	/**
	 * The id fields entity_id, parent_id, customer_id, customer_address_id and quote_address_id
	 * are all strings, so matching them is text comparison: "7" and "07" differ.
	 */
	@SerializedName("entity_id")
	String entityId;

	@SerializedName("lastname")
	String lastname;

	@SerializedName("parent_id")
	String parentId;

	/**
	 * A string, not a boolean, so a check must compare text, and a missing key leaves null.
	 */
	@SerializedName("vat_is_valid")
	String vatIsValid;

	@SerializedName("judda")
	String judda;

	@SerializedName("landline")
	String landline;

	@SerializedName("customer_id")
	String customerId;

	@SerializedName("region")
	String region;

	@SerializedName("mobile_number")
	String mobileNumber;

	@SerializedName("quote_address_id")
	String quoteAddressId;

	@SerializedName("country_id")
	String countryId;

	/**
	 * Setters and getters only store and return the field; none validate or trim, so empty and
	 * null values pass through unchanged.
	 */
	public void setFirstname(String firstname){
		this.firstname = firstname;
	}

	public String getFirstname(){
		return firstname;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setPrefix(String prefix){
		this.prefix = prefix;
	}

	public String getPrefix(){
		return prefix;
	}

	public void setSuffix(String suffix){
		this.suffix = suffix;
	}

	public String getSuffix(){
		return suffix;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setAddressname(String addressname){
		this.addressname = addressname;
	}

	public String getAddressname(){
		return addressname;
	}

	public void setHouse(String house){
		this.house = house;
	}

	public String getHouse(){
		return house;
	}

	public void setBuilding(String building){
		this.building = building;
	}

	public String getBuilding(){
		return building;
	}

	public void setVatRequestDate(String vatRequestDate){
		this.vatRequestDate = vatRequestDate;
	}

	public String getVatRequestDate(){
		return vatRequestDate;
	}

	public void setVatRequestId(String vatRequestId){
		this.vatRequestId = vatRequestId;
	}

	public String getVatRequestId(){
		return vatRequestId;
	}

	public void setStreet(String street){
		this.street = street;
	}

	public String getStreet(){
		return street;
	}

	public void setVatRequestSuccess(String vatRequestSuccess){
		this.vatRequestSuccess = vatRequestSuccess;
	}

	public String getVatRequestSuccess(){
		return vatRequestSuccess;
	}

	public void setVatId(String vatId){
		this.vatId = vatId;
	}

	public String getVatId(){
		return vatId;
	}

	public void setCompany(String company){
		this.company = company;
	}

	public String getCompany(){
		return company;
	}

	public void setBlock(String block){
		this.block = block;
	}

	public String getBlock(){
		return block;
	}

	public void setFax(String fax){
		this.fax = fax;
	}

	public String getFax(){
		return fax;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setLat(String lat){
		this.lat = lat;
	}

	public String getLat(){
		return lat;
	}

	public void setDirection(String direction){
		this.direction = direction;
	}

	public String getDirection(){
		return direction;
	}

	public void setCustomerAddressId(String customerAddressId){
		this.customerAddressId = customerAddressId;
	}

	public String getCustomerAddressId(){
		return customerAddressId;
	}

	public void setAddressType(String addressType){
		this.addressType = addressType;
	}

	public String getAddressType(){
		return addressType;
	}

	public void setLng(String lng){
		this.lng = lng;
	}

	public String getLng(){
		return lng;
	}

	public void setRegionId(String regionId){
		this.regionId = regionId;
	}

	public String getRegionId(){
		return regionId;
	}

	public void setPostcode(String postcode){
		this.postcode = postcode;
	}

	public String getPostcode(){
		return postcode;
	}

	public void setMiddlename(String middlename){
		this.middlename = middlename;
	}

	public String getMiddlename(){
		return middlename;
	}

	public void setTelephone(String telephone){
		this.telephone = telephone;
	}

	public String getTelephone(){
		return telephone;
	}

	public void setEntityId(String entityId){
		this.entityId = entityId;
	}

	public String getEntityId(){
		return entityId;
	}

	public void setLastname(String lastname){
		this.lastname = lastname;
	}

	public String getLastname(){
		return lastname;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}

	public String getParentId(){
		return parentId;
	}

	public void setVatIsValid(String vatIsValid){
		this.vatIsValid = vatIsValid;
	}

	public String getVatIsValid(){
		return vatIsValid;
	}

	public void setJudda(String judda){
		this.judda = judda;
	}

	public String getJudda(){
		return judda;
	}

	public void setLandline(String landline){
		this.landline = landline;
	}

	public String getLandline(){
		return landline;
	}

	public void setCustomerId(String customerId){
		this.customerId = customerId;
	}

	public String getCustomerId(){
		return customerId;
	}

	public void setRegion(String region){
		this.region = region;
	}

	public String getRegion(){
		return region;
	}

	public void setMobileNumber(String mobileNumber){
		this.mobileNumber = mobileNumber;
	}

	public String getMobileNumber(){
		return mobileNumber;
	}

	public void setQuoteAddressId(String quoteAddressId){
		this.quoteAddressId = quoteAddressId;
	}

	public String getQuoteAddressId(){
		return quoteAddressId;
	}

	public void setCountryId(String countryId){
		this.countryId = countryId;
	}

	public String getCountryId(){
		return countryId;
	}

	/**
	 * Values are wrapped in quotes and missing ones print as null, for example city = 'null'; the
	 * output includes the email and phone fields.
	 */
	@Override
 	public String toString(){
		return 
			"BillingAddress{" + 
			"firstname = '" + firstname + '\'' + 
			",city = '" + city + '\'' + 
			",prefix = '" + prefix + '\'' + 
			",suffix = '" + suffix + '\'' + 
			",type = '" + type + '\'' + 
			",addressname = '" + addressname + '\'' + 
			",house = '" + house + '\'' + 
			",building = '" + building + '\'' + 
			",vat_request_date = '" + vatRequestDate + '\'' + 
			",vat_request_id = '" + vatRequestId + '\'' + 
			",street = '" + street + '\'' + 
			",vat_request_success = '" + vatRequestSuccess + '\'' + 
			",vat_id = '" + vatId + '\'' + 
			",company = '" + company + '\'' + 
			",block = '" + block + '\'' + 
			",fax = '" + fax + '\'' + 
			",email = '" + email + '\'' + 
			",lat = '" + lat + '\'' + 
			",direction = '" + direction + '\'' + 
			",customer_address_id = '" + customerAddressId + '\'' + 
			",address_type = '" + addressType + '\'' + 
			",lng = '" + lng + '\'' + 
			",region_id = '" + regionId + '\'' + 
			",postcode = '" + postcode + '\'' + 
			",middlename = '" + middlename + '\'' + 
			",telephone = '" + telephone + '\'' + 
			",entity_id = '" + entityId + '\'' + 
			",lastname = '" + lastname + '\'' + 
			",parent_id = '" + parentId + '\'' + 
			",vat_is_valid = '" + vatIsValid + '\'' + 
			",judda = '" + judda + '\'' + 
			",landline = '" + landline + '\'' + 
			",customer_id = '" + customerId + '\'' + 
			",region = '" + region + '\'' + 
			",mobile_number = '" + mobileNumber + '\'' + 
			",quote_address_id = '" + quoteAddressId + '\'' + 
			",country_id = '" + countryId + '\'' + 
			"}";
		}
}
