// This project's stand-in for xUtils' database part (com.lidroid.xutils): the checked database error.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
