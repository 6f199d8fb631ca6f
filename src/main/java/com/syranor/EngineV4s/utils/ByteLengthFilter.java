/*
 * Works out the text the edit would leave behind and passes the input through unchanged when it
 * fits. Otherwise it keeps the longest run of whole code points that still fits.
 */
package com.syranor.EngineV4s.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the whole text within _maxByte bytes, counted in the default charset that
 * GaIME.IME_GETTEXT encodes with. Input is cut at whole characters, so a Korean syllable (3 bytes)
 * is never split.
 */
public class ByteLengthFilter implements InputFilter {
	/**
	 * Zero by default, so no input is accepted until setMaxByte is called.
	 */
	public int _maxByte = 0;

	public void setMaxByte(int maxByte) {
		_maxByte = maxByte;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		// E.g. with a maximum of 10 and 7 bytes kept, room is 3, so typing two Korean syllables (6
		// bytes) keeps only the first.
		int room = _maxByte - kept.getBytes().length;
		String input = source.subSequence(start, end).toString();
		if (input.getBytes().length <= room) {
			// null tells the framework to accept the source exactly as typed.
			return null;
		}

		int cut = 0;
		while (cut < input.length()) {
			int next = cut + Character.charCount(input.codePointAt(cut));
			room -= input.substring(cut, next).getBytes().length;
			if (room < 0) break;
			cut = next;
		}
		return input.substring(0, cut);
	}
}
