/*
 * Carries a bean id, result and message so a posted task can later call handleSuccess on the given
 * ResponseHandler.
 */
package com.baidu.wallet.core.plugins.ui;

class ObjectCallRunnable
  implements Runnable
{
  final ResponseHandler handler;
  final int beanId;
  final Object result;
  final String message;

  ObjectCallRunnable(ResponseHandler handler, int beanId, Object result, String message)
  {
    this.handler = handler;
    this.beanId = beanId;
    this.result = result;
    this.message = message;
  }

  @Override
  public void run()
  {
    handler.handleSuccess(beanId, result, message);
  }
}
