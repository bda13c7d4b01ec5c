/*
 * Reads answers either from the bundled billing.xml asset or from a stream sent by the server,
 * parsing the whole document again on every call with nothing cached. Config lookups go from the
 * root to the type section whose id is the billing type, then to its init element or to the node
 * with the item's name, whose attributes come back as a map. Every helper throws rather than
 * returning null, so a caller sees a single exception for a missing asset, tag or attribute match.
 */
package com.lorrinia.billing.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the billing config (assets/billing.xml) and the billing server's answers. A missing file,
 * section or node throws.
 */
public class BillingXmlParse {

	private static final String BILLING_FILE = "billing.xml";

	private static Element parse(InputStream in) throws Exception {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(in).getDocumentElement();
		} finally {
			// The finally closes the stream even when parsing throws, so callers never close it
			// themselves.
			in.close();
		}
	}

	private static Element parse(Context context) throws Exception {
		return parse(context.getAssets().open(BILLING_FILE));
	}

	private static String getText(Element parent, String tag) throws Exception {
		// getElementsByTagName searches all descendants, so the first match anywhere below parent
		// wins, not only a direct child.
		NodeList list = parent.getElementsByTagName(tag);
		if (list.getLength() == 0) {
			throw new Exception(tag + " not found");
		}
		return list.item(0).getTextContent().trim();
	}

	/**
	 * The first element named tag under parent whose attribute attr is value; with a null attr,
	 * the first element named tag.
	 */
	private static Element getElement(Element parent, String tag, String attr,
			String value) throws Exception {
		NodeList list = parent.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			// getAttribute gives an empty string for a missing attribute, so an element without
			// attr never matches a non-empty value.
			if (attr == null || value.equals(element.getAttribute(attr))) {
				return element;
			}
		}
		throw new Exception(tag + " " + value + " not found");
	}

	private static Map<String, String> getAttributes(Element element) {
		Map<String, String> params = new HashMap<String, String>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			// A node written as name="zd" score="2" gives {name=zd, score=2}; every value stays a
			// string.
			params.put(attribute.getNodeName(), attribute.getNodeValue());
		}
		return params;
	}

	private static Element getTypeElement(Context context, int billingType)
			throws Exception {
		// The id is compared as text, so billing type 8 matches id="8" but not id="08".
		return getElement(parse(context), "type", "id",
				String.valueOf(billingType));
	}

	/**
	 * The params of item name in the section of billingType, score included.
	 */
	public static Map<String, String> getBillingNodeParams(Context context,
			String name, int billingType) throws Exception {
		return getAttributes(getElement(getTypeElement(context, billingType),
				"node", "name", name));
	}

	public static Map<String, String> getInitParams(Context context,
			int billingType) throws Exception {
		return getAttributes(getElement(getTypeElement(context, billingType),
				"init", null, null));
	}

	public static int getBillingType(Context context) throws Exception {
		return getBillingType(context.getAssets().open(BILLING_FILE));
	}

	/**
	 * The server answers in the config's own form: &lt;billingType&gt;N&lt;/billingType&gt;.
	 */
	public static int getBillingType(InputStream in) throws Exception {
		// A non-numeric answer throws NumberFormatException; an answer of 0 parses normally and is
		// left to the caller.
		return Integer.parseInt(getText(parse(in), "billingType"));
	}

	/**
	 * Every billing type that the config holds, as a comma list.
	 */
	public static String getAllBillingType(Context context) throws Exception {
		return getText(parse(context), "allBillingType");
	}

	public static String parseCustomId(Context context) throws Exception {
		return getText(parse(context), "customId");
	}

	public static String getMMChannelID(Context context) throws Exception {
		return getText(parse(context), "mmChannelId");
	}

	/**
	 * &lt;register&gt;true&lt;/register&gt;: whether the server knows an order from this IMSI.
	 */
	public static boolean isRegister(InputStream in) throws Exception {
		// parseBoolean yields true only for the text "true" in any case; any other text gives
		// false.
		return Boolean.parseBoolean(parse(in).getTextContent().trim());
	}

	/**
	 * &lt;update&gt; with versionCode and url when the server offers a newer version, empty when
	 * it has none: each child's text under its name.
	 */
	public static Map<String, String> ParseCheckUpdate(InputStream in)
			throws Exception {
		Map<String, String> update = new HashMap<String, String>();
		NodeList list = parse(in).getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			// Only the root's direct element children are read, each keeping its whole trimmed
			// text; whitespace text between tags is skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				update.put(node.getNodeName(), node.getTextContent().trim());
			}
		}
		return update;
	}
}
