/*
 * Pairs a chapter id, which is matched against Question.getChapter, with the name shown in the
 * chapter list.
 */
package com.models;

import java.io.Serializable;

/**
 * One chapter of the bank, read from types.xml. Questions name it by its id.
 */
public class Types implements Serializable {

	private String id;
	private String name;

	public Types(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
