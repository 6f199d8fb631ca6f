/*
 * Drives the engine's text field GaIME under Robolectric after Game.start(), taking the field that
 * GaApp.mImeEditText then holds. The tests check how IME_OPEN's mode flags choose the input type
 * and how its byte limit trims typed text. They also check how back, enter, Done and IME_CLOSE end
 * input, as IME_UPDATE reports it.
 */
package com.syranor.EngineV4s.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.syranor.CrimsonHeart2_KR.Game;
import com.syranor.EngineV4s.GaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaIMETest {
	GaIME ime;

	@Before
	public void setUp() {
		Game.start();
		ime = GaApp.mImeEditText;
	}

	/**
	 * Sends only an ACTION_UP event, and sends it through dispatchKeyEventPreIme, so the field
	 * sees the key before the soft keyboard does.
	 */
	static void key(GaIME ime, int code) {
		ime.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void textModeEditsAndBackCloses() {
		// In text mode IME_OPEN answers false and the soft keyboard becomes visible.
		assertFalse(ime.IME_OPEN(GaIME.IME_MODE__TEXT, "ab".getBytes(), 6));
		assertTrue(shadowOf(ime.imm).isSoftInputVisible());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, ime.getInputType());
		assertEquals("ab", new String(ime.IME_GETTEXT(6)));
		// A second read with no edit in between gives null.
		assertNull(ime.IME_GETTEXT(6));
		ime.getText().append("cdefgh");
		// The limit of 6 bytes keeps 6 of the 8 one-byte characters in "abcdefgh" and drops "gh".
		assertEquals("abcdef", new String(ime.IME_GETTEXT(6)));
		ime.IME_SETTEXT("xyz12");
		assertEquals("xyz12", ime.getText().toString());
		// The cursor is clamped to 0..length: 9 becomes 5 for the five characters of "xyz12", and
		// -2 becomes 0.
		ime.IME_SetCursor(9);
		assertEquals(5, ime.IME_GetCursor());
		ime.IME_SetCursor(-2);
		assertEquals(0, ime.IME_GetCursor());
		ime.getText().append("9");
		assertTrue(ime.IME_UPDATE());
		// Back drops the "9" appended after IME_SETTEXT. The first IME_UPDATE afterwards answers
		// false, and the one after that answers true.
		key(ime, KeyEvent.KEYCODE_BACK);
		assertEquals("xyz12", ime.getText().toString());
		assertFalse(ime.IME_UPDATE());
		assertTrue(ime.IME_UPDATE());
	}

	@Test
	public void doneEnterAndCloseEndInput() {
		ime.IME_OPEN(GaIME.IME_MODE__NUMBER, "7".getBytes(), 4);
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, ime.getInputType());
		// Done in number mode ends input the same way back does: one false, then true.
		ime.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(ime.IME_UPDATE());
		assertTrue(ime.IME_UPDATE());

		ime.IME_OPEN(GaIME.IME_MODE__TEXT | GaIME.IME_MODE__MULTILINE, "".getBytes(), 4);
		// Enter ends input even when the multiline flag is set.
		key(ime, KeyEvent.KEYCODE_ENTER);
		assertFalse(ime.IME_UPDATE());

		ime.IME_OPEN(GaIME.IME_MODE__TEXT | GaIME.IME_MODE__ENCRYPTION, "pw".getBytes(), 8);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, ime.getInputType());
		assertEquals("pw", new String(ime.IME_GETTEXT(8)));
		// IME_CLOSE hides the keyboard, and the next IME_UPDATE is true with no false before it.
		ime.IME_CLOSE();
		assertFalse(shadowOf(ime.imm).isSoftInputVisible());
		assertTrue(ime.IME_UPDATE());
	}

	@Test
	public void byteLimitCutsAtWholeKoreanSyllables() {
		// With a limit of 6, and 3 bytes per syllable as the final 6-byte "다가" shows: "a"+"b"+"가"
		// makes 5, so "나" is cut. Putting "다" over "a" would make 7, so "다" is dropped and only
		// the removal stays. Over "b" it makes exactly 6 and fits.
		ime.IME_OPEN(GaIME.IME_MODE__TEXT, "a".getBytes(), 6);
		ime.getText().append("b가나");
		assertEquals("ab가", ime.getText().toString());
		ime.getText().replace(0, 1, "다");
		assertEquals("b가", ime.getText().toString());
		ime.getText().replace(0, 1, "다");
		assertEquals("다가", ime.getText().toString());
		assertEquals(6, ime.IME_GETTEXT(6).length);
	}
}
