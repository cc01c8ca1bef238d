/*
 * Fixed display names for property value types, kept as public string constants with no behaviour.
 * Callers compare or print these exact strings, so changing any value changes what those callers
 * see or match.
 */
package com.google.cloud.datastore.core.names;

public class PropertyTypes {
    public static final String BOOLEAN_TYPE_NAME     = "Boolean";
    /**
     * Contains a slash, so this name is not a plain identifier like most of the others.
     */
    public static final String DATETIME_TYPE_NAME    = "Date/Time";
    public static final String BLOB_TYPE_NAME        = "Blob";
    public static final String EMBEDDEDENTITY_TYPE_NAME = "EmbeddedEntity";
    public static final String STRING_TYPE_NAME      = "String";
    public static final String GEOPT_TYPE_NAME       = "GeoPt";
    public static final String KEY_TYPE_NAME         = "Key";
    /**
     * Written in upper case, unlike the other names, so a case-sensitive comparison must use it
     * exactly.
     */
    public static final String NULL_TYPE_NAME        = "NULL";

    public static final String RATING_TYPE_NAME      = "Rating";
    public static final String INTEGER_TYPE_NAME     = "Integer";
    public static final String CATEGORY_TYPE_NAME    = "Category";
    public static final String LINK_TYPE_NAME        = "Link";
    public static final String FLOAT_TYPE_NAME       = "Float";
    public static final String BLOBKEY_TYPE_NAME     = "BlobKey";
    public static final String EMAIL_TYPE_NAME       = "Email";
    public static final String IM_TYPE_NAME          = "IM";
    public static final String PHONENUMBER_TYPE_NAME = "PhoneNumber";
    public static final String POSTALADDRESS_TYPE_NAME = "PostalAddress";
    public static final String TEXT_TYPE_NAME        = "Text";
    public static final String USER_TYPE_NAME        = "User";
    public static final String ARRAY_TYPE_NAME       = "Array";
    /**
     * Matches and their order follow only what callers do with these strings; nothing here links
     * one constant to another.
     */
    public static final String NUMBER_TYPE_NAME      = "Number";
}
