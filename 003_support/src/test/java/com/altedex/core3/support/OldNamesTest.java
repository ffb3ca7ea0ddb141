/*
 * Checks that the support classes under com.altedex.core3.support still work: Ant-style path
 * matching, argument assertions that throw IllegalArgumentException with the given message,
 * writing a BLOB and a CLOB through SqlLobValue into an in-memory H2 table, and reading a
 * classpath resource.
 */
package com.altedex.core3.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedex.core3.support.dao.lob.SqlLobValue;
import com.altedex.core3.support.io.DefaultResourceLoader;
import com.altedex.core3.support.util.AntPathMatcher;
import com.altedex.core3.support.util.Assert;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.Test;

public class OldNamesTest {

	@Test
	public void antPathMatcherMatchesAntStylePaths() {
		AntPathMatcher matcher = new AntPathMatcher();
		// "**" spans any number of directories (a/b here) and "*.java" matches within the last
		// segment; the prefix must still be "com".
		assertTrue(matcher.match("com/**/*.java", "com/a/b/X.java"));
		assertFalse(matcher.match("com/**/*.java", "org/X.java"));
	}

	@Test
	public void assertThrowsWithTheGivenMessage() {
		// Passing checks return without throwing; the message is used only on failure.
		Assert.notNull("x", "unused");
		Assert.isTrue(true, "unused");
		try {
			// The message given becomes the exception message exactly.
			Assert.notNull(null, "value must not be null");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("value must not be null", e.getMessage());
		}
		try {
			Assert.isTrue(false, "must be true");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("must be true", e.getMessage());
		}
	}

	@Test
	public void sqlLobValueWritesBlobAndClob() throws Exception {
		byte[] bytes = { 1, 2, 3, 4 };
		// The in-memory database lives only while this connection is open, so the table is created
		// on it.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:lob")) {
			con.createStatement().execute("CREATE TABLE doc (data BLOB, text CLOB)");
			PreparedStatement ps = con.prepareStatement("INSERT INTO doc VALUES (?, ?)");
			SqlLobValue blob = new SqlLobValue(bytes);
			SqlLobValue clob = new SqlLobValue("some long text");
			// The fourth argument, the type name, is passed as null.
			blob.setTypeValue(ps, 1, Types.BLOB, null);
			clob.setTypeValue(ps, 2, Types.CLOB, null);
			ps.executeUpdate();
			// cleanup comes after executeUpdate, since the values are needed until the statement
			// has run.
			blob.cleanup();
			clob.cleanup();
			ResultSet rs = con.createStatement().executeQuery("SELECT data, text FROM doc");
			assertTrue(rs.next());
			assertArrayEquals(bytes, rs.getBytes(1));
			assertEquals("some long text", rs.getString(2));
		}
	}

	@Test
	public void defaultResourceLoaderReadsClasspathResource() throws Exception {
		// The "classpath:" prefix resolves greeting.txt from the test classpath.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new DefaultResourceLoader()
				.getResource("classpath:greeting.txt").getInputStream(), StandardCharsets.UTF_8))) {
			assertEquals("old names still load", reader.readLine());
		}
	}
}
