/*
 * Holds one order record as parsed from JSON by Gson. Each field is bound to one JSON key through
 * @SerializedName, and each field has a plain getter and setter. toString renders every field
 * under its JSON key. No field is derived from another, and no setter touches more than its own
 * field, so totals, rates and tax amounts stay exactly as the payload or the caller left them.
 * Instances are mutable and have no synchronization. A key absent from the JSON leaves its field
 * at the Java default: 0, 0.0, false or null.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor and writes fields
 * reflectively by their annotated key names. Setters are not called while parsing, so any check
 * added to a setter would not apply to parsed data. Renaming a Java field keeps the mapping
 * working, but editing an annotation string stops that key from being read.
 */
public class OrderModel {
	/**
	 * Gson reads this key into an int, so a JSON number such as 3 or a quoted "3" parses. A
	 * fractional value such as 3.5, or one above 2147483647, throws a JsonSyntaxException and
	 * fails the whole fromJson call. JSON null or an absent key leaves 0.
	 */
	@SerializedName("tax_amount")
	private int taxAmount;

	/**
	 * A JSON number or boolean under this key is turned into its text by Gson, so an unquoted true
	 * arrives as the String "true".
	 */
	@SerializedName("customer_note_notify")
	private String customerNoteNotify;

	/**
	 * Typed as Object, so Gson picks the Java type from the JSON token: a number becomes a Double,
	 * a string a String, an object a LinkedTreeMap, an array an ArrayList, and null stays null.
	 * Callers must check the runtime type before casting.
	 */
	@SerializedName("custbalance_amount")
	private Object custbalanceAmount;

	/**
	 * Double fields accept whole or fractional JSON numbers and quoted numeric strings. An absent
	 * key leaves 0.0, which cannot be told apart from an explicit zero.
	 */
	@SerializedName("shipping_discount_amount")
	private double shippingDiscountAmount;

	@SerializedName("customer_firstname")
	private String customerFirstname;

	/**
	 * Stored with whatever sign the payload used. The getter returns it unchanged, and nothing
	 * applies it to subtotal or grand_total.
	 */
	@SerializedName("discount_amount")
	private double discountAmount;

	/**
	 * Like the other int tax fields, a JSON null here is skipped for the primitive, so the field
	 * keeps 0 instead of failing.
	 */
	@SerializedName("base_hidden_tax_amount")
	private int baseHiddenTaxAmount;

	@SerializedName("is_multi_payment")
	private Object isMultiPayment;

	/**
	 * Unlike customer_note_notify this is Object, so a text note comes back as a String while a
	 * structured value would come back as a map.
	 */
	@SerializedName("customer_note")
	private Object customerNote;

	@SerializedName("remote_ip")
	private String remoteIp;

	/**
	 * Kept as text. An unquoted JSON number is read back as its literal digits, so 100000012
	 * becomes "100000012" and can still be compared as a String.
	 */
	@SerializedName("increment_id")
	private String incrementId;

	@SerializedName("shipping_method")
	private String shippingMethod;

	/**
	 * state and status are separate keys. Setting one never updates the other.
	 */
	@SerializedName("state")
	private String state;

	@SerializedName("base_shipping_tax_amount")
	private int baseShippingTaxAmount;

	@SerializedName("customer_tax_class_id")
	private String customerTaxClassId;

	/**
	 * No relation to grand_total or to the rate fields is enforced. Each total holds only what the
	 * payload carried.
	 */
	@SerializedName("base_grand_total")
	private double baseGrandTotal;

	/**
	 * An int id, so a quoted id such as "42" still parses through Gson's nextInt. A missing key
	 * reads as 0, which callers cannot tell apart from a real id of 0.
	 */
	@SerializedName("billing_address_id")
	private int billingAddressId;

	@SerializedName("hidden_tax_amount")
	private int hiddenTaxAmount;

	@SerializedName("tax_string")
	private Object taxString;

	@SerializedName("customer_lastname")
	private String customerLastname;

	/**
	 * Parsed like billing_address_id, with the same int range limits and the same 0 default when
	 * absent.
	 */
	@SerializedName("shipping_address_id")
	private int shippingAddressId;

