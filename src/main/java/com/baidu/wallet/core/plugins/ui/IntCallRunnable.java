/*
 * Carries a bean id, error code and message so a posted task can later call handleFailure on the
 * given ResponseHandler.
 */
package com.baidu.wallet.core.plugins.ui;

class IntCallRunnable
  implements Runnable
{
  final ResponseHandler handler;
  final int beanId;
  final int errorCode;
  final String message;

  IntCallRunnable(ResponseHandler handler, int beanId, int errorCode, String message)
  {
    this.handler = handler;
    this.beanId = beanId;
    this.errorCode = errorCode;
    this.message = message;
  }

  @Override
  public void run()
  {
    handler.handleFailure(beanId, errorCode, message);
  }
}
