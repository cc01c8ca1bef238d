/*
 * Holds the settings of one directory connection as a serializable, cloneable bean: host, port,
 * base and bind DNs, filter, limits, referral, dereference and scope flags, and export options.
 * getReferral, getDereference and getSearchScope turn groups of boolean flags into single values.
 * The password lives in three fields: a transient plain value, a serialized encrypted copy and a
 * transient decrypted cache, linked through setPassword, setSavedPassword and getSavedPassword.
 * Encryption happens only when savePassword is already true at the time setPassword runs, so
 * callers set that flag first. Equality and hashing use connectionName alone, ignoring case.
 */
package com.britefen.wizarddos;

import com.ibm.rational.common.core.internal.crypto.Crypt;

import java.io.Serializable;

public class ConnectionDO implements Serializable, Cloneable {
	/**
	 * Kept fixed so that earlier serialized instances still load after compatible field changes;
	 * changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 2778982912904129686L;

	/**
	 * Sole key for equals and hashCode. Fields are public, so code may write them directly and
	 * bypass the setters; only setPassword routes a password through encryption.
	 */
	public String connectionName;

	public String hostName;

	public String baseDn;

	public String port;

	public String protocol;

	public String bindDN;

	/**
	 * Plain password as given; transient, so it is null after deserialization and only
	 * savedPassword survives. The constructors write it directly without encrypting.
	 */
	private transient String password;

	/**
	 * Cache of the decrypted savedPassword, filled on the first getSavedPassword call and reset to
	 * null whenever setSavedPassword stores a new encrypted value.
	 */
	private transient String decryptedPassword;

	/**
	 * Encrypted form from Crypt.encryptPassword; the only one of the three password fields that is
	 * serialized.
	 */
	private String savedPassword;

	public String entryCountLimit;

	public String timeout;

	public String filter;

	public boolean ssl;

	public boolean savePassword;

	public boolean enableReferals;

	public boolean connectNow;

	public boolean never;

	public boolean searching;

	public boolean finding;

	public boolean always;

	public boolean anonymousAuthentication;

	public boolean simpleAuthentication;

	public boolean rebingReferrals;

	public boolean anonymousReferrals;

	public boolean authReferrals;

	public boolean bindReferrals;

	public boolean baseSearch;

	public boolean onelevelSearch;

	public boolean subTreeSearch;

	/**
	 * Held by reference: setSearchAttributes and clone both share the same array rather than
	 * copying it.
	 */
	public String[] searchAttributes;

	public String exportFileName;

	public boolean allUserAttributes;

	public boolean operationalAttributes;

	public boolean replaceFile;

	public boolean exportDN;

	/**
	 * Stays 0 unless setBatchSize is called; no constructor sets it.
	 */
	public int batchSize;
	

	public boolean isBaseSearch() {
		return baseSearch;
	}

	public void setBaseSearch(boolean baseSearch) {
		this.baseSearch = baseSearch;
	}

	public boolean isOnelevelSearch() {
		return onelevelSearch;
	}

	public void setOnelevelSearch(boolean onelevelSearch) {
		this.onelevelSearch = onelevelSearch;
	}

	public boolean isSubTreeSearch() {
		return subTreeSearch;
	}

	public void setSubTreeSearch(boolean subTreeSearch) {
		this.subTreeSearch = subTreeSearch;
	}

	/**
	 * Fullest constructor; like the others it stores password without encrypting it, so
	 * savedPassword stays null until setPassword runs. Scope flags, export fields and batchSize
	 * keep their defaults, so getSearchScope returns 2.
	 */
	public ConnectionDO(String connectionName, String hostName, String baseDn,
			String port, String protocol, String bindDN, String password,
			String entryCountLimit, String timeout, String filter,
			boolean ssl, boolean savePassword, boolean enableReferals,
			boolean connectNow, boolean never, boolean searching,
			boolean finding, boolean always, boolean anonymousAuthentication,
			boolean simpleAuthentication, boolean rebingReferrals,
			boolean anonymousReferrals, boolean authReferrals, boolean bindReferrals) {
		super();
		this.connectionName = connectionName;
		this.hostName = hostName;
		this.baseDn = baseDn;
		this.port = port;
		this.protocol = protocol;
		this.bindDN = bindDN;
		this.password = password;
		this.entryCountLimit = entryCountLimit;
		this.timeout = timeout;
		this.filter = filter;
		this.ssl = ssl;
		this.savePassword = savePassword;
		this.enableReferals = enableReferals;
		this.connectNow = connectNow;
		this.never = never;
		this.searching = searching;
		this.finding = finding;
		this.always = always;
		this.anonymousAuthentication = anonymousAuthentication;
		this.simpleAuthentication = simpleAuthentication;
		this.rebingReferrals = rebingReferrals;
		this.anonymousReferrals = anonymousReferrals;
		this.authReferrals = authReferrals;
		this.bindReferrals = bindReferrals;
	}
	

