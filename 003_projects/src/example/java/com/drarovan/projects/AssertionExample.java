/*
 * Runs three assertions through JnotifyProject helpers on a one-path list and prints each verdict.
 * Only the first holds.
 */
package com.drarovan.projects;

import java.util.List;

/**
 * Example: one passing and two failing assertions of two owner groups; failures are reported to
 * the "jnotify" log (stderr), the verdicts are printed to stdout.
 */
public final class AssertionExample
{
    public static void main(String[] args) {
        List<String> watched = List.of("/tmp");
        System.out.println("alex (MAJOR) holds: "
            + JnotifyProject.alex(!watched.isEmpty(), "no watched paths"));
        System.out.println("nickTrivial fails: "
            + JnotifyProject.nickTrivial(watched.contains("/var"), "/var is not watched"));
        System.out.println("claesCritical fails: "
            + JnotifyProject.claesCritical(() -> watched.size() > 1, () -> "only " + watched.size() + " watched path"));
    }
}
