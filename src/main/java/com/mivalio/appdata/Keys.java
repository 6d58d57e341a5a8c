/*
 * Groups constant namespaces for intent extras and metadata keys; both are empty.
 */
package com.mivalio.appdata;

public interface Keys {

    interface Extras {
    }

    interface MetaDataKeys {
    }
}
