/*
 * A SAX handler that also loads its own input. readConfiguration opens the asset and parses it
 * with this handler, and endElement copies each recognised element's trimmed text into a static
 * GaApp field. Text goes into one buffer that every start tag clears, so a leaf element's end tag
 * sees just its own text. Parse and I/O failures are logged, not thrown, and fields set before a
 * failure keep their new values.
 */
package com.syranor.EngineV4s.utils;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaApp;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the game's settings file (assets/config.xml) with SAX into the GaApp settings. A setting
 * the file leaves out keeps its default.
 */
public class GaSaxHandler extends DefaultHandler {
	private static final String TAG = "GaSaxHandler";
	public static final String CONFIG_FILE = "config.xml";

	/**
	 * Shared by all elements: reset at each start tag and read at each end tag.
	 */
	private final StringBuilder mValue = new StringBuilder();

	public void readConfiguration(Context context) {
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			try {
				readConfiguration(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A failure to open the asset lands here before any parsing, so every GaApp field
			// keeps its value.
			Log.i(TAG, "no " + CONFIG_FILE + ", defaults kept");
		}
	}

	public void readConfiguration(InputStream in) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, this);
		} catch (ParserConfigurationException e) {
			Log.e(TAG, "readConfiguration failed", e);
		} catch (SAXException e) {
			Log.e(TAG, "readConfiguration failed", e);
		} catch (IOException e) {
			Log.e(TAG, "readConfiguration failed", e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		mValue.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node over several calls, so the pieces are appended, not
		// assigned.
		mValue.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = mValue.toString().trim();
		if (GaApp.debug) Log.i(TAG, qName + " : " + value);

		// Names are matched on qName and are case-sensitive; unknown names are ignored.
		// parseBoolean gives true only for "true" in any letter case, so "yes" or "1" sets false.
		if (qName.equals("keepScreenOn")) GaApp.keepScreenOn = Boolean.parseBoolean(value);
		else if (qName.equals("addShortcut")) GaApp.addShortcut = Boolean.parseBoolean(value);
		else if (qName.equals("FlurryAPIKey")) GaApp.FlurryAPIKey = value;
		else if (qName.equals("TapjoyAppID")) GaApp.TapjoyAppID = value;
		else if (qName.equals("TapjoySecretKey")) GaApp.TapjoySecretKey = value;
		else if (qName.equals("ChartboostAppID")) GaApp.ChartboostAppID = value;
		else if (qName.equals("ChartboostAppSignature")) GaApp.ChartboostAppSignature = value;
		else if (qName.equals("AdFonicUse")) GaApp.AdFonicUse = Boolean.parseBoolean(value);
	}
}
