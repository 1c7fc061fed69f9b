package com.ibm.ciolab.dealreg.ui.utils;

/**
 * This class formats the supplied search criteria so that it can be inserted
 * into a search query
 */
public class SearchQueryFormatter {
	
	/**
	 * Matching is by case-sensitive substring, so uppercase keywords are never split, and " or"
	 * also splits before " order".
	 */
	private static String[] newLineDelimiters = { ",", " select"," from"," union"," and", " left"," on", " or", " where"};					
	
	/**
	 * Search queries have a been preformatted by adding single quotes around each
	 * value in the in statement. If that value contains a quote, such as a company
	 * name ex. "Dewey's Bakery", it needs to be changed to use two single quotes.
	 * It would be thrown off by a query with fields 'Dewey's Bakery' by the close of the
	 * first single quote, and the rest needs to be a separate parameter for SQL/DB2
	 */
	public static final String formatQuotes(String val) {
		// Null input is returned as null, so callers need not check first.
		if (val==null) return null;
		// Every quote is doubled, e.g. Dewey's becomes Dewey''s, which SQL reads as one literal
		// quote.
		return val.replace("'", "''");
	}
	
	/**
	 * This replaces commas with newline + comma, making it newline + AND, LEFT, SELECT, etc. as well, for readability
	 */
	public static final String formatForDebug(String val) {
		if (val==null) return null;
		
		for (String del : newLineDelimiters) {
			// Each pass replaces all occurrences of one delimiter, e.g. "a, b where c" becomes
			// "a\n, b\n where c".
			val = val.replace(del, "\n"+del);
		}
		return val;
	}

}
