/*
 * Checks that starting the context from auth-tree.xml fills SERVICE_AUTH with a tree of codes, and
 * that running refresh() again adds no rows. It also checks that ServiceAuthListener rejects two
 * operations with the same code and a @Service whose name and desc arrays differ in length. The
 * rows() helper reads the table through the "__SdcDataSource__" component.
 */
package com.altedex.core3.biz.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.altedex.core3.context.SdcContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServiceAuthListenerTest {

	private SdcContext context;

	@Before
	public void start() {
		context = new SdcContext("classpath:auth-tree.xml");
	}

	@After
	public void close() {
		context.close();
	}

	@Test
	public void startWritesTheAuthTree() throws Exception {
		Map<String, String> rows = rows();
		// Each level appends two digits to its parent's ID: sys is 01, sys.user is 0101, role is
		// 010101 and grant is 01010101, while add, the second child of 0101, is 010102. HAS_CHILD
		// is 1 only for rows that have children.
		assertEquals(5, rows.size());
		assertEquals("01,,System,1", rows.get("sys"));
		assertEquals("0101,01,Users,1", rows.get("sys.user"));
		assertEquals("010101,0101,Roles,1", rows.get("sys.user.role"));
		assertEquals("01010101,010101,Grant roles,0", rows.get("sys.user.role.grant"));
		assertEquals("010102,0101,Add users,0", rows.get("sys.user.add"));

		// Refreshing the listener the container already holds must leave the row count at five, so
		// writing the tree again creates no duplicates.
		context.getSdcContainer().getComponent(ServiceAuthListener.class).refresh();
		assertEquals(5, rows().size());
	}

	@Test
	public void listenerRefusesDuplicateCodesAndNameDescMismatch() {
		try {
			// Both methods in DuplicateService use @Operation("same"), which produces the code
			// dup.x.same twice.
			listener("com.altedex.core3.biz.authority.dup").refresh();
			fail();
		} catch (ServiceAuthException e) {
			assertEquals("@Operation value 'dup.x.same' is already used.", e.getMessage());
		}
		try {
			listener("com.altedex.core3.biz.authority.mismatch").refresh();
			fail();
		} catch (IllegalArgumentException e) {
			// name() and desc() differ in length
		}
	}

	/**
	 * The listener is created outside the container and only autowired by it; the package to scan
	 * is set after autowiring and before refresh().
	 */
	private ServiceAuthListener listener(String packages) {
		ServiceAuthListener listener = new ServiceAuthListener();
		context.getSdcContainer().autowireBean(listener);
		listener.setPackages(packages);
		return listener;
	}

	private Map<String, String> rows() throws Exception {
		Map<String, String> rows = new HashMap<String, String>();
		// Keys the rows by CODE, with the value "ID,PARENT_ID,NAME,HAS_CHILD".
		try (Connection con = ((DataSource) context.getComponent("__SdcDataSource__")).getConnection()) {
			ResultSet rs = con.createStatement().executeQuery("SELECT ID, CODE, PARENT_ID, NAME, HAS_CHILD FROM SERVICE_AUTH");
			while (rs.next()) {
				rows.put(rs.getString(2), rs.getString(1) + "," + rs.getString(3) + "," + rs.getString(4) + "," + rs.getString(5));
			}
		}
		return rows;
	}
}
