/*
 * Installs a SecurityManager whose exit check throws, runs the step, then puts the previous
 * manager back in finally, whether the step returned or threw.
 */
package com.obsalio.x3dgame.lvzhou;

import java.security.Permission;

/** Runs a step with System.exit turned into an exception, so a test sees the exit and lives on. */
final class NoExit {
    private static final class ExitCalled extends SecurityException {
    }

    /** True when the step called System.exit. */
    static boolean exits(Runnable step) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty, so every other permission stays allowed while this
        // manager is installed. Only exiting is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            step.run();
            return false;
        } catch (RuntimeException e) {
            // The exit exception may arrive wrapped in another RuntimeException, so the whole
            // cause chain is searched. Any other exception is rethrown unchanged.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) return true;
            }
            throw e;
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
