/*
 * Receives status strings such as "AIModulesAvailable" from ModuleInstaller.
 */
package com.torletor.idverify.models;

@FunctionalInterface
public interface StatusCallback {
    void onStatus(String status);
}