	@SerializedName("quote_id")
	private String quoteId;

	@SerializedName("customer_taxvat")
	private Object customerTaxvat;

	/**
	 * Gson accepts true and false literals here. It also accepts a quoted string, parsed with
	 * Boolean.parseBoolean, so "true" gives true and any other text, "1" included, gives false. A
	 * bare number token throws during parsing.
	 */
	@SerializedName("applied_tax_is_saved")
	private boolean appliedTaxIsSaved;

	/**
	 * Weight is an int, so a fractional weight such as 1.5 in the payload throws rather than
	 * rounding.
	 */
	@SerializedName("weight")
	private int weight;

	/**
	 * A String id, so numeric and non-numeric ids both fit. Its equality with customer_id or
	 * quote_id has to be checked as text.
	 */
	@SerializedName("entity_id")
	private String entityId;

	@SerializedName("converting_from_quote")
	private boolean convertingFromQuote;

	/**
	 * Field and key differ in case style only. Gson uses the annotation value, so the JSON key
	 * must be exactly x_forwarded_for.
	 */
	@SerializedName("x_forwarded_for")
	private String xForwardedFor;

	@SerializedName("base_shipping_amount")
	private double baseShippingAmount;

	/**
	 * Held as one String. Any splitting into separate rule ids is left to the caller.
	 */
	@SerializedName("applied_rule_ids")
	private String appliedRuleIds;

	/**
	 * Read as a generic Object. A nested JSON object here becomes a map keyed by its JSON field
	 * names.
	 */
	@SerializedName("shipping_rate")
	private Object shippingRate;

	@SerializedName("subtotal_incl_tax")
	private double subtotalInclTax;

	@SerializedName("subtotal")
	private double subtotal;

	@SerializedName("customer_email")
	private String customerEmail;

	@SerializedName("base_shipping_incl_tax")
	private double baseShippingInclTax;

	/**
	 * Each element is decoded as the Object fields are, into maps, Doubles, Strings, Booleans or
	 * nulls. An absent key leaves the list null rather than empty, so code that iterates it must
	 * null-check first.
	 */
	@SerializedName("applied_taxes")
	private List<Object> appliedTaxes;

	/**
	 * The rate fields are ints, so only whole-number rates such as 1 parse. A payload rate of 1.25
	 * throws during parsing instead of truncating.
	 */
	@SerializedName("base_to_global_rate")
	private int baseToGlobalRate;

	/**
	 * base_shipping_hidden_tax_amnt and base_shipping_hidden_tax_amount are bound to different
	 * keys. Each is filled only from its own key, so one may be 0 while the other has a value.
	 */
	@SerializedName("base_shipping_hidden_tax_amnt")
	private int baseShippingHiddenTaxAmnt;

	/**
	 * A String rather than a boolean, so guest checks must compare against the payload's exact
	 * text.
	 */
	@SerializedName("customer_is_guest")
	private String customerIsGuest;

	@SerializedName("global_currency_code")
	private String globalCurrencyCode;

	@SerializedName("status")
	private String status;

	/**
	 * An int flag. A JSON true or false token here throws, because Gson will not turn a boolean
	 * into an int.
	 */
	@SerializedName("is_virtual")
	private int isVirtual;

	@SerializedName("base_custbalance_amount")
	private Object baseCustbalanceAmount;

	@SerializedName("customer_suffix")
	private Object customerSuffix;

	/**
	 * The store, global, base and order currency codes are four independent strings. Nothing
	 * checks that they agree with each other or with the rate fields.
	 */
	@SerializedName("store_currency_code")
	private String storeCurrencyCode;

	@SerializedName("gift_message_id")
	private Object giftMessageId;

	/**
	 * Timestamps stay as raw strings and are never parsed into dates. Ordering orders by these
	 * values compares them only as text.
	 */
	@SerializedName("created_at")
	private String createdAt;

	/**
	 * total_item_count and total_qty_ordered are separate keys. Neither is computed from the
	 * other.
	 */
	@SerializedName("total_item_count")
	private int totalItemCount;

