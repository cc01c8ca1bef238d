/*
 * Checks that ObjRsMetaData names its columns from the given field names, starting at 1.
 */
package com.britefen.jdbcldap.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.ResultSetMetaData;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class ObjRsMetaDataTest {

	@Test
	void columnsAreTheFieldNamesFromOne() throws Exception {
		ResultSetMetaData meta = new ObjRsMetaData(new String[] {"cn", "mail"});
		assertEquals(2, meta.getColumnCount());
		assertEquals("cn", meta.getColumnName(1));
		assertEquals("mail", meta.getColumnLabel(2));
		assertEquals(Types.VARCHAR, meta.getColumnType(2));
		// A null field array counts as zero columns rather than failing.
		assertEquals(0, new ObjRsMetaData(null).getColumnCount());
		assertEquals(meta, meta.unwrap(ObjRsMetaData.class));
	}
}
