package com.cs.util.encode;

/**
 * One record as a line of comma-separated cells, one cell per pair written "KEY=VALUE", in
 * order. A cell holding a comma, a double quote or a line break is quoted, its quotes doubled.
 */
public class CSVFormat extends EncodedFormat {

	public CSVFormat() {
	}

	/** The record as one line (no line end). */
	@Override
	public String get() {
		StringBuilder l_out = new StringBuilder();
		for (int i = 0; i < pairs.size(); i++) {
			TAVPair l_pair = pairs.get(i);
			String l_cell = l_pair.getKey() + "=" + (l_pair.getValue() == null ? "" : l_pair.getValue());
			if (i > 0) {
				l_out.append(',');
			}
			if (l_cell.indexOf(',') >= 0 || l_cell.indexOf('"') >= 0 || l_cell.indexOf('\n') >= 0
					|| l_cell.indexOf('\r') >= 0) {
				l_out.append('"').append(l_cell.replace("\"", "\"\"")).append('"');
			} else {
				l_out.append(l_cell);
			}
		}
		return l_out.toString();
	}

	/** Replaces the pairs with the cells of in_line, in order. */
	public void set(String in_line) {
		clear();
		StringBuilder l_cell = new StringBuilder();
		boolean l_quoted = false;
		for (int i = 0; i < in_line.length(); i++) {
			char l_char = in_line.charAt(i);
			if (l_quoted) {
				if (l_char == '"' && i + 1 < in_line.length() && in_line.charAt(i + 1) == '"') {
					l_cell.append('"');
					i++;
				} else if (l_char == '"') {
					l_quoted = false;
				} else {
					l_cell.append(l_char);
				}
			} else if (l_char == '"') {
				l_quoted = true;
			} else if (l_char == ',') {
				addCell(l_cell.toString());
				l_cell.setLength(0);
			} else {
				l_cell.append(l_char);
			}
		}
		addCell(l_cell.toString());
	}

	private void addCell(String in_cell) {
		if (in_cell.length() == 0) {
			return;
		}
		int l_eq = in_cell.indexOf('=');
		if (l_eq < 0) {
			add(in_cell, "");
		} else {
			add(in_cell.substring(0, l_eq), in_cell.substring(l_eq + 1));
		}
	}
}
