package com.gt.utils.http;

/**
 * One key/value pair of a form request.
 */
public class Param {
	public String key;
	public String value;

	public Param(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
