/*
 * Walks through the settings objects once and prints each result. It shows a connection's flags
 * mapped to referral, dereference and scope, a password before and after a serialization round
 * trip, most-recently-used history lists, one preference colour, and JDBC column metadata built
 * from field names.
 */
package example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSetMetaData;
import java.util.Arrays;

import com.britefen.connectionpreferences.ConnectionPreferences;
import com.britefen.jdbcldap.util.ObjRsMetaData;
import com.britefen.preferences.Preferences;
import com.britefen.wizarddos.ConnectionDO;

/** One run through 002_com's settings objects. */
public class BrowserSettingsExample {

	public static void main(String[] args) throws Exception {
		// A connection's settings and how its flags map to LDAP referral, dereference and scope values.
		ConnectionDO connection = new ConnectionDO("local", "127.0.0.1", "dc=example,dc=com", "389", "3",
				"cn=admin", null, "1000", "30", "(objectclass=*)");
		connection.setAuthReferrals(true);
		connection.setAlways(true);
		connection.setOnelevelSearch(true);
		System.out.println("connection " + connection.getConnectionName() + ": referral=" + connection.getReferral()
				+ " dereference=" + connection.getDereference() + " scope=" + connection.getSearchScope());

		// The password goes through 006_internal's Crypt when it is to be saved.
		connection.setSavePassword(true);
		connection.setPassword("secret");
		// Serializing and reading the object back shows which of its fields survive.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(connection);
		ConnectionDO reloaded = (ConnectionDO) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		System.out.println("password now: " + connection.getPassword() + ", after save and load: "
				+ reloaded.getPassword());

		// Most-recently-used lists: newest first, a repeat moves to the front, five at most.
		ConnectionPreferences history = new ConnectionPreferences();
		// Seven entries with "o=c" twice and a limit of five give [o=c, o=f, o=e, o=d, o=b]: "o=a"
		// drops off and the repeat moves to the front.
		for (String base : new String[] {"o=a", "o=b", "o=c", "o=d", "o=e", "o=f", "o=c"}) {
			history.addToSearchBase(base);
		}
		// The repeated match-all filter is not deduplicated, so this prints [(objectclass=*),
		// (cn=x), (objectclass=*)].
		history.addToFilter("(objectclass=*)");
		history.addToFilter("(cn=x)");
		history.addToFilter("(objectclass=*)");
		System.out.println("search bases: " + Arrays.toString(history.getSearchBase()));
		System.out.println("filters: " + Arrays.toString(history.getFitler()));

		System.out.println("operational attribute colour: " + new Preferences().attributeColorArray[3]);

		// Result-set metadata from field names.
		ResultSetMetaData meta = new ObjRsMetaData(new String[] {"cn", "mail", "telephoneNumber"});
		// JDBC columns are numbered from 1, so the loop runs up to and including getColumnCount().
		for (int column = 1; column <= meta.getColumnCount(); column++) {
			System.out.println("column " + column + ": " + meta.getColumnLabel(column) + " "
					+ meta.getColumnTypeName(column) + " (" + meta.getColumnClassName(column) + ")");
		}
	}
}