	public boolean isRebingReferrals() {
		return rebingReferrals;
	}

	public void setRebingReferrals(boolean rebingReferrals) {
		this.rebingReferrals = rebingReferrals;
	}

	public boolean isAnonymousReferrals() {
		return anonymousReferrals;
	}

	public void setAnonymousReferrals(boolean anonymousReferrals) {
		this.anonymousReferrals = anonymousReferrals;
	}

	public boolean isAuthReferrals() {
		return authReferrals;
	}

	public void setAuthReferrals(boolean authReferrals) {
		this.authReferrals = authReferrals;
	}

	public boolean isBindReferrals() {
		return bindReferrals;
	}

	public void setBindReferrals(boolean bindReferrals) {
		this.bindReferrals = bindReferrals;
	}

	/**
	 * The four referral flags are left false, so getReferral returns "NO".
	 */
	public ConnectionDO(String connectionName, String hostName, String baseDn,
			String port, String protocol, String bindDN, String password,
			String entryCountLimit, String timeout, String filter,
			boolean ssl, boolean savePassword, boolean enableReferals,
			boolean connectNow, boolean never, boolean searching,
			boolean finding, boolean always, boolean anonymousAuthentication,
			boolean simpleAuthentication) {
		super();
		this.connectionName = connectionName;
		this.hostName = hostName;
		this.baseDn = baseDn;
		this.port = port;
		this.protocol = protocol;
		this.bindDN = bindDN;
		this.password = password;
		this.entryCountLimit = entryCountLimit;
		this.timeout = timeout;
		this.filter = filter;
		this.ssl = ssl;
		this.savePassword = savePassword;
		this.enableReferals = enableReferals;
		this.connectNow = connectNow;
		this.never = never;
		this.searching = searching;
		this.finding = finding;
		this.always = always;
		this.anonymousAuthentication = anonymousAuthentication;
		this.simpleAuthentication = simpleAuthentication;
	}

	/**
	 * never, searching, finding, always and the authentication and referral flags stay false, so
	 * getDereference returns 0 and getReferral returns "NO".
	 */
	public ConnectionDO(String connectionName, String hostName, String baseDn,
			String port, String protocol, String bindDN, String password,
			String entryCountLimit, String timeout, String filter,
			boolean ssl, boolean savePassword, boolean enableReferals,
			boolean connectNow) {
		super();
		this.connectionName = connectionName;
		this.hostName = hostName;
		this.baseDn = baseDn;
		this.port = port;
		this.protocol = protocol;
		this.bindDN = bindDN;
		this.password = password;
		this.entryCountLimit = entryCountLimit;
		this.timeout = timeout;
		this.filter = filter;
		this.ssl = ssl;
		this.savePassword = savePassword;
		this.enableReferals = enableReferals;
		this.connectNow = connectNow;
	}

	/**
	 * Leaves every field at its default: strings and searchAttributes null, booleans false,
	 * batchSize 0.
	 */
	public ConnectionDO() {
		super();
	}

	/**
	 * Every boolean flag stays false, including savePassword, so a later setPassword call will not
	 * encrypt unless setSavePassword(true) comes first.
	 */
	public ConnectionDO(String connectionName, String hostName, String baseDn,
			String port, String protocol, String bindDN, String password,
			String entryCountLimit, String timeout, String filter) {
		super();
		this.connectionName = connectionName;
		this.hostName = hostName;
		this.baseDn = baseDn;
		this.port = port;
		this.protocol = protocol;
		this.bindDN = bindDN;
		this.password = password;
		this.entryCountLimit = entryCountLimit;
		this.timeout = timeout;
		this.filter = filter;
	}

