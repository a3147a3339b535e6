/*
 * Checked exception for web-layer errors, created with or without a message.
 */
package com.obdatix.webbase.action;

/**
 * <p>
 * Description: Web开发中使用的异常
 * </p>
 */
public class AppException extends Exception {
	public AppException() {
	}
  public AppException(String message) {
    super(message);
  }
}
