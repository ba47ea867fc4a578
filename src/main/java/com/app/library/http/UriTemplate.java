/*
 * Fills a URL template's {name} placeholders by position and percent-encodes the result into a
 * URI. expand substitutes the values in the order the placeholders appear and ignores their names.
 * encode then escapes each character that is not a letter, a digit or in a fixed punctuation set
 * as its UTF-8 bytes.
 */
package com.app.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路径模板，如 index.php?act=store&op=goods_list&store_id={store_id}：
 * expand 按顺序用参数替换各个 {名称}，并把地址中不合法的字符编码为 %XX。
 * */
public class UriTemplate {
	private static final Pattern NAMES = Pattern.compile("\\{[^}]*\\}");
	/**
	 * '%' is kept so that values already percent-encoded pass through unchanged.
	 */
	private static final String LEGAL = "-._~:/?#@!$&'()*+,;=%";

	private final String mTemplate;

	public UriTemplate(String template) {
		mTemplate = template;
	}

	public URI expand(Object... values) {
		Matcher matcher = NAMES.matcher(mTemplate);
		StringBuffer buffer = new StringBuffer();
		int i = 0;
		while (matcher.find()) {
			// There must be at least as many values as placeholders, or this index throws; extra
			// values are ignored and null becomes empty text.
			Object value = values[i++];
			// quoteReplacement keeps a dollar sign or backslash in a value literal instead of
			// being read as a group reference.
			matcher.appendReplacement(buffer, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		matcher.appendTail(buffer);
		try {
			return new URI(encode(buffer.toString()));
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String encode(String uri) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < uri.length(); i++) {
			char c = uri.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| LEGAL.indexOf(c) >= 0) {
				sb.append(c);
				continue;
			}
			// A high surrogate and its partner are encoded together, so a supplementary character
			// yields its four UTF-8 bytes; e.g. a space becomes %20 and é becomes %C3%A9.
			int end = Character.isHighSurrogate(c) && i + 1 < uri.length() ? i + 2 : i + 1;
			try {
				for (byte b : uri.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			i = end - 1;
		}
		return sb.toString();
	}
}
