/*
 * Runs SQLUtil against an in-memory HSQLDB database: results from a procedure call and a plain
 * query, columns by index or name, closing, and printing of chained SQL exceptions.
 */
package com.welrolio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

public class SQLUtilTest {

	@Test
	public void resultSetAfterUpdateCountAndColumns() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:hsqldb:mem:sqlutil", "SA", "");
		Statement stmt = conn.createStatement();
		stmt.execute("CREATE TABLE ORDERS (ID INT, CODE CHAR(5), NOTE VARCHAR(10))");
		stmt.execute("INSERT INTO ORDERS VALUES (1, 'AB', NULL)");
		stmt.execute("CREATE PROCEDURE LIST_ORDERS() READS SQL DATA DYNAMIC RESULT SETS 1 BEGIN ATOMIC "
				+ "DECLARE R CURSOR WITH RETURN FOR SELECT * FROM ORDERS; OPEN R; END");
		assertTrue(SQLUtil.ensureConnection(conn));

		// The call with a dynamic result set makes execute return false, so getResultSet is
		// expected to move on to the procedure's cursor rather than give up.
		assertFalse(stmt.execute("CALL LIST_ORDERS()"));
		ResultSet rs = SQLUtil.getResultSet(stmt);
		assertTrue(rs.next());
		assertEquals("AB", SQLUtil.getColumn(rs, "CODE"));
		assertEquals(1, SQLUtil.getColumnObject(rs, 1));
		// The NULL NOTE column comes back as null from both the string and the object getter.
		assertNull(SQLUtil.getColumn(rs, 3));
		assertNull(SQLUtil.getColumnObject(rs, "NOTE"));

		assertTrue(stmt.execute("SELECT CODE FROM ORDERS"));
		rs = SQLUtil.getResultSet(stmt);
		assertTrue(rs.next());
		assertEquals("AB", SQLUtil.getColumn(rs, 1));

		SQLUtil.closeAll(conn, stmt);
		assertFalse(SQLUtil.ensureConnection(conn));
	}

	@Test
	public void everyChainedExceptionPrinted() {
		SQLException first = new SQLException("first", "S1", 1);
		first.setNextException(new SQLException("second", "S2", 2));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each exception in the chain gives one line, and the second line carries its message, SQL
		// state and error code.
		SQLUtil.printSQLException(first, new PrintStream(out, true));
		String[] lines = out.toString().split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[1].contains("second") && lines[1].contains("S2") && lines[1].contains(": 2"));
	}

}
