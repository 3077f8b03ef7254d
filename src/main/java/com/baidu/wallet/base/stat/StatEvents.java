/*
 * Defines string identifiers for statistics events covering SMS verification, payment steps and
 * outcomes, card binding, password changes and transfer pages. Each field is a static final String
 * literal, so the compiler inlines its value into any class that reads it, and a changed value
 * takes effect only where that code is recompiled.
 */
package com.baidu.wallet.base.stat;

public final class StatEvents {

	
	public static final String RECOGNIZE_SMS = "recognizeSms";	/* 自动识别短信 */
	
	public static final String GET_SMS_CODE = "getSmsCode";	/* 获取短信验证码 */
	
	public static final String VERIFY_SMS_SUCCESS = "verifySmsSuccess"; /* 短信验证成功 */
	
	public static final String VERIFY_SMS_FAIL = "verifySmsFail";		/* 短信验证失败 */
	
	public static final String TRANS_RECORD_LIMIT = "transRecordLimit";  /*交易记录限额*/
	
	public static final String PHONE_CHARGE_LIMIT = "phoneChargeLimit";  /*手机充值限额*/
	
	public static final String TRANS_RECORD_CONFIRM_PAY = "transRecordConfirmPay";  /*交易记录限额确认支付按钮次数*/
	
	public static final String ADD_NEW_BANK_CARD = "addNewBankCard"; //添加新的银行卡
	
	public static final String UNBIND_BANK_CARD = "unbindBankCard"; //解绑银行卡
	
	public static final String MODIFY_PWD_SUC = "modifyPwdSuc";	/*修改支付密码成功*/
	
	public static final String RE_GET_PWD_SUC = "reGetPwdSuc";		/*重置支付密码成功*/
	
	public static final String MODIFY_PWD_LAYOUT_CLICK = "modifyPwdLayoutClick"; /* 修改支付密码条目点击总次数*/
	
	public static final String DISCOUNT_TO_PAY_CLICK = "discountToPayClick"; /*有券支付*/
	
	public static final String ENTER_TRANSFER_HOME_PAGE = "enterTransferHomePage"; /*进入转账首页*/
	
	public static final String ENTER_TRANSFER_ACCOUNT_PAGE = "enterTransferAccountPage"; /*进入转账到账户页面的次数*/
	
	public static final String ENTER_TRANSFER_ACCOUNT_CONFIRM_PAGE = "enterTransferAccountConfirmPage"; /*进入转账到账户的确认页次数*/
	
	public static final String ENTER_TRANSFER_BANK_CARD_PAGE = "enterTransferBankCardPage";  /*进入转账到银行卡页面次数*/
	
	public static final String ENTER_TRANSFER_BANK_CARD_CONFIRM_PAGE = "enterTransferBankCardConfirmPage";  /*进入转账到银行卡的确认页次数*/
	
	
	public static final String SMS_LENGTH_NULL = "smsLengthNull";   /**短信识别支付时无短信*/
	
	public static final String SMS_STYLE_NULL = "smsStyleNull";  /**短信识别无识别样式*/
	
	/**
	 * Values are case-sensitive and do not always follow the camel case of their names: this one
	 * is all lower case, and BIND_CLICK_PAY and ONEKEY_CLICK_PAY differ again, so copy a value
	 * rather than derive it from the constant name.
	 */
	public static final String PAY_START = "paystart";	/*开始支付click*/
	
	public static final String INIT = "init";	/*准备支付init*/
	
	public static final String CREATE_ORDER = "createOrder";	/*创建账单成功createOrder*/
	
	public static final String CREATE_ORDER_ERROR = "createOrderError";	/*创建账单失败*/
	
	public static final String ONEKEY_CLICK_PAY = "onekeyClickpay";	/*快捷支付click*/
	
	public static final String BIND_CLICK_PAY = "bindclickPay";	/*绑卡支付click*/
	
	/**
	 * The ONEKEY_ and BIND_ constants come in pairs with the same description; only the prefix of
	 * the value, onekey or bind, tells the two series apart.
	 */
	public static final String ONEKEY_PAY_ACCEPT_SUCCESS = "onekeyPayAcceptSuccess";	/*支付请求受理成功*/
	
	public static final String BIND_PAY_ACCEPT_SUCCESS = "bindPayAcceptSuccess";	/*支付请求受理成功*/
	
	public static final String ONEKEY_PAY_ACCEPT_FAIL = "onekeyPayAcceptFail";	/*支付请求受理失败*/
	
	public static final String BIND_PAY_ACCEPT_FAIL = "bindPayAcceptFail";	/*支付请求受理失败*/
	
	public static final String ONEKEY_PAY_SUCCESS = "onekeyPaySuccess";	/*支付请求成功*/
	
	public static final String BIND_PAY_SUCCESS = "bindPaySuccess";	/*支付请求成功*/
	
	public static final String ONEKEY_PAY_FAIL = "onekeyPayFail";	/*支付请求失败*/
	
	public static final String BIND_PAY_FAIL = "bindPayFail";	/*支付请求失败 —— 聚合支付*/
	
	public static final String ONEKEY_PAY_FAIL_DETAIL = "onekeyPayFailDetail";	/*支付失败：具体错误信息统计*/
	
	public static final String BIND_PAY_FAIL_DETAIL = "bindPayFailDetail";	/*支付失败：具体错误信息统计*/
	
	/**
	 * This is the only constant without a description; like TIME_ALL_PAY and TIME_SMS its value
	 * begins with "time", while the other values name an action or outcome.
	 */
	public static final String TIME_PAY = "timePay";
	
	public static final String FORGET_PWD = "forgetPWD";	/*忘记密码：忘记密码次数*/
	
	public static final String FIND_PWD = "findPWD";	/*找回密码：找回密码次数*/
	
	public static final String TIME_ALL_PAY = "timeAllPay";	/*总时长*/
	
	public static final String FIRST_NEXT = "firstNext";	/*没有绑定银行卡时，点击下一步按钮的次数*/
	
	/**
	 * This and SECOND_CREDIT_NEXT_2 carry the same description as FIRST_NEXT, yet all three values
	 * are distinct, so each is a separate event.
	 */
	public static final String SECOND_CREDIT_NEXT_1 = "secondCreditNext1";	/*没有绑定银行卡时，点击下一步按钮的次数*/
	
	public static final String SECOND_CREDIT_NEXT_2 = "secondCreditNext2";	/*没有绑定银行卡时，点击下一步按钮的次数*/
	
	public static final String SECOND_NEXT_2 = "secondNext2";	/*绑定银行卡后，点击进入第三步按钮的次数*/
	
	public static final String THIRD_NEXT = "thirdNext";	/*短信验证后，点击下一步按钮的次数*/
	
	public static final String TIME_SMS = "timeSms";	/*获取短信验证码*/
	
	/**
	 * The private constructor, together with the final class, stops instances and subclasses from
	 * being created.
	 */
	private StatEvents() {}
}
