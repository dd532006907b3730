package com.renbezo.b2b.utils;

/**
 * Wraps an HTML fragment from the server (a goods description) in a page that fits the screen
 * width, for WebView.loadData.
 */
public class HtmlAdapter {

	public static String getHtml(String body) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head>");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>");
		sb.append("<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>");
		sb.append("</head><body>");
		sb.append(body == null ? "" : body);
		sb.append("</body></html>");
		return sb.toString();
	}
}
