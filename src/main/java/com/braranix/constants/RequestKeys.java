/*
 * Gathers shared key strings and three small int modes as public static final constants; the class
 * has no state and no methods, so it only supplies names that other code uses to store and look up
 * values.
 */
package com.braranix.constants;

/**
 * Every field here is a compile-time constant, so Java copies its value into each class that uses
 * it; after a value changes, those classes must be rebuilt to see the new value.
 */
public class RequestKeys {
	public static final String PARAM_URL = "param_url";
	public static final String FEEDBACK = "feedback";
	public static final String ROLE = "role";
	public static final String NICK = "nick";
	public static final String BIRTH = "birth";
	/** 空值 */
	public static final String EMPTY_VALUE = "";
	public static final String PAY_PASSWORD = "payPassword";
	public static final String CATEGORY = "category";
	public static final String PAGE_NUM = "pageNum";
	public static final String PAGE_SIZE = "pageSize";
	public static final String PATH_LIST = "pathList";
	public static final String POSITION = "position";
	
	/**
	 * The three modes carry their own suffix as their value: 0, 1 and 2.
	 */
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	/** Fragment的类型 */
	public static final String FRAGMENT_TYPE_VALUE = "fragment_type_value";
	/** Activity Type Value */
	public static final String ACTIVITY_TYPE_VALUE = "activity_type_value";
	public static final String ORDER_ID = "orderId";
	public static final String ITEM_ID = "itemId";
	public static final String ROOF_ID = "roofId";
	public static final String PLANT_NO = "plantNo";
	public static final String SERVICE_KIND = "serviceKind";
	public static final String DETAIL_TYPE = "detail_type";
	public static final String COMBINE_STATUS = "combineStatus";
	public static final String SERVICE_STATUS = "serviceStatus";
	/** 空值 */
	public static final String EMPTY_NAME = "";
	public static final String FORGET_TITLE = "forget_title";
	public static final String FORGET_TYPE = "forget_type";
	public static final String FORGET_TYPE_VALUE = "forget_type_value";
	public static final String TOKEN = "token";
	public static final String USER_NAME = "userName";
	/**
	 * PASSWORD1 and PASSWORD are distinct keys, "password1" and "password", so a value stored
	 * under one is not found under the other.
	 */
	public static final String PASSWORD1 = "password1";
	public static final String PASSWORD = "password";
	/** 空字符串 */
	public static final String EMPTY_TEXT = "";
	public static final String TYPE = "type";
	public static final String CAPTCHA = "captcha";
	/**
	 * CURRENT_PAGE and SHOW_COUNT use different strings from PAGE_NUM and PAGE_SIZE, so the two
	 * pairs never read each other's values.
	 */
	public static final String CURRENT_PAGE = "currentPage";
	public static final String SHOW_COUNT = "showCount";
}
