package com.ibm.ciolab.dealreg.ui.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class SearchQueryFormatterTest {

	@Test // A42: quotes are doubled; the debug form breaks lines before commas and lower-case keywords (" or" also splits " order")
	public void formatsSearchText() {
		assertEquals("Dewey''s O''Neil", SearchQueryFormatter.formatQuotes("Dewey's O'Neil"));
		assertNull(SearchQueryFormatter.formatQuotes(null));
		assertEquals("select a\n, b\n from t\n left join u\n on x\n where y\n and z\n union\n select c FROM d\n order by a",
				SearchQueryFormatter.formatForDebug("select a, b from t left join u on x where y and z union select c FROM d order by a"));
		assertNull(SearchQueryFormatter.formatForDebug(null));
	}
}