	@SerializedName("shipping_tax_amount")
	private int shippingTaxAmount;

	@SerializedName("store_to_base_rate")
	private int storeToBaseRate;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("base_shipping_discount_amount")
	private double baseShippingDiscountAmount;

	@SerializedName("customer_prefix")
	private Object customerPrefix;

	@SerializedName("discount_description")
	private String discountDescription;

	@SerializedName("store_name")
	private String storeName;

	@SerializedName("grand_total")
	private double grandTotal;

	@SerializedName("base_currency_code")
	private String baseCurrencyCode;

	@SerializedName("customer_middlename")
	private Object customerMiddlename;

	/**
	 * base_tax_amount is an int while base_discount_amount is a double, so the same fractional
	 * value parses under one key and throws under the other.
	 */
	@SerializedName("base_tax_amount")
	private int baseTaxAmount;

	@SerializedName("shipping_hidden_tax_amount")
	private int shippingHiddenTaxAmount;

	@SerializedName("store_id")
	private String storeId;

	@SerializedName("website")
	private String website;

	@SerializedName("coupon_code")
	private Object couponCode;

	@SerializedName("total_qty_ordered")
	private int totalQtyOrdered;

	@SerializedName("base_discount_amount")
	private double baseDiscountAmount;

	@SerializedName("shipping_description")
	private String shippingDescription;

	/**
	 * Read independently of base_grand_total. Comparing the two is left to callers.
	 */
	@SerializedName("quote_base_grand_total")
	private double quoteBaseGrandTotal;

	@SerializedName("store_to_order_rate")
	private int storeToOrderRate;

	@SerializedName("shipping_amount")
	private double shippingAmount;

	@SerializedName("base_to_order_rate")
	private int baseToOrderRate;

	@SerializedName("base_subtotal")
	private double baseSubtotal;

	@SerializedName("base_shipping_hidden_tax_amount")
	private int baseShippingHiddenTaxAmount;

	/**
	 * A plain String, kept exactly as received and included verbatim in toString output.
	 */
	@SerializedName("protect_code")
	private String protectCode;

	/**
	 * Typed Object, so a date of birth sent as text arrives as a String, not a date type.
	 */
	@SerializedName("customer_dob")
	private Object customerDob;

	@SerializedName("customer_id")
	private String customerId;

	@SerializedName("base_subtotal_incl_tax")
	private double baseSubtotalInclTax;

	@SerializedName("customer_group_id")
	private String customerGroupId;

	@SerializedName("order_currency_code")
	private String orderCurrencyCode;

	@SerializedName("customer_gender")
	private String customerGender;

	@SerializedName("shipping_incl_tax")
	private double shippingInclTax;

	/**
	 * Although it sits beside the numeric totals, this is a String. A numeric JSON value is kept
	 * as text, and any arithmetic needs an explicit parse by the caller.
	 */
	@SerializedName("order_value")
	private String orderValue;

	/**
	 * Setters assign directly, with no validation and no recalculation. Changing taxAmount, for
	 * example, leaves grand_total and the base amounts as they were.
	 */
	public void setTaxAmount(int taxAmount){
		this.taxAmount = taxAmount;
	}

	public int getTaxAmount(){
		return taxAmount;
	}

	public void setCustomerNoteNotify(String customerNoteNotify){
		this.customerNoteNotify = customerNoteNotify;
	}

	public String getCustomerNoteNotify(){
		return customerNoteNotify;
	}

	public void setCustbalanceAmount(Object custbalanceAmount){
		this.custbalanceAmount = custbalanceAmount;
	}

	public Object getCustbalanceAmount(){
		return custbalanceAmount;
	}

	public void setShippingDiscountAmount(double shippingDiscountAmount){
		this.shippingDiscountAmount = shippingDiscountAmount;
	}

	public double getShippingDiscountAmount(){
		return shippingDiscountAmount;
	}

	public void setCustomerFirstname(String customerFirstname){
		this.customerFirstname = customerFirstname;
	}

	public String getCustomerFirstname(){
		return customerFirstname;
	}

	public void setDiscountAmount(double discountAmount){
		this.discountAmount = discountAmount;
	}

