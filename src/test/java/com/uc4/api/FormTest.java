/*
 * Parses a dialog document whose read panel holds two combo lists, and checks that Form yields two
 * FormItemList items, each with no value and no entries.
 */
package com.uc4.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

class FormTest {

	@Test
	void listsWithoutFixedChoicesHaveNoValueUntilOneIsSet() throws Exception {
		// Each combo has only an id and a src and no choice children, so nothing gives the lists a
		// value or entries.
		String xml = "<ucread><xread acv=\"\" idnr=\"1\"><read/></xread><dialog text=\"Start\"><readpanel>"
				+ "<combo id=\"HOST\" src=\"host\"/><combo id=\"OBJECT\" src=\"oh\"/></readpanel></dialog></ucread>";
		Form form = new Form(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		assertEquals(2, form.size());
		for (IFormItem item : form) {
			FormItemList list = (FormItemList) item;
			assertNull(list.getValue());
			assertFalse(list.iterator().hasNext());
		}
	}
}
