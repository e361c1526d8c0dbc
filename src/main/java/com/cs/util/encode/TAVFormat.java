package com.cs.util.encode;

import java.util.List;

/**
 * Type-and-value text such as an X.500 name, "CN=name,OU=unit,O=org": pairs separated by a
 * delimiter, each key and value separated by "=". Keys and values are kept as written (not
 * trimmed, escapes not undone); a delimiter after a backslash or inside double quotes does not
 * split.
 */
public class TAVFormat extends EncodedFormat {

	protected String delimiter = ",";

	public TAVFormat() {
	}

	/** Parses in_text, pairs separated by in_delimiter. */
	public TAVFormat(String in_text, String in_delimiter) {
		delimiter = in_delimiter;
		parse(in_text);
	}

	public void setDelimiter(String in_delimiter) {
		delimiter = in_delimiter;
	}

	/** The pairs with a value, in order, as "K=V" joined by the delimiter. */
	@Override
	public String get() {
		StringBuilder l_out = new StringBuilder();
		for (TAVPair l_pair : pairs) {
			if (l_pair.getValue() == null || l_pair.getValue().length() == 0) {
				continue;
			}
			if (l_out.length() > 0) {
				l_out.append(delimiter);
			}
			l_out.append(l_pair.getKey()).append('=').append(l_pair.getValue());
		}
		return l_out.toString();
	}

	/** Appends the pairs, in order, to io_tokens. */
	public void getTokens(List<TAVPair> io_tokens) {
		io_tokens.addAll(pairs);
	}

	protected void parse(String in_text) {
		int l_start = 0;
		boolean l_quoted = false;
		for (int i = 0; i < in_text.length(); i++) {
			char l_char = in_text.charAt(i);
			if (l_char == '\\') {
				i++;
			} else if (l_char == '"') {
				l_quoted = !l_quoted;
			} else if (!l_quoted && in_text.startsWith(delimiter, i)) {
				addToken(in_text.substring(l_start, i));
				i += delimiter.length() - 1;
				l_start = i + 1;
			}
		}
		addToken(in_text.substring(l_start));
	}

	private void addToken(String in_token) {
		if (in_token.length() == 0) {
			return;
		}
		int l_eq = in_token.indexOf('=');
		if (l_eq < 0) {
			add(in_token, "");
		} else {
			add(in_token.substring(0, l_eq), in_token.substring(l_eq + 1));
		}
	}
}