	public String getBaseDn() {
		return baseDn;
	}

	public void setBaseDn(String baseDn) {
		this.baseDn = baseDn;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * Goes through getSavedPassword, so it yields the decrypted stored value when savePassword is
	 * on and one exists, and the plain transient field otherwise.
	 */
	public String getPassword() {
		return this.getSavedPassword();
	}

	public void setPassword(String password) {
		// The plain value is kept first so that getPassword still has it when savePassword is off
		// and nothing gets encrypted. Call setSavePassword(true) before this for the value to be
		// encrypted and survive serialization.
		this.password = password;
		this.setSavedPassword(this.password);
	}

	public String getBindDN() {
		return bindDN;
	}

	public void setBindDN(String bindDN) {
		this.bindDN = bindDN;
	}

	public String getEntryCountLimit() {
		return entryCountLimit;
	}

	public void setEntryCountLimit(String entryCountLimit) {
		this.entryCountLimit = entryCountLimit;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public boolean isSsl() {
		return ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public boolean isEnableReferals() {
		return enableReferals;
	}

	public void setEnableReferals(boolean enableReferals) {
		this.enableReferals = enableReferals;
	}

	public boolean isConnectNow() {
		return connectNow;
	}

	public void setConnectNow(boolean connectNow) {
		this.connectNow = connectNow;
	}

	public boolean isNever() {
		return never;
	}

	public void setNever(boolean never) {
		this.never = never;
	}

	public boolean isSearching() {
		return searching;
	}

	public void setSearching(boolean searching) {
		this.searching = searching;
	}

	public boolean isFinding() {
		return finding;
	}

	public void setFinding(boolean finding) {
		this.finding = finding;
	}

	public boolean isAlways() {
		return always;
	}

	public void setAlways(boolean always) {
		this.always = always;
	}

	/**
	 * The authentication and referral flags stay false.
	 */
	public ConnectionDO(String connectionName, String hostName, String baseDn,
			String port, String protocol, String bindDN, String password,
			String entryCountLimit, String timeout, String filter,
			boolean ssl, boolean savePassword, boolean enableReferals,
			boolean connectNow, boolean never, boolean searching,
			boolean finding, boolean always) {
		super();
		this.connectionName = connectionName;
		this.hostName = hostName;
		this.baseDn = baseDn;
		this.port = port;
		this.protocol = protocol;
		this.bindDN = bindDN;
		this.password = password;
		this.entryCountLimit = entryCountLimit;
		this.timeout = timeout;
		this.filter = filter;
		this.ssl = ssl;
		this.savePassword = savePassword;
		this.enableReferals = enableReferals;
		this.connectNow = connectNow;
		this.never = never;
		this.searching = searching;
		this.finding = finding;
		this.always = always;
	}
	
	
	/**
	 * Checks the flags in a fixed priority, BIND, then AUTH, then REBIND, so bindReferrals and
	 * authReferrals both true give "BIND". anonymousReferrals and enableReferals are not
	 * consulted, and no flag set gives "NO".
	 */
	public String getReferral(){
		String referral = "NO";
		if (isBindReferrals()){
			referral = "BIND";
		} else if (isAuthReferrals()){
			referral = "AUTH";
		} else if (isRebingReferrals()){
			referral = "REBIND";
		} else {
			referral = "NO";
		}
		
		return referral;
	}
	
	/**
	 * Maps the flags to 0-3 with finding checked before always and searching, so finding and
	 * always both true give 2, and always with searching gives 3. The never flag is not read; no
	 * flag set gives 0.
	 */
	public int getDereference(){
		int dereference = 0;
		if (isFinding()){
			dereference = 2;
		} else if (isAlways()){			
			dereference = 3;			
		} else if (isSearching()){
			
			dereference = 1;
		} else {
			
			dereference = 0;
		}
		return dereference ; 
	}	
	
	
	public int getSearchScope(){
		// Starts at 2 so that no flag set gives the subtree value. Base wins over onelevel, so
		// both true give 0.
		int level = 2;
		if(isBaseSearch()){
			level = 0;
		} else if(isOnelevelSearch()){
			level = 1;
		} else if(isSubTreeSearch()){
			level = 2;
		}
		return level;
	}

	public boolean isAnonymousAuthentication() {
		return anonymousAuthentication;
	}

	public void setAnonymousAuthentication(boolean anonymousAuthentication) {
		this.anonymousAuthentication = anonymousAuthentication;
	}

	public boolean isSimpleAuthentication() {
		return simpleAuthentication;
	}

	public void setSimpleAuthentication(boolean simpleAuthentication) {
		this.simpleAuthentication = simpleAuthentication;
	}
	
	/**
	 * Shallow field copy from Object.clone: searchAttributes and all password fields, transient
	 * ones included, are shared with the copy. The catch cannot fire while the class implements
	 * Cloneable; it only turns the checked exception into an error.
	 */
	public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
	

	public String[] getSearchAttributes() {
		return searchAttributes;
	}

	public void setSearchAttributes(String[] searchAttributes) {
		this.searchAttributes = searchAttributes;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public boolean isAllUserAttributes() {
		return allUserAttributes;
	}

	public void setAllUserAttributes(boolean allUserAttributes) {
		this.allUserAttributes = allUserAttributes;
	}

	

	public boolean isExportDN() {
		return exportDN;
	}

	public void setExportDN(boolean exportDN) {
		this.exportDN = exportDN;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * Returns the decrypted stored password when savePassword is on and savedPassword is
	 * non-empty. Otherwise it returns the transient password, which is null after deserialization.
	 * Crypt reports a decrypt failure by returning null, so null is returned then and nothing is
	 * cached.
	 */
	public String getSavedPassword() {
		// A null or empty savedPassword, as the constructors leave it, falls through to the plain
		// field.
		if (this.savePassword && savedPassword != null
				&& !savedPassword.equals("")) {
			try {
				// Decrypts once and reuses the cache until setSavedPassword clears it.
				if (decryptedPassword == null) {
					decryptedPassword = Crypt
							.decryptPassword(savedPassword);
				}
				return decryptedPassword;
			} catch(Exception exp) {
				// After a thrown exception the method falls through and returns the plain field
				// instead.
				exp.printStackTrace();
			}
		}
		return password;
	}

	/**
	 * Encrypts only when savePassword is already true and the input is non-empty. Null, empty or
	 * unsaved input leaves the previous savedPassword unchanged rather than clearing it. Crypt
	 * reports an encryption failure by returning null, so savedPassword then becomes null and the
	 * cache is cleared.
	 */
	public void setSavedPassword(String passwordToSave) {
		
		if(this.savePassword && passwordToSave != null && !passwordToSave.equals("")) {
			try {
				this.savedPassword = Crypt.encryptPassword(passwordToSave);
				// Clears the cache so the next getSavedPassword decrypts the new value rather than
				// returning the old one.
				this.decryptedPassword=null;
			} catch(Exception exp){
				// A thrown exception leaves both savedPassword and the cache as they were.
				exp.printStackTrace();
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		// Only connectionName is compared, ignoring case, so "Main" and "MAIN" are equal even with
		// different hosts. Another object whose name is null compares unequal, and
		// non-ConnectionDO arguments fall back to identity through Object.equals.
		if (o instanceof ConnectionDO){
			ConnectionDO toCompareWith = (ConnectionDO)o;
			if (this.connectionName.equalsIgnoreCase(toCompareWith.connectionName)){
				return true;			
			} else {
				return false;
			}
		} else {
			return super.equals(o);
		}
	}

	/**
	 * Consistent with equals: hashes connectionName case-insensitively, code point by code point.
	 */
	@Override
	public int hashCode() {
		if (connectionName == null) {
			return 0;
		}
		int h = 0;
		// Steps by charCount so that a surrogate pair is read as one code point.
		for (int i = 0; i < connectionName.length(); i += Character.charCount(connectionName.codePointAt(i))) {
			// Upper then lower case folds each code point, so "Ab" and "aB" both give 31*97 + 98 =
			// 3105.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(connectionName.codePointAt(i)));
		}
		return h;
	}
	
	
}
