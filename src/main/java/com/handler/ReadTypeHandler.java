/*
 * Appends one Types for each type start tag to the caller's list, matching the tag by its
 * qualified name.
 */
package com.handler;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.models.Types;

/**
 * SAX handler for types.xml: each &lt;type&gt; element becomes a chapter, added to the given list
 * in file order.
 */
public class ReadTypeHandler extends DefaultHandler {

	private List<Types> list;

	public ReadTypeHandler(List<Types> list) {
		this.list = list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("type".equals(qName)) {
			// An absent id or name attribute gives null.
			list.add(new Types(attributes.getValue("id"), attributes.getValue("name")));
		}
	}
}
