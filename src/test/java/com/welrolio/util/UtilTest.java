/*
 * Checks the util helpers case by case: an insertion-ordered map through put, clone, putAll,
 * serialization and iterator removal; string, array and enum helpers; SVVD code formatting; UIF
 * date and weight conversions; MD5; printing to a stream; and a time-out watcher running on its
 * own thread.
 */
package com.welrolio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class UtilTest {

	@Test
	public void orderedMapKeepsInsertionOrder() throws Exception {
		OrderedMap map = new OrderedMap();
		map.put("b", 1);
		map.put("a", 2);
		map.put("c", 3);
		// Putting an existing key replaces its value but keeps its first position, so b stays
		// ahead of c.
		map.put("b", 4);
		map.remove("a");
		assertEquals(Arrays.asList("b", "c"), new ArrayList<Object>(map.keySet()));
		assertEquals(4, map.get("b"));
		assertFalse(map.containsKey("a"));

		OrderedMap copy = (OrderedMap) map.clone();
		copy.put("a", 5);
		assertFalse(map.containsKey("a"));
		OrderedMap all = new OrderedMap();
		all.put("z", 0);
		all.putAll((java.util.Map) copy);
		assertEquals(Arrays.asList("z", "b", "c", "a"), new ArrayList<Object>(all.keySet()));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(all);
		OrderedMap read = (OrderedMap) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(new ArrayList<Object>(all.keySet()), new ArrayList<Object>(read.keySet()));
		assertEquals(5, read.get("a"));
		// Removing through the key iterator removes the mapping too, so z is gone and three keys
		// remain.
		Iterator<?> keys = read.keySet().iterator();
		keys.next();
		keys.remove();
		assertNull(read.get("z"));
		assertEquals(3, read.size());

		// A plain HashMap is refused by putAll even when it is empty.
		try {
			map.putAll(new HashMap<Object, Object>());
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void stringHelpers() {
		// parseBoolean trims, understands words such as "yes" and "f", and falls back to the
		// default for anything else.
		assertTrue(StringUtil.parseBoolean(" yes ", false));
		assertFalse(StringUtil.parseBoolean("f", true));
		assertTrue(StringUtil.parseBoolean("maybe", true));
		assertEquals("", StringUtil.trim(null));
		assertTrue(StringUtil.isNullOrEmpty("  "));
		assertTrue(StringUtil.isDigit("0123"));
		assertFalse(StringUtil.isDigit("1.5"));
		// Any of the separators splits, and the empty piece between adjacent separators is
		// dropped.
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.split("a,,b;c", new String[] { ",", ";" }));
		assertArrayEquals(new String[] { "1", "2" }, StringUtil.split("1,x,2", ",", new StringUtil.Validator() {
			public boolean vaildate(Object element) {
				return StringUtil.isDigit((String) element);
			}
		}));
		// Replacement runs left to right without overlap: "aaa" becomes "ba" and "aa" becomes "b".
		assertEquals("ba-b", StringUtil.replaceAll("aaa-aa", "aa", "b"));
	}

	@Test
	public void arrayAndEnumLookups() {
		Object[] objects = { "a", null, "b" };
		// A new String equal to "b" is found, so the lookup compares with equals, not identity; a
		// null element can be searched for too.
		assertEquals(2, ArraysUtil.indexOfArray(objects, new String("b")));
		assertTrue(ArraysUtil.inArray(objects, null));
		assertEquals(ArraysUtil.NOT_FOND, ArraysUtil.indexOfArray(objects, "c"));
		assertTrue(ArraysUtil.inArray(new char[] { '+', '-' }, '-'));
		assertFalse(ArraysUtil.inArray(new char[] { '+', '-' }, '*'));
		Object[] sorted = { "c", "a", "b" };
		ArraysUtil.sort(sorted, null);
		assertArrayEquals(new Object[] { "a", "b", "c" }, sorted);
		ArraysUtil.sort(sorted, Collections.reverseOrder());
		assertArrayEquals(new Object[] { "c", "b", "a" }, sorted);

		assertEquals(7, EnumUtils.allOf(TimeUnit.class).size());
		EnumUtils.EnumFilter<TimeUnit> byName = new EnumUtils.EnumFilter<TimeUnit>() {
			public boolean isEqual(TimeUnit candidate, Object source) {
				return candidate.name().equalsIgnoreCase((String) source);
			}
		};
		assertSame(TimeUnit.SECONDS, EnumUtils.identify(TimeUnit.class, "seconds", byName));
		assertNull(EnumUtils.identify(TimeUnit.class, "weeks", byName));
	}

	@Test
	public void svvdCodes() {
		assertEquals("SVC-55E029-6", SVVDUtil.normalizeSVVD("svc 55e029-6"));
		assertEquals("EXP1-CUX655WS-", SVVDUtil.normalizeSVVD(" EXP1 CUX655WS- "));
		// The code is split at the slash and at the first hyphen, and the later hyphen is dropped,
		// so "0000-002" becomes "0000002".
		assertArrayEquals(new String[] { "WLG", "STM2", "0000002" }, SVVDUtil.splitSVVD("WLG/STM2-0000-002"));
		assertNull(SVVDUtil.normalizeSVVD(null));
		// Parts are trimmed and joined with a null part skipped, while a blank first part empties
		// the whole result.
		assertEquals("SVC55E029", UIFTools.ConnectSVVD(" SVC", "55E", "029 ", null));
		assertEquals("", UIFTools.ConnectSVVD(" ", "55E", "029", "E"));
	}

	@Test
	public void uifFormats() {
		assertEquals("WEB0123", UIFTools.convert2ExternalUUID("0123"));
		assertTrue(UIFTools.GetNowDate().matches("\\d{12}"));
		// The result is month, day, year, hour and minute with seconds dropped: "2024-03-07
		// 14:05:59" gives 03, 07, 2024, 14, 05; a string too short for that gives an empty string.
		assertEquals("030720241405", UIFTools.FormatDate(" 2024-03-07 14:05:59 "));
		assertEquals("", UIFTools.FormatDate("2024-03"));
		String medium = DateFormat.getDateInstance().format(new GregorianCalendar(2024, 2, 7).getTime());
		// FormatDate2 reads the platform's default date format and gives the same twelve-digit
		// shape, with 0000 for the missing time.
		assertEquals("030720240000", UIFTools.FormatDate2(medium));
		assertEquals("", UIFTools.FormatDate2("not a date"));
		UIFTools.HasTran();
		assertEquals("1", UIFTools.GetTran());
	}

	@Test
	public void weightsConvertedToKilograms() {
		UIFTools tools = new UIFTools();
		// Pounds are multiplied by 0.453592 and rounded to three decimals: 1000 gives 453.592, and
		// 1 gives 0.4536 rounded up to 0.454. Kilograms and a null unit pass the trimmed value
		// through.
		assertEquals("453.592", tools.ConvertWeight("1000", "LBS"));
		assertEquals("0.454", tools.ConvertWeight(" 1 ", "lb"));
		assertEquals("12.5", tools.ConvertWeight("12.5", "kgs"));
		assertEquals("7", tools.ConvertWeight("7 ", "KG"));
		assertEquals("7", tools.ConvertWeight("7", null));
		// Empty, null or non-numeric weights give an empty string whatever the unit, and so does
		// an unknown unit.
		assertEquals("", tools.ConvertWeight("", "LBS"));
		assertEquals("", tools.ConvertWeight(null, "KGS"));
		assertEquals("", tools.ConvertWeight("abc", "LBS"));
		assertEquals("", tools.ConvertWeight("abc", "KGS"));
		assertEquals("", tools.ConvertWeight("5", "TONS"));
	}

	@Test
	public void md5Digest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5Hex("abc"));
	}

	@Test
	public void diagnosticsToStream() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out, true);
		CommonUtil.printMessage("hello", ps);
		CommonUtil.printException(new IllegalStateException("boom"), ps);
		assertTrue(out.toString().startsWith("hello" + System.lineSeparator()
				+ "java.lang.IllegalStateException: boom"));
	}

	private static class CountingHook extends TimeOutHook {
		final AtomicInteger timeOuts = new AtomicInteger();
		CountingHook() {
			super(10, 300);
		}
		protected void timeOut() {
			timeOuts.incrementAndGet();
		}
	}

	@Test(timeout = 20000)
	public void timeOutHookWatchesFromItsOwnThread() throws Exception {
		CountingHook quick = new CountingHook();
		quick.reset();
		long started = System.currentTimeMillis();
		quick.start();
		assertTrue(System.currentTimeMillis() - started < 150);
		Thread.sleep(50);
		// Ended after 50 ms the watcher finishes with no time-out; with the same settings, ending
		// it after 1500 ms gives at least one.
		quick.done();
		quick.join(5000);
		assertFalse(quick.isAlive());
		assertEquals(0, quick.timeOuts.get());

		CountingHook slow = new CountingHook();
		slow.reset();
		slow.start();
		Thread.sleep(1500);
		slow.done();
		slow.join(5000);
		assertTrue(slow.timeOuts.get() >= 1);
	}

}
