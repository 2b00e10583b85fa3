package com.welrolio.util;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLUtil {

    /**
     * 将 SQLException 及其链上的所有异常输出到指定的流中
     *
     * @param se  the exception to print
     * @param ps  the target stream
     */
    public static void printSQLException(SQLException se, PrintStream ps) {
        // Holding the lock keeps a whole exception chain together on a shared stream.
        synchronized (ps) {
	    	// Follows getNextException until null, one line per chained exception.
	    	while (se != null) {
	    		ps.print("JDBC Exception encountered: " + se);
				ps.print('\t');
				ps.print("SQL state string: " + se.getSQLState());
				ps.print('\t');
				ps.print("Database specific error code: " + se.getErrorCode());
				ps.print('\n');
				se = se.getNextException();
	    	}
		}
	}

    /**
     *检查连接是否已经断开
     * @param conn Connection
     * @return boolean
     */
    public static boolean ensureConnection(Connection conn) {
        // A null connection counts as broken.
        if(conn == null) {
            return false;
        }
        try {
            // Being able to create a statement is taken as proof the connection is alive; a
            // failure on close is ignored.
            Statement stmt = conn.createStatement();
            try {
                stmt.close();
                stmt = null;
            } catch(SQLException ex) {
                stmt = null;
            }
            return true;
        } catch(SQLException ex) {
            return false;
        }
    }

    /**
     * Method closeConnection.
     *
     * @param connection  the connection to close, may be null
     */
    public static void closeConnection(Connection connection) {
        // Close failures are swallowed so cleanup code never throws.
        if(connection != null) {
            try
            {
                connection.close();
            }
            catch(SQLException e)
            {
            }
        }
    }

	/**
     * Method closeStatement.
     *
     * @param stmt  the statement to close, may be null
     */
    public static void closeStatement(Statement stmt) {
        if(stmt != null) {
            try
            {
                stmt.close();
            }
            catch(SQLException ex)
            {
            }
        }
    }

    /**
     * Method closeAll.
     *
     * @param connection  the connection to close, may be null
     * @param statement   the statement to close, may be null
     */
    public static void closeAll(Connection connection, Statement statement) {
        // The statement is closed before its connection; errors on either are ignored.
        if(statement != null) {
            try
            {
                statement.close();
            }
            catch(SQLException e)
            {
            }
        }
        if(connection != null) {
            closeConnection(connection);
        }
    }
    
    /**
     * Method getColumn.
     *
     * @param rs       the result set
     * @param colName  the column name
     * @return String
     * @exception SQLException if an error occurs.
     */
    public static String getColumn(ResultSet rs, String colName)
            throws SQLException {
        // SQL NULL stays null, and other values lose their surrounding whitespace, such as the
        // padding on CHAR columns.
        String v = rs.getString(colName);
        return v == null ? null : v.trim();
    }

    /**
     * Method getColumn.
     *
     * @param rs        the result set
     * @param colIndex  the column index
     * @return String
     * @exception SQLException if an error occurs.
     */
    public static String getColumn(ResultSet rs, int colIndex)
            throws SQLException {
        String v = rs.getString(colIndex);
        return v == null ? null : v.trim();
    }

    /**
     * Method getColumnObject.
     *
     * @param rs       the result set
     * @param colName  the column name
     * @return Object
     * @exception SQLException if an error occurs.
     */
    public static Object getColumnObject(ResultSet rs, String colName)
            throws SQLException {
        Object o = rs.getObject(colName);
        // wasNull must be checked right after the get, before any other column is read.
        if (rs.wasNull()) {
            return null;
        }
        return o;
    }

    /**
     * Method getColumnObject.
     *
     * @param rs        the result set
     * @param colIndex  the column index
     * @return Object
     * @exception SQLException if an error occurs.
     */
    public static Object getColumnObject(ResultSet rs, int colIndex)
            throws SQLException {
        Object o = rs.getObject(colIndex);
        if (rs.wasNull()) {
            return null;
        }
        return o;
    }
    
    /**
     * 遍历所有的结果集，避免由于结果集没有遍历造成的资源泄露
     * @param stmt 生成结果集的Statement
     * @return 如果有结果集则返回第一个结果集，否则返回Null
     * @throws SQLException
     */
    public static ResultSet getResultSet(Statement stmt) 
    	throws SQLException {
    	ResultSet rs = null;
    	boolean results = true;
    	int rows = 0;
    	// The current result comes first; getMoreResults would close it.
    	rs = stmt.getResultSet();
    	if (rs != null) {
    		return rs;
    	}
    	do {
    		results = stmt.getMoreResults();
    		// An update count of -1 with no result set means the results are used up.
    		rows = stmt.getUpdateCount();
    		if (results) {
    			rs = stmt.getResultSet();
    			return rs;
    		}
    	} while (rows != -1);
    	return null;
    }
    
}