	public double getDiscountAmount(){
		return discountAmount;
	}

	public void setBaseHiddenTaxAmount(int baseHiddenTaxAmount){
		this.baseHiddenTaxAmount = baseHiddenTaxAmount;
	}

	public int getBaseHiddenTaxAmount(){
		return baseHiddenTaxAmount;
	}

	/**
	 * Accepts any Object, so a caller can store a Boolean, String or Number. Later readers must
	 * handle whichever type was stored.
	 */
	public void setIsMultiPayment(Object isMultiPayment){
		this.isMultiPayment = isMultiPayment;
	}

	public Object getIsMultiPayment(){
		return isMultiPayment;
	}

	public void setCustomerNote(Object customerNote){
		this.customerNote = customerNote;
	}

	public Object getCustomerNote(){
		return customerNote;
	}

	public void setRemoteIp(String remoteIp){
		this.remoteIp = remoteIp;
	}

	public String getRemoteIp(){
		return remoteIp;
	}

	public void setIncrementId(String incrementId){
		this.incrementId = incrementId;
	}

	public String getIncrementId(){
		return incrementId;
	}

	public void setShippingMethod(String shippingMethod){
		this.shippingMethod = shippingMethod;
	}

	public String getShippingMethod(){
		return shippingMethod;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setBaseShippingTaxAmount(int baseShippingTaxAmount){
		this.baseShippingTaxAmount = baseShippingTaxAmount;
	}

	public int getBaseShippingTaxAmount(){
		return baseShippingTaxAmount;
	}

	public void setCustomerTaxClassId(String customerTaxClassId){
		this.customerTaxClassId = customerTaxClassId;
	}

	public String getCustomerTaxClassId(){
		return customerTaxClassId;
	}

	public void setBaseGrandTotal(double baseGrandTotal){
		this.baseGrandTotal = baseGrandTotal;
	}

	public double getBaseGrandTotal(){
		return baseGrandTotal;
	}

	public void setBillingAddressId(int billingAddressId){
		this.billingAddressId = billingAddressId;
	}

	public int getBillingAddressId(){
		return billingAddressId;
	}

	public void setHiddenTaxAmount(int hiddenTaxAmount){
		this.hiddenTaxAmount = hiddenTaxAmount;
	}

	public int getHiddenTaxAmount(){
		return hiddenTaxAmount;
	}

	public void setTaxString(Object taxString){
		this.taxString = taxString;
	}

	public Object getTaxString(){
		return taxString;
	}

	public void setCustomerLastname(String customerLastname){
		this.customerLastname = customerLastname;
	}

	public String getCustomerLastname(){
		return customerLastname;
	}

	public void setShippingAddressId(int shippingAddressId){
		this.shippingAddressId = shippingAddressId;
	}

	public int getShippingAddressId(){
		return shippingAddressId;
	}

	public void setQuoteId(String quoteId){
		this.quoteId = quoteId;
	}

	public String getQuoteId(){
		return quoteId;
	}

	public void setCustomerTaxvat(Object customerTaxvat){
		this.customerTaxvat = customerTaxvat;
	}

	public Object getCustomerTaxvat(){
		return customerTaxvat;
	}

	public void setAppliedTaxIsSaved(boolean appliedTaxIsSaved){
		this.appliedTaxIsSaved = appliedTaxIsSaved;
	}

	/**
	 * Boolean getters use the is prefix, so bean-style tools see the property as
	 * appliedTaxIsSaved.
	 */
	public boolean isAppliedTaxIsSaved(){
		return appliedTaxIsSaved;
	}

	public void setWeight(int weight){
		this.weight = weight;
	}

	public int getWeight(){
		return weight;
	}

	public void setEntityId(String entityId){
		this.entityId = entityId;
	}

	public String getEntityId(){
		return entityId;
	}

	public void setConvertingFromQuote(boolean convertingFromQuote){
		this.convertingFromQuote = convertingFromQuote;
	}

	public boolean isConvertingFromQuote(){
		return convertingFromQuote;
	}

	/**
	 * Assigns only this field. It has no link to remote_ip, which is set separately.
	 */
	public void setXForwardedFor(String xForwardedFor){
		this.xForwardedFor = xForwardedFor;
	}

	public String getXForwardedFor(){
		return xForwardedFor;
	}

	public void setBaseShippingAmount(double baseShippingAmount){
		this.baseShippingAmount = baseShippingAmount;
	}

	public double getBaseShippingAmount(){
		return baseShippingAmount;
	}

	public void setAppliedRuleIds(String appliedRuleIds){
		this.appliedRuleIds = appliedRuleIds;
	}

	public String getAppliedRuleIds(){
		return appliedRuleIds;
	}

	public void setShippingRate(Object shippingRate){
		this.shippingRate = shippingRate;
	}

	public Object getShippingRate(){
		return shippingRate;
	}

	public void setSubtotalInclTax(double subtotalInclTax){
		this.subtotalInclTax = subtotalInclTax;
	}

	public double getSubtotalInclTax(){
		return subtotalInclTax;
	}

	public void setSubtotal(double subtotal){
		this.subtotal = subtotal;
	}

	public double getSubtotal(){
		return subtotal;
	}

	public void setCustomerEmail(String customerEmail){
		this.customerEmail = customerEmail;
	}

	public String getCustomerEmail(){
		return customerEmail;
	}

	public void setBaseShippingInclTax(double baseShippingInclTax){
		this.baseShippingInclTax = baseShippingInclTax;
	}

	public double getBaseShippingInclTax(){
		return baseShippingInclTax;
	}

	/**
	 * Stores the caller's list reference itself, and getAppliedTaxes hands that same reference
	 * back. Adding to or removing from the list on either side changes what this model holds.
	 */
	public void setAppliedTaxes(List<Object> appliedTaxes){
		this.appliedTaxes = appliedTaxes;
	}

	public List<Object> getAppliedTaxes(){
		return appliedTaxes;
	}

	public void setBaseToGlobalRate(int baseToGlobalRate){
		this.baseToGlobalRate = baseToGlobalRate;
	}

	public int getBaseToGlobalRate(){
		return baseToGlobalRate;
	}

	public void setBaseShippingHiddenTaxAmnt(int baseShippingHiddenTaxAmnt){
		this.baseShippingHiddenTaxAmnt = baseShippingHiddenTaxAmnt;
	}

	public int getBaseShippingHiddenTaxAmnt(){
		return baseShippingHiddenTaxAmnt;
	}

	public void setCustomerIsGuest(String customerIsGuest){
		this.customerIsGuest = customerIsGuest;
	}

	public String getCustomerIsGuest(){
		return customerIsGuest;
	}

	public void setGlobalCurrencyCode(String globalCurrencyCode){
		this.globalCurrencyCode = globalCurrencyCode;
	}

	public String getGlobalCurrencyCode(){
		return globalCurrencyCode;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Takes any int. No range is enforced, so values other than 0 and 1 are stored as given.
	 */
	public void setIsVirtual(int isVirtual){
		this.isVirtual = isVirtual;
	}

	public int getIsVirtual(){
		return isVirtual;
	}

	public void setBaseCustbalanceAmount(Object baseCustbalanceAmount){
		this.baseCustbalanceAmount = baseCustbalanceAmount;
	}

	public Object getBaseCustbalanceAmount(){
		return baseCustbalanceAmount;
	}

	public void setCustomerSuffix(Object customerSuffix){
		this.customerSuffix = customerSuffix;
	}

	public Object getCustomerSuffix(){
		return customerSuffix;
	}

	public void setStoreCurrencyCode(String storeCurrencyCode){
		this.storeCurrencyCode = storeCurrencyCode;
	}

	public String getStoreCurrencyCode(){
		return storeCurrencyCode;
	}

	public void setGiftMessageId(Object giftMessageId){
		this.giftMessageId = giftMessageId;
	}

	public Object getGiftMessageId(){
		return giftMessageId;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setTotalItemCount(int totalItemCount){
		this.totalItemCount = totalItemCount;
	}

	public int getTotalItemCount(){
		return totalItemCount;
	}

	public void setShippingTaxAmount(int shippingTaxAmount){
		this.shippingTaxAmount = shippingTaxAmount;
	}

	public int getShippingTaxAmount(){
		return shippingTaxAmount;
	}

	public void setStoreToBaseRate(int storeToBaseRate){
		this.storeToBaseRate = storeToBaseRate;
	}

	public int getStoreToBaseRate(){
		return storeToBaseRate;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setBaseShippingDiscountAmount(double baseShippingDiscountAmount){
		this.baseShippingDiscountAmount = baseShippingDiscountAmount;
	}

	public double getBaseShippingDiscountAmount(){
		return baseShippingDiscountAmount;
	}

	public void setCustomerPrefix(Object customerPrefix){
		this.customerPrefix = customerPrefix;
	}

	public Object getCustomerPrefix(){
		return customerPrefix;
	}

	public void setDiscountDescription(String discountDescription){
		this.discountDescription = discountDescription;
	}

	public String getDiscountDescription(){
		return discountDescription;
	}

	public void setStoreName(String storeName){
		this.storeName = storeName;
	}

	public String getStoreName(){
		return storeName;
	}

	/**
	 * grand_total is set independently of subtotal, shipping, discount and tax. Passing 10 stores
	 * 10.0 whatever those fields hold.
	 */
	public void setGrandTotal(double grandTotal){
		this.grandTotal = grandTotal;
	}

	public double getGrandTotal(){
		return grandTotal;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode){
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public String getBaseCurrencyCode(){
		return baseCurrencyCode;
	}

	public void setCustomerMiddlename(Object customerMiddlename){
		this.customerMiddlename = customerMiddlename;
	}

	public Object getCustomerMiddlename(){
		return customerMiddlename;
	}

	public void setBaseTaxAmount(int baseTaxAmount){
		this.baseTaxAmount = baseTaxAmount;
	}

	public int getBaseTaxAmount(){
		return baseTaxAmount;
	}

	public void setShippingHiddenTaxAmount(int shippingHiddenTaxAmount){
		this.shippingHiddenTaxAmount = shippingHiddenTaxAmount;
	}

	public int getShippingHiddenTaxAmount(){
		return shippingHiddenTaxAmount;
	}

	public void setStoreId(String storeId){
		this.storeId = storeId;
	}

	public String getStoreId(){
		return storeId;
	}

	public void setWebsite(String website){
		this.website = website;
	}

	public String getWebsite(){
		return website;
	}

	public void setCouponCode(Object couponCode){
		this.couponCode = couponCode;
	}

	public Object getCouponCode(){
		return couponCode;
	}

	public void setTotalQtyOrdered(int totalQtyOrdered){
		this.totalQtyOrdered = totalQtyOrdered;
	}

	public int getTotalQtyOrdered(){
		return totalQtyOrdered;
	}

	public void setBaseDiscountAmount(double baseDiscountAmount){
		this.baseDiscountAmount = baseDiscountAmount;
	}

	public double getBaseDiscountAmount(){
		return baseDiscountAmount;
	}

	public void setShippingDescription(String shippingDescription){
		this.shippingDescription = shippingDescription;
	}

	public String getShippingDescription(){
		return shippingDescription;
	}

	public void setQuoteBaseGrandTotal(double quoteBaseGrandTotal){
		this.quoteBaseGrandTotal = quoteBaseGrandTotal;
	}

	public double getQuoteBaseGrandTotal(){
		return quoteBaseGrandTotal;
	}

	public void setStoreToOrderRate(int storeToOrderRate){
		this.storeToOrderRate = storeToOrderRate;
	}

	public int getStoreToOrderRate(){
		return storeToOrderRate;
	}

	public void setShippingAmount(double shippingAmount){
		this.shippingAmount = shippingAmount;
	}

	public double getShippingAmount(){
		return shippingAmount;
	}

	/**
	 * The order and store rate setters take ints. A fractional rate must be rounded by the caller
	 * before it can be stored here.
	 */
	public void setBaseToOrderRate(int baseToOrderRate){
		this.baseToOrderRate = baseToOrderRate;
	}

	public int getBaseToOrderRate(){
		return baseToOrderRate;
	}

	public void setBaseSubtotal(double baseSubtotal){
		this.baseSubtotal = baseSubtotal;
	}

	public double getBaseSubtotal(){
		return baseSubtotal;
	}

	public void setBaseShippingHiddenTaxAmount(int baseShippingHiddenTaxAmount){
		this.baseShippingHiddenTaxAmount = baseShippingHiddenTaxAmount;
	}

	public int getBaseShippingHiddenTaxAmount(){
		return baseShippingHiddenTaxAmount;
	}

	public void setProtectCode(String protectCode){
		this.protectCode = protectCode;
	}

	public String getProtectCode(){
		return protectCode;
	}

	public void setCustomerDob(Object customerDob){
		this.customerDob = customerDob;
	}

	public Object getCustomerDob(){
		return customerDob;
	}

	public void setCustomerId(String customerId){
		this.customerId = customerId;
	}

	public String getCustomerId(){
		return customerId;
	}

	public void setBaseSubtotalInclTax(double baseSubtotalInclTax){
		this.baseSubtotalInclTax = baseSubtotalInclTax;
	}

	public double getBaseSubtotalInclTax(){
		return baseSubtotalInclTax;
	}

	public void setCustomerGroupId(String customerGroupId){
		this.customerGroupId = customerGroupId;
	}

	public String getCustomerGroupId(){
		return customerGroupId;
	}

	public void setOrderCurrencyCode(String orderCurrencyCode){
		this.orderCurrencyCode = orderCurrencyCode;
	}

	public String getOrderCurrencyCode(){
		return orderCurrencyCode;
	}

	public void setCustomerGender(String customerGender){
		this.customerGender = customerGender;
	}

	public String getCustomerGender(){
		return customerGender;
	}

	public void setShippingInclTax(double shippingInclTax){
		this.shippingInclTax = shippingInclTax;
	}

	public double getShippingInclTax(){
		return shippingInclTax;
	}

	/**
	 * Stores the text as given. No format check ensures it parses as a number.
	 */
	public void setOrderValue(String orderValue){
		this.orderValue = orderValue;
	}

	public String getOrderValue(){
		return orderValue;
	}

	/**
	 * Builds one line with every field labelled by its JSON key rather than its Java name. This
	 * lets the output be matched against the raw payload, and it lists the fields in declaration
	 * order.
	 */
	@Override
 	public String toString(){
		// Each value is wrapped in single quotes and entries are joined by a bare comma with no
		// space. null prints as null, doubles print with a decimal point (grand_total 10 shows as
		// '10.0'), and Object and list fields print through their own toString, so a map shows as
		// {a=1.0} and a list as [x, y].
		return 
			"OrderModel{" + 
			"tax_amount = '" + taxAmount + '\'' + 
			",customer_note_notify = '" + customerNoteNotify + '\'' + 
			",custbalance_amount = '" + custbalanceAmount + '\'' + 
			",shipping_discount_amount = '" + shippingDiscountAmount + '\'' + 
			",customer_firstname = '" + customerFirstname + '\'' + 
			",discount_amount = '" + discountAmount + '\'' + 
			",base_hidden_tax_amount = '" + baseHiddenTaxAmount + '\'' + 
			",is_multi_payment = '" + isMultiPayment + '\'' + 
			",customer_note = '" + customerNote + '\'' + 
			",remote_ip = '" + remoteIp + '\'' + 
			",increment_id = '" + incrementId + '\'' + 
			",shipping_method = '" + shippingMethod + '\'' + 
			",state = '" + state + '\'' + 
			",base_shipping_tax_amount = '" + baseShippingTaxAmount + '\'' + 
			",customer_tax_class_id = '" + customerTaxClassId + '\'' + 
			",base_grand_total = '" + baseGrandTotal + '\'' + 
			",billing_address_id = '" + billingAddressId + '\'' + 
			",hidden_tax_amount = '" + hiddenTaxAmount + '\'' + 
			",tax_string = '" + taxString + '\'' + 
			",customer_lastname = '" + customerLastname + '\'' + 
			",shipping_address_id = '" + shippingAddressId + '\'' + 
			",quote_id = '" + quoteId + '\'' + 
			",customer_taxvat = '" + customerTaxvat + '\'' + 
			",applied_tax_is_saved = '" + appliedTaxIsSaved + '\'' + 
			",weight = '" + weight + '\'' + 
			",entity_id = '" + entityId + '\'' + 
			",converting_from_quote = '" + convertingFromQuote + '\'' + 
			",x_forwarded_for = '" + xForwardedFor + '\'' + 
			",base_shipping_amount = '" + baseShippingAmount + '\'' + 
			",applied_rule_ids = '" + appliedRuleIds + '\'' + 
			",shipping_rate = '" + shippingRate + '\'' + 
			",subtotal_incl_tax = '" + subtotalInclTax + '\'' + 
			",subtotal = '" + subtotal + '\'' + 
			",customer_email = '" + customerEmail + '\'' + 
			",base_shipping_incl_tax = '" + baseShippingInclTax + '\'' + 
			",applied_taxes = '" + appliedTaxes + '\'' + 
			",base_to_global_rate = '" + baseToGlobalRate + '\'' + 
			",base_shipping_hidden_tax_amnt = '" + baseShippingHiddenTaxAmnt + '\'' + 
			",customer_is_guest = '" + customerIsGuest + '\'' + 
			",global_currency_code = '" + globalCurrencyCode + '\'' + 
			",status = '" + status + '\'' + 
			",is_virtual = '" + isVirtual + '\'' + 
			",base_custbalance_amount = '" + baseCustbalanceAmount + '\'' + 
			",customer_suffix = '" + customerSuffix + '\'' + 
			",store_currency_code = '" + storeCurrencyCode + '\'' + 
			",gift_message_id = '" + giftMessageId + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",total_item_count = '" + totalItemCount + '\'' + 
			",shipping_tax_amount = '" + shippingTaxAmount + '\'' + 
			",store_to_base_rate = '" + storeToBaseRate + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",base_shipping_discount_amount = '" + baseShippingDiscountAmount + '\'' + 
			",customer_prefix = '" + customerPrefix + '\'' + 
			",discount_description = '" + discountDescription + '\'' + 
			",store_name = '" + storeName + '\'' + 
			",grand_total = '" + grandTotal + '\'' + 
			",base_currency_code = '" + baseCurrencyCode + '\'' + 
			",customer_middlename = '" + customerMiddlename + '\'' + 
			",base_tax_amount = '" + baseTaxAmount + '\'' + 
			",shipping_hidden_tax_amount = '" + shippingHiddenTaxAmount + '\'' + 
			",store_id = '" + storeId + '\'' + 
			",website = '" + website + '\'' + 
			",coupon_code = '" + couponCode + '\'' + 
			",total_qty_ordered = '" + totalQtyOrdered + '\'' + 
			",base_discount_amount = '" + baseDiscountAmount + '\'' + 
			",shipping_description = '" + shippingDescription + '\'' + 
			",quote_base_grand_total = '" + quoteBaseGrandTotal + '\'' + 
			",store_to_order_rate = '" + storeToOrderRate + '\'' + 
			",shipping_amount = '" + shippingAmount + '\'' + 
			",base_to_order_rate = '" + baseToOrderRate + '\'' + 
			",base_subtotal = '" + baseSubtotal + '\'' + 
			",base_shipping_hidden_tax_amount = '" + baseShippingHiddenTaxAmount + '\'' + 
			",protect_code = '" + protectCode + '\'' + 
			",customer_dob = '" + customerDob + '\'' + 
			",customer_id = '" + customerId + '\'' + 
			",base_subtotal_incl_tax = '" + baseSubtotalInclTax + '\'' + 
			",customer_group_id = '" + customerGroupId + '\'' + 
			",order_currency_code = '" + orderCurrencyCode + '\'' + 
			",customer_gender = '" + customerGender + '\'' + 
			",shipping_incl_tax = '" + shippingInclTax + '\'' + 
			",order_value = '" + orderValue + '\'' + 
			"}";
		}
}
