/*
 * Builds one Question for each item start tag and appends it to the list the caller passed in,
 * which it keeps by reference.
 */
package com.handler;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.models.Question;

/**
 * SAX handler for items.xml: each &lt;item&gt; element becomes a Question, added to the given list
 * in file order.
 */
public class ReadHandler extends DefaultHandler {

	private List<Question> list;

	public ReadHandler(List<Question> list) {
		this.list = list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("item".equals(qName)) {
			// The "type" attribute fills the chapter argument, and an attribute that is absent
			// comes back null from getValue.
			list.add(new Question(attributes.getValue("id"), attributes.getValue("type"),
					attributes.getValue("img"), attributes.getValue("question"),
					attributes.getValue("a"), attributes.getValue("b"), attributes.getValue("c"),
					attributes.getValue("d"), attributes.getValue("answer")));
		}
	}
}
