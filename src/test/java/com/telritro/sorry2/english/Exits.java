package com.telritro.sorry2.english;

import java.security.Permission;

/** Catches System.exit, which the app's close and exit controls call, so the test JVM lives on. */
class Exits {

    static class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    /** The status the action exits with, or null when it does not exit. */
    @SuppressWarnings("removal")
    static Integer status(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            action.run();
            return null;
        } catch (Exited exited) {
            return exited.status;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
